/*
 * Declares an empty class with no fields or methods.
 */
package com.talvetor.talriro.common.utils;

public class ManifestMetaData {
}
