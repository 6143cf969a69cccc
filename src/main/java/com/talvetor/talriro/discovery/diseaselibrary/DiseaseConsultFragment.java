/*
 * Shows a short preview card of related consults. newInstance packs the consult list, a show-more
 * flag and a query into the arguments. onCreateView unpacks them, and onViewCreated builds rows
 * from at most the first two entries, each with its own ItemClick that calls openConsultDetail. A
 * row click opens an expert or a regular consult detail screen by consult type. The more link,
 * shown only when the flag is set, opens the full related consult list for the query.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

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
import com.talvetor.talriro.search.RelativeConsultActivity;
import com.talvetor.talriro.search.RelativeConsultAdapter;
import com.talvetor.talriro.search.RelativeConsultEntity;

import java.util.ArrayList;

public class DiseaseConsultFragment extends BaseFragment implements View.OnClickListener {
    private ArrayList<RelativeConsultEntity> consults;
    private LinearLayout itemContainer;
    private TextView moreView;
    private boolean showMore;
    private String query;

    /**
     * The list travels as a Serializable ArrayList; showMore is boxed by putSerializable and read
     * back with getBoolean, which yields false if the key is absent.
     */
    public static DiseaseConsultFragment newInstance(ArrayList<RelativeConsultEntity> consult, boolean showMore,
            String query) {
        final DiseaseConsultFragment fragment = new DiseaseConsultFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_CONSULT", consult);
        args.putSerializable("KEY_SHOWMORE", showMore);
        args.putString("KEY_QUERY", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are filled only here, when the view is created, and openConsultDetail checks
        // consults for null before using it.
        consults = (ArrayList<RelativeConsultEntity>) getArguments().getSerializable("KEY_CONSULT");
        showMore = getArguments().getBoolean("KEY_SHOWMORE");
        query = getArguments().getString("KEY_QUERY");
        return inflater.inflate(R.layout.fragment_disease_consult, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(
                R.dimen.personal_center_margin_top);

        itemContainer = (LinearLayout) view.findViewById(R.id.diseaseconsultfragment_itemcontainer);

        moreView = (TextView) view.findViewById(R.id.diseaseconsultfragment_more);
        addConsultItems();

    }

    /**
     * Shows at most the first two consults and the "more" entry when requested.
     */
    private void addConsultItems() {
        RelativeConsultAdapter adapter = new RelativeConsultAdapter(getActivity(), consults);
        // Rows come straight from the adapter's getView and go into a plain LinearLayout; with
        // three consults only indexes 0 and 1 become rows, with one consult only index 0.
        if (consults.size() > 0) {
            View item = adapter.getView(0, null, null);
            item.setOnClickListener(new DiseaseConsultFragment$ItemClick(this, 0));
            itemContainer.addView(item);
        }

        if (consults.size() > 1) {
            View item = adapter.getView(1, null, null);
            item.setOnClickListener(new DiseaseConsultFragment$ItemClick(this, 1));
            itemContainer.addView(item);
        }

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
            case R.id.diseaseconsultfragment_more:
                // The query given to newInstance is forwarded unchanged to the related consult
                // list screen.
                startActivity(RelativeConsultActivity.newIntent(getActivity(), query, "0"));
                break;
            default:
                break;
        }
    }

    public void openConsultDetail(int position) {
        // The size check keeps an out-of-range position from reaching get; position 1 with a
        // one-item list does nothing.
        if (consults != null && consults.size() > position) {
            String id = consults.get(position).getId();
            String areaId = consults.get(position).getAreaId();
            String authorId = consults.get(position).getAuthorId();
            // Type 1 opens the expert detail screen, which also needs the area and author ids; any
            // other type opens the regular detail screen with the id alone.
            if (consults.get(position).getConsultType() == 1) {/* 名医 */
                startActivity(ExpertConsultDetailActivity.createBasicIntent(getActivity(), id, areaId, authorId));
            } else {

                startActivity(BeforeConsultDetailActivity.newIntent(getActivity(), id));
            }
        }
    }
}
