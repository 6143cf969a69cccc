/*
 * Renders an expert-group card in search results: the group name with a suffix, a subtitle, skill
 * tags in a FlowLayout and up to three photos, plus a home button and an optional more button.
 * newInstance stores the group, showMore, isFirst and query in arguments, and onCreateView reads
 * them back. onViewCreated applies the top margin, fills the views, and then keeps the application
 * as TalriroApplication for onClick. Home opens the group's page or shows a toast when there is no
 * URL. More opens RelativeExpertGroupActivity for nationwide or the current city.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import roboguice.inject.InjectView;

public class PatchExpertGroupFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    private Application app;

    @InjectView(R.id.patch_search_expert_group_name)
    private TextView nameView;

    @InjectView(R.id.patch_search_expert_doctor_photo)
    private ImageView shortNamePhoto;

    @InjectView(R.id.patch_search_expert_doctor_photo_2)
    private ImageView shortNameSecondPhoto;

    @InjectView(R.id.patch_search_expert_doctor_photo_3)
    private ImageView shortNameThirdPhoto;

    @InjectView(R.id.patch_search_expert_group_photo_container)
    private View photoContainer;

    @InjectView(R.id.patch_search_expert_doctor_photo_long)
    private ImageView longNamePhoto;

    @InjectView(R.id.patch_search_expert_doctor_photo_long_2)
    private ImageView longNameSecondPhoto;

    @InjectView(R.id.patch_search_expert_doctor_photo_long_3)
    private ImageView longNameThirdPhoto;

    @InjectView(R.id.patch_search_expert_group_tags)
    private FlowLayout tagLayout;

    @InjectView(R.id.patch_search_expert_group_subtitle)
    private TextView subtitleView;

    @InjectView(R.id.patch_search_expert_group_more)
    private TextView moreButton;

    @InjectView(R.id.patch_search_expert_group_home)
    private View homeButton;

    private boolean showMore;
    private SearchResultEntity.ExpertGroup group;
    private boolean isFirst = false;
    private String query;
    private String areaId;
    private String areaName;
    TalriroApplication talriroApp;

    public static PatchExpertGroupFragment newInstance(SearchResultEntity.ExpertGroup group, boolean showMore, boolean isFirst, String query) {
        PatchExpertGroupFragment fragment = new PatchExpertGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EXPERT_GROUP", group);
        // Stored through putSerializable as a boxed Boolean, which getBoolean in onCreateView
        // reads back.
        bundle.putSerializable("KEY_MORE", showMore);
        bundle.putBoolean("KEY_ISFIRST", isFirst);
        bundle.putString("KEY_QUERY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirst) {
            // The cast requires the view to sit in a LinearLayout; cards after the first get the
            // common top margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_element_margin);
        }
        // talriroApp is assigned after populateViews and only used later in onClick.
        populateViews();
        talriroApp=(TalriroApplication)app;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        group = (SearchResultEntity.ExpertGroup) getArguments().getSerializable("KEY_EXPERT_GROUP");
        showMore = getArguments().getBoolean("KEY_MORE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        return inflater.inflate(R.layout.patch_search_expert_group_layout, null);
    }

    private void populateViews() {
        // The suffix "专家团队" is part of the text that the long-name check below measures.
        nameView.setText(group.name + "专家团队");
        if (showMore) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        homeButton.setOnClickListener(this);

        subtitleView.setText(group.subtitle);

        List<DiseaseSkill> skills = group.skills;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Each skill becomes one inflated tag view whose text is skill.a(); a null or empty list
        // adds no tags.
        if (skills != null && skills.size() > 0) {
            for (DiseaseSkill skill : skills) {
                TextView skillView = (TextView) inflater.inflate(R.layout.search_adv_tag_layout, null);
                skillView.setText(skill.a());
                tagLayout.addView(skillView);
            }
        }

        // The length includes the four-character suffix added above, so a group name of six or
        // more characters already reaches 10.
        boolean isLongName = nameView.getText().toString().length() >= 10;
        // names of ten or more characters use the separate long-name photo row
        ImageView photo = isLongName ? longNamePhoto : shortNamePhoto;
        ImageView secondPhoto = isLongName ? longNameSecondPhoto : shortNameSecondPhoto;
        ImageView thirdPhoto = isLongName ? longNameThirdPhoto : shortNameThirdPhoto;
        // Only the container and the first photo views are switched here; the second and third
        // views are only ever made visible in the member loop below.
        if (isLongName) {
            photoContainer.setVisibility(View.VISIBLE);
            longNamePhoto.setVisibility(View.VISIBLE);
            shortNamePhoto.setVisibility(View.GONE);
        } else {
            photoContainer.setVisibility(View.GONE);
            longNamePhoto.setVisibility(View.GONE);
            shortNamePhoto.setVisibility(View.VISIBLE);
        }

        ImageLoader loader = ImageLoader.getInstance(getActivity());
        // The group's own photo always goes into the first slot of the chosen row.
        loader.displayImage(ThumbnailUtils.getThumbnail(group.photo), photo,
                ImageDecoratorUtils.getDecoratorOne(getActivity()));

        if (group.memberPhotos != null && group.memberPhotos.size() > 0) {
            // At most two member photos are used, filling the second and third slots. With one
            // member, only the second view is shown. A slot becomes visible even when its URL is
            // null or empty; loading is just skipped.
            int count = Math.min(2, group.memberPhotos.size());
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    secondPhoto.setVisibility(View.VISIBLE);
                    if (group.memberPhotos.get(0) != null && group.memberPhotos.get(0).length() > 0) {
                        loader.displayImage(ThumbnailUtils.getThumbnail(group.memberPhotos.get(0)), secondPhoto,
                                ImageDecoratorUtils.getDecoratorOne(getActivity()));
                    }
                } else if (i == 1) {
                    thirdPhoto.setVisibility(View.VISIBLE);
                    if (group.memberPhotos.get(1) != null && group.memberPhotos.get(1).length() > 0) {
                        loader.displayImage(ThumbnailUtils.getThumbnail(group.memberPhotos.get(1)), thirdPhoto,
                                ImageDecoratorUtils.getDecoratorOne(getActivity()));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patch_search_expert_group_home:
                // A null or empty homePageUrl shows a top toast instead of opening the page.
                if (group.homePageUrl != null && group.homePageUrl.length() > 0) {
                    startActivity(WebShareAcvtiity.createIntent(getActivity(), group.homePageUrl, true, 0));
                }else{
                    ToastUtils.showTopToast(getActivity(),"未找到该专家团队的主页");
                }
                break;
            case R.id.patch_search_expert_group_more:

                // areaId is concatenated into text so a numeric or null value can be compared; only
                // "0" means nationwide.
                if ("0".equalsIgnoreCase(group.areaId + "")) {
                    areaId = "0";
                    areaName = "全国";
                } else {
                    // talriroApp was set in onViewCreated, and this click can only come from
                    // moreButton, whose listener is set only when showMore is true.
                    areaId = talriroApp.getCurrentCity().getAreaId();
                    areaName = talriroApp.getCurrentCity().getAreaName();
                }

                // The query from the arguments is passed on with the chosen area.
                Intent intent = RelativeExpertGroupActivity.createIntent(getActivity(), query, areaId, areaName);
                startActivity(intent);

                break;
        }
    }
}
