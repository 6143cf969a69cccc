/*
 * Empty marker interface that the search activity implements.
 */
package com.talvetor.talriro.appointment.hospital;

public interface HospitalSearchFragment$INullSeacher {
}
