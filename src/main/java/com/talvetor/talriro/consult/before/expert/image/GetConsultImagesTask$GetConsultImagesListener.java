/*
 * Callbacks from GetConsultImagesTask: either the loaded images entity or the failure's exception.
 */
package com.talvetor.talriro.consult.before.expert.image;

public abstract interface GetConsultImagesTask$GetConsultImagesListener
{
  public abstract void onImagesFailed(Exception ex);

  public abstract void onImagesLoaded(ConsultImagesEntity imagesEntity);
}
