/*
 * Shows a paged list of doctors for a search query, with an area picker, a service popup, a sort
 * popup and a filter popup that all feed one request. The entry type given at creation decides the
 * starting area, sortMode and which controls appear. Each control writes to shared fields such as
 * city, sortMode, sortType, orderWeeks and the three filter lists, then calls reloadList. The
 * loader then rebuilds its request from those fields. The list header shows either an advertising
 * banner or an all-department consult entry, chosen from the results of two background tasks.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class RelativeDoctorFragment extends PagedItemListFragment<DoctorBriefEntity>
        implements View.OnClickListener, RelativeDoctorFilter$IFilterClick, SearchServerView$IServerListener {
    /**
     * Stores the arguments under the same keys that onCreateView reads back. A missing KEY_FROM is
     * read as 0, which matches no FROM_ constant and so takes the saved-city branch.
     */
    public static RelativeDoctorFragment newInstance(String query, String areaId, String areaName, String departmentId, String oldConsultId, int type) {
        RelativeDoctorFragment fragment = new RelativeDoctorFragment();
        Bundle b = new Bundle();
        b.putString("KEY_QUERY", query);
        b.putString("KEY_AREAID", areaId);
        b.putString("KEY_DEPARTMANT_ID", departmentId);
        b.putString("KEY_OLD_CONSULT_ID", oldConsultId);
        b.putInt("KEY_FROM", type);
        b.putString("KEY_AREANAME", areaName);
        fragment.setArguments(b);
        return fragment;
    }

    private static final String KEY_QUERY = "KEY_QUERY";
    private static final String KEY_AREAID = "KEY_AREAID";
    private static final String KEY_OLD_CONSULT_ID = "KEY_OLD_CONSULT_ID";
    private static final String KEY_DEPARTMANT_ID = "KEY_DEPARTMANT_ID";
    private static final String KEY_FROM = "KEY_FROM";
    private static final String KEY_AREANAME = "KEY_AREANAME";

    /**
     * These are the entry types passed as KEY_FROM; they pick the starting area, sortMode and
     * visible controls in onCreateView and onViewCreated.
     */
    private static final int FROM_FAST = 1;
    private static final int FROM_APPOINT = 2;
    private static final int FROM_DOCTOR_HOME_DOCTOR = 3;
    private static final int FROM_DISEASE = 4;
    private static final int FROM_ALLDEPARTMENT = 5;
    private static final int FROM_ALL_DEPARTMENT_SUB=6;

    String query;
    String departmentId;
    /**
     * Set by the loader: the query itself if the server classes it as a disease, otherwise empty.
     * Null means it is not yet resolved.
     */
    String diseaseName;
    private String areaName;
    private String areaId;
    private String oldConsultId;
    private int fromType;

    /**
     * Holds the server sort key, one of general, disease_label or total_order, as set by the sort
     * popup or by FROM_DISEASE.
     */
    String sortType = "general";

    /**
     * Holds the service mode 0, 1 or 2. It picks the loader's request codes, which filter sections
     * are visible, and whether the banner or the doctor header may appear.
     */
    int sortMode = 0;
    CityEntity city = new CityEntity();
    /**
     * Holds the tag keys from the latest response taken while filterDirty was set;
     * createFilterView turns them into orderWeeks.
     */
    List<String> cachedFilterKeys = new ArrayList<String>();
    List<SearchFilterEntity> consultOptions = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> doctorOptions = new ArrayList<SearchFilterEntity>();

    /**
     * Holds the current filter selections; the loader joins their codes into the request, and an
     * empty list is sent as -1.
     */
    List<SearchFilterEntity> consultFilters = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> doctorFilters = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> hospitalFilters = new ArrayList<SearchFilterEntity>();

    private List<OrderWeek> orderWeeks = new ArrayList<OrderWeek>();

    @Inject
    ITalriroServerStub mStub;

    @InjectView(R.id.back_button) private ImageView backButton;

    @InjectView(R.id.search_result_btn_area) private CheckBox areaCheck;
    @InjectView(R.id.search_result_area_row) private View areaRow;
    @InjectView(R.id.search_result_btn_order) private CheckBox orderCheck;
    @InjectView(R.id.search_result_order_row) private View orderRow;

    @InjectView(R.id.search_result_btn_disease) private CheckBox diseaseCheck;

    @InjectView(R.id.search_result_btn_filter) private CheckBox filterCheck;

    @InjectView(R.id.search_result_empty_hint) View emptyView;

    @InjectView(R.id.search_result_popup_container) private ViewGroup popupContainer;

    private CitySaveUtil citySaver;

    private View headerView;

    View bannerView;

    private ImageView closeButton;

    View consultButton;

    private ImageView doctorPhoto;

    private TextView doctorName;

    private TextView doctorTitle;

    /**
     * Each of these two results stays null until its background task from onViewCreated succeeds.
     */
    AllDeptDoctorEntity allDeptDoctor = null;

    BusinessAdvEntity businessAdv = null;

    private SearchServerView serverView;

    private View diseaseView;

    private RelativeDoctorFilter filterView;
    private boolean firstLoad = true;

    /**
     * True at the start and after an area change. It makes the loader refresh cachedFilterKeys and
     * makes createFilterView build a new filter view, which clears the flag again.
     */
    boolean filterDirty = true;
    private boolean initialized = false;
    private boolean headerShown = false;
    private boolean pendingRefresh = false;
    /**
     * Set by the close button; it stops both onLoadFinished and the banner task from showing the
     * banner again.
     */
    boolean bannerClosed = false;

    // Accessors for the loader and the sort listener, which live in their own classes.
    static String accessJoinFilterIds(RelativeDoctorFragment fragment, List list) {
        return fragment.joinFilterIds(list);
    }

    static void accessSetSortLabel(RelativeDoctorFragment fragment, String text) {
        fragment.setSortLabel(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        query = getArguments().getString(KEY_QUERY);
        areaId = getArguments().getString(KEY_AREAID);
        departmentId = getArguments().getString(KEY_DEPARTMANT_ID);
        oldConsultId = getArguments().getString(KEY_OLD_CONSULT_ID);
        areaName = getArguments().getString(KEY_AREANAME);
        fromType = getArguments().getInt(KEY_FROM, 0);
        citySaver = new CitySaveUtil(getActivity());
        // FROM_FAST and FROM_ALLDEPARTMENT always start nationwide (area 0) in sortMode 2.
        // FROM_DOCTOR_HOME_DOCTOR uses the passed area id without a name. FROM_ALL_DEPARTMENT_SUB
        // takes both the area id and the name from the arguments.
        if (fromType == FROM_FAST || fromType == FROM_ALLDEPARTMENT) {
            city.setAreaId("0");
            city.setAreaName("全国");
            sortMode = 2;
        } else if (fromType == FROM_DOCTOR_HOME_DOCTOR) {
            city.setAreaId(areaId);
        } else if (fromType == FROM_ALL_DEPARTMENT_SUB) {
            city.setAreaId(areaId);
            city.setAreaName(areaName);
        } else {
            // Every other entry type, 0 included, starts from the saved or current city, and
            // FROM_APPOINT also switches to sortMode 1.
            if (fromType == FROM_APPOINT) {
                sortMode = 1;
            }
            CityEntity savedCity = citySaver.resolveCity(TalriroApplication.getInstance().getCurrentCity());
            city.setAreaId(savedCity.getAreaId());
            city.setAreaName(savedCity.getAreaName());
            // A nationwide search overrides the saved city
            if (areaId != null && areaId.equals("0") && !city.getAreaId().equals("0")) {
                city.setAreaId("0");
                city.setAreaName("全国");
            }
        }
        return inflater.inflate(2130903750, null);
    }

    @Override
    public ThrowableLoader<List<DoctorBriefEntity>> onCreateLoader(int id, Bundle args) {
        // The loader shares this fragment's items list and reads all request fields at the moment
        // it runs.
        return new RelativeDoctorFragment$1(this, getActivity(), items);
    }

    /**
     * Concatenates each week's selected dates and strips one trailing comma; for example, parts
     * "a,b," and "c," give "a,b,c". With no weeks the result is an empty string.
     */
    final String getOrderIds() {
        String orderIds = "";
        for (int i = 0; i < orderWeeks.size(); i++) {
            orderIds += orderWeeks.get(i).getSelectedDates();
        }
        if (orderIds.endsWith(",")) {
            orderIds = orderIds.substring(0, orderIds.length() - 1);
        }
        return orderIds;
    }

    /**
     * Joins the codes with commas, so codes 3 and 7 give "3,7". An empty list gives "-1", which
     * the loader sends for an unset filter group.
     */
    private String joinFilterIds(List<SearchFilterEntity> filters) {
        String result;
        if (filters.size() > 0) {
            result = "";
            for (int i = 0; i < filters.size(); i++) {
                SearchFilterEntity entity = filters.get(i);
                if (i == 0) {
                    result += entity.getCode();
                } else {
                    result += "," + entity.getCode();
                }
            }
        } else {
            result = "-1";
        }
        return result;
    }

    @Override
    public void onLoadFinished(Loader<List<DoctorBriefEntity>> loader, List<DoctorBriefEntity> items) {
        super.onLoadFinished(loader, items);
        // An empty or null page also shows a toast at the top of the screen.
        if (items == null || items.size() == 0)
            ToastUtils.showTopToast(getActivity(), "抱歉，我们未找到符合条件的结果，请换个地区或者减少筛选条件试试");
        // The header was hidden by reloadList and is shown again once a page arrives.
        headerView.setVisibility(View.VISIBLE);

        // The doctor consult entry has priority but only in sortMode 2. The banner follows in any
        // other mode unless it was closed. Otherwise neither shows, and the empty hint appears
        // only for an empty page.
        if (allDeptDoctor != null && allDeptDoctor.isExpanded() && sortMode == 2) {
            // 行动全科页面跳转过来时，有医生，即出现医生时
            emptyView.setVisibility(View.GONE);
            consultButton.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            // headerShown makes the doctor header fill only once, on the first load where it
            // applies.
            if (!headerShown) {
                showDoctorHeader();
            }
        } else if (businessAdv != null && 2 != sortMode && !bannerClosed) {
            emptyView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            consultButton.setVisibility(View.GONE);
        } else {
            consultButton.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            if (items == null || items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each text view is set only when its source value is non-empty; otherwise the view keeps its
     * current text.
     */
    private void showDoctorHeader() {
        headerShown = true;
        i.a(getActivity()).a(ThumbnailUtils.getThumbnail(allDeptDoctor.getTitle()), doctorPhoto,
                ImageDecoratorUtils.getDecoratorOne(getActivity()));
        if (!StringUtils.isEmpty(allDeptDoctor.getDeptName()))
            doctorName.setText(allDeptDoctor.getDeptName());
        if (!StringUtils.isEmpty(allDeptDoctor.getDoctorName()))
            doctorTitle.setText(allDeptDoctor.getDoctorName());
    }

    @Override
    protected String getEmptyMessage() {
        return "";
    }

    /**
     * Builds the header before returning the adapter, so the header is part of the list view
     * before the adapter is used.
     */
    @Override
    protected BaseItemListAdapter<DoctorBriefEntity> createAdapter(List<DoctorBriefEntity> items) {
        addBannerHeader();
        return new RelativeDoctorListAdapter(getActivity(), items);
    }

    /**
     * Inflates one header holding both the banner and the consult entry, and routes their clicks
     * and the close button's clicks to onClick. As a list header it takes position 0, which
     * onListItemClick skips.
     */
    private void addBannerHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.process_view, null);

        bannerView = headerView.findViewById(R.id.consult_banner);
        bannerView.setOnClickListener(this);
        closeButton = (ImageView) headerView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        consultButton = headerView.findViewById(R.id.order_consult);
        doctorPhoto = (ImageView) headerView.findViewById(R.id.order_doctor_img);
        doctorName = (TextView) headerView.findViewById(R.id.order_doctor_name);
        doctorTitle = (TextView) headerView.findViewById(R.id.order_doctor_title);
        consultButton.setOnClickListener(this);

        getListView().addHeaderView(headerView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both tasks run alongside the first page load; their results are applied when each
        // finishes and again in every onLoadFinished.
        new RelativeDoctorFragment$AllDeptDoctorTask(this, getActivity()).execute();
        new RelativeDoctorFragment$BusinessAdvTask(this, getActivity()).execute();

        areaCheck.setText(city.getAreaName());
        areaCheck.setOnClickListener(this);
        orderCheck.setOnClickListener(this);

        // FROM_DOCTOR_HOME_DOCTOR hides the area and order controls, and FROM_DISEASE starts with
        // the disease_label sort.
        if (fromType == FROM_FAST || fromType == FROM_ALLDEPARTMENT) {
            orderCheck.setText("在线问诊");
        } else if (fromType == FROM_APPOINT) {
            orderCheck.setText("预约挂号");
        } else if (fromType == FROM_DOCTOR_HOME_DOCTOR) {
            areaRow.setVisibility(View.GONE);
            orderRow.setVisibility(View.GONE);
            areaCheck.setVisibility(View.GONE);
            orderCheck.setVisibility(View.GONE);
        } else if (fromType == FROM_DISEASE) {
            sortType = "disease_label";
            diseaseCheck.setText("患者投票");
        }
        diseaseCheck.setOnClickListener(this);
        filterCheck.setOnClickListener(this);
        popupContainer.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position 0 is the header, so positions shift by one to index items; for example,
        // position 3 opens items.get(2).
        if (position == 0) return;
        position = position - 1;
        DoctorBriefEntity docEntity = items.get(position);
        startActivity(DoctorHomeActivity.createIntentWithConsult(getActivity(), docEntity.getDoctorId(), oldConsultId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_result_btn_area:
                Intent intent = CurrentAreaChooseActivity.createIntent(getActivity());
                // Request code 1 is matched in onActivityResult to apply the chosen city.
                getActivity().startActivityForResult(intent, 1);
                areaCheck.setChecked(true);
                break;

            case R.id.search_result_btn_order:
                // Each popup button replaces the container's content with its own view, and a tap
                // on the container itself closes it.
                popupContainer.setVisibility(View.VISIBLE);
                popupContainer.removeAllViews();
                popupContainer.addView(createServerView());
                orderCheck.setChecked(true);
                break;

            case R.id.search_result_btn_disease:
                popupContainer.setVisibility(View.VISIBLE);
                popupContainer.removeAllViews();
                popupContainer.addView(createDiseaseView());
                diseaseCheck.setChecked(true);
                break;

            case R.id.search_result_btn_filter:
                popupContainer.setVisibility(View.VISIBLE);
                popupContainer.removeAllViews();
                popupContainer.addView(createFilterView());
                filterCheck.setChecked(true);
                break;

            case R.id.search_result_popup_container:
                popupContainer.setVisibility(View.GONE);
                popupContainer.removeAllViews();
                break;

            case R.id.consult_banner:
                if (businessAdv != null) {
                    startActivity(WebShareAcvtiity.createIntent(getActivity(), businessAdv.getDescription(), true, 0));
                }
                break;
            case R.id.close_button:
                // The empty hint is shown again for an empty list, because showing the banner had
                // hidden it.
                bannerClosed = true;
                bannerView.setVisibility(View.GONE);
                if (items == null || items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.order_consult:
                // Opens the consult form for the previous consult id when mStub.hasPendingData()
                // is true, otherwise the login screen.
                if (mStub.hasPendingData()) {
                    startActivity(SubmitConsultActivity.createIntent(getActivity(), oldConsultId));
                } else startActivity(LoginActivity.createIntent());
                break;
            case R.id.back_button:
                getActivity().finish();
                break;
            default:
        }
    }

    private View createServerView() {
        // The service popup is built once and kept, and its preselected option follows fromType.
        if (serverView == null) {
            serverView = new SearchServerView(getActivity());
            serverView.setIServerListener(this);
            if (fromType == FROM_FAST || fromType == FROM_ALLDEPARTMENT) {
                serverView.selectOnlineConsult();
            } else if (fromType == FROM_APPOINT) {
                serverView.selectAppointment();
            }
        }
        return serverView;
    }

    private View createDiseaseView() {
        // Built once. The disease sort button shows only if diseaseName was already non-empty, and
        // it is prechecked with that name only for FROM_DISEASE. A name resolved after the first
        // opening therefore does not change it.
        if (diseaseView == null) {
            diseaseView = LayoutInflater.from(getActivity()).inflate(R.layout.search_relative_disease_popup, null);

            RadioButton diseaseButton = (RadioButton) diseaseView.findViewById(R.id.disease_btn);
            View line = diseaseView.findViewById(R.id.disgon_line);
            if (diseaseName != null && diseaseName.length() != 0) {
                if (fromType == FROM_DISEASE) {
                    diseaseButton.setText("患者投票" + "(" + diseaseName + ")");
                    diseaseButton.setChecked(true);
                }
            } else {
                diseaseButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            RadioGroup group = (RadioGroup) diseaseView.findViewById(R.id.disease_group);
            group.setOnCheckedChangeListener(new RelativeDoctorFragment$2(this));
        }
        return diseaseView;
    }

    private View createFilterView() {
        // A missing or dirty view is rebuilt from the cached options, which resets every selection
        // to the view's defaults; otherwise the kept view gets the current selections back.
        if (filterView == null || filterDirty) {
            filterDirty = false;
            filterView = new RelativeDoctorFilter(getActivity(), 0);
            filterView.setFilterListener(this);
            filterView.appendConsultItems(consultOptions);
            filterView.appendDoctorItems(doctorOptions);

            // Replaces orderWeeks with the weeks built from cachedFilterKeys, so getOrderIds uses
            // them on the next load.
            List<OrderWeek> list = filterView.loadOrderWeeks(cachedFilterKeys);
            orderWeeks.clear();
            orderWeeks.addAll(list);
            // sortMode 0 shows both sections, 1 only the order weeks, and 2 only the consult
            // section.
            if (sortMode == 0) {
                filterView.setOrderWeekVisible(true);
                filterView.setConsultVisible(true);
            } else if (sortMode == 1) {
                filterView.setOrderWeekVisible(true);
                filterView.setConsultVisible(false);
            } else if (sortMode == 2) {
                filterView.setOrderWeekVisible(false);
                filterView.setConsultVisible(true);
            }

            consultFilters.clear();
            consultFilters.add(filterView.getConsultDefault());
            doctorFilters.clear();
            doctorFilters.add(filterView.getDoctorDefault());
            hospitalFilters.clear();
            hospitalFilters.add(filterView.getHospitalDefault());
        } else {
            filterView.applySelection(orderWeeks, consultFilters, doctorFilters, hospitalFilters);
        }
        // Runs after both branches, so the consult panel stays hidden for FROM_DOCTOR_HOME_DOCTOR
        // whether the view is new or reused.
        if (fromType == FROM_DOCTOR_HOME_DOCTOR) filterView.hideConsultPanel();

        return filterView;
    }

    private void setSortLabel(String text) {
        diseaseCheck.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a different area id changes anything. The city is saved unless the entry is
        // FROM_FAST or FROM_ALLDEPARTMENT, the list reloads, and filterDirty marks the filter
        // options for rebuilding.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            CityEntity tempCity = (CityEntity) data
                    .getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
            if (!TextUtils.equals(city.getAreaId(), tempCity.getAreaId())) {
                city = tempCity;
                if (fromType != FROM_FAST && fromType != FROM_ALLDEPARTMENT) {
                    citySaver.saveCity(city);
                }
                refreshAreaLabel();
                reloadList();
                filterDirty = true;
            }
        }
    }

    private void refreshAreaLabel() {
        areaCheck.setText(city.getAreaName());
    }

    /**
     * Shared restart for every change: closes any popup, returns to page 0 so the loader asks for
     * page 1, and empties the shared items. It then hides the header until onLoadFinished shows it
     * again, and refreshes.
     */
    final void reloadList() {
        popupContainer.setVisibility(View.GONE);
        getListView().setCurrentPage(0);
        items.clear();
        headerView.setVisibility(View.GONE);
        getAdapter().notifyDataSetChanged();
        refreshData();
    }

    /**
     * Receives mode 0, 1 or 2 from the service popup. An existing filter view is reset to its
     * defaults, so selections made under the previous mode are dropped before the reload.
     */
    @Override
    public void onServerSelected(int type, String text) {
        this.sortMode = type;

        this.orderCheck.setText(text);
        if (filterView != null) {
            orderWeeks.clear();
            orderWeeks.addAll(filterView.getOrderDefault());

            consultFilters.clear();
            consultFilters.add(filterView.getConsultDefault());
            doctorFilters.clear();
            doctorFilters.add(filterView.getDoctorDefault());
            hospitalFilters.clear();
            hospitalFilters.add(filterView.getHospitalDefault());

            if (type == 0) {
                filterView.setOrderWeekVisible(true);
                filterView.setConsultVisible(true);
            } else if (type == 1) {
                filterView.setOrderWeekVisible(true);
                filterView.setConsultVisible(false);
            } else if (type == 2) {
                filterView.setOrderWeekVisible(false);
                filterView.setConsultVisible(true);
            }

            filterView.resetToDefaults();
        }
        reloadList();
    }

    /**
     * Does nothing until the view is ready. A header counts as content: only with no items and no
     * header does loading show the empty hint instead of the loading footer. Leaving the loading
     * state shows the error footer.
     */
    @Override
    public PagedItemListFragment<DoctorBriefEntity> switchLoadingState(boolean loading, boolean animate) {
        if (!isReady()) return this;
        if (loading == this.loading) {
            if (loading) {
                if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                    hideView(loadingFooter);
                    showView(emptyHint);
                } else if (items.isEmpty()) {
                    loadingFooter.reset();
                } else {
                    hideView(emptyHint);
                    showView(loadingFooter);
                }
            }
            return this;
        } else {
            this.loading = loading;
            if (loading) {
                if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                    hideView(errorFooter);
                    hideView(loadingFooter);
                    fadeIn(emptyHint, animate);
                    showView(emptyHint);
                } else {
                    hideView(errorFooter);
                    hideView(emptyHint);
                    fadeIn(loadingFooter, animate);
                    showView(loadingFooter);
                }
            } else {
                hideView(loadingFooter);
                hideView(emptyHint);
                showView(errorFooter);
            }
            return this;
        }

    }

    /**
     * Replaces, rather than merges, the loader's selection fields with the confirmed choices, then
     * reloads from page 1.
     */
    @Override
    public void onFilterConfirm(List<OrderWeek> orderWeeks, List<SearchFilterEntity> consults, List<SearchFilterEntity> doctors, List<SearchFilterEntity> hospitals) {
        this.orderWeeks.clear();
        this.orderWeeks.addAll(orderWeeks);
        consultFilters.clear();
        consultFilters.addAll(consults);
        doctorFilters.clear();
        doctorFilters.addAll(doctors);
        hospitalFilters.clear();
        hospitalFilters.addAll(hospitals);
        reloadList();
    }
}
