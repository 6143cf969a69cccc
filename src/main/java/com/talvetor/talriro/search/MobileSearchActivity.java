/*
 * Screen where the user types a number to look up a doctor. Pressing Enter in the input field
 * starts the search. Input of eleven or more characters after trimming starts a FindDoctorTask,
 * and its callback either opens that doctor's home screen or shows a not-found toast. The layout
 * and the input field come from RoboGuice annotations.
 */
package com.talvetor.talriro.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.talriro_mobile_search)
public class MobileSearchActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnKeyListener {

    @InjectView(R.id.edit_search)
    private EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        bindListeners();

        // Focus goes to the input at once, so the user can type without tapping it first.
        searchInput.requestFocus();
    }

    private void initActionBar() {
        String title = getResources().getString(R.string.title_mobile_find);

        Drawable leftDrawable = getResources().getDrawable(R.drawable.nav_back);

        ActionBarUtils.setupActionBar(this, getActionBar(), null, leftDrawable, title);
    }

    private void bindListeners() {
        searchInput.setOnKeyListener(this);
    }

    /**
     * Only the bar's back is handled, and it closes the screen. Clicks from any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the key-down and key-up events of Enter reach this listener. Acting only on
        // ACTION_DOWN runs the search once per press, and returning true consumes the event so the
        // field does not handle it as well. Every other key returns false and is handled as usual.
        if (v.getId() == R.id.edit_search && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitSearch();
            return true;
        } else {
            return false;
        }
    }

    private void submitSearch() {
        String mobileNum = searchInput.getEditableText().toString().trim();
        // Only the length is checked. Ten characters show the hint toast, while any eleven or more
        // characters, digits or not, go to the task.
        if (mobileNum.length() < 11) {
            ToastUtils.showTopToast(this, R.string.find_doctor_hint);
        } else {
            new FindDoctorTask(this, mobileNum, new MobileFindListener()).execute();
        }
    }

    final void openDoctorHome(FindDoctorEntity doctor) {
        startActivity(DoctorHomeActivity.createIntent(this, doctor.getDoctorId()));
    }

    /**
     * An inner class, so the callback can reach the activity for toasts and for openDoctorHome.
     */
    private class MobileFindListener implements FindDoctorTask$IFindDoctor {

        @Override
        public void onDoctorFound(FindDoctorEntity doctor) {
            // A null result and an empty doctor id both count as no match.
            if (doctor == null || doctor.getDoctorId().equals("")) {
                ToastUtils.showCenterToast(MobileSearchActivity.this, getString(R.string.tip_mobile_no_doctor));
            } else {
                openDoctorHome(doctor);
            }
        }
    }

}
