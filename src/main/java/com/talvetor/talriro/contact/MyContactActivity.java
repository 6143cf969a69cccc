/*
 * Builds a screen with an add button above a list of patient names. It reloads the list from the
 * server every time it resumes, so edits made in UpdateContactActivity show on return. The
 * contacts field and the adapter's names are kept in the same order, so a tapped position indexes
 * straight into contacts.
 */
package com.talvetor.talriro.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;

import java.util.ArrayList;

/**
 * My patients: the list from the server; a tap opens the patient, the button adds one.
 */
public class MyContactActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, GetContactListTask.GetContactListListener {

    private ListView listView;
    private ArrayList<ContactEntity> contacts = new ArrayList<ContactEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的就诊人");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText("添加就诊人");
        add.setOnClickListener(this);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        layout.addView(add);
        layout.addView(listView);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is both the task's context and its listener, so results arrive through the
        // two callbacks below.
        new GetContactListTask(this, this).execute();
    }

    @Override
    public void onContactListLoaded(ArrayList<ContactEntity> contactList) {
        // A null list becomes empty, so later position lookups and the isEmpty check in onClick
        // never hit null.
        contacts = contactList == null ? new ArrayList<ContactEntity>() : contactList;
        ArrayList<String> names = new ArrayList<String>();
        for (ContactEntity c : contacts) names.add(c.getName());
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onError(Exception e) {
        showToast(ExceptionUtils.getErrorMessage(e));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(UpdateContactActivity.createViewIntent(this, contacts.get(position)));
    }

    @Override
    public void onClick(View v) {
        // Passes 1 when the list currently held is empty and 0 otherwise. Before the first load
        // finishes, contacts is still the initial empty list, so 1 is passed.
        startActivity(UpdateContactActivity.createIntent(this, contacts.isEmpty() ? 1 : 0, false));
    }
}
