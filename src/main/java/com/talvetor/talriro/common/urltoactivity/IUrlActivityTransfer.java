/*
 * Tests whether a URL maps to an in-app activity and builds the Intent that opens it.
 */
package com.talvetor.talriro.common.urltoactivity;

import android.content.Context;
import android.content.Intent;

public interface IUrlActivityTransfer {

	boolean canHandle(String url);

	Intent resolveIntent(Context context, String url);
}
