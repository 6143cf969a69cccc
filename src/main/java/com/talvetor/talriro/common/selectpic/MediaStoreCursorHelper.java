/*
 * Reads external image records from the media store. getBuckets returns a default bucket followed
 * by each distinct folder, and it uses queryImages and collectBuckets to do so. queryPathsByBucket
 * and queryAllPaths return file paths newest first through the activity's managed cursors.
 * queryImages instead returns an unmanaged cursor that its caller has to close.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 多媒体操作帮助类
 */
public class MediaStoreCursorHelper {

    /**
     * Every query here uses these columns, but only DATA and the two bucket columns are read.
     */
    public static final String[] PROJECTION = new String[] {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID };

    public static final Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Returns null for a null context. Otherwise the default bucket comes first, followed by
     * folders in order of their newest image, because the query is sorted by date added, newest
     * first.
     */
    public static List<MediaStoreBucket> getBuckets(Context ctx) {
        ArrayList<MediaStoreBucket> buckets = null;
        if (ctx != null) {
            buckets = new ArrayList<MediaStoreBucket>();

            buckets.add(MediaStoreBucket.createDefaultBucket(ctx));
            Cursor cur = queryImages(ctx, CONTENT_URI);
            if (cur != null) {
                collectBuckets(cur, buckets);

                // The cursor is not a managed one, so it is closed here once the buckets are read.
                cur.close();
            }
        }
        return buckets;
    }

    public static ArrayList<String> queryPathsByBucket(Activity act, String bucketId) {
        ArrayList<String> data = new ArrayList<String>();
        String sel = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        // The bucket id is bound as a selection argument instead of being placed in the query
        // text.
        String[] selArgs = { bucketId };
        Cursor cursor = act.managedQuery(CONTENT_URI, PROJECTION, sel, selArgs,
                MediaStore.Video.Media.DATE_ADDED + " desc");
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String path = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            data.add(path);
        }

        // Before Ice Cream Sandwich the managed cursor is closed here. On later versions it is
        // left open for the activity to manage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cursor.close();
        }
        return data;
    }

    public static ArrayList<String> queryAllPaths(Activity act) {
        ArrayList<String> data = new ArrayList<String>();
        Cursor cursor = act.managedQuery(CONTENT_URI, PROJECTION, null, null,
                MediaStore.Video.Media.DATE_ADDED + " desc");
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String path = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            data.add(path);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cursor.close();
        }
        return data;
    }

    /**
     * Appends one bucket per distinct BUCKET_ID, in cursor order, and the HashSet keeps the first
     * row seen for each id. Example: rows with ids A, B, A give buckets A then B. A row that
     * throws while being read is logged and skipped, and an empty cursor adds nothing.
     */
    public static void collectBuckets(Cursor cursor, ArrayList<MediaStoreBucket> buckets) {
        HashSet<String> collected = new HashSet<String>();
        int bucketIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
        int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        boolean hasData = cursor.moveToFirst();
        if (hasData) {
            do {
                try {
                    String id = cursor.getString(bucketIndex);
                    if (collected.add(id)) {
                        MediaStoreBucket bucket = new MediaStoreBucket(id,
                                cursor.getString(bucketNameIndex));
                        buckets.add(bucket);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Queries through the content resolver directly, so the cursor may be null and is not managed
     * by any activity.
     */
    public static Cursor queryImages(Context ctx, Uri uri) {
        ContentResolver cr = ctx.getContentResolver();
        return cr.query(uri, PROJECTION, null, null,
                MediaStore.Video.Media.DATE_ADDED + " desc");
    }
}
