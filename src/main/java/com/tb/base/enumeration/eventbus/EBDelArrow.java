/*
 * Has no fields, so the type alone carries the event.
 */
package com.tb.base.enumeration.eventbus;

public class EBDelArrow {
}
