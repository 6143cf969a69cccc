/*
 * Tests a phone consultation order once it has been paid: it is completed with a description and
 * an image and then cancelled, and a finished call is complained about. paidOrder signs in and
 * writes a paid order for doctor 301 under a fresh Store id. It returns that same JSONObject, so
 * each test reads the screens' changes straight from it. Each test removes its order in finally,
 * because the phoneConsults table is shared with other tests.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneCompleteOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneConsultOrderTest {

    private JSONObject paidOrder(String mobile) throws Exception {
        StandIns.start();
        AccountFixtures.signedIn(mobile, "pass1234");
        String id = Store.nextId();
        // The consultId is the numeric form of the Store key, so finally can remove the row by
        // consultId's string form. isPay is 1 here, so the order starts out paid.
        JSONObject order = new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                .put("userId", Store.userByLogin(mobile).getString("userId")).put("doctorId", "301").put("doctorName", "张医生")
                .put("patientName", "王芳").put("scheduleId", 801).put("scheduleDate", "2026-12-20").put("fee", 3000)
                .put("isPay", 1).put("status", 1);
        Store.table("phoneConsults").put(id, order);
        return order;
    }

    /** Job 4: the paid order is completed with an image and a description, then cancelled from its detail. */
    @Test
    public void completeThenCancel() throws Exception {
        JSONObject order = paidOrder("13900000071");
        try {
            // A three-byte temporary file serves as the chosen image.
            File image = File.createTempFile("report", ".png");
            Files.write(image.toPath(), new byte[] {1, 2, 3});
            Bundle saved = new Bundle();
            // setup(saved) restores the screen with this list of image paths under
            // keyPhotoSelectImgs, so no picker is needed.
            saved.putSerializable("keyPhotoSelectImgs", new ArrayList<String>(java.util.Collections.singletonList(image.getPath())));
            Activity complete = Robolectric.buildActivity(DoctorPhoneCompleteOrderActivity.class, DoctorPhoneCompleteOrderActivity
                    .createIntent(RuntimeEnvironment.getApplication(), "王芳", "女", 36, order.getLong("consultId"), null))
                    .setup(saved).get();
            ((EditText) complete.findViewById(R.id.diseaseInputEdit)).setText("反复头痛两周，夜间加重，伴有恶心");
            // Submits through the action bar's custom next-step button, and the activity finishing
            // marks the save as done.
            complete.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
            await(complete::isFinishing);
            assertEquals("反复头痛两周，夜间加重，伴有恶心", order.getString("content"));
            // The images field is only checked for containing "/files/", not for the temporary
            // file's own path.
            assertTrue(order.getString("images").contains("/files/"));

            // The detail screen is built from the intent that the complete screen started before
            // it finished.
            Intent next = shadowOf(complete).getNextStartedActivity();
            Activity detail = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class, next).setup().get();
            // The cancel button is found before the detail's data has loaded, and the await below
            // then waits for the doctor's name.
            View cancel = DoctorTestSupport.find(detail.getWindow().getDecorView(), "取消订单");
            await(() -> DoctorTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("张医生"));
            DoctorTestSupport.first(detail.getWindow().getDecorView(), EditText.class).setText("时间冲突");
            cancel.performClick();
            // The order counts as cancelled once the page shows 已关闭, and the reason typed before
            // must be stored on the order.
            await(() -> DoctorTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("已关闭"));
            assertEquals("时间冲突", order.getString("closeReason"));
        } finally {
            Store.table("phoneConsults").remove(order.getString("consultId"));
        }
    }

    /** A call that took place may be complained about once. */
    @Test
    public void complainAfterCall() throws Exception {
        // orderStatus 2 is set on the order before the detail opens, and the detail is then
        // expected to show 已完成.
        JSONObject order = paidOrder("13900000072").put("orderStatus", 2);
        try {
            Activity detail = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class, PhoneConsultOrderDetailActivity
                    .createIntent(RuntimeEnvironment.getApplication(), order.getLong("consultId"))).setup().get();
            await(() -> DoctorTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("已完成"));
            DoctorTestSupport.first(detail.getWindow().getDecorView(), EditText.class).setText("医生迟到");
            DoctorTestSupport.find(detail.getWindow().getDecorView(), "投诉").performClick();
            // The complaint is taken as accepted once no shown view reads 投诉, because find skips
            // views that are not shown.
            await(() -> DoctorTestSupport.find(detail.getWindow().getDecorView(), "投诉") == null);
            assertEquals("医生迟到", order.getString("complainReason"));
        } finally {
            Store.table("phoneConsults").remove(order.getString("consultId"));
        }
    }
}
