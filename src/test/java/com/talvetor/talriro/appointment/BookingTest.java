/*
 * Walks the booking path: the hospitals of the selected city, the city chooser, a hospital's
 * departments and its H5 home page, then a booking made straight through the server stub and its
 * row in My orders. Screens are checked by the text they show, gathered from the whole view tree
 * by texts. Lists are found by walking the tree for the first ListView, or for the one holding a
 * given city. Results from screens built separately are handed back with receiveResult, since the
 * test runner does not route them. remaining reads the open-number count straight from Store's
 * catalogue, so a booking's effect on that count can be measured.
 */
package com.talvetor.talriro.appointment;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseActivity;
import com.talvetor.talriro.appointment.department.DeptListActivity;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;

import com.talvetor.talriro.common.entity.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookingTest {

    /**
     * Walks depth-first from v and appends the text of every TextView whose text is not empty,
     * buttons and edit fields included since they extend TextView; it returns the list passed in,
     * so callers start each call with a new ArrayList.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A depth-first search that returns the first ListView it meets, or null when the tree holds
     * none.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Looks the schedule up by shiftCaseId in the catalogue's schedules array and returns its
     * orderNum, or -1 when no schedule has that id.
     */
    private static int remaining(String shiftCaseId) throws Exception {
        org.json.JSONArray all = Store.catalogue.getJSONArray("schedules");
        for (int i = 0; i < all.length(); i++) {
            if (shiftCaseId.equals(all.getJSONObject(i).getString("shiftCaseId"))) {
                return all.getJSONObject(i).getInt("orderNum");
            }
        }
        return -1;
    }

    /** The ListView showing a row whose item is the named city. */
    private static ListView listWithCity(View v, String name) {
        // Only a ListView that has an adapter has its items scanned for a CityEntity with a
        // matching area name; after that its children are searched like any other group's.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                Object item = l.getAdapter().getItem(i);
                if (item instanceof CityEntity && name.equals(((CityEntity) item).getAreaName())) {
                    return l;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listWithCity(((ViewGroup) v).getChildAt(i), name);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void hospitalsOfTheChosenCityLeadToTheirDepartments() throws Exception {
        ApiServer.start();
        CityEntity ningbo = new CityEntity();
        ningbo.setAreaId("330200");
        ningbo.setAreaName("宁波市");
        // The city is selected before the screen is built, so its first load asks for this city's
        // hospitals.
        TalriroApplication.getInstance().setSelectedCity(ningbo);

        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class,
                HospitalListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = hospitals.getWindow().getDecorView();
        // The list fills after a background load; the assert repeats the check, so a wait that
        // timed out fails here.
        await(() -> texts(root, new ArrayList<>()).contains("宁波市中心医院"));
        assertTrue(texts(root, new ArrayList<>()).contains("宁波市中心医院"));

        // the user picks 杭州 in the city chooser
        hospitals.findViewById(R.id.header_area_text).performClick();
        Intent choose = shadowOf(hospitals).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(CurrentAreaChooseActivity.class, choose).setup().get();
        View chooserRoot = chooser.getWindow().getDecorView();
        await(() -> listWithCity(chooserRoot, "杭州市") != null);
        ListView cities = listWithCity(chooserRoot, "杭州市");
        // Every matching row is clicked; performItemClick needs a row view, which the adapter
        // makes here.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (cities.getAdapter().getItem(i) instanceof CityEntity
                    && "杭州市".equals(((CityEntity) cities.getAdapter().getItem(i)).getAreaName())) {
                cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
            }
        }
        // The chooser finishes on the click itself, before any looper idle.
        assertTrue(chooser.isFinishing());
        // The chooser's result is passed by hand to the hospital list with the same intent that
        // started it, and that result must make the list reload for the new city.
        shadowOf(hospitals).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        await(() -> texts(root, new ArrayList<>()).contains("杭州第一人民医院"));
        assertTrue(texts(root, new ArrayList<>()).contains("杭州第一人民医院"));
        // The old city's hospital must be gone, so the list was replaced rather than added to.
        assertTrue(!texts(root, new ArrayList<>()).contains("宁波市中心医院"));

        ListView list = firstList(root);
        // Positions count header views, so the first data row sits at the header count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity depts = Robolectric.buildActivity(DeptListActivity.class,
                shadowOf(hospitals).getNextStartedActivity()).setup().get();
        await(() -> texts(depts.getWindow().getDecorView(), new ArrayList<>()).contains("心血管内科"));
        List<String> shown = texts(depts.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("心血管内科") && shown.contains("消化内科"));
        assertEquals(false, shown.contains("儿科"));

        // the hospital's home page (an H5 page) from the department list's hospital header
        while (shadowOf(depts).getNextStartedActivity() != null) {
        }
        // The loop above drains the intents DeptListActivity started during setup, so the next one
        // taken is the page this header tap opens.
        tap(depts.findViewById(R.id.hospital_layout));
        await(() -> shadowOf(depts).peekNextStartedActivity() != null);
        Intent home = shadowOf(depts).getNextStartedActivity();
        assertTrue(home.getStringExtra("web_url").endsWith("/h5/hospital-home.html?param=101"));
        // The page is fetched over a real connection from the URL the app was given and decoded as
        // UTF-8, so its content is checked and not just the link.
        String page = new String(new java.net.URL(home.getStringExtra("web_url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("杭州第一人民医院") && page.contains("三级甲等") && page.contains("心血管内科"));
    }

    /** A signed-in user's booking of schedule 401, submitted the way AppointmentInfoActivity submits it. */
    public static String book(String mobile) throws Exception {
        // A booking needs a signed-in user; the patient row then goes into Store's patients table
        // under an id equal to the mobile, owned by that user's id.
        AccountFixtures.signedIn(mobile, "secret1");
        String patientId = mobile;
        Store.table("patients").put(patientId, new JSONObject().put("id", patientId).put("userId",
                Store.userByLogin(mobile).getString("userId")).put("name", "韩梅梅").put("sex", 2).put("mobile", mobile).put("cardNo", "330102199001011234"));
        OrderSubmitEntity booking = new OrderSubmitEntity();
        booking.setOrderNo("101");
        booking.setPatientName("201");
        booking.setMobile("401");
        booking.setDepartment("301");
        ContactEntity patient = new ContactEntity();
        patient.setContactId(patientId);
        booking.setContact(patient);
        booking.setExtraItems(new ArrayList<NameValuePair>());
        // The order is submitted through the injected server stub rather than a screen, and its id
        // is returned so it can be looked up in Store's orders table.
        return AccountFixtures.stub().submitOrder(booking).getOrderId();
    }

    @Test
    public void bookedNumberIsTakenAndListedInMyOrders() throws Exception {
        // Read before booking, because the catalogue is shared and the booking must lower this
        // count by exactly one.
        int before = remaining("401");
        String orderNo = book("13900500001");
        assertEquals(before - 1, remaining("401"));

        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // The orders list loads in the background; the hospital's name in a row shows the booking
        // is listed.
        await(() -> texts(orders.getWindow().getDecorView(), new ArrayList<>()).contains("杭州第一人民医院"));
        assertTrue(texts(orders.getWindow().getDecorView(), new ArrayList<>()).contains("杭州第一人民医院"));
        assertTrue(Store.table("orders").containsKey(orderNo));
    }
}
