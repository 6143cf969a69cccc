/*
 * Shows a paged list of expert groups for a query, with area and sort filter bars above it. Query
 * and area come from the arguments set by newInstance, and createLoader returns
 * RelativeExpertGroupFragment$1, which reads query, areaId, mStub and the paged list view from
 * this fragment. The two bars toggle their popups inside one shared popupContainer, with
 * popupState recording which is open; the listeners RelativeExpertGroupFragment$2 and $3 write
 * areaId, areaName or currentSort back into the package-private fields and call resetAndReload.
 * Tapping a row opens the group's home URL through WebShareAcvtiity or shows a toast.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupAreaView;

import java.util.List;

import roboguice.inject.InjectView;

public class RelativeExpertGroupFragment extends PagedItemListFragment<ExpertGroupEntity> implements View.OnClickListener,
                                                                                  RelativeHospitalFilter.IFilterClick {
    /**
     * Argument key for the query; the area values use the literal keys "areaId" and "areaName".
     */
    public static final String KEY_QUERY = "KEY_QUERY";
    
    @InjectView(R.id.image_back)
    private ImageView backButton;
    
    @InjectView(R.id.area_text)
    TextView areaText;
    
    @InjectView(R.id.sort_text)
    TextView sortText;
    
    @InjectView(R.id.area_container)
    private LinearLayout areaContainer;
    
    @InjectView(R.id.sort_container)
    private LinearLayout sortContainer;
    
    @InjectView(R.id.popup_container)
    private LinearLayout popupContainer;
    
    @Inject
    ITalriroServerStub mStub;
    
    @Inject
    Application app;
    
    /**
     * These fields are package-private so the loader and the popup listeners in this package can
     * read and change them.
     */
    String query;
    String currentSort = "default";
    String areaId = null;
    String areaName = null;
    private ConsultExpertListPopupAreaView areaPopup;
    private ExpertGroupPopupSortView sortPopup;
    /**
     * Holds POPUP_HIDDEN, POPUP_AREA or POPUP_SORT and matches what popupContainer shows;
     * hidePopup and the two show methods set it together with the container.
     */
    private int popupState = POPUP_HIDDEN;
    private static final int POPUP_HIDDEN = 0;
    private static final int POPUP_AREA = 1;
    private static final int POPUP_SORT = 2;
    
    private CityEntity city = null;
    
    public static RelativeExpertGroupFragment newInstance(String query, String areaId, String areaName) {
        RelativeExpertGroupFragment fragment = new RelativeExpertGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QUERY, query);
        bundle.putString("areaId", areaId);
        bundle.putString("areaName", areaName);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here so areaName is already set when onViewCreated writes it to
        // the area label.
        query = getArguments().getString(KEY_QUERY);
        areaId = getArguments().getString("areaId");
        areaName = getArguments().getString("areaName");
        return inflater.inflate(R.layout.relative_expert_group_fragment, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup container starts empty and hidden, matching the initial POPUP_HIDDEN state;
        // the area popup is then built up front.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        popupContainer.setOnClickListener(this);
        areaContainer.setOnClickListener(this);
        sortContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);
        areaText.setText(areaName);
        initAreaPopup();
    }
    
    @Override
    public ThrowableLoader<List<ExpertGroupEntity>> createLoader(int id, Bundle args) {
        // Each call builds a new loader bound to this fragment and the shared items list.
        return new RelativeExpertGroupFragment$1(this, getActivity(), items);
    }
    
    @Override
    public void onLoadFinished(Loader<List<ExpertGroupEntity>> loader, List<ExpertGroupEntity> data) {
        super.onLoadFinished(loader, data);
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position indexes items directly; a group with no non-empty home URL gets a toast instead
        // of a page.
        if (items.size() > 0) {
            String url = items.get(position).getHomeUrl();
            if (url != null && url.length() > 0) {
                startActivity(WebShareAcvtiity.createIntent(getActivity(), url, true, 0));
            } else {
                ToastUtils.showTopToast(getActivity(), "未找到该专家团队的主页");
            }
        }
    }
    
    @Override
    protected String getEmptyText() {
        return "未找到相关专家团队";
    }
    
    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        return new RelativeExpertGroupAdapter(getActivity(), items);
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the bar of the open popup closes it; tapping the other bar switches the
        // container to that popup, since each show method clears it first. image_back finishes the
        // hosting activity.
        int i = v.getId();
        if (i == R.id.image_back) {
            getActivity().finish();
            
        } else if (i == R.id.area_container) {
            if (popupState == POPUP_AREA)
                hidePopup();
            else
                showAreaPopup();
        } else if (i == R.id.sort_container) {
            if (popupState == POPUP_SORT)
                hidePopup();
            else
                showSortPopup();
        }
    }
    
    private void initAreaPopup() {
        areaPopup = new ConsultExpertListPopupAreaView((BaseFragmentActivity) getActivity(), mStub, city);
        areaPopup.setItemChangeListener(new RelativeExpertGroupFragment$2(this));
    }
    
    /**
     * Reuses the existing area popup after calling its reset, and only builds a new one when none
     * exists.
     */
    private View getAreaPopupView() {
        if (areaPopup == null) {
            initAreaPopup();
        } else {
            areaPopup.reset();
        }
        
        return areaPopup;
    }
    
    /**
     * The sort popup and its listener are created on first use; the current sort key is passed to
     * it each time it is shown.
     */
    private View getSortPopupView() {
        if (sortPopup == null) {
            sortPopup = new ExpertGroupPopupSortView(getActivity());
            sortPopup.setItemChangeListener(new RelativeExpertGroupFragment$3(this));
        }
        
        sortPopup.setCurrentSort(currentSort);
        return sortPopup;
    }
    
    /**
     * A null text keeps the current label but still applies the highlight color and the arrow.
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds, set
     * here to its minimum size.
     */
    void setFilterText(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(getResources().getColor(R.color.drop_menu_text_prefix));
        Drawable drawable = getResources().getDrawable(R.drawable.popup_arrow_up_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
    
    @Override
    public void onFilterChanged(int type, int position, int subPosition) {
    
    }
    
    /**
     * The popup is closed before the base class refresh is called, after a listener has already
     * updated the area or sort fields.
     */
    final void resetAndReload() {
        hidePopup();
        refresh();
    }
    
    final void hidePopup() {
        popupState = POPUP_HIDDEN;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
    }
    
    /**
     * Both show methods clear the container before adding, so it holds at most one popup view at a
     * time.
     */
    private void showAreaPopup() {
        popupState = POPUP_AREA;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        
        popupContainer.addView(getAreaPopupView());
    }
    
    private void showSortPopup() {
        popupState = POPUP_SORT;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.addView(getSortPopupView());
        
    }
}
