/*
 * File helpers that resolve a URI to a file path, write text to a file, and delete a folder tree.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/** File helpers. */
public class Utils {

    /** The file path behind a content or file URI, or null when it has none. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries its path; any other scheme is looked up through the content
        // resolver's data column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A provider that cannot answer gives a null cursor; that and an empty result both return
        // null.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void writeStringToFile(String text, String filePath) {
        File file = new File(filePath);
        // Missing parent folders are made first; a bare name has no parent and is resolved against
        // the working directory.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStreamWriter writer = null;
        try {
            // An existing file is overwritten; an I/O failure is only printed, and the caller gets
            // no signal of it.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf is true. */
    public static void deleteRecursively(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so a file skips the loop; children are always
        // deleted themselves, so deleteRecursively(dir, false) empties dir but keeps it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
