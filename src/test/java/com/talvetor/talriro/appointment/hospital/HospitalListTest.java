/*
 * Robolectric tests drive the hospital list screen through taps and real touch events, with the
 * main looper paused so each test moves time on by awaiting conditions. Helpers start ApiServer
 * and set the application's selected city before building the activity. Each test then finds the
 * ListView by walking the decor view and reads hospital names from its adapter. The tests check
 * row content, sort and filter popups, how a chosen filter box looks, paging through 41 added
 * hospitals, and a filter applied far down. Tests that append to Store.catalogue remove the same
 * number of entries in finally, so later tests see it as before.
 */
package com.talvetor.talriro.appointment.hospital;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.search.SearchHospEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HospitalListTest {

    /**
     * Walks the tree depth first and adds a parent before its children, so get(0) on the result is
     * the first match in tree order; the same out list is returned so calls can be chained.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Reads from the adapter rather than from laid-out rows, so rows scrolled off screen are
     * counted too; adapter items of any other type are skipped.
     */
    public static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The null check sits in the loop condition, so a null list gives an empty result instead
        // of throwing.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SearchHospEntity) {
                out.add(((SearchHospEntity) list.getAdapter().getItem(i)).getHospitalName());
            }
        }
        return out;
    }

    /** The list opened on 41 more hospitals of one area, three pages; the caller removes the 41 from hospitals. */
    private static HospitalListActivity manyHospitals(JSONArray hospitals) throws Exception {
        ApiServer.start();
        // Each copy clones entry 0 through its JSON text, keeping that entry's other fields but
        // with its own id, name and area; i = 41 gives id "9941" and name 测试医院41.
        for (int i = 1; i <= 41; i++) {
            hospitals.put(new JSONObject(hospitals.getJSONObject(0).toString()).put("hospitalId", "99" + i)
                    .put("hospitalName", "测试医院" + i).put("areaId", "990000"));
        }
        CityEntity city = new CityEntity();
        city.setAreaId("990000");
        city.setAreaName("测试省");
        // The city must be set before building, because setup() creates, starts and resumes the
        // activity in one call.
        TalriroApplication.getInstance().setSelectedCity(city);
        return Robolectric.buildActivity(HospitalListActivity.class,
                HospitalListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** The hospital list opened with 浙江省 as the chosen city. */
    private static HospitalListActivity zhejiangHospitals() throws Exception {
        ApiServer.start();
        CityEntity zhejiang = new CityEntity();
        zhejiang.setAreaId("330000");
        zhejiang.setAreaName("浙江省");
        TalriroApplication.getInstance().setSelectedCity(zhejiang);
        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class,
                HospitalListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        return hospitals;
    }

    /** One finger drag up across the list, and the page loads it asks for. */
    private static void dragUp(HospitalListActivity activity, ListView list) throws Exception {
        drag(list);
        // Waits until the list fragment's loader manager has no running loaders, so any page load
        // the drag started has finished before the caller looks at the list.
        await(() -> !activity.getSupportFragmentManager().findFragmentById(R.id.list_layout).getLoaderManager().hasRunningLoaders());
    }

    /** One finger drag up across the list, through its window. */
    public static void drag(ListView list) {
        View root = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Starts 20 px above whichever is higher, the list's bottom edge or the root's, so the
        // down event lands on the visible list; with the list top at 100, height 2000 and root
        // 1280, bottom = min(2100, 1280) - 20 = 1260.
        float bottom = Math.min(at[1] + list.getHeight(), root.getHeight()) - 20;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, bottom}, {MotionEvent.ACTION_MOVE, bottom - 40},
                {MotionEvent.ACTION_MOVE, at[1] + 20}, {MotionEvent.ACTION_UP, at[1] + 20}}) {
            // Each event's time is 50 ms after the one before, and x stays 100 px right of the
            // list's left edge; the events go to the root view, so the window's view tree routes
            // them to the list.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, (int) e[0], at[0] + 100, e[1], 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen, where both rows are laid out
    public void rowsShowLevelAndPhotoAndTheSortAndLevelFiltersReorderAndNarrowTheList() throws Exception {
        HospitalListActivity hospitals = zhejiangHospitals();
        View root = hospitals.getWindow().getDecorView();
        ListView list = all(root, ListView.class, new ArrayList<>()).get(0);
        // Waits for both names and for at least one row image whose drawable is a BitmapDrawable,
        // meaning a photo has been set.
        await(() -> names(list).size() == 2 && all(list, ImageView.class, new ArrayList<>()).stream()
                .anyMatch(i -> i.getDrawable() instanceof BitmapDrawable));
        assertEquals(List.of("杭州第一人民医院", "宁波市中心医院"), names(list));
        List<String> shown = new ArrayList<>();
        all(list, TextView.class, new ArrayList<>()).forEach(t -> shown.add(t.getText().toString()));
        // The failure message is every text shown in the list, and no row may show 无等级信息.
        assertTrue(shown.toString(), shown.contains("三级甲等") && shown.contains("三级乙等") && !shown.contains("无等级信息"));
        assertTrue(all(list, ImageView.class, new ArrayList<>()).stream().anyMatch(i -> i.getDrawable() instanceof BitmapDrawable));

        // most bookings first
        tap(hospitals.findViewById(R.id.headerSort));
        tap(hospitals.findViewById(R.id.hospitallist_popup_sort_order));
        // The sort only takes effect after an asynchronous reload, hence the wait for the new
        // order.
        await(() -> names(list).equals(List.of("宁波市中心医院", "杭州第一人民医院")));
        assertEquals(List.of("宁波市中心医院", "杭州第一人民医院"), names(list));

        // only the top level (三级甲等)
        tap(hospitals.findViewById(R.id.headerScreening));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_level_layout).findViewById(33));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_confirm_btn));
        await(() -> names(list).equals(List.of("杭州第一人民医院")));
        assertEquals(List.of("杭州第一人民医院"), names(list));
    }

    /** In 筛选 a box tapped at its place looks apart from an unchosen one: its ground and its words' colour differ. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
    public void aTappedFilterBoxLooksChosen() throws Exception {
        ApiServer.start();
        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class,
                HospitalListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        tap(hospitals.findViewById(R.id.headerScreening));
        View waits = hospitals.findViewById(R.id.hospitallist_popup_screening_waittime_layout);
        // Both boxes are looked up by numeric id inside the wait-time layout.
        CheckBox two = waits.findViewById(2), one = waits.findViewById(1);
        tap(two);
        assertTrue(two.isChecked() && !one.isChecked());
        assertNotEquals(one.getCurrentTextColor(), two.getCurrentTextColor());
        // getCurrent() returns the drawable for the view's current state, so different constant
        // states mean the checked box draws a different background.
        assertNotEquals(one.getBackground().getCurrent().getConstantState(), two.getBackground().getCurrent().getConstantState());
    }

    /** 筛选's one hour keeps only the hospitals whose wait is within an hour. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
    public void theOneHourWaitFilterKeepsOnlyHospitalsWithinAnHour() throws Exception {
        HospitalListActivity hospitals = zhejiangHospitals();
        ListView list = all(hospitals.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        await(() -> names(list).equals(List.of("杭州第一人民医院", "宁波市中心医院")));
        tap(hospitals.findViewById(R.id.headerScreening));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_waittime_layout).findViewById(1));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_confirm_btn));
        // Waits only for the count, so a wrong hospital fails on the assertion below instead of as
        // a timeout.
        await(() -> names(list).size() == 1);
        assertEquals(List.of("杭州第一人民医院"), names(list));
    }

    /** 41 hospitals, three pages: dragged up to its end, the list's last row lies wholly in the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
    public void theLastOfManyHospitalsScrollsIntoTheWindow() throws Exception {
        JSONArray hospitals = Store.catalogue.getJSONArray("hospitals");
        try {
            HospitalListActivity activity = manyHospitals(hospitals);
            View root = activity.getWindow().getDecorView();
            ListView list = all(root, ListView.class, new ArrayList<>()).get(0);
            // Page 0 holds the first 20 rows.
            await(() -> names(list).size() == 20);
            // Drags until all 41 are loaded and the list can scroll down no further; the cap of 30
            // ends the loop if paging stalls.
            for (int i = 0; i < 30 && (names(list).size() < 41 || list.canScrollVertically(1)); i++) {
                dragUp(activity, list);
            }
            assertEquals(41, names(list).size());
            // The 41st hospital sits at adapter position headers + 40, and child indices count
            // from the first visible position; with one header and first visible 35, that is child
            // 6.
            View last = list.getChildAt(list.getHeaderViewsCount() + 40 - list.getFirstVisiblePosition());
            assertEquals("测试医院41", names(list).get(40));
            int[] at = new int[2];
            last.getLocationInWindow(at);
            // The row's top must be at or below the window top, and its bottom at or above the
            // root's height.
            assertTrue(at[1] + " + " + last.getHeight() + " > " + root.getHeight(), at[1] >= 0 && at[1] + last.getHeight() <= root.getHeight());
        } finally {
            for (int i = 0; i < 41; i++) {
                // Removes from the end, where put appended the 41 copies, because Store.catalogue
                // is static and shared by other tests.
                hospitals.remove(hospitals.length() - 1);
            }
        }
    }

    /** Scrolled down to its 17th-20th rows, a level filter opens the new list on its first rows, with page 0 only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
    public void aFilterAppliedFarDownShowsTheNewListFromItsTop() throws Exception {
        JSONArray hospitals = Store.catalogue.getJSONArray("hospitals");
        try {
            HospitalListActivity activity = manyHospitals(hospitals);
            View root = activity.getWindow().getDecorView();
            ListView list = all(root, ListView.class, new ArrayList<>()).get(0);
            LoaderManager loaders = activity.getSupportFragmentManager().findFragmentById(R.id.list_layout).getLoaderManager();
            await(() -> names(list).size() == 20);
            // Stops once a drag brings page 1 and the size leaves 20, or after 10 drags.
            for (int i = 0; i < 10 && names(list).size() == 20; i++) { // dragged up until the footer asks for page 2
                dragUp(activity, list);
            }
            // The failure message is the first visible position.
            assertTrue(list.getFirstVisiblePosition() + "", names(list).size() == 40 && list.getFirstVisiblePosition() > 10);

            // only the top level (三级甲等), which all 41 have
            tap(activity.findViewById(R.id.headerScreening));
            tap(activity.findViewById(R.id.hospitallist_popup_screening_level_layout).findViewById(33));
            tap(activity.findViewById(R.id.hospitallist_popup_screening_confirm_btn));
            // Waits for the filtered first page and for its load to finish.
            await(() -> names(list).size() == 20 && !loaders.hasRunningLoaders());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out, a list left scrolled down asks for page 2
            // A page load started after layout must finish before the count is checked, or an
            // appended page 2 could go unseen.
            await(() -> !loaders.hasRunningLoaders());
            // The new list must open at its first row, not at the old scroll position.
            assertEquals(0, list.getFirstVisiblePosition());
            assertEquals(20, names(list).size());
        } finally {
            for (int i = 0; i < 41; i++) {
                hospitals.remove(hospitals.length() - 1);
            }
        }
    }
}
