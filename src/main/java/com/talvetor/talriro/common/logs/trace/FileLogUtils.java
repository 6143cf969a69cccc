/*
 * Writes tagged debug and error lines to logcat and to hourly text files on external storage, and
 * can copy AndroidRuntime errors from logcat into separate error logs. debug and error prefix each
 * message with the calling class, method and line; appendToFile then writes it through one shared
 * static writer that is opened lazily and reset by closeWriter. The whole path is gated by the
 * enabled flag, which is false, so debug and error return at once. ErrorLogThread works
 * separately: it reads and clears logcat errors through readLogcatErrors and appends them to an
 * error_log file.
 */
package com.talvetor.talriro.common.logs.trace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FileLogUtils {

    /**
     * Computed at class load, so the first use of this class already creates the log folder under
     * external storage.
     */
    static File logDirectory = getDefaultLogDirectory();

    private static boolean enabled = false; // set to true to generate verbose logs

    /**
     * A single writer is shared by all calls. It stays bound to the file it first opened until
     * closeWriter sets it back to null.
     */
    @SuppressLint("SimpleDateFormat")
    private static BufferedWriter writer;

    public static void closeWriter() {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            writer = null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static void appendToFile(String tag, String msg) {
        if (!enabled) {
            return;
        }
        // The file name carries the date and hour at the moment of opening, and append mode lets a
        // reopen continue that hour's file.
        if (writer == null && isExternalStorageMounted()) {
            try {
                File file = new File(ensureDirectory(logDirectory.getAbsolutePath())
                        .getPath() + File.separator + "log" + "_"
                        + new SimpleDateFormat("yyyyMMdd_HH").format(new Date()) + ".txt");
                writer = new BufferedWriter(new FileWriter(file, true));
            } catch (IOException e) {
                e.printStackTrace();
                writer = null;
                return;
            }
        }

        // The prefix uses hh (12-hour, no AM/PM) with milliseconds, e.g. "03:04:05:006: tag: msg".
        msg = new SimpleDateFormat("hh:mm:ss:SSS").format(new Date()) + ": " + tag + ": " + msg + "\n";
        try {
            writer.append(msg);
            writer.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
            // After a write failure the writer is closed and nulled, so the next call tries to
            // open a fresh one.
            closeWriter();
        }
    }

    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.d(tag, describeCaller(msg));
        appendToFile(tag, describeCaller(msg));
    }

    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e(tag, describeCaller(msg));
        appendToFile(tag, describeCaller(msg));
    }

    private static String describeCaller(String msg) {
        // We should use the call-stack to find the correct function name
        final Throwable stack = new Throwable().fillInStackTrace();
        final StackTraceElement[] stackArray = stack.getStackTrace();
        // Index 0 is describeCaller and index 1 is debug or error, so index 2 is the code that
        // called debug or error.
        final StackTraceElement caller = stackArray[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        return className + "."
                + caller.getMethodName() + "("
                + caller.getLineNumber() + ")"
                + ":" + msg;
    }

    /**
     * Returns null when external storage is not mounted or creating the File throws; otherwise it
     * returns the File whether or not mkdirs succeeded.
     */
    public static File ensureDirectory(String dirPath) {
        File targetDirectory = null;
        if (isExternalStorageMounted()) {
            try {
                targetDirectory = new File(dirPath);
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                targetDirectory = null;
            }
        }
        return targetDirectory;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Dumps the current logcat buffer filtered to AndroidRuntime errors, and returns it only when
     * it looks like a crash from this app. Any failure while running the command or reading its
     * output yields "".
     */
    private static String readLogcatErrors(Context context) {
        String err = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            String packageName = context.getPackageName();
            List<String> cmdArgs = new ArrayList<String>();
            cmdArgs.add("logcat");
            cmdArgs.add("-d");
            cmdArgs.add("-v");
            cmdArgs.add("raw");
            cmdArgs.add("-s");
            cmdArgs.add("AndroidRuntime:E");
            cmdArgs.add("-p");
            cmdArgs.add(packageName);

            process = Runtime.getRuntime().exec(cmdArgs.toArray(new String[cmdArgs.size()]));
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 1024);
            String line;
            boolean found = false;
            boolean fromPackage = false;
            String errMsg = "";
            line = bufferedReader.readLine();
            while (line != null) {
                // Lines mentioning "thread attach failed" are left out of the text but still count
                // toward the two checks below.
                if (line.indexOf("thread attach failed") < 0) {
                    errMsg += line + "\n";
                }
                if (!found) {
                    // Check Exception
                    String exception = line.toLowerCase();
                    if (exception.indexOf("exception") >= 0) {
                        found = true;
                    }
                }
                // the output must mention this package
                if (!fromPackage && line.indexOf(packageName) >= 0) {
                    fromPackage = true;
                }
                line = bufferedReader.readLine();
            }
            // The text is kept only if some line mentions "exception", in any case, and some line
            // names this package. The two need not be the same line.
            if (errMsg.length() > 0 && found && fromPackage) {
                err = errMsg;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        try {
            // Clearing the buffer keeps the next call from returning the same crash again. This
            // step is skipped when reading failed, because the catch returns early.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return err;
    }

    public static String currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        return sdf.format(cal.getTime());
    }

    public static File getDefaultLogDirectory() {
        File file = new File(Environment
                .getExternalStorageDirectory(), "./talriro/log");
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    static final class ErrorLogThread extends Thread {

        /**
         * run reads this context immediately, so it must be assigned before the thread starts.
         */
        Context context;



        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {
            String err = readLogcatErrors(context);
            if (err == null || err.equals("")) {
                return;
            }
            // Nothing is written unless this package holds READ_LOGS.
            if (context.getPackageManager().checkPermission("android.permission.READ_LOGS",
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            File directory = ensureDirectory(logDirectory.getAbsolutePath());
            if (directory == null) {
                return;
            }
            BufferedWriter writer = null;
            try {
                File file = new File(directory
                        .getPath() + File.separator + "error_log" + "_"
                        + new SimpleDateFormat("yyyyMMdd_HH").format(new Date()) + ".log");
                // A file over 1048576 bytes (1 MiB) is emptied before appending, so one hour's
                // error log stays near that size plus the newest entry.
                if (file.length() > 1048576) {
                    file.delete();
                    file.createNewFile();
                }
                // Each entry is a header line of > marks with the time, then the logcat text, then
                // a blank line that separates it from the next entry.
                String header = ">>>>>>>>>>>>>>>>>> " + currentTimestamp() + "\n";
                writer = new BufferedWriter(new FileWriter(file, true));
                writer.append(header);
                writer.append(err);
                writer.append("\n\n");
                writer.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
