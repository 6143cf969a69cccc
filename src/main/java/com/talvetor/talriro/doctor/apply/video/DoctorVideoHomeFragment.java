/*
 * Shows a doctor's video consultation home page: a list header with the doctor's profile, the
 * video consult count and a schedule entry, followed by paged comments. newInstance puts the
 * doctor in the arguments and onCreate reads it back. createAdapter builds the header before
 * returning the adapter, and the header views it stores in fields are later filled by
 * showSchedule, showConsultCount, onHoldChanged and updateArrowIcon. Comments come from the loader
 * made in onCreateLoader, and the count comes from a task started in onViewCreated. setListShown
 * chooses between the progress, empty and list views, and holding the list swaps the header
 * content for a pinned schedule bar.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;

import java.util.List;

public class DoctorVideoHomeFragment extends PagedItemListFragment<Comment> implements View.OnClickListener,
        PagedItemListView$IHoldListener {
    private final int pageSize = 10;
    @Inject
    ITalriroServerStub mStub;
    /**
     * Set in onCreate from the arguments. The header setup, count request, loader and schedule
     * launch all read it, so it must be set before any of them runs.
     */
    DoctorHomePageEntity doctor;
    /**
     * Package-visible so the comment loader can show or hide the total-count line and set its
     * text.
     */
    TextView totalCountView;
    private LinearLayout contentLayout;
    private TextView consultCountView;
    private i imageLoader;
    private ImageView avatarView, scheduleIcon, arrowIcon;
    private TextView dateView, nameView, titleView, countView, feeView, timeRangeView, scheduleTimeView, departmentView,
            levelView, priceView, scheduleCountView, scheduleNameView;
    private LinearLayout tabBar, scheduleBar, emptyView;

    /**
     * 创建Fragment
     *
     * @return DoctorVideoHomeFragment 返回视频首页Fragment
     */
    public static DoctorVideoHomeFragment newInstance(DoctorHomePageEntity doctor) {
        DoctorVideoHomeFragment fragment = new DoctorVideoHomeFragment();
        Bundle bundle = new Bundle();
        // Stored under "doctorEntity", the same key onCreate reads.
        bundle.putSerializable("doctorEntity", doctor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments rather than a constructor field lets the doctor survive the
        // system recreating the fragment.
        doctor = (DoctorHomePageEntity) getArguments().getSerializable("doctorEntity");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent selector removes the pressed highlight from rows.
        getListView().setSelector(getResources().getDrawable(android.R.color.transparent));
        // The listener for this request writes into consultCountView, so the header must exist by
        // the time the result arrives.
        loadConsultCount();
    }

    private void loadConsultCount() {
        DoctorVideoHomeFragment$1 listener = new DoctorVideoHomeFragment$1(this);

        try {
            // The request uses the doctor's user id, not the doctor id that the comment request
            // uses. Any exception while building or starting the task is printed, and the count
            // line stays unset.
            new GetConsultCountEntityTask(getActivity(), new Long(doctor.getDoctorUserId()), listener)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showConsultCount(ConsultCountEntity item) {
        // The video count is the only value formatted into consult_count_text.
        consultCountView.setText(getString(R.string.consult_count_text, item.getVideoCount()));
    }

    @Override
    public ThrowableLoader<List<Comment>> onCreateLoader(int id, Bundle args) {
        // The loader receives the fragment's current items list along with the activity.
        return new DoctorVideoHomeFragment$2(this, getActivity(), items);
    }


    /**
     * Fills both the header's schedule row and the pinned schedule bar from one entry, so both
     * show the same time range and remaining count. feeView receives the weekday derived from the
     * entry's date.
     */
    public void showSchedule(VideoScheduleEntity.ScheduleEntity item) {
        dateView.setText(item.getDateText());
        feeView.setText(FormatUtils.getWeekday(item.getDate()));
        String timeRange = item.getStartTime() + " - " + item.getEndTime();
        timeRangeView.setText(timeRange);
        // Appending "" makes the count text. Passing the int alone would make setText treat it as
        // a string resource id.
        countView.setText(item.getRemainCount() + "");
        scheduleTimeView.setText(timeRange);
        scheduleCountView.setText(getString(R.string.remain_count, item.getRemainCount()));
    }

    @Override
    protected void setupListView(Activity activity, ListView listView) {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        super.setupListView(activity, listView);

    }

    @Override
    protected BaseItemListAdapter<Comment> createAdapter(List<Comment> items) {
        // The header is built before the adapter because setHoldViews needs scheduleBar and
        // tabBar, and both come from initHeaderViews.
        initHeaderViews();
        // Registers scheduleBar and tabBar as the hold views, with this fragment as the listener
        // that receives onHoldChanged.
        setHoldViews(scheduleBar, tabBar, this);
        return new ConsultCommentListAdapter(getActivity(), items);
    }

    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent. It is attached as a list header at the end of this method.
        View header = inflater.inflate(R.layout.video_oncall_home_header, null);
        contentLayout = (LinearLayout) header.findViewById(R.id.content_layout);
        avatarView = (ImageView) header.findViewById(R.id.avatar);
        nameView = (TextView) header.findViewById(R.id.name);
        titleView = (TextView) header.findViewById(R.id.titles);
        departmentView = (TextView) header.findViewById(R.id.department);
        levelView = (TextView) header.findViewById(R.id.doctor_level);
        priceView = (TextView) header.findViewById(R.id.dept);
        consultCountView = (TextView) header.findViewById(R.id.consult_count);
        countView = (TextView) header.findViewById(R.id.avai_count);
        arrowIcon = (ImageView) header.findViewById(R.id.icon_arrow);
        totalCountView = (TextView) header.findViewById(R.id.total_count);

        //schedule button;
        header.findViewById(R.id.find_schedule).setOnClickListener(this);
        dateView = (TextView) header.findViewById(R.id.date);
        feeView = (TextView) header.findViewById(R.id.fee_text);
        timeRangeView = (TextView) header.findViewById(R.id.time_range);

        tabBar = (LinearLayout) header.findViewById(R.id.tab_bar);
        emptyView = (LinearLayout) header.findViewById(R.id.comment_empty_view);

        // The pinned schedule bar is inflated separately from the header and handed to
        // setHoldViews instead of being added to the list.
        scheduleBar = (LinearLayout) inflater.inflate(R.layout.panned_list_view_submenu, null);
        // Clicks reach onClick, which opens the schedule when the bar's id is schedule_bar.
        scheduleBar.setOnClickListener(this);
        scheduleCountView = (TextView) scheduleBar.findViewById(R.id.submenu_avai_count);
        scheduleTimeView = (TextView) scheduleBar.findViewById(R.id.submenu_time_range);
        scheduleIcon = (ImageView) scheduleBar.findViewById(R.id.face_photo);
        scheduleNameView = (TextView) scheduleBar.findViewById(R.id.submenu_name);

        ImageView imageBadge = (ImageView) header.findViewById(R.id.image_recipe);

        //set custom font;
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DS-DIGI.TTF");
        scheduleTimeView.setTypeface(myFont);
        timeRangeView.setTypeface(myFont);

        // The animated drawable becomes the count line's background. One-shot is turned off before
        // start, so it loops.
        GIFDrawable consultCountDrawable = new GIFDrawable();
        consultCountDrawable.loadGif(getActivity(), 2131099651);
        consultCountView.setBackgroundDrawable(consultCountDrawable);
        consultCountDrawable.setOneShot(false);
        consultCountDrawable.start();

        imageLoader = i.a(getActivity());
        imageLoader.a(ThumbnailUtils.getThumbnailUrl(doctor.getDoctorPhoto()),
                avatarView, ImageDecoratorUtils.getDecoratorOne(getActivity()));
        imageLoader.a(ThumbnailUtils.getThumbnailUrl(doctor.getDoctorPhoto()),
                scheduleIcon, ImageDecoratorUtils.getDecoratorOne(getActivity()));
        scheduleNameView.setText(doctor.getDoctorName());

        nameView.setText(doctor.getDoctorName());
        titleView.setText(doctor.getDoctorTechnicalTitle() + "  " + doctor.getDoctorAcademicTitle());
        departmentView.setText(doctor.getDeptName());
        levelView.setText(doctor.getHospitalName());
        priceView.setText(doctor.getDeptName());
        // The recipe badge shows only when isOpenRecipe is true.
        imageBadge.setVisibility(doctor.isOpenRecipe() ? View.VISIBLE : View.GONE);
        // Added with null data and as not selectable, so tapping the header selects no row. From
        // here on getHeaderViewsCount is nonzero, and setListShown relies on that.
        getListView().addHeaderView(header, null, false);
    }

    @Override
    public void onClick(View v) {
        // Both ids open the schedule screen; a click from any other view is ignored.
        switch (v.getId()) {
            case R.id.find_schedule:
            case R.id.schedule_bar:
                openSchedule();
                break;
        }
    }

    private void openSchedule() {
        // The schedule screen is given the doctor id and the doctor name.
        startActivity(VideoConsultScheduleActivity.createIntent(getActivity(),
                doctor.getDoctorId(), doctor.getDoctorName()));
    }

    // switches between the progress, empty and list views; the header keeps the list visible when there are no comments
    @Override
    public PagedItemListFragment<Comment> setListShown(boolean shown, boolean anim) {
        // When isUsable is false, nothing is touched and the fragment is returned as is.
        if (!isUsable())
            return this;

        // With the state unchanged, only the shown case does work. It picks between the empty view
        // and the list again, so a reload that keeps the list visible still reflects the new
        // items.
        if (shown == listShown) {
            if (shown == true) {
                // The header count is 0 only before initHeaderViews runs. Once the header exists,
                // no comments show the header's own empty view instead of emptyView.
                if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                    hide(listView);
                    show(emptyView);
                } else if (items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.onLoadFinished();
                } else {
                    emptyView.setVisibility(View.GONE);
                    hide(emptyView);
                    show(listView);
                }
            }
            return this;
        }

        // The new state is recorded before any view changes.
        listShown = shown;
        if (shown == true) {
            if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                hide(progressBar);
                hide(listView);
                fadeIn(emptyView, anim);
                show(emptyView);
            } else {
                if (items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                hide(progressBar);
                // super.emptyView is the base fragment's own empty view, separate from this
                // class's header emptyView. It is hidden whenever the list is shown with a header
                // or items.
                hide(super.emptyView);
                fadeIn(listView, anim);
                show(listView);
            }
        } else {
            // Going to not-shown hides the list and emptyView and leaves only the progress bar
            // visible.
            hide(listView);
            hide(emptyView);
            show(progressBar);
        }
        return this;
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    public void onHoldChanged(boolean isHolding) {
        // contentLayout is set INVISIBLE rather than GONE while holding, so the header keeps its
        // space while the pinned bar shows.
        if (isHolding) {
            scheduleBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            scheduleBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateArrowIcon(int header_state) {
        // Only state 1 shows the up arrow. Every other value, including 0 and negative values,
        // shows the down arrow.
        if (header_state == 1) {
            arrowIcon.setImageResource(R.drawable.panned_list_view_header_arrow_up);
        } else {
            arrowIcon.setImageResource(R.drawable.panned_list_view_header_arrow_down);
        }
    }

}
