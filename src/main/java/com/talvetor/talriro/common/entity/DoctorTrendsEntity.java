/*
 * Adds only a version id to DoctorPublishEntity and inherits its publish item list.
 */
package com.talvetor.talriro.common.entity;

public class DoctorTrendsEntity extends DoctorPublishEntity {

  private static final long serialVersionUID = 8491387695526870111L;
}
