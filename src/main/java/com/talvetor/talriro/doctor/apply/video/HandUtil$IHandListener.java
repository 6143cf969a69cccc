/*
 * Declares no methods, and HandUtil does not refer to it.
 */
package com.talvetor.talriro.doctor.apply.video;

public interface HandUtil$IHandListener {
}
