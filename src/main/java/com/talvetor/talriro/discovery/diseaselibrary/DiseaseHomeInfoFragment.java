/*
 * Shows the disease intro card: banner, disease name, department and contributing doctor.
 * newInstance stores the entity in the arguments, and onCreateView reads it back. onViewCreated
 * binds the views, posts the BannerRunnable that sets the placeholder banner and its height, and
 * requests the banner and doctor photo images. Tapping the doctor information area opens the
 * entity's url in the web share screen.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

public class DiseaseHomeInfoFragment extends BaseFragment implements View.OnClickListener {

    private DiseaseHomeInfoEntity infoEntity;
    private TextView nameView;
    private TextView deptView;
    private ImageView doctorPhotoView;
    private TextView doctorNameView;
    /**
     * Package-visible so BannerRunnable can reach it.
     */
    ImageView bannerImage;
    private View shareView;

    public static DiseaseHomeInfoFragment newInstance(DiseaseHomeInfoEntity entity) {
        DiseaseHomeInfoFragment fragment = new DiseaseHomeInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("DiseaseHomeInfoFragment.infoEntity", entity);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoEntity = (DiseaseHomeInfoEntity) getArguments().getSerializable(
                "DiseaseHomeInfoFragment.infoEntity");
        return inflater.inflate(R.layout.fragment_disease_homeinfo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerImage = (ImageView) view.findViewById(R.id.dslibhome_banner);
        // Called right after bannerImage is found, since the posted runnable reads that field.
        loadBanner();
        shareView = view.findViewById(R.id.diseasehome_doctorinfomation);
        shareView.setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.dislibhome_diseasename);
        deptView = (TextView) view.findViewById(R.id.dislibhome_departmentname);
        doctorPhotoView = (ImageView) view.findViewById(R.id.dislibhome_icon);
        doctorNameView = (TextView) view.findViewById(R.id.dislibhome_doctorinfo);
        nameView.setText(infoEntity.diseaseName);
        deptView.setText(infoEntity.deptName);
        i imageLoader = i.a(getActivity());
        // A non-empty doctor name shows that name with a credit suffix and the doctor's thumbnail;
        // an empty or null name shows a fixed credit line and a bundled icon.
        if (infoEntity.doctorName != null && infoEntity.doctorName.length() > 0) {
            doctorNameView.setText(infoEntity.doctorName + "　贡献该疾病内容");
            imageLoader.a(ThumbnailUtils.getThumbnailUrl(infoEntity.doctorPhoto), doctorPhotoView,
                    ImageDecoratorUtils.getDecoratorOne(getActivity()));
        } else {
            doctorNameView.setText("微医权威疾病库　贡献该疾病内容");
            doctorPhotoView.setImageResource(R.drawable.icon_wei);
        }
        imageLoader.b(infoEntity.diseaseImg, bannerImage);
    }

    private void loadBanner() {
        // View.post queues the runnable on the UI thread, so banner sizing runs after this method
        // returns and once the view is attached.
        bannerImage.post(new DiseaseHomeInfoFragment$BannerRunnable(this));
    }

    @Override
    public void onClick(View v) {
        // The url comes from the entity; fromJson makes it an empty string when the key is
        // missing.
        startActivity(WebShareAcvtiity.createIntent(getActivity(), infoEntity.url, true, 0));
    }
}
