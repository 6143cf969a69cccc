/*
 * Integer resource identifiers for the app's theme styles.
 */
package com.talvetor.echat;

public final class R$style {
        public static final int AppBaseTheme = 2131361796;
        public static final int AppTheme = 2131361821;
    }
