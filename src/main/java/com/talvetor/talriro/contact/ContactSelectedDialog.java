/*
 * Fetches the contact list in the background and, once it arrives, shows it as an AlertDialog of
 * names whose taps go straight to the listener. show() only starts that load, so no dialog appears
 * when the request fails (a toast is shown instead) or when the activity is already finishing.
 * With adding enabled, the add button opens the contact editor for a result. The host activity has
 * to pass its onActivityResult here for the list to be reloaded and shown again.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Lets the user pick one of his patients (contacts) loaded from the server, or add a new one; the
 * pick goes to the listener with what the dialog was opened for: true for the patient (who may be
 * added here), false for another role (the booking form's escort).
 */
public class ContactSelectedDialog {
    /**
     * Request code 961 for the add screen; the host activity should not use it for its other
     * requests.
     */
    static final int REQUEST_ADD_CONTACT = 0x3c1;

    private final Activity activity;
    private final ITalriroServerStub stub;
    private final boolean addEnabled;
    private final ContactSelectedDialog$OnContactSeletedListener listener;
    private List<ContactEntity> contacts = new ArrayList<ContactEntity>();
    private AlertDialog dialog;

    public ContactSelectedDialog(Activity activity, ITalriroServerStub stub, boolean addEnabled,
            ContactSelectedDialog$OnContactSeletedListener listener) {
        this.activity = activity;
        this.stub = stub;
        this.addEnabled = addEnabled;
        this.listener = listener;
    }

    public void loadContacts() {
        new RoboAsyncTask<List<ContactEntity>>(activity) {
            @Override
            public List<ContactEntity> call() throws Exception {
                return stub.getContacts();
            }

            @Override
            protected void onSuccess(List<ContactEntity> result) {
                // A null result is replaced by an empty list, which shows an empty dialog rather
                // than failing.
                contacts = result == null ? new ArrayList<ContactEntity>() : result;
                showList();
            }

            @Override
            protected void onException(Exception e) {
                ToastUtils.showTopToast(activity, "获取联系人失败");
            }
        }.execute();
    }

    public void show() {
        loadContacts();
    }

    void showList() {
        // The load runs asynchronously, so the activity may already be finishing when it returns;
        // no dialog is built then.
        if (activity.isFinishing()) return;
        String[] names = new String[contacts.size()];
        // names and contacts share indexes, so the tapped position picks the matching entity.
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择就诊人")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ContactEntity contact = contacts.get(which);
                        // The selected flag passed on is always addEnabled, not a choice made per
                        // tap.
                        listener.onContactSelected(contact, addEnabled, contact.getName());
                    }
                });
        if (addEnabled) {
            builder.setPositiveButton("添加就诊人", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The editor is opened with 0 and false. This button closes the dialog, and
                    // the reload after the result builds a fresh one.
                    activity.startActivityForResult(UpdateContactActivity.createIntent(activity, 0, false),
                            REQUEST_ADD_CONTACT);
                }
            });
        }
        dialog = builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code, including a cancelled editor, triggers a reload and a new dialog; other
        // request codes are ignored.
        if (requestCode == REQUEST_ADD_CONTACT) {
            loadContacts();
        }
    }
}
