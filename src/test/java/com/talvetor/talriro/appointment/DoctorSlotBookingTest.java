/*
 * Runs the doctor-side booking path from the department and doctor screens to the booking form,
 * through its check-code screens, and on to what follows: the cashier, the case screen, and the
 * order's row and detail. views flattens a view tree and text finds the first TextView containing
 * a fragment; most steps use them to locate content and wait for it. submittedForm,
 * formOfTwoPatients and chooseContact build a filled booking form for a signed-in user whose
 * patients are put straight into Store. codeSent and verified then carry the form through the SMS
 * check. Each screen is built from the intent the previous one started, and results are handed
 * back with receiveResult, with every wait going through await because the looper is paused.
 */
package com.talvetor.talriro.appointment;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DepartmentSchedule;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.ExpertGroup;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.doctor.order.DoctorOrderActivity;
import com.talvetor.talriro.appointment.doctor.ScheduleRuleActivity;
import com.talvetor.talriro.appointment.order.VerifyImageForZhejiangActivity;
import com.talvetor.talriro.appointment.order.VerifyPhoneActivity;
import com.talvetor.talriro.appointment.order.VerifyPhoneByVoiceActivity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitActivity;
import com.talvetor.talriro.personal.me.MyOrderDetailActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorSlotBookingTest {

    /**
     * Adds v, then every descendant depth-first, to out and returns out; parents come before their
     * children, so a filter over the list finds the outermost match first.
     */
    public static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first TextView in the window, in views order, whose text contains part, or null;
     * matching on a part lets a cell of several lines be found by one of them.
     */
    public static TextView text(Activity a, String part) {
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void doctorOfTheDepartmentThenAnOpenSlotLeadsToTheBookingForm() throws Exception {
        AccountFixtures.signedIn("13900500011", "secret1");
        Activity dept = Robolectric.buildActivity(DepartmentDetailActivity.class, DepartmentDetailActivity.buildTalriroIntent(
                RuntimeEnvironment.getApplication(), "101", new Department("201", "心血管内科"), 1)).setup().get();
        await(() -> text(dept, "王建国") != null);
        // The loop keeps the last ListView in tree order, which is the one whose rows lead to the
        // doctor's schedule.
        ListView doctors = null;
        for (View v : views(dept.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof ListView) {
                doctors = (ListView) v;
            }
        }
        // Positions count header views, so the first doctor row sits at the header count.
        int row = doctors.getHeaderViewsCount();
        doctors.performItemClick(doctors.getAdapter().getView(row, null, doctors), row, row);
        Intent next = shadowOf(dept).getNextStartedActivity();
        assertEquals(DoctorScheduleActivity.class.getName(), next.getComponent().getClassName());

        DoctorScheduleActivity schedule = Robolectric.buildActivity(DoctorScheduleActivity.class, next).setup().get();
        await(() -> text(schedule, "元") != null);
        // The slot cell holds more than its price, so its text is matched on its ending: a newline
        // followed by 20元.
        assertTrue(text(schedule, "元").getText().toString().endsWith("\n20元"));
        text(schedule, "元").performClick();
        Intent booking = shadowOf(schedule).getNextStartedActivity();
        // The slot's click starts the booking with schedule 401 as its shiftCaseId extra; the
        // intent is kept to build the form at the end.
        assertEquals("401", booking.getStringExtra("shiftCaseId"));

        // the booking rules of the doctor's department
        RecyclerView sections = schedule.findViewById(R.id.recycler_view);
        // RecyclerView binds only rows near the visible part, so scrolling to the last item lets
        // the rules view exist before it is clicked.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        await(() -> schedule.findViewById(R.id.schedule_rule) != null);
        schedule.findViewById(R.id.schedule_rule).performClick();
        Activity rules = Robolectric.buildActivity(ScheduleRuleActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        // The rules load after the screen opens, so the wait is on one of their lines.
        await(() -> text(rules, "每日8:00放号") != null);
        assertTrue(text(rules, "心血管内科") != null);

        // The form is built from the slot intent captured earlier, not from anything the rules
        // screen started.
        Activity form = Robolectric.buildActivity(AppointmentInfoActivity.class, booking).setup().get();
        await(() -> text(form, "杭州第一人民医院") != null);
        assertTrue(text(form, "王建国") != null);
    }

    @Test
    public void aDoctorsWholeNumberScoreShowsInTheDepartmentsDoctorList() throws Exception {
        Activity dept = Robolectric.buildActivity(DepartmentDetailActivity.class, DepartmentDetailActivity.buildTalriroIntent(
                RuntimeEnvironment.getApplication(), "101", new Department("201", "心血管内科"), 1)).setup().get();
        await(() -> text(dept, "王建国") != null);
        ListView doctors = DoctorTestSupport.first(dept.getWindow().getDecorView(), ListView.class);
        // The list's adapter wraps the item adapter together with its headers, so the wrapped one
        // is taken in order to add a row to its items.
        BaseItemListAdapter<DoctorBriefEntity> adapter = (BaseItemListAdapter<DoctorBriefEntity>)
                ((HeaderViewListAdapter) doctors.getAdapter()).getWrappedAdapter();
        adapter.getItems().add(new DoctorBriefEntity().fromJson(new JSONObject().put("doctorId", "309").put("doctorName", "赵敏").put("score", "5")));
        // The adapter builds the new doctor's row view directly, with no notify or layout, and the
        // row must show the score 5 as it was given.
        View row = adapter.getView(adapter.getCount() - 1, null, doctors);
        assertTrue(views(row, new ArrayList<>()).stream().anyMatch(v -> v instanceof TextView && "5".contentEquals(((TextView) v).getText())));
    }

    @Test
    public void theDepartmentsScheduleTabListsItsSlotsByDateAndATapOnAnOpenSlotsRowSignsInOrLeadsToTheForm() throws Exception {
        ApiServer.start();
        Activity dept = Robolectric.buildActivity(DepartmentDetailActivity.class, DepartmentDetailActivity.buildTalriroIntent(
                RuntimeEnvironment.getApplication(), "101", new Department("201", "心血管内科"), 1)).setup().get();
        // The schedule tab is opened by tapping its label.
        tap(text(dept, "排班"));
        // Waits for a price and an open-slot mark, which together show that the tab's slots have
        // loaded.
        await(() -> text(dept, "20元") != null && text(dept, "可约") != null);
        assertTrue(text(dept, "12-22") != null);
        // The slot list is the ListView whose first data item, just past its headers, is a
        // DepartmentSchedule.
        ListView slots = (ListView) views(dept.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof ListView && ((ListView) v).getAdapter().getItem(((ListView) v).getHeaderViewsCount())
                        instanceof DepartmentSchedule).findFirst().get();
        View row = null;
        // Only laid-out rows are children, so child i maps to adapter position firstVisible + i;
        // row stays null if slot 401 is off screen.
        for (int i = 0; i < slots.getChildCount(); i++) {
            Object item = slots.getItemAtPosition(slots.getFirstVisiblePosition() + i);
            if (item instanceof DepartmentSchedule && "401".equals(((DepartmentSchedule) item).getId())) {
                row = slots.getChildAt(i);
            }
        }
        // signed out, the row's tap opens the sign-in; signed in, the booking form of its slot
        tap(row);
        await(() -> shadowOf(dept).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(dept).getNextStartedActivity().getComponent().getClassName());
        // Signing in between the two taps reuses the same row, so the row must check the sign-in
        // state when it is tapped.
        AccountFixtures.signedIn("13900500013", "secret1");
        tap(row);
        await(() -> shadowOf(dept).peekNextStartedActivity() != null);
        assertEquals("401", shadowOf(dept).getNextStartedActivity().getStringExtra("shiftCaseId"));
    }

    @Test
    public void theHostStartedDoctorOrderScreenShowsTheScheduleAndBooksAnOpenSlot() throws Exception {
        AccountFixtures.signedIn("13900500017", "secret1");
        // The doctor's home page is fetched from the stub, given one expert group with openPlus
        // set to 1, and passed whole as the KEY_DOCTOR extra.
        DoctorHomePageEntity doctor = AccountFixtures.stub().getDoctorHomePage("301");
        ExpertGroup group = new ExpertGroup();
        group.setTeamName("心血管团队");
        group.setOpenPlus(1);
        doctor.getExpertGroups().add(group);
        Activity order = Robolectric.buildActivity(DoctorOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoctorOrderActivity.class).putExtra("KEY_DOCTOR", doctor).putExtra("KEY_HOSP", "101").putExtra("KEY_DEPT", "201")).setup().get();
        // The schedule fills in after loading, so the wait is on a slot's date label.
        await(() -> text(order, "2026-12-21 周一上午") != null);
        assertTrue(text(order, "专家团队：心血管团队") != null);
        // the hospital's and the department's booking rules, as the rules screen shows them, and the stopped afternoon
        assertTrue(text(order, "杭州第一人民医院预约规则").getText().toString()
                .endsWith("医院规则\n就诊当日请携带身份证取号\n\n科室规则\n请按预约时段到心血管内科候诊"));
        // The status view is looked up in the parent row of the date label, so the check is on the
        // stopped afternoon's own row.
        assertEquals("停诊", ((TextView) ((View) text(order, "2026-12-22 周二下午").getParent())
                .findViewById(R.id.doctor_detail_schedule_status)).getText().toString());
        ((View) text(order, "2026-12-21 周一上午").getParent()).performClick();
        // Clicking the open slot's row, which is the parent of its date label, must start the
        // booking with shiftCaseId 401.
        assertEquals("401", shadowOf(order).getNextStartedActivity().getStringExtra("shiftCaseId"));
    }

    /** The form of a slot, filled and submitted by a patient of the user for a booking paid online (row 0) or at the desk (row 1). */
    private static AppointmentInfoActivity submittedForm(String mobile, String hospitalId, String shiftCaseId, int payRow) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        // The patient is stored under the id p plus the mobile and marked default with isDefault
        // 1, so the form picks it without a choice; the test for check-code types later finds its
        // order by that id.
        Store.table("patients").put("p" + mobile, new JSONObject().put("id", "p" + mobile).put("name", "韩梅梅")
                .put("userId", Store.userByLogin(mobile).getString("userId")).put("cardNo", "11010519491231002X")
                .put("birthday", "19491231").put("sex", 2).put("mobile", mobile).put("isDefault", 1));
        AppointmentInfoActivity form = Robolectric.buildActivity(AppointmentInfoActivity.class,
                AppointmentInfoActivity.buildIntent(hospitalId, shiftCaseId, 0)).setup().get();
        // the patient's pay type, asked for once the patient is set, is in before the user chooses one
        await(() -> text(form, "韩梅梅") != null
                && ((TextView) form.findViewById(R.id.appointmentinfo_content_tv_pay_type)).length() > 0);
        // The row with the pay-type id is shown only for hospitals that ask for an escort; for the
        // others this step is skipped.
        if (form.findViewById(R.id.appointmentinfo_content_layout_pay_type).isShown()) {
            // the hospital asks for an escort (陪诊人): another of the user's patients
            Store.table("patients").put("e" + mobile, new JSONObject(Store.table("patients").get("p" + mobile).toString())
                    .put("id", "e" + mobile).put("name", "李雷").put("isDefault", 0));
            // The escort is a copy of the patient's JSON, made through toString, with a new id, a
            // new name and isDefault 0, so only the first patient stays preselected; it is then
            // picked from this row's dialog.
            chooseContact(form, R.id.appointmentinfo_content_layout_pay_type, "李雷");
            await(() -> "李雷".contentEquals(((TextView) form.findViewById(R.id.appointmentinfo_content_tv_submit_user)).getText()));
        }
        // The disease row starts a chooser for a result, and its answer is handed back by hand
        // with diseaseId 9, which the case screen receives later.
        tap(form.findViewById(R.id.appointmentinfo_content_layout_disease));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("disease", "高血压").putExtra("diseaseId", "9"));

        // The dialog shown before the submit is kept, so the wait can tell the new pay-type dialog
        // from it by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.appointmentinfo_content_bt_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && views(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                new ArrayList<>()).stream().anyMatch(v -> v instanceof ListView));
        ListView payTypes = (ListView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .stream().filter(v -> v instanceof ListView).findFirst().get();
        // Row 0 is online payment and row 1 is payment at the desk, as the assert below checks
        // against the form's own strings.
        payTypes.performItemClick(payTypes.getAdapter().getView(payRow, null, payTypes), payRow, payRow);
        assertEquals(form.getString(payRow == 0 ? R.string.module_appointment_pay_online : R.string.module_appointment_pay_atscene),
                ((TextView) form.findViewById(R.id.appointmentinfo_content_tv_pay_type)).getText().toString());

        // The next step starts the check-code screen for a result; the intent is only peeked, so
        // callers can still take it.
        form.findViewById(R.id.actionbar_next_step).performClick();
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        return form;
    }

    @Test
    public void thePatientChosenOnTheFormsPatientRowIsShown() throws Exception {
        AppointmentInfoActivity form = formOfTwoPatients("13900500019", "101", "403");
        TextView patient = (TextView) form.findViewById(R.id.appointmentinfo_tv_contact_name);
        chooseContact(form, R.id.appointmentinfo_content_layout_patient, "李雷");
        await(() -> "李雷".contentEquals(patient.getText()));
        assertEquals("李雷", patient.getText().toString());
    }

    /** The booking form of that schedule for a user with two patients, 韩梅梅 (the default, shown) and 李雷. */
    private static AppointmentInfoActivity formOfTwoPatients(String mobile, String hospitalId, String shiftCaseId) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        for (String name : new String[] {"韩梅梅", "李雷"}) {
            // Ids are the name plus the mobile; the first name has isDefault 1 and the other 0, so
            // the form opens showing the first.
            Store.table("patients").put(name + mobile, new JSONObject().put("id", name + mobile).put("name", name)
                    .put("userId", Store.userByLogin(mobile).getString("userId")).put("cardNo", "11010519491231002X")
                    .put("birthday", "19491231").put("sex", 2).put("mobile", mobile).put("isDefault", name.equals("韩梅梅") ? 1 : 0));
        }
        AppointmentInfoActivity form = Robolectric.buildActivity(AppointmentInfoActivity.class,
                AppointmentInfoActivity.buildIntent(hospitalId, shiftCaseId, 0)).setup().get();
        // Waiting for the default patient's name means the contacts have loaded before a caller
        // taps a row.
        await(() -> "韩梅梅".contentEquals(((TextView) form.findViewById(R.id.appointmentinfo_tv_contact_name)).getText()));
        return form;
    }

    /** The contact of that name picked in the dialog the form's row opens. */
    private static void chooseContact(Activity form, int row, String name) throws Exception {
        tap(form.findViewById(row));
        // The dialog can show before its entries are filled, so the wait is for the named entry
        // inside it and not just for the dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && DoctorTestSupport.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), name) != null);
        tap(DoctorTestSupport.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), name));
    }

    /**
     * Runs on a fixed 360x640 dp xhdpi screen, so dialogs lay out with real sizes; the
     * time-section tap below waits for a width above zero.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theConfiguredHospitalsFormTogglesItsNoticesTakesAnEscortBesideThePatientAndATimeSection() throws Exception {
        AppointmentInfoActivity form = formOfTwoPatients("13900500020", "103", "405");
        TextView patient = (TextView) form.findViewById(R.id.appointmentinfo_tv_contact_name);
        TextView notices = (TextView) form.findViewById(R.id.appointmentinfo_content_tv_service_declaration);
        // The tap shows the notices at once, with no looper idle needed.
        tap(form.findViewById(R.id.layout_notice_toggle));
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertTrue(notices.getText().toString(), notices.getText().toString().contains("散瞳检查后视物模糊，请勿自行驾车"));

        chooseContact(form, R.id.appointmentinfo_content_layout_pay_type, "李雷");
        TextView escort = (TextView) form.findViewById(R.id.appointmentinfo_content_tv_submit_user);
        await(() -> "李雷".contentEquals(escort.getText()));
        assertEquals("李雷", escort.getText().toString());
        assertEquals("韩梅梅", patient.getText().toString());
        // the patient's row, tapped after the escort's, still picks the patient
        chooseContact(form, R.id.appointmentinfo_content_layout_patient, "李雷");
        await(() -> "李雷".contentEquals(patient.getText()));
        assertEquals("李雷", patient.getText().toString());

        // the afternoon schedule's sections, the first chosen until the user picks another
        TextView time = (TextView) form.findViewById(R.id.appointmentinfo_content_tv_order_time);
        // The time is read before any tap, so 13:30-15:00 is what the form fills in on its own
        // when it loads.
        assertEquals("13:30-15:00", time.getText().toString());
        tap(form.findViewById(R.id.appointmentinfo_content_layout_order_time));
        View later = DoctorTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15:00-16:30");
        // A dialog row must be laid out before a tap lands on it; a width of 0 means no layout has
        // run yet.
        await(() -> later.getWidth() > 0);
        tap(later);
        await(() -> "15:00-16:30".contentEquals(time.getText()));
        assertEquals("15:00-16:30", time.getText().toString());
    }

    private static Intent checkScreenOf(String mobile, String hospitalId, String shiftCaseId) throws Exception {
        // Always submits for payment at the desk (row 1) and takes the check screen's intent,
        // consuming what submittedForm only peeked.
        return shadowOf(submittedForm(mobile, hospitalId, shiftCaseId, 1)).getNextStartedActivityForResult().intent;
    }

    /** The submitted form's SMS check screen with its code sent to the user's phone. */
    private static VerifyPhoneActivity codeSent(AppointmentInfoActivity form, String mobile) throws Exception {
        // Takes the for-result intent the submitted form started, so that intent is no longer
        // queued on the form afterwards.
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) verify.findViewById(R.id.agreement_checkbox)).setChecked(true);
        verify.findViewById(R.id.send_code_btn).performClick();
        await(() -> Store.lastCode(mobile) != null);
        return verify;
    }

    /** The code typed on the check screen, which hands its answer back to the form. */
    private static void verified(AppointmentInfoActivity form, VerifyPhoneActivity verify, String code) throws Exception {
        // The code goes into the screen's codeInput field; the server then checks it, so the
        // screen is waited on until it finishes.
        verify.codeInput.setText(code);
        verify.findViewById(R.id.btn_verify).performClick();
        await(verify::isFinishing);
        // The result goes back to the form with the check screen's own starting intent as the
        // request, so the form can match it to the screen it started.
        shadowOf(form).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachHospitalsCheckCodeTypeOpensItsCheckScreenAndTheVoiceAndPictureCodesBook() throws Exception {
        // Hospital 101 asks for an SMS code, 102 for a voice code and 103 for a picture code; each
        // submission uses a new user, so their orders never mix.
        assertEquals(VerifyPhoneActivity.class.getName(), checkScreenOf("13900500014", "101", "403").getComponent().getClassName());

        Intent voice = checkScreenOf("13900500015", "102", "404");
        assertEquals(VerifyPhoneByVoiceActivity.class.getName(), voice.getComponent().getClassName());
        VerifyPhoneByVoiceActivity byVoice = Robolectric.buildActivity(VerifyPhoneByVoiceActivity.class, voice).setup().get();
        // the code is called to the phone the user types, not the account's
        byVoice.phoneInput.setText("13900501015");
        ((CheckBox) byVoice.findViewById(R.id.agreement_checkbox)).setChecked(true);
        byVoice.findViewById(R.id.send_code_btn).performClick();
        // The code is stored under the typed number, so both the wait and the typed code use that
        // number and not the account's.
        await(() -> Store.lastCode("13900501015") != null);
        byVoice.codeInput.setText(Store.lastCode("13900501015"));
        byVoice.findViewById(R.id.btn_verify).performClick();
        await(byVoice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(byVoice).getResultCode());

        Intent picture = checkScreenOf("13900500016", "103", "405");
        assertEquals(VerifyImageForZhejiangActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen receives its image in the image extra, which must not be empty.
        assertTrue(picture.getStringExtra("image").length() > 0);
        Activity byPicture = Robolectric.buildActivity(VerifyImageForZhejiangActivity.class, picture).setup().get();
        EditText code = (EditText) views(byPicture.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof EditText).findFirst().get();
        // For the picture check, the code is stored under the account's mobile.
        code.setText(Store.lastCode("13900500016"));
        text(byPicture, "提交").performClick();
        await(byPicture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(byPicture).getResultCode());
        // booked with the escort the hospital asks for, at the first of the afternoon's time sections
        JSONObject order = Store.table("orders").values().stream().filter(o -> "p13900500016".equals(o.optString("patientId"))).findFirst().get();
        // The two fields are joined with a space, so one assert shows both values when it fails.
        assertEquals("李雷 13:30-15:00", order.getString("escortName") + " " + order.getString("clinicTime"));
    }

    @Test
    public void theFormBooksAtTheDeskThroughTheCheckCodeAndMyOrdersListsIt() throws Exception {
        String mobile = "13900500012";
        AppointmentInfoActivity form = submittedForm(mobile, "101", "403", 1);
        VerifyPhoneActivity verify = codeSent(form, mobile);
        String code = Store.lastCode(mobile);
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        verify.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_verify).performClick();
        // The wrong code must keep the screen open and show this toast; verified then reuses the
        // same screen with the right code.
        await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        verified(form, verify, code);
        // After a booking paid at the desk, the form goes straight on to the case screen.
        assertEquals(DiseaseSituationSubmitActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        await(() -> text(orders, "预约成功") != null);
        assertTrue(text(orders, "预约成功") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBookingPaidAtTheHospitalReadsBookedInItsDetail() throws Exception {
        String mobile = "13900500021";
        AppointmentInfoActivity form = submittedForm(mobile, "101", "403", 1);
        verified(form, codeSent(form, mobile), Store.lastCode(mobile));
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // Drains the intents the orders screen started during setup, so the intent taken after the
        // tap is the detail.
        while (shadowOf(orders).getNextStartedActivity() != null) {
        }
        // Waits for exactly one row with a measured height: this user has a single order, and the
        // tap needs a laid-out view.
        await(() -> {
            ListView rows = DoctorTestSupport.first(orders.getWindow().getDecorView(), ListView.class);
            return rows != null && rows.getChildCount() == 1 && rows.getChildAt(0).getHeight() > 0;
        });
        // the row of My orders reads 预约成功; a tap on it opens the detail
        View row = DoctorTestSupport.first(orders.getWindow().getDecorView(), ListView.class).getChildAt(0);
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // The tap lands on the doctor's name inside the row, which must open the order's detail.
        tap(row.findViewById(R.id.doctor_name));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Activity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.status);
        await(() -> status.length() > 0);
        assertEquals("预约成功", status.getText().toString());
        // A booking paid at the desk shows neither the pay button nor the payment countdown.
        assertEquals(View.GONE, detail.findViewById(R.id.pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_counting).getVisibility());
    }

    @Test
    public void aBookingPaidOnlineInTheCashierGoesOnToTheCase() throws Exception {
        String mobile = "13900500018";
        AppointmentInfoActivity form = submittedForm(mobile, "101", "403", 0);
        verified(form, codeSent(form, mobile), Store.lastCode(mobile));
        // Once the check passes, an online booking opens the cashier for a result; the result code
        // comes from the pay helper in AppointmentPayChannelActivityTest.
        Intent cashier = shadowOf(form).getNextStartedActivityForResult().intent;
        // No result data is passed, so the result code alone must let the form go on to the case
        // screen.
        shadowOf(form).receiveResult(cashier, AppointmentPayChannelActivityTest.paidWithAlipay(cashier), null);
        assertEquals(DiseaseSituationSubmitActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCaseAfterADeskBookingGetsTheChosenDiseasesIdAndName() throws Exception {
        String mobile = "13900508701";
        AppointmentInfoActivity form = submittedForm(mobile, "101", "403", 1);
        verified(form, codeSent(form, mobile), Store.lastCode(mobile));
        Intent caseIntent = shadowOf(form).getNextStartedActivity();
        // The disease chosen in submittedForm, id 9 with its name, reaches the case screen as the
        // id and name extras, joined here as 9 高血压.
        assertEquals("9 高血压", caseIntent.getStringExtra("id") + " " + caseIntent.getStringExtra("name"));
    }
}
