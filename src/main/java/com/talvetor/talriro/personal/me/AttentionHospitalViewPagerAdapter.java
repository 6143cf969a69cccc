/*
 * Pager adapter that turns a list of hospital groups into pages. Each page is a fragment showing
 * up to three followed hospitals. The outer list sets the page count, and each inner list is read
 * by index for its first three entries.
 */
package com.talvetor.talriro.personal.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;

import java.util.ArrayList;

public class AttentionHospitalViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ArrayList<AttentionHospitalEntity>> pages;
    private boolean enabled = true;

    public AttentionHospitalViewPagerAdapter(
            FragmentManager fragmentManager,
            ArrayList<ArrayList<AttentionHospitalEntity>> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Fragment getItem(int position) {
        // For slots 0 to 2, it passes the entry only if the inner list is long enough and that
        // entry is non-null, otherwise null, which the fragment shows as a hidden slot. A two-item
        // group yields entry 0, entry 1 and null. Entries past the third never appear.
        return AttentionHospitalViewPagerFragment
                .newInstance((((ArrayList) this.pages.get(position)).size() > 0)
                        && (((ArrayList) this.pages.get(position)).get(0) != null) ? (AttentionHospitalEntity) ((ArrayList) this.pages
                        .get(position)).get(0) : null,
                        (((ArrayList) this.pages.get(position)).size() > 1)
                                && (((ArrayList) this.pages.get(position)).get(1) != null) ? (AttentionHospitalEntity) ((ArrayList) this.pages
                                .get(position)).get(1) : null,
                        (((ArrayList) this.pages.get(position)).size() > 2)
                                && (((ArrayList) this.pages.get(position)).get(2) != null) ? (AttentionHospitalEntity) ((ArrayList) this.pages
                                .get(position)).get(2) : null);
    }

    @Override
    public int getCount()
    {
        return this.pages.size();
    }
}
