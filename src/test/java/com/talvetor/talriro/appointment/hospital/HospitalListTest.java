package com.talvetor.talriro.appointment.hospital;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.search.SearchHospEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HospitalListTest {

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

    public static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SearchHospEntity) {
                out.add(((SearchHospEntity) list.getAdapter().getItem(i)).getHospitalName());
            }
        }
        return out;
    }

    @Test
    public void rowsShowLevelAndPhotoAndTheSortAndLevelFiltersReorderAndNarrowTheList() throws Exception {
        ApiServer.start();
        CityEntity zhejiang = new CityEntity();
        zhejiang.setAreaId("330000");
        zhejiang.setAreaName("浙江省");
        TalriroApplication.getInstance().setSelectedCity(zhejiang);
        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class,
                HospitalListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = hospitals.getWindow().getDecorView();
        ListView list = all(root, ListView.class, new ArrayList<>()).get(0);
        await(() -> names(list).size() == 2 && all(list, ImageView.class, new ArrayList<>()).stream()
                .anyMatch(i -> i.getDrawable() instanceof BitmapDrawable));
        assertEquals(List.of("杭州第一人民医院", "宁波市中心医院"), names(list));
        List<String> shown = new ArrayList<>();
        all(list, TextView.class, new ArrayList<>()).forEach(t -> shown.add(t.getText().toString()));
        assertTrue(shown.toString(), shown.contains("三级甲等") && shown.contains("三级乙等") && !shown.contains("无等级信息"));
        assertTrue(all(list, ImageView.class, new ArrayList<>()).stream().anyMatch(i -> i.getDrawable() instanceof BitmapDrawable));

        // most bookings first
        tap(hospitals.findViewById(R.id.headerSort));
        tap(hospitals.findViewById(R.id.hospitallist_popup_sort_order));
        await(() -> names(list).equals(List.of("宁波市中心医院", "杭州第一人民医院")));
        assertEquals(List.of("宁波市中心医院", "杭州第一人民医院"), names(list));

        // only the top level (三级甲等)
        tap(hospitals.findViewById(R.id.headerScreening));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_level_layout).findViewById(33));
        tap(hospitals.findViewById(R.id.hospitallist_popup_screening_confirm_btn));
        await(() -> names(list).equals(List.of("杭州第一人民医院")));
        assertEquals(List.of("杭州第一人民医院"), names(list));
    }
}
