/*
 * Shows the hospitals of one area in a HospitalListFragment, under a header of area, sort and
 * screening controls that change the fragment's filters. The starting area is the application's
 * selected city, or its saved city when none is selected; a location lookup can then offer to
 * switch to the located city. Sort and screening choices appear as views inside popupContainer,
 * while both area controls open the city chooser activity and apply its result in
 * onActivityResult. Each change passes the current areaId, sortId and two filters to the
 * fragment's refreshWith, and popupState records which popup is open so that a second tap or Back
 * closes it.
 */
package com.talvetor.talriro.appointment.hospital;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选中某地区之后的医院列表
 * 
 */
@ContentView(R.layout.activity_hosp_list)
public class HospitalListActivity extends BaseFragmentActivity implements View.OnClickListener
{
    @InjectView(R.id.title_search)
    private View searchButton;
    
    @InjectView(R.id.header_area_text)
    private TextView areaText;
    @InjectView(R.id.headerArea)
    private View areaTab;
    @InjectView(R.id.headerSort)
    private View sortTab;
    @InjectView(R.id.headerScreening)
    private View screeningTab;
    @InjectView(R.id.header_popup_container)
    private LinearLayout popupContainer;
    
    @InjectView(R.id.header_area_label)
    TextView areaLabel;
    @InjectView(R.id.header_sort_label)
    TextView sortLabel;
    @InjectView(R.id.header_screening_label)
    TextView screeningLabel;
    
    /**
     * Set in initViews, then used by changeArea and by request 13 to record the application's
     * selected city.
     */
    private TalriroApplication app;
    
    private HospitalListFragment listFragment;
    /**
     * These values mirror what the fragment was last given: they seed newInstance and are passed
     * whole to every refreshWith call, with both filters starting at -1.
     */
    String areaId;
    String areaName;
    
    /** 当前筛选内容对应的id */
    String sortId = "region_sort";
    int waitTimeFilter = -1;
    int levelFilter = -1;
    
    private HospitalListPopupSortView sortPopup;
    private HospitalListPopupScreeningView screeningPopup;
    
    /**
     * Static, so after the user cancels the location prompt, no later location result in this
     * process prompts again, in this instance or in any new one.
     */
    public static boolean locationPromptDismissed = false;
    
    @Inject
    private ITalriroServerStub mStub;
    
    /**
     * Set only by changeArea, and handed to areaPopup when that field is set.
     */
    private CityEntity selectedCity = null;
    
    /**
     * Takes the result of the lookup started in requestLocation; both failure callbacks are empty,
     * so a failed lookup leaves the list on its current area.
     */
    private class LocationListener implements LocationManager.ILocation
    {
        
        @Override
        public void getCity(CityEntity city)
        {
            if (city != null)
            {
                String cityId = city.getAreaId();
                
                // Prompts only for a non-empty id that differs from the shown area, and only while
                // the prompt has not been cancelled; an id of "0" is skipped because
                // "0".endsWith(cityId) holds for it. Example: with areaId "A", a located id "B"
                // prompts and "A" does not.
                if (!StringUtils.isEmpty(cityId) && !"0".endsWith(cityId)
                        && !cityId.equals(areaId) && !locationPromptDismissed)
                {
                    showLocationDialog(city);
                }
            }
        }
        
        @Override
        public void locationFail()
        {
        }
        
        @Override
        public void noHaoyuan()
        {
        }
        
    }
    
    public static Intent createIntent(Context context)
    {
        return new Intent(context, HospitalListActivity.class);
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initActionBar();
        initViews();
    }
    
    private void initActionBar()
    {
        ActionBarUtils.setupActionBar(getActionBar());
    }
    
    @SuppressWarnings("deprecation")
    private void initViews()
    {
        searchButton.setOnClickListener(this);
        
        // The container starts empty and hidden, which matches popupState 0; taps on it reach
        // onClick but fall to the default case.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        popupContainer.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        sortTab.setOnClickListener(this);
        areaText.setOnClickListener(this);
        
        screeningTab.setOnClickListener(this);
        
        app = (TalriroApplication) getApplication();
        
        // The application's selected city takes priority, and the saved city is used only when
        // none is selected; its id and name seed the fragment's arguments.
        CityEntity city = null;
        if (app.getSelectedCity() != null)
        {
            city = app.getSelectedCity();
        }
        else
        {
            city = TalriroApplication.getInstance().getSavedCity();
        }
        
        areaText.setText(city.getAreaName());
        areaId = city.getAreaId();
        areaName = city.getAreaName();
        
        // The fragment is created before requestLocation, so a location result that leads to
        // changeArea finds listFragment already set.
        listFragment = HospitalListFragment.newInstance(areaId,
                areaName,
                sortId,
                waitTimeFilter,
                levelFilter);
        
        requestLocation();
        // replace puts the fragment into list_layout, removing any fragment already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_layout, listFragment, "HospitalListActivity.fragment_tag")
                .commit();
        
    }
    
