/*
 * Declares a public class with no fields or methods.
 */
package com.talvetor.talriro.intelligent;

public class Consts {
}
