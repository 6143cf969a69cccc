package com.talvetor.talriro.discovery.diseaselibrary;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;

import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiseaseHomeActivityTest {

    @Test
    public void diseaseHomeShowsItsDoctorsTeamsAndArticles() throws Exception {
        StandIns.start();
        DiseaseHomeActivity home = Robolectric.buildActivity(DiseaseHomeActivity.class,
                DiseaseHomeActivity.newIntent(RuntimeEnvironment.getApplication(), "501", "高血压")).setup().get();
        await(() -> DoctorTestSupport.texts(home.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        List<String> shown = DoctorTestSupport.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("高血压患者的日常饮食") && shown.contains("1位对症医生") && shown.contains("2组专家团队"));
    }
}
