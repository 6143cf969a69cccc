package com.tb.conf.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 类描述：文件工具类
 *
 */
public class FilesUtils {
    /**
     * Private constructor, because the class holds only static helpers.
     */
    private FilesUtils() {

    }

    /**
     * Checks if external storage is available for read and write
     *
     * @return
     */
    public static boolean isExternalStorageWritable() {
        // Writable means fully mounted. MEDIA_MOUNTED_READ_ONLY counts as readable only.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if external storage is available to at least read
     *
     * @return
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 获取外部共享存储的目录（公有），应用被卸载后不会被删除。 重复使用不存在的name，会自动创建name的目录。
     * Gets the external shared storage directory
     *
     * @param albumName Name of the public user album name
     * @return string:path of directory. Null if the directory can't be created
     */
    public static String getPublicAlbumStorageDir(String type, String albumName) {
        // Get the directory for the user's public directory of the given type.
        File file = new File(Environment.getExternalStoragePublicDirectory(type),
                albumName);
        // An existing path is returned without checking that it is a directory or that it can be
        // written.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // mkdirs also creates missing parents. It returns false when creation fails, which
        // includes storage that is not mounted.
        if (!file.mkdirs()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取应用在外部私有存储的文件目录，当应用卸载该目录下的内容会被随之删除。重复使用不存
     * 在的name，会自动创建name的目录。
     * Gets the external private storage directory where you save files
     * that are meant to be for only your app to use.
     *
     * @param albumName Name of the private user album name
     * @return string:path of directory. Null if the directory is not writable
     * or can't be created
     */
    public static String getPrivateAlbumStorageFilesDir(Context context, String type, String albumName) {
        // 这里的type和系统共享的目录不同，根据type不同可存放各类文件。
        File file = new File(context.getExternalFilesDir(type), albumName);
        // Unlike the public and cache variants, an existing directory that cannot be written
        // returns null.
        if (file.exists()) {
            if (file.canWrite()) {
                return file.getAbsolutePath();
            } else {
                return null;
            }
        }
        if (!file.mkdirs()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取应用外部私有存储的缓存目录。当应用卸载该目录下的内容会被随之删除，手机内存不足，
     * 安卓系统优先删除该目录下的缓存文件。重复使用不存在的cacheName，会自动创建该目录。
     * Gets the external private storage Cache directory where you save files.
     *
     * @param cacheName Name of the private cache directory
     * @return string:path of directory.
     */
    public static String getPrivateAlbumStorageCacheDir(Context context, String cacheName) {
        // Get the directory for the app's cache directory.
        File file = new File(context.getExternalCacheDir(), cacheName);
        // getExternalCacheDir may return null. The File is then resolved against the current
        // directory.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (!file.mkdirs()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the path with a trailing separator. If the system gives no cache directory, it falls
     * back to the conventional Android/data/<package>/cache/ path, which may not exist yet.
     */
    public static String getExternalCacheDir(Context context){
        if (!isExternalStorageReadable()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        File extCacheDir = context.getExternalCacheDir();
        if (extCacheDir != null) {
            sb.append(extCacheDir.getAbsolutePath()).append(File.separator);
        } else {
            // The fallback ends in "/cache/" and then adds File.separator, so it ends with two
            // separators.
            sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/")
                    .append(context.getPackageName()).append("/cache/").append(File.separator);
        }
        return sb.toString();
    }
    /**
     * Same contract as getExternalCacheDir, but under files/. The type subfolder is present only
     * when the system call succeeds; the fallback leaves it out.
     */
    public static String getExternalFilesDir(Context context, String type) {
        if (!isExternalStorageReadable()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // 这里 file.getAbsolutePath() ==
        // packageName/files/Type
        File extFilesDir = context.getExternalFilesDir(type);
        if (extFilesDir != null) {
            sb.append(extFilesDir.getAbsolutePath()).append(File.separator);
        } else {
            sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/")
                    .append(context.getPackageName()).append("/files/").append(File.separator);
        }
        return sb.toString();
    }

    /**
     * 获取应用的内部存储私有文件目录，当被卸载该目录下的内容会被删除。重复使用不存在的name，
     * 会自动创建目录。
     * Gets the internal private directory where you save files
     * that are meant to be for only your app to use.
     *
     * @return string:path of directory.
     */
    public static String getInternalFilesDir(Context context, String dirName) {
        // Returns null only when the directory is missing and cannot be created.
        File file = new File(context.getFilesDir(), dirName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (!file.mkdirs()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns false when the path already exists, whether it is a file or a directory. So false
     * does not always mean failure.
     */
    public static boolean createDir(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()) {
            return false;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        // Creates the directory named by the path passed in; the separator appended to dirPath
        // above does not change it.
        return file.mkdirs();
    }

    /**
     * Returns false if the file already exists or an IOException occurs, such as when the parent
     * directory is missing.
     */
    public static boolean createNewFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return false;
        }
        try {
            file.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true whenever the path existed, even if delete itself failed, for example on a
     * non-empty directory.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Deletes only the direct children. Non-empty subdirectories stay because File.delete cannot
     * remove them. An empty path, or a path that is not a readable directory, does nothing.
     */
    public static void deleteFiles(String dirPath) {

        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            File[] files = file.listFiles();
            // listFiles() returns null when the path is not a readable directory
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }

    }

}
