/*
 * Checks the counters on the home screen's me tab and the avatar upload from start to end. The
 * test seeds one patient and two favourite doctors, opens the tab, and waits for the counters. It
 * then walks the pick-and-crop flow by handing back results, waits for the success toast, and
 * checks the avatar's centre pixel. Last, it compares the saved head file byte for byte with the
 * picture at the URL the server now returns.
 */
package com.talvetor.talriro.personal;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.home.HomeActivity;

import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

/**
 * Native graphics mode gives real bitmap pixels, which the centre-pixel check below needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeMeFragmentTest {

    @Test
    public void meTabShowsTheServerCountersAndUploadsTheAvatar() throws Exception {
        AccountFixtures.signedIn("13908800001", "secret1");
        String owner = Store.userByLogin("13908800001").getString("userId");
        // This single patient is the source of the "1" expected in the first counter.
        Store.table("patients").put(Store.nextId(), new JSONObject().put("userId", owner).put("name", "韩梅梅"));
        // Two favourites keyed by user and doctor id produce the "2" expected in the second
        // counter.
        Store.table("doctorFavorites").put(owner + "/301", new JSONObject().put("userId", owner));
        Store.table("doctorFavorites").put(owner + "/302", new JSONObject().put("userId", owner));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_tab_3).performClick();
        // Idling runs the tab switch that was posted on the paused looper.
        shadowOf(Looper.getMainLooper()).idle();
        TextView contacts = (TextView) home.findViewById(R.id.me_followUp_count);
        TextView attentions = (TextView) home.findViewById(R.id.me_order_count);
        await(() -> "2".equals(attentions.getText().toString()));
        // The first counter is asserted without its own wait, once the second counter has arrived.
        assertEquals("1", contacts.getText().toString());

        home.findViewById(R.id.me_im_avatar).performClick();
        // The first dialog item starts a content pick; a file URI is then handed back as its
        // result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/a.jpg")));
        // Returning the picked file starts a crop step, whose result carries the picture as a
        // bitmap extra named data.
        Intent crop = shadowOf(home).getNextStartedActivity();
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // he sees his picture in its frame: the avatar's centre is the picture's red
        ImageView avatar = (ImageView) home.findViewById(R.id.me_im_avatar);
        // Samples the middle pixel of whatever bitmap the avatar shows. For the 20 by 20 picture
        // that is (10, 10), and the centre stays red even if the avatar's frame alters the edges.
        java.util.function.IntSupplier centre = () -> {
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        };
        await(() -> centre.getAsInt() == Color.RED);
        assertEquals(Color.RED, centre.getAsInt());
        // The cropped picture is expected on disk under this fixed name in the app's cache
        // directory.
        java.io.File saved = new java.io.File(com.talvetor.talriro.common.utils.FileUtil.publishCashDir + "userHead.jpg");
        assertTrue(saved.exists());
        // the server keeps it as his head: the profile the next sign-in reads points at the uploaded picture
        String head = AccountFixtures.stub().getPersonalInfo(true).getAvatarUrl();
        assertArrayEquals(Files.readAllBytes(saved.toPath()), new URL(head).openStream().readAllBytes());
    }
}
