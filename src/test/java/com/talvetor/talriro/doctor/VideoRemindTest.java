package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoRemindTest {

    /** Job 5: a slot not open yet takes a reminder; the doctor's schedule lists his slots. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void remindThenSeeSchedule() throws Exception {
        StandIns.start();
        AccountFixtures.registered("13900000075", "pass1234");
        Store.userByLogin("13900000075").put("isRealNameVerify", 1);
        AccountFixtures.signedIn("13900000075", "pass1234");
        // The userId is the first part of the reminder's store key, which is userId followed by
        // /711.
        String userId = Store.userByLogin("13900000075").getString("userId");
        // This is the same preference flag the apply test writes, committed before the home is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE)
                .edit().putBoolean("not_again", true).commit();

        Activity home = Robolectric.buildActivity(DoctorVideoHomeActivity.class, DoctorVideoHomeActivity.createIntent(
                RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("303"))).setup().get();
        TextView action = (TextView) home.findViewById(R.id.action_text);
        // 设置在线提醒 is the action label for this doctor's not-yet-open slot; clicking it must change
        // the label to 已设置提醒.
        await(() -> "设置在线提醒".contentEquals(action.getText()));
        action.performClick();
        await(() -> "已设置提醒".contentEquals(action.getText()));
        // The reminder is stored under the user's id and slot 711.
        assertTrue(Store.table("videoReminds").containsKey(userId + "/711"));

        // The find_schedule view is looked up on the decor view and tapped through
        // AddCaseActivityTest.tap rather than performClick.
        AddCaseActivityTest.tap(home.getWindow().getDecorView().findViewById(R.id.find_schedule));
        Activity schedule = Robolectric.buildActivity(VideoConsultScheduleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The slots are held by the first ListView in the schedule screen's view tree.
        ListView list = DoctorTestSupport.first(schedule.getWindow().getDecorView(), ListView.class);
        // Exactly one slot is listed. Its text starts with its date and ends with its time range
        // and a count in brackets.
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("2026-12-30"));
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("20:00 - 21:00  (4)"));
    }
}
