/*
 * Downloads remote files, or copies local ones, into a "download" folder under the app's external
 * cache, one job at a time on a single background thread. download submits a FileLoader to the
 * executor and registers a weakly held listener under the same url. The loader writes through a
 * ".tmp" file, renames it into place, then posts the result to the main thread, where
 * notifySuccess or notifyFailure removes the url's listener list and calls each listener still
 * alive. A file already present under the derived name is returned without any network or copy
 * work, and the futures map tracks pending jobs per url until each loader removes its own entry.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.a.a.p;
import com.talvetor.talriro.common.server.utils.UrlManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FileLoaderManager {

    private static FileLoaderManager sInstance = null;
    final File downloadDir;
    /**
     * Pending job per url. WeakHashMap keys let an entry vanish once the url string is no longer
     * strongly reachable elsewhere, and each FileLoader removes its own entry when run ends.
     */
    Map<String, Future<FileLoader>> futures = Collections.synchronizedMap(new WeakHashMap<String,
            Future<FileLoader>>());
    /**
     * Loaders post listener callbacks here, so those callbacks run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * A single worker thread, so submitted loaders run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Guarded by the synchronized addListener and removeListeners. Listeners are held weakly, so
     * this map alone does not keep them alive.
     */
    private Map<String, List<WeakReference<FileDownloadListener>>> listeners = new HashMap<String,
            List<WeakReference<FileDownloadListener>>>();

    public FileLoaderManager(Context context) {
        this.context = context;
        downloadDir = new File(context.getExternalCacheDir(), "download");
        // Loaders also call mkdirs on each temp file's parent, so the folder is recreated if it is
        // removed later.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    /**
     * Keeps the application context, so the shared instance holds no shorter-lived context such as
     * an Activity. Later calls return the first instance and ignore their argument.
     */
    public static FileLoaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileLoaderManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 下载file, 可传递下载监听器回调下载情况.
     *
     * @param url      文件链接
     * @param callback 下载任务, 为null时使用默认任务
     * @param listener 下载监听器
     */
    public void download(String url, FileLoader callback, FileDownloadListener listener) {
        // The job is submitted before the listener is added. On the main thread this order still
        // works, because results are posted to the main looper and cannot be delivered until the
        // current main-thread task returns. A second call for the same url queues another loader,
        // and the first loader to finish notifies every listener registered so far.
        submitLoader(url, callback);

        addListener(url, listener);
    }

    public void submitLoader(String url, FileLoader callback) {
        if (callback == null) {
            // The default loader has a no-op onFinished.
            callback = new FileLoader(this, url);
        }
        Future f = executor.submit(callback);

        // Replaces any earlier future for the same url, while the earlier job keeps running.
        futures.put(url, f);
    }

    public File getCacheFile(String url) {
        // Uses the same name the loader writes to, so callers can look for a cached copy.
        return new File(downloadDir, getFileName(url));
    }

    public String getFileName(String url) {
        // The name is the decimal hashCode of the raw url plus its extension, so a url ending in
        // /b.png becomes "<hash>.png". A negative hash keeps its leading minus sign.
        String name = String.valueOf(url.hashCode());
        String ext = getFileExtension(url);
        if (ext != null) {
            return String.format("%s.%s", name, ext);
        } else {
            return name;
        }
    }

    private String getFileExtension(String url) {
        String ext = null;
        try {

            // retrieve file extension
            URL uri = new java.net.URL(UrlManager.resolveUrl(url));
            String path = uri.getPath();
            if (path != null) {
                int index = path.lastIndexOf(".");
                // index > 0 skips a dot at the very start of the path, and index < length - 1
                // skips a trailing dot. For "/a/b.tar.gz" only "gz" is taken.
                if (index > 0 && index < path.length() - 1) {
                    ext = path.substring(index + 1, path.length());
                }
            }

        } catch (MalformedURLException e) {
        }

        // A malformed url leaves ext null, and getFileName then returns the bare hash.
        return ext;
    }

    public synchronized void addListener(String url, FileDownloadListener listener) {
        List<WeakReference<FileDownloadListener>> listeners = this.listeners.get(url);
        if (listeners == null) {
            listeners = new ArrayList<WeakReference<FileDownloadListener>>();
            this.listeners.put(url, listeners);
        }
        // Duplicates are kept, so a listener added twice is called twice.
        listeners.add(new WeakReference<FileDownloadListener>(listener));
    }

    public synchronized List<WeakReference<FileDownloadListener>> removeListeners(String url) {
        // Fetches and clears the list in one locked step, so each registration is notified at most
        // once.
        return listeners.remove(url);
    }

    protected void notifySuccess(FileLoader loader, File file) {

        List<WeakReference<FileDownloadListener>> listeners = removeListeners(loader.getUrl());
        if (listeners != null) {
            for (WeakReference<FileDownloadListener> weak : listeners) {
                // Listeners that have already been collected are skipped silently.
                FileDownloadListener l = weak.get();
                if (l != null) {
                    l.onDownloadSuccess(loader, file);
                }
            }
        }
    }

    protected void notifyFailure(FileLoader loader, Exception e) {
        List<WeakReference<FileDownloadListener>> listeners = removeListeners(loader.getUrl());
        if (listeners != null) {
            for (WeakReference<FileDownloadListener> weak : listeners) {
                FileDownloadListener l = weak.get();
                if (l != null) {
                    l.onDownloadFailure(loader, e);
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs on the manager's executor. Subclasses can override onFinished to act on the file on the
     * worker thread before any listener hears of it.
     */
    public static class FileLoader implements Runnable {
        final FileLoaderManager manager;
        private final String url;
        private volatile boolean running = false;

        public FileLoader(FileLoaderManager manager, String url) {
            this.manager = manager;
            this.url = url;
        }

        @Override
        public void run() {
            running = true;
            try {

                final File file;

                if (isRemoteUrl(url)) {
                    file = copyFile(new File(url), manager.getFileName(url));
                } else {
                    file = downloadFile(url, manager.getFileName(url));
                }
                // If this throws, the failure path runs instead of the success notification.
                onFinished(file);
                manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        manager.notifySuccess(FileLoader.this, file);
                    }

                });

            } catch (final Exception e) {

                // Any exception from copying, downloading or onFinished reaches the listeners on
                // the main thread, and nothing is rethrown.
                manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        manager.notifyFailure(FileLoader.this, e);
                    }

                });

            }
            // Reached on both paths, possibly before the posted notification has run.
            manager.futures.remove(url);
            running = false;
        }

        public void onFinished(File file) {
        }

        public String getUrl() {
            return url;
        }

        private File downloadFile(final String url, final String filename) throws IOException {

            File file = new File(manager.downloadDir, filename);
            // An existing file is returned as it is, and no request is made.
            if (!file.exists()) {

                // Download file to a temporary file first
                File tmpFile = new File(manager.downloadDir, filename + ".tmp");
                // Writing to a ".tmp" sibling means the final name appears only after writeTo
                // returns normally. The next attempt overwrites any leftover temp file.
                tmpFile.getParentFile().mkdirs();

                HttpURLConnection connection = (HttpURLConnection) new java.net.URL(UrlManager
                        .resolveUrl(url)).openConnection();
                // Connect and read timeouts are 30 s each. A timeout throws and goes to the
                // failure path.
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setInstanceFollowRedirects(true);

                try {
                    writeTo(connection.getInputStream(), tmpFile);
                } finally {
                    // The connection is disconnected even when the transfer throws.
                    connection.disconnect();
                }

                tmpFile.renameTo(file);

            }

            return file;
        }

        /** Copies the stream into the file and closes both. */
        private void writeTo(InputStream in, File tmpFile) throws IOException {
            // The outer finally also covers opening the output file, so in is closed even if that
            // step throws.
            try {
                OutputStream out = new FileOutputStream(tmpFile);
                try {
                    p.a(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        private File copyFile(File original, String filename) throws IOException {

            File file = new File(manager.downloadDir, filename);
            // Same cache-hit rule as downloadFile: an existing copy is kept even if the original
            // has changed since.
            if (!file.exists()) {

                // Copy file to a temporary file first
                File tmpFile = new File(manager.downloadDir, filename + ".tmp");
                tmpFile.getParentFile().mkdirs();

                // A missing original throws FileNotFoundException before writeTo starts, so no
                // stream is left open.
                writeTo(new FileInputStream(original), tmpFile);
                tmpFile.renameTo(file);
            }

            return file;
        }

        private boolean isRemoteUrl(String url) {
            return !url.toLowerCase().startsWith("http");
        }
    }

    /**
     * Callbacks arrive on the main thread through the manager's handler. Each registration gets at
     * most one of the two calls.
     */
    public static interface FileDownloadListener {
        void onDownloadSuccess(FileLoader loader, File file);

        void onDownloadFailure(FileLoader loader, Exception e);
    }


}
