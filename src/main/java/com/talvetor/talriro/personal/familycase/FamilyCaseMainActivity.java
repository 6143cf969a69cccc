/*
 * Screen that shows a family's contacts as a looping, swipeable pager of CaseView pages, with the
 * selected contact's case list in a fragment below. onCreate starts GetCaseContactListTask, which
 * fills contactList and calls showContacts. showContacts either installs MyAdapter on the pager or
 * shows the empty state. Page changes map the pager position back to a contact index and point the
 * single ContactCaseListFragment at that contact. currentPage records the last selected position
 * so onResume can put the pager back there.
 */
package com.talvetor.talriro.personal.familycase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.UpdateContactActivity;
import com.talvetor.talriro.patientcase.AddCaseActivity;
import com.talvetor.talriro.patientcase.ContactCaseListFragment;
import com.talvetor.talriro.personal.familycase.view.CaseView;
import com.talvetor.talriro.personal.familycase.view.CaseView$ICallBack;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(2130903399)
public class FamilyCaseMainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, CaseView$ICallBack {

    /**
     * flag becomes patientFirst. When it is true, the contact whose id matches patientId is moved
     * to the front of the loaded list.
     */
    public static Intent createIntent(Context context, String patientId, boolean flag) {
        Intent intent = new Intent(context, FamilyCaseMainActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("flag", flag);
        return intent;
    }

    @InjectExtra(value = "patientId", optional = true)
    private String patientId = "";
    @InjectExtra(value = "flag", optional = true)
    boolean patientFirst;
    @InjectView(R.id.familycase_back)
    private ImageView backButton;
    @InjectView(R.id.caselist_content)
    private FrameLayout contentFrame;
    @InjectView(R.id.mainview)
    private View backgroundView;
    @InjectView(R.id.empty)
    private View emptyView;
    @InjectView(R.id.viewpager)
    private ViewPager viewPager;

    ArrayList<ContactEntity> contactList;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Last position passed to onPageSelected; stays -1 until a page is first selected.
     */
    private int currentPage = -1;
    private boolean created = true;
    private ContactCaseListFragment caseListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initListeners();
        loadContacts();
        created = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!created) {
            // Returns the pager to the position last recorded by onPageSelected, for example after
            // AddCaseActivity or MyHealthDossierActivity closes.
            viewPager.setCurrentItem(this.currentPage);
        }
    }

    public void initActionBar() {
        ActionBarUtils.setupActionBar(getActionBar());
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    public void loadContacts() {
        new FamilyCaseMainActivity$GetCaseContactListTask(this, this).execute();
    }

    private void showCaseList(ContactEntity contactInfo) {
        // Only the first selection creates and attaches the fragment; later selections just change
        // its contact id instead of replacing it.
        if (caseListFragment == null) {
            caseListFragment = ContactCaseListFragment.newInstance(contactInfo
                    .getContactId());
            FragmentTransaction transaction = this
                    .getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.caselist_content, caseListFragment);
            transaction.commit();
        } else {
            caseListFragment.setContactId(contactInfo.getContactId());
        }
    }

    /**
     * Keeps the original order, except that each contact whose id matches patientId, ignoring
     * case, is inserted at the front. Example: ids A, P, B with patientId P give P, A, B. If two
     * contacts matched, the later one would end up first.
     */
    public ArrayList<ContactEntity> sortPatientFirst(
            ArrayList<ContactEntity> contacts) {
        ArrayList<ContactEntity> contactsTmp = new ArrayList<ContactEntity>();
        for (int i = 0; i < contacts.size(); i++) {
            ContactEntity contactTmp = contacts.get(i);
            if (patientId.equalsIgnoreCase(contactTmp.getContactId())) {
                contactsTmp.add(0, contactTmp);
            } else {
                contactsTmp.add(contactTmp);
            }
        }
        return contactsTmp;
    }

    public void showContacts(ArrayList<ContactEntity> contacts) {
        // With no contacts, the pager and case list are hidden and the empty view is shown, so no
        // adapter is ever set.
        if (contacts.size() == 0) {
            contentFrame.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(2131493349);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // This CaseView for the first contact is built only to measure the page height, which
            // becomes the pager's fixed height.
            CaseView sampleView = new CaseView(this, new ContactEntity[]{contacts.get(0)});
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, sampleView.getMyHeight()));
            viewPager.setAdapter(new FamilyCaseMainActivity$MyAdapter(this));
            viewPager.addOnPageChangeListener(this);
            // With one contact there are no wrap copies and no page change to fire onPageSelected,
            // so the case list is shown directly. Otherwise, moving to item 1, the first real
            // page, fires onPageSelected, which shows contact 0.
            if (contacts.size() == 1) {
                showContactAt(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.familycase_back:
                finish();
                break;
        }
    }

    @Override
    public void onContactClick(ContactEntity contactEntity, int flag) {
        // A contact with no name, phone or card number and gender code 3 is opened in the contact
        // editor instead. Any other contact goes to AddCaseActivity when flag is 1, and to its
        // health dossier otherwise.
        String name = contactEntity.getName();
        int gender = contactEntity.getGender().getCode();
        String phoneNum = contactEntity.getMobile();
        String userId = contactEntity.getCardNo();
        if (TextUtils.isEmpty(name) && gender == 3
                && TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(userId)) {
            startActivity(UpdateContactActivity
                    .createEditIntent(this, contactEntity));
            return;
        }
        startActivity(1 == flag ? AddCaseActivity.createIntent(FamilyCaseMainActivity.this, contactEntity.getContactId(), contactEntity.getName())
                : MyHealthDossierActivity.createIntent(this, contactEntity.getContactId()));
    }

    /**
     * Stops loading on the pages tagged with the current contact index. A wrap copy carries the
     * same tag as its real page, so both copies can match when both are attached.
     */
    public void refreshCurrentCase() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childView = viewPager.getChildAt(i);
            if (childView instanceof CaseView) {
                // Page tags hold the contact index, so the pager position is converted to a
                // contact index before comparing.
                if ((Integer) childView.getTag() == currentContactIndex()) {
                    ((CaseView) childView).stopLoading();
                }
            }
        }
    }

    /**
     * Same search as refreshCurrentCase, but it puts the matching pages into their loading state.
     */
    public void reloadCurrentCase() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childView = viewPager.getChildAt(i);
            if (childView instanceof CaseView) {
                if ((Integer) childView.getTag() == currentContactIndex()) {
                    ((CaseView) childView).startLoading();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // once scrolling stops on a wrap-around copy, jump to the real page
        if (state == 0) {
            // Example with three contacts: settling on item 0 jumps to item 3, the real last page,
            // and settling on item 4 jumps to item 1. Passing false skips the animation, so the
            // swap is not visible.
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(contactList.size(), false);
            } else if (viewPager.getCurrentItem() == contactList.size() + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Wrap copies are skipped because onPageScrollStateChanged moves off them, and the real
        // page it lands on is selected in turn. Any other position p shows contact p - 1.
        if (position != 0 && position != contactList.size() + 1) {
            showContactAt(position - 1);
        }

        // Recorded even for wrap copies; onResume restores this value.
        this.currentPage = position;
    }

    /**
     * Example: with four contacts at pager item 2, the index is 1; with one contact, item 0 stays
     * 0. On a wrap copy the result is -1 or the list size, which matches no page tag.
     */
    private int currentContactIndex() {
        int position = viewPager.getCurrentItem();
        // With more than one contact, position 0 is a wrap page, so real pages are shifted by one.
        return contactList.size() > 1 ? position - 1 : position;
    }

    public void showContactAt(int index) {
        // The modulo turns an index equal to the list size into the first contact.
        showCaseList(contactList.get(index % contactList.size()));
    }
}
