/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvetor.talriro.search;

class RelativeExpertGroupAdapter$1 {
}
