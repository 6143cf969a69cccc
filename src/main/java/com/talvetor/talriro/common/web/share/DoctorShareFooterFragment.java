/*
 * Footer shown inside the share popup for a doctor share. It displays the doctor's name, title,
 * department, hospital and photo, and closes the host activity when its main layout is tapped.
 * createInstance stores the DoctorHomePageEntity in the fragment arguments, onCreateView reads it
 * back, and initView fills the injected views once the view exists.
 */
package com.talvetor.talriro.common.web.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import roboguice.inject.InjectView;

public class DoctorShareFooterFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_DOCTOR = "KEY_DOCTOR";

    @InjectView(R.id.share_photo_iv)
    private ImageView photoIv;
    @InjectView(R.id.share_name_tv)
    private TextView nameTv;
    @InjectView(R.id.share_professional_tv)
    private TextView professionalTv;
    @InjectView(R.id.share_depertment_tv)
    private TextView depertmentTv;
    @InjectView(R.id.share_hospital_tv)
    private TextView hospitalTv;
    @InjectView(R.id.share_main_layout)
    private TextView cancleTv;

    private DoctorHomePageEntity entity;

    /**
     * The entity goes into the arguments Bundle rather than a constructor. The framework keeps
     * arguments when it recreates the fragment, so the entity survives re-creation.
     */
    public static DoctorShareFooterFragment createInstance(DoctorHomePageEntity entity) {
        DoctorShareFooterFragment fragment = new DoctorShareFooterFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_DOCTOR, entity);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The entity must be read here, before onViewCreated calls initView, because initView
        // dereferences it for every field.
        entity = (DoctorHomePageEntity) getArguments().getSerializable(KEY_DOCTOR);
        return inflater.inflate(R.layout.fragment_share_footer_doctor, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs both the entity and the @InjectView fields, so it runs only after the
        // super call has completed.
        initView();
    }

    private void initView() {
        cancleTv.setOnClickListener(this);
        nameTv.setText(entity.getDoctorName());
        professionalTv.setText(entity.getDoctorTechnicalTitle());
        depertmentTv.setText(entity.getDeptName());
        hospitalTv.setText(entity.getHospitalName());
        // The photo URL is passed through ThumbnailUtils.getThumbnail first. The photo view and
        // the decorator from ImageDecoratorUtils go along with it to i.a(...).a(...).
        i.a(getActivity()).a(ThumbnailUtils.getThumbnail(entity.getDoctorPhoto()), photoIv, ImageDecoratorUtils.getDecoratorOne(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the main layout closes the whole host activity, not just this fragment. The
            // exit transition is set before finish is called.
            case R.id.share_main_layout:
                getActivity().overridePendingTransition(0, 2130968639);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
