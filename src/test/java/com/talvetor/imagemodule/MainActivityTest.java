/*
 * Checks the image module's entry screen with the main looper paused. Clicking its button starts
 * loading an image, and since no server is set up here, the status text must end up starting with
 * "Fail:".
 */
package com.talvetor.imagemodule;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Test
    public void theButtonLoadsTheNamedImageAndTellsWhyItFailedWithNoNetwork() throws Exception {
        Intent entry = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.talvetor.imagemodule.MainActivity");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        screen.findViewById(R.id.button1).performClick();
        TextView status = screen.findViewById(R.id.textView1);
        await(() -> status.getText().toString().startsWith("Fail:"));
        // The status text doubles as the failure message, so the report shows what the screen
        // actually said.
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Fail:"));
    }
}
