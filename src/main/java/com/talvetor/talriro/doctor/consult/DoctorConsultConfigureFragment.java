/*
 * A fragment that shows a doctor's four consult options and reloads them whenever one of the
 * consult pages it launched returns. newInstance packs the doctor's home page entity and an old
 * consult id into the arguments. onViewCreated unpacks them and starts a ConsultTypeTask, which
 * reads this fragment's fields, paints the injected views and stores the loaded entity back here.
 * Taps on the rows start pages with request codes 21 to 24, and onActivityResult answers each of
 * those codes with a new task. Callers can read the last loaded entity and register one listener
 * that hears every load.
 */
package com.talvetor.talriro.doctor.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import roboguice.inject.InjectView;

public class DoctorConsultConfigureFragment extends BaseFragment {

    /**
     * Argument key for the serialized home page entity. newInstance writes it and onViewCreated
     * reads it, so both must use this constant.
     */
    private static final String KEY_EXPERT = "com.talvetor.talriro.doctor.DoctorConsultFragment.KEY_EXPERT";
    /**
     * Argument key for the old consult id, which is later handed to the image consult page.
     */
    private static final String KEY_OLD_CONSULT_ID = "com.talvetor.talriro.doctor.DoctorConsultFragment.KEY_OLD_CONSULT_ID";
    @InjectView(R.id.image_consult_layout)
    RelativeLayout imageConsultLayout;
    @InjectView(R.id.image_consult_icon)
    ImageView imageConsultIcon;
    @InjectView(R.id.image_consult_discount_tag)
    ImageView imageConsultDiscountTag;
    @InjectView(R.id.image_consult_original_price)
    TextView imageConsultOriginalPrice;
    @InjectView(R.id.image_consult_price)
    TextView imageConsultPrice;
    @InjectView(R.id.image_consult_divider)
    TextView imageConsultDivider;
    @InjectView(R.id.image_consult_label)
    TextView imageConsultLabel;
    @InjectView(R.id.image_consult_check)
    ImageView imageConsultCheck;
    @InjectView(R.id.image_consult_notice)
    RelativeLayout imageConsultNotice;
    @InjectView(R.id.phone_consult_layout)
    RelativeLayout phoneConsultLayout;
    @InjectView(R.id.phone_consult_icon)
    ImageView phoneConsultIcon;
    @InjectView(R.id.phone_consult_discount_tag)
    ImageView phoneConsultDiscountTag;
    @InjectView(R.id.phone_consult_original_price)
    TextView phoneConsultOriginalPrice;
    @InjectView(R.id.phone_consult_price)
    TextView phoneConsultPrice;
    @InjectView(R.id.phone_consult_divider)
    TextView phoneConsultDivider;
    @InjectView(R.id.phone_consult_label)
    TextView phoneConsultLabel;
    @InjectView(R.id.phone_consult_check)
    ImageView phoneConsultCheck;
    @InjectView(R.id.phone_consult_notice)
    RelativeLayout phoneConsultNotice;
    @InjectView(R.id.video_consult_layout)
    RelativeLayout videoConsultLayout;
    @InjectView(R.id.video_consult_icon)
    ImageView videoConsultIcon;
    @InjectView(R.id.video_consult_discount_tag)
    ImageView videoConsultDiscountTag;
    @InjectView(R.id.video_consult_original_price)
    TextView videoConsultOriginalPrice;
    @InjectView(R.id.video_consult_price)
    TextView videoConsultPrice;
    @InjectView(R.id.video_consult_divider)
    TextView videoConsultDivider;
    @InjectView(R.id.video_consult_label)
    TextView videoConsultLabel;
    @InjectView(R.id.video_consult_check)
    ImageView videoConsultCheck;
    @InjectView(R.id.video_consult_notice)
    RelativeLayout videoConsultNotice;
    @InjectView(R.id.video_consult_description)
    TextView videoConsultDescription;
    @InjectView(R.id.online_consult_layout)
    RelativeLayout onlineConsultLayout;
    @InjectView(R.id.online_consult_icon)
    ImageView onlineConsultIcon;
    @InjectView(R.id.online_consult_discount_tag)
    ImageView onlineConsultDiscountTag;
    @InjectView(R.id.online_consult_original_price)
    TextView onlineConsultOriginalPrice;
    @InjectView(R.id.online_consult_price)
    TextView onlineConsultPrice;
    @InjectView(R.id.online_consult_divider)
    TextView onlineConsultDivider;
    @InjectView(R.id.online_consult_label)
    TextView onlineConsultLabel;
    @InjectView(R.id.online_consult_check)
    ImageView onlineConsultCheck;
    @InjectView(R.id.online_consult_notice)
    RelativeLayout onlineConsultNotice;
    @InjectView(R.id.online_consult_description)
    TextView onlineConsultDescription;
    /**
     * Read from the arguments; it stays null if reading them failed, and then the task's fetch
     * throws.
     */
    DoctorHomePageEntity homePageEntity;
    /**
     * Last successfully loaded consult types. Only the task's success path sets it, so it is null
     * until then, and a failed reload keeps the earlier value.
     */
    DoctorConsultTypeEntity consultTypeEntity;
    /**
     * Passed on to the image consult page when that row is tapped; it is null if newInstance
     * received null.
     */
    String oldConsultId;
    /**
     * One listener, which the task calls after every load, whether it succeeded or failed; setting
     * a new one replaces the old one.
     */
    DoctorConsultConfigureFragment$IConsultType consultTypeListener;
    /**
     * Server stub injected by RoboGuice; the task's fetch calls it.
     */
    @Inject
    ITalriroServerStub mStub;

    public static DoctorConsultConfigureFragment newInstance(DoctorHomePageEntity homePageEntity, String oldConsultId) {
        DoctorConsultConfigureFragment fragment = new DoctorConsultConfigureFragment();
        Bundle extras = new Bundle();
        // putSerializable only accepts a Serializable, so the home page entity travels by
        // serialization and comes back as a new object.
        extras.putSerializable(KEY_EXPERT, homePageEntity);
        extras.putString(KEY_OLD_CONSULT_ID, oldConsultId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.doctor_consult_configure_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A failure to read the arguments is only logged. The fields stay null, and the task still
        // starts and ends on its all-closed failure path.
        try {
            homePageEntity = (DoctorHomePageEntity) getArguments().getSerializable(KEY_EXPERT);
            oldConsultId = getArguments().getString(KEY_OLD_CONSULT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onViewCreated runs first; the task's callbacks write to the injected view fields,
        // so those must be bound before the task finishes.
        new DoctorConsultConfigureFragment$ConsultTypeTask(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes of the image, phone, video and online consult pages
        switch (requestCode) {
            // Every one of these codes reloads regardless of resultCode, so a page that was
            // cancelled also refreshes the rows.
            case 21:
                reloadConsultType();
                break;
            case 22:
                reloadConsultType();
                break;
            case 23:
                reloadConsultType();
                break;
            case 24:
                reloadConsultType();
                break;
            default:
                // Any other code goes to the base handling.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void reloadConsultType() {
        // Each reload builds a new task, which repaints all four rows and calls the listener when
        // it finishes.
        new DoctorConsultConfigureFragment$ConsultTypeTask(this).execute();
    }

    public DoctorConsultTypeEntity getConsultType() {
        // Returns null before the first successful load; a failed load leaves the value unchanged.
        return consultTypeEntity;
    }

    public void setConsultTypeListener(DoctorConsultConfigureFragment$IConsultType consultTypeListener) {
        // The task reads this field only when a load finishes, so setting it any time before then
        // is enough to hear that load.
        this.consultTypeListener = consultTypeListener;
    }
}
