/*
 * Catches uncaught exceptions, writes each stack trace to a timestamped log file, and then passes
 * the exception on to the handler that was installed before it.
 */
package com.talvetor.talriro.common.logs.trace;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionTrace implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    public ExceptionTrace(Context context) {
        this.context = context;
    }


    /**
     * Call once after construction. The previous default handler is saved before replacing it so
     * that uncaughtException can still chain to it.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The trace is saved before delegating, because the previous handler may end the process.
        saveStackTrace(thread, ex);
        Log.e("tag", "exception >>>>>>>" + ex.getLocalizedMessage());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void saveStackTrace(Thread thread, Throwable ex) {
        String logFilePath = buildLogFilePath();
        if (logFilePath != null) {
            try {
                File file = new File(logFilePath);
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // PrintWriter truncates an existing file, so two crashes within the same second
                // leave only the later trace.
                PrintWriter writer = new PrintWriter(file);
                ex.printStackTrace(writer);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String buildLogFilePath() {
        String state = Environment.getExternalStorageState();
        // The yyyyMMdd_HHmmss stamp yields one file name per second. If external storage is not
        // mounted, the prefix is empty and the path starts at /Exceptions under the root.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String status = Environment.MEDIA_MOUNTED.equals(state) ? Environment
                .getExternalStorageDirectory().getPath() : "";
        return status + String.format("/Exceptions/%s/%s.log", context.getPackageName(), stamp);
    }

}
