package com.talvetor.talriro.hospital;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.appointment.DoctorSlotBookingTest.text;
import static com.talvetor.talriro.appointment.DoctorSlotBookingTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.BookingTest;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.hospital.home.HospitalAppraiseActivity;
import com.talvetor.talriro.hospital.home.HospitalBrief;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.hospital.navigation.HospitalFloorsNavigationActivity;
import com.talvetor.talriro.hospital.navigation.HospitalInnerNavigationActivity;
import com.talvetor.talriro.hospital.navigation.HospitalNavigationActivity;
import com.talvetor.talriro.hospital.prescription.PrescriptionDetailActivity;
import com.talvetor.talriro.hospital.prescription.QueryPrescriptionListActivity;
import com.talvetor.talriro.hospital.reports.ChoseMedical;
import com.talvetor.talriro.hospital.reports.GetReports;
import com.talvetor.talriro.hospital.reports.ReportDetailActivity;
import com.talvetor.talriro.hospital.wait.AddMedicalCardActivity;
import com.talvetor.talriro.hospital.wait.WaitingDocEntity;
import com.talvetor.talriro.hospital.wait.WaittingDiagnose;
import com.talvetor.talriro.libbarcode.CaptureActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.ApiServer;
import stand.api.Store;

/** The hospital screens nothing in the tree opens, started as the Android host starts them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HospitalScreensTest {

    /** The first list under the view whose adapter holds an item that matches. */
    private static ListView listOf(View root, Predicate<Object> item) {
        // views collects every view under root into the given list, and each ListView among them
        // is checked in that order.
        for (View v : views(root, new ArrayList<>())) {
            // The loop body runs only for a ListView that has an adapter, and stops at the
            // adapter's count; every other view is passed over.
            for (int i = 0; v instanceof ListView && ((ListView) v).getAdapter() != null && i < ((ListView) v).getAdapter().getCount(); i++) {
                if (item.test(((ListView) v).getAdapter().getItem(i))) {
                    return (ListView) v;
                }
            }
        }
        // Returns null when no list matches yet, which lets await keep polling until one does.
        return null;
    }

    private static void click(ListView list, int position) {
        // The row view comes from the adapter with no view to reuse, and the position is passed as
        // the row id too, so a listener reading either gets the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent start(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras go in key and value pairs: start(X, "a", "1") puts extra a = 1. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** A signed-in user's patient (id = mobile) holding the medical card C2026001 at hospital 101. */
    private static void patientWithCard(String mobile) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        // The patient's id is the mobile number, so the card's patientId and later extras can both
        // use the mobile.
        Store.table("patients").put(mobile, new JSONObject().put("id", mobile).put("name", "韩梅梅").put("sex", 2)
                .put("birthday", "19800101").put("userId", Store.userByLogin(mobile).getString("userId")));
        // The card's key joins the patient, the hospital and the card number.
        Store.table("cards").put(mobile + "/101/C2026001", new JSONObject().put("patientId", mobile)
                .put("hospitalId", "101").put("medicalCard", "C2026001").put("cardType", "3"));
    }

    @Test
    public void briefShowsTheHospitalAndOpensItsAppraisalsAndTheFollowCallsKeepAndDropIt() throws Exception {
        AccountFixtures.signedIn("13900610001", "secret1");
        // the appraisals page a hospital's comments: other tests' comments are set aside
        Map<String, JSONObject> others = new HashMap<>(Store.table("consultComments"));
        Store.table("consultComments").clear();
        // A single comment by this user for doctor 301, which hospital 101's appraisals are
        // expected to show.
        Store.table("consultComments").put("c600001", new JSONObject().put("content", "医生很耐心").put("attitude", "5").put("doctorId", "301")
                .put("diseaseName", "高血压").put("date", "2026-12-01").put("userId", Store.userByLogin("13900610001").getString("userId")));
        HospitalBrief brief = Robolectric.buildActivity(HospitalBrief.class, start(HospitalBrief.class, "hospitalId", "101")).setup().get();
        // The brief's name and intro text show only after the hospital's data has loaded.
        await(() -> text(brief, "杭州第一人民医院") != null);
        assertTrue(text(brief, "集医疗、教学、科研于一体") != null);

        brief.findViewById(R.id.hospital_appraise_more).performClick();
        Intent appraise = shadowOf(brief).getNextStartedActivity();
        assertEquals(HospitalAppraiseActivity.class.getName(), appraise.getComponent().getClassName());
        Activity appraisals = Robolectric.buildActivity(HospitalAppraiseActivity.class, appraise).setup().get();
        await(() -> text(appraisals, "医生很耐心") != null);
        // The set-aside comments go back as soon as the screen shows the seeded one. The screen
        // already holds its loaded text, so the checks below still see it.
        Store.table("consultComments").putAll(others);
        assertTrue(text(appraisals, "医生很耐心") != null && text(appraisals, "高血压") != null);

        // follow and unfollow: calls of the server layer that no screen makes
        String key = Store.userByLogin("13900610001").getString("userId") + "/101";
        // addHospitalFavorites takes a list of hospital ids, and cancelHospitalFavorite removes
        // one id.
        AccountFixtures.stub().addHospitalFavorites(List.of("101"));
        assertTrue(Store.table("hospitalFavorites").containsKey(key));
        AccountFixtures.stub().cancelHospitalFavorite("101");
        assertFalse(Store.table("hospitalFavorites").containsKey(key));
    }

    @Test
    public void theAppraisalsShowTheBriefsAttitudeAndEfficiencyRatesInTheSameRows() throws Exception {
        AccountFixtures.signedIn("13900610007", "secret1");
        HospitalBrief brief = Robolectric.buildActivity(HospitalBrief.class, start(HospitalBrief.class, "hospitalId", "101")).setup().get();
        await(() -> text(brief, "杭州第一人民医院") != null);
        // The brief's attitude rate and the appraisals' 好评率 row show the same 96%; the appraisals
        // also show 服务满意度 92%.
        assertEquals("rate percent 96%", ((TextView) brief.findViewById(R.id.attitude_rate)).getText().toString());
        brief.findViewById(R.id.hospital_appraise_more).performClick();
        Activity appraisals = Robolectric.buildActivity(HospitalAppraiseActivity.class, shadowOf(brief).getNextStartedActivity()).setup().get();
        // Waits for the 好评率 row, then reads the full text of the rows found by their labels.
        await(() -> text(appraisals, "好评率") != null);
        assertEquals("好评率 96%", text(appraisals, "好评率").getText().toString());
        assertEquals("服务满意度 92%", text(appraisals, "服务满意度").getText().toString());
    }

    @Test
    public void reportsOfThePatientsCardOpenTheirDetailAndOneIsSavedIntoACase() throws Exception {
        patientWithCard("13900610002");
        String userId = Store.userByLogin("13900610002").getString("userId");
        // Clinic 600002 is this patient's case at 杭州第一人民医院 on 2026-12-10. Saving a report adds the
        // report's id to this record's reports.
        Store.table("clinics").put("600002", new JSONObject().put("id", "600002").put("userId", userId).put("patientId", "13900610002")
                .put("clinicDate", "2026-12-10").put("hospitalName", "杭州第一人民医院").put("hospDeptName", "心血管内科"));
        // GetReports takes its hospital id under HospitalId, with a capital H, unlike the brief's
        // hospitalId.
        Activity reports = Robolectric.buildActivity(GetReports.class, start(GetReports.class, "HospitalId", "101")).setup().get();
        await(() -> text(reports, "血常规") != null);
        // Only this card's reports are listed: 血常规 is shown and 胸部X光 must not be.
        assertTrue(text(reports, "韩梅梅") != null && text(reports, "胸部X光") == null);
        ListView items = listOf(reports.getWindow().getDecorView(), o -> o instanceof com.talvetor.talriro.hospital.reports.ReportEntity);
        click(items, 0);
        Intent detail = shadowOf(reports).getNextStartedActivity();
        // The first report opens its detail with reportId 9001 as a string extra.
        assertEquals("9001", detail.getStringExtra("reportId"));

        // the list names no patient: the host hands the detail the patient's id
        Activity report = Robolectric.buildActivity(ReportDetailActivity.class, detail.putExtra("patientId", "13900610002")).setup().get();
        await(() -> text(report, "各项指标在正常范围") != null);
        assertTrue(text(report, "韩梅梅") != null);
        // medical_button starts the case chooser, which lists the patient's cases by date.
        report.findViewById(R.id.medical_button).performClick();
        Intent chose = shadowOf(report).getNextStartedActivity();
        Activity cases = Robolectric.buildActivity(ChoseMedical.class, chose).setup().get();
        await(() -> text(cases, "2026-12-10") != null);
        // Any list in the chooser will do: its first row is the seeded clinic, and picking it
        // finishes the chooser.
        click(listOf(cases.getWindow().getDecorView(), o -> true), 0);
        await(cases::isFinishing);
        // The clinic's reports now hold exactly one report id, 9001.
        assertEquals("[\"9001\"]", Store.table("clinics").get("600002").getJSONArray("reports").toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
    public void theReportOpensFoldedAndEachArrowTapSwitchesItsDetail() throws Exception {
        patientWithCard("13900610006");
        // The report is opened directly, with the hospital, the report id and the report type all
        // as strings.
        Activity report = Robolectric.buildActivity(ReportDetailActivity.class,
                start(ReportDetailActivity.class, "hospitalId", "101", "reportId", "9001", "reportType", "1")).setup().get();
        await(() -> text(report, "各项指标在正常范围") != null);
        View detail = report.findViewById(R.id.detail_layout), fold = report.findViewById(R.id.collapsed_layout);
        View unfold = report.findViewById(R.id.expand_btn);
        // At start the report is folded: neither the detail nor the fold bar is shown.
        assertFalse(detail.isShown() || fold.isShown());

        // tapOnScreen taps at the view's position on the configured screen, and idling for a
        // second lets the posted switch finish.
        CaptureActivityTest.tapOnScreen(unfold);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once unfolded, the detail and the fold bar show and the unfold arrow is hidden; the
        // collapse arrow then reverses all three.
        assertTrue(detail.isShown() && fold.isShown() && !unfold.isShown());

        CaptureActivityTest.tapOnScreen(report.findViewById(R.id.collapse_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(detail.isShown() || fold.isShown());
        assertTrue(unfold.isShown());
    }

    @Test
    public void prescriptionsOfThePatientsCardOpenTheirDrugs() throws Exception {
        patientWithCard("13900610003");
        // The prescription list also takes HospitalId and shows both the doctor 王建国 and the
        // patient 韩梅梅.
        Activity recipes = Robolectric.buildActivity(QueryPrescriptionListActivity.class,
                start(QueryPrescriptionListActivity.class, "HospitalId", "101")).setup().get();
        await(() -> text(recipes, "王建国") != null);
        assertTrue(text(recipes, "韩梅梅") != null);
        // Tapping the first PrescriptionListEntity row opens that prescription's drugs.
        click(listOf(recipes.getWindow().getDecorView(), o -> o instanceof com.talvetor.talriro.hospital.prescription.PrescriptionListEntity), 0);
        Activity drugs = Robolectric.buildActivity(PrescriptionDetailActivity.class, shadowOf(recipes).getNextStartedActivity()).setup().get();
        await(() -> text(drugs, "阿司匹林肠溶片") != null);
        assertTrue(text(drugs, "主治医生：王建国") != null);
    }

    @Test
    public void aCardAddedForTheBookedPatientPutsTheBookingInTheWaitingList() throws Exception {
        String mobile = "13900610004";
        // BookingTest.book makes a booking for this mobile's patient; with no card at hospital 101
        // yet, the waiting list starts empty.
        BookingTest.book(mobile);
        WaittingDiagnose waiting = Robolectric.buildActivity(WaittingDiagnose.class, start(WaittingDiagnose.class, "HospitalId", "101")).setup().get();
        await(() -> waiting.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);

        // The next-step button on the action bar opens the add card screen.
        waiting.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        // The dialog showing now is kept, so the wait below can tell it apart from the add
        // screen's own dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        AddMedicalCardActivity add = Robolectric.buildActivity(AddMedicalCardActivity.class, shadowOf(waiting).getNextStartedActivity()).setup().get();
        // the screen's own look-up of a default patient comes and goes before the user picks one
        await(() -> ShadowDialog.getLatestDialog() != shown && !ShadowDialog.getLatestDialog().isShowing());
        // the patient picked in the contact dialog: the booked one
        ContactEntity patient = new ContactEntity();
        patient.setContactId(mobile);
        patient.setName("韩梅梅");
        // The contact is selected by calling the screen's handler directly, which hands it the
        // booked patient.
        add.onContactSelected(patient, false, null);
        add.findViewById(R.id.card_type_layout).performClick();
        // The card type dialog's list is found by its 自费卡 entry, and its first row is picked.
        ListView types = listOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自费卡"::equals);
        click(types, 0);
        ((EditText) add.findViewById(R.id.card_number_edit)).setText("C2026009");
        // Submitting through the action bar saves the card and finishes the screen with the 添加成功
        // toast.
        add.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // A fresh waiting screen loads again, and now that the card exists the booking appears as
        // a WaitingDocEntity.
        Activity again = Robolectric.buildActivity(WaittingDiagnose.class, start(WaittingDiagnose.class, "HospitalId", "101")).setup().get();
        await(() -> listOf(again.getWindow().getDecorView(), o -> o instanceof WaitingDocEntity) != null);
        WaitingDocEntity queue = (WaitingDocEntity) listOf(again.getWindow().getDecorView(), o -> o instanceof WaitingDocEntity).getAdapter().getItem(0);
        // The row joins the patient's name, the department and the waiting room address.
        assertEquals("韩梅梅 心血管内科 门诊楼二层内科候诊区", queue.getName() + " " + queue.getDeptName() + " " + queue.getWaitingRoomAddress());
    }

    @Test
    public void navigationShowsTheGuidePageThenTheInnerPlanAndAFloorsPlan() throws Exception {
        ApiServer.start();
        // The entity carries 101 in its address and is marked collected before createIntent takes
        // it.
        HospitalEntity hospital = new HospitalEntity();
        hospital.setAddress("101");
        hospital.setCollected(true);
        HospitalNavigationActivity navigation = Robolectric.buildActivity(HospitalNavigationActivity.class,
                HospitalNavigationActivity.createIntent(RuntimeEnvironment.getApplication(), hospital)).setup().get();
        RadioGroup tabs = navigation.findViewById(R.id.map_inner_btn_group);
        // the navigation's answer: its progress dialog shown and dismissed
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing() && tabs.getVisibility() == View.VISIBLE);
        String guide = shadowOf((WebView) navigation.findViewById(R.id.map_web_view)).getLastLoadedUrl();
        String page = new String(new java.net.URL(guide).openStream().readAllBytes(), "UTF-8");
        // The page text is passed as the assertion message, so it is shown when the check fails.
        assertTrue(page, page.contains("杭州市上城区浣纱路261号") && page.contains("定安路站"));

        navigation.findViewById(R.id.inner_btn).performClick();
        // The floor_map view exists only after the inner tab has loaded, so the test polls for it
        // before clicking.
        await(() -> navigation.findViewById(R.id.floor_map) != null);
        navigation.findViewById(R.id.floor_map).performClick();
        await(() -> text(navigation, "门诊楼2F") != null);
        ListView floors = navigation.findViewById(R.id.floors_info_view);
        // Row 1 of the floors list opens its floor plan, whose gragh_url must end in
        // /h5/hospital/103.png.
        click(floors, 1);
        Intent plan = shadowOf(navigation).getNextStartedActivity();
        assertEquals(HospitalFloorsNavigationActivity.class.getName(), plan.getComponent().getClassName());
        assertTrue(plan.getStringExtra("gragh_url").endsWith("/h5/hospital/103.png"));
        // The plan screen is built from that intent only to check that it starts.
        Robolectric.buildActivity(HospitalFloorsNavigationActivity.class, plan).setup();

        // the inner navigation screen of its own: plan and floors tabs
        Activity inner = Robolectric.buildActivity(HospitalInnerNavigationActivity.class,
                start(HospitalInnerNavigationActivity.class, "hospitalId", "101")).setup().get();
        TabHost innerTabs = inner.findViewById(android.R.id.tabhost);
        // The floors tab spec appears once the inner screen has loaded; switching to tab 1 then
        // shows the floors and their services.
        await(() -> shadowOf(innerTabs).getSpecByTag("floors") != null);
        innerTabs.setCurrentTab(1);
        await(() -> text(inner, "门诊楼1F") != null);
        assertTrue(text(inner, "挂号收费、药房") != null);
    }
}
