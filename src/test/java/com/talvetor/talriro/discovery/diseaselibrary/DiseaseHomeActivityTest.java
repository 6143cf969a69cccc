/*
 * Checks the disease home screen opened through DiseaseHomeActivity.newIntent against StandIns. It
 * expects the loaded page to show an article plus the counts of doctors and teams, its doctors
 * list to sort by patient votes, and its intro row to open a WebShareAcvtiity whose loaded URL
 * serves the disease's intro HTML. Each following screen is built from the intent the previous one
 * started.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.search.RelativeDoctorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiseaseHomeActivityTest {

    @Test
    public void diseaseHomeShowsItsDoctorsTeamsAndArticlesAndItsDoctorsSortByPatientVotes() throws Exception {
        StandIns.start();
        DiseaseHomeActivity home = Robolectric.buildActivity(DiseaseHomeActivity.class,
                DiseaseHomeActivity.newIntent(RuntimeEnvironment.getApplication(), "501", "高血压")).setup().get();
        // The article title is what the wait watches; once it shows, the counts must show too, and
        // the failure message prints every text found.
        await(() -> DoctorTestSupport.texts(home.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        List<String> shown = DoctorTestSupport.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("高血压患者的日常饮食") && shown.contains("1位对症医生") && shown.contains("2组专家团队"));

        home.findViewById(R.id.doctor_view).performClick();
        Activity doctors = Robolectric.buildActivity(RelativeDoctorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The ListView's adapter is a HeaderViewListAdapter, so counts are read from the wrapped
        // adapter and header views don't add to them.
        Adapter rows = ((HeaderViewListAdapter) ((ListView) doctors.findViewById(android.R.id.list)).getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        TextView sort = doctors.findViewById(R.id.search_result_btn_disease);
        // Opening the sort control and choosing disease_btn switches the sort to 患者投票, after which
        // the list reloads to one row.
        sort.performClick();
        doctors.findViewById(R.id.disease_btn).performClick();
        assertEquals("患者投票", sort.getText().toString());
        await(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
    }

    /** 疾病简介 on the disease's home opens the page of the disease's intro. */
    @Test
    public void theIntroRowOpensThePageOfTheDiseasesIntro() throws Exception {
        StandIns.start();
        DiseaseHomeActivity home = Robolectric.buildActivity(DiseaseHomeActivity.class,
                DiseaseHomeActivity.newIntent(RuntimeEnvironment.getApplication(), "501", "高血压")).setup().get();
        // Size and visibility are checked only after the progress bar is gone, because a zero-size
        // row would let the tap land on nothing.
        await(() -> home.findViewById(R.id.dislibhome_progressbar).getVisibility() == View.GONE);
        View intro = home.findViewById(R.id.diseasehome_doctorinfomation);
        assertTrue(intro.isShown() && intro.getWidth() > 0 && intro.getHeight() > 0);
        tap(intro);
        WebShareAcvtiity page = Robolectric.buildActivity(WebShareAcvtiity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The WebView's last loaded URL is fetched with URL.openStream, so the page is read from
        // the server StandIns started and decoded as UTF-8.
        try (InputStream in = new URL(shadowOf((WebView) page.findViewById(R.id.hwvMain)).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("高血压是以体循环动脉血压持续升高为主要特征的慢性病"));
        }
    }
}
