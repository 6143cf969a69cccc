/*
 * Integer resource identifiers for views and menu items, used in code to find widgets declared in
 * layouts and menus.
 */
package com.talvetor.echat;

public final class R$id {
        public static final int action_settings = 2131627543;
        public static final int activity_main_save1 = 2131624211;
        public static final int activity_main_save2 = 2131624212;
        public static final int activity_main_update = 2131624213;
        public static final int lv_log = 2131624178;
        public static final int txt_content = 2131626565;
    }
