/*
 * Integer resource identifiers for layout files, used when inflating screens and list items.
 */
package com.talvetor.echat;

public final class R$layout {
        public static final int activity_echat_log = 2130903088;
        public static final int activity_main = 2130903099;
        public static final int item = 2130903594;
    }
