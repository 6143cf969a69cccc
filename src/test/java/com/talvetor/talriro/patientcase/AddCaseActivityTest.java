/*
 * Drives the new-case screen and the screens around it through the UI, then reads what the stub
 * store kept. A shared set of helpers does the UI work. One finds the first list in a view tree,
 * one taps a view through its window and one completes a chooser activity the case screen started.
 * One walks from the home screen to the family-case list, and one opens the single case listed
 * there. Each test signs in, seeds store tables where needed, acts through these helpers, and then
 * asserts on the stored clinic records or on what a screen shows.
 */
package com.talvetor.talriro.patientcase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.personal.familycase.FamilyCaseMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

/**
 * In paused looper mode, work posted to the main thread runs only when the looper is idled, which
 * is why tap and the waits advance it explicitly.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddCaseActivityTest {

    /**
     * Searches depth first and returns the first ListView met in pre-order, or null when the tree
     * has none. A view that is not a group fails the loop test at once and so is skipped.
     */
    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on the middle of what the view shows, through its window. */
    public static void tap(View v) {
        // Window coordinates are used because the events go to the root view, so hit-testing goes
        // through the whole hierarchy. Whatever lies on top at that point receives the touch.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a view at window position (10, 40) that is 100 wide and 30 high gets its
        // tap at (60, 55).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the gesture reads as a quick tap rather than a long
        // press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The click handler that the up event posts runs only once the paused main looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chooser the case screen started, picks its first row and hands the answer back. */
    static void choose(Activity addCase) throws Exception {
        // Each call takes the next started activity off Robolectric's queue. Repeated calls
        // therefore handle successive choosers in the order they were started.
        Intent started = shadowOf(addCase).getNextStartedActivity();
        // The chooser class is resolved from the intent by name, so the same helper serves the
        // hospital, department and doctor screens alike.
        ActivityController<? extends Activity> chooser = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        ListView rows = list(chooser.get().getWindow().getDecorView());
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        // The result handed back is whatever the first-row click made the chooser set, delivered
        // as RESULT_OK against the original request intent.
        shadowOf(addCase).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
    }

    /** Picks the first hospital, department and doctor, then submits from the bar's right menu. */
    static void chooseHospitalDepartmentDoctorAndSubmit(AddCaseActivity addCase) throws Exception {
        // One click followed by three chooser steps relies on each returned choice starting the
        // next chooser.
        addCase.findViewById(R.id.hospitalName).performClick();
        choose(addCase);
        choose(addCase);
        choose(addCase);
        // The submit menu is tapped through the window instead of by performClick, so it must be
        // visible and hit-testable.
        tap(addCase.getActionBar().getCustomView().findViewById(R.id.txt_right_menu));
        // The screen finishing is what marks that the submission went through.
        await(addCase::isFinishing);
    }

    @Test
    public void clinicRecordIsAddedWithChosenHospitalDepartmentAndDoctor() throws Exception {
        AccountFixtures.signedIn("13900700051", "secret5");
        String userId = Store.userByLogin("13900700051").getString("userId");
        Store.table("patients").put("7601", new JSONObject().put("id", "7601").put("userId", userId).put("name", "李华"));
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                AddCaseActivity.createIntent(RuntimeEnvironment.getApplication(), "7601", "李华")).setup().get();

        // These three clicks happen before the hospital is chosen. The stored record is expected
        // to come out as a first visit.
        addCase.findViewById(R.id.clinic_time_layout).performClick();
        addCase.findViewById(R.id.submit).performClick();
        addCase.findViewById(R.id.today_not_cure).performClick();
        addCase.findViewById(R.id.hospitalName).performClick();
        choose(addCase);
        choose(addCase);
        choose(addCase);
        // This calls the screen's click handler directly with the next-step view rather than
        // tapping it.
        addCase.onClick(addCase.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        await(addCase::isFinishing);

        // The record is looked up by the id the screen kept in its field after saving.
        JSONObject clinic = Store.table("clinics").get(addCase.dossierId);
        // The patient id given as the string "7601" in the intent is stored as a number.
        assertEquals(7601, clinic.getLong("patientId"));
        assertEquals("杭州第一人民医院", clinic.getString("hospitalName"));
        assertEquals("心血管内科", clinic.getString("hospDeptName"));
        assertEquals("王建国", clinic.getString("doctorName"));
        assertEquals(1, clinic.getInt("isFirstVisit"));
    }

    @Test
    public void caseAddedFromALabReportKeepsItsSamplingDay() throws Exception {
        AccountFixtures.signedIn("13900700052", "secret5");
        String userId = Store.userByLogin("13900700052").getString("userId");
        Store.table("patients").put("7604", new JSONObject().put("id", "7604").put("userId", userId).put("name", "李华"));
        // The card key joins patient, hospital and card number with slashes, matching the ids that
        // the choosing intent carries.
        Store.table("cards").put("7604/101/C2026001", new JSONObject().put("patientId", "7604")
                .put("hospitalId", "101").put("medicalCard", "C2026001").put("cardType", "3"));
        // In report mode, a tap on the right menu of this screen starts the case screen with the
        // report's details.
        Intent choosing = new Intent(RuntimeEnvironment.getApplication(), AddCaseChooseCaseActivity.class).putExtra("reportMode", "1")
                .putExtra("reportId", "9001").putExtra("patientId", "7604").putExtra("patientName", "李华").putExtra("hospitalId", "101");
        AddCaseChooseCaseActivity chooseCase = Robolectric.buildActivity(AddCaseChooseCaseActivity.class, choosing).setup().get();
        tap(chooseCase.getActionBar().getCustomView().findViewById(R.id.txt_right_menu));
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                shadowOf(chooseCase).getNextStartedActivity()).setup().get();
        TextView date = addCase.findViewById(R.id.clinic_time);
        await(() -> "2026-12-10 08:30".contentEquals(date.getText()));
        chooseHospitalDepartmentDoctorAndSubmit(addCase);

        assertEquals("20261210", Store.table("clinics").get(addCase.dossierId).getString("clinicDate"));
    }

    @Test
    public void backOnTheBarClosesTheNewCaseScreen() throws Exception {
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                AddCaseActivity.createIntent(RuntimeEnvironment.getApplication(), "7602", "李华")).setup().get();
        // Finishing is checked right after the tap with no waiting, since tap has already idled
        // the looper.
        tap(addCase.getActionBar().getCustomView().findViewById(R.id.imgBtn_back));
        assertTrue(addCase.isFinishing());
    }

    @Test
    public void dateWheelRowsShowTheDaysAroundToday() throws Exception {
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                AddCaseActivity.createIntent(RuntimeEnvironment.getApplication(), "7603", "李华")).setup().get();
        // The tap opens the date wheel. Its row at index 2 must be today, in yyyy-MM-dd form.
        tap(addCase.findViewById(R.id.clinic_time_layout));
        ViewGroup wheel = (ViewGroup) addCase.findViewById(R.id.year);
        TextView today = (TextView) wheel.getChildAt(2).findViewById(R.id.date_year);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), today.getText().toString());
        // Requiring the row to be shown and to have a height checks that it is actually laid out,
        // not just that its text is set.
        assertTrue(today.isShown() && today.getHeight() > 0);
    }

    /** 我的 -> 家庭病历 for the user's one patient, born in 1980. */
    static ActivityController<FamilyCaseMainActivity> caseScreen(String mobile) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        // The patient's id is the mobile number itself, so a clinic seeded with that number as
        // patientId belongs to this patient.
        Store.table("patients").put(mobile, new JSONObject().put("id", mobile).put("name", "李雷").put("sex", 1)
                .put("birthday", "1980-05-01").put("userId", Store.userByLogin(mobile).getString("userId")));
        return familyCases();
    }

    /** 我的 -> 家庭病历 for the signed-in user. */
    public static ActivityController<FamilyCaseMainActivity> familyCases() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_tab_3).performClick();
        // The family-case entry is looked up only after the me tab has been built, which may
        // happen after the click returns.
        await(() -> home.findViewById(R.id.me_family_line) != null);
        home.findViewById(R.id.me_family_line).performClick();
        return Robolectric.buildActivity(FamilyCaseMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** The case listed on the case screen, opened. */
    static DiseaseCaseDetailActivity listedCase(FamilyCaseMainActivity family) throws Exception {
        // Waits for exactly one listed case. If a second case is seeded for the user, the wait
        // runs out.
        await(() -> list(family.getWindow().getDecorView()) != null
                && list(family.getWindow().getDecorView()).getCount() == 1);
        ListView cases = list(family.getWindow().getDecorView());
        // The match goes through the adapter item's toString, so the hospital name must appear in
        // that text.
        assertTrue(cases.getAdapter().getItem(0).toString().contains("杭州第一人民医院"));
        cases.performItemClick(null, 0, 0);
        DiseaseCaseDetailActivity detail = Robolectric.buildActivity(DiseaseCaseDetailActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        // The detail screen fills in the hospital name after its load, so the wait checks for
        // non-empty text.
        await(() -> ((TextView) detail.findViewById(R.id.disease_case_hospital_name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void caseAddedForThePatientIsListedAndItsDiagnosisKept() throws Exception {
        ActivityController<FamilyCaseMainActivity> family = caseScreen("13908800041");
        await(() -> family.get().findViewById(R.id.tv_dossier) != null);
        family.get().findViewById(R.id.tv_dossier).performClick();
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                shadowOf(family.get()).getNextStartedActivity()).setup().get();
        addCase.findViewById(R.id.clinic_time_layout).performClick();
        addCase.findViewById(R.id.submit).performClick();
        chooseHospitalDepartmentDoctorAndSubmit(addCase);
        // Cycling the family screen through pause, stop, restart, start and resume brings it back
        // the way returning from another screen would, so it picks up the new case.
        family.pause().stop().restart().start().resume();

        DiseaseCaseDetailActivity detail = listedCase(family.get());
        detail.findViewById(R.id.disease_case_diagnose).performClick();
        Activity diagnose = Robolectric.buildActivity(DiseaseCaseModifyDiagnoseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) diagnose.findViewById(R.id.diseaseSearchInput)).setText("高血压");
        ListView hints = (ListView) diagnose.findViewById(R.id.diseaseHint);
        // Hints appear only after the typed query has been looked up, hence the wait.
        await(() -> hints.getAdapter().getCount() > 0);
        hints.performItemClick(null, 0, 0);
        await(diagnose::isFinishing);
        // The chosen diagnosis is kept in the record's nested perfect object, not at its top
        // level.
        assertEquals("高血压", Store.table("clinics").get(addCase.dossierId).getJSONObject("perfect").getString("diagnose"));
    }
}
