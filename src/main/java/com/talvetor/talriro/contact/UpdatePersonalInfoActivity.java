/*
 * Builds a one-field editor for a contact, chosen by the type extra. On save it writes the new
 * value into the contact object and sends it to the server in an update request. onCreate creates
 * only the widget for that type and leaves the others null, so onClick must branch on the same
 * type to read the right one. Invalid input either shows a toast or returns silently; a failed
 * request only shows a toast, leaving the screen open for another try.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest;
import com.talvetor.talriro.contact.entity.request.UpdateContactRequest$Listener;
import com.talvetor.talriro.contact.entity.response.UpdateContactResponse;

import java.util.Calendar;

/**
 * Edits one field of a saved patient and saves it: type 0 the birthday, 1 the mobile, 2 the sex,
 * 3 the name.
 */
public class UpdatePersonalInfoActivity extends BaseActivity implements View.OnClickListener,
        UpdateContactRequest$Listener {

    private ContactEntity contact;
    private int type;
    private EditText edit;
    private DatePicker datePicker;
    private RadioGroup genderGroup;

    public static Intent createIntent(Activity activity, int type, ContactEntity contact) {
        return new Intent(activity, UpdatePersonalInfoActivity.class).putExtra("type", type)
                .putExtra("contact", contact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = (ContactEntity) getIntent().getSerializableExtra("contact");
        // A missing type extra defaults to 1, the mobile editor; any value besides 0 and 2 falls
        // into the text editor branch.
        type = getIntent().getIntExtra("type", 1);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (type == 0) {
            datePicker = new DatePicker(this);
            // When the stored birthday cannot be parsed, the picker keeps its own initial date.
            Calendar c = FormatUtils.parseCalendar(contact.getBirthday());
            if (c != null) {
                datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            }
            layout.addView(datePicker);
        } else if (type == 2) {
            genderGroup = new RadioGroup(this);
            RadioButton male = new RadioButton(this);
            // Fixed ids 1 and 2 let onClick map the checked id back to a gender; a contact with
            // neither gender starts with nothing checked.
            male.setId(1);
            male.setText(Gender.MALE.getLabel());
            male.setChecked(contact.getGender() == Gender.MALE);
            RadioButton female = new RadioButton(this);
            female.setId(2);
            female.setText(Gender.FEMALE.getLabel());
            female.setChecked(contact.getGender() == Gender.FEMALE);
            genderGroup.addView(male);
            genderGroup.addView(female);
            layout.addView(genderGroup);
        } else {
            edit = new EditText(this);
            // Types other than 1 edit the name, so type 3 and any unlisted value both reach
            // setName on save.
            edit.setText(type == 1 ? contact.getMobile() : contact.getName());
            if (type == 1) edit.setInputType(InputType.TYPE_CLASS_PHONE);
            layout.addView(edit);
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            Calendar birthday = Calendar.getInstance();
            // Only the date is taken from the picker; the time of day stays that of the current
            // moment.
            birthday.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            int age = DateUtils.daysFromToday(birthday);
            // A negative value from daysFromToday is rejected before anything on the contact
            // changes; otherwise that same value is stored through setAge.
            if (age < 0) {
                showToast("请输入正确年龄");
                return;
            }
            contact.setBirthday(FormatUtils.formatCompactDate(birthday));
            contact.setAge(age);
        } else if (type == 2) {
            // With no button checked the id is -1, so save does nothing and gives no feedback.
            if (genderGroup.getCheckedRadioButtonId() < 0) return;
            contact.setGender(genderGroup.getCheckedRadioButtonId() == 2 ? Gender.FEMALE : Gender.MALE);
        } else {
            String text = edit.getText().toString().trim();
            // Blank input, including only spaces, is ignored without a message.
            if (text.length() == 0) return;
            if (type == 1) contact.setMobile(text); else contact.setName(text);
        }
        // The second argument is true only for a name edit. The contact has already been changed
        // in memory, so a failed request leaves the edited value in this object.
        new UpdateContactRequest(contact, type == 3).send(this);
    }

    @Override
    public void onSuccess(UpdateContactResponse response) {
        showToast("保存成功");
        finish();
    }

    @Override
    public void onFailure(Exception ex) {
        showToast(ExceptionUtils.getErrorMessage(ex));
    }
}
