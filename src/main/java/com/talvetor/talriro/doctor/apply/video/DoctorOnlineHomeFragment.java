/*
 * Shows a doctor's profile header above a paged list of that doctor's comments, plus a separate
 * schedule panel that can take the place of the header's schedule row. newInstance puts the doctor
 * entity into the arguments, onCreate reads it back, and onViewCreated starts the consult count
 * task. createAdapter builds the header views, so setSchedule, showConsultCount and the loader's
 * count line all need it to have run first. Each page load fetches ten comments of grade 1 and
 * updates the list's page totals and the count line. setListShown then chooses between the
 * progress bar, the fragment's empty view, and the list with the header's own empty layout.
 */
package com.talvetor.talriro.doctor.apply.video;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DoctorOnlineHomeFragment extends PagedItemListFragment<Comment> implements
        View.OnClickListener, PagedItemListView$IHoldListener {

    /**
     * Page size sent with every comment request; the page number sent is the list's current page
     * plus one.
     */
    private final int pageSize = 10;
    private ImageView doctorAvatar;
    private TextView doctorName;
    private TextView doctorTitle;
    private TextView doctorDepartment;
    private TextView doctorHospital;
    private TextView consultCountLabel;
    private ImageView scheduleIcon;
    private TextView scheduleStatusText;
    private TextView scheduleHint;
    private ImageView scheduleStatusIcon;
    private ImageView scheduleArrow;
    private LinearLayout scheduleRow;
    private LinearLayout scheduleHeader;

    private TextView panelStatusText;
    private TextView panelRemindText;
    private ImageView panelStatusIcon;

    /**
     * Last entity passed to setSchedule; it stays null until then, and onClick treats null like
     * status 1 by showing the toast instead of opening the schedule.
     */
    private DoctorOnlineScheduleEntity scheduleEntity;

    /**
     * Read from the arguments in onCreate; every header text and both requests take their ids and
     * values from it, so it must be non-null before the views are built.
     */
    DoctorHomePageEntity doctorEntity;

    private LinearLayout emptyLayout;
    private TextView consultCountText;

    private LinearLayout listHeaderContainer;

    @Inject
    ITalriroServerStub mStub;

    private i imageLoader;

    /**
     * The key "doctorEntity" must match the one onCreate reads; the entity is stored in the
     * arguments bundle as a Serializable.
     */
    public static DoctorOnlineHomeFragment newInstance(DoctorHomePageEntity doctorEntity) {
        final DoctorOnlineHomeFragment fragment = new DoctorOnlineHomeFragment();

        Bundle args = new Bundle();
        args.putSerializable("doctorEntity", doctorEntity);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorEntity = (DoctorHomePageEntity) getArguments().getSerializable("doctorEntity");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent selector stops rows from showing a highlight; the consult count request
        // starts only once the views exist.
        getPagedListView().setSelector(getResources().getDrawable(android.R.color.transparent));
        loadConsultCount();
    }

    /**
     * Errors are dropped, so on failure the label keeps whatever text the layout gives it; a
     * loaded count goes straight to showConsultCount.
     */
    private class ConsultCountCallback implements GetConsultCountEntityTask.GetConsultCountEntityListener {

        @Override
        public void onError(Exception e) {
            // do nothing
        }

        @Override
        public void onEntityLoaded(ConsultCountEntity result) {

            showConsultCount(result);
        }
    }

    /**
     * The task gets the doctor's user id, not the doctor id used for comments; any exception while
     * creating or starting it is printed and swallowed, so no count appears.
     */
    private void loadConsultCount() {
        ConsultCountCallback listener = new ConsultCountCallback();
        try {
            GetConsultCountEntityTask task =
                    new GetConsultCountEntityTask(getActivity(), new Long(doctorEntity.getDoctorUserId()), listener);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showConsultCount(ConsultCountEntity consultCountEntity) {
        // Formats the diagnosis count into the label's string resource; consultCountLabel is
        // assigned only in initHeaderViews.
        consultCountLabel.setText(getString(R.string.consult_count_label,consultCountEntity.getDiagnosisCount()));
    }

    @Override
    public ThrowableLoader<List<Comment>> createLoader(int id, Bundle args) {
        // support-v4 28 refuses a loader whose class is a non-static member class: an anonymous subclass is not one
        return new CommentLoader(getActivity(), items) { };
    }

    /**
     * Fetches one page of comments through mStub and hands the totals to the paged list before
     * returning that page's items.
     */
    private class CommentLoader extends ThrowableLoader<List<Comment>> {

        public CommentLoader(Context context, List<Comment> data) {
            super(context, data);
        }

        @Override
        public List<Comment> loadData() throws OperationFailedException, IOException,
                ParseException, JSONException {
            // The grade filter holds the single value 1.
            final List<Integer> grades = new ArrayList<Integer>();
            grades.add(1);
            // Example: with getCurrentPage() returning 0, the request asks for page 1 with 10
            // comments.
            final ResultListEntity<Comment> result = mStub.getComments(doctorEntity.getDoctorId(),
                    pageSize, getPagedListView().getCurrentPage() + 1, grades);
            // Totals are stored on the list view before the items are returned.
            listView.setTotalPageNumber(result.getTotalPageNumber());
            listView.setRecordCount(result.getRecordCount());

            // The count line is shown only when the server reports at least one page. With 0 pages
            // it is removed from layout (GONE). Views are touched on the main thread only.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: a result with 3 pages and 25 records shows the line with "25"
                    // formatted into consult_count_text; a result with 0 pages hides it, whatever
                    // the record count.
                    if (result.getTotalPageNumber() > 0) {
                        consultCountText.setVisibility(View.VISIBLE);
                        consultCountText.setText(getResources().getString(R.string.consult_count_text,
                                "" + result.getRecordCount()));
                    } else {
                        consultCountText.setVisibility(View.GONE);
                    }
                }
            });

            return result.getResultList();
        }
    }

    @Override
    protected void setupListView(
            Activity activity, ListView listView) {
        // Divider and scroll bar are turned off before the base class setup runs.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        super.setupListView(activity, listView);
    }

    @Override
    protected BaseItemListAdapter<Comment> createAdapter(List<Comment> data) {
        // The header must be built before setHoldViews, because scheduleHeader and scheduleRow are
        // assigned only inside initHeaderViews; a new header is inflated and added each time this
        // method runs.
        initHeaderViews();

        // The panel is registered together with the in-header row and this fragment as the
        // listener, so onHoldChanged is the method that switches between them.
        setHoldViews(this.scheduleHeader,  this.scheduleRow, this);

        return new ConsultCommentListAdapter(getActivity(), data);
    }

    private void initHeaderViews() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View headerLayout = inflater.inflate(R.layout.lay_doc_online_doc_head, null);
        listHeaderContainer = (LinearLayout) headerLayout.findViewById(R.id.layout_header_container);
        doctorAvatar = (ImageView) headerLayout.findViewById(R.id.doctor_avatar);
        doctorName = (TextView) headerLayout.findViewById(R.id.doctor_name);
        doctorTitle = (TextView) headerLayout.findViewById(R.id.doctor_title);
        doctorDepartment = (TextView) headerLayout.findViewById(R.id.doctor_department);
        doctorHospital = (TextView) headerLayout.findViewById(R.id.doctor_hospital);
        doctorSpecialty = (TextView) headerLayout.findViewById(R.id.specialty_article);
        consultCountLabel = (TextView) headerLayout.findViewById(R.id.consult_count_label);

        consultCountText = (TextView) headerLayout.findViewById(R.id.consult_count_text);
        scheduleRow = (LinearLayout) headerLayout.findViewById(R.id.area_schedule);
        emptyLayout = (LinearLayout) headerLayout.findViewById(R.id.qa_empty);

        // A second layout that holds the panel copy of the schedule status; it is not added to the
        // list here.
        this.scheduleHeader =
                (LinearLayout) inflater.inflate(R.layout.lay_lcm_double_schedule_container, null);
        // Both the in-header row and the panel send their clicks to onClick.
        scheduleRow.setOnClickListener(this);
        scheduleHeader.setOnClickListener(this);

        final ImageView recipeIcon = (ImageView) headerLayout.findViewById(R.id.recipe_icon);
        scheduleStatusText = (TextView) headerLayout.findViewById(R.id.schedule_status);
        scheduleHint = (TextView) headerLayout.findViewById(R.id.schedule_hint);
        scheduleArrow = (ImageView) headerLayout.findViewById(R.id.schedule_arrow);
        scheduleStatusIcon = (ImageView) headerLayout.findViewById(R.id.schedule_status_icon);

        panelStatusText = (TextView) scheduleHeader.findViewById(R.id.panel_schedule_status);
        panelRemindText = (TextView) scheduleHeader.findViewById(R.id.panel_schedule_remind);
        panelStatusIcon = (ImageView) scheduleHeader.findViewById(R.id.panel_schedule_status_icon);
        scheduleIcon = (ImageView) scheduleHeader.findViewById(R.id.schedule_icon);

        // The animated drawable becomes the background of the consult count label and is set to
        // loop before it starts.
        final GIFDrawable drawable = new GIFDrawable();
        drawable.loadGif(getActivity(), R.drawable.consult_icon_good);
        consultCountLabel.setBackgroundDrawable(drawable);
        drawable.setOneShot(false);
        drawable.start();

        imageLoader = i.a(getActivity());
        imageLoader.a(
                ThumbnailUtils.getThumbnail(doctorEntity.getDoctorPhoto()), doctorAvatar,
                ImageDecoratorUtils.getDecoratorOne(getActivity()));
        doctorName.setText(doctorEntity.getDoctorName());
        doctorTitle.setText(doctorEntity.getDoctorTechnicalTitle() + "  "
                + doctorEntity.getDoctorAcademicTitle());
        doctorDepartment.setText(doctorEntity.getDeptName());
        doctorHospital.setText(doctorEntity.getHospitalName());
        doctorSpecialty.setText(doctorEntity.getDeptName());
        // The recipe icon shows only when isOpenRecipe is true, and otherwise it takes no space.
        recipeIcon.setVisibility(doctorEntity.isOpenRecipe() ? View.VISIBLE : View.GONE);

        // The header is added as not selectable. It counts toward getHeaderViewsCount() in
        // setListShown.
        getPagedListView().addHeaderView(headerLayout, null, false);
    }

    /**
     * Assigned in initHeaderViews like the other header views; its text is the department name.
     */
    private TextView doctorSpecialty;

    /**
     * Updates both copies of the schedule state, the header row and the panel, so whichever one
     * onHoldChanged shows matches the other. Status 1 means the doctor can take consults now and
     * hides the hint, arrow, reminder text and panel icon. Any other value, including the 0 that
     * fromJson gives for a missing status, shows them. Every view used here comes from
     * initHeaderViews, so this must not run before createAdapter.
     */
    public void setSchedule(DoctorOnlineScheduleEntity entity) {
        this.scheduleEntity = entity;
        // The row becomes visible once a schedule is known.
        scheduleRow.setVisibility(View.VISIBLE);

        if (entity.getStatus() == 1) {
            scheduleStatusIcon.setImageResource(R.drawable.lay_hos_search_doctor_schedule_can_cons);
            scheduleStatusText.setText("医生现在可接诊");
            scheduleHint.setVisibility(View.GONE);
            scheduleArrow.setVisibility(View.GONE);
            scheduleIcon.setImageResource(R.drawable.lay_hos_search_doctor_schedule_can_cons);
            panelStatusText.setText("医生现在可接诊");
            panelRemindText.setVisibility(View.GONE);
            panelStatusIcon.setVisibility(View.GONE);
            scheduleRow.setBackgroundColor(getResources().getColor(R.color.bg_online_schedule_s));
            scheduleHeader.setBackgroundColor(getResources().getColor(R.color.bg_online_schedule_s));

        } else {
            scheduleStatusIcon
                    .setImageResource(R.drawable.lay_hos_search_doctor_schedule_no_cons);
            scheduleStatusText.setText("医生现在不可接诊");
            scheduleHint.setVisibility(View.VISIBLE);
            scheduleArrow.setVisibility(View.VISIBLE);
            scheduleIcon.setImageResource(R.drawable.lay_hos_search_doctor_schedule_no_cons);
            panelStatusText.setText("医生现在不可接诊");
            panelRemindText.setVisibility(View.VISIBLE);
            panelStatusIcon.setVisibility(View.VISIBLE);
            scheduleRow.setBackgroundColor(getResources().getColor(R.color.bg_online_schedule_n));
            scheduleHeader.setBackgroundColor(getResources().getColor(R.color.bg_online_schedule_n));
        }

    }

    @Override
    public void onClick(View v) {

        // The in-header row and the panel share one path; any other id does nothing.
        switch (v.getId()) {
            case R.id.panel_schedule_wrapper:
            case R.id.area_schedule:
                // When hasPendingData is false, the login screen opens instead.
                if (mStub.hasPendingData()) {
                    // Example: status 0 opens the schedule list for doctorEntity's doctor id;
                    // status 1 or no schedule yet shows the toast.
                    if (scheduleEntity != null && scheduleEntity.getStatus() != 1) {
                        getActivity().startActivity(
                                DoctorOnlineScheduleActivity.createIntent(getActivity(),
                                        doctorEntity.getDoctorId()));
                    } else {
                        //该医生无法查看排版
                        Toast.makeText(getActivity(), "当前不可查看该医生的排版！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    getActivity().startActivity(LoginActivity.createIntent());
                }
                break;
        }
    }

    /**
     * Chooses what to show from three inputs: whether comments exist, whether the list has header
     * views, and whether the shown state changes. After initHeaderViews the header count is 1, so
     * an empty comment list shows the header's own empty layout inside the list instead of the
     * fragment's empty view.
     */
    @Override
    public PagedItemListFragment<Comment> setListShown(boolean shown, boolean animate) {
        // Nothing is touched when isUsable is false.
        if (!isUsable()) {
            return this;
        }

        // The state is the same as before, so only the empty layouts are refreshed, with no fades
        // and no change to the progress bar.
        if (shown == listShown) {
            if (shown) {
                if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                    hide(listView);
                    show(emptyView);
                } else if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // The list view's onLoadFinished is called only in this case, where there are
                    // no comments but a header exists.
                    listView.onLoadFinished();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    hide(emptyView);
                    show(listView);
                }
            }
            return this;
        }
        // Recorded before the views change, so the next call with the same value takes the early
        // branch.
        listShown = shown;

        if (shown) {
            if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                hide(progressBar);
                hide(listView);
                fadeIn(emptyView, animate);
                show(emptyView);
            } else {
                if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                hide(progressBar);
                hide(emptyView);
                fadeIn(listView, animate);
                show(listView);
            }

        } else {
            // When hidden, only the progress bar stays visible.
            hide(listView);
            hide(emptyView);
            show(progressBar);
        }
        return this;
    }

    @Override
    protected String getEmptyText() {
        // Empty, so the fragment's own empty view carries no text; when a header exists, the
        // header's empty layout is used instead.
        return "";
    }

    @Override
    public void onHoldChanged(boolean hold) {

        if(hold){
            scheduleHeader.setVisibility(View.VISIBLE);
            listHeaderContainer.setVisibility(View.INVISIBLE);
        }else{
            scheduleHeader.setVisibility(View.GONE);
            listHeaderContainer.setVisibility(View.VISIBLE);
        }
    }
}
