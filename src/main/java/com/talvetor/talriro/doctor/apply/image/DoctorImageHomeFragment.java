/*
 * Paged list of a doctor's comments, topped by a profile header with avatar, name and details, a
 * consult count and a comment-count title. createAdapter builds that header and a separate tab
 * header. It then registers this fragment so that onHoldChanged shows or hides the tab header.
 * DoctorImageHomeFragment$2 supplies the pages and the record count, and onLoadFinished writes
 * that count into both titles. The consult count comes from a separate GetConsultCountEntityTask.
 * setListShown is overridden so that, once the header exists, an empty comment page shows the
 * header's own empty layout instead of the base empty view.
 */
package com.talvetor.talriro.doctor.apply.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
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
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;

import java.util.List;

import roboguice.inject.InjectExtra;

public class DoctorImageHomeFragment extends PagedItemListFragment implements PagedItemListView$IHoldListener {
    private i imageLoader;

    @InjectExtra("doctorEntity")
    DoctorHomePageEntity doctorEntity;

    // views
    private LinearLayout emptyView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView workYearsView;
    private TextView consultCountView;
    private TextView serviceView;
    private TextView commentTitleView;
    private TextView tabTitleView;
    private LinearLayout tabLayout;
    private LinearLayout tabHeader;

    private final int pageSize = 10;

    @Inject
    ITalriroServerStub mStub;

    /**
     * The entity is stored in the arguments bundle under "doctorEntity", the same key the injected
     * doctorEntity field names.
     */
    public static DoctorImageHomeFragment newInstance(DoctorHomePageEntity doctorEntity) {
        DoctorImageHomeFragment f = new DoctorImageHomeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("doctorEntity", doctorEntity);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent selector keeps pressed rows from drawing a highlight.
        getListView().setSelector(getResources().getDrawable(android.R.color.transparent));

        // The consult count is fetched apart from the comment loader, and its result arrives
        // through DoctorImageHomeFragment$1.
        loadConsultCount();
    }

