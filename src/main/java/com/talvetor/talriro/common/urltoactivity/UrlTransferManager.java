package com.talvetor.talriro.common.urltoactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

/**
 * Routes a web URL to the app's own activity: an activity takes the URLs its manifest
 * intent-filter names (VIEW with the URL's scheme, host and path). The intent carries the filter's
 * own action beside VIEW, such as com.talvetor.talriro.LOGIN, so callers can tell the target apart.
 */
public class UrlTransferManager implements IUrlActivityTransfer {

	private static UrlTransferManager instance;
	private final Context context;

	private UrlTransferManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new UrlTransferManager(context.getApplicationContext());
	}

	public static IUrlActivityTransfer getInstance() {
		return instance;
	}

	@Override
	public boolean canHandle(String url) {
		return find(context, url) != null;
	}

	@Override
	public Intent resolveIntent(Context context, String url) {
		ResolveInfo info = find(context, url);
		if (info == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (info.filter != null) {
			for (Iterator<String> actions = info.filter.actionsIterator(); actions.hasNext();) {
				String action = actions.next();
				if (!Intent.ACTION_VIEW.equals(action)) {
					intent.setAction(action);
				}
			}
		}
		intent.setClassName(context.getPackageName(), info.activityInfo.name);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static ResolveInfo find(Context context, String url) {
		if (url == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.GET_RESOLVED_FILTER);
		return found.isEmpty() ? null : found.get(0);
	}
}
