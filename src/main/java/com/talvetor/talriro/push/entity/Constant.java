/*
 * Path of a talriro folder at the external storage root, fixed when the class loads.
 */
package com.talvetor.talriro.push.entity;

import android.os.Environment;

public class Constant {
    public final static String talriroDir = Environment.getExternalStorageDirectory().getPath() + "/talriro";
}
