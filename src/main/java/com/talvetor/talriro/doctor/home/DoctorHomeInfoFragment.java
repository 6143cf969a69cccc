/*
 * Renders a doctor's home-page details from a DoctorHomePageEntity: hospitals and departments, two
 * collapsible text blocks, patient comments with disease tags, the first notice and an article
 * list. newInstance stores the entity and the doctor id in the arguments, and onCreateView reads
 * them back. onViewCreated then runs bindViews and bindData, and refresh swaps in new data and
 * reruns bindData on the same views. Expand state lives in each toggle icon's tag as a Boolean,
 * which onClick reads and flips. Some fields are package-private because the helper runnables and
 * listeners in this package read them through their fragment reference.
 */
package com.talvetor.talriro.doctor.home;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.appointment.doctor.ListUtils;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorHospital;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.comment.CommentListAdapter;
import com.talvetor.talriro.doctor.comment.DoctorCommentActivity;

import org.apmem.tools.layouts.FlowLayout;

public class DoctorHomeInfoFragment extends BaseFragment implements
        View.OnClickListener, GetH5UrlTask$GetH5UrlListener {

    /**
     * Passed to the notification and article screens opened from onClick. It is set from the
     * arguments or by refresh.
     */
    private String doctorId;

    private NoScrollListView commentListView;

    private TextView commentTitleView;

    private CommentListAdapter commentAdapter;

    private FlowLayout diseaseTagLayout;

    private TextView notificationView;

    private TextView moreCommentsView;

    /**
     * Package-private so DoctorHomeInfoFragment$1 can read its line count after layout.
     * introTextView, introExpandIcon and adviceExpandIcon are package-private for the same reason,
     * for their runnables.
     */
    TextView adviceTextView;

    ImageView introExpandIcon;

    TextView introTextView;

    private ImageView hospitalExpandIcon;

    private TextView moreArticlesView;

    private View commentDivider;

    /**
     * The data currently shown. bindData, the click handlers and the listener classes all read it,
     * so a replacement appears on screen only after bindData runs, as refresh does.
     */
    DoctorHomePageEntity homePageEntity;

    /**
     * Kept from onCreateView because hospital rows and disease tags are inflated later, in
     * bindData and on each hospital toggle.
     */
    private LayoutInflater inflater;

    private LinearLayout hospitalContainer;

    ImageView adviceExpandIcon;

    private NoScrollListView articleListView;

    private View articleSection;

    private View departmentEntry;

    /**
     * The bundle keys written here must match the ones read in onCreateView. The entity travels as
     * a Serializable.
     */
    public static DoctorHomeInfoFragment newInstance(String doctorId,
            DoctorHomePageEntity homePageEntity) {
        DoctorHomeInfoFragment fragment = new DoctorHomeInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DoctorHomePageEntity", homePageEntity);
        bundle.putString("KEY_DOCTORID", doctorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        homePageEntity = (DoctorHomePageEntity) getArguments().getSerializable(
                "DoctorHomePageEntity");
        doctorId = getArguments().getString("KEY_DOCTORID");
        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.fm_home_doctorinfo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindData writes into the view fields that bindViews looks up.
        bindViews(view);
        bindData();
    }

    @Override
    public void onUrl(String flag, String url) {
        // Only the hospital-URL flag with a non-empty url opens WebShareAcvtiity. Any other flag,
        // or an empty url, does nothing.
        if (flag.equals("none-name-hospital-url")
                && !TextUtils.isEmpty(url)) {
            startActivity(WebShareAcvtiity.createIntent(getActivity(), url, false, 0));
        }
    };

    /**
     * Must be called only after the view exists, because bindData touches the bound views. It
     * redraws every section with the new entity.
     */
    public void refresh(String doctorId, DoctorHomePageEntity homePageEntity) {
        this.homePageEntity = homePageEntity;
        this.doctorId = doctorId;
        bindData();
    }

    private void bindViews(View view) {
        departmentEntry = view.findViewById(R.id.department_container);
        departmentEntry.setOnClickListener(this);
        hospitalExpandIcon = (ImageView) view.findViewById(R.id.hospital_more);
        // A false tag means collapsed. onClick unboxes the tag to a Boolean, so each toggle icon
        // needs a tag before it is clicked.
        hospitalExpandIcon.setTag(false);
        hospitalExpandIcon.setOnClickListener(this);
        hospitalContainer = (LinearLayout) view
                .findViewById(R.id.hospital_container);

        introExpandIcon = (ImageView) view.findViewById(R.id.intro_more);
        introExpandIcon.setTag(false);
        introExpandIcon.setOnClickListener(this);
        introTextView = (TextView) view.findViewById(R.id.intro_textview);

        commentTitleView = (TextView) view
                .findViewById(R.id.comment_title_textview);
        diseaseTagLayout = (FlowLayout) view.findViewById(R.id.seq_disease);
        diseaseTagLayout.setMaxLines(2);
        commentListView = (NoScrollListView) view
                .findViewById(R.id.comment_list);
        moreCommentsView = (TextView) view.findViewById(R.id.comment_more);
        commentDivider = view.findViewById(R.id.comment_divider);
        moreCommentsView.setOnClickListener(this);

        adviceExpandIcon = (ImageView) view.findViewById(R.id.advice_more);
        adviceTextView = (TextView) view.findViewById(R.id.advice_textview);
        adviceExpandIcon.setOnClickListener(this);
        adviceExpandIcon.setTag(false);

        notificationView = (TextView) view
                .findViewById(R.id.doctor_notice_textview);
        notificationView.setOnClickListener(this);

        articleSection = view.findViewById(R.id.article_layout);
        moreArticlesView = (TextView) view.findViewById(R.id.article_more);
        articleListView = (NoScrollListView) view
                .findViewById(R.id.article_list);
        moreArticlesView.setOnClickListener(this);
    }

    private void bindData() {
        // The department entry is shown only when isOpenOrder is false and hasTypeId34 is true.
        // Every other combination hides it.
        departmentEntry.setVisibility(!homePageEntity.isOpenOrder()
                && homePageEntity.hasTypeId34() ? View.VISIBLE : View.GONE);

        // Every bind starts the hospital list collapsed, and the icon's tag and image are reset
        // to match.
        boolean isExpanded = false;
        updateHospitalList(isExpanded);
        hospitalExpandIcon.setTag(isExpanded);
        hospitalExpandIcon.setImageResource(R.drawable.expand);
        // The toggle icon appears only when there are more than two hospitals, because the
        // collapsed list already shows up to two.
        if (homePageEntity.getHospitals().size() > 2) {
            hospitalExpandIcon.setVisibility(View.VISIBLE);
        } else {
            hospitalExpandIcon.setVisibility(View.GONE);
        }

        if (homePageEntity.getIntroduction() != null
                && homePageEntity.getIntroduction().length() > 0) {
            adviceTextView.setText(homePageEntity.getIntroduction());

        } else {
            // A null or empty introduction shows a placeholder text instead of leaving the block
            // blank.
            adviceTextView.setText("暂无");
        }
        // Posted rather than run now, because getLineCount is only meaningful once the text has
        // been laid out; the runnable then picks the icon's visibility and clamps the text.
        adviceTextView.post(new DoctorHomeInfoFragment$1(this));
        if (homePageEntity.getFeature() != null
                && homePageEntity.getFeature().length() > 0) {
            introTextView.setText(homePageEntity.getFeature());
        } else {
            introTextView.setText("暂无");
        }

        // The same deferred check for the feature text and its own icon.
        introTextView.post(new DoctorHomeInfoFragment$2(this));


        if (homePageEntity.getComments() != null && homePageEntity.getComments().size() > 0) {
            // The title adds the entity's page type value in parentheses.
            commentTitleView.setText("患者评价("+homePageEntity.getPageType()+")");
            // Clearing first matters because addDiseaseTags builds tags only when the layout is
            // empty. Without it, a refresh would keep the old tags.
            diseaseTagLayout.removeAllViews();
            addDiseaseTags();
            commentAdapter = new CommentListAdapter(getActivity(),
                    homePageEntity.getComments());
            commentListView.setAdapter(commentAdapter);
            moreCommentsView.setVisibility(View.VISIBLE);
            commentDivider.setVisibility(View.VISIBLE);
            commentTitleView.setClickable(true);
            commentTitleView.setOnClickListener(this);
        }else{
            // Html.fromHtml lets the empty-state suffix render in light grey. The title is then
            // made unclickable so it opens nothing.
            commentTitleView.setText(Html.fromHtml("患者评价　<font color=#cccccc>暂无评价</font>"));
            diseaseTagLayout.removeAllViews();
            commentAdapter = null;
            // The adapter is dropped so that rows from earlier data do not stay on screen after a
            // refresh.
            commentListView.setAdapter(null);
            moreCommentsView.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
            commentTitleView.setClickable(false);
        }

        if (homePageEntity.getNotifications() != null
                && homePageEntity.getNotifications().size() > 0) {
            // Only the first notification's title is shown. Tapping it opens the full notice list.
            notificationView.setText(homePageEntity.getNotifications().get(0)
                    .getTitle());
            notificationView.setVisibility(View.VISIBLE);
        } else {
            notificationView.setVisibility(View.GONE);
        }

        if (homePageEntity.getArticles() != null
                && homePageEntity.getArticles().size() > 0) {
            articleSection.setVisibility(View.VISIBLE);
            articleListView.setAdapter(new HomeDoctorArticleAdapter(
                    getActivity(), homePageEntity.getArticles()));
            // Positions passed to this listener index into homePageEntity's article list, in the
            // same order the adapter shows them.
            articleListView.setOnItemClickListener(new DoctorHomeInfoFragment$AritcleItemClick(this));
        } else {
            articleSection.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one clickable tag per comment disease, labelled code(count) and parsed as HTML; a
     * code X with count 3 reads X(3). Each tag opens the comment screen filtered by that disease's
     * name. It does nothing when tags already exist, so callers clear the layout first.
     */
    private void addDiseaseTags() {
        if (diseaseTagLayout.getChildCount() == 0) {
            diseaseTagLayout.removeAllViews();
            for (CommentListEntity.CommentDisease disease : homePageEntity.getCommentDiseases()) {
                String text = disease.getDiseaseCode() + "("
                        + disease.getCount() + ")";
                TextView textView = (TextView) inflater.inflate(
                        R.layout.comment_text_view_item, null);
                textView.setText(Html.fromHtml(text));
                diseaseTagLayout.addView(textView);
                textView.setOnClickListener(new DoctorHomeInfoFragment$DiseaseTipsClick(this, disease
                        .getDiseaseName()));
            }
        }

    }

    /**
     * Rebuilds the hospital rows from scratch. Expanded shows every hospital; collapsed shows at
     * most two. With 5 hospitals the count is 2 collapsed and 5 expanded, and with 1 hospital it
     * is 1 either way.
     */
    private void updateHospitalList(boolean isExpanded) {
        int itemCount = isExpanded ? homePageEntity.getHospitals().size()
                : homePageEntity.getHospitals().size() <= 2 ? homePageEntity
                        .getHospitals().size() : 2;
        hospitalContainer.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            View itemView = inflater.inflate(R.layout.doctor_hospital_item,
                    null);
            TextView hospitalLabel = (TextView) itemView
                    .findViewById(R.id.hospital_name_tv);
            TextView departmentLabel = (TextView) itemView
                    .findViewById(R.id.department_name_tv);
            DoctorHomePageEntity.DoctorHospital hospital = homePageEntity.getHospitals().get(i);

            String hospitalName = hospital.getHospitalName();
            // Names longer than 14 characters are cut to 14 plus "...". A 20-character name
            // therefore shows as 17 characters.
            if (hospitalName.length() > 14) {
                hospitalName = hospitalName.substring(0, 14) + "...";
            }
            hospitalLabel.setText(hospitalName);

            String departmentName = "";
            // Department names are joined with "/", so AB and CD give "AB/CD". A hospital with no
            // departments gets an empty label.
            for (int j = 0; j < hospital.getDepartments().size(); j++) {
                DoctorHomePageEntity.DoctorDeptertment department = hospital.getDepartments()
                        .get(j);
                    if (j == 0) {
                        departmentName = department
                                .getDeptName();
                    } else {

                        departmentName = departmentName + "/"
                                + department.getDeptName();
                    }
            }

            // The joined text is cut after 4 characters, so "AB/CD" becomes "AB/C...".
            if (departmentName.length() > 4) {
                departmentName = departmentName.substring(0, 4) + "...";
            }

            departmentLabel.setText(departmentName);

            hospitalContainer.addView(itemView);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.hospital_more:
            // The tag holds the state from before this click. The list is redrawn in the opposite
            // state, and the icon switches to the collapse image when the list is now expanded.
            boolean isExpanded = (Boolean) hospitalExpandIcon.getTag();
            updateHospitalList(!isExpanded);
            hospitalExpandIcon.setTag(!isExpanded);
            if (isExpanded) {
                hospitalExpandIcon.setImageResource(R.drawable.expand);
            } else {
                hospitalExpandIcon.setImageResource(R.drawable.collapse);
            }
            break;
        case R.id.department_container:
            openDepartmentDetail();
            break;
        case R.id.intro_more:
            isExpanded = (Boolean) introExpandIcon.getTag();
            // Collapsed means two lines, and expanded lifts the cap to Integer.MAX_VALUE so every
            // line shows. The tag, the icon and the line cap change together.
            if (isExpanded) {
                introExpandIcon.setTag(false);
                introExpandIcon.setImageResource(R.drawable.expand);
                introTextView.setMaxLines(2);
            } else {
                introExpandIcon.setTag(true);
                introExpandIcon.setImageResource(R.drawable.collapse);
                introTextView.setMaxLines(Integer.MAX_VALUE);
            }
            break;
        case R.id.advice_more:
            isExpanded = (Boolean) adviceExpandIcon.getTag();
            if (isExpanded) {
                adviceExpandIcon.setTag(false);
                adviceExpandIcon.setImageResource(R.drawable.expand);
                adviceTextView.setMaxLines(2);
            } else {
                adviceExpandIcon.setTag(true);
                adviceExpandIcon.setImageResource(R.drawable.collapse);
                adviceTextView.setMaxLines(Integer.MAX_VALUE);
            }
            break;
        case R.id.doctor_notice_textview:
            startActivity(DoctorNotificationActivity.createIntent(
                    getActivity(), doctorId));
            break;
        case R.id.comment_title_textview:
        // Both the comment title and the more link open the full comment list, with no disease
        // filter and type -1.
        case R.id.comment_more:
            startActivity(DoctorCommentActivity.createIntent(getActivity(),
                    homePageEntity, "", -1));
            break;
        case R.id.article_more:
            System.out.println("doctorId1:" + doctorId);
            startActivity(DoctorArticleActivity.createIntent(getActivity(),
                    doctorId));
            break;
        }
    }

    /**
     * Opens the schedule for the first department of the first hospital. It returns without acting
     * when the entity is null, or when ListUtils.isEmpty reports no hospitals or no departments in
     * the first hospital.
     */
    private void openDepartmentDetail() {
        if (homePageEntity == null
                || ListUtils.isEmpty(homePageEntity.getHospitals())
                || ListUtils.isEmpty(homePageEntity.getHospitals().get(0)
                        .getDepartments()))
            return;
        String hospitalId = homePageEntity.getHospitals().get(0)
                .getHospitalId();
        String deptId = homePageEntity.getHospitals().get(0).getDepartments()
                .get(0).getDeptId();
        String deptName = homePageEntity.getHospitals().get(0).getDepartments()
                .get(0).getDeptName();
        Department department = new Department(deptId, deptName);

        startActivity(DepartmentDetailActivity.buildScheduleIntent(
                getActivity(), hospitalId, department));
    }
}
