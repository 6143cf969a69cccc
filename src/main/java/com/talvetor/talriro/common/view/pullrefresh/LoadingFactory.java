/*
 * Declares no fields or methods, so only the default constructor exists.
 */
package com.talvetor.talriro.common.view.pullrefresh;

public class LoadingFactory {
}
