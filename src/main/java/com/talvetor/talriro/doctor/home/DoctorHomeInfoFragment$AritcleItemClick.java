/*
 * Opens the tapped article's URL in WebShareAcvtiity, using the list position as an index into the
 * fragment's article list.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.web.WebShareAcvtiity;

class DoctorHomeInfoFragment$AritcleItemClick implements AdapterView.OnItemClickListener {

    DoctorHomeInfoFragment$AritcleItemClick(DoctorHomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // Ignores the tap when the article list is null or has no entry at that position, so a
        // stale position opens nothing.
        if (fragment.homePageEntity.getArticles() != null && fragment.homePageEntity.getArticles().size() > position) {
            String url = fragment.homePageEntity.getArticles().get(position).getUrl();
            fragment.startActivity(WebShareAcvtiity.createIntent(fragment.getActivity(), url, true, 0));
        }
    }

    final DoctorHomeInfoFragment fragment;
}
