/*
 * Copies logcat output to a timestamped text file in the external storage root on a background
 * thread, so the caller returns at once. The logcat process starts before the storage check, and
 * the outer finally closes its stream and destroys it whatever happens; any IOException is only
 * printed.
 */
package tb.base.utils;

import android.os.Environment;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogUtils {

    private LogUtils() {
    }

    public static void SaveLogToFile() {
        new Thread() {
            @Override
            public void run() {
                InputStream in;
                try {
                    Process logcatProcess = Runtime.getRuntime().exec("logcat");// 运行命令行
                    in = logcatProcess.getInputStream(); // 从命令行中获取数据

                    File logFile = null;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        logFile = new File(Environment.getExternalStorageDirectory().toString()
                                + File.separator + "log_" + System.currentTimeMillis() + ".txt");
                        if (!logFile.exists()) {
                            logFile.createNewFile();
                        }
                    }

                    // Caps the copy at 5 × 1024 × 1024 = 5,242,880 bytes; each read asks for no
                    // more than the remaining budget, so the file never exceeds it.
                    int max_read_count = 1024 * 1024 * 5; // 最多读取的总字节数
                    byte[] buffer = new byte[1024];

                    try {
                        // With no mounted storage there is no file and the logcat stream is closed
                        // and its process destroyed.
                        if (logFile == null) {
                            return;
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(logFile);

                        try {
                            while (max_read_count > 0) {
                                int read = in.read(buffer, 0, Math.min(max_read_count, buffer.length));
                                // If logcat ends before the cap, this EOFException goes to the
                                // IOException handler, and bytes already written stay in the file.
                                if (read == -1) {
                                    throw new EOFException("Unexpected end of data");
                                }
                                fileOutputStream.write(buffer, 0, read);
                                max_read_count -= read;
                            }
                        } finally {
                            // The file is closed before the outer finally closes the logcat
                            // stream.
                            fileOutputStream.close();
                        }
                    } finally {
                        in.close();
                        logcatProcess.destroy();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
