/*
 * Loads one doctor's consult-type settings through the fragment's server stub and paints four
 * consult rows (image, phone, video and online) on the owning fragment. It then routes taps on
 * open rows to the matching home page. The base task runs call, which goes through
 * fetchConsultType. A result goes to onSuccess and applyConsultType, which store the entity on the
 * fragment. A thrown error goes to onException, which builds an all-closed entity instead. Both
 * paths feed the same four update methods and then notify the fragment's listener. All state is
 * the fragment's package-private fields, which this task reads and writes directly.
 */
package com.talvetor.talriro.doctor.consult;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.doctor.apply.image.DoctorImageHomeActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneHomeActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineHomeActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

class DoctorConsultConfigureFragment$ConsultTypeTask extends ProgressRoboAsyncTask implements View.OnClickListener {
    /**
     * Owning fragment; every view, entity, stub and listener this task uses is a field of it, read
     * when each callback runs.
     */
    final DoctorConsultConfigureFragment consultFragment;

    public DoctorConsultConfigureFragment$ConsultTypeTask(DoctorConsultConfigureFragment fragment) {
        // The activity is taken from the fragment when the task is built, so the task must be
        // constructed while the fragment is attached, as onViewCreated and reloadConsultType do.
        super(fragment.getActivity(), false, false);
        consultFragment = fragment;
    }

    public DoctorConsultTypeEntity fetchConsultType() throws OperationFailedException, IOException, JSONException {
        // Uses the injected stub and the doctor id from the home page entity; if either is null
        // this throws, and the base task reports that through onException, so every row shows
        // closed.
        return consultFragment.mStub.getDoctorConsultType(consultFragment.homePageEntity.getDoctorId());
    }

    /**
     * Success path: the base hook runs first, then the entity is stored so that getConsultType and
     * the phone tap in onClick can read it. Then the four rows are redrawn, and the listener is
     * called last, so it sees the finished views.
     */
    protected void applyConsultType(DoctorConsultTypeEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        consultFragment.consultTypeEntity = result;
        updateImageConsultView(result);
        updatePhoneConsultView(result);
        updateVideoConsultView(result);
        updateOnlineConsultView(result);
        if (consultFragment.consultTypeListener != null) {
            consultFragment.consultTypeListener.onConsultTypeLoaded(result);
        }
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        // The returned entity reaches onSuccess typed as Object.
        return fetchConsultType();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call only returns what fetchConsultType yields.
        applyConsultType((DoctorConsultTypeEntity) result);
    }

    @Override
    protected void onException(Exception ex) {
        // After the base handling, every row is shown closed. The fragment's stored entity is not
        // replaced, so getConsultType still returns the last successful load, or null if there was
        // none.
        super.onException(ex);
        // A fresh entity with all four open flags false sends each update method down its closed
        // branch, and those branches read nothing else from it.
        DoctorConsultTypeEntity failedResult = new DoctorConsultTypeEntity();
        failedResult.setImageConsultOpen(false);
        failedResult.setVideoConsultOpen(false);
        failedResult.setPhoneConsultOpen(false);
        failedResult.setOnlineConsultOpen(false);
        updateImageConsultView(failedResult);
        updatePhoneConsultView(failedResult);
        updateVideoConsultView(failedResult);
        updateOnlineConsultView(failedResult);
        // The listener gets this placeholder rather than null, so a listener has to inspect the
        // open flags to tell a failed load from a doctor with every type closed.
        if (consultFragment.consultTypeListener != null) {
            consultFragment.consultTypeListener.onConsultTypeLoaded(failedResult);
        }
    }

