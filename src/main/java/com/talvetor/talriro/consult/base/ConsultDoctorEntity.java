/*
 * Declares an empty entity with no fields or behaviour.
 */
package com.talvetor.talriro.consult.base;

public class ConsultDoctorEntity {
}
