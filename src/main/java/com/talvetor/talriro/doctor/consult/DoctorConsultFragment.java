/*
 * Shows a doctor's consultation page as a paged list of past consultations, fetched from the
 * injected server stub, under a list header and a second header pinned over the list through
 * setTopViews. The list header holds a DoctorPageHeaderView and a DoctorConsultConfigureFragment.
 * That fragment calls back onConsultTypeLoaded, which enables or greys out four consult entries
 * (image, phone, video, online). Clicking an entry starts an activity for result, and each result
 * is passed back to the configure fragment. onScrollY swaps the header photo and the configure
 * block for their pinned copies as the list scrolls.
 */
package com.talvetor.talriro.doctor.consult;
import com.talvetor.talriro.common.view.PagedItemListView$IScorllY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.consult.after.followupvisit.ExpertConsultHistory;
import com.talvetor.talriro.consult.after.followupvisit.PageItemResult;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;
import com.talvetor.talriro.doctor.apply.image.DoctorImageHomeActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneHomeActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineHomeActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.doctor.view.DoctorPageHeaderView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click, scroll and consult-type listener, so every callback shares the header
 * view fields.
 */
public class DoctorConsultFragment extends PagedItemListFragment<ExpertConsultHistory> implements View.OnClickListener, PagedItemListView$IScorllY, DoctorConsultConfigureFragment$IConsultType {

    /**
     * Source of the consultation history pages fetched by the loader.
     */
    @Inject
    ITalriroServerStub mStub;

    /**
     * Read from the "expert" argument in onCreateView; the loader, both headers and every click
     * handler dereference it.
     */
    DoctorHomePageEntity doctorEntity;

    /**
     * Part of the list header; shown only while the server reports at least one history page.
     */
    LinearLayout historyContainer;


    // consult type item
    private TextView priceText1;
    private TextView typeTitle1;
    private View consultItem1;
    private ImageView statusIcon1;

    private TextView priceText2;
    private TextView typeTitle2;
    private View consultItem2;
    private ImageView statusIcon2;

    private TextView priceText3;
    private TextView typeTitle3;
    private View consultItem3;
    private ImageView statusIcon3;

    private TextView priceText4;
    private TextView typeTitle4;
    private View consultItem4;
    private ImageView statusIcon4;

    protected int pageNumber = 1;
    protected int pageOffset = 0;
    /**
     * Sent as the page size of each history request.
     */
    protected int pageSize = 20;
    private DoctorConsultConfigureFragment consultConfigureFragment;

    /**
     * -1 means not yet measured; onScrollY fills it on its first call, together with photoScreenY.
     */
    private int stickyBarBottomY = -1;
    /**
     * Screen Y of the pinned header's photo; the header photo scrolling above this hands over to
     * the pinned copy.
     */
    private int photoScreenY;
    private View photoLayout;
    private ImageView onlineBadge;
    private TextView doctorNameText;
    private ImageView doctorPhoto;
    private View priceLayout;
    private DoctorPageHeaderView headerView;
    private LayoutInflater layoutInflater;
    private View stickyPhotoLayout;
    private View stickyBar;
    private View configureContainer;

    /**
     * May be null; passed unchanged to the configure fragment, the detail screen and the image
     * consult screen.
     */
    private String oldConsultId = null;

