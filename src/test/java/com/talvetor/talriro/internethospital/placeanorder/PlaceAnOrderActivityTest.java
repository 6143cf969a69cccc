/*
 * Robolectric tests for the online-visit order screen, run against the Store tables that back the
 * API. The shared helper ordered signs a user in, gives that user a default patient, opens the
 * order screen for doctor 301, enters a complaint and pays. It then leaves the cashier intent
 * queued on the screen for each test to take. The tests check what that leaves behind: the held
 * treatment row, the cashier's extras, and the consult history. They also check the chat opened
 * after payment, the closed status after a cancel, and the clinic's seen count. The looper is
 * paused, so every asynchronous step is reached by polling with await.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineHomeActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlaceAnOrderActivityTest {

    /** Books doctor 301's online visit for the signed-in user's patient "p" + mobile; answers the order screen gone on to the cashier. */
    static PlaceAnOrderActivity ordered(String mobile) throws Exception {
        // Store rows can outlive a test, as the cleanup in the last test shows, so each test
        // passes its own mobile to keep its user, patient and treatments apart from the others.
        AccountFixtures.signedIn(mobile, "secret8");
        // The patient is tied to the signed-in user's userId and flagged as default, so the order
        // screen fills it in as the contact without a choice being made.
        Store.table("patients").put("p" + mobile, new JSONObject().put("id", "p" + mobile)
                .put("userId", Store.userByLogin(mobile).getString("userId")).put("name", "李雷").put("isDefault", 1));
        // no city chosen in this run, as on a fresh start: the order goes out for the saved area
        TalriroApplication.getInstance().setCurrentCity(null);
        // setup() runs create, start and resume. With the looper paused, the patient has not
        // loaded yet when this returns.
        PlaceAnOrderActivity order = Robolectric.buildActivity(PlaceAnOrderActivity.class,
                PlaceAnOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "701", "王建国", "", 2000))
                .setup().get();
        TextView patient = (TextView) order.findViewById(R.id.contact_text);
        // Pay is clicked only after the seeded patient is shown, so the order goes out with that
        // patient.
        await(() -> "李雷".equals(patient.getText().toString()));
        ((EditText) order.findViewById(R.id.add_content)).setText("头痛三天，伴有低热，想请医生看看");
        order.findViewById(R.id.pay).performClick();
        // peekNextStartedActivity leaves the intent queued, so each caller can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        return order;
    }

    @Test
    public void bookedVisitIsHeldAndGoesToTheCashier() throws Exception {
        PlaceAnOrderActivity order = ordered("13900700011");
        String userId = Store.userByLogin("13900700011").getString("userId");
        // Takes the cashier intent that ordered left queued. A second call would find the queue
        // empty.
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.getComponent().getClassName());
        // This user orders once in this test, so the first treatment carrying its userId is the
        // one just held.
        JSONObject held = Store.table("treatments").values().stream()
                .filter(t -> userId.equals(t.optString("userId"))).findFirst().get();
        assertEquals("p13900700011", held.getString("patientId"));
        // With the current city cleared in ordered, the held order names 全国 as its area.
        assertEquals("全国", held.getString("areaName"));
        // The cashier receives the treatment's orderNo under the extra orderId, which is how
        // payment finds the order.
        assertEquals(held.getString("orderNo"), cashier.getStringExtra("orderId"));

        // My consults lists the visit with the time it was booked
        String booked = held.getString("consultDateTime").substring(5, 16).replace('-', '.');
        Activity mine = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The history loads asynchronously, so the test polls the texts of its whole view tree
        // until the booked time appears.
        await(() -> DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains(booked));
        assertTrue(DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains(booked));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void visitWithTwoPicturesIsHeldWithThemAndGoesToTheCashier() throws Exception {
        // Repeats the setup of ordered without clearing the current city, because this test must
        // stop to add pictures before paying.
        AccountFixtures.signedIn("13900700016", "secret8");
        Store.table("patients").put("p13900700016", new JSONObject().put("id", "p13900700016")
                .put("userId", Store.userByLogin("13900700016").getString("userId")).put("name", "李雷").put("isDefault", 1));
        PlaceAnOrderActivity order = Robolectric.buildActivity(PlaceAnOrderActivity.class,
                PlaceAnOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "701", "王建国", "", 2000))
                .setup().get();
        await(() -> "李雷".contentEquals(((TextView) order.findViewById(R.id.contact_text)).getText()));
        ((EditText) order.findViewById(R.id.add_content)).setText("头痛三天，伴有低热，想请医生看看");
        // Tapping the add-image area starts the photo popup. Its intent is kept so the popup's
        // answer can be handed back as the result of that same request.
        AddCaseActivityTest.tap(order.findViewById(R.id.video_add_image_layout));
        Intent pick = shadowOf(order).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        // Writes two real 40x30 JPEG files. The order screen receives only their paths, under the
        // extra dataList.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("tongue", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(photo.getPath());
        }
        // the photo popup hands the album's choice back
        PopupPhotoActivity popup = Robolectric.buildActivity(PopupPhotoActivity.class, pick).setup().get();
        popup.findViewById(R.id.popup_photo_album).performClick();
        // The album button starts a picker. Answering it with RESULT_OK and the two paths makes
        // the popup set its own result.
        shadowOf(popup).receiveResult(shadowOf(popup).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("dataList", chosen));
        // Relays the popup's result code and intent to the order screen as the answer to the pick
        // request.
        shadowOf(order).receiveResult(pick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        GridView photos = (GridView) order.findViewById(R.id.gv_fm_photoselect);
        // The grid holds three cells once the two pictures are in. Waiting here keeps the pay tap
        // from going out before the pictures are added.
        await(() -> photos.getAdapter().getCount() == 3);
        AddCaseActivityTest.tap(order.findViewById(R.id.pay));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.getComponent().getClassName());
        // extraId keys the treatments table. The held row lists its uploaded images as one
        // comma-separated string.
        String[] images = Store.table("treatments").get(cashier.getStringExtra("extraId")).getString("images").split(",");
        assertEquals(2, images.length);
        for (String image : images) {
            // Each picture was uploaded to the server's files path before the order was held,
            // rather than being sent as a local path.
            assertTrue(image.startsWith(ApiServer.baseUrl() + "/files/"));
        }
    }

    @Test
    public void paidVisitGoesOnToItsChat() throws Exception {
        PlaceAnOrderActivity order = ordered("13900700012");
        Intent cashier = shadowOf(order).getNextStartedActivity();
        // paidWithAlipay runs the cashier's payment and returns the result code the cashier ends
        // with. That code is handed to the order screen as the cashier's answer.
        shadowOf(order).receiveResult(cashier, AppointmentPayChannelActivityTest.paidWithAlipay(cashier), null);
        // The payment request sent to the pay SDK carries this visit's order number.
        assertTrue(PayTask.lastOrderInfo.contains(cashier.getStringExtra("orderId")));
        assertEquals(OnlineConsultingActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // The order screen opens the chat, and the treatment row is marked paid in the Store.
        assertEquals(1, Store.table("treatments").get(cashier.getStringExtra("extraId")).getInt("isPay"));
    }

    @Test
    public void visitCancelledOnItsCashierIsClosedInMyConsults() throws Exception {
        PlaceAnOrderActivity order = ordered("13900700014");
        Intent intent = shadowOf(order).getNextStartedActivity();
        AppointmentPayChannelActivity cashier = Robolectric.buildActivity(AppointmentPayChannelActivity.class, intent).setup().get();
        // Pressing back on the cashier asks for confirmation. Tapping the positive button cancels
        // the visit.
        cashier.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(cashier::isFinishing);
        // The cashier finishes with result code 2 after a cancel, and the treatment's status
        // becomes 3.
        assertEquals(2, shadowOf(cashier).getResultCode());
        assertEquals(3, Store.table("treatments").get(intent.getStringExtra("extraId")).getInt("status"));

        Activity mine = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains("已关闭"));
        assertTrue(DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains("已关闭"));
    }

    /** The count of seen visits that the doctor's online clinic shows. */
    public static String seenOnTheClinic(String doctorId) throws Exception {
        // The doctor's home page is fetched through the stub client and passed into the intent, so
        // the clinic screen shows the Store's current data.
        Activity home = Robolectric.buildActivity(DoctorOnlineHomeActivity.class, DoctorOnlineHomeActivity.createIntent(
                RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage(doctorId))).setup().get();
        // the count line of the list's header, as the list hands its header out (with or without a layout pass since)
        ListView list = (ListView) home.findViewById(android.R.id.list);
        // Position 0 of the adapter is the list's header. The header TextView is polled in place
        // because its count arrives after the screen is built.
        TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.consult_count_label);
        // Accepts only a filled-in count, such as "12人已诊", so an empty or placeholder label is not
        // returned.
        await(() -> count.getText().toString().matches("\\d+人已诊"));
        return count.getText().toString();
    }

    @Test
    public void visitLeftUnpaidOrCancelledOnItsCashierIsNotCountedAsSeenInTheClinic() throws Exception {
        // The baseline count is read as the same user who then orders, so the two later reads
        // compare like with like.
        AccountFixtures.signedIn("13900700015", "secret8");
        String seen = seenOnTheClinic("301");
        PlaceAnOrderActivity order = ordered("13900700015");
        // A visit that is held but not yet paid leaves the clinic's count unchanged.
        assertEquals(seen, seenOnTheClinic("301"));
        AppointmentPayChannelActivity cashier = Robolectric.buildActivity(AppointmentPayChannelActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        cashier.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(cashier::isFinishing);
        // Cancelling on the cashier also leaves the count at its baseline.
        assertEquals(seen, seenOnTheClinic("301"));
    }

    @Test
    public void onlineClinicShowsHowManyVisitsItsDoctorHas() throws Exception {
        AccountFixtures.signedIn("13900700013", "secret8");
        String[] ids = {Store.nextId(), Store.nextId()};
        for (String id : ids) {
            // userId "0" belongs to no signed-in test user. Both rows are marked paid for doctor
            // 302.
            Store.table("treatments").put(id, new JSONObject().put("consultId", id).put("orderNo", "ZX" + id).put("userId", "0")
                    .put("scheduleId", "702").put("doctorId", "302").put("fee", 0).put("isPay", 1).put("status", 1));
        }
        try {
            // Counts every paid treatment of doctor 302 in the table, including any left by other
            // tests, so the expected label does not assume an empty table. With only the two
            // seeded rows, it expects "2人已诊".
            long visits = Store.table("treatments").values().stream().filter(t -> "302".equals(t.optString("doctorId")) && t.optInt("isPay") == 1).count();
            assertEquals(visits + "人已诊", seenOnTheClinic("302"));
        } finally {
            // the visits would fill the clinic's slot and stand in its queue for later tests
            for (String id : ids) {
                // The rows are removed even when the assertion fails.
                Store.table("treatments").remove(id);
            }
        }
    }
}
