/*
 * Loading animation styles; CIRCLE is the only one.
 */
package com.talvetor.talriro.common.view.pullrefresh;

public enum LoadingFactory$LoadingStyle {

    CIRCLE;

    private LoadingFactory$LoadingStyle() {

    }

}
