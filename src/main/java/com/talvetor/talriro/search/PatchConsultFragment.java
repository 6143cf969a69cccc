/*
 * Search-result section showing at most two consult entries plus an optional link to the full
 * related-consult list. onCreateView unpacks the arguments packed by newInstance. onViewCreated
 * adds a top margin when the section is not first, then builds the rows. Each row comes from a
 * direct call to PatchConsultListAdapter.getView and is added to a plain container rather than a
 * list view. Each row is wired to a PatchConsultFragment$ItemClick that calls back into
 * openConsultDetail with its index.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class PatchConsultFragment extends BaseFragment
        implements View.OnClickListener {
    @InjectView(R.id.consult_container)
    private LinearLayout consultContainer;

    @InjectView(R.id.more_consult)
    private TextView moreView;


    private ArrayList<SearchResultEntity.Consult> consults;
    private boolean showMore;
    private boolean firstPage = false;
    private String query;
    /**
     * Passed unchanged, together with the query, to the related-consult screen.
     */
    private String areaId;

    public static PatchConsultFragment newInstance(
            ArrayList<SearchResultEntity.Consult> consults, boolean showMore,
            boolean isFirstPage, String query, String areaId) {
        PatchConsultFragment fragment = new PatchConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CONSULT", consults);
        bundle.putSerializable("KEY_SHOWMORE", showMore);
        bundle.putBoolean("KEY_ISFIRST", isFirstPage);
        bundle.putString("KEY_QUERY", query);
        bundle.putString("KEY_AREAID", areaId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Unchecked cast of the list stored under KEY_CONSULT; addConsultViews and
        // openConsultDetail both read these fields afterwards.
        consults = (ArrayList<SearchResultEntity.Consult>) getArguments().getSerializable(
                "KEY_CONSULT");
        showMore = getArguments().getBoolean("KEY_SHOWMORE");
        firstPage = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("KEY_AREAID");

        View view = inflater.inflate(R.layout.fragment_search_result_consult,
                null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!firstPage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // Requires a LinearLayout parent; the margin separates this section from the one above
            // it.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.divider_outer_space);
        }

        addConsultViews();
    }

    private void addConsultViews() {
        // The adapter serves only as a row factory and is never attached to a list.
        PatchConsultListAdapter adapter = new PatchConsultListAdapter(getActivity(), consults);
        if (consults.size() > 0) {
            // A null convertView makes the adapter inflate and fill a new row on each call, and
            // the row is added to the container right after.
            View view0 = adapter.getView(0, null, null);
            view0.setOnClickListener(new PatchConsultFragment$ItemClick(this, 0));
            consultContainer.addView(view0);
        }

        // Only the first two consults are shown, however many are passed.
        if (consults.size() > 1) {
            View view1 = adapter.getView(1, null, null);
            view1.setOnClickListener(new PatchConsultFragment$ItemClick(this, 1));
            consultContainer.addView(view1);
        }

        // The more link depends only on the caller's flag, not on how many consults there are.
        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more_consult:
            startActivity(RelativeConsultActivity.newIntent(getActivity(), query, areaId));
            break;
        }
    }

    public void openConsultDetail(int position) {
        // A null list or a position past the end opens nothing.
        if (consults != null && consults.size() > position) {
            String id = consults.get(position).id;
            String targetId = consults.get(position).targetId;
            String docType = consults.get(position).docType;
            // consultType 1 opens the expert detail screen with the id, target id and doc type;
            // every other value opens the general detail screen with the id alone.
            if (consults.get(position).consultType == 1) {
                // 专家咨询
                startActivity(ExpertConsultDetailActivity
                        .createBasicIntent(getActivity(), id, targetId, docType));
            } else {
                // 全科咨询
                startActivity(BeforeConsultDetailActivity.newIntent(getActivity(), id));
            }
        }
    }
}
