/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvetor.talriro.message;

class MessageCaseAdapter$1 {
}
