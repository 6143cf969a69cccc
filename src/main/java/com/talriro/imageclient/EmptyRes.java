/*
 * A final class with no fields or methods, so it holds no resource values.
 */
package com.talriro.imageclient;

public final class EmptyRes {
}
