/*
 * Downloads an APK on a background worker thread and writes it to external storage. While it runs,
 * it updates a progress notification and broadcasts progress to bound clients. Afterwards it
 * checks that the file's package name and signing certificates match the installed app. It then
 * reports success and opens the installer. Failures report status -1 instead. Clients bind to get
 * a binder whose register and unregister calls change the callbacks list, and notifyProgress and
 * notifyFinished broadcast over that list.
 */
package com.talvetor.talriro.updateVersion;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.Intents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import roboguice.service.RoboIntentService;

public class NewVersionDownloadService extends RoboIntentService {
	/**
	 * Key under which onHandleIntent reads the link.
	 */
	private static final String EXTRA_DOWNLOAD_LINK = "com.talvetor.talriro.extra.DOWNLOAD_LINK";
	private File apkFile;
	private String downloadLink;
	/**
	 * Shared with the binder in NewVersionDownloadService$1. It drops a callback whose process
	 * dies, and onDestroy closes it.
	 */
	final RemoteCallbackList<IDownloadCallback> callbacks = new RemoteCallbackList<IDownloadCallback>();
	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;
	private final IDownloadService$Stub binder = new NewVersionDownloadService$1(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind receives the same binder instance.
		return getBinder(intent);
	}

	public NewVersionDownloadService() {
		// Names the IntentService worker thread.
		super("Download");
	}

	public static Intent createIntent(Activity activity, String link) {
		return new Intents.Builder(activity, NewVersionDownloadService.class).withDownloadLink(link).build();
	}

	/**
	 * Must run before the download, since it sets the manager, the builder and apkFile that
	 * onHandleIntent uses.
	 */
	private void initNotification() {
		this.notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			
		this.notificationBuilder = builder
				.setSmallIcon(R.drawable.uploadfile_icon)
				.setContentTitle("正在下载更新")
				.setTicker("康达正在下载更新...");
		// mkdir creates only this one directory. The APK is written to the same path on every run.
		File directory = new File(Environment.getExternalStorageDirectory(),"Kangda");
		if (!directory.exists())
			directory.mkdir();
		
		File file = new File(directory, "康达.apk");
		this.apkFile = file;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		this.downloadLink = intent.getStringExtra(EXTRA_DOWNLOAD_LINK);
		initNotification();
		FileOutputStream fileOutputStream = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			connection = (HttpURLConnection) new URL(
					UrlManager.resolveUrl(this.downloadLink)).openConnection();
			fileOutputStream = new FileOutputStream(this.apkFile);
			// Expects a Content-Length header. A missing or non-numeric value throws, and the
			// catch block reports failure.
			int count = Integer.parseInt(connection.getHeaderField("Content-Length"));
			// Integer division: 3,150,000 bytes shows as 3076 KB.
			this.notificationBuilder.setContentText("软件包大小：" + count / 1024 + "KB");
			this.notificationBuilder.setProgress(count, 0, false);
			inputStream = connection.getInputStream();
			// Reads up to 10,240 bytes per pass. read returns -1 at the end of the stream.
			byte[] buffer = new byte[10240];
			int downloaded = 0;
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1)
					break;
				fileOutputStream.write(buffer, 0, read);
				downloaded += read;
				// The notification and the client broadcast are both refreshed after every chunk
				// written.
				this.notificationBuilder.setProgress(count, downloaded, false);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
				this.notificationBuilder.setContentIntent(pendingIntent);
				this.notificationBuilder.setContentText(String.format("已下载(%dKB/%dKB)...",
						Integer.valueOf(downloaded / 1024), Integer.valueOf(count / 1024)));
				Notification notification = this.notificationBuilder.build();
				// Assigning the flag replaces the other notification flags and keeps the progress
				// entry from being swiped away.
				notification.flags = Notification.FLAG_NO_CLEAR;
				this.notificationManager.notify(345738745, notification);
				notifyProgress(downloaded, count);
			}
			fileOutputStream.flush();
			// A mismatch is thrown into the catch block, which reports -1 and skips the installer.
			if (!isSignedAsInstalledApp(this.apkFile))
				throw new SecurityException("downloaded package does not match the installed application");
			// Clients get status 0 before the installer opens, so the fragment's dialog closes.
			notifyFinished(0);
			Uri fileUri = Uri.fromFile(this.apkFile);
			// The APK MIME type routes the view intent to the package installer. NEW_TASK is
			// required to start an activity from a service.
			Intent apkIntent = new Intent("android.intent.action.VIEW");
			apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			apkIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
			startActivity(apkIntent);
		} catch (Exception e) {
			e.printStackTrace();
			notifyFinished(-1);
			// This notification is posted only on failure, and is cancelled right after the
			// finally block.
			this.notificationManager.notify(345738745,
					new NotificationCompat.Builder(this).setTicker("下载更新失败").build());
		} finally {
			try {
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null)
				connection.disconnect();
		}
		// Runs after both success and failure, removing the progress or failure notification.
		this.notificationManager.cancel(345738745);
	}

	public Binder getBinder(Intent intent) {
	    
	    return this.binder;
	  }

	/**
	 * Returns false if the archive cannot be read, carries no signatures, or names another
	 * package. Otherwise it compares the two signature sets, so order and duplicates do not
	 * matter.
	 */
	private boolean isSignedAsInstalledApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName))
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0)
				return false;
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onDestroy() {
	    // Unregisters every callback and stops further broadcasts before the service shuts down.
	    this.callbacks.kill();
	    super.onDestroy();
	  }


	  private void notifyProgress(long current, long total)
	  {
	    // beginBroadcast takes a snapshot of the registered callbacks and must be paired with
	    // finishBroadcast below.
	    int count = this.callbacks.beginBroadcast();
	    // Adds half a byte before dividing: current 1,572,864 of total 3,145,728 gives 50.000016,
	    // cast down to 50.
	    int percent = (int)(100.0D * ((0.5D + current) / total));

	    for (int k = 0; k < count; k++)
	    {
	      // A RemoteException from one client is printed, and the loop goes on to the rest.
	      try
	      {
	        ((IDownloadCallback)this.callbacks.getBroadcastItem(k)).onProgress(percent, current, total);
	      }
	      catch (RemoteException e)
	      {
	        e.printStackTrace();
	      }
	    }
	    this.callbacks.finishBroadcast();
	  }

	  private void notifyFinished(int status)
	  {
	    // Same snapshot-and-finish pairing as notifyProgress, sending only the status code.
	    int count = this.callbacks.beginBroadcast();

	    for (int j = 0; j < count; j++)
	    {
	      try
	      {
	        ((IDownloadCallback)this.callbacks.getBroadcastItem(j)).onDownloadFinished(status);
	      }
	      catch (RemoteException e)
	      {
	        e.printStackTrace();
	      }
	    }
	    this.callbacks.finishBroadcast();
	  }

	
}
