/*
 * Opens doctor 301's article list against ApiServer, waits for a known article title, taps the
 * first row and checks that the started page's extras carry the article path with id 601.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talvetor.talriro.doctor.home.DoctorArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorArticleTest {

    /** Job 1: the doctor's articles are listed and one opens in the web page. */
    @Test
    public void listsArticlesAndOpensOne() throws Exception {
        ApiServer.start();
        Activity articles = Robolectric.buildActivity(DoctorArticleActivity.class,
                DoctorArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(articles.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        // The list is looked up by type under the decor view rather than by id.
        ListView rows = DoctorTestSupport.first(articles.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent page = shadowOf(articles).getNextStartedActivity();
        // The extras are matched as one string, so the check holds whatever key carries the URL.
        assertTrue(page.getExtras().toString().contains("/h5/article.html?id=601"));
    }
}
