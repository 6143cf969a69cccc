/*
 * Shows one contact in two modes chosen by the IS_NEW_CONTACT extra: an editable form that adds a
 * new contact or saves changes to one passed in, and a read-only detail view. The detail view
 * reloads the contact from the server on every start and offers delete, set-as-default and links
 * to single-field edit screens. The activity is itself the listener for clicks, the card-type
 * radio group, the birthday picker, the gender dialog, device location and four server requests,
 * so every result comes back into methods here. A single shared ContactEntity is filled from the
 * form, the ID number watcher, the address screen and location, then sent whole in the add or
 * update request.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.Intents;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.NameUtils;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.contact.entity.request.AddContactRequest;
import com.talvetor.talriro.contact.entity.request.AddContactRequest$Listener;
import com.talvetor.talriro.contact.entity.request.GetContactDetailRequest;
import com.talvetor.talriro.contact.entity.request.GetContactDetailRequest$Listener;
import com.talvetor.talriro.contact.entity.request.RemoveContactRequest;
import com.talvetor.talriro.contact.entity.request.RemoveContactRequest$Listener;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest$Listener;
import com.talvetor.talriro.contact.entity.response.AddContactResponse;
import com.talvetor.talriro.contact.entity.response.GetContactDetailResponse;
import com.talvetor.talriro.contact.entity.response.RemoveContactResponse;
import com.talvetor.talriro.contact.entity.response.UpdateContactResponse;
import com.talvetor.talriro.message.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_update_contact)
public class UpdateContactActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener,
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        LocationManager.ILocation,
        OptionSelectedDialog$OnOptionItemSeletedListener,
        AddContactRequest$Listener,
        GetContactDetailRequest$Listener,
        RemoveContactRequest$Listener,
        UpdateContactRequest$Listener {

    @InjectView(R.id.edit_add_contact_name)
    private EditText nameEdit;
    @InjectView(R.id.edit_add_contact_tel)
    private EditText mobileEdit;

    @InjectView(R.id.edit_add_contact_credential)
    private EditText cardNoEdit;

    @InjectView(R.id.edit_add_contact_gender)
    TextView genderText;
    @InjectView(R.id.img_add_contact_gender_right)
    ImageView genderIcon;
     @InjectView(R.id.edit_add_contact_age)
    TextView ageText;

    @InjectView(R.id.relative_contact_info_nameV)
    private RelativeLayout nameRow;

    @InjectView(R.id.linearLayout_detail_default_contact)
    private LinearLayout defaultContactRow;

    @InjectView(R.id.linearLayout_default_and_auth_status_layoutV)
    private LinearLayout authStatusRow;

    @InjectView(R.id.img_default_contact)
    private ImageView defaultContactIcon;

    @InjectView(R.id.txt_detail_auth_status)
    private TextView authStatusText;
    @InjectView(R.id.img_auth_right_icon)
    private ImageView authRightIcon;
    @InjectView(R.id.linearLayout_detail_auth_status)
    private LinearLayout authStatusLayout;

    @Inject
    private ITalriroServerStub mStub;

    @InjectView(R.id.relative_contact_info_age)
    private View ageRow;

    @InjectView(R.id.relative_contact_info_genderV)
    private View genderRow;

    @InjectView(R.id.detail_contact_tel)
    private View mobileRow;

    @InjectView(R.id.relative_contact_info_addressV)
    private View addressRow;

    @InjectView(R.id.text_add_contact_tel)
    private TextView mobileText;

    @InjectView(R.id.text_detail_contact)
    private TextView nameText;

    @InjectView(R.id.text_auth_flag)
    private ImageView authFlagIcon;

    @InjectView(R.id.relative_contact_info_alwaysV)
    private View alwaysRow;

    @InjectView(R.id.relative_contact_info_mobileV)
    private View mobileInfoRow;

    @InjectView(R.id.relative_contact_info_creV)
    private View credentialRow;

    @InjectView(R.id.text_add_contact_address)
    private TextView addressText;

    @InjectView(R.id.rg_contact_info_type)
    private RadioGroup cardTypeGroup;

    @InjectView(R.id.txt_add_contact_type)
    private TextView cardTypeText;
    /**
     * Starts at -1. The ID number watcher updates the age text and birthday only when
     * getAgeFromIdCard returns something other than -1.
     */
    int age = -1;
    /**
     * Either 0 or 1, copied into the contact as its default flag. The default-contact row toggles
     * it. createEditIntent passes 1 for a contact that is already default, and createViewIntent
     * sets nothing, so view mode starts at 0.
     */
    @InjectExtra(value = "isDefault", optional = true)
    private int defaultFlag = 0;
    /**
     * Set once the user picks a gender in the dialog; from then on, typing an ID number no longer
     * overwrites the gender.
     */
    boolean genderChosen = false;
    /**
     * Set once a birthday is picked; from then on, typing an ID number no longer overwrites the
     * age or birthday.
     */
    boolean birthdayChosen = false;
    /**
     * True only when edit mode opens with an existing contact. It makes save send an update
     * instead of an add, and makes a successful update return the contact to the caller. It stays
     * false in view mode.
     */
    private boolean isEditing = false;
    /**
     * When true, a successful add opens the real-name verification screen before this screen
     * finishes.
     */
    @InjectExtra(value = "NEED_VERIFY", optional = true)
    private boolean needVerify = false;

    /**
     * Copied into the contact by validateInput. It stays null until an existing contact, the ID
     * watcher or the gender dialog sets it, and while it is null validation asks for a gender.
     */
    Gender selectedGender;

    /**
     * True for both the add and edit intents and false for the view intent; nothing in the
     * activity changes it.
     */
    @InjectExtra("com.talvetor.talriro.extra.IS_NEW_CONTACT")
    private boolean editMode;

    /**
     * Absent when adding, in which case refreshViews creates an empty one. In view mode it is
     * replaced by the server copy after each detail load.
     */
    @InjectExtra(value = "com.talvetor.talriro.extra.CONTACT_ENTITY", optional = true)
    ContactEntity contact;

    /**
     * Opens an empty add form. isDefault sets the initial default flag, and needVerifyAfterAdd
     * decides whether verification follows a successful add.
     */
    public static Intent createIntent(Activity a, int isDefault,boolean needVerifyAfterAdd) {
        Intent intent = new Intents.Builder(a, UpdateContactActivity.class).withNewContact(true).build();
        intent.putExtra("isDefault", isDefault).putExtra("NEED_VERIFY", needVerifyAfterAdd);
        return intent;
    }

    /**
     * Opens the editable form for an existing contact. Because a contact is present, refreshViews
     * sets isEditing, so save sends an update.
     */
    public static Intent createEditIntent(Activity a, ContactEntity contact) {
        Intent intent = new Intents.Builder(a, UpdateContactActivity.class).withContact(contact).withNewContact(true).build();
        // the receiving field reads this extra as an int
        intent.putExtra("isDefault", contact.isDefault() ? 1 : 0);
        return intent;
    }

    /**
     * Opens the read-only detail view, where the right action bar button deletes the contact.
     */
    public static Intent createViewIntent(Activity a, ContactEntity contact) {
        return new Intents.Builder(a, UpdateContactActivity.class).withContact(contact).withNewContact(false).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果传递的下一页中有数据改变
        if (1 == requestCode && data != null) {
            ContactEntity contactEntity = (ContactEntity) data.getSerializableExtra("contactEntity");
            contact.setProvinceName(contactEntity.getProvinceName());
            contact.setProvinceId(contactEntity.getProvinceId());
            contact.setCityName(contactEntity.getCityName());
            contact.setCityId(contactEntity.getCityId());

            addressText.setText(contact.getProvinceName() + "  " + contact.getCityName());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshViews must run before locateCity: in edit mode it creates the contact that
        // location results and the ID watcher write into.
        setupActionBar();
        refreshViews();
        locateCity();
        // 监听器
        ageRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        defaultContactRow.setOnClickListener(this);
        authStatusRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);


        // Attached after refreshViews, so filling in the card number of an existing contact at
        // start does not re-derive gender and age. The watcher fills only fields the user has not
        // set by hand.
        cardNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String cid = s.toString();

                // An empty number, such as after a card type switch clears the field, derives
                // nothing and keeps earlier values.
                if (cid.length() > 0) {

                    if (!genderChosen) {
                        selectedGender = RegexUtil.parseGender(cid);
                        if (selectedGender != null) {
                            genderText.setText(selectedGender.getLabel());
                            genderText.setHint("");
                            // Only these two labels change the icon; any other label leaves the
                            // previous icon in place.
                            if ("男".equalsIgnoreCase(selectedGender.getLabel())){
                                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_male));
                            }else if ("女".equalsIgnoreCase(selectedGender.getLabel())){
                                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_fmale));
                            }
                        }
                    }

                    if (!birthdayChosen) {
                        // For example, a number that yields an age shows it as a bare number and
                        // stores the birthday read from the number. A result of -1 leaves both
                        // unchanged.
                        age = RegexUtil.getAgeFromIdCard(cid);

                        if (age != -1) {
                            ageText.setText(age + "");
                            String birthday = RegexUtil.getBirthdayFromIdCard(cid);
                            contact.setBirthday(birthday);
                        }
                    }


                }
            }
        });
    }

    /**
     * Applies the mode to the views and fills them from the contact. It runs from onCreate and
     * again after every detail load in view mode.
     */
    private void refreshViews() {

        if (editMode) {//添加或修改
            // The card-type listener is set only in edit mode, so the check calls in the view
            // branch below neither clear the card number nor change the stored card type.
            cardTypeGroup.setOnCheckedChangeListener(this);
            defaultContactRow.setVisibility(View.VISIBLE);
            credentialRow.setVisibility(View.INVISIBLE);

            nameEdit.setVisibility(View.VISIBLE);
            mobileEdit.setVisibility(View.VISIBLE);

            mobileText.setVisibility(View.GONE); //隐藏了底下的手机号显示
            cardNoEdit.setEnabled(true);

            // With no contact passed in, an empty one is created and saving will add rather than
            // update.
            if (contact == null) {
                isEditing = false;
                contact = new ContactEntity();
            } else {
                isEditing = true;
                selectedGender = contact.getGender();
                nameEdit.setText(contact.getName());
                cardNoEdit.setText(contact.getCardNo());
                try {

                    // getAge throws ParseException when the age cannot be worked out, and the
                    // field then shows zero.
                    ageText.setText(contact.getAge() + "岁");
                } catch (ParseException e) {
                    ageText.setText("0岁");
                }
                mobileEdit.setText(contact.getMobile());
                genderText.setText(contact.getGender().getLabel().trim());
                genderText.setHint("");
                if ("男".equalsIgnoreCase(contact.getGender().getLabel().trim())) {
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_male));
                } else if ("女".equalsIgnoreCase(contact.getGender().getLabel().trim())) {
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_fmale));
                }
            }

        } else {//查看默认和家庭联系人

            // A default contact hides the set-as-default row and the arrow on the verification
            // row. A non-default contact keeps the row so it can be toggled.
            if (contact.isDefault()) {
                //将这些选择进行隐藏和显示操作
                defaultContactRow.setVisibility(View.GONE);
                authRightIcon.setVisibility(View.GONE);
            } else {
                defaultContactRow.setVisibility(View.VISIBLE);
                cardNoEdit.setEnabled(false);
            }
            mobileEdit.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);//显示了底下的手机号显示
            mobileRow.setOnClickListener(this);

            nameEdit.setVisibility(View.GONE);
            cardNoEdit.setEnabled(false);
            alwaysRow.setVisibility(View.VISIBLE);
            mobileInfoRow.setVisibility(View.VISIBLE);
            credentialRow.setVisibility(View.VISIBLE);

            nameText.setText(contact.getName());

            // In view mode the card number is shown masked for both card types.
            if (contact.getCardType().equals("4")) {
                cardNoEdit.setText(FormatUtils.maskIdNumber(contact.getCardNo()));
            } else {
                cardNoEdit.setText(FormatUtils.maskIdNumber(contact.getCardNo()));
            }

            try {
                ageText.setText(contact.getAge() + "岁");
            } catch (ParseException e) {
                ageText.setText("0岁");
            }

            addressText.setText(contact.getProvinceName() + "  " + contact.getCityName());
            mobileText.setText(contact.getMobile());
            genderText.setText(contact.getGender().getLabel().trim());
            genderText.setHint("");
            if ("男".equalsIgnoreCase(contact.getGender().getLabel().trim())) {
                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_male));
            } else if ("女".equalsIgnoreCase(contact.getGender().getLabel().trim())) {
                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_fmale));
            }
            // The flag icon shows only while the contact is in the unverified real-name state;
            // otherwise it keeps its space but is invisible.
            if (contact.isRealNameUnverifiedState()) {
                authFlagIcon.setVisibility(View.VISIBLE);
            }else {
                authFlagIcon.setVisibility(View.INVISIBLE);
            }

            // The first two radio buttons are disabled, so in view mode the card type can be shown
            // but not changed.
            RadioButton sfz = (RadioButton) cardTypeGroup.getChildAt(0);
            RadioButton hz = (RadioButton) cardTypeGroup.getChildAt(1);
            sfz.setEnabled(false);
            hz.setEnabled(false);

            // Card type "4" is treated as a passport throughout this class. Any other value,
            // including the "1" set by the radio group, counts as an ID card.
            if (contact.getCardType().equals("4")) {
                cardTypeText.setText("护照");
                cardTypeGroup.check(R.id.radioButton2);
            } else {
                cardTypeText.setText("身份证");
                cardTypeGroup.check(R.id.radioButton);
            }
            authStatusLayout.setVisibility(View.VISIBLE);

            authStatusText.setText(contact.getRealNameStatusDesc());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // View mode fetches the contact again each time the screen starts, so changes made in the
        // single-field edit screens or verification screens show on return.
        if (!editMode) {
            loadContactDetail();
        }
    }

    /**
     * Sets the title and the right button text. onClick handles that button by saving in edit mode
     * and asking to confirm deletion in view mode.
     */
    private void setupActionBar() {
        String title = "";
        if (editMode) {
            // runs before refreshViews, so an existing contact is recognised by the extra itself
            if (contact != null) {
                title = contact.getName();
            } else {
                title = "添加联系人";
            }
        } else {
            if (contact.isDefault()) {
                title = "默认联系人";
            } else {
                title = "家庭联系人";
            }
        }
        Drawable background = getResources().getDrawable(R.drawable.actionbar_mybg);
        String rightBtnTxt = "保存";
        if (editMode) {
            ActionBarUtils.setupActionBarWithButtons(this,
                    getActionBar(),
                    null,
                    background,
                    title,
                    rightBtnTxt,
                    null);

            ActionBarUtils.setRightMenuTextColor(this, getActionBar(), R.color.actionbar_mainpage_title_color);
        } else {
            rightBtnTxt = "删除";
            ActionBarUtils.setupActionBarWithButtons(this,
                    getActionBar(),
                    null,
                    background,
                    title,
                    rightBtnTxt,
                    null);

            ActionBarUtils.setRightMenuTextColor(this, getActionBar(), R.color.geren_biaoti);

        }

    }

    /**
     * Copies the form into the contact, then stops at the first failing check and shows one
     * message for it. Returns true only if every check passes. Name and card number are copied
     * only in edit mode. The gender is always replaced by selectedGender, which is set from an
     * existing contact, by the ID watcher or by the gender dialog. Throws ParseException from getAge.
     */
    private boolean validateInput() throws ParseException {
        boolean flag;
        flag = false;
        if (editMode) {

            contact.setName(nameEdit.getText().toString().trim());
            contact.setCardNo(cardNoEdit.getText().toString().trim());
        }
        contact.setMobile(mobileEdit.getText().toString().trim());
        contact.setGender(selectedGender);
        // The name rule depends on whether the card type is not an ID card. A failing name skips
        // every later check and shows a dialog instead of a toast.
        if (NameUtils.isValidName(contact.hasNonIdCardType(), contact.getName())) {

            if (contact.getGender() == null) {
                ToastUtils.showTopToast(this, "请选择性别");
            } else if (contact.getAge() < 0) {
                ToastUtils.showTopToast(this, "请正确选择年龄");
            } else if (!(contact.getMobile().length() > 0)) {
                ToastUtils.showTopToast(this, "手机号不能为空");
            } else if (RegexUtil.isMobile(contact.getMobile()) == false) {
                ToastUtils.showTopToast(this, "手机号格式不正确");
            } else if (!(contact.getCardNo().length() > 0)) {
                ToastUtils.showTopToast(this, "证件号码不能为空");
            } else if ("4".equals(contact.getCardType())
                    && (!RegexUtil.isNonChineseMinLength(contact.getCardNo()))) {
                ToastUtils.showTopToast(this, "护照号码格式不正确");
            } else if (!"4".equals(contact.getCardType())
                    && (RegexUtil.isValidIdCard(contact.getCardNo()) == false)) {
                ToastUtils.showTopToast(this, "身份证号码格式不正确");
            } else {
                flag = true;
            }

        } else {
            // Shows dialog type 0 for a non-ID card type. With an ID card it shows type 1 when the
            // name passes the English name check and type 2 otherwise.
            if (contact.hasNonIdCardType()) {
                DialogUtils.showNameErrorDialog(this, 0);

            } else {
                if (NameUtils.isValidEnglishName(contact.getName())) {
                    DialogUtils.showNameErrorDialog(this, 1);
                } else {
                    DialogUtils.showNameErrorDialog(this, 2);
                }
            }
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        // One handler serves every clickable row and the action bar buttons. Several rows behave
        // differently in view mode, where they open the single-field edit screen instead of
        // editing inline.
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
            case R.id.header_back: {
                //隐藏键盘
                //注意findViewById和getCurrentFocus 传递的View是不一样的
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            }
            case R.id.actionbar_next_step:
            case R.id.header_right_text:
                if (editMode) {


                    try{
                    if (validateInput()) {

                            // The flag is copied again so the request carries the current toggle
                            // state, including the value from the intent when the row was never
                            // tapped.
                            contact.setIsDefault(defaultFlag);
                            if (isEditing) {
                                submitUpdateContact();
                            } else {
                                submitAddContact();
                            }

                    }
                    }catch(ParseException e){
                    e.printStackTrace();
                        ToastUtils.showTopToast(this,"请选择年龄");
                    }
                } else {
                    showDeleteConfirm();
                }
                break;
            case R.id.linearLayout_detail_default_contact:
                // Flips the flag between 0 and 1 and updates the icon. For example, in view mode a
                // non-default contact starts at 0; a tap makes it 1 and sends the update at once,
                // and onSuccess then names it as the default and closes.
                if (defaultFlag == 0) {
                    defaultFlag = 1;
                    defaultContactIcon.setImageResource(R.drawable.ic_choice_selected);
                } else {
                    defaultFlag = 0;
                    defaultContactIcon.setImageResource(R.drawable.ic_my_choice_normal);
                }
                contact.setIsDefault(defaultFlag);
                if (editMode != true) {
                    submitUpdateContact();
                }
                break;
            case R.id.linearLayout_default_and_auth_status_layoutV:
                // Status values 1, 3 and 4 open RealNameActivity; every other value opens
                // RealNameVerifyActivity.
                switch (contact.getRealNameStatus()) {
                    case 1:
                    case 3:
                    case 4:
                        Intent intent = RealNameActivity.createIntent(this, contact);
                        startActivity(intent);
                        break;
                    default:
                        startActivity(RealNameVerifyActivity.newIntent(this, contact, true));
                        break;
                }
                break;
            case R.id.relative_contact_info_nameV:
                // The name row opens the edit screen only while the contact is in the unverified
                // real-name state.
                if (contact.isRealNameUnverifiedState()) {
                    openPersonalInfo(3);
                }
                break;
            case R.id.detail_contact_tel:
                if (editMode) {
                    mobileEdit.requestFocus();
                } else {
                    openPersonalInfo(1);
                }
                break;
            case R.id.relative_contact_info_addressV://点击地区
                // Request code 1 links this screen to onActivityResult. editMode is passed on so
                // the address screen knows which mode started it.
                Intent intent = ChooseAddressActivity.createIntent(this,contact,editMode);
                startActivityForResult(intent, 1);
                break;
            case R.id.relative_contact_info_genderV://点击性别
                if (editMode) {
                    // Dialog id 1 is the value onOptionSelected checks, so the choice is read as a
                    // gender.
                    ArrayList<String> gender = new ArrayList<String>();
                    gender.add("男");
                    gender.add("女");
                    OptionSelectedDialog genderDialog = new OptionSelectedDialog(this, gender, 1, null, this);
                    genderDialog.show();
                } else {
                    openPersonalInfo(2);
                }
                break;
            case R.id.relative_contact_info_age: {//点击年龄
                if (editMode) {

                    // The picker opens at the contact's stored birthday and reports back through
                    // onDateSet.
                    Calendar dateAndTime = FormatUtils.parseCalendar(contact.getBirthday());

                    BirthdayPickerDialog birthpick = new BirthdayPickerDialog(this, this, dateAndTime);
                    birthpick.show();

                } else {
                    openPersonalInfo(0);
                }
                break;
            }
        }

    }

    @Override
    public void onOptionSelected(String option, int id,
                                 Serializable serializable, int index) {


        // Only dialog id 1 is handled, and any option other than "女" becomes MALE. Setting
        // genderChosen stops the ID watcher from overwriting the choice later.
        if (id == 1) {
            genderChosen = true;
            if ("女".equals(option)) {
                selectedGender = Gender.FEMALE;
            } else {
                selectedGender = Gender.MALE;
            }
            genderText.setText(selectedGender.getLabel());
            genderText.setHint("");
            if ("男".equalsIgnoreCase(selectedGender.getLabel())){
                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_male));
            }else{
                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_fmale));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching card type clears the number and stores "1" for ID card or "4" for passport.
        // The cleared text reaches the watcher as empty and derives nothing, and validateInput
        // chooses its number check by this stored value.
        switch (checkedId) {
            case R.id.radioButton: {
                cardTypeText.setText("身份证");
                cardNoEdit.setHint("一经填写无法修改，请谨慎填写");
                cardNoEdit.setText("");
                contact.setCardType("1");
                break;
            }
            case R.id.radioButton2: {
                cardTypeText.setText("护照");
                cardNoEdit.setHint("只有少数医院支持护照预约");
                cardNoEdit.setText("");
                contact.setCardType("4");
                break;
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Calendar.getInstance keeps the current time of day, and only year, month and day are
        // replaced; DatePicker's month is zero-based like Calendar's. A negative result rejects
        // the date with a toast and changes nothing. Otherwise the date is stored in compact
        // format together with the age, and birthdayChosen stops the ID watcher from overwriting
        // it.
        Calendar birthday = Calendar.getInstance();
        birthday.set(year, monthOfYear, dayOfMonth);
        age = DateUtils.daysFromToday(birthday);
        if (age < 0) {
            ToastUtils.showTopToast(this, "请输入正确年龄");
        } else {

            ageText.setText(age + "");
            contact.setBirthday(FormatUtils.formatCompactDate(birthday));
            contact.setAge(age);
            birthdayChosen = true;
        }
    }

    /**
     * Opens the single-field edit screen. The codes used by onClick are 0 for age, 1 for mobile, 2
     * for gender and 3 for name. Nothing is returned directly; view mode picks up changes by
     * reloading the contact in onStart.
     */
    private void openPersonalInfo(int type) {
        Intent intent = UpdatePersonalInfoActivity.createIntent(this,type,contact);
        startActivity(intent);
    }

    /**
     * Only the positive button removes the contact, and both buttons dismiss the dialog first.
     */
    private void showDeleteConfirm() {
        String title = getString(R.string.delete_contact_confirm_title);
        String yes = getString(R.string.YES);
        String no = getString(R.string.NO);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                removeContact();
            }
        });
        b.setNegativeButton(no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        b.show();
    }


    /**
     * Sends the whole contact as validateInput filled it. The loading indicator stays until
     * onSuccess or onAddContactFailure dismisses it.
     */
    private void submitAddContact() {
        AddContactRequest ac = new AddContactRequest(contact);
        ac.send(this);
        showLoading();
    }

    @Override
    public void onSuccess(AddContactResponse result) {
        dismissLoading();

        // The returned patient id becomes the contact id, so the verification screen opened next
        // receives a contact that has one.
        contact.setContactId(result.getPatientId());


        if (editMode) {
            ToastUtils.showTopToast(this, "添加联系人成功");
        } else {
            ToastUtils.showTopToast(this, "更新联系人成功");
        }

        if (needVerify) {
            startActivity(RealNameVerifyActivity.newIntent(this, contact, false));
        }
        finish();
    }

    @Override
    public void onAddContactFailure(Exception exception) {
        dismissLoading();
        showToast(ExceptionUtils.getErrorMessage(exception));
    }

    /**
     * Deletion uses only the contact id. On success the caller gets RESULT_OK with no data.
     */
    final void removeContact() {
        RemoveContactRequest r = new RemoveContactRequest(contact.getContactId());
        r.send(this);
        showLoading();
    }

    @Override
    public void onSuccess(RemoveContactResponse result) {
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRemoveContactFailure(Exception exception) {
        dismissLoading();
        showToast(ExceptionUtils.getErrorMessage(exception));
    }

    /**
     * Used both to save an edited contact and for the default toggle in view mode. isEditing is
     * passed to the request and decides how onSuccess responds.
     */
    private void submitUpdateContact() {
        UpdateContactRequest ac = new UpdateContactRequest(contact, isEditing);
        ac.send(this);
        showLoading();
    }

    @Override
    public void onSuccess(UpdateContactResponse result) {
        dismissLoading();
        // After an edit, the updated contact goes back to the caller under the "contact" extra.
        // Otherwise the call came from the view-mode default toggle, and the toast names the
        // contact as the new default.
        if (isEditing) {
            ToastUtils.showTopToast(this, "保存成功");

            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showTopToast(this, contact.getName() + "现在是您的默认联系人");
            finish();
        }

    }

    /**
     * Like the named failure callbacks, this one hides the loading indicator, shows the server
     * error text and leaves the screen open.
     */
    @Override
    public void onFailure(Exception exception) {
        dismissLoading();
        showToast(ExceptionUtils.getErrorMessage(exception));
    }

    private void loadContactDetail() {
        // Fetches by contact id. onSuccess swaps in the returned contact and redraws; a failure
        // keeps the intent's contact on screen.
        GetContactDetailRequest r = new GetContactDetailRequest(contact.getContactId());
        r.send(this);
        showLoading();
    }

    @Override
    public void onSuccess(GetContactDetailResponse result) {
        dismissLoading();
        contact = result.getContact();
        refreshViews();
    }

    @Override
    public void onContactDetailFailure(Exception exception) {
        dismissLoading();
        showToast(ExceptionUtils.getErrorMessage(exception));
    }

    /**
     * 定位
     */
    private void locateCity() {
        // This activity receives the results. locationFail and noHaoyuan do nothing, so without a
        // location fix the address stays as filled.
        LocationManager loc = new LocationManager();
        loc.startLocating(this, this, mStub, false);
    }

    @Override
    public void locationFail() {
    }

    @Override
    public void noHaoyuan() {

    }

    @Override
    public void getCity(final CityEntity c) {
        // Only edit mode uses the location. The address text is shown at once. The province and
        // city ids then come from the cache if the names match; otherwise MatcherAreaIdTask looks
        // them up and the result is cached for next time.
        if (editMode) {
            showLocation(c);
            if (!matchCachedCity(c)) {
                MatcherAreaIdTask task = new MatcherAreaIdTask(this, c);
                task.setCallback(new MatcherAreaIdTask.ICityInfoCallBack() {
                    @Override
                    public void onCityMatched(CityEntity entity) {
                        contact.setProvinceId(entity.getParentId());
                        contact.setCityId(entity.getAreaId());
                        // The contact keeps the first two characters of each name, while saveCity
                        // caches the full names.
                        contact.setProvinceName(entity.getProvinceName().substring(0, 2));
                        contact.setCityName(entity.getAreaName().substring(0, 2));

                        saveCity(entity);
                    }
                });
                task.execute();
            }
        }
    }

    public void saveCity(CityEntity c) {
        // Stores the matched city as one JSON string under "data" in the default location
        // preferences, in the form matchCachedCity reads. commit writes synchronously, and a
        // JSONException leaves the stored value unchanged.
        JSONObject jo = new JSONObject();
        SharedPreferences prefs = SharePerfenceManager.getInstance(this).getDefaultLocationPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        try {
            jo.put("proId", c.getParentId());
            jo.put("proName", c.getProvinceName());
            jo.put("areaId", c.getAreaId());
            jo.put("areaName", c.getAreaName());
            edit.putString("data", jo.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLocation(CityEntity c) {
        // Shortens the province name for display: 3 characters keep the first 2, 4 keep the first
        // 3, and any other length stays whole. For example, a 3-character province gives its first
        // two characters, two spaces, then the area name, followed by a lighter auto-location
        // marker.
        StringBuffer loc = new StringBuffer();
        String proName = c.getProvinceName();
        if (!StringUtils.isEmpty(proName)) {
            int len = proName.length();
            if (len == 3) {
                loc.append(proName.substring(0, 2));
            } else if (len == 4) {
                loc.append(proName.substring(0, 3));
            } else {
                loc.append(proName);
            }
            loc.append("  ");
        }
        if (!StringUtils.isEmpty(c.getAreaName())) {
            loc.append(c.getAreaName());
        }
        LogUtil.warn("UpdateContactActivity", loc.toString());
        addressText.setText(Html
                .fromHtml("<font color=#333333>" + loc.toString() + "</font>"
                        + "<font color=#dbdbdb> (自动定位)</font>"));
    }

    /**
     * 匹配已经保存的定位城市
     */
    private boolean matchCachedCity(CityEntity c) {
        // Returns true only when the cached full province and area names both equal the located
        // ones, and then copies the cached ids into the contact. With nothing cached, the empty
        // default fails to parse, the JSONException is caught and the result is false, so the
        // lookup task runs.
        JSONObject jo;
        SharedPreferences prefs = SharePerfenceManager.getInstance(this)
                .getDefaultLocationPrefs();
        String data = prefs.getString("data", "");
        try {
            jo = new JSONObject(data);
            String proId = jo.optString("proId", "");
            String proName = jo.optString("proName", "");
            String areaId = jo.optString("areaId", "");
            String areaName = jo.optString("areaName", "");
            if (TextUtils.equals(proName, c.getProvinceName())
                    && TextUtils.equals(areaName, c.getAreaName())) {
                contact.setProvinceId(proId);
                contact.setCityId(areaId);
                contact.setProvinceName(c.getProvinceName().substring(0, 2));
                contact.setCityName(c.getAreaName().substring(0, 2));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
