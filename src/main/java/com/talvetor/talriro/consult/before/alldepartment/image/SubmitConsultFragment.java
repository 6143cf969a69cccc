/*
 * Consult form made up of a text box, a child photo-picker fragment, a chosen-patient row and a
 * health-dossier entry. When the view is created, the form is filled from saved state, or from a
 * previous consult's images and patient when a consult id is given, or starts blank. In every case
 * setupPhotoSelect then attaches the picker and wires the clicks, and it fetches the default
 * contact when no patient is known. The patient id, name, age and gender are shared state written
 * by showPatientInfo and read by buildParams, which packs them with the joined image paths and the
 * text for the hosting activity. Activity results are routed by request code.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.GetConsultImagesTask;
import com.talvetor.talriro.consult.before.expert.image.GetConsultImagesTask$GetConsultImagesListener;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.familycase.MyHealthDossierActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;

public class SubmitConsultFragment extends BaseFragment implements View.OnClickListener,
        PhotoSelectFragment.IImageChangeListener, ContactSelectedDialog$OnContactSeletedListener {

    public static final String KEY_CONSULTID = "SubmitConsultFragment.KEY_CONSULTID";

    /**
     * The patient fields are set through showPatientInfo; an empty patientId means no patient has
     * been chosen, and buildParams then refuses to build.
     */
    private int age;
    private String patientId;
    private String patientName;
    private String consultId;
    /**
     * Holds the last contact from the default-contact task or the contact dialog; it may be null.
     */
    public ContactEntity contact;

    @InjectView(R.id.content_input)
    EditText contentInput;

    @InjectView(R.id.photo_select_empty)
    private View emptyView;
    @InjectView(R.id.photo_select_holder)
    private View photoContainer;

    @InjectView(R.id.patient_info_container)
    private View contactLayout;

    @InjectView(R.id.name)
    private TextView nameText;
    @InjectView(R.id.gender)
    private ImageView genderIcon;
    @InjectView(R.id.age)
    private TextView ageText;

    /**
     * Package-visible so that the health-brief task can toggle it.
     */
    @InjectView(R.id.health_dossier_layout)
    View healthDossierView;

    @Inject
    ITalriroServerStub mStub;
    @Inject
    private Application application;

    PhotoSelectFragment photoSelectFragment;

    private ContactSelectedDialog contactDialog;

    /**
     * Taken from saved state or from the loaded consult's preUrl, and sent as params.remark.
     */
    String imageGroupId;

    /**
     * 3 is neither of the codes 1 or 2 that showPatientInfo maps to icons, so no gender icon shows
     * until a patient is set.
     */
    private int gender = 3;

    /**
     * The consult id travels in the arguments so that it survives recreation; null is allowed and
     * means a new consult.
     */
    public static SubmitConsultFragment newInstance(String consultId) {
        SubmitConsultFragment f = new SubmitConsultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONSULTID, consultId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.submit_consult_fragment, null, false);
    }

    /**
     * Images are saved only when the picker exists. onViewCreated restores from saved state only
     * when the image key is present, so without it the text and patient saved here are not
     * restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (photoSelectFragment != null) {
            outState.putSerializable("photo-select-imgs",
                    photoSelectFragment.getSelectedImages());
        }
        outState.putString("content", contentInput.getText().toString());
        outState.putString("image-group-id", imageGroupId);
        outState.putString("patient-id", patientId);
        outState.putString("patient-name", patientName);
        outState.putInt("patient-age", age);
        outState.putInt("patient-gender", gender);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            consultId = getArguments().getString(KEY_CONSULTID);
        }
        // Saved state with images wins over the consult id. Saved images, text, image group id
        // and patient are reused; the default contact is fetched only when no patient was saved.
        // Otherwise, a non-empty consultId loads images from the server instead.
        if (savedInstanceState != null && savedInstanceState.containsKey("photo-select-imgs")) {
            ArrayList<String> imageList = (ArrayList<String>) savedInstanceState
                    .getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(imageList, false);
            contentInput.setText(savedInstanceState.getString("content"));
            imageGroupId = savedInstanceState.getString("image-group-id");
            String savedPatientId = savedInstanceState.getString("patient-id");
            // With no saved patient, the default contact is fetched; with one, it is kept and no
            // fetch happens.
            if (!TextUtils.isEmpty(savedPatientId)) {
                showPatientInfo(savedPatientId, savedInstanceState.getString("patient-name"),
                        savedInstanceState.getInt("patient-age"),
                        savedInstanceState.getInt("patient-gender"));
                setupPhotoSelect(false);
            } else {
                setupPhotoSelect(true);
            }
        } else {
            if (!TextUtils.isEmpty(consultId)) {
                loadConsultImages();
            } else {
                setupPhotoSelect(true);
            }
        }
    }

    /**
     * Every path ends in setupPhotoSelect, so the picker is attached even on a null reply or a
     * failure; only a reply with a patient skips the default-contact fetch.
     */
    private void loadConsultImages() {
        new GetConsultImagesTask(getActivity(), consultId, new GetConsultImagesTask$GetConsultImagesListener() {

            @Override
            public void onImagesLoaded(ConsultImagesEntity images) {
                if (images != null) {
                    photoSelectFragment = new PhotoSelectFragment(images.images, false);
                    if (!TextUtils.isEmpty(images.content)) {
                        contentInput.setText(images.content);
                        // Puts the cursor at the end of the restored text.
                        contentInput.setSelection(images.content.length());
                    }
                    imageGroupId = images.preUrl;
                    // Any patientId of 0 or more counts as a patient, so 0 is shown and used like
                    // any other id.
                    if (images.patientId >= 0) {
                        showPatientInfo("" + images.patientId, images.patientName,
                                images.patientAge, images.patientSex);
                        onInfoChanged();

                        setupPhotoSelect(false);
                    } else {
                        setupPhotoSelect(true);
                    }
                } else {
                    setupPhotoSelect(true);
                }
             }

            @Override
            public void onImagesFailed(Exception e) {
                setupPhotoSelect(true);
            }
        }).execute();
    }

    /**
     * Reuses a picker already built from restored or loaded images, and otherwise creates an empty
     * one. The default contact is loaded only on request, so a patient that was restored or loaded
     * is not overwritten.
     */
    private void setupPhotoSelect(boolean loadDefaultContact) {
        if (photoSelectFragment == null) {
            photoSelectFragment = new PhotoSelectFragment();
        }
        photoSelectFragment.setImageChangeListener(this);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.photo_select_holder, photoSelectFragment);
        ft.commit();

        // Called at once so that the empty view and the photo list match the current images before
        // the picker reports any change.
        onImagesChanged(photoSelectFragment.getSelectedImages());

        emptyView.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        healthDossierView.setOnClickListener(this);
        contentInput.requestFocus();
        if (loadDefaultContact) {
            new SubmitConsultFragment$GetDefaultContactTask(this, getActivity()).execute();
        }
    }

    /**
     * Maps the form onto ConsultParams fields: remark is the image group id, pageNo is the age,
     * duration is the gender, sessionId is the comma-joined image paths, title is the patient id
     * and searchKey is the patient name. It shows a toast and returns null when no patient is
     * chosen. It relies on setupPhotoSelect having created the picker.
     */
    public ConsultParams buildParams() {
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils.showTopToast(getActivity(), R.string.save_tip1);
            return null;
        }
        String sessionId = joinPaths(photoSelectFragment.getSelectedImages());

        ConsultParams params = new ConsultParams();
        params.remark = imageGroupId;
        params.setPageNo(age);
        params.setDuration(gender);
        params.setSessionId(sessionId);
        params.setContent(contentInput.getText().toString());
        params.setTitle(patientId);
        params.setSearchKey(patientName);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 14 is the dossier screen opened below, and RESULT_OK hides its row. Code 100 goes
        // to the contact dialog only on RESULT_OK and only when a dialog has been created. Code 13
        // is ignored, and every other code goes to the photo picker.
        switch (requestCode) {
            case 13:
                break;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    healthDossierView.setVisibility(View.GONE);
                }
                break;
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (contactDialog != null) {
                        contactDialog.onActivityResult(requestCode, resultCode, intent);
                    }
                }
                break;
            default:
                photoSelectFragment.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Joins the paths with commas and no trailing comma: ["a.jpg","b.jpg","c.jpg"] becomes
     * "a.jpg,b.jpg,c.jpg", a single path stays as it is, and a null or empty list gives "".
     */
    private String joinPaths(List<String> images) {
        if (images == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            buffer.append(images.get(i));
            if (i != images.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * An age that fails to parse stays 0, which hides the age. Any exception while reading the
     * gender, such as a null gender, leaves 0, so no icon is shown.
     */
    void showContact(ContactEntity contact) {
        int age = 0;
        int gender = 0;
        try {
            age = contact.getAge();
        } catch (ParseException e) {
        }
        try {
            gender = contact.getGender().getCode();
        } catch (Exception e) {
        }
        showPatientInfo(contact.getPatientId(), contact.getName(), age, gender);
    }

    /**
     * An age of 35 is shown as "35岁"; an age of 0 or less shows blank text. Gender 1 shows the
     * male icon, 2 the female icon, and any other value clears it.
     */
    final void showPatientInfo(String patientId, String patientName, int age, int gender) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.age = age;
        this.gender = gender;

        nameText.setText(this.patientName);
        if (this.gender == 1) {
            genderIcon.setImageResource(R.drawable.ic_male);
        } else if (this.gender == 2) {
            genderIcon.setImageResource(R.drawable.ic_female);
        } else {
            genderIcon.setImageDrawable(null);
        }

        if (this.age > 0) {
            ageText.setText(this.age + "岁");
        } else {
            ageText.setText("");
        }
    }

    final void onInfoChanged() {
    }

    /**
     * Runs on the background thread of the default-contact task. It returns the first contact
     * flagged as default, or null when the list has none.
     */
    final ContactEntity loadDefaultContact() throws OperationFailedException, IOException,
            JSONException {
        List<ContactEntity> contacts = mStub.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                return contact;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_action:
                onEmptyAction();
                break;
            case R.id.patient_info_container:
                showContactDialog();
                break;
            case R.id.photo_select_empty:
                if (photoSelectFragment != null) {
                    // A statistics event is recorded before the photo popup opens.
                    DotManager.getInstance().trackStatEvent(this, getActivity(), PopupPhotoActivity.class, "yhqkzx_sctp", "1", "204");

                    photoSelectFragment.openPhotoPopup();
                }
                break;
            case R.id.health_dossier_layout:
                openHealthDossier();
                break;
        }
    }

    /**
     * A new dialog is built on every tap and kept in the field so that onActivityResult can
     * forward request 100 to it.
     */
    private void showContactDialog() {
        boolean importFuncEnable = true;
        contactDialog = new ContactSelectedDialog(getActivity(), mStub, importFuncEnable, this);
        contactDialog.loadContacts();
    }

    /**
     * Does nothing until a patient is chosen; the result comes back as request 14.
     */
    private void openHealthDossier() {
        if (!StringUtils.isEmpty(patientId)) {
            startActivityForResult(MyHealthDossierActivity.createIntent(getActivity(), patientId),
                    14);
        }
    }

    private void onEmptyAction() {

    }

    /**
     * A non-empty list shows the photo list; a null or empty list shows the empty view.
     */
    @Override
    public void onImagesChanged(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            showPhotoList();
        } else {
            showEmptyPhotos();
        }
    }

    public void showEmptyPhotos() {
        emptyView.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
    }

    public void showPhotoList() {
        emptyView.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null contact clears the contact field but leaves the shown patient and the patient fields
     * unchanged.
     */
    @Override
    public void onContactSelected(ContactEntity contact, boolean isAdd, String result) {
        this.contact = contact;
        if (contact != null) {
            showContact(contact);
            onInfoChanged();
        }
    }

    /**
     * True when the text box is not empty, where even whitespace counts, or when at least one
     * image is selected. The activity uses this to decide whether leaving needs confirmation.
     */
    public boolean hasContent(){
        String content = contentInput.getText().toString();
        String sessionId = joinPaths(photoSelectFragment.getSelectedImages());
        return (content!= null && content.length()>0 || sessionId!=null&&sessionId.length()>0)? true:false;
    }
}
