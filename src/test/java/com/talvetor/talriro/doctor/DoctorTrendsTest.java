/*
 * Checks, under Robolectric with a paused looper, that the trends screen lists the posts of a
 * doctor the user follows, and that tapping an article starts the web share screen on that
 * article's detail page. The test signs in, adds doctor 301 to the account stub's favourites,
 * builds the activity by hand and then polls the visible texts, because the posts arrive after
 * setup has returned.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.trends.DoctorTrendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorTrendsTest {

    /** Job 8: a followed doctor's posts are listed; an article opens its H5 page. */
    @Test
    public void followedDoctorsPostsOpenArticlePage() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000068", "pass1234");
        AccountFixtures.stub().addDoctorFavorite("301");
        Activity a = Robolectric.buildActivity(DoctorTrendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorTrendsActivity.class)).setup().get();
        // Only the article title is awaited. The notice text below is asserted without waiting, so
        // it must already be shown by the time the title is.
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        assertTrue(DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("12月25日上午停诊一次。"));

        // The row is found by its title view, and then its content view, not the row itself,
        // receives the click.
        findRow(a.findViewById(R.id.lv_list), "高血压患者的日常饮食").findViewById(R.id.publish_article_content).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebShareAcvtiity.class.getName(), web.getComponent().getClassName());
        // Only the URL's path and the article's param are checked, so other parts of the URL may
        // change freely.
        assertTrue(web.getStringExtra(WebShareAcvtiity.EXTRA_URL).contains("doctor-article-detail.html?param=601"));
    }

    /**
     * Only the list's current child views are scanned, so a row that is not laid out in the list
     * cannot be found. Fails with an AssertionError that names the title rather than returning
     * null.
     */
    private static View findRow(View list, String title) {
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = (TextView) g.getChildAt(i).findViewById(R.id.publish_article_title);
            if (t != null && title.contentEquals(t.getText())) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
