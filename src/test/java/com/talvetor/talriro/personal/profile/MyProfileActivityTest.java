/*
 * Drives the profile screen end to end against Store. A registered user's record gets a name, an
 * identity number and sex "1", and the user signs in. The screen is then built from an explicit
 * intent. The test checks the shown fields, picks the second sex from the dialog list, submits,
 * and reads the saved value back from Store.
 */
package com.talvetor.talriro.personal.profile;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyProfileActivityTest {

    /** The profile screen, started by its manifest entry (nothing in the app opens it), shows the profile and saves a new sex. */
    @Test
    public void profileIsShownAndItsSexSaved() throws Exception {
        AccountFixtures.registered("13900140010", "pass1234");
        // Store.userByLogin relies on the record that registered creates. These fields are written
        // before the activity is built, so the screen loads them.
        Store.userByLogin("13900140010").put("userName", "李华").put("identityCard", "330102199001011234").put("sex", "1");
        AccountFixtures.signedIn("13900140010", "pass1234");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
        TextView sex = (TextView) profile.findViewById(R.id.sex_text);
        // The looper is paused and the fields fill in later, so the sex text is awaited before the
        // name is read. A stored "1" is expected to read as 男.
        await(() -> "男".contentEquals(sex.getText()));
        assertEquals("李华", ((TextView) profile.findViewById(R.id.name_text)).getText().toString());

        profile.findViewById(R.id.sex_layout).performClick();
        ListView sexes = DoctorTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicking adapter position 1, the second option, is expected to store "2", as the last
        // assertion checks.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        profile.findViewById(R.id.submitButton).performClick();
        // Submitting ends by finishing the screen, so the saved value is read only after that.
        await(profile::isFinishing);
        assertEquals("2", Store.userByLogin("13900140010").getString("sex"));
    }
}
