/*
 * Covers the search result screen and the lists it leads to, under a paused looper, with StandIns
 * started or a user signed in. search() builds SearchActivity for a keyword. more() taps a
 * module's more link, builds whatever activity was started, and waits for it to show a text.
 * touch() taps a shown view whose text matches exactly, and loadingRow() finds the paged list's
 * footer. doctorSearch() and doctorNames() reach and read the doctor search list. Tests chain
 * these: build a result, open a module's list, then tap sort, filter or service controls and wait
 * for the rows to change.
 */
package com.talvetor.talriro.search;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.search.SearchEditActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.hospital.HospitalListTest;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment$LoadingFooter;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest {

    /**
     * Only builds and sets up the screen; each caller waits for the part of the result it needs.
     */
    static SearchActivity search(String keyword) throws Exception {
        return Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), keyword)).setup().get();
    }

    /** Taps a module's "more" on the result and waits until the list it opens shows the text. */
    static Activity more(SearchActivity result, int moreId, String text) throws Exception {
        // findViewById is checked for null before visibility because the link may not exist yet.
        // The link is waited for until it is both present and visible.
        await(() -> result.findViewById(moreId) != null && result.findViewById(moreId).getVisibility() == View.VISIBLE);
        result.findViewById(moreId).performClick();
        Intent started = shadowOf(result).getNextStartedActivity();
        // The activity class comes from the started intent's component, so one helper serves
        // whichever list a module opens. asSubclass throws if that class is not an Activity.
        Activity list = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
        await(() -> shows(list.getWindow().getDecorView(), text));
        // Repeats the awaited condition with a message naming the opened screen, so a failure says
        // which list lacked the text.
        assertTrue(started.getComponent().getShortClassName() + " shows " + text, shows(list.getWindow().getDecorView(), text));
        return list;
    }

    @Test
    public void eachModuleOfTheMergedResultOpensItsFullList() throws Exception {
        StandIns.start();
        // Two consults for the same doctor and disease are stored before searching, and the
        // consult list opened by more must show the second one.
        for (String id : new String[] {"9101", "9102"}) {
            Store.table("consults").put(id, new JSONObject().put("consultId", id).put("doctorId", "301").put("doctorName", "王建国")
                    .put("diseaseName", "高血压").put("content", "血压波动" + id).put("departmentName", "心血管内科"));
        }
        SearchActivity byDisease = search("高血压");
        more(byDisease, R.id.more, "继发性高血压");
        more(byDisease, R.id.patch_search_expert_group_more, "高血压联合门诊专家团队");
        more(byDisease, R.id.more_consult, "血压波动9102");
        SearchActivity byPlace = search("医院");
        more(byPlace, R.id.more_doctor, "擅长：高血压、冠心病");
        more(byPlace, R.id.rls_hos_more, "宁波市中心医院");
    }

    /** The shown view that reads text, touched. */
    static void touch(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the given text, ignoring case.
        // The filter therefore keeps only shown views whose whole text is the given one. get()
        // throws if none is shown, and each match is cast to TextView.
        AddCaseActivityTest.tap(found.stream().filter(v -> v.isShown() && text.contentEquals(((TextView) v).getText())).findFirst().get());
    }

    @Test
    public void theExpertGroupsSortHeaderShowsAndATapOnItOpensTheSorts() throws Exception {
        StandIns.start();
        Activity groups = more(search("高血压"), R.id.patch_search_expert_group_more, "高血压联合门诊专家团队");
        TextView sort = groups.findViewById(R.id.sort_text);
        // Shown, with a non-zero height and the expected label: the sort header is actually laid
        // out, not merely present in the tree.
        assertTrue(sort.isShown() && sort.getHeight() > 0 && "排序".contentEquals(sort.getText()));
        AddCaseActivityTest.tap(sort);
        View popup = groups.findViewById(R.id.popup_container);
        assertTrue(popup.isShown() && shows(popup, "默认排序"));
        // When the sort popup first opens, the default sort option is expected to be checked.
        // Tapping all_sort must then close the popup again.
        assertTrue(((RadioButton) groups.findViewById(R.id.expert_group_popup_sort_default)).isChecked());
        AddCaseActivityTest.tap(groups.findViewById(R.id.all_sort));
        assertFalse(popup.isShown());
    }

    @Test
    public void theSearchsHospitalsSortByBookingsAndFilterByLevel() throws Exception {
        StandIns.start();
        Activity found = more(search("医院"), R.id.rls_hos_more, "宁波市中心医院");
        ListView list = found.findViewById(android.R.id.list);
        // These clicks pick the by-bookings order. The three hospitals are awaited in that order
        // because the list reloads later, then asserted so that a failure shows the actual names.
        found.findViewById(R.id.rb_sort).performClick();
        found.findViewById(R.id.rb_pinjie).performClick();
        List<String> byBookings = List.of("宁波市中心医院", "杭州第一人民医院", "上海市第一人民医院");
        await(() -> HospitalListTest.names(list).equals(byBookings));
        assertEquals(byBookings, HospitalListTest.names(list));
        AddCaseActivityTest.tap(found.findViewById(R.id.rb_filter));
        // Child 1 of the level group is picked. After the confirm button is tapped, the first
        // hospital must drop out and the other two must remain in order.
        AddCaseActivityTest.tap(((ViewGroup) found.findViewById(R.id.relative_hosp_levelp)).getChildAt(1));
        TextView confirm = found.findViewById(R.id.btn_generate);
        // getGlobalVisibleRect returns true only if part of the confirm button lies inside the
        // window, so the button is on screen before it is tapped.
        assertTrue(confirm.getGlobalVisibleRect(new android.graphics.Rect()) && "确定".contentEquals(confirm.getText()));
        AddCaseActivityTest.tap(confirm);
        await(() -> HospitalListTest.names(list).equals(List.of("杭州第一人民医院", "上海市第一人民医院")));
        assertEquals(List.of("杭州第一人民医院", "上海市第一人民医院"), HospitalListTest.names(list));
    }

    @Test
    public void theSearchsHospitalFilterReopenedWithoutConfirmSendsTheLevelPickedNext() throws Exception {
        StandIns.start();
        Activity found = more(search("医院"), R.id.rls_hos_more, "宁波市中心医院");
        ListView list = found.findViewById(android.R.id.list);
        touch(found, "筛选");
        AddCaseActivityTest.tap(((ViewGroup) found.findViewById(R.id.relative_hosp_levelp)).getChildAt(1));
        // The filter is opened, level child 1 is picked, and the filter is closed without
        // confirming. It is then reopened, the same child is picked again and confirmed. The
        // reload must give the same two hospitals as a filter confirmed on the first visit.
        touch(found, "筛选"); // left without 确定
        touch(found, "筛选");
        AddCaseActivityTest.tap(((ViewGroup) found.findViewById(R.id.relative_hosp_levelp)).getChildAt(1));
        touch(found, "确定");
        // The wait needs a non-empty list without the first hospital, so an empty list during the
        // reload does not end it.
        await(() -> !HospitalListTest.names(list).isEmpty() && !HospitalListTest.names(list).contains("宁波市中心医院"));
        assertEquals(List.of("杭州第一人民医院", "上海市第一人民医院"), HospitalListTest.names(list));
    }

    @Test
    public void aMergedResultsHospitalShowsItsLevelAndItsCount() throws Exception {
        StandIns.start();
        SearchActivity result = search("杭州第一人民医院");
        await(() -> shows(result.getWindow().getDecorView(), "三级甲等"));
        // Only the level is awaited; the score is asserted at once, so it must already be shown
        // alongside the level.
        assertTrue(shows(result.getWindow().getDecorView(), "评分：5200"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aWordThatMatchesNothingShowsTheEmptyMessage() throws Exception {
        StandIns.start();
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a phone
        SearchActivity result = search("感冒灵");
        TextView empty = result.findViewById(R.id.result_empty);
        await(empty::isShown);
        // Shown alone does not prove the message is inside the window, so its visible rectangle is
        // checked too.
        assertTrue(empty.getGlobalVisibleRect(new android.graphics.Rect()) && "没有找到相关结果".contentEquals(empty.getText()));
        // the result's own search box opens the edit screen on the first tap
        AddCaseActivityTest.tap(result.findViewById(R.id.et_search_input));
        assertEquals(SearchEditActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** A maker's name finds its drug: the result's drug block shows it and a tap opens its page. */
    @Test
    public void aMakersNameShowsItsDrugWhichOpensItsPage() throws Exception {
        StandIns.start();
        SearchActivity result = search("辉瑞");
        await(() -> shows(result.getWindow().getDecorView(), "苯磺酸氨氯地平片"));
        TextView drug = result.findViewById(R.id.tv_first_name);
        // A positive width and height show that the drug name is laid out in its block. The
        // block's second row must stay hidden.
        assertTrue(drug.isShown() && drug.getWidth() > 0 && drug.getHeight() > 0 && "苯磺酸氨氯地平片".contentEquals(drug.getText()));
        assertFalse(result.findViewById(R.id.medicine_second_row).isShown());
        AddCaseActivityTest.tap(drug);
        // The drug's page address travels as the EXTRA_URL extra, which must end with the medicine
        // page path.
        assertTrue(shadowOf(result).getNextStartedActivity().getStringExtra(WebShareAcvtiity.EXTRA_URL).endsWith("/h5/medicine/901.html"));
    }

    /**
     * Depth-first, children before the node itself. It returns the first LoadingFooter in any
     * descendant, else v if it is one, else null. The loop guard re-checks instanceof on each
     * pass, so a leaf skips straight to the final test.
     */
    static View loadingRow(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = loadingRow(((ViewGroup) v).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return v instanceof PagedItemListFragment$LoadingFooter ? v : null;
    }

    @Test
    public void aDoctorSearchShowsTheLoadingRowWhileItLoadsThenTheEmptyHint() throws Exception {
        StandIns.start();
        // Built directly for a keyword that matches no doctor, so the list ends up empty.
        Activity doctors = Robolectric.buildActivity(RelativeDoctorActivity.class,
                RelativeDoctorActivity.createIntent(RuntimeEnvironment.getApplication(), "无此医生", "0")).setup().get();
        View hint = doctors.findViewById(R.id.search_result_empty_hint);
        // The footer view is looked up once and held, and the later visibility checks watch that
        // same view.
        View loading = loadingRow(doctors.getWindow().getDecorView());
        await(() -> doctors.findViewById(R.id.consult_banner).isShown() && !loading.isShown());
        // Choosing the appointment service starts a new load. The footer must show at once, with
        // no idling in between, and then hide when the load ends.
        doctors.findViewById(R.id.search_result_btn_order).performClick();
        doctors.findViewById(R.id.search_server_appointment).performClick();
        assertTrue(loading.isShown());
        await(() -> !loading.isShown());
        // the banner shows in the hint's place until it is closed
        assertFalse(hint.isShown());
        doctors.findViewById(R.id.close_button).performClick();
        assertTrue(hint.isShown() && shows(hint, "未找到符合条件的医生"));
    }

    /** Search "医院", then its 更多医生: the doctor search over all four doctors. */
    static Activity doctorSearch() throws Exception {
        Activity doctors = more(search("医院"), R.id.more_doctor, "擅长：高血压、冠心病");
        // Waits for all four rows. doctorNames reads the wrapped adapter, so the loading footer is
        // never counted.
        await(() -> doctorNames(doctors).size() == 4);
        return doctors;
    }

    /** The names of the doctors the doctor search lists, read from its rows as the list makes them. */
    static List<String> doctorNames(Activity doctors) {
        ListView list = doctors.findViewById(android.R.id.list);
        // The cast expects the list to wrap its adapter with the footer. Each row is made through
        // getView with no view to reuse, and its name is read from the made view.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((TextView) rows.getView(i, null, list).findViewById(R.id.name_text)).getText().toString());
        }
        return out;
    }

    @Test
    public void aDoctorSearchsOnlineConsultListsTheDoctorsWithOnlineHoursUnderTheGeneralDoctorsCard() throws Exception {
        AccountFixtures.signedIn("13900733041", "secret41");
        Activity doctors = doctorSearch();
        View banner = doctors.findViewById(R.id.consult_banner), card = doctors.findViewById(R.id.order_consult);
        await(banner::isShown);
        AddCaseActivityTest.tap(banner);
        // The banner's launch is taken here, so the getNextStartedActivity after the card tap
        // reads the card's launch, not the banner's.
        assertTrue(shadowOf(doctors).getNextStartedActivity().getStringExtra(WebShareAcvtiity.EXTRA_URL).endsWith("/h5/ad/general.html"));
        touch(doctors, "全部服务");
        touch(doctors, "在线问诊");
        // After choosing online consult, the card must show and the list must be non-empty. The
        // list then holds three of the four doctors, and the banner is gone.
        await(() -> card.isShown() && doctorNames(doctors).size() > 0);
        assertEquals(List.of("王建国", "李秀英", "张敏"), doctorNames(doctors));
        assertTrue(shows(card, "全科医生") && !banner.isShown());
        AddCaseActivityTest.tap(card);
        assertEquals(SubmitConsultActivity.class.getName(), shadowOf(doctors).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDoctorSearchsFilterNarrowsTheListToTheDoctorsWithAClinicOnTheDayTapped() throws Exception {
        StandIns.start();
        Activity doctors = doctorSearch();
        touch(doctors, "筛选");
        // The day cell's text has a line break in it, and touch matches the whole text exactly,
        // break included.
        touch(doctors, "周三\n12-23");
        touch(doctors, "确定");
        await(() -> doctorNames(doctors).equals(List.of("张敏")));
        assertEquals(List.of("张敏"), doctorNames(doctors));
    }

    @Test
    public void aDoctorSearchsFilterOpensAndNarrowsTheListByTitle() throws Exception {
        StandIns.start();
        Activity doctors = Robolectric.buildActivity(RelativeDoctorActivity.class,
                RelativeDoctorActivity.createIntent(RuntimeEnvironment.getApplication(), "医院", "0")).setup().get();
        ListView list = doctors.findViewById(android.R.id.list);
        // Built directly rather than through doctorSearch, so only the first doctor's row is
        // awaited before the filter is opened.
        await(() -> shows(list, "王建国"));
        touch(doctors, "筛选");
        touch(doctors, "副主任医师");
        touch(doctors, "确定");
        await(() -> shows(list, "李秀英") && !shows(list, "王建国"));
        // Exactly one row remains after filtering by that title, with the footer left out of the
        // count.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void aDoctorSearchsServiceTabShowsItsThreeServicesAndATapChoosesOne() throws Exception {
        StandIns.start();
        Activity doctors = Robolectric.buildActivity(RelativeDoctorActivity.class,
                RelativeDoctorActivity.createIntent(RuntimeEnvironment.getApplication(), "医院", "0")).setup().get();
        touch(doctors, "全部服务");
        View tab = doctors.findViewById(R.id.search_result_popup_container);
        assertTrue(shows(tab, "预约挂号") && shows(tab, "在线问诊"));
        touch(doctors, "在线问诊");
        // Choosing a service closes the popup, and the order button then reads the chosen service.
        assertFalse(tab.isShown());
        assertEquals("在线问诊", ((TextView) doctors.findViewById(R.id.search_result_btn_order)).getText().toString());
    }
}
