/*
 * Search-result card for a single disease. newInstance stores the info and the first-page flag as
 * arguments, and onCreateView restores them. onViewCreated adds a top margin when the card is not
 * first, fills the title, subtitle and HTML description, and makes the whole card clickable. A tap
 * opens the disease home screen for the card's title, with an empty id.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeActivity;

import roboguice.inject.InjectView;

public class PatchDiseaseInfoFragment extends BaseFragment
        implements View.OnClickListener {
    @InjectView(R.id.disease_title)
    private TextView titleView;
    @InjectView(R.id.disease_subtitle)
    private TextView subtitleView;
    @InjectView(R.id.disease_description)
    private TextView descriptionView;

    private SearchResultEntity.DiseaseInfo info;
    private boolean firstPage = false;

    public static PatchDiseaseInfoFragment newInstance(SearchResultEntity.DiseaseInfo info,
            boolean isFirstPage) {
        PatchDiseaseInfoFragment fragment = new PatchDiseaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DISEASEINFO", info);
        bundle.putBoolean("KEY_ISFIRST", isFirstPage);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Unchecked cast of the value stored under KEY_DISEASEINFO; it must run before bindData,
        // which reads info.
        info = (SearchResultEntity.DiseaseInfo) getArguments().getSerializable(
                "KEY_DISEASEINFO");
        firstPage = getArguments().getBoolean("KEY_ISFIRST");

        return inflater.inflate(R.layout.fragment_search_result_disease_info,
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!firstPage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.divider_outer_space);
        }

        bindData();

        // The listener is on the root view, so a tap anywhere on the card reaches onClick.
        view.setOnClickListener(this);
    }

    private void bindData() {
        titleView.setText(info.title);
        subtitleView.setText(info.subtitle);
        // The description is parsed as HTML, so any markup in it is rendered instead of shown as
        // tags.
        descriptionView.setText(Html.fromHtml(info.description));
    }

    @Override
    public void onClick(View v) {
        startActivity(DiseaseHomeActivity.newIntent(getActivity(), "", info.title));
    }
}
