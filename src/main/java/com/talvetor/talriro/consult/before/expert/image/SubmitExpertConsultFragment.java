/*
 * Form for an expert image consult: it collects the patient (taken from contacts), the disease, a
 * health-record prompt, photos handled by a child PhotoSelectFragment, and free text, and packs
 * them into ConsultParams for the activity. onViewCreated picks one of three starts: restore saved
 * state, load an existing consult by consultId, or a fresh form. Each start ends in
 * setupPhotoAndContent, which attaches the photo fragment and wires the row clicks. That same
 * method fetches the default contact when no patient is known. Every way of choosing a patient
 * goes through showPatientInfo and then loadHealthBrief. Results from the contact dialog (100),
 * disease chooser (13), health dossier (14) and photo picker arrive through the activity's
 * forwarding.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvetor.talriro.account.auth.CompletePersonActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.familycase.MyHealthDossierActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;

public class SubmitExpertConsultFragment extends BaseFragment
        implements View.OnClickListener, PhotoSelectFragment.IImageChangeListener,
        ContactSelectedDialog$OnContactSeletedListener {

    /**
     * Written by the default-contact task and by the contact dialog, and set to null when either
     * yields no contact.
     */
    public ContactEntity selectedContact;

    @Inject
    ITalriroServerStub mStub;

    @Inject
    private Application application;

    @InjectView(R.id.tab_bar)
    private View photoAddArea;

    /**
     * Either built early with restored or loaded images, or created empty in setupPhotoAndContent.
     */
    PhotoSelectFragment photoSelectFragment;

    @InjectView(R.id.photo_container)
    private View photoContainer;

    @InjectView(R.id.consult_content)
    EditText contentEdit;

    @InjectView(R.id.contact_icon)
    private ImageView contactGender;

    @InjectView(R.id.title_search_text)
    private TextView contactName;

    @InjectView(R.id.tab_middle)
    private TextView contactAge;

    @InjectView(R.id.health_record_row)
    View healthRecordRow;

    @InjectView(R.id.select_disease_row)
    private View diseaseRow;

    @InjectView(R.id.disease_desc)
    private TextView diseaseText;

    private int patientAge;
    /**
     * Stays 3 until a patient is shown; showPatientInfo gives an icon only for codes 1 and 2.
     */
    private int patientGender = 3;
    private String patientId;
    private String patientName;
    /**
     * Written to saved state under the key "userId".
     */
    String imageGroupId;
    private String consultId;

    private ContactSelectedDialog contactDialog;

    private String expertId;

    /**
     * Chosen disease name; when it is non-empty the disease label is shown in the highlight color.
     */
    String disease;

    /**
     * consultId may be null here; onViewCreated treats null and empty the same way and starts a
     * fresh form.
     */
    public static SubmitExpertConsultFragment newInstance(String expertId, String consultId) {
        SubmitExpertConsultFragment rs = new SubmitExpertConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SubmitExpertConsultFragment.expertId", expertId);
        bundle.putString("SubmitExpertConsultFragment.KEY_CONSULT_ID", consultId);
        rs.setArguments(bundle);
        return rs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903798, null, false);
    }

    /**
     * 保存需要被重建后恢复的数据
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (photoSelectFragment != null) {
            savedInstanceState.putSerializable("photo-select-imgs", photoSelectFragment.getSelectedImages());
        }
        savedInstanceState.putString("content", contentEdit.getText().toString());
        savedInstanceState.putString("patientId", patientId);
        savedInstanceState.putString("patientIdCard", patientName);
        savedInstanceState.putInt("patientAge", patientAge);
        savedInstanceState.putInt("patientGender", patientGender);
        savedInstanceState.putString("disease", disease);
        savedInstanceState.putString("userId", imageGroupId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are swallowed, which leaves both ids null so the fresh-form path runs.
        try {
            expertId = getArguments().getString("SubmitExpertConsultFragment.expertId");
            consultId = getArguments().getString("SubmitExpertConsultFragment.KEY_CONSULT_ID");
        } catch (Exception e) {

        }

        //保存的状态恢复
        if (savedInstanceState != null && savedInstanceState.containsKey("photo-select-imgs")) {
            ArrayList<String> list = (ArrayList<String>) savedInstanceState
                    .getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(list, false);
            contentEdit.setText(savedInstanceState.getString("content"));
            imageGroupId = savedInstanceState.getString("userId");
            disease = savedInstanceState.getString("disease");
            String savedPatientId = savedInstanceState.getString("patientId");
            // A saved state with no patient id is treated as having no patient, so the default
            // contact is fetched again.
            if (!TextUtils.isEmpty(savedPatientId)) {
                showPatientInfo(savedPatientId, savedInstanceState.getString("patientIdCard"),
                        savedInstanceState.getInt("patientAge"), savedInstanceState.getInt("patientGender"));
                loadHealthBrief();
                setupPhotoAndContent(false);
            } else {
                setupPhotoAndContent(true);
            }

            //显示拿到的数据
        } else if (!TextUtils.isEmpty(consultId)) {
            // Runs only when no usable saved state exists and a consult id was passed.
            loadConsultImages();

            //初次进入页面
        } else {
            setupPhotoAndContent(true);
        }
    }

    private void loadConsultImages() {
        // A null entity or a failed load falls back to an empty form that fetches the default
        // contact.
        new GetConsultImagesTask(getActivity(), consultId, new GetConsultImagesTask$GetConsultImagesListener() {
            @Override
            public void onImagesLoaded(ConsultImagesEntity entity) {
                if (entity != null) {
                    photoSelectFragment = new PhotoSelectFragment(entity.images, false);
                    if (!TextUtils.isEmpty(entity.content)) {
                        contentEdit.setText(entity.content);
                        contentEdit.setSelection(entity.content.length());
                    }
                    // The server's preUrl is kept in imageGroupId and sent back as params.remark.
                    imageGroupId = entity.preUrl;
                    disease = entity.diseaseName;
                    // A negative id means the consult has no patient. For example 42 becomes the
                    // string "42" and is shown, while -1 makes the form fetch the default contact.
                    if (entity.patientId >= 0) {
                        showPatientInfo("" + entity.patientId, entity.patientName, entity.patientAge,
                                entity.patientSex);
                        loadHealthBrief();
                        setupPhotoAndContent(false);
                    } else {
                        setupPhotoAndContent(true);
                    }
                } else {
                    setupPhotoAndContent(true);
                }
            }

            @Override
            public void onImagesFailed(Exception e) {
                setupPhotoAndContent(true);
            }
        }).execute();
    }

    /**
     * The row click listeners are only wired here, so the rows do nothing until one of the start
     * paths has finished, for example while a consult's images are still loading.
     */
    private void setupPhotoAndContent(boolean needDefaultContact) {
        if (photoSelectFragment == null) {
            photoSelectFragment = new PhotoSelectFragment();
        }
        photoSelectFragment.setImageChangeListener(this);
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        // replace, not add, so a repeated call swaps in the current photo fragment rather than
        // stacking another one.
        tx.replace(R.id.photo_container, photoSelectFragment);
        tx.commit();
        // Called once directly so the add-photo hint or the photo list matches images that were
        // loaded before the listener was set.
        onImagesChanged(photoSelectFragment.getSelectedImages());
        photoAddArea.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        healthRecordRow.setOnClickListener(this);
        diseaseRow.setOnClickListener(this);
        contentEdit.requestFocus();

        if (!TextUtils.isEmpty(disease)) {
            diseaseText.setText(disease);
            diseaseText.setTextColor(getResources().getColor(2131492983));
        }

        // An unverified user sees the verification dialog, and the default contact is then not
        // fetched even when one is needed.
        if (!((TalriroApplication) application).isVerified()) {
            CompletePersonActivity.showNotVerifiedDialog(getActivity(), true, true);
        } else if (needDefaultContact) {
            new SubmitExpertConsultFragment$GetDefaultContactTask(this, getActivity()).execute();
        }
    }

    /**
     * Maps form fields onto the shared params object: remark=imageGroupId, pageNo=age,
     * duration=gender, sessionId=comma-joined image paths, title=patientId, searchKey=patientName,
     * tagText=disease. The activity's title check therefore validates the patient id.
     */
    public ConsultParams buildParams() {
        ConsultParams params;
        // Without a patient the toast is shown and null is returned. With a patient but no photos,
        // sessionId is an empty string.
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils.showTopToast(getActivity(), 2131165244);
            params = null;
        } else {
            List<String> imgPaths = photoSelectFragment.getSelectedImages();
            String sessionId = joinPaths(imgPaths);
            params = new ConsultParams();
            params.remark = imageGroupId;
            params.setPageNo(patientAge);
            params.setDuration(patientGender);
            params.setSessionId(sessionId);
            params.setContent(contentEdit.getText().toString());
            params.setTitle(patientId);
            params.setSearchKey(patientName);
            params.setTagText(disease);
        }
        return params;
    }

    /**
     * 处理选择联系人、选择疾病、健康档案及选择图片返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is passed to the contact dialog only on success and only if one was opened. 13
        // updates the disease. 14 with success hides the health-record prompt. Every other code
        // goes to the photo picker.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (contactDialog != null) {
                    contactDialog.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                disease = data.getStringExtra("disease");
                diseaseText.setText(disease);
                diseaseText.setTextColor(getResources().getColor(2131492983));
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                healthRecordRow.setVisibility(View.GONE);
            }
        } else {
            photoSelectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 将list里的所有字符串,用(,)分开拼装成一个字符串
     */
    private String joinPaths(List<String> imgPaths) {
        if (imgPaths == null) {
            return "";
        }
        StringBuffer paths = new StringBuffer();
        for (int i = 0; i < imgPaths.size(); i++) {
            paths.append(imgPaths.get(i));
            if (i != imgPaths.size() - 1) {
                paths.append(",");
            }
        }
        return paths.toString();
    }

    void applyContact(ContactEntity contact) {
        // If reading the age or gender fails, the value stays 0, so the form shows no age text and
        // no gender icon.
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
        showPatientInfo(contact.getContactId(), contact.getName(), age, gender);
    }

    /**
     * The name is shown in the contact row and later sent as the params' searchKey. Age 0 or
     * below shows an empty age label.
     */
    final void showPatientInfo(String patientId, String patientName, int age, int gender) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.patientAge = age;
        this.patientGender = gender;

        contactName.setText(this.patientName);
        if (gender == 1) {
            contactGender.setImageResource(2130838802);
        } else if (gender == 2) {
            contactGender.setImageResource(2130838801);
        } else {
            contactGender.setImageDrawable(null);
        }

        if (age > 0) {
            contactAge.setText(age + "岁");
        } else {
            contactAge.setText("");
        }
    }

    /**
     * Runs on the default-contact task's background thread. The first contact marked default wins;
     * if none is marked, null is returned.
     */
    final ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        ContactEntity result = null;
        List<ContactEntity> contacts = mStub.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                result = contact;
                break;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // tab_bar is the add-photo hint area; a stat event is recorded before the photo popup
        // opens.
        switch (v.getId()) {
            case R.id.contact_row:
                openContactDialog();
                break;
            case R.id.tab_bar:
                if (photoSelectFragment != null) {
                    DotManager.getInstance().trackStatEvent(this, getActivity(), PopupPhotoActivity.class, "yhtwzx_sctp", "1", "213");
                    photoSelectFragment.openPhotoPopup();
                }
                break;
            case R.id.health_record_row:
                openHealthRecord();
                break;
            case R.id.select_disease_row:
                openDiseaseChoose();
                break;
        }
    }

    /**
     * A new dialog is built on each click and kept, so request-code 100 results reach the most
     * recent one; the chosen contact comes back through onContactSelected.
     */
    private void openContactDialog() {
        contactDialog = new ContactSelectedDialog(getActivity(), mStub, true, this);
        contactDialog.loadContacts();
    }

    private void openHealthRecord() {
        // Does nothing until a patient has been chosen, since the dossier is opened for that
        // patient id.
        if (!StringUtils.isEmpty(patientId)) {
            startActivityForResult(
                    MyHealthDossierActivity.createIntent(getActivity(), patientId),
                    14);
        }
    }

    private void openDiseaseChoose() {
        // The current disease and expert id are passed on, and the choice returns with request
        // code 13.
        startActivityForResult(
                DiseaseChooseActivity.createIntent(getActivity(), disease, expertId),
                13);
    }

    @Override
    public void onImagesChanged(ArrayList<String> img) {
        if (img != null && img.size() > 0) {
            showPhotoList();
        } else {
            showAddPhotoHint();
        }
    }

    /**
     * 无图片时提示
     */
    public void showAddPhotoHint() {
        photoAddArea.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
    }

    /**
     * 有图片时展示图片
     */
    public void showPhotoList() {
        photoAddArea.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wired to its click handler only in setupPhotoAndContent, as the other rows are.
     */
    @InjectView(R.id.contact_row)
    private View contactRow;

    @Override
    public void onContactSelected(ContactEntity contact, boolean hasExtraInfo, String introduce) {
        // A null contact clears selectedContact but leaves the patient already shown, and the
        // health brief is not reloaded.
        selectedContact = contact;
        if (contact != null) {
            applyContact(contact);
            loadHealthBrief();
        }
    }

    /**
     * Text containing only spaces counts as unsaved, as does any photo path. A chosen patient or
     * disease alone does not count.
     */
    public boolean hasUnsavedContent() {
        String contentEditText = contentEdit.getText().toString();
        String items = joinPaths(photoSelectFragment.getSelectedImages());
        return (contentEditText != null && contentEditText.length() > 0)
                || (items != null && items.length() > 0);
    }

    /**
     * Uses the current patientId, so callers set the patient through showPatientInfo first.
     */
    final void loadHealthBrief() {
        new SubmitExpertConsultFragment$GetPatientHealthBerifTask(this, getActivity(), patientId).execute();
    }
}
