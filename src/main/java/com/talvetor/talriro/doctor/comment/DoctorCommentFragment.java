/*
 * Shows a doctor's comments as a paged list under a header that holds the doctor's photo, a
 * hospital filter and a wrap of filter tabs. The arguments from newInstance set the starting
 * disease and type filter. onCreateLoader fetches one page through mStub using hospitalId, typeId
 * and diseaseId. It also stores totalCount and, on unfiltered loads, the type and disease counts
 * that onLoadFinished turns into tabs. Tab clicks and hospital choices write those shared filter
 * fields and then call resetList, which empties the items and reloads from the first page.
 * Scrolling swaps the large header photo for a compact avatar bar.
 */
package com.talvetor.talriro.doctor.comment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorHospital;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.PagedItemListView$IScorllY;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.doctor.view.DoctorPageHeaderView;
import com.talvetor.talriro.doctor.view.HospitalSelector;
import com.talvetor.talriro.doctor.view.HospitalSelector$OnOptionItemSeletedListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.apmem.tools.layouts.a;
import org.json.JSONException;

public class DoctorCommentFragment extends
        PagedItemListFragment<Comment> implements View.OnClickListener, PagedItemListView$IScorllY,
        HospitalSelector$OnOptionItemSeletedListener {

    private static final String KEY_DISEASEID = "KEY_DISEASEID";
    private static final String KEY_TYPE = "KEY_TYPE";

    FlowLayout tipsLayout;
    @Inject
    ITalriroServerStub mStub;
    ImageView expandButton;
    private View photoContainer;
    private View infoContainer;
    private ImageView avatarView;
    private TextView nameView;
    private DoctorPageHeaderView pageHeaderView;
    private View shadowView;
    /**
     * 该医生主页实体
     */
    DoctorHomePageEntity doctorEntity;
    /**
     * 该医生评论总数
     */
    int totalCount;
    private LayoutInflater layoutInflater;
    /**
     * Number of comments requested per page from mStub.
     */
    private final int pageSize = 10;
    private boolean multipleHospitals = false;    //是否有多执业点

    ArrayList<CommentListEntity.CommentDisease> diseases = new ArrayList<>();
    ArrayList<CommentListEntity.CommentType> types = new ArrayList<>();

    private HospitalSelector hospitalSelector;

    /**
     * 记录头像在屏幕中Y轴坐标，以便和头部照片Y轴对比
     */
    private int avatarScreenY = -1;
    /**
     * Not assigned anywhere in this class, so the check in onScrollY passes on every scroll.
     */
    private int locationState = -1;

    /**
     * 该医生评论列表所需搜索条件
     */
    String hospitalId;
    /**
     * An empty string means no disease filter. The value is kept non-null because addAllTab calls
     * diseaseId.equals on it.
     */
    String diseaseId = "";
    /**
     * -1 means no type filter. The tab clicks never leave both typeId and diseaseId set at once.
     */
    int typeId = -1;

    //折叠层最大行数
    int maxLines = 4;
    //折叠层是否是全部展开
    private boolean expanded = false;

    private View hospitalFilterView;
    private TextView hospitalNameView;


    /**
     * Puts the doctor under "doctEntity" and the filters under the same keys the activity uses;
     * onCreateView reads them back from there.
     */
    public static DoctorCommentFragment newInstance(DoctorHomePageEntity doctor, String diseaseId, int type) {
        DoctorCommentFragment fragment = new DoctorCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctEntity", doctor);
        bundle.putString(KEY_DISEASEID, diseaseId);
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        doctorEntity = (DoctorHomePageEntity) getArguments().getSerializable("doctEntity");
        diseaseId = getArguments().getString(KEY_DISEASEID);
        // A null disease id becomes "", the no-filter value, so the later diseaseId.equals call
        // cannot fail on null.
        if (diseaseId == null) {
            diseaseId = "";
        }
        typeId = getArguments().getInt(KEY_TYPE, -1);
        // The first tab data comes from the doctor entity. loadData replaces it with the server's
        // lists whenever a load runs without filters.
        types = doctorEntity.getCommentTypes();
        diseases = doctorEntity.getCommentDiseases();
        List<DoctorHospital> hospitals = doctorEntity.getHospitals();
        // More than one hospital makes initHeaderView show the hospital filter; a null list or a
        // single hospital hides it.
        multipleHospitals = (hospitals != null && hospitals.size() > 1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent selector keeps rows from showing the default highlight when pressed.
        getListView().setSelector(getResources().getDrawable(android.R.color.transparent));
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        listView.setDivider(null);
        // Registers this fragment as the scroll-Y listener, so its onScrollY drives the header
        // photo swap.
        setOnScrollYListener(this);
        super.configureList(activity, listView);
    }

    @Override
    public void onLoadFinished(Loader<List<Comment>> listLoader, List<Comment> data) {
        super.onLoadFinished(listLoader, data);

        //如果没有添加过标签或未选择筛选条件，则重新添加标签
        if (tipsLayout.getChildCount() == 0
                || (typeId == -1 && TextUtils.isEmpty(diseaseId))) {
            // Clearing first keeps tabs from doubling when an unfiltered load finishes while tabs
            // are already shown. When a filter is set and tabs exist, the old tabs and their
            // counts stay, which matches loadData replacing types and diseases only on unfiltered
            // loads.
            tipsLayout.removeAllViews();
            // A null or empty hospitalId means all hospitals. When a hospital is chosen, the All
            // tab shows totalCount from the latest load and is added only when no type filter is
            // set.
            if (hospitalId == null || hospitalId.equals("")) {
                addAllTab(doctorEntity.getPageType());
            } else {
                if (typeId == -1) {
                    addAllTab(totalCount);
                }
            }
            // Tabs go in the order All, then types, then diseases. The click handlers depend on
            // this order for their tabIndex.
            addTypeTabs();
            addDiseaseTabs();
        }
    }

    /**
     * Inflates the All tab with the given count and wires AllTipsClick to it. It gets the chosen
     * style (c2 text, chosen background), the same one resetTabStyles undoes, when no filter is
     * set.
     */
    private void addAllTab(int totalCount) {
        TextView allTipsView = (TextView) layoutInflater.inflate(
                R.layout.doctor_header_tip, null);
        allTipsView.setText("全部(" + totalCount + ")");
        tipsLayout.addView(allTipsView);
        allTipsView.setOnClickListener(new AllTipsClick());
        //如果diseaseId为空且typeId==-1，说明当前选中 全部标签
        if (diseaseId.equals("") && typeId == -1) {
            allTipsView.setTextColor(getResources().getColor(R.color.c2));
            allTipsView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
        }
    }

    /**
     * 添加评论就诊类型标签
     */
    private void addTypeTabs() {
        for (int i = 0; i < types.size(); i++) {
            CommentListEntity.CommentType type = types.get(i);
            String typeName = type.getTypeName();
            // Example: a type named X with count 5 gives "X(5)". The text passes through
            // Html.fromHtml, so markup in the name is rendered rather than shown as literal text.
            String typeTabName = typeName + "(" + type.getCount() + ")";
            TextView typeTipsView = (TextView) layoutInflater.inflate(
                    R.layout.doctor_header_tip, null);
            typeTipsView.setText(Html.fromHtml(typeTabName));
            tipsLayout.addView(typeTipsView);
            // Index i + 1 skips the All tab at child 0, so the first type tab is child 1.
            typeTipsView.setOnClickListener(new TypeTipsClick(type.getTypeId(), i + 1));
            //如果当前类型ID是被选中项，则改变显示状态
            if (type.getTypeId() == (typeId)) {
                typeTipsView.setTextColor(getResources().getColor(R.color.c2));
                typeTipsView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
            }
        }
    }

    /**
     * 添加疾病标签
     */
    private void addDiseaseTabs() {
        for (int i = 0; i < diseases.size(); i++) {
            CommentListEntity.CommentDisease disease = diseases.get(i);
            String diseaseName = disease.getDiseaseName();
            String diseaseTabName = diseaseName + "(" + disease.getCount() + ")";
            TextView diseaseTipsView = (TextView) layoutInflater.inflate(R.layout.doctor_header_tip, null);
            diseaseTipsView.setText(Html.fromHtml(diseaseTabName));
            tipsLayout.addView(diseaseTipsView);
            // Disease tabs come after all type tabs. With 3 types, disease 0 gets index 3 + 0 + 1
            // = 4.
            diseaseTipsView.setOnClickListener(new DiseaseTipsClick(disease.getDiseaseId(), types.size() + i + 1));
            //如果当前疾病ID是被选中项，则改变显示状态
            if (disease.getDiseaseId().equals(diseaseId)) {
                diseaseTipsView.setTextColor(getResources().getColor(R.color.c2));
                diseaseTipsView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
            }
        }
    }

    /**
     * 标签点击态恢复默认
     */
    void resetTabStyles() {
        // Casting each child to TextView holds because every tab is inflated from
        // doctor_header_tip and cast the same way when it is added.
        for (int i = 0; i < tipsLayout.getChildCount(); i++) {
            TextView tabView = (TextView) tipsLayout.getChildAt(i);
            tabView.setTextColor(getResources().getColor(R.color.c10));
            tabView.setBackgroundResource(R.drawable.bg_doctor_tag);
        }
    }

    /**
     * 清空列表并重新加载
     */
    void resetList() {
        // The page goes back to 0 so loadData asks for page 1. Items are cleared and the adapter
        // is notified before refresh, so comments from the previous filter leave the list before
        // the reload.
        getListView().setCurrentPage(0);
        items.clear();
        getAdapter().notifyDataSetChanged();
        refresh();
    }


    private class AllTipsClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing both filters makes the next load unfiltered, so onLoadFinished rebuilds the
            // tabs with fresh counts.
            diseaseId = "";
            typeId = -1;
            resetTabStyles();
            resetList();
            // The highlight is applied after resetTabStyles has reset every tab; child 0 is the
            // All tab.
            TextView tabView = (TextView) tipsLayout.getChildAt(0);
            tabView.setTextColor(getResources().getColor(R.color.c2));
            tabView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
        }
    }

    private class DiseaseTipsClick implements View.OnClickListener {

        private int tabIndex;
        private String filterDiseaseId;

        public DiseaseTipsClick(String filterDiseaseId, int index) {
            this.filterDiseaseId = filterDiseaseId;
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Choosing a disease clears the type filter, so only one filter is active at a time.
            diseaseId = filterDiseaseId;
            typeId = -1;
            resetTabStyles();
            resetList();
            // tabIndex was fixed in addDiseaseTabs as types.size() + i + 1.
            TextView tabView = (TextView) tipsLayout.getChildAt(tabIndex);
            tabView.setTextColor(getResources().getColor(R.color.c2));
            tabView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
        }
    }

    private class TypeTipsClick implements View.OnClickListener {
        private int tabIndex;
        /**
         * This field shadows the fragment's typeId, so onClick writes the outer field through
         * DoctorCommentFragment.this.
         */
        private int typeId;

        public TypeTipsClick(int typeId, int index) {
            this.typeId = typeId;
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Choosing a type clears the disease filter.
            diseaseId = "";
            DoctorCommentFragment.this.typeId = typeId;
            resetTabStyles();
            resetList();
            TextView tabView = (TextView) tipsLayout.getChildAt(tabIndex);
            tabView.setTextColor(getResources().getColor(R.color.c2));
            tabView.setBackgroundResource(R.drawable.bg_doctor_tag_chose);
        }
    }


    /**
     * 列表为空时显示的提示
     */
    @Override
    protected String getEmptyText() {
        return "该医生暂无评价";
    }

    @Override
    public ThrowableLoader<List<Comment>> onCreateLoader(int id, Bundle args) {
        return new ThrowableLoader<List<Comment>>(getActivity(), items) {

            @Override
            public List<Comment> loadData()
                    throws OperationFailedException, IOException, ParseException,
                    JSONException {

                // A current page of 0, as set by resetList, requests page 1, so server pages count
                // from 1. The filter fields are read here at load time, so each click sets them
                // before resetList calls refresh.
                CommentListEntity<Comment> commentListEntity = mStub.getCommentsByFilter(doctorEntity.getDoctorId(),
                        hospitalId, typeId, diseaseId, pageSize, getListView().getCurrentPage() + 1);

                // onLoadFinished reads totalCount for the All tab when a hospital is selected.
                totalCount = commentListEntity.getRecordCount();

                //设置分页消息
                listView.setTotalPageNumber(commentListEntity.getTotalPage());
                listView.setRecordCount(commentListEntity.getRecordCount());

                // Tab lists are replaced only on unfiltered loads, so tabs rebuilt later keep the
                // counts of the whole comment set.
                if (typeId == -1 && TextUtils.isEmpty(diseaseId)) {
                    types = commentListEntity.getTypes();
                    diseases = commentListEntity.getDiseases();
                }

                return commentListEntity.getCommentList();
            }
        };
    }

    @Override
    protected BaseItemListAdapter createAdapter(List<Comment> data) {
        // initHeaderView must run first. It creates pageHeaderView, which createHeaderView uses
        // through setLastHoldWidth, and tipsLayout, which onLoadFinished fills.
        initHeaderView();
        setTopViews(createHeaderView(), null, null);
        return new CommentListAdapter(getActivity(), data);
    }


    /**
     * 滑动后显示在顶部的医生头像栏
     */
    private View createHeaderView() {
        View headerView = layoutInflater.inflate(R.layout.doctor_comment_header_layout, null);
        photoContainer = headerView.findViewById(R.id.photoContainer);
        infoContainer = headerView.findViewById(R.id.infoContainer);
        nameView = (TextView) headerView.findViewById(R.id.commentName);
        avatarView = (ImageView) headerView.findViewById(R.id.commentAvatar);
        shadowView = headerView.findViewById(R.id.shadow_view);

        i mImageLoader = i.a(getActivity());
        g decorator = ImageDecoratorUtils.getDecoratorOne(getActivity());
        mImageLoader.a(ThumbnailUtils.getThumbnail(doctorEntity.getDoctorPhoto()), avatarView, decorator);
        nameView.setText(doctorEntity.getDoctorName());

        photoContainer.measure(photoContainer.getWidth(), photoContainer.getHeight());
        int width = photoContainer.getMeasuredWidth();

        pageHeaderView.setLastHoldWidth(width);

        // Both clicks reach onClick, which switches on the view id. The commentAvatar case opens
        // DoctorHomeActivity for this doctor.
        infoContainer.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        return headerView;
    }

    /**
     * Builds the list header: the large photo view, the tab wrap that starts at two lines with its
     * expand button hidden, and the hospital filter row.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.doctor_homepage_header_layout, null);
        pageHeaderView = (DoctorPageHeaderView) headerView
                .findViewById(R.id.doctor_photo_layout);
        pageHeaderView.bindDoctor(doctorEntity, 0);

        tipsLayout = (FlowLayout) headerView.findViewById(R.id.doctor_header_tip_layout);
        tipsLayout.setMaxLines(2);
        expandButton = (ImageView) headerView.findViewById(R.id.expendable_button);
        expandButton.setOnClickListener(this);
        expandButton.setVisibility(View.INVISIBLE);
        // The expand button becomes visible only when tipsLayout reports that it has more tabs
        // than its lines can show.
        tipsLayout.setHasMoreListener(new a() {
            @Override
            public void a() {
                expandButton.setVisibility(View.VISIBLE);
                maxLines = 0;
            }
        });

        // Added as a non-selectable header. setListShown checks getHeaderViewsCount to decide
        // whether the list stays visible when it is empty.
        getListView().addHeaderView(headerView, null, false);
        int minPhotoSize = getResources().getDimensionPixelSize(
                R.dimen.doctor_head_min);
        pageHeaderView.setPhotoMinSize(minPhotoSize);
        pageHeaderView.setOnClickListener(this);

        hospitalFilterView = headerView.findViewById(R.id.hospitalFilterView);
        hospitalNameView = (TextView) headerView.findViewById(R.id.hospitalName);

        if (multipleHospitals) {
            // Starts on the all-hospitals label, which matches the empty hospitalId of option 0 in
            // the selector.
            hospitalNameView.setText("全部执业点");
            hospitalFilterView.setOnClickListener(this);
            hospitalFilterView.setVisibility(View.VISIBLE);
        } else {
            hospitalFilterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollY(int yPosition) {
        pageHeaderView.updatePhotoScale(yPosition);

        if (locationState == -1) {
            recordAvatarY();
        }

        // When the large photo has moved above the avatar's screen Y, the large photo hides and
        // the compact bar and its shadow show. Otherwise the reverse happens, so only one photo is
        // visible at a time.
        if (pageHeaderView.getPhotoY() < avatarScreenY) {
            pageHeaderView.setPhotoVisible(View.INVISIBLE);
            photoContainer.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            pageHeaderView.setPhotoVisible(View.VISIBLE);
            photoContainer.setVisibility(View.INVISIBLE);
            shadowView.setVisibility(View.INVISIBLE);
        }
    }

    private void recordAvatarY() {
        int[] location = new int[2];
        avatarView.getLocationOnScreen(location);
        // location[1] holds the avatar's Y coordinate on screen.
        avatarScreenY = location[1];
    }


    @Override
    public PagedItemListFragment<Comment> setListShown(boolean shown, boolean isAnimated) {
        // An empty result shows emptyView only when the list has no header views. With the doctor
        // header added, the list stays visible so the header is not hidden.
        if (isUsable()) {
            // The shown state is unchanged, so only the visible content is adjusted.
            if (shown == listShown) {
                if (shown) {
                    if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                        hide(listView);
                        show(emptyView);
                    } else if (items.isEmpty()) {
                        // The list is empty but has headers, so listView is told that loading
                        // finished and it stays shown.
                        listView.onLoadFinished();
                    } else {
                        hide(emptyView);
                        show(listView);
                    }
                }
            } else {
                // The flag is updated before the views switch. Hiding the list leaves only
                // progressBar visible.
                listShown = shown;
                if (shown) {
                    if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                        hide(progressBar);
                        hide(listView);
                        fadeIn(emptyView, isAnimated);
                        show(emptyView);
                    } else {
                        hide(progressBar);
                        hide(emptyView);
                        fadeIn(listView, isAnimated);
                        show(listView);
                    }
                } else {
                    hide(listView);
                    hide(emptyView);
                    show(progressBar);
                }
            }
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentAvatar:
                getActivity().startActivity(DoctorHomeActivity.createIntent(getActivity(),
                        doctorEntity.getDoctorId()));
                break;
            case R.id.hospitalFilterView:
                showHospitalSelector();
                break;
            case R.id.expendable_button:
                //这样进行状态切换时，若当前为展开状态，则切换后的最大行数应该设为2；若当前为折叠状态，则切换后的最大行数应该设为 最大行数
                final int targetLines = expanded ? 2 : Integer.MAX_VALUE;
                // Posting defers the line change to the view's queue. targetLines is fixed before
                // expanded flips. Example: when collapsed (expanded false) it is
                // Integer.MAX_VALUE, then expanded becomes true and the up icon is set.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        tipsLayout.setMaxLines(targetLines);
                        tipsLayout.requestLayout();
                    }
                });
                expanded = !expanded;
                if (expanded) {
                    expandButton.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.flow_layout_up));
                } else {
                    expandButton.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.flow_layout_down));
                }
                break;
        }
    }

    private void showHospitalSelector() {
        // The selector is built on first use and reused afterwards, so the hospital list is read
        // only once.
        if (hospitalSelector == null) {
            List<DoctorHospital> hospitals = doctorEntity.getHospitals();
            List<DoctorHospital> options = new ArrayList<>();

            // Option 0 is a made-up all-hospitals entry with an empty id, followed by the doctor's
            // hospitals in their listed order.
            DoctorHospital allHospitalOption = new DoctorHospital();
            allHospitalOption.setHospitalName("全部执业点");
            allHospitalOption.setHospitalId("");
            options.add(allHospitalOption);
            options.addAll(hospitals);

            hospitalSelector = new HospitalSelector(getActivity(), options, this);
        }
        hospitalSelector.show();
    }

    @Override
    public void onOptionItemSelected(DoctorHospital selectedOption, int position) {
        // Choosing a hospital also clears the type and disease filters, so the next load is
        // unfiltered and rebuilds the tabs. The empty id from option 0 makes onLoadFinished treat
        // the choice as no hospital.
        hospitalId = selectedOption.getHospitalId();
        typeId = -1;
        diseaseId = "";
        resetList();
        hospitalNameView.setText(selectedOption.getHospitalName());
    }
}
