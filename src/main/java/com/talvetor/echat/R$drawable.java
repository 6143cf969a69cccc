/*
 * Integer resource identifier for the launcher icon drawable.
 */
package com.talvetor.echat;

public final class R$drawable {
        public static final int ic_launcher = 2130838608;
    }