    private void loadConsultCount() {
        DoctorImageHomeFragment$1 listener = new DoctorImageHomeFragment$1(this);

        // Any exception while building or starting the task is only printed, so the count text
        // keeps whatever it showed before.
        try {
            new GetConsultCountEntityTask(getActivity(), new Long(doctorEntity.getDoctorUserId()), listener).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires that initHeaderViews has already run, because consultCountView exists only after
     * that; the image-text count fills the consult_count string resource.
     */
    protected void showConsultCount(ConsultCountEntity consultCountEntity) {
        consultCountView.setText(getString(R.string.consult_count, consultCountEntity.getImageTextCount()));
    }

    @Override
    public ThrowableLoader<List<Comment>> onCreateLoader(int id, Bundle args) {
        // The loader reads doctorEntity, mStub and listView from this fragment each time it loads.
        return new DoctorImageHomeFragment$2(this, getActivity(), items);
    }

    @Override
    protected void configureList(Activity activity, ListView list) {
        // The divider is cleared before the base configuration runs on the same list.
        list.setDivider(null);
        super.configureList(activity, list);
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        // The header views must exist before setHoldView receives tabHeader and tabLayout. Each
        // call inflates and adds a new list header.
        initHeaderViews();

        setHoldView(tabHeader, tabLayout, this);
        return new ConsultCommentListAdapter(getActivity(), list);
    }

    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.doctor_image_home_fragment_head, null);
        avatarView = (ImageView) header.findViewById(R.id.avatar);
        nameView = (TextView) header.findViewById(R.id.name);
        hospitalView = (TextView) header.findViewById(R.id.hospital);
        departmentView = (TextView) header.findViewById(R.id.department);
        workYearsView = (TextView) header.findViewById(R.id.work_years);
        serviceView = (TextView) header.findViewById(R.id.specialty);
        consultCountView = (TextView) header.findViewById(R.id.count);
        commentTitleView = (TextView) header.findViewById(R.id.comment_title);
        tabLayout = (LinearLayout) header.findViewById(R.id.tab_layout);
        emptyView = (LinearLayout) header.findViewById(R.id.empty_layout);

        // The tab header is inflated on its own, not inside the list header. onHoldChanged toggles
        // it, and it is passed to setHoldView together with the header's tabLayout.
        tabHeader = (LinearLayout) inflater.inflate(R.layout.fragment_header_tab_layout, null);
        tabTitleView = (TextView) tabHeader.findViewById(R.id.tab_title);
        ImageView recipeMark = (ImageView) header.findViewById(R.id.recipe);
        // The count view's background is a GIF drawable loaded from R.drawable.consult_count, set
        // not to be one-shot before it starts.
        GIFDrawable gifDrawable = new GIFDrawable();
        gifDrawable.loadGif(getActivity(), R.drawable.consult_count);
        consultCountView.setBackgroundDrawable(gifDrawable);
        gifDrawable.setOneShot(false);
        gifDrawable.start();

        imageLoader = i.a(getActivity());
        imageLoader.a(ThumbnailUtils.getThumbnail(doctorEntity.getDoctorPhoto()),
                avatarView, ImageDecoratorUtils.getDecoratorOne(getActivity()));

        nameView.setText(doctorEntity.getDoctorName());
        hospitalView.setText(doctorEntity.getDoctorTechnicalTitle());
        departmentView.setText(doctorEntity.getDoctorAcademicTitle());
        workYearsView.setText(doctorEntity.getHospitalName());
        serviceView.setText(doctorEntity.getDeptName());
        // The recipe mark is visible only when isOpenRecipe is true; otherwise GONE removes it
        // from the layout.
        recipeMark.setVisibility(doctorEntity.isOpenRecipe() ? View.VISIBLE : View.GONE);

        // Added as a non-selectable header with no data object. From then on getHeaderViewsCount()
        // is at least 1, which the empty-state branches in setListShown check.
        getListView().addHeaderView(header, null, false);
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        super.onLoadFinished(loader, data);
        // Both titles show the record count the loader stored; for example, 12 records gives
        // "用户评价(12)".
        commentTitleView.setText("用户评价(" + listView.getRecordCount() + ")");
        tabTitleView.setText("用户评价(" + listView.getRecordCount() + ")");
    }

    @Override
    public PagedItemListFragment<Comment> setListShown(boolean shown, boolean animation) {
        // While the fragment is not usable nothing changes, but the fragment is still returned so
        // calls can be chained.
        if (isUsable()) {
            // If the visibility is unchanged, only a shown list is re-evaluated, and without
            // fades.
            if (shown == listShown) {
                if (shown) {
                    // With no header and no items, the base empty view replaces the list. With a
                    // header but no items, the header's empty layout appears and listView is told
                    // that loading finished, so the header stays on screen.
                    if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                        hide(listView);
                        show(super.emptyView);
                    } else if (items.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.onLoadFinished();
                    } else {
                        emptyView.setVisibility(View.GONE);
                        hide(super.emptyView);
                        show(listView);
                    }
                }
            } else {
                // A change of state records the new value. Showing reveals content with an
                // optional fade; hiding swaps the list and both empty views for the progress bar.
                listShown = shown;
                if (shown) {
                    if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                        hide(progressBar);
                        hide(listView);
                        fadeIn(super.emptyView, animation);
                        show(super.emptyView);
                    } else {
                        // Example: a first load of zero comments after the header exists takes
                        // this branch, so the header's empty layout shows while the list, header
                        // included, fades in.
                        if (items.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        hide(progressBar);
                        hide(super.emptyView);
                        fadeIn(listView, animation);
                        show(listView);
                    }
                } else {
                    hide(listView);
                    hide(super.emptyView);
                    show(progressBar);
                }
            }
        }

        return this;
    }

    @Override
    protected String getEmptyText() {
        // No text is given for the base class's empty view; the header's empty layout carries the
        // empty state.
        return "";
    }

    @Override
    public void onHoldChanged(boolean hold) {
        // A true hold shows the separate tab header; false hides it with GONE.
        if (hold) {
            tabHeader.setVisibility(View.VISIBLE);
        } else {
            tabHeader.setVisibility(View.GONE);
        }
    }
}
