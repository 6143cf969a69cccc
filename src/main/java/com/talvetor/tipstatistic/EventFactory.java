/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.talvetor.tipstatistic;

public class EventFactory {

}
