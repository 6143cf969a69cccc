/*
 * Shows a doctor's phone-consultation home page: the doctor's comments, loaded ten per page, under
 * a header with the doctor's details and a bar showing a bookable phone-consult slot, plus a popup
 * for choosing another day and time. Background tasks fill the page: the consult count and the day
 * list start in onViewCreated, and the late schedule reloads on every onStart. The chosen slot is
 * held across lateSchedule, selectedSchedule, selectedTime and the selected day and time views,
 * and each new choice is passed to the host DoctorPhoneHomeActivity through setScheduleInfo.
 * Opening the popup tilts a snapshot of the page with a rotation animation, and dismissing it
 * tilts the snapshot back before the real list reappears.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.common.view.PopWindowScheduleDialog;
import com.talvetor.talriro.common.view.PopWindowScheduleDialog$PopWindListener;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask.GetConsultCountEntityListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectExtra;

public class DoctorPhoneHomeFragment extends PagedItemListFragment<Comment>
        implements View.OnClickListener, PagedItemListView$IHoldListener {

    /**
     * Server stub used only by the comment loader in createLoader.
     */
    @Inject
    ITalriroServerStub mStub;
    /**
     * Every task, the header and the comment loader read the doctor's ids, photo and names from
     * this entity, so it must be present before onViewCreated runs.
     */
    @InjectExtra("doctorEntity")
    DoctorHomePageEntity doctorEntity;

    private LinearLayout listHeaderLayout;
    private LinearLayout scheduleHeaderLayout;
    private View scheduleClickArea;
    private LinearLayout placeholderLayout;
    private LinearLayout emptyHintLayout;

    private ImageView avatarImage;
    private TextView scheduleDoctorName;
    private TextView lateTimeText;
    private TextView lateFeeText;
    private TextView lateTimeLabel;
    private ImageView arrowImage;

    private ImageView doctorAvatar;
    private TextView doctorNameView;
    private TextView doctorTitleView;
    private TextView departmentView;
    private TextView serviceTextView;
    private TextView consultCountText;
    private TextView consultPriceText;
    TextView commentCountText;

    private TextView lateTimeTitle;
    private TextView lateFeeValue;
    private TextView lateTimeValue;

    ImageView animationImage;

    LayoutInflater inflater;
    private i imageLoader;

    PopWindowScheduleDialog scheduleDialog;

    /**
     * First schedule returned by the late-schedule task, or null when there is none;
     * populateDayViews matches its date to preselect a day, and showNoSchedule sets it back to
     * null.
     */
    private PhoneConsultLateScheduleEntity.Schedules lateSchedule;
    /**
     * Day whose times fill the popup; set by populateDayViews and by day taps, and read by
     * showSelectedTime.
     */
    PhoneConsultScheduleListEntity selectedSchedule;
    /**
     * Time marked with the tick in the popup; set from lateSchedule, from the first drawn row when
     * unset, or from a tap, and converted for callers by getSelectedSchedule.
     */
    PhoneConsultScheduleListEntity.ScheduleTime selectedTime;

    /**
     * Day and time views drawn as selected, kept so the next choice can clear them.
     */
    View selectedDayView;
    View selectedTimeView;

    View contentView;

    /**
     * True from the moment the popup opens until it is dismissed; the animation listener reads it
     * to tell the opening tilt from the closing one.
     */
    boolean isExpanded;

    private final int pageSize = 10;

    /**
     * One animation serves both directions; toggleAnimation and onDismiss set its from and to
     * angles before each start.
     */
    RotationAnim rotationAnim = new RotationAnim();

    /**
     * The popup receives this list instance in setupSchedulePopup, so it is cleared and refilled
     * in place, never replaced, and the popup is then told through notifyDaysChanged.
     */
    private ArrayList<View> dayViews = new ArrayList<View>();

    /**
     * TimeAdapter holds this same list, so populateTimeSlots refills it in place and then calls
     * notifyTimesChanged.
     */
    private List<PhoneConsultScheduleListEntity.ScheduleTime> timeSlots = new ArrayList<PhoneConsultScheduleListEntity.ScheduleTime>();

    ScheduleDayOnClickListener dayClickListener = new ScheduleDayOnClickListener();

    /**
     * The entity goes into the arguments under the key the injected doctorEntity field names.
     */
    public static DoctorPhoneHomeFragment newInstance(DoctorHomePageEntity doctorEntity) {
        DoctorPhoneHomeFragment fragment = new DoctorPhoneHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctorEntity", doctorEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // The loader object and inflater are stored here because buildHeaderView, populateDayViews
        // and TimeAdapter all use them.
        imageLoader = i.a(getActivity());
        inflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because a fragment's returned view is attached by the framework.
        return LayoutInflater.from(getActivity()).inflate(R.layout.doctor_home_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupAnimation();

        // The popup must exist before loadScheduleData starts, since the day-list callback calls
        // scheduleDialog.notifyDaysChanged and populateTimeSlots calls notifyTimesChanged.
        setupSchedulePopup();

        animationImage = (ImageView) view.findViewById(R.id.animation_image);

        contentView = view.findViewById(R.id.doctor_home);
        // A transparent selector means tapping a comment row draws no highlight.
        getListView().setSelector(getResources().getDrawable(android.R.color.transparent));

        loadScheduleData();
    }

    /**
     * Starts the consult-count and day-list tasks for the doctor's user id; both onError methods
     * are empty, so a failed load leaves the header and the popup as they were.
     */
    private void loadScheduleData() {
        GetPhoneConsultScheduleListTask.GetPhoneConsultScheduleListListener listener =
                new GetPhoneConsultScheduleListTask.GetPhoneConsultScheduleListListener() {
                    @Override
                    public void onScheduleListLoaded(List<PhoneConsultScheduleListEntity> scheduleList) {
                        // Whether a day is preselected by date or the first day is taken depends
                        // on whether showLateSchedule has already stored lateSchedule when this
                        // result arrives.
                        populateDayViews(scheduleList);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                };

        GetConsultCountEntityTask.GetConsultCountEntityListener consultListener =
                new GetConsultCountEntityTask.GetConsultCountEntityListener() {
                    @Override
                    public void onEntityLoaded(ConsultCountEntity entity) {
                        showConsultCount(entity);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                };
        // Only exceptions thrown while building or starting the tasks land here, and they are just
        // printed.
        try {
            new GetConsultCountEntityTask(getActivity(), new Long(doctorEntity.getDoctorUserId()),
                    consultListener).execute();

            new GetPhoneConsultScheduleListTask(getActivity(), new Long(doctorEntity.getDoctorUserId()),
                    listener).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in every onStart makes a return to this page refresh the slot shown in the
        // header.
        reloadLateSchedule();
    }

    public void reloadLateSchedule() {
        GetPhoneConsultLateScheduleTask.GetPhoneConsultLateScheduleListener lateScheduleListener =
                new GetPhoneConsultLateScheduleTask.GetPhoneConsultLateScheduleListener() {
                    @Override
                    public void onScheduleLoaded(PhoneConsultLateScheduleEntity entity, boolean isFull) {
                        // Results that arrive while isUsable() is false are dropped; the calls
                        // that follow touch header views and the host activity.
                        if (!isUsable()) {
                            return;
                        }
                        showLateSchedule(entity, isFull);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        if (!isUsable()) {
                            return;
                        }
                        // A failed load is shown as "no schedule", never as "full".
                        showNoSchedule(false);
                    }
                };

        new GetPhoneConsultLateScheduleTask(getActivity(), new Long(doctorEntity.getDoctorUserId()),
                lateScheduleListener).execute();
    }

    private void setupAnimation() {
        rotationAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only the opening run swaps the list for the snapshot and greys the background;
                // the closing run changes nothing at its start, so the snapshot stays visible
                // while it tilts back.
                if (isExpanded) {
                    getListView().setVisibility(View.INVISIBLE);
                    animationImage.setVisibility(View.VISIBLE);
                    contentView.setBackgroundColor(getResources().getColor(R.color.popviewGrey));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the closing run restores the list, releases the snapshot bitmap from the
                // image view and resets the background to white.
                if (!isExpanded) {
                    getListView().setVisibility(View.VISIBLE);
                    animationImage.setImageBitmap(null);
                    animationImage.setVisibility(View.GONE);
                    contentView.setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The pivot is the top centre of the snapshot: for a width of 1080 the pivot is (540, 0),
        // and integer division gives 540 for 1081 as well, so the page swings about the middle of
        // its top edge.
        final int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        rotationAnim.setPivotX(screenWidth / 2);
        rotationAnim.setPivotY(0.0F);
    }

    protected void showConsultCount(ConsultCountEntity entity) {
        // The phone-consult count is formatted into the consultCount string resource.
        consultCountText.setText(getString(R.string.consultCount, entity.getPhoneCount()));
    }

    private void showLateSchedule(PhoneConsultLateScheduleEntity entity, boolean isFull) {
        List<PhoneConsultLateScheduleEntity.Schedules> schedules = entity.getSchedules();
        // Only the first schedule is used; a null or empty list falls through to showNoSchedule,
        // keeping the task's isFull flag.
        if (schedules != null && schedules.size() > 0) {
            lateSchedule = schedules.get(0);
            // Deriving selectedTime from the same schedule lets the popup tick this slot when its
            // rows are drawn.
            selectedTime = PhoneConsultScheduleListEntity.ScheduleTime.fromSchedules(lateSchedule);

            // Restores the time, arrow and click listeners that showNoSchedule may have removed on
            // an earlier load.
            showLateScheduleVisible();

            // Date, weekday and time are written twice, to the header inside the list and to the
            // separate hold bar, so both copies show the same slot.
            lateTimeText.setText(lateSchedule.getDate());
            lateFeeText.setText(FormatUtils.getWeekdayByIndex(lateSchedule.getWeekDay()));

            lateTimeLabel.setText(lateSchedule.getTime());
            lateTimeTitle.setText(lateSchedule.getDate());
            lateFeeValue.setText(FormatUtils.getWeekdayByIndex(lateSchedule.getWeekDay()));
            lateTimeValue.setText(lateSchedule.getTime());

            ((DoctorPhoneHomeActivity) getActivity()).setScheduleInfo(lateSchedule, true);

        } else {
            showNoSchedule(isFull);
        }
    }

    /**
     * The reverse of the first part of showNoSchedule: the time and arrow become visible and both
     * the header area and the hold bar open the popup again.
     */
    private void showLateScheduleVisible() {
        lateTimeLabel.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        scheduleClickArea.setOnClickListener(this);
        scheduleHeaderLayout.setOnClickListener(this);
    }

    /**
     * Clicks on the schedule bar are removed so the dialog cannot open. isFull chooses between the
     * "full" text and the "no schedule" text. The slot of an earlier load is dropped, with its
     * weekday and time, so a page returned to reads as one opened afresh.
     */
    private void showNoSchedule(boolean isFull) {
        scheduleClickArea.setOnClickListener(null);
        scheduleHeaderLayout.setOnClickListener(null);
        lateTimeLabel.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        scheduleClickArea.setBackgroundResource(2131493328);
        if (isFull) {
            lateTimeText.setText("-咨询名额已满-");
            lateTimeTitle.setText("-咨询名额已满-");
        } else {
            lateTimeText.setText("-暂无可预约排班-");
            lateTimeTitle.setText("-暂无可预约排班-");
        }
        // lateSchedule is cleared before the activity call, so the activity receives null together
        // with the isFull flag.
        lateSchedule = null;
        lateFeeText.setText("");
        lateFeeValue.setText("");
        lateTimeValue.setText("");
        ((DoctorPhoneHomeActivity) getActivity()).setScheduleInfo(lateSchedule, isFull);
    }

    /**
     * Builds one day view per schedule, with text "date<TAB>weekday", and tags it with its entity
     * so ScheduleDayOnClickListener can read it back; a null list leaves the previous days
     * untouched.
     */
    private void populateDayViews(List<PhoneConsultScheduleListEntity> scheduleList) {
        if (scheduleList != null) {
            dayViews.clear();
            for (int i = 0; i < scheduleList.size(); i++) {
                PhoneConsultScheduleListEntity schedule = scheduleList.get(i);
                TextView dayView = (TextView) inflater.inflate(R.layout.schedule_day_layout, null);
                dayView.setText(schedule.getScheduleDate() + "\t" + FormatUtils.getWeekdayByIndex(schedule.getWeekDay()));

                // With a known late schedule, the day whose date string equals its date is
                // selected and its times loaded; if no date matches, no day is selected and the
                // time list keeps its earlier contents.
                if (lateSchedule != null) {
                    if (schedule.getScheduleDate() != null && schedule.getScheduleDate().equals(lateSchedule.getDate())) {
                        selectedSchedule = schedule;
                        selectedDayView = dayView;
                        dayView.setSelected(true);
                        populateTimeSlots(schedule.getSchedules());
                    }
                } else {
                    // Without a late schedule the first day is selected.
                    if (i == 0) {
                        selectedSchedule = schedule;
                        selectedDayView = dayView;
                        dayView.setSelected(true);
                        populateTimeSlots(schedule.getSchedules());
                    }
                }
                dayView.setTag(schedule);
                dayView.setOnClickListener(dayClickListener);
                dayViews.add(dayView);
            }
            // Called once after the loop, so the popup redraws the full day list at once.
            scheduleDialog.notifyDaysChanged();
        }
    }

    /**
     * The adapter is given the timeSlots list itself, and taps on its rows go to
     * ScheduleOnItemClickListener.
     */
    private void setupSchedulePopup() {
        TimeAdapter adapter = new TimeAdapter(getActivity(), timeSlots);
        scheduleDialog = new PopWindowScheduleDialog(getActivity(), dayViews, adapter, new HomePopWindowListener());
        scheduleDialog.getTimeListView().setOnItemClickListener(new ScheduleOnItemClickListener());
    }

    /**
     * Refills the shared time list for one day; a null list leaves it empty, and padding entries
     * are appended to the day entity's own list.
     */
    private void populateTimeSlots(List<PhoneConsultScheduleListEntity.ScheduleTime> schedules) {
        timeSlots.clear();
        // 不足 20 个时段时用空时段补齐
        if (schedules != null && schedules.size() < 20) {
            // For 6 real times, 14 entries with id -1 and empty text are added, giving 20 rows; a
            // list of 20 or more is left as is, so a day opened again finds 20 entries and adds
            // none.
            int restSize = 20 - schedules.size();
            for (int i = 0; i < restSize; i++) {
                PhoneConsultScheduleListEntity.ScheduleTime time = new PhoneConsultScheduleListEntity.ScheduleTime();
                time.setId(-1L);
                time.setTime("");
                schedules.add(time);
            }
        }
        if (schedules != null) {
            timeSlots.addAll(schedules);
        }
        scheduleDialog.notifyTimesChanged();
    }

    @Override
    public ThrowableLoader<List<Comment>> createLoader(int id, Bundle args) {
        // Each load asks for the page after the list view's current page, with pageSize rows and a
        // filter list holding the single value 1, and passes the server's page and record totals
        // to the list view before returning this page's rows.
        return new ThrowableLoader<List<Comment>>(getActivity(), items) {
            @Override
            public List<Comment> loadData() throws OperationFailedException, IOException, ParseException, JSONException {
                List<Integer> filter = new ArrayList<Integer>();
                filter.add(Integer.valueOf(1));
                final ResultListEntity commentResultList = mStub.getComments(doctorEntity.getDoctorId(),
                        pageSize, getListView().getCurrentPage() + 1, filter);
                listView.setTotalPageNumber(commentResultList.getPageCount());
                listView.setRecordCount(commentResultList.getTotalCount());

                // The comment count label appears only when the server reports at least one page.
                // The change is posted to the label, so it runs on the main thread.
                commentCountText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (commentResultList.getPageCount() > 0) {
                            commentCountText.setVisibility(View.VISIBLE);
                            commentCountText.setText(getResources().getString(R.string.total_comment, "" + commentResultList.getTotalCount()));
                        } else {
                            commentCountText.setVisibility(View.GONE);
                        }
                    }
                });
                return commentResultList.getResult();
            }
        };
    }

    /**
     * Shows a time picked in the popup together with the selected day in both header copies;
     * selectedSchedule must already be set, which a day selection ensures.
     */
    private void showSelectedTime(PhoneConsultScheduleListEntity.ScheduleTime time) {
        lateTimeText.setText(selectedSchedule.getScheduleDate());
        lateFeeText.setText(FormatUtils.getWeekdayByIndex(selectedSchedule.getWeekDay()));
        lateTimeLabel.setText(time.getTime());

        lateTimeTitle.setText(selectedSchedule.getScheduleDate());
        lateFeeValue.setText(FormatUtils.getWeekdayByIndex(selectedSchedule.getWeekDay()));
        lateTimeValue.setText(time.getTime());
    }

    @Override
    protected void configureList(Activity activity, ListView lv) {
        // Dividers and the scroll bar are turned off before the base class configures the list.
        lv.setDivider(null);
        lv.setVerticalScrollBarEnabled(false);
        super.configureList(activity, lv);
    }

    @Override
    protected BaseItemListAdapter<Comment> createAdapter(List<Comment> entities) {
        // The header is built here, then scheduleHeaderLayout is registered as the hold view for
        // listHeaderLayout, with this fragment receiving onHoldChanged.
        buildHeaderView();
        setHoldViews(scheduleHeaderLayout, listHeaderLayout, this);
        return new ConsultCommentListAdapter(getActivity(), entities);
    }

    @Override
    protected String getEmptyText() {
        // No empty text is shown; the empty case is handled through emptyHintLayout in
        // setListShown.
        return "";
    }

    /**
     * Inflates two separate layouts: the list header, which scrolls with the comments, and the
     * schedule bar, which is not added here but handed to setHoldViews; both carry click listeners
     * that lead to onClick.
     */
    private void buildHeaderView() {
        LayoutInflater myInflater = LayoutInflater.from(getActivity());
        View headerView = myInflater.inflate(R.layout.doctor_home_page_list_header, null);

        doctorAvatar = (ImageView) headerView.findViewById(R.id.doctor_photo);
        doctorNameView = (TextView) headerView.findViewById(R.id.doctor_name);
        doctorTitleView = (TextView) headerView.findViewById(R.id.doctor_title);
        departmentView = (TextView) headerView.findViewById(R.id.department);
        serviceTextView = (TextView) headerView.findViewById(R.id.service_text);
        consultPriceText = (TextView) headerView.findViewById(R.id.consult_price);
        consultCountText = (TextView) headerView.findViewById(R.id.consult_count);
        scheduleClickArea = headerView.findViewById(R.id.schedule_layout_wrapper);
        scheduleClickArea.setOnClickListener(this);

        lateTimeText = (TextView) headerView.findViewById(R.id.late_time_schedule_text);
        lateFeeText = (TextView) headerView.findViewById(R.id.late_time_fee);
        lateTimeLabel = (TextView) headerView.findViewById(R.id.late_time_schedule_time);
        placeholderLayout = (LinearLayout) headerView.findViewById(R.id.swap_header_layout);
        listHeaderLayout = (LinearLayout) headerView.findViewById(R.id.list_header_layout);
        commentCountText = (TextView) headerView.findViewById(R.id.comment_title);

        emptyHintLayout = (LinearLayout) headerView.findViewById(R.id.empty_hint);

        scheduleHeaderLayout = (LinearLayout) myInflater.inflate(R.layout.doctor_schedule_layout, null);
        scheduleHeaderLayout.setOnClickListener(this);

        lateTimeTitle = (TextView) scheduleHeaderLayout.findViewById(R.id.late_time_schedule_title);
        lateFeeValue = (TextView) scheduleHeaderLayout.findViewById(R.id.late_time_fee_value);
        lateTimeValue = (TextView) scheduleHeaderLayout.findViewById(R.id.late_time_schedule_time_value);

        avatarImage = (ImageView) scheduleHeaderLayout.findViewById(R.id.late_time_avatar);
        scheduleDoctorName = (TextView) scheduleHeaderLayout.findViewById(R.id.late_time_doctor);
        arrowImage = (ImageView) scheduleHeaderLayout.findViewById(R.id.schedule_arrow);

        ImageView openRecipeTag = (ImageView) headerView.findViewById(R.id.open_recipe_tag);

        // The DS-DIGI font from the assets is applied to the two views that show the slot's time.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DS-DIGI.TTF");
        lateTimeValue.setTypeface(font);
        lateTimeLabel.setTypeface(font);

        // A looping GIF is set as the consult-count background and started at once.
        GIFDrawable gifDrawable = new GIFDrawable();
        gifDrawable.loadGif(getActivity(), R.drawable.consult_count);
        consultCountText.setBackgroundDrawable(gifDrawable);
        gifDrawable.setOneShot(false);
        gifDrawable.start();

        // The same thumbnail URL is loaded into the header avatar and the hold-bar avatar.
        imageLoader.a(ThumbnailUtils.toThumbnailUrl(doctorEntity.getDoctorPhoto()),
                doctorAvatar, ImageDecoratorUtils.getDecoratorOne(getActivity()));
        imageLoader.a(ThumbnailUtils.toThumbnailUrl(doctorEntity.getDoctorPhoto()),
                avatarImage, ImageDecoratorUtils.getDecoratorOne(getActivity()));

        scheduleDoctorName.setText(doctorEntity.getDoctorName());
        doctorNameView.setText(doctorEntity.getDoctorName());
        doctorTitleView.setText(doctorEntity.getDoctorTechnicalTitle() + "  " + doctorEntity.getDoctorAcademicTitle());

        departmentView.setText(doctorEntity.getDeptName());
        serviceTextView.setText(doctorEntity.getHospitalName());
        consultPriceText.setText(doctorEntity.getDeptName());
        openRecipeTag.setVisibility(doctorEntity.isOpenRecipe() ? View.VISIBLE : View.GONE);

        // The header is added as not selectable, and its presence makes getHeaderViewsCount
        // non-zero, which setListShown relies on.
        getListView().addHeaderView(headerView, null, false);
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the two schedule ids open the popup; any other id is ignored.
        switch (v.getId()) {
            case R.id.schedule_layout:
            case R.id.schedule_layout_wrapper:
                toggleAnimation();
                break;
        }
    }

    /**
     * Only opens: when isExpanded is already true nothing happens, and closing runs through the
     * popup's dismiss and HomePopWindowListener.onDismiss.
     */
    private void toggleAnimation() {
        synchronized (this) {
            if (!isExpanded) {
                isExpanded = true;
                rotationAnim.setFromDegrees(0.0F);
                rotationAnim.setToDegrees(rotationStartDegrees);

                // The page is snapshotted from its drawing cache into animationImage, so the tilt
                // moves a still image while the list itself is hidden by the start listener.
                contentView.buildDrawingCache();
                Bitmap bitmap = contentView.getDrawingCache();
                animationImage.setImageBitmap(bitmap);

                // setImageBitmap leaves a BitmapDrawable in the view, which makes the cast hold;
                // anti-aliasing smooths the edges of the rotated image.
                BitmapDrawable drawable = (BitmapDrawable) animationImage.getDrawable();
                drawable.setAntiAlias(true);
                animationImage.startAnimation(rotationAnim);
                scheduleDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the drawing cache built when the popup was opened.
        contentView.destroyDrawingCache();
    }

    /**
     * Angle in degrees at which the opening tilt ends and the closing tilt begins.
     */
    float rotationStartDegrees = -3;

    class HomePopWindowListener implements PopWindowScheduleDialog$PopWindListener {

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
            // isExpanded is cleared before the animation starts, so the end listener restores the
            // list; the rotation runs from -3 back to 0 degrees.
            isExpanded = false;
            rotationAnim.setFromDegrees(rotationStartDegrees);
            rotationAnim.setToDegrees(0.0F);

            BitmapDrawable drawable = (BitmapDrawable) animationImage.getDrawable();
            drawable.setAntiAlias(true);
            animationImage.startAnimation(rotationAnim);
        }

    }

    @Override
    public PagedItemListFragment<Comment> setListShown(boolean shown, boolean needAnimation) {
        // Calls made while isUsable() is false change nothing and return this.
        if (!isUsable()) {
            return this;
        }

        // When the shown state is unchanged, only the visible view is refreshed, with no
        // progress-bar change and no fade.
        if (shown == listShown) {
            if (shown) {
                // Because buildHeaderView adds a header, zero comments still keep the list
                // visible: with 0 items and 1 header the hint inside the header appears and
                // listView.onLoadComplete is called.
                if (!items.isEmpty() || getListView().getHeaderViewsCount() != 0) {
                    if (items.isEmpty()) {
                        emptyHintLayout.setVisibility(View.VISIBLE);
                        listView.onLoadComplete();
                    } else {
                        // Cases where shown == listShown only refresh which view is visible;
                        // no progress-bar hide and no fade-in are needed.
                        emptyHintLayout.setVisibility(View.GONE);
                        hide(emptyView);
                        show(listView);
                    }
                } else {
                    // Only with no items and no header view does the empty view replace the list.
                    hide(listView);
                    show(emptyView);
                }
            }
            return this;
        }

        // A real change is recorded first, then the progress bar is swapped for the list or empty
        // view with an optional fade, or shown again when shown is false.
        listShown = shown;
        if (shown) {
            if (!items.isEmpty() || getListView().getHeaderViewsCount() != 0) {
                if (items.isEmpty()) {
                    emptyHintLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyHintLayout.setVisibility(View.GONE);
                }
                hide(progressBar);
                hide(emptyView);
                fadeIn(listView, needAnimation);
                show(listView);
            } else {
                hide(progressBar);
                hide(listView);
                fadeIn(emptyView, needAnimation);
                show(emptyView);
            }
        } else {
            hide(listView);
            hide(emptyView);
            show(progressBar);
        }
        return this;
    }

    /**
     * 根据 header 是否悬停切换排班栏与占位布局的显示
     */
    @Override
    public void onHoldChanged(boolean isHolding) {
        // The placeholder turns INVISIBLE, not GONE, so it keeps its space in the header while the
        // bar is shown.
        if (isHolding) {
            scheduleHeaderLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.INVISIBLE);
        } else {
            scheduleHeaderLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the popup's time rows from the shared list and puts the tick on the row whose id
     * equals selectedTime's id.
     */
    class TimeAdapter extends BaseAdapter {

        private Context context;

        private List<PhoneConsultScheduleListEntity.ScheduleTime> timeSlots;

        public TimeAdapter(Context context, List<PhoneConsultScheduleListEntity.ScheduleTime> timeSlots) {
            this.context = context;
            this.timeSlots = timeSlots;
        }

        @Override
        public int getCount() {
            return timeSlots.size();
        }

        @Override
        public Object getItem(int position) {
            return getTimeAt(position);
        }

        public PhoneConsultScheduleListEntity.ScheduleTime getTimeAt(int position) {
            return timeSlots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout;
            if (convertView == null) {
                // Recycled rows are reused and only their text, colour and tick are reset.
                layout = (LinearLayout) inflater.inflate(R.layout.schedule_time_item, null);
            } else {
                layout = (LinearLayout) convertView;
            }

            TextView timeText = (TextView) layout.findViewById(R.id.schedule_time);
            ImageView tickImageView = (ImageView) layout.findViewById(R.id.schedule_time_tick);

            PhoneConsultScheduleListEntity.ScheduleTime time = timeSlots.get(position);
            timeText.setText(time.getTime());

            // With no selection, or a selection with id -1, row 0 becomes the selection when it is
            // drawn; opening the popup without a late schedule therefore ticks the first time of
            // the day.
            if (selectedTime == null || selectedTime.getId() == -1L) {
                if (position == 0) {
                    selectedTime = time;
                }
            }

            // The matching row's text view is kept as selectedTimeView so a later tap can clear
            // it.
            if (time.getId() == selectedTime.getId()) {
                selectedTimeView = timeText;
                ((TextView) selectedTimeView).setTextColor(getResources().getColor(R.color.dn_light));
                tickImageView.setVisibility(View.VISIBLE);
            } else {
                timeText.setTextColor(getResources().getColor(R.color.tw_lw));
                tickImageView.setVisibility(View.INVISIBLE);
            }
            return layout;
        }
    }

    /**
     * Switches the popup to another day when one of the views made in populateDayViews is tapped.
     */
    class ScheduleDayOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the selected day again does nothing; selectedTime is kept, so in the new day
            // only a row with the same id gets the tick.
            if (selectedDayView != v) {
                if (selectedDayView != null) {
                    selectedDayView.setSelected(false);
                }
                v.setSelected(true);
                selectedDayView = v;
                // The day entity comes from the tag set in populateDayViews.
                selectedSchedule = (PhoneConsultScheduleListEntity) selectedDayView.getTag();

                PhoneConsultScheduleListEntity schedule = (PhoneConsultScheduleListEntity) v.getTag();
                populateTimeSlots(schedule.getSchedules());
            }
        }

    }

    class ScheduleOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            TimeAdapter adapter = (TimeAdapter) parent.getAdapter();
            // A padding row (id -1) is no time: tapping it changes nothing; the dialog stays open.
            if (adapter.getTimeAt(position).getId() == -1L) {
                return;
            }
            // selectedTimeView is set in getView when the selected row is drawn. When no row of the
            // shown day was drawn as selected, there is no view to clear and the tapped time simply
            // becomes the choice.
            if (selectedTimeView != null) {
                selectedTimeView.setSelected(false);
            }
            v.setSelected(true);
            selectedTimeView = v;

            // The tapped time becomes selectedTime before the popup is dismissed, and dismissing
            // starts the closing tilt in onDismiss.
            selectedTime = adapter.getTimeAt(position);

            scheduleDialog.dismiss();
            // The header shows the picked time, and the activity receives it converted to a
            // schedule with true as its flag.
            showSelectedTime(adapter.getTimeAt(position));
            ((DoctorPhoneHomeActivity) getActivity()).setScheduleInfo(selectedTime.toSchedules(), true);
        }
    }

    /**
     * Returns the chosen time converted to a schedule, or null when no time has been set.
     */
    public PhoneConsultLateScheduleEntity.Schedules getSelectedSchedule() {
        return selectedTime == null ? null : selectedTime.toSchedules();
    }

}
