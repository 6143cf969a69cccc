/*
 * Integer resource identifiers for dimension values used in layouts.
 */
package com.talvetor.echat;

public final class R$dimen {
        public static final int activity_horizontal_margin = 2131230774;
        public static final int activity_vertical_margin = 2131230853;
    }
