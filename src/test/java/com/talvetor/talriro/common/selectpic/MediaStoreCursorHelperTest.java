/*
 * Checks that the picture-folder reader turns a media-store query into bucket objects and closes
 * the cursor it reads. A fake content provider stands in for the media store and serves one fixed
 * row. The test then calls getBuckets once against it.
 */
package com.talvetor.talriro.common.selectpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreCursorHelperTest {

    @Test
    public void pictureFoldersAreReadAndTheirQueryIsClosed() {
        // The cursor uses the helper's own PROJECTION, so the row's five values follow that column
        // order.
        final MatrixCursor images = new MatrixCursor(MediaStoreCursorHelper.PROJECTION);
        images.addRow(new Object[] { 1L, 0L, "/sdcard/DCIM/Camera/a.jpg", "Camera", "b1" });
        // The provider is registered under the authority of the helper's CONTENT_URI, so the
        // Robolectric resolver routes the helper's query here. The query ignores its arguments and
        // hands back the same cursor every time.
        ShadowContentResolver.registerProviderInternal(MediaStoreCursorHelper.CONTENT_URI.getAuthority(), new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                return images;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        List<MediaStoreBucket> buckets = MediaStoreCursorHelper.getBuckets(RuntimeEnvironment.getApplication());
        // One image row yields two buckets, with the folder at index 1, so the helper is expected
        // to put a bucket of its own in front.
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get(1).getName());
        // The test keeps the cursor reference so it can tell whether getBuckets closed it after
        // reading.
        assertTrue(images.isClosed());
    }
}
