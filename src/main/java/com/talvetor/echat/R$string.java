/*
 * Integer resource identifiers for string resources, used to look up text such as the app name and
 * screen titles.
 */
package com.talvetor.echat;

public final class R$string {
        public static final int action_settings = 2131165209;
        public static final int app_name = 2131165238;
        public static final int hello_world = 2131165747;
        public static final int title_activity_log = 2131166210;
    }
