/*
 * Robolectric tests for the family-case health dossier flow and the family-case patient page. Each
 * test first seeds the in-memory Store with a signed-in user and that user's patients, then builds
 * the activities. The looper is paused, so every read of loaded views first waits through
 * AccountFixtures.await. The first test goes from the family screen to the dossier list, then to
 * the update form, and back again, restarting the list to see the saved choices. The other two go
 * through caseScreen, which seeds three patients and opens the family screen via
 * AddCaseActivityTest.familyCases().
 */
package com.talvetor.talriro.personal.familycase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.patientcase.AddCaseActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;
import com.talvetor.talriro.personal.familycase.view.DossierView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HealthDossierTest {

    @Test
    public void patientsDossierElementIsFilledInAndShownInTheList() throws Exception {
        AccountFixtures.signedIn("13908800011", "secret1");
        // The patient row carries the signed-in user's userId, which is what makes the family
        // screen list it for this account.
        String patientId = Store.nextId();
        Store.table("patients").put(patientId, new JSONObject().put("id", patientId).put("name", "韩梅梅").put("sex", 2)
                .put("birthday", "1990-01-01").put("mobile", "13908800019").put("cardNo", "110105199001010028")
                .put("userId", Store.userByLogin("13908800011").getString("userId")));
        FamilyCaseMainActivity family = Robolectric.buildActivity(FamilyCaseMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyCaseMainActivity.class)).setup().get();
        // The entry view exists only after the screen's asynchronous load, so clicking it before
        // the wait would dereference null.
        await(() -> family.findViewById(R.id.tv_appointment) != null);
        family.findViewById(R.id.tv_appointment).performClick();

        // Robolectric does not start the next activity itself, so the dossier list is built from
        // the intent the family screen recorded as started.
        ActivityController<MyHealthDossierActivity> dossiers = Robolectric.buildActivity(MyHealthDossierActivity.class,
                shadowOf(family).getNextStartedActivity()).setup();
        ListView list = (ListView) dossiers.get().findViewById(R.id.myHealthDossierList);
        // Clicking waits until the adapter holds exactly the two rows the test expects, so row 0
        // is bound to data when it is clicked.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);

        DossierUpdateActivity update = Robolectric.buildActivity(DossierUpdateActivity.class,
                shadowOf(dossiers.get()).getNextStartedActivity()).setup().get();
        DossierView form = (DossierView) update.findViewById(R.id.dossier_view);
        // The form adds its children after loading; the casts below rely on child 1 being a
        // CheckBox and child 4 an EditText out of five.
        await(() -> form.getChildCount() == 5);
        ((CheckBox) form.getChildAt(1)).setChecked(true);
        ((EditText) form.getChildAt(4)).setText("哮喘");
        // Saving goes through the action bar's custom next-step view; waiting for isFinishing
        // shows the save ran and closed the form.
        update.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(update::isFinishing);

        // Cycling the list activity through pause, stop, restart, start and resume makes it
        // reload, so the row shows the saved checkbox item and typed text joined by "、".
        dossiers.pause().stop().restart().start().resume();
        // firstRow inflates a fresh row on each call, so every poll reads what the adapter binds
        // at that moment.
        await(() -> "高血压、哮喘".equals(firstRow(list)));
        assertEquals("高血压、哮喘", firstRow(list));
    }

    /** 我的 -> 家庭病历 for a user with three patients born on 1 January of 1980, 1990 and 2000. */
    private static FamilyCaseMainActivity caseScreen(String mobile) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        // Every birthday falls on 1 January, so on any run date the age is simply the current year
        // minus the birth year.
        for (String[] p : new String[][]{{"张一", "19800101"}, {"张二", "19900101"}, {"张三", "20000101"}}) {
            String id = Store.nextId();
            Store.table("patients").put(id, new JSONObject().put("id", id).put("name", p[0]).put("sex", 1).put("birthday", p[1])
                    .put("mobile", "13908800029").put("userId", Store.userByLogin(mobile).getString("userId")));
        }
        // Built through the helper shared with AddCaseActivityTest; the tag-0 page of the view
        // pager appears only once the patients are bound.
        FamilyCaseMainActivity family = AddCaseActivityTest.familyCases().get();
        await(() -> family.findViewById(R.id.viewpager).findViewWithTag(0) != null);
        return family;
    }

    @Test
    public void casePageRowsHoldEachPatientsNameAndAge() throws Exception {
        View page = caseScreen("13908800031").findViewById(R.id.viewpager).findViewWithTag(0);
        // Expected ages come from the current year: in year Y the 1980, 1990 and 2000 patients
        // read Y-1980, Y-1990 and Y-2000.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A set is compared, so the order of the three rows on the page does not matter, only that
        // each row pairs a name with its age.
        HashSet<String> shown = new HashSet<>();
        for (int[] row : new int[][]{{R.id.item1, R.id.tv_itm1_name, R.id.tv_item1_age},
                {R.id.item2, R.id.tv_itm2_name, R.id.tv_item2_age}, {R.id.item3, R.id.tv_itm3_name, R.id.tv_item3_age}}) {
            View item = page.findViewById(row[0]);
            shown.add(((TextView) item.findViewById(row[1])).getText() + " " + ((TextView) item.findViewById(row[2])).getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("张一 " + (year - 1980), "张二 " + (year - 1990), "张三 " + (year - 2000))), shown);
    }

    @Test
    public void casePageEntriesShowTheirWordsAndOpenTheirScreens() throws Exception {
        FamilyCaseMainActivity family = caseScreen("13908800032");
        View page = family.findViewById(R.id.viewpager).findViewWithTag(0);
        TextView dossier = (TextView) page.findViewById(R.id.tv_appointment);
        TextView addCase = (TextView) page.findViewById(R.id.tv_dossier);
        // The view ids read by the code carry the labels 健康档案 and 新增病历, in that order.
        assertEquals("健康档案 新增病历", dossier.getText() + " " + addCase.getText());
        // getNextStartedActivity consumes the recorded intent, so the second assertion sees only
        // the launch caused by the second tap.
        AddCaseActivityTest.tap(dossier);
        assertEquals(MyHealthDossierActivity.class.getName(), shadowOf(family).getNextStartedActivity().getComponent().getClassName());
        AddCaseActivityTest.tap(addCase);
        assertEquals(AddCaseActivity.class.getName(), shadowOf(family).getNextStartedActivity().getComponent().getClassName());
    }

    private static String firstRow(ListView list) {
        // A null convertView makes the adapter inflate a new row, so the text is what it binds for
        // position 0 now.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.dossier_desc_tv)).getText().toString();
    }
}
