package com.talvetor.talriro.home;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.FreeConsultTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoInviteTest {

    @Test
    public void doctorStartedVideoOrderShowsTheInviteBarWhichOpensTheOrderToStartTheCall() throws Exception {
        // FreeConsultTest.patientOf gives the patient id for this mobile; the user record for the
        // same mobile supplies the order's userId.
        String patientId = FreeConsultTest.patientOf("13900800004");
        String userId = Store.userByLogin("13900800004").getString("userId");
        // Store.nextId returns a string. It is parsed so the order can carry a numeric consultId
        // that compares with the long extra, while the table key stays in string form.
        long id = Long.parseLong(Store.nextId());
        // the doctor has started the paid order's call (status 1 in progress)
        Store.table("videoConsults").put(String.valueOf(id), new JSONObject().put("consultId", id).put("userId", userId)
                .put("doctorId", "301").put("patientId", patientId).put("scheduleDate", "2026-12-20").put("startTime", "09:00")
                .put("fee", 3000).put("isPay", 1).put("orderStatus", 1));
        // the invite push left its flag for the home screen
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talvetor.talriro.receiver", Context.MODE_PRIVATE)
                .edit().putInt("video_invite_flag", 1).commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View bar = home.findViewById(R.id.tv_video_invite);
        // Polls until the bar turns visible before clicking it.
        await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        // The detail is reached by an action string rather than a class. Its extras are the order
        // id and isAutoStartVideo set to true.
        assertEquals("com.talvetor.talriro.video.ORDERDETAIL", next.getAction());
        assertEquals(id, next.getLongExtra("VideoConsultOrderDetailActivity.orderid", 0));
        assertEquals(true, next.getBooleanExtra("VideoConsultOrderDetailActivity.isAutoStartVideo", false));
    }
}
