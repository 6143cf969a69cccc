/*
 * Search-result section that lists up to three common diseases, built from fragment arguments
 * packed by newInstance. onCreateView unpacks the disease list, the paging flags and the query
 * into fields. onViewCreated then shows one text view per disease and sets the visibility of the
 * more link. It also adds a top margin when the section is not the first on the page. Tapping a
 * disease opens its disease home screen, and the more link opens the related-disease list for the
 * query.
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
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeActivity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class PatchCommonDiseaseFragment extends BaseFragment
        implements View.OnClickListener {
    @InjectView(R.id.disease0)
    private TextView disease0View;
    @InjectView(R.id.disease1)
    private TextView disease1View;
    @InjectView(R.id.disease2)
    private TextView disease2View;
    @InjectView(R.id.more_title)
    private TextView moreTitleView;
    @InjectView(R.id.more)
    private TextView moreView;

    private ArrayList<SearchResultEntity.CommonDisease> diseases;
    private boolean firstPage = false;
    private boolean hasMore = false;
    private String query;

    /**
     * Values go into the argument bundle rather than straight into fields, so they survive the
     * framework recreating the fragment.
     */
    public static PatchCommonDiseaseFragment newInstance(String query,
            ArrayList<SearchResultEntity.CommonDisease> diseases, boolean hasMore,
            boolean isFirstPage) {
        PatchCommonDiseaseFragment fragment = new PatchCommonDiseaseFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_QUERY", query);
        // Stored as a Serializable, so the list's elements must be serializable for the bundle to
        // be saved.
        bundle.putSerializable("KEY_DISEASE", diseases);
        bundle.putBoolean("KEY_ISFIRST", isFirstPage);
        bundle.putBoolean("KEY_ISMORE", hasMore);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Unchecked cast back to the list type stored under KEY_DISEASE; it must run before
        // onViewCreated, which reads diseases.
        diseases = (ArrayList<SearchResultEntity.CommonDisease>) getArguments().getSerializable(
                "KEY_DISEASE");

        firstPage = getArguments().getBoolean("KEY_ISFIRST");
        hasMore = getArguments().getBoolean("KEY_ISMORE");
        query = getArguments().getString("KEY_QUERY");

        View view = inflater.inflate(
                R.layout.fragment_search_result_common_disease, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!firstPage) {
            // The cast requires this section to sit inside a LinearLayout; the margin separates it
            // from the section above.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.divider_outer_space);
        }

        if (hasMore) {
            moreTitleView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreTitleView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }

        // Capped at three because only three disease views exist: 5 diseases give a count of 3,
        // while 2 diseases fill only disease0 and disease1 and leave disease2 as the layout
        // defines it.
        int count = diseases.size() > 3 ? 3 : diseases.size();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                disease0View.setVisibility(View.VISIBLE);
                disease0View.setOnClickListener(this);
                disease0View.setText(diseases.get(i).name);
            }
            if (i == 1) {
                disease1View.setVisibility(View.VISIBLE);
                disease1View.setOnClickListener(this);
                disease1View.setText(diseases.get(i).name);
            }
            if (i == 2) {
                disease2View.setVisibility(View.VISIBLE);
                disease2View.setOnClickListener(this);
                disease2View.setText(diseases.get(i).name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each case checks the list size again before indexing, so a tap never reads past the end
        // of the list.
        case R.id.disease0:
            if (diseases.size() > 0) {
                SearchResultEntity.CommonDisease disease = diseases.get(0);
                startActivity(DiseaseHomeActivity.newIntent(getActivity(),
                        disease.id, disease.name));
            }
            break;
        case R.id.disease1:
            if (diseases.size() > 1) {
                SearchResultEntity.CommonDisease disease = diseases.get(1);
                startActivity(DiseaseHomeActivity.newIntent(getActivity(),
                        disease.id, disease.name));
            }
            break;
        case R.id.disease2:
            if (diseases.size() > 2) {
                SearchResultEntity.CommonDisease disease = diseases.get(2);
                startActivity(DiseaseHomeActivity.newIntent(getActivity(),
                        disease.id, disease.name));
            }
            break;
        case R.id.more:
            if (diseases.size() > 2) {
                startActivity(RelativeDiseaseActivity.newIntent(getActivity(),
                        query));
            }
            break;
        }

    }
}
