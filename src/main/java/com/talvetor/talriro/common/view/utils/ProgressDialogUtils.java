/*
 * Keeps one static ProgressDialog reference for the class, initially null.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.ProgressDialog;

public class ProgressDialogUtils {
    private static ProgressDialog progressDialog = null;
}
