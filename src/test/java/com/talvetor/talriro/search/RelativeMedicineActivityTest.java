/*
 * Checks the related-medicine list two ways, both after StandIns.start(). Built directly from
 * createIntent with a query, its first listed entity must be the expected drug. Reached from a
 * disease home page, the medicine tile's count must match the list's item count, and a tap on a
 * row must open a web page whose HTML names the drug and its maker. Started activities are built
 * by hand from the recorded intents. The paused looper is advanced explicitly wherever layout,
 * scrolling or animation has to settle before the next step.
 */
package com.talvetor.talriro.search;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeActivity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseRelativeChildView;

import java.time.Duration;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelativeMedicineActivityTest {

    @Test
    public void medicinesMatchingTheQueryAreListed() throws Exception {
        StandIns.start();
        RelativeMedicineActivity medicines = Robolectric.buildActivity(RelativeMedicineActivity.class,
                RelativeMedicineActivity.createIntent(RuntimeEnvironment.getApplication(), "氨氯地平")).setup().get();
        ListView list = (ListView) medicines.findViewById(android.R.id.list);
        // the footer that shows the loading counts too, and has no item
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        assertEquals("苯磺酸氨氯地平片", ((RelativeMedicineEntity) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aDiseasesMedicinesAreAsManyAsItsPageCountsAndOpenTheirPages() throws Exception {
        StandIns.start();
        DiseaseHomeActivity home = Robolectric.buildActivity(DiseaseHomeActivity.class,
                DiseaseHomeActivity.newIntent(RuntimeEnvironment.getApplication(), "501", "高血压")).setup().get();
        // the page's cards come one by one, each moving those below it: the tile is tapped when all are there
        await(() -> home.findViewById(R.id.dislibhome_progressbar).getVisibility() == View.GONE);
        // Idling for a span of time also runs delayed posts, not only those already due, so the
        // cards' last movement is done before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View medicine = home.findViewById(R.id.medicine_view);
        // The tile's subtitle is read straight from the DiseaseRelativeChildView, because its
        // count is what the medicine list is later compared with.
        TextView tile = ((DiseaseRelativeChildView) medicine).subtitleView;
        assertTrue(tile.getText().toString(), tile.getText().toString().endsWith("个相关药品"));
        medicine.requestRectangleOnScreen(new Rect(0, 0, medicine.getWidth(), medicine.getHeight()), true); // the user scrolls down to it
        // The scroll request is applied by idling before the tap, so the tap lands on the tile
        // where it is now shown.
        shadowOf(Looper.getMainLooper()).idle();
        tap(medicine);
        RelativeMedicineActivity medicines = Robolectric.buildActivity(RelativeMedicineActivity.class,
                Objects.requireNonNull(shadowOf(home).getNextStartedActivity())).setup().get();
        ListView list = (ListView) medicines.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        // The list's adapter wraps the real one together with the loading footer, so the unwrapped
        // count is used. For example, 3 medicines must give a tile reading 3个相关药品.
        assertEquals(tile.getText().toString(), ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() + "个相关药品");

        tap(list.getChildAt(0));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        await(() -> shadowOf(medicines).peekNextStartedActivity() != null); // the list clicks once the row's press has shown
        WebShareAcvtiity page = Robolectric.buildActivity(WebShareAcvtiity.class, shadowOf(medicines).getNextStartedActivity()).setup().get();
        // The address the web view last loaded is opened as a stream and decoded as UTF-8. This
        // checks the page content itself, not just its address.
        try (java.io.InputStream in = new java.net.URL(shadowOf((WebView) page.findViewById(R.id.hwvMain)).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("苯磺酸氨氯地平片") && html.contains("辉瑞制药"));
        }
    }
}
