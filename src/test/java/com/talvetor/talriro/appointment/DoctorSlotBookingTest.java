package com.talvetor.talriro.appointment;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;
import com.talvetor.talriro.appointment.order.VerifyPhoneActivity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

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

        DoctorScheduleActivity schedule = Robolectric.buildActivity(DoctorScheduleActivity.class, next).setup().get();
        await(() -> text(schedule, "元") != null);
        text(schedule, "元").performClick();
        Intent booking = shadowOf(schedule).getNextStartedActivity();
        assertEquals("401", booking.getStringExtra("shiftCaseId"));

        Activity form = Robolectric.buildActivity(AppointmentInfoActivity.class, booking).setup().get();
        await(() -> text(form, "杭州第一人民医院") != null);
        assertTrue(text(form, "王建国") != null);
    }

    @Test
    public void theFormBooksAtTheDeskThroughTheCheckCodeAndMyOrdersListsIt() throws Exception {
        String mobile = "13900500012";
        AccountFixtures.signedIn(mobile, "secret1");
        Store.table("patients").put("p" + mobile, new JSONObject().put("id", "p" + mobile).put("name", "韩梅梅")
                .put("userId", Store.userByLogin(mobile).getString("userId")).put("cardNo", "11010519491231002X")
                .put("birthday", "19491231").put("sex", 2).put("mobile", mobile).put("isDefault", 1));
        AppointmentInfoActivity form = Robolectric.buildActivity(AppointmentInfoActivity.class,
                AppointmentInfoActivity.buildIntent("101", "403", 0)).setup().get();
        await(() -> text(form, "韩梅梅") != null);
        form.findViewById(R.id.appointmentinfo_content_layout_disease).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("disease", "高血压").putExtra("diseaseId", "9"));

        form.findViewById(R.id.appointmentinfo_content_bt_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && views(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                new ArrayList<>()).stream().anyMatch(v -> v instanceof ListView));
        ListView payTypes = (ListView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .stream().filter(v -> v instanceof ListView).findFirst().get();
        payTypes.performItemClick(payTypes.getAdapter().getView(1, null, payTypes), 1, 1);
        assertEquals(form.getString(R.string.module_appointment_pay_atscene),
                ((TextView) form.findViewById(R.id.appointmentinfo_content_tv_pay_type)).getText().toString());

        form.findViewById(R.id.appointment_order_tv_submit).performClick();
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent check = shadowOf(form).getNextStartedActivityForResult().intent;
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, check).setup().get();
        ((CheckBox) verify.findViewById(R.id.agreement_checkbox)).setChecked(true);
        verify.findViewById(R.id.send_code_btn).performClick();
        await(() -> Store.lastCode(mobile) != null);
        String code = Store.lastCode(mobile);
        verify.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_verify).performClick();
        await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        verify.codeInput.setText(code);
        verify.findViewById(R.id.btn_verify).performClick();
        await(verify::isFinishing);
        shadowOf(form).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(DiseaseSituationSubmitActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        await(() -> text(orders, "预约成功") != null);
        assertTrue(text(orders, "预约成功") != null);
    }
}
