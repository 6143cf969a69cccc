/*
 * Lets the user register a medical card at one hospital for one of their contacts. onCreate reads
 * the hospital id from the launching intent and starts GetDefaultContactTask, which preselects the
 * contact flagged as default. Tapping the contact row runs GetContactList and then opens a
 * ContactSelectedDialog, whose choice arrives in onContactSelected. Tapping the card type row
 * opens a three-entry popup. The submit button checks the selected contact, the card type text and
 * the card number, then addCardTask sends them with the hospital id through the server stub and
 * closes the screen on success.
 */
package com.talvetor.talriro.hospital.wait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.add_medical_card)
public class AddMedicalCardActivity extends BaseActivity implements
        OnClickListener, ContactSelectedDialog$OnContactSeletedListener {

    /**
     * Server stub supplied by injection; the default-contact lookup, the contact list, the contact
     * dialog and the add-card request all use it.
     */
    @Inject
    ITalriroServerStub stub;

    @InjectView(R.id.contact_picker_layout)
    private RelativeLayout contactPickerLayout;
    @InjectView(R.id.contact_name)
    TextView contactNameView;
    @InjectView(R.id.card_type_layout)
    private RelativeLayout cardTypeLayout;
    @InjectView(R.id.card_type_value)
    TextView cardTypeView;
    @InjectView(R.id.card_number_edit)
    EditText cardNumberEdit;

    /**
     * Contact the card is added for. The default-contact task or the dialog sets it, and while it
     * is null submission stops at the first check.
     */
    ContactEntity selectedContact;
    /**
     * Recreated each time the contact list loads; onActivityResult forwards results to the latest
     * one.
     */
    private ContactSelectedDialog contactDialog;
    /**
     * Hospital the card is registered at, read from the "hospitalId" extra; null when the
     * launching intent lacks it.
     */
    String hospitalId;

    /**
     * The extra key must match the one onCreate reads, otherwise hospitalId stays null and addCard
     * passes null as the hospital.
     */
    public static Intent newIntent(Context context, String hospitalId) {
        Intent intent = new Intent(context, AddMedicalCardActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hospitalId = getIntent().getStringExtra("hospitalId");
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources()
                .getDrawable(R.drawable.ic_launcher), "添加就诊卡", "完成", null);

        contactPickerLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);

        // Starts the default-contact lookup right away, so the contact row is filled without a tap
        // when a default contact exists.
        new GetDefaultContactTask(this, this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contact_picker_layout:
            // Contacts are fetched again on every tap of the contact row rather than cached.
            new GetContactList(this, this).execute();
            break;
        case R.id.card_type_layout:
            openCardTypePicker();
            break;
        // The action bar buttons share this listener: actionbar_home_btn leaves without saving
        // and actionbar_next_step submits.
        case R.id.actionbar_home_btn:
            finish();
            break;
        case R.id.actionbar_next_step:
            submitAddCard();
            break;
        default:
            break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: contact, card type,
     * card number empty after trimming, then a card number that RegexUtil.isChinese accepts. For
     * example a number of "  " trims to "" and fails the third check, so the Chinese-text check
     * never runs.
     */
    private void submitAddCard() {
        if (selectedContact == null) {
            ToastUtils.show(AddMedicalCardActivity.this, "就诊人不能为空");
        } else if ("".equals(cardTypeView.getText())
                || cardTypeView.getText() == null) {
            ToastUtils.show(AddMedicalCardActivity.this, "就诊卡类型不能为空");
        } else if ("".equals(cardNumberEdit.getText().toString().trim())) {
            ToastUtils.show(AddMedicalCardActivity.this, "就诊卡号不能为空");
        } else if (RegexUtil.isChinese(cardNumberEdit.getText().toString()
                .trim())) {
            ToastUtils.show(AddMedicalCardActivity.this, "就诊卡号不能为中文");
        } else {
            // addCardTask reads the contact, card number and type from the activity fields when it
            // runs, not from values captured here.
            new addCardTask(this, this).execute();
        }

    }

    /**
     * The entries are fixed. The last one cancels, and both the adapter and the click handler find
     * it as types.length - 1.
     */
    private void openCardTypePicker() {
        final String[] types = { "自费卡", "医保卡", "取消" };
        final PopWindowDialog dialog = new PopWindowDialog(this,
                new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return types.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return types[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView,
                            ViewGroup parent) {
                        // A fresh row is inflated on every call; convertView is not reused.
                        View view = LayoutInflater.from(
                                AddMedicalCardActivity.this).inflate(
                                R.layout.actionbar_poplist_mid_item, null);
                        TextView nameView = (TextView) view
                                .findViewById(R.id.name);
                        nameView.setText(types[position]);
                        // Only the last position, the cancel entry, gets orange text and the
                        // second background; positions 0 and 1 get gray text.
                        if ((types.length - 1) == position) {
                            nameView.setTextColor(getResources().getColor(
                                    R.color.text_orange));
                            nameView.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.list_biview_bg02));
                        } else {
                            nameView.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.list_biview_bg01));
                            nameView.setTextColor(getResources().getColor(
                                    R.color.text_gray3));
                        }

                        return view;
                    }

                });
        dialog.getListView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // the last entry is the cancel item
                if (position < (types.length - 1)) {
                    cardTypeView.setText(types[position]);
                }
                // The popup closes on every tap, including cancel, which leaves the previous card
                // type unchanged.
                dialog.dismiss();
            }
        });

    }

    /**
     * Loads the default contact through the activity and shows its name; it holds the activity as
     * a field so this static class can reach its views.
     */
    static class GetDefaultContactTask extends
            ProgressRoboAsyncTask<ContactEntity> {

        final AddMedicalCardActivity activity;

        protected GetDefaultContactTask(AddMedicalCardActivity activity,
                Activity context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public ContactEntity call() throws OperationFailedException,
                IOException, JSONException {
            return this.loadDefaultContact();
        }

        public ContactEntity loadDefaultContact()
                throws OperationFailedException, IOException, JSONException {
            // Delegates to the activity, which fetches the full contact list and picks the default
            // entry.
            return activity.getDefaultContact();
        }

        @Override
        protected void onSuccess(ContactEntity t)
                throws NameNotFoundException, OperationFailedException {
            this.applyDefaultContact(t);
        }

        protected void applyDefaultContact(ContactEntity contact)
                throws NameNotFoundException, OperationFailedException {
            // The base class's success handling runs before the activity is updated.
            super.onSuccess(contact);
            // Assigned even when null, so with no default contact the selection stays empty and
            // the name view is left untouched.
            activity.selectedContact = contact;
            if (activity.selectedContact != null) {
                activity.contactNameView.setText(activity.selectedContact
                        .getName());
            }
        }

    }

    /**
     * Sends the add-card request built from the activity's current input; on success it shows a
     * toast and finishes the activity.
     */
    static class addCardTask extends
            ProgressRoboAsyncTask<String> {
        final AddMedicalCardActivity activity;

        protected addCardTask(AddMedicalCardActivity activity,
                Activity context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public String call() throws OperationFailedException,
                IOException, JSONException {
            return this.addCard();
        }

        public String addCard()
                throws OperationFailedException, IOException, JSONException {
            // medical insurance card is sent as type "1", any other card as "3"
            return activity.stub.addMedicalCard(activity.selectedContact.getContactId(),
                    activity.cardNumberEdit.getText().toString().trim(), "医保卡"
                            .equals(activity.cardTypeView.getText()
                                    .toString()) ? "1" : "3",
                    activity.hospitalId);
        }

        @Override
        protected void onSuccess(String t)
                throws NameNotFoundException, OperationFailedException {
            this.onCardAdded(t);
        }

        protected void onCardAdded(String urlString)
                throws NameNotFoundException, OperationFailedException {
            // The returned string goes only to the base class; the screen then closes whatever its
            // content.
            super.onSuccess(urlString);
            ToastUtils.show(activity, "添加成功");
            activity.finish();
        }

    }

    /**
     * Fetches the contact list and then asks the activity to open the selection dialog.
     */
    static class GetContactList extends
            ProgressRoboAsyncTask<List<ContactEntity>> {
        final AddMedicalCardActivity activity;
        private Context context;

        protected GetContactList(AddMedicalCardActivity activity,
                Activity context) {
            super(context);
            this.activity = activity;
            this.context = context;
        }

        @Override
        public List<ContactEntity> call() throws OperationFailedException,
                IOException, JSONException {
            return this.loadContacts();
        }

        public List<ContactEntity> loadContacts()
                throws OperationFailedException, IOException, JSONException {

            return activity.stub.getContacts();
        }

        @Override
        protected void onSuccess(List<ContactEntity> t)
                throws NameNotFoundException, OperationFailedException {
            this.showContacts(t);
        }

        protected void showContacts(List<ContactEntity> contact)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(contact);
            activity.showContactDialog(contact);
        }

    }

    /**
     * Replaces any earlier dialog with one wired to the stub and to this activity as the selection
     * listener, then starts its loadContacts call.
     */
    final void showContactDialog(List<ContactEntity> contacts) {
        contactDialog = new ContactSelectedDialog(this, stub, true, this);
        contactDialog.loadContacts();
    }

    @Override
    public void onContactSelected(ContactEntity entity, boolean isNewEntity,
            String message) {
        // A dialog choice replaces whatever contact was preselected, including the default one.
        selectedContact = entity;
        contactNameView.setText(entity.getName());
    }

    /**
     * Returns the first contact whose isDefault() is true, or null when there is none. For
     * contacts [A, B(default), C(default)] the loop returns B and never reaches C.
     */
    final ContactEntity getDefaultContact() throws OperationFailedException,
            IOException, JSONException {
        List<ContactEntity> contacts = stub.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                return contact;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the contact list has loaded have no dialog to go to and are
        // handled only by the superclass.
        if (contactDialog != null) {
            contactDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