    /**
     * Paints the image row from its open flag. The open branch also registers this task as the
     * row's click listener, so taps reach onClick. The notice view is only ever set INVISIBLE here
     * and is never made visible.
     */
    private void updateImageConsultView(DoctorConsultTypeEntity consultTypeEntity) {
        if (consultTypeEntity.isImageConsultOpen()) {
            consultFragment.imageConsultCheck.setVisibility(View.INVISIBLE);
            consultFragment.imageConsultIcon.setImageResource(R.drawable.doctor_consult_image_icon2);
            consultFragment.imageConsultLayout.setOnClickListener(this);
            // strike-through, anti-aliased original price
            consultFragment.imageConsultOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            consultFragment.imageConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor8));
            // The discount tag and the crossed-out original price appear only when the discount
            // count is positive and the discount type is 1. For example, count 2 with type 1 shows
            // both, while count 0 hides both whatever the type.
            if (consultTypeEntity.getImageDiscountCount() <= 0 || consultTypeEntity.getImageDiscountType() != 1) {
                consultFragment.imageConsultDiscountTag.setVisibility(View.GONE);
                consultFragment.imageConsultOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                consultFragment.imageConsultDiscountTag.setVisibility(View.VISIBLE);
                i.a(consultFragment.getActivity()).a(consultTypeEntity.getImageDiscountIconUrl(), consultFragment.imageConsultDiscountTag);
                // The price is turned into a string by concatenation before formatPrice, and the
                // result is wrapped in fixed prefix and suffix text.
                consultFragment.imageConsultOriginalPrice.setText("原价" + StringUtils.formatPrice("" + consultTypeEntity.getImageOriginalPrice()) + "元");
                consultFragment.imageConsultOriginalPrice.setVisibility(View.VISIBLE);
            }
            // The current price shows whether or not a discount applies.
            consultFragment.imageConsultPrice.setText(StringUtils.formatPrice("" + consultTypeEntity.getImagePrice()));
            consultFragment.imageConsultPrice.setVisibility(View.VISIBLE);
            consultFragment.imageConsultDivider.setVisibility(View.VISIBLE);
            return;
        }
        // The closed state hides the price and divider; a later open load sets both visible again.
        consultFragment.imageConsultCheck.setVisibility(View.VISIBLE);
        consultFragment.imageConsultDiscountTag.setVisibility(View.INVISIBLE);
        consultFragment.imageConsultOriginalPrice.setVisibility(View.INVISIBLE);
        consultFragment.imageConsultNotice.setVisibility(View.INVISIBLE);
        // Only the image row uses GONE for a closed divider, which releases its space in the
        // layout; the other rows use INVISIBLE and keep it.
        consultFragment.imageConsultDivider.setVisibility(View.GONE);
        consultFragment.imageConsultPrice.setVisibility(View.INVISIBLE);
        consultFragment.imageConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor6));
        consultFragment.imageConsultIcon.setImageResource(R.drawable.doctor_consult_image_icon);
    }

    /**
     * Paints the phone row the same way as the image row, with its own icons, colours and phone
     * fields.
     */
    private void updatePhoneConsultView(DoctorConsultTypeEntity consultTypeEntity) {
        if (consultTypeEntity.isPhoneConsultOpen()) {
            consultFragment.phoneConsultCheck.setVisibility(View.INVISIBLE);
            consultFragment.phoneConsultIcon.setImageResource(R.drawable.doctor_consult_phone_icon2);
            consultFragment.phoneConsultLayout.setOnClickListener(this);
            consultFragment.phoneConsultOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            consultFragment.phoneConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor8));
            // Here the discount tag and original price depend on the discount type alone. Type 1
            // shows them even when the discount count is 0, a case the image, video and online
            // rows hide.
            if (consultTypeEntity.getPhoneDiscountType() == 1) {
                consultFragment.phoneConsultDiscountTag.setVisibility(View.VISIBLE);
                consultFragment.phoneConsultOriginalPrice.setText("原价" + StringUtils.formatPrice("" + consultTypeEntity.getPhoneOriginalPrice()) + "元");
                i.a(consultFragment.getActivity()).a(consultTypeEntity.getPhoneDiscountIconUrl(), consultFragment.phoneConsultDiscountTag);
                consultFragment.phoneConsultOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                consultFragment.phoneConsultDiscountTag.setVisibility(View.GONE);
                consultFragment.phoneConsultOriginalPrice.setVisibility(View.INVISIBLE);
            }
            consultFragment.phoneConsultPrice.setText(StringUtils.formatPrice("" + consultTypeEntity.getPhonePrice()));
            consultFragment.phoneConsultPrice.setVisibility(View.VISIBLE);
            consultFragment.phoneConsultDivider.setVisibility(View.VISIBLE);
            return;
        }
        consultFragment.phoneConsultNotice.setVisibility(View.INVISIBLE);
        consultFragment.phoneConsultCheck.setVisibility(View.VISIBLE);
        consultFragment.phoneConsultDiscountTag.setVisibility(View.INVISIBLE);
        consultFragment.phoneConsultDivider.setVisibility(View.INVISIBLE);
        consultFragment.phoneConsultOriginalPrice.setVisibility(View.INVISIBLE);
        consultFragment.phoneConsultPrice.setVisibility(View.INVISIBLE);
        consultFragment.phoneConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor6));
        consultFragment.phoneConsultIcon.setImageResource(R.drawable.doctor_consult_phone_icon);
    }

    /**
     * Paints the video row with the same price and discount rules as the image row. In addition,
     * its description is rewritten in both branches: the consult count goes into a format string
     * when the row is open, and a fixed not-open string is used when it is closed.
     */
    private void updateVideoConsultView(DoctorConsultTypeEntity consultTypeEntity) {
        if (consultTypeEntity.isVideoConsultOpen()) {
            consultFragment.videoConsultCheck.setVisibility(View.INVISIBLE);
            consultFragment.videoConsultIcon.setImageResource(R.drawable.doctor_consult_video_icon2);
            consultFragment.videoConsultLayout.setOnClickListener(this);
            consultFragment.videoConsultOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            consultFragment.videoConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor8));
            if (consultTypeEntity.getVideoDiscountCount() <= 0 || consultTypeEntity.getVideoDiscountType() != 1) {
                consultFragment.videoConsultDiscountTag.setVisibility(View.GONE);
                consultFragment.videoConsultOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                consultFragment.videoConsultDiscountTag.setVisibility(View.VISIBLE);
                i.a(consultFragment.getActivity()).a(consultTypeEntity.getVideoDiscountIconUrl(), consultFragment.videoConsultDiscountTag);
                consultFragment.videoConsultOriginalPrice.setText("原价" + StringUtils.formatPrice("" + consultTypeEntity.getVideoOriginalPrice()) + "元");
                consultFragment.videoConsultOriginalPrice.setVisibility(View.VISIBLE);
            }
            consultFragment.videoConsultPrice.setText(StringUtils.formatPrice("" + consultTypeEntity.getVideoPrice()));
            consultFragment.videoConsultPrice.setVisibility(View.VISIBLE);
            consultFragment.videoConsultDivider.setVisibility(View.VISIBLE);
            // The count is the format's only argument; a count of 3 is passed to the resource
            // string as Integer 3.
            consultFragment.videoConsultDescription.setText(consultFragment.getActivity().getString(R.string.doctor_video_consult_notice_format, new Object[]{Integer.valueOf(consultTypeEntity.getVideoConsultCount())}));
            return;
        }
        consultFragment.videoConsultNotice.setVisibility(View.INVISIBLE);
        consultFragment.videoConsultCheck.setVisibility(View.VISIBLE);
        consultFragment.videoConsultDiscountTag.setVisibility(View.INVISIBLE);
        consultFragment.videoConsultOriginalPrice.setVisibility(View.INVISIBLE);
        consultFragment.videoConsultDivider.setVisibility(View.INVISIBLE);
        consultFragment.videoConsultPrice.setVisibility(View.INVISIBLE);
        consultFragment.videoConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor6));
        consultFragment.videoConsultIcon.setImageResource(R.drawable.doctor_consult_video_icon);
        consultFragment.videoConsultDescription.setText(consultFragment.getActivity().getString(R.string.doctor_consult_no_open_video));
    }

    /**
     * Paints the online row like the video row, with its own discount fields, consult count and
     * not-open string.
     */
    private void updateOnlineConsultView(DoctorConsultTypeEntity consultTypeEntity) {
        if (consultTypeEntity.isOnlineConsultOpen()) {
            consultFragment.onlineConsultCheck.setVisibility(View.INVISIBLE);
            consultFragment.onlineConsultIcon.setImageResource(R.drawable.doctor_consult_online_icon2);
            consultFragment.onlineConsultLayout.setOnClickListener(this);
            consultFragment.onlineConsultOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            consultFragment.onlineConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor8));
            if (consultTypeEntity.getOnlineDiscountCount() <= 0 || consultTypeEntity.getOnlineDiscountType() != 1) {
                consultFragment.onlineConsultDiscountTag.setVisibility(View.GONE);
                consultFragment.onlineConsultOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                consultFragment.onlineConsultDiscountTag.setVisibility(View.VISIBLE);
                i.a(consultFragment.getActivity()).a(consultTypeEntity.getOnlineDiscountIconUrl(), consultFragment.onlineConsultDiscountTag);
                consultFragment.onlineConsultOriginalPrice.setText("原价" + StringUtils.formatPrice("" + consultTypeEntity.getOnlineOriginalPrice()) + "元");
                consultFragment.onlineConsultOriginalPrice.setVisibility(View.VISIBLE);
            }
            // The online row's price text comes from the online price, as its original price and count do.
            consultFragment.onlineConsultPrice.setText(StringUtils.formatPrice("" + consultTypeEntity.getOnlineConsultPrice()));
            consultFragment.onlineConsultPrice.setVisibility(View.VISIBLE);
            consultFragment.onlineConsultDivider.setVisibility(View.VISIBLE);
            consultFragment.onlineConsultDescription.setText(consultFragment.getActivity().getString(R.string.doctor_online_consult_notice_format, new Object[]{Integer.valueOf(consultTypeEntity.getOnlineConsultCount())}));
            return;
        }
        consultFragment.onlineConsultNotice.setVisibility(View.INVISIBLE);
        consultFragment.onlineConsultCheck.setVisibility(View.VISIBLE);
        consultFragment.onlineConsultDiscountTag.setVisibility(View.INVISIBLE);
        consultFragment.onlineConsultOriginalPrice.setVisibility(View.INVISIBLE);
        consultFragment.onlineConsultDivider.setVisibility(View.INVISIBLE);
        consultFragment.onlineConsultPrice.setVisibility(View.INVISIBLE);
        consultFragment.onlineConsultLabel.setTextColor(consultFragment.getResources().getColor(R.color.textColor6));
        consultFragment.onlineConsultIcon.setImageResource(R.drawable.doctor_consult_online_icon);
        consultFragment.onlineConsultDescription.setText(consultFragment.getActivity().getString(R.string.doctor_consult_no_open_online));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_consult_layout:
                // Tracking is recorded before the page starts. The image page also receives the
                // stored consult entity and the old consult id.
                DotManager.getInstance().trackStatEvent(this.consultFragment, this.consultFragment.getActivity(), DoctorImageHomeActivity.class, "yszxzy_tw", "1", "207");
                intent = DoctorImageHomeActivity.createIntent(context, consultFragment.homePageEntity, consultFragment.consultTypeEntity, consultFragment.oldConsultId);
                consultFragment.startActivityForResult(intent, 21);
                break;
            case R.id.video_consult_layout:
                String userId = consultFragment.homePageEntity.getDoctorUserId();
                // The video page needs a non-empty doctor user id. A null or empty id instead
                // records the event with no target class and value "2" rather than "1", and shows
                // a toast; no page starts.
                if (userId != null && userId.length() > 0) {
                    DotManager.getInstance().trackStatEvent(this.consultFragment, this.consultFragment.getActivity(), DoctorVideoHomeActivity.class, "yszxzy_sp", "1", "207");
                    intent = DoctorVideoHomeActivity.createIntent(consultFragment.getActivity(), consultFragment.homePageEntity);
                    consultFragment.startActivityForResult(intent, 23);
                    break;
                } else {
                    DotManager.getInstance().trackStatEvent(this.consultFragment, this.consultFragment.getActivity(), null, "yszxzy_sp", "2", "207");
                    ToastUtils.showTopToast(consultFragment.getActivity(), "该医生未开通视频咨询");
                    break;
                }
            case R.id.phone_consult_layout:
                DotManager.getInstance().trackStatEvent(this.consultFragment, this.consultFragment.getActivity(), DoctorPhoneHomeActivity.class, "yszxzy_dh", "1", "207");
                // The phone page gets 1 when the stored entity has phone calls enabled, otherwise
                // 0. The stored entity is set only by a successful load.
                intent = DoctorPhoneHomeActivity.createIntent(context, consultFragment.homePageEntity, consultFragment.consultTypeEntity.isPhoneCallEnabled() ? 1 : 0);
                consultFragment.startActivityForResult(intent, 22);
                break;
            case R.id.online_consult_layout:
                String onlineUserId = consultFragment.homePageEntity.getDoctorUserId();
                // Uses the same user-id check as the video row, but records no tracking event in
                // either outcome.
                if (onlineUserId != null && onlineUserId.length() > 0) {
                    intent = DoctorOnlineHomeActivity.createIntent(consultFragment.getActivity(), consultFragment.homePageEntity);
                    consultFragment.startActivityForResult(intent, 24);
                    break;
                } else {
                    ToastUtils.showTopToast(consultFragment.getActivity(), "该医生未开通视频诊疗");
                    break;
                }
        }
    }
}