    /**
     * The values travel in the fragment arguments, so they are read back in onCreateView rather
     * than through fields.
     */
    public static DoctorConsultFragment newInstance(DoctorHomePageEntity expert, String oldConsultId) {
        DoctorConsultFragment instance = new DoctorConsultFragment();
        Bundle args = new Bundle();
        args.putSerializable("expert", expert);
        args.putString("KEY_OLD_CONSULT_ID", oldConsultId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Assigned before super.onCreateView, so the entity is already set if list setup starts
        // there.
        doctorEntity = (DoctorHomePageEntity) getArguments().getSerializable("expert");
        oldConsultId = getArguments().getString("KEY_OLD_CONSULT_ID");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public ThrowableLoader<List<ExpertConsultHistory>> onCreateLoader(int id, Bundle args) {
        // Loads one page of history per run and also sets the history block's visibility as a side
        // effect.
        return new ThrowableLoader<List<ExpertConsultHistory>>(getActivity(), items) {

            @Override
            public List<ExpertConsultHistory> loadData() throws OperationFailedException, IOException, JSONException {
                return loadHistoryPage();
            }

            public List<ExpertConsultHistory> loadHistoryPage() throws OperationFailedException, IOException, JSONException {
                // Asks for the page after the list's current page, e.g. page 1 while the current
                // page is 0.
                PageItemResult<ExpertConsultHistory> page = mStub.getExpertConsultHistory(getListView().getCurrentPage() + 1, pageSize, doctorEntity.getDoctorId());
                getListView().setTotalPageNumber(page.getTotalCount());
                // Hides the whole history block, not just the rows, when the server reports zero
                // pages.
                if (page.getTotalPageCount() > 0)
                    historyContainer.setVisibility(View.VISIBLE);
                else
                    historyContainer.setVisibility(View.GONE);
                return page.getItems();
            }
        };
    }

    @Override
    protected void onListViewReady(Activity activity, ListView listView) {
        super.onListViewReady(activity, listView);
        // The scrollbar overlays the content, so the headers keep their full width.
        getListView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setOnScrollYListener(this);
    }

    @Override
    protected String getEmptyText() {
        return "暂无历史问诊";
    }

    @Override
    protected BaseItemListAdapter<ExpertConsultHistory> createAdapter(List<ExpertConsultHistory> items) {
        // setupHeader must run before buildConsultHeader, because buildConsultHeader calls
        // headerView, which setupHeader assigns.
        getListView().setDividerHeight(0);
        setupHeader();
        setTopViews(buildConsultHeader(), null, null);
        return new DoctorConsultHistoryAdapter(getActivity(), items);
    }

    /**
     * Inflates the pinned header and keeps its views in fields for onScrollY and
     * onConsultTypeLoaded; all four consult entries and the price layout get this fragment as
     * their click listener.
     */
    private View buildConsultHeader() {
        View consultHeader = layoutInflater.inflate(R.layout.layout_doctor_consult_sticky_header, null);

        photoLayout = consultHeader.findViewById(R.id.photo_layout);
        priceLayout = consultHeader.findViewById(R.id.doctor_price);
        onlineBadge = (ImageView) consultHeader.findViewById(R.id.online_badge);
        doctorNameText = (TextView) consultHeader.findViewById(R.id.doctor_name);
        doctorPhoto = (ImageView) consultHeader.findViewById(R.id.doctor_photo);

        stickyPhotoLayout = consultHeader.findViewById(R.id.sticky_photo_layout);

        stickyBar = consultHeader.findViewById(R.id.sticky_bar);

        priceText1 = (TextView) consultHeader.findViewById(R.id.type1price);
        priceText2 = (TextView) consultHeader.findViewById(R.id.type2price);
        priceText3 = (TextView) consultHeader.findViewById(R.id.type3price);
        priceText4 = (TextView) consultHeader.findViewById(R.id.type4price);

        typeTitle1 = (TextView) consultHeader.findViewById(R.id.type1title);
        typeTitle2 = (TextView) consultHeader.findViewById(R.id.type2title);
        typeTitle3 = (TextView) consultHeader.findViewById(R.id.type3title);
        typeTitle4 = (TextView) consultHeader.findViewById(R.id.type4title);

        statusIcon1 = (ImageView) consultHeader.findViewById(R.id.type1status);
        statusIcon2 = (ImageView) consultHeader.findViewById(R.id.type2status);
        statusIcon3 = (ImageView) consultHeader.findViewById(R.id.type3status);
        statusIcon4 = (ImageView) consultHeader.findViewById(R.id.type4status);

        consultItem1 = consultHeader.findViewById(R.id.consult_item1);
        consultItem2 = consultHeader.findViewById(R.id.consult_item2);
        consultItem3 = consultHeader.findViewById(R.id.consult_item3);
        consultItem4 = consultHeader.findViewById(R.id.consult_item4);

        consultItem1.setOnClickListener(this);
        consultItem2.setOnClickListener(this);
        consultItem3.setOnClickListener(this);
        consultItem4.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        i imageLoader = i.a(getActivity());
        g decoratorOne = ImageDecoratorUtils.getDecoratorOne(getActivity());

        imageLoader.a(ThumbnailUtils.getThumbnail(doctorEntity.getDoctorPhoto()),
                doctorPhoto, decoratorOne);
        doctorNameText.setText(doctorEntity.getDoctorName());
        // The badge is driven by isOpenRecipe and shows only when it is true.
        onlineBadge.setVisibility(doctorEntity.isOpenRecipe() ? View.VISIBLE : View.GONE);

        // Measures with the current width and height as specs; the measured width goes to
        // headerView as its last hold width.
        photoLayout.measure(photoLayout.getWidth(), photoLayout.getHeight());
        int measuredWidth = photoLayout.getMeasuredWidth();

        headerView.setLastHoldWidth(measuredWidth);
        return consultHeader;
    }

    /**
     * Builds the list header, places a new configure fragment in its container with this fragment
     * as its consult-type listener, and adds the header to the list.
     */
    private void setupHeader() {

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_doctor_consult_header, null);
        headerView = (DoctorPageHeaderView) header.findViewById(R.id.common_header);
        // The 2 is passed through to bindDoctor unchanged.
        headerView.bindDoctor(doctorEntity, 2);

        historyContainer = (LinearLayout) header.findViewById(R.id.consult_history_container);
        configureContainer = header.findViewById(R.id.consult_configure_container);

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        consultConfigureFragment = DoctorConsultConfigureFragment.newInstance(doctorEntity, oldConsultId);
        consultConfigureFragment.setConsultTypeListener(this);
        trans.replace(R.id.consult_configure_container, consultConfigureFragment);
        // The commit is asynchronous, so onConsultTypeLoaded and getConsultType can only run once
        // the transaction has executed.
        trans.commit();

        getListView().addHeaderView(header);
        headerView.setOnClickListener(this);
    }

    /**
     * Treats a list that has headers as never empty. With no items but a header, it keeps the list
     * shown and calls onLoadFinished, so the doctor header stays visible. The empty view appears
     * only when the list has no header views at all.
     */
    @Override
    public PagedItemListFragment<ExpertConsultHistory> setListShown(boolean shown, boolean animate) {
        if (!isUsable())
            return this;
        if(shown == listShown) {
            if (shown) {
                if(items.isEmpty()&&getListView().getHeaderViewsCount()==0) {
                    hide(listView);
                    show(emptyView);
                } else if(items.isEmpty()) {
                    listView.onLoadFinished();
                } else {
                    hide(emptyView);
                    show(listView);
                }
            }
        } else {
            listShown = shown;
            if (shown) {
            if (items.isEmpty()&&getListView().getHeaderViewsCount()==0) {
                hide(progressBar);
                hide(listView);
                fadeIn(emptyView, animate);
                show(emptyView);
            } else {
                hide(progressBar);
                hide(emptyView);
                fadeIn(listView, animate);
                show(listView);
            }
            } else {
                hide(listView);
                hide(emptyView);
                show(progressBar);
            }
        }
        return this;
    }

    @Override
    public void onItemClick(ListView listView, View itemView, int position, long id) {
        super.onItemClick(listView, itemView, position, id);
        // The list's header (setupHeader's; the sticky one is pinned over the list) comes first,
        // so the item index is the position less the header count.
        if (position>=getListView().getHeaderViewsCount()){
            ExpertConsultHistory info = items.get(position-getListView().getHeaderViewsCount());
            // Uses whatever consult type the configure fragment holds when the row is tapped.
            Intent intent = ExpertConsultDetailActivity.createIntent(getActivity(), info.getReply(), consultConfigureFragment.getConsultType(), doctorEntity.getDoctorId(), doctorEntity.getDoctorUserId(), oldConsultId);
            startActivity(intent);
        }
    }

    // swaps the header photo and the sticky bar in and out as the list scrolls
    @Override
    public void onScrollY(int y) {
        // Scales the header photo first, then compares on-screen positions to pick which copy of
        // the photo and the configure block to show.
        headerView.updatePhotoScale(y);
        // Positions are measured on the first scroll callback, once layout has run; they are never
        // measured again.
        if (stickyBarBottomY == -1) {
            updateStickyBarPositions();
        }

        // Once the header photo has scrolled above the pinned photo's Y, the header photo hides
        // and both pinned photo layouts show, and the reverse while it is below.
        if (headerView.getPhotoY() < photoScreenY) {
            headerView.setPhotoVisible(View.INVISIBLE);
            photoLayout.setVisibility(View.VISIBLE);
            stickyPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            stickyPhotoLayout.setVisibility(View.INVISIBLE);
            headerView.setPhotoVisible(View.VISIBLE);
            photoLayout.setVisibility(View.INVISIBLE);
        }

        // When the configure block's bottom rises above the pinned bar's bottom, the pinned bar
        // takes over and the block turns invisible; INVISIBLE keeps its space, so list positions
        // don't jump.
        if (getConfigureBottomY() < stickyBarBottomY) {
            stickyBar.setVisibility(View.VISIBLE);
            configureContainer.setVisibility(View.INVISIBLE);
        } else {
            stickyBar.setVisibility(View.INVISIBLE);
            configureContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Records two screen positions: the top of the pinned photo and the bottom of the pinned bar.
     */
    private void updateStickyBarPositions() {
        int[] location = new int[2];
        doctorPhoto.getLocationOnScreen(location);
        photoScreenY = location[1];

        stickyBar.getLocationOnScreen(location);
        // Bottom equals the on-screen top plus the view's height; e.g. a top at 300 and a height
        // of 120 give 420.
        stickyBarBottomY = location[1]+stickyBar.getBottom() - stickyBar.getTop();

    }

    /**
     * Computes the configure container's bottom on screen the same way, once for each scroll
     * callback.
     */
    private int getConfigureBottomY(){
        int configBottom = 0;
        int[] location = new int[2];
        configureContainer.getLocationOnScreen(location);
        configBottom = location[1] + configureContainer.getBottom() - configureContainer.getTop();
        return configBottom;
    }

    /**
     * Each entry is tagged with its own request code, 21 to 24, which onActivityResult passes to
     * the configure fragment.
     */
    @Override
    public void onClick(View v) {
        DoctorConsultTypeEntity consultType = consultConfigureFragment.getConsultType();
        switch (v.getId()){
            case R.id.consult_item1:
                DotManager.getInstance().trackStatEvent(this,getActivity(), DoctorImageHomeActivity.class,"yszxzy_tw","1","207");
                startActivityForResult(DoctorImageHomeActivity.createIntent(getActivity(), doctorEntity, consultType, oldConsultId), 21);
                break;
            case R.id.consult_item2:
                DotManager.getInstance().trackStatEvent(this, getActivity(), DoctorPhoneHomeActivity.class,"yszxzy_dh","1","207");
                // The phone screen gets 1 when the consult type reports a reservation, otherwise
                // 0.
                startActivityForResult(DoctorPhoneHomeActivity.createIntent(getActivity(), doctorEntity, consultType.isPhoneReserved() ? 1 : 0), 22);
                break;
            case R.id.consult_item3: {
                String doctorUserId = doctorEntity.getDoctorUserId();
                // The video entry needs a non-empty doctor user id; without one it logs the event
                // with "2" and shows a toast instead.
                if(doctorUserId != null && doctorUserId.length() > 0) {
                    DotManager.getInstance().trackStatEvent(this,getActivity(), DoctorVideoHomeActivity.class,"yszxzy_sp","1","207");
                    startActivityForResult(DoctorVideoHomeActivity.createIntent(getActivity(), doctorEntity), 23);
                } else {
                    DotManager.getInstance().trackStatEvent(this,getActivity(), null,"yszxzy_sp","2","207");
                    ToastUtils.showTopToast(getActivity(), "该医生未开通视频问诊");
                }
                break;
            }
            case R.id.consult_item4: {
                String doctorUserId = doctorEntity.getDoctorUserId();
                if(doctorUserId != null && doctorUserId.length() > 0) {
                    // Same check as the video entry, but with no tracking event on either branch.
                    startActivityForResult(DoctorOnlineHomeActivity.createIntent(getActivity(), doctorEntity), 24);
                } else {
                    ToastUtils.showTopToast(getActivity(), "该医生未开通视频问诊");
                }
                break;
            }
            // Clicks on the price layout and on headerView also arrive here and do nothing.
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, is also passed to the configure fragment.
        consultConfigureFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called back by the configure fragment; entries 1 to 4 map to the image, phone, video and
     * online consult types in that order.
     */
    @Override
    public void onConsultTypeLoaded(DoctorConsultTypeEntity consultType) {
        bindConsultType(consultType.isImageConsultOpen(), consultType.getImageConsultPrice(), priceText1, typeTitle1, consultItem1, statusIcon1);
        bindConsultType(consultType.isPhoneConsultOpen(), consultType.getPhoneConsultPrice(), priceText2, typeTitle2, consultItem2, statusIcon2);
        bindConsultType(consultType.isVideoConsultOpen(), consultType.getVideoConsultPrice(), priceText3, typeTitle3, consultItem3, statusIcon3);
        bindConsultType(consultType.isOnlineConsultOpen(), consultType.getOnlineConsultPrice(), priceText4, typeTitle4, consultItem4, statusIcon4);
    }

    /**
     * A closed type gets empty price text, a non-clickable entry, the disabled title colour and a
     * visible status icon. An open type reverses all four.
     */
    private void bindConsultType(boolean enable, int price, TextView priceText, TextView title, View priceLayout,
                                 ImageView statusIcon){
        if(!enable){
            priceText.setText("");
            priceLayout.setClickable(false);
            title.setTextColor(getResources().getColor(R.color.doctor_price_disabled));
            statusIcon.setVisibility(View.VISIBLE);

        } else{
            // The price is divided by 100 and followed by 元, e.g. 1500 shows 15.0元; zero or a
            // negative value shows 0元.
            priceText.setText(Html.fromHtml(
                    (  price > 0)?
                            "<big>"+ price / 100.0f +"</big>元":
                            "<big>0</big>元"
                )
            );
            priceLayout.setClickable(true);
            title.setTextColor(getResources().getColor(R.color.text_dark_1));
            statusIcon.setVisibility(View.GONE);
        }
    }
}
