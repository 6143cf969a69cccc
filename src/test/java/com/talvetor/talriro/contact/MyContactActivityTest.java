/*
 * Drives the My patients list and the patient add and edit screens under Robolectric against the
 * in-process Store, then checks what the server side keeps. Each test signs in its own mobile
 * through AccountFixtures, opens MyContactActivity, and follows each started intent by building
 * the next screen from the shadow's next started intent. The helper unverifiedPatientsPage seeds
 * one unverified patient record and returns the opened patient page; RealNameVerifyTest reuses it.
 * The looper runs in paused mode, so each check on stored data or list contents first waits with
 * await for a finishing screen, a filled adapter or an expected text.
 */
package com.talvetor.talriro.contact;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyContactActivityTest {

    @Test
    public void addedPatientIsKeptByTheServerAndListed() throws Exception {
        // Each test uses its own mobile, so patients filtered by that user's owner id below belong
        // to this test alone.
        AccountFixtures.signedIn("13900400001", "secret1");
        ActivityController<MyContactActivity> list = Robolectric.buildActivity(MyContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactActivity.class)).setup();
        // The root layout is reached by position: child 0 of the content view, whose child 0 is
        // the add row and whose child 1 is the patients' ListView; reordering that layout breaks
        // these casts.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) list.get().findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(0).performClick();

        // The add screen is built from the very intent the list started, so it receives exactly
        // the extras the list passes.
        UpdateContactActivity add = Robolectric.buildActivity(UpdateContactActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_add_contact_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.edit_add_contact_credential)).setText("11010519491231002X");
        ((EditText) add.findViewById(R.id.edit_add_contact_tel)).setText("13900400009");
        // No gender is chosen on this path, yet the stored record must carry sex 2 below.
        add.findViewById(R.id.actionbar_next_step).performClick();
        // The Store is read only once the add screen is finishing, which is how the test knows the
        // save has gone through.
        await(add::isFinishing);

        // The record is found by name and owner's userId; findFirst().get() throws when nothing
        // matches, so a lost save fails here.
        String owner = Store.userByLogin("13900400001").getString("userId");
        JSONObject kept = Store.table("patients").values().stream()
                .filter(p -> "李雷".equals(p.optString("name")) && owner.equals(p.optString("userId"))).findFirst().get();
        assertEquals("13900400009", kept.getString("mobile"));
        assertEquals(2, kept.getInt("sex"));
        // Pausing and resuming the list gives it the chance to reload, which is what brings the
        // new patient into its adapter.
        list.pause().resume();
        ListView listView = (ListView) content.getChildAt(1);
        // The count must be exactly 1 because this account had no patients before the add.
        await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        assertTrue(listView.getAdapter().getItem(0).toString().contains("李雷"));
    }

    @Test
    public void passportPatientGetsTheGenderTappedOnItsRow() throws Exception {
        AccountFixtures.signedIn("13900400004", "secret1");
        MyContactActivity list = Robolectric.buildActivity(MyContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactActivity.class)).setup().get();
        tap(((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        UpdateContactActivity add = Robolectric.buildActivity(UpdateContactActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // radioButton2 switches the credential kind to the one stored as cardType "4" below; with
        // it, saving without a gender is refused with the 请选择性别 toast.
        tap(add.findViewById(R.id.radioButton2));
        ((EditText) add.findViewById(R.id.edit_add_contact_name)).setText("Lucy Li");
        ((EditText) add.findViewById(R.id.edit_add_contact_credential)).setText("E12345678");
        ((EditText) add.findViewById(R.id.edit_add_contact_tel)).setText("13900400010");
        tap(add.findViewById(R.id.actionbar_next_step));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.relative_contact_info_genderV));
        // The gender picker is a dialog; its 女 row is found by text inside the dialog's decor
        // view.
        tap(DoctorTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        TextView gender = (TextView) add.findViewById(R.id.edit_add_contact_gender);
        // The choice reaches the gender field only after the dialog's click has run, hence the
        // wait before the exact-text check.
        await(() -> "女".contentEquals(gender.getText()));
        assertEquals("女", gender.getText().toString());
        tap(add.findViewById(R.id.relative_contact_info_age));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January; the birthday is set before the
        // second save.
        birthday.updateDate(1990, 0, 1);
        tap(birthday.getButton(DatePickerDialog.BUTTON_POSITIVE));
        tap(add.findViewById(R.id.actionbar_next_step));
        await(add::isFinishing);
        JSONObject kept = Store.table("patients").values().stream().filter(p -> "Lucy Li".equals(p.optString("name"))).findFirst().get();
        // 女 is stored as sex 2, and the radio choice made above is stored as cardType "4".
        assertEquals(2, kept.getInt("sex"));
        assertEquals("4", kept.getString("cardType"));
    }

    /** Signs in with a patient not yet verified, and opens the patient's page from My patients. */
    static ActivityController<UpdateContactActivity> unverifiedPatientsPage(String mobile, String id, String name) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        String owner = Store.userByLogin(mobile).getString("userId");
        // The seeded record has realNameStatus 0 with 未认证, isDefault 0 and sex 2, under the
        // signed-in user's id, so the list shows exactly one row.
        Store.table("patients").put(id, new JSONObject().put("id", id).put("userId", owner).put("name", name)
                .put("cardNo", "11010519491231002X").put("cardType", "1").put("mobile", "13900400008").put("sex", 2)
                .put("birthday", "19491231").put("isDefault", 0).put("realNameStatus", 0).put("realNameStatusDesc", "未认证"));
        MyContactActivity list = Robolectric.buildActivity(MyContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactActivity.class)).setup().get();
        // The ListView sits at child 1 of the root layout, the same position the add test reads.
        ListView listView = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        // A null view with position 0 clicks the only row, the seeded patient.
        listView.performItemClick(null, 0, 0);
        ActivityController<UpdateContactActivity> page = Robolectric.buildActivity(UpdateContactActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TextView status = (TextView) page.get().findViewById(R.id.txt_detail_auth_status);
        // Waiting for 未认证 proves the page has loaded the record; the controller is returned so
        // callers can drive the page's lifecycle.
        await(() -> "未认证".contentEquals(status.getText()));
        return page;
    }

    @Test
    public void aStoredPatientsGenderPageOpensWithItsGenderChecked() throws Exception {
        ActivityController<UpdateContactActivity> page = unverifiedPatientsPage("13900400005", "c405", "李梅");
        // On a stored patient's page the gender row opens a separate editing screen, not the
        // dialog that the add screen shows.
        tap(page.get().findViewById(R.id.relative_contact_info_genderV));
        UpdatePersonalInfoActivity edit = Robolectric.buildActivity(UpdatePersonalInfoActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup().get();
        // The RadioGroup is the first child of the edit screen's root; its checked button must
        // read 女, matching the seeded sex 2.
        RadioGroup group = (RadioGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("女", ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void patientEditedFromItsPageAndThenDeleted() throws Exception {
        ActivityController<UpdateContactActivity> page = unverifiedPatientsPage("13900400002", "c402", "韩梅梅");
        // Tapping the phone field opens a one-field editor whose root holds the EditText at
        // position 0 and its save control at position 1.
        tap(page.get().findViewById(R.id.detail_contact_tel));
        UpdatePersonalInfoActivity edit = Robolectric.buildActivity(UpdatePersonalInfoActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("13900400007");
        form.getChildAt(1).performClick();
        await(edit::isFinishing);
        assertEquals("13900400007", Store.table("patients").get("c402").getString("mobile"));
        // The pause, stop, restart and resume cycle mimics coming back from the editor, after
        // which the page must show the new number.
        page.pause().stop().restart().resume();
        TextView mobile = (TextView) page.get().findViewById(R.id.text_add_contact_tel);
        await(() -> "13900400007".contentEquals(mobile.getText()));

        // the stored patient's page offers 删除, and nothing on it reads 保存
        ArrayList<View> saves = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches case-insensitively on substrings, so
        // any view whose text contains 保存 would be collected.
        page.get().getWindow().getDecorView().findViewsWithText(saves, "保存", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(saves.isEmpty());
        assertEquals("删除", ((TextView) page.get().findViewById(R.id.txt_right_menu)).getText().toString());
        // On this page the action bar's next-step control deletes; the alert's positive button
        // confirms it before the record leaves the Store.
        page.get().findViewById(R.id.actionbar_next_step).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(page.get()::isFinishing);
        assertFalse(Store.table("patients").containsKey("c402"));
    }

    /** A stored patient's edit form, as the family case and booking screens open it, saves with the gender it shows. */
    @Test
    public void storedPatientsEditFormSavesWithTheGenderItShows() throws Exception {
        AccountFixtures.signedIn("13900400011", "secret1");
        // The record is written straight to the Store and handed to createEditIntent through
        // ContactEntity.fromJson, so the form opens from an intent rather than from the list.
        JSONObject stored = new JSONObject().put("id", "c411").put("userId", Store.userByLogin("13900400011").getString("userId"))
                .put("name", "王芳").put("cardNo", "11010519491231002X").put("cardType", "1").put("mobile", "13900400012")
                .put("sex", 2).put("birthday", "19491231").put("isDefault", 0);
        Store.table("patients").put("c411", stored);
        try {
            // A plain Activity built just for this serves as the context of the edit intent.
            UpdateContactActivity edit = Robolectric.buildActivity(UpdateContactActivity.class, UpdateContactActivity.createEditIntent(
                    Robolectric.buildActivity(Activity.class).setup().get(), new ContactEntity().fromJson(stored))).setup().get();
            assertEquals("女", ((TextView) edit.findViewById(R.id.edit_add_contact_gender)).getText().toString());
            ((EditText) edit.findViewById(R.id.edit_add_contact_tel)).setText("13900400013");
            tap(edit.findViewById(R.id.actionbar_next_step));
            // The wait stops on either outcome, finishing or the 请选择性别 toast, so the next
            // assertion reports which of the two happened.
            await(() -> edit.isFinishing() || "请选择性别".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("13900400013", Store.table("patients").get("c411").getString("mobile"));
            assertEquals(2, Store.table("patients").get("c411").getInt("sex"));
        } finally {
            // The seeded record is removed in finally so later tests that scan the patients table
            // don't meet it.
            Store.table("patients").remove("c411");
        }
    }
}
