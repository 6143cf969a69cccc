/*
 * Receives the result of QRCodeDoctorDetailTask: either the loaded doctor entity or the exception,
 * each paired with the scanned URL as source.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

public abstract interface QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener
{
  public abstract void onDoctorDetail(DoctorHomePageEntity entity, String source);

  public abstract void onDoctorDetailError(Exception e, String source);
}
