/*
 * Background check of whether the current user may start an image consultation with the shown
 * doctor. call runs queryConsultLimit through the activity's mStub, and onSuccess passes the
 * Integer to handleLimitResult. That method either opens SubmitExpertConsultActivity or shows a
 * top toast. The new screen gets the doctor id, name and photo, the price and consult type, and
 * the old consult id, all read from the activity. The task reads the activity's package-visible
 * fields doctorEntity, consultEntity, oldConsultId and mStub directly, so those must be set before
 * execute.
 */
package com.talvetor.talriro.doctor.apply.image;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;

import java.io.IOException;

import org.json.JSONException;

class DoctorImageHomeActivity$CheckConsultLimit extends ProgressRoboAsyncTask {
   private final DoctorImageHomeActivity activity;

   public DoctorImageHomeActivity$CheckConsultLimit(DoctorImageHomeActivity activity) {
      super(activity, false, true);
      this.activity = activity;
   }

   @Override
   public Object call() throws OperationFailedException, IOException, JSONException {
      return this.queryConsultLimit();
   }

   public Integer queryConsultLimit() throws OperationFailedException, IOException, JSONException {
      // The doctor user id and doctor id come from doctorEntity; the "1" and 0 arguments are the
      // same on every call.
      return this.activity.mStub.checkConsultLimit(this.activity.doctorEntity.getDoctorUserId(), this.activity.doctorEntity.getDoctorId(), "1", 0);
   }

   /**
    * Only a limit of exactly 0 lets the consult go ahead; any other value, for example 1, is
    * tracked with "2" and only shows the toast. A null result throws when intValue is called on
    * it.
    */
   protected void handleLimitResult(Integer limit) throws PackageManager.NameNotFoundException, OperationFailedException {
      // The base success handling runs first, before either branch starts an activity or shows a
      // toast.
      super.onSuccess(limit);
      if(limit.intValue() == 0) {
         DotManager.getInstance().trackClick(this.activity, this.activity, SubmitExpertConsultActivity.class, "ystwzx_zxys", "1", "208");
         this.activity.startActivity(SubmitExpertConsultActivity.createIntent(this.activity, this.activity.doctorEntity.getDoctorId(), this.activity.doctorEntity.getDoctorName(), this.activity.doctorEntity.getDoctorPhoto(), this.activity.consultEntity.getPrice(), this.activity.consultEntity.getConsultType(), this.activity.oldConsultId));
      } else {
         DotManager.getInstance().trackClick(this.activity, this.activity, null, "ystwzx_zxys", "2", "208");
         ToastUtils.showTopToast(this.activity, "您暂不能咨询该医生");
      }

   }

   @Override
   protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
      this.handleLimitResult((Integer)result);
   }
}