    private void requestLocation()
    {
        // A new LocationManager is started on each call, and results come back through the
        // listener's getCity.
        LocationManager manager = new LocationManager();
        manager.startLocation(this, new LocationListener(), mStub);
    }
    
    private void showLocationDialog(final CityEntity city)
    {
        // The city name is wrapped in font tags in both places, so Html.fromHtml shows it in
        // colour each time it appears in the message.
        StringBuilder sb = new StringBuilder();
        sb.append("系统定位到您在");
        sb.append(String.format("<font color=#307FE2>%s</font>", city.getAreaName()));
        sb.append("，是否把当前地区切换至[");
        sb.append(String.format("<font color=#307FE2>%s</font>", city.getAreaName()));
        sb.append("]?");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("定位提醒");
        builder.setMessage(Html.fromHtml(sb.toString()))
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        changeArea(city);
                        
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Setting the static flag stops getCity from prompting again; the area
                        // stays as it is.
                        locationPromptDismissed = true;
                        
                    }
                })
                .create()
                .show();
    }
    
    /**
     * Applies a located city everywhere: the fields, the header label, the list, the area popup if
     * set, the saved city, the title text and the application's selected city. A later initViews
     * starts from this city because it reads the selected city first.
     */
    final void changeArea(CityEntity city)
    {
        selectedCity = city;
        areaId = city.getAreaId();
        areaName = city.getAreaName();
        setLabelWithArrow(areaLabel, areaName);
        listFragment.refreshWith(areaId, areaName, sortId, waitTimeFilter, levelFilter);
        
        if (areaPopup != null)
        {
            areaPopup.selectCity(selectedCity);
        }
        
        TalriroApplication.getInstance().saveCity(city);
        areaText.setText(areaName);
        app.setSelectedCity(city);
    }
    
    /**
     * The popup always closes, but the list reloads only when refreshWith sees a changed value, so
     * choosing the current sort again just closes the popup.
     */
    final void refreshList()
    {
        hidePopup();
        listFragment.refreshWith(areaId, areaName, sortId, waitTimeFilter, levelFilter);
    }
    
    final void hidePopup()
    {
        // Resetting the state lets the next Back leave the activity, and lets the next tab tap
        // open a popup instead of closing one.
        popupState = 0;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        
    }
    
    /**
     * popupState holds one of these values; the 0 written by hidePopup and by the field default is
     * POPUP_STATE_HIDDEN.
     */
    private static final int POPUP_STATE_HIDDEN = 0;
    private static final int POPUP_STATE_AREA = 1;
    private static final int POPUP_STATE_SORT = 2;
    private static final int POPUP_STATE_SCREEN = 3;
    
    private int popupState = 0;
    
    private HospitalListPopupAreaView areaPopup;
    
    /**
     * The area state is set while the container stays hidden, and the chooser runs as a separate
     * activity under request 11; its result goes through refreshList and a cancel goes through
     * hidePopup, and both return the state to hidden.
     */
    private void onAreaTabClicked()
    {
        popupState = POPUP_STATE_AREA;
        popupContainer.removeAllViews();
        
        startCityChooserForResult11();
    }
    
    /**
     * Works like the area tab but uses request 13, whose result also sets the title text and the
     * application's selected city.
     */
    private void onAreaTextClicked()
    {
        popupState = POPUP_STATE_AREA;
        popupContainer.removeAllViews();
        startCityChooserForResult13();
    }
    
    private void startCityChooserForResult13()
    {
        Intent intent = CurrentAreaChooseActivity.createIntent(this);
        startActivityForResult(intent, 13);
        // Custom enter and exit animations replace the default transition into the chooser.
        overridePendingTransition(R.anim.left_show, R.anim.right_hide);
    }
    
    private void startCityChooserForResult11()
    {
        Intent intent = CurrentAreaChooseActivity.createIntent(this);
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.left_show, R.anim.right_hide);
    }
    
    private void showSortPopup()
    {
        popupState = POPUP_STATE_SORT;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        
        View view = getSortPopupView();
        popupContainer.addView(view);
    }
    
    private void showScreeningPopup()
    {
        popupState = POPUP_STATE_SCREEN;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        
        HospitalListPopupScreeningView view = getScreeningPopupView();
        // The view is reused, so on every opening its selection is set from the stored filters and
        // it shows the last confirmed values.
        view.setSelection(waitTimeFilter, levelFilter);
        popupContainer.addView(view);
    }
    
    private View getSortPopupView()
    {
        // Built and given its listener only once; setCurrentSort below marks the current sortId on
        // every opening.
        if (sortPopup == null)
        {
            sortPopup = new HospitalListPopupSortView(this);
            sortPopup.setItemChangeListener(new HospitalListPopupSortView$IItemChangeListener() {
                
                @Override
                public void onSortChanged(String sort, String item)
                {
                    // Example: choosing a sort with id s stores s and shows item with the arrow on
                    // the sort label; refreshList then closes the popup and reloads only if s
                    // differs from the previous id.
                    sortId = sort;
                    sortLabel.setText(item);
                    setLabelWithArrow(sortLabel, item);
                    refreshList();
                }
                
                @Override
                public void onDismiss()
                {
                    hidePopup();
                }
            });
        }
        
        sortPopup.setCurrentSort(sortId);
        return sortPopup;
    }
    
    private HospitalListPopupScreeningView getScreeningPopupView()
    {
        if (screeningPopup == null)
        {
            screeningPopup = new HospitalListPopupScreeningView(this);
            screeningPopup.setItemChangeListener(new HospitalListPopupScreeningView$IItemChangeListener() {
                
                @Override
                public void onConfirm(int waitTime, String waitTimeStr, int level, String levelStr)
                {
                    // Both filters are stored before refreshList so that the fragment receives
                    // them; the null text keeps the screening label's words and only restyles the
                    // label.
                    waitTimeFilter = waitTime;
                    levelFilter = level;
                    
                    setLabelWithArrow(screeningLabel, null);
                    refreshList();
                }
                
                @Override
                public void onReset()
                {
                    // Reset only closes the popup here; the stored filters stay as they were.
                    hidePopup();
                }
            });
        }
        return screeningPopup;
    }
    
    @SuppressWarnings("deprecation")
    final void setLabelWithArrow(TextView textView, String text)
    {
        // A null text keeps the label's current words; the colour and the arrow are applied in
        // every case.
        if (text != null)
        {
            textView.setText(text);
        }
        textView.setTextColor(getResources().getColor(R.color.subtitle_color));
        
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.location_arrow2);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first, or the arrow would not show.
        arrowDrawable.setBounds(0,
                0,
                arrowDrawable.getMinimumWidth(),
                arrowDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, arrowDrawable, null);
    }
    
    @Override
    public void onBackPressed()
    {
        // While a popup state is set, Back only closes it. Example: with the sort popup open, the
        // first Back hides it and the second leaves the activity.
        if (popupState != POPUP_STATE_HIDDEN)
        {
            hidePopup();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Each header control toggles: tapping the control whose popup state is current closes
        // that popup, and from any other state it opens that control's popup.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            
            case R.id.title_search:
                openSearch();
                break;
            case R.id.header_area_text:
                if (popupState == POPUP_STATE_AREA)
                {
                    hidePopup();
                }
                else
                {
                    onAreaTextClicked();
                }
                break;
            case R.id.headerArea:
                if (popupState == POPUP_STATE_AREA)
                {
                    hidePopup();
                }
                else
                {
                    onAreaTabClicked();
                }
                break;
            case R.id.headerSort:
                if (popupState == POPUP_STATE_SORT)
                {
                    hidePopup();
                }
                else
                {
                    showSortPopup();
                }
                break;
            case R.id.headerScreening:
                if (popupState == POPUP_STATE_SCREEN)
                {
                    hidePopup();
                }
                else
                {
                    showScreeningPopup();
                }
                break;
            
            default:
                break;
        }
    }
    
    private void openSearch()
    {
        // Request 12: a search that returns OK with data becomes this activity's own result.
        startActivityForResult(HospitalSearchActivity.createIntent(this, areaId, areaName),
                12);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 11:
                // Request 11 updates only the header area label before reloading; a cancel or
                // empty result just closes the area state.
                if (resultCode == RESULT_OK && data != null)
                {
                    CityEntity cityEntity = (CityEntity) data
                            .getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
                    areaId = cityEntity.getAreaId();
                    areaName = cityEntity.getAreaName();
                    
                    setLabelWithArrow(areaLabel, areaName);
                    refreshList();
                }
                else
                {
                    hidePopup();
                }
                break;
            case 12:
                if (resultCode == RESULT_OK && data != null)
                {
                    // The search result goes unchanged to this activity's caller, and the list
                    // closes with it.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 13:
                if (resultCode == RESULT_OK && data != null)
                {
                    CityEntity cityEntity = (CityEntity) data
                            .getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
                    areaId = cityEntity.getAreaId();
                    areaName = cityEntity.getAreaName();
                    // An empty name leaves the title text as it was, though areaId still changes
                    // and the list still reloads.
                    if (!TextUtils.isEmpty(areaName))
                    {
                        areaText.setText(areaName);
                    }
                    app.setSelectedCity(cityEntity);
                    refreshList();
                }
                else
                {
                    hidePopup();
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
