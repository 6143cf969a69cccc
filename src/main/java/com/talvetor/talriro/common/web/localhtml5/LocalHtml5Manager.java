/*
 * Lazily creates one shared LocalModuleImpl bound to the application context. Double-checked
 * locking on the volatile field means concurrent first calls build only one instance.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;

public class LocalHtml5Manager {
	public static volatile ILocalModules iLocalModules;

	public static ILocalModules getInstance(Context context) {
		
		if (iLocalModules == null) {
			synchronized (LocalHtml5Manager.class) {
				if (iLocalModules == null) {
					iLocalModules = new LocalModuleImpl(
							context.getApplicationContext());
				}
			}
		}
		return iLocalModules;
	}
}
