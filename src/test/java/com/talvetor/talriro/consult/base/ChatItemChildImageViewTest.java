/*
 * Checks that a chat image bubble for an outgoing image still being sent shows the local file at
 * its own pixel size. An anonymous ChatItemEntity gives the bubble the file path as content,
 * marked as mine, read and at state 0. The test then waits for the right-side image view's
 * drawable to change from what it held right after bind.
 */
package com.talvetor.talriro.consult.base;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatItemChildImageViewTest {

    /** An image still being sent (a local file of 300 x 200 px) shows at its size, under the screen's width. */
    @Test
    public void localImageKeepsItsSize() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(host.getCacheDir(), "photo.png");
        // java.awt writes a real 300 by 200 PNG into the app's cache directory, giving the bubble
        // a file to decode from its path.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        ChatItemChildImageView bubble = new ChatItemChildImageView(host);
        bubble.bind(new ChatItemEntity() {
            public boolean isMe() {
                return true;
            }

            public int getState() {
                return 0;
            }

            public Object getContent() {
                return photo.getPath();
            }

            public boolean isRead() {
                return true;
            }
        });
        ChatItemChildImageBubbleView mine = (ChatItemChildImageBubbleView) bubble.findViewById(
                com.talvetor.talriro.R.id.item_right_image);
        // The drawable held right after bind is captured, and await waits for a different one, so
        // the width check runs on the loaded bitmap.
        Object placeholder = mine.getDrawable();
        await(() -> mine.getDrawable() != placeholder);
        // A width of 300 shows the bitmap was decoded at full size, not scaled down.
        assertEquals(300, ((BitmapDrawable) mine.getDrawable()).getBitmap().getWidth());
    }
}
