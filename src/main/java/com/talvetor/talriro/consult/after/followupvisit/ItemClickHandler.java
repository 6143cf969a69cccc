/*
 * Forwards each list item click to the owning PageItemClickActivity, casting the adapter view to
 * ListView so the activity's click hook receives the list directly.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ItemClickHandler implements AdapterView.OnItemClickListener {

    final PageItemClickActivity activity;

    ItemClickHandler(PageItemClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> l, final View v, final int position, final long id) {
        activity.onItemClicked((ListView) l, v, position, id);
    }
}
