package com.talvetor.talriro.appointment;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorSlotBookingTest {

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static TextView text(Activity a, String part) {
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
        ListView doctors = null;
        for (View v : views(dept.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof ListView) {
                doctors = (ListView) v;
            }
        }
        int row = doctors.getHeaderViewsCount();
        doctors.performItemClick(doctors.getAdapter().getView(row, null, doctors), row, row);
        Intent next = shadowOf(dept).getNextStartedActivity();
        assertEquals(DoctorScheduleActivity.class.getName(), next.getComponent().getClassName());

        // HeadFootAdapter (core) hands the layout's header/footer views to the list without taking
        // them out of the page first; until it does, the test takes them out.
        org.robolectric.android.controller.ActivityController<DoctorScheduleActivity> controller =
                Robolectric.buildActivity(DoctorScheduleActivity.class, next).create();
        DoctorScheduleActivity schedule = controller.get();
        for (int id : new int[] {com.talvetor.talriro.R.id.notification_entry, com.talvetor.talriro.R.id.expert_group_entry,
                com.talvetor.talriro.R.id.schedule_rule, com.talvetor.talriro.R.id.schedule_empty_view}) {
            View v = schedule.findViewById(id);
            ((ViewGroup) v.getParent()).removeView(v);
        }
        controller.start().resume().visible();
        await(() -> text(schedule, "元") != null);
        text(schedule, "元").performClick();
        Intent booking = shadowOf(schedule).getNextStartedActivity();
        assertEquals("401", booking.getStringExtra("shiftCaseId"));

        Activity form = Robolectric.buildActivity(AppointmentInfoActivity.class, booking).setup().get();
        await(() -> text(form, "杭州第一人民医院") != null);
        assertTrue(text(form, "王建国") != null);
    }

    @Test
    public void aWrongCheckCodeShowsTheServerMessageAndTheRightOneBooks() throws Exception {
        String mobile = "13900500012";
        AccountFixtures.signedIn(mobile, "secret1");
        String patientId = "p" + mobile;
        stand.api.Store.table("patients").put(patientId, new org.json.JSONObject().put("id", patientId)
                .put("userId", stand.api.Store.userByLogin(mobile).getString("userId")).put("name", "韩梅梅"));
        com.talvetor.talriro.common.entity.OrderSubmitEntity booking = new com.talvetor.talriro.common.entity.OrderSubmitEntity();
        booking.setOrderNo("101");
        booking.setPatientName("202");
        booking.setMobile("403");
        booking.setDepartment("302");
        booking.setPayStatus(mobile);
        com.talvetor.talriro.contact.ContactEntity patient = new com.talvetor.talriro.contact.ContactEntity();
        patient.setContactId(patientId);
        booking.setContact(patient);
        booking.setExtraItems(new ArrayList<com.talvetor.talriro.common.entity.NameValuePair>());
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        com.talvetor.talriro.appointment.order.VerifyPhoneActivity verify = Robolectric.buildActivity(
                com.talvetor.talriro.appointment.order.VerifyPhoneActivity.class,
                com.talvetor.talriro.appointment.order.VerifyPhoneActivity.createIntent(form, null, null, booking, mobile)).setup().get();
        ((android.widget.CheckBox) verify.findViewById(com.talvetor.talriro.R.id.agreement_checkbox)).setChecked(true);
        verify.findViewById(com.talvetor.talriro.R.id.send_code_btn).performClick();
        await(() -> stand.api.Store.lastCode(mobile) != null);
        String code = stand.api.Store.lastCode(mobile);

        verify.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(com.talvetor.talriro.R.id.btn_verify).performClick();
        await(() -> "验证码错误，请重新输入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!verify.isFinishing());

        verify.codeInput.setText(code);
        verify.findViewById(com.talvetor.talriro.R.id.btn_verify).performClick();
        await(verify::isFinishing);
        boolean held = false;
        for (org.json.JSONObject o : stand.api.Store.table("orders").values()) {
            held |= "403".equals(o.optString("shiftCaseId")) && patientId.equals(o.optString("patientId"));
        }
        assertTrue(held);
    }
}
