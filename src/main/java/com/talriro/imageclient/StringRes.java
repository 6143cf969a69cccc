/*
 * String resource identifiers held as compile-time constants. Each static final int with a
 * constant initializer is copied into any class that reads it, so changing a value means
 * recompiling those classes.
 */
package com.talriro.imageclient;

public final class StringRes {
    public static final int hello_world = 0x7f070233;
    public static final int action_settings = 0x7f070019;
    public static final int rptButtonText = 0x7f0703c2;
    public static final int app_name = 0x7f070036;
    public static final int SeriesUrl = 0x7f070010;
    public static final int rptTitle = 0x7f0703c3;
    public static final int settinglocalUrl = 0x7f0703e3;
    public static final int settingCancel = 0x7f0703dd;
    public static final int pref_default_display_name = 0x7f070387;
    public static final int pref_title_social_recommendations = 0x7f070391;
    public static final int pref_description_social_recommendations = 0x7f070388;
    public static final int pref_header_general = 0x7f07038a;
    public static final int pref_title_vibrate = 0x7f070394;
    public static final int ImageUrl = 0x7f07000f;
    public static final int pref_ringtone_silent = 0x7f07038c;
    public static final int pref_title_system_sync_settings = 0x7f070393;
    public static final int settingDefault = 0x7f0703de;
    public static final int title_activity_report = 0x7f070403;
    public static final int pref_title_new_message_notifications = 0x7f07038f;
    public static final int pref_header_notifications = 0x7f07038b;
    public static final int settingOK = 0x7f0703df;
    public static final int title_activity_set = 0x7f070405;
    public static final int pref_title_add_friends_to_messages = 0x7f07038d;
    public static final int pref_title_sync_frequency = 0x7f070392;
    public static final int title_activity_settings = 0x7f070406;
    public static final int title_activity_image = 0x7f070401;
    public static final int pref_title_ringtone = 0x7f070390;
    public static final int pref_header_data_sync = 0x7f070389;
    public static final int pref_title_display_name = 0x7f07038e;
}
