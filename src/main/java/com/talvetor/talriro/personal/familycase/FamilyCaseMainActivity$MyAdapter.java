/*
 * Pager adapter that turns the activity's contactList into a looping set of CaseView pages. With
 * more than one contact, it adds a copy of the last contact's page before the first page and a
 * copy of the first page after the last. The activity jumps off those copies once scrolling stops.
 * Each page shows up to three consecutive contacts starting at its own index, wrapping round the
 * list, and is tagged with that index.
 */
package com.talvetor.talriro.personal.familycase;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.personal.familycase.view.CaseView;

public class FamilyCaseMainActivity$MyAdapter extends PagerAdapter {

    final FamilyCaseMainActivity activity;

    public FamilyCaseMainActivity$MyAdapter(FamilyCaseMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // with more than one contact, a copy of the last and the first page wraps the list
        if (activity.contactList.size() > 1) {
            return activity.contactList.size() + 2;
        } else {
            return activity.contactList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example with three contacts: positions 0 to 4 map to indices 2, 0, 1, 2, 0. With one
        // contact, getCount is 1 and position 0 takes this first branch, giving index 0.
        if (position == 0) {
            return createPage(container, activity.contactList.size() - 1);
        } else if (position == activity.contactList.size() + 1) {
            return createPage(container, 0);
        } else {
            return createPage(container, position - 1);
        }
    }

    private Object createPage(ViewGroup container, int index) {
        int size = activity.contactList.size();
        // The array length is the list size capped at three. Example: with five contacts, index 4
        // shows contacts 4, 0 and 1. The list must not be empty, which holds because showContacts
        // sets the adapter only when there are contacts.
        ContactEntity[] entities = new ContactEntity[size < 3 ? size : 3];
        entities[0] = activity.contactList.get(index % size);
        if (size > 1) {
            entities[1] = activity.contactList.get((index + 1) % size);
            if (size > 2) {
                entities[2] = activity.contactList.get((index + 2) % size);
            }
        }
        CaseView caseView = new CaseView(activity, entities);
        // The tag is the contact index, not the pager position; refreshCurrentCase and
        // reloadCurrentCase match pages by it.
        caseView.setTag(Integer.valueOf(index));
        container.addView(caseView);
        return caseView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are created fresh in instantiateItem, so a destroyed page is simply dropped.
        container.removeView((View) object);
    }

}
