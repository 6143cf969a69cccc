/*
 * Plain holder pairing a channel id and a short uid with a support fragment that stays null until
 * assigned.
 */
package com.dorraria.conf.struct;

import android.support.v4.app.Fragment;

public class VideoFragmentInfo {
    public int chanelID;
    public short uid;
    public Fragment fragment = null;
}
