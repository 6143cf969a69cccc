/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvetor.talriro.appointment.order;

public class AppointmentInfoLayout {

}
