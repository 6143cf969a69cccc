/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talvetor.talriro.common.view;

class PagerScrollView$1
{
}
