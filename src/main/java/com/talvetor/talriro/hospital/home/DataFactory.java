/*
 * Declares an empty class with no fields or methods.
 */
package com.talvetor.talriro.hospital.home;

public class DataFactory {
}
