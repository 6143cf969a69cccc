/*
 * Shows one expert-group advertisement card in search results and opens
 * RelativeExpertGroupActivity when it is tapped. newInstance packs the ad, an isFirst flag and the
 * query into arguments. onCreateView unpacks them, and onViewCreated then adds a top margin to
 * every card except the first and fills the views. onClick records a stat event, picks nationwide
 * or the current city as the area, and starts the next screen with the query.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.google.inject.Inject;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.dot.DotManager;

import roboguice.inject.InjectView;

public class PatchExpertGroupAdvFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    private Application app;

    TalriroApplication talriroApp;

    @InjectView(R.id.patch_search_expert_group_adv_click_area)
    private View clickArea;

    @InjectView(R.id.patch_search_expert_group_adv_title)
    private TextView titleView;

    @InjectView(R.id.patch_search_expert_group_adv_photo)
    private ImageView photoView;

    @InjectView(R.id.patch_search_expert_group_adv_text)
    private TextView descriptionView;

    private SearchResultEntity.ExpertGroupAdv adv;
    private boolean isFirst = false;
    private String query;
    /**
     * Written only in onClick, just before being passed to RelativeExpertGroupActivity.
     */
    private String areaId;
    private String areaName;

    public static PatchExpertGroupAdvFragment newInstance(SearchResultEntity.ExpertGroupAdv adv, boolean isFirst, String q) {
        PatchExpertGroupAdvFragment fragment = new PatchExpertGroupAdvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EXPERT_GROUP_ADV", adv);
        bundle.putBoolean("KEY_ISFIRST", isFirst);
        bundle.putString("KEY_QUERY", q);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirst) {
            // The cast requires this fragment's view to sit in a LinearLayout; the margin is
            // changed on the view's existing params object.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_element_margin);
        }
        populateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here because onViewCreated, which runs afterwards, needs isFirst and
        // adv.
        adv = (SearchResultEntity.ExpertGroupAdv) getArguments().getSerializable("KEY_EXPERT_GROUP_ADV");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        return inflater.inflate(R.layout.patch_search_expert_group_adv_layout, null);
    }

    private void populateViews() {
        titleView.setText(adv.title);
        // The description is parsed as HTML, so its markup is rendered, not shown as text.
        descriptionView.setText(Html.fromHtml(adv.description));
        ImageLoader.getInstance(getActivity()).loadImage(adv.photo, photoView);
        clickArea.setOnClickListener(this);
        // talriroApp is assigned only here, so onClick depends on populateViews having run.
        talriroApp=(TalriroApplication)app;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patch_search_expert_group_adv_click_area:
                // The tap is recorded before the area is chosen and the activity is started.
                DotManager.getInstance().trackStatEvent(this, getActivity(), RelativeExpertGroupActivity.class,
                        "jbssy_wytd", "1", "112");


                // An ad areaId equal to "0", compared ignoring case, means nationwide "全国"; any
                // other value, including null, uses the app's current city.
                if("0".equalsIgnoreCase(adv.areaId)){
                    areaId = adv.areaId;
                    areaName= "全国";
                }else{
                    areaId = talriroApp.getCurrentCity().getAreaId();
                    areaName = talriroApp.getCurrentCity().getAreaName();
                }
                Intent intent = RelativeExpertGroupActivity.createIntent(getActivity(), query, areaId, areaName);
                startActivity(intent);
                break;
        }
    }
}
