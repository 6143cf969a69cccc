/*
 * Lets the user pick a contact from a hosted ContactFragment, with this activity as the fragment's
 * selection listener. In patient mode (choosePatient true), a selection moves on to
 * RegisterInfoActivity with the shift table and doctor from the extras. Otherwise the selected
 * contact is sent back as the result and the screen closes. A RESULT_OK from any activity started
 * from here reloads the contact list.
 */
package com.talvetor.talriro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.talriro.fragment.ContactFragment;
import com.talvetor.talriro.fragment.ContactSelectListener;
import com.talvetor.talriro.intent.IntentBuilder;
import com.talvetor.talriro.server.entity.ContactEntity;
import com.talvetor.talriro.server.entity.Department;
import com.talvetor.talriro.server.entity.DoctorBriefEntity;
import com.talvetor.talriro.server.entity.ShiftTable;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_contact_choose)
public class ContactChooseActivity extends HelpBaseActivity 
		implements ContactSelectListener<ContactEntity> {
	@InjectExtra(value = "com.talvetor.talriro.extra.DOCT_BRIEF_ENTITY", optional = true) private DoctorBriefEntity doctorBriefEntity;
	@InjectExtra(value = "com.talvetor.talriro.extra.SHIFT_TABLE", optional = true) private ShiftTable shiftTable;
	/**
	 * Required extra, and both intent builders below set it.
	 */
	@InjectExtra("com.talvetor.talriro.extra.IS_CHOOSE_PATIENT") private boolean choosePatient;
	private ContactFragment contactFragment;

	public static Intent createIntent(DoctorBriefEntity doctorBriefEntity, 
			Department department, ShiftTable shiftTable, boolean choosePatient) {
		return new IntentBuilder("CHOOSE_CONTACT").withDoctorBrief(doctorBriefEntity)
				.withDepartment(department).withShiftTable(shiftTable).withChoosePatient(choosePatient).build();
	}
	
	/**
	 * Leaves out the doctor and shift, which are optional extras. It sets browse mode so a
	 * selection is returned as a result.
	 */
	public static Intent createBrowseIntent() {
		return new IntentBuilder("CHOOSE_CONTACT").withChoosePatient(false).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment is added only on a fresh start. After recreation the manager has restored
		// it, so it is found by the same "contact" tag and the listener is set on that live
		// instance.
		if (savedInstanceState == null) {
			contactFragment = new ContactFragment();
			getSupportFragmentManager().beginTransaction().
				replace(R.id.container, contactFragment, "contact").commit();
		} else {
			contactFragment = (ContactFragment) getSupportFragmentManager()
				.findFragmentByTag("contact");
		}
		
		contactFragment.setListener(this);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
		actionBar.d(R.string.choose_contact_subtitle);
		
		if (choosePatient)
			actionBar.c(R.string.choose_contact_title);
		else
			actionBar.c(R.string.choose_contact_esort_title);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the screen but still passes the item to the superclass, whose return value
		// is used.
		switch (item.c()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK reloads.
		if (resultCode == Activity.RESULT_OK) {
			contactFragment.reloadContacts();
		}
	}

	@Override
	public void onContactSelected(List<ContactEntity> e, int position) {
		if (choosePatient) {
			// Along with the selected contact, the key of the first contact in the list is passed.
			startActivity(RegisterInfoActivity.newIntent(shiftTable, doctorBriefEntity,
					e.get(position), e.get(0).getContactKey()));
		} else {
			setResult(Activity.RESULT_OK, 
					new IntentBuilder().withContact(e.get(position)).build());
			finish();
		}
	}
}
