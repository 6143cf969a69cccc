/*
 * Checks that binding a received, read message whose text holds a web address leaves the bubble's
 * first child TextView with exactly one URLSpan whose URL is that address.
 */
package com.talvetor.talriro.consult.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatItemChildTextViewTest {

    /** A new bubble links the web address in its first message. */
    @Test
    public void firstBindLinksTheWebAddress() {
        ChatItemChildTextView bubble = new ChatItemChildTextView(Robolectric.buildActivity(Activity.class).setup().get());
        // An anonymous entity supplies a message that is not the user's own, has state 0, is
        // marked read, and has as content a string mixing Chinese text with a plain http address.
        bubble.bind(new ChatItemEntity() {
            public boolean isMe() {
                return false;
            }

            public int getState() {
                return 0;
            }

            public Object getContent() {
                return "复查说明见 http://127.0.0.1:18080/h5/notice.html";
            }

            public boolean isRead() {
                return true;
            }
        });
        TextView text = (TextView) bubble.getChildAt(0);
        // The spans are read across the whole text, so both a missing link and a second stray link
        // fail the count check below.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://127.0.0.1:18080/h5/notice.html", links[0].getURL());
    }
}
