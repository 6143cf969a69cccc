/*
 * One native action: doNative starts it, and results come back through onActivityResult.
 */
package com.talvetor.talriro.common.web;

import android.content.Intent;

public interface WebUrlInterface {

	void doNative();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
