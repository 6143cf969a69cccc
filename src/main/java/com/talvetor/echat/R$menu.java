/*
 * Integer resource identifier for the main menu resource.
 */
package com.talvetor.echat;

public final class R$menu {
        public static final int main = 2131689497;
    }
