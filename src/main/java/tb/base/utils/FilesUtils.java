package tb.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Static helpers for locating and creating storage directories and for creating or deleting files
 * by path; every method takes or returns plain path strings.
 */
public class FilesUtils {
	
    private FilesUtils() {
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {

        // MEDIA_MOUNTED is the only state that allows writing; a read-only mount returns false
        // here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            return true;

        }

        return false;

    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {

        String state = Environment.getExternalStorageState();

        // Read access is also possible when the volume is mounted read-only.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            return true;

        }

        return false;

    }

    /**
     * Create a public album under one of the public external storage directories.
     * Get the base dir from {@link android.os.Environment#getExternalStoragePublicDirectory(String)}
     * 
     * @param type the current storage type, such as {@link android.os.Environment#DIRECTORY_MUSIC}
     * @param album_name The new album that will be created
     * @return The album path, or null if it does not exist and could not be created
     */
    public static String getPublicAlbumStorageDir(String type, String album_name) {
        String album_path;

        // Get the album_path of the album
        File file = new File(Environment.getExternalStoragePublicDirectory(type), album_name);
        
        // Make sure the album directory exists
        if (file.exists())
        {
        	album_path = file.getAbsolutePath();
        } else if (!file.mkdirs()) {
            album_path = null;
        } else {
            album_path = file.getAbsolutePath();
        }
        
        return album_path;
    }

    /**
     * Create a private album under one of the root paths for external files.
     * Get the base dir from {@link android.content.Context#getExternalFilesDir(String)}
     * 
     * @param context The current context
     * @param type the current storage type, such as {@link android.os.Environment#DIRECTORY_MUSIC}
     * @param album_name The new album that will be created
     * @return The album path, or null if it is not writable or could not be created
     */
    public static String getPrivateAlbumStorageFilesDir(Context context, String type, String album_name) {
    	String album_path = null;

        // Get the album_path of the album
        File file = new File(context.getExternalFilesDir(type), album_name);
        
        // Make sure the album directory exists
        if (file.exists())
        {
        	// Unlike the public and cache variants, an existing but unwritable directory yields
        	// null.
        	if(file.canWrite())
        	{
        		album_path = file.getAbsolutePath();
        	}
        	
        } else if (!file.mkdirs()) {
        	album_path = null;
        } else {
        	album_path = file.getAbsolutePath();
        }
        
        return album_path;
    }

    /**
     * Create a private album under one of the root paths for external cache.
     * Get the base dir from {@link android.content.Context#getExternalCacheDir()}
     * 
     * @param context The current context
     * @param album_name The new album that will be created
     * @return The album path, or null if it does not exist and could not be created
     */
    public static String getPrivateAlbumStorageCacheDir(Context context, String album_name) {
        String album_path;

        // Get the album_path of the album
        File file = new File(context.getExternalCacheDir(), album_name);
        
        // Make sure the album directory exists
        if (file.exists())
        {
        	album_path = file.getAbsolutePath();
        } else if (!file.mkdirs()) {
        	album_path = null;
        } else {
            album_path = file.getAbsolutePath();
        }
        
        return album_path;
    }
    
    /**
     * Returns the app's external cache path ending in a separator, or null when storage is not
     * readable.
     */
    public static String getExternalCacheDir(Context context)
    {
        if (!isExternalStorageReadable())
        {
            return null;
        }
        StringBuilder file_dir = new StringBuilder();
        File file  = context.getExternalCacheDir();
        // getExternalCacheDir can return null when storage is unavailable, so the path is built by
        // hand from the conventional Android/data layout instead.
        if (file != null)
        {
        	file_dir.append(file.getAbsolutePath()).append(File.separator);
        } else {
        	// The literal already ends in "/", so on a "/" separator the result ends in "cache//".
        	file_dir.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(context.getPackageName()).append("/cache/").append(File.separator);
        }
        return file_dir.toString();
    }
    
    /**
     * Same contract as getExternalCacheDir, but for the external files directory of the given
     * type.
     */
    public static String getExternalFilesDir(Context context, String type)
    {
        if (!isExternalStorageReadable())
        {
            return null;
        }
        StringBuilder file_dir = new StringBuilder();
        File file  = context.getExternalFilesDir(type);
        if (file != null)
        {
        	file_dir.append(file.getAbsolutePath()).append(File.separator);
        } else {
        	// As with the cache fallback, the result ends in a doubled separator such as
        	// "files//".
        	file_dir.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(context.getPackageName()).append("/files/").append(File.separator);
        }
        return file_dir.toString();
    }
    
    /**
     * Directory under internal app storage; needs no external-storage checks.
     */
    public static String getInternalFilesDir(Context context, String album_name)
    {
    	String album_path;

    	File file = new File(context.getFilesDir(), album_name);
        
        // Make sure the album directory exists
        if (file.exists())
        {
        	album_path = file.getAbsolutePath();
        } else if (!file.mkdirs()) {
        	album_path = null;
        } else {
            album_path = file.getAbsolutePath();
        }
        
        return album_path;
    }

    /**
     * Returns true only when the directory did not exist and mkdirs created it, so an existing
     * directory yields false.
     */
    public static boolean createDir(String filePath){
        boolean is_ok = false;
        File file = new File(filePath);
        if(!file.exists()){
            if (!filePath.endsWith(File.separator))
            {
            	filePath = filePath + File.separator;
            }
            if(file.mkdirs()){
                is_ok = true;
            }
        }

        return is_ok;
    }
    
    /**
     * Returns false if the path already exists or creation threw; the result of createNewFile
     * itself is not checked.
     */
    public static boolean createNewFile(String filePath){
        boolean is_ok = false;
        File file = new File(filePath);
        if(!file.exists()){
            try {
            	file.createNewFile();
                is_ok = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return is_ok;
    }

    /**
     * True means the path existed, not that delete succeeded.
     */
    public static boolean deleteFile(String filePath){
        boolean is_ok = false;

        File file = new File(filePath);
        if(file.exists()){
            file.delete();
            is_ok = true;

        }
        return is_ok;
    }
    
    /**
     * Deletes only the direct children; subdirectories that are not empty stay in place.
     */
    public static void deleteFiles(String dirPath)
    {
    	if (TextUtils.isEmpty(dirPath))
    	{
    		return;
    	}
        File directory = new File(dirPath);
        File thefile[] = directory.listFiles();
        // listFiles() returns null when the path is missing or not a directory
        if (thefile == null)
        {
        	return;
        }
        for (File item : thefile) {
        	if (item.exists())
        	{
        		item.delete();
        	}
        }
    }
}
