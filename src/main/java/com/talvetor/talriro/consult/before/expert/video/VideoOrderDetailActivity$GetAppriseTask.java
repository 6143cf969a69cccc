/*
 * Loads the consultation's comment in the background and shows it on the order screen.
 * RoboAsyncTask runs call() off the UI thread, which asks the activity's injected server stub for
 * comment info using the activity's orderId and the doctor and patient ids from its orderDetail.
 * onSuccess then runs on the UI thread and fills the activity's two rating bars, comment text and
 * comment time. The activity starts this task from updateStateView for status 3.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VideoOrderDetailActivity$GetAppriseTask extends RoboAsyncTask<CommentInfo>
{
  final VideoOrderDetailActivity activity;

  protected VideoOrderDetailActivity$GetAppriseTask(VideoOrderDetailActivity activity)
  {
    super(activity);
    this.activity = activity;
  }

  @Override
  public CommentInfo call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchAppraise();
  }

  @Override
  protected void onSuccess(CommentInfo commentInfo)
    throws Exception {
    showAppraise(commentInfo);
  }

  public CommentInfo fetchAppraise()
    throws OperationFailedException, IOException, JSONException
  {
    // orderDetail must already be non-null here; the activity only reaches status 3 from
    // bindOrderDetail, which runs after orderDetail is assigned. The 6 is the same value the
    // activity passes when it opens the comment-add screen.
    return this.activity.mStub.getVideoCommentInfo(this.activity.orderId, this.activity.orderDetail.getDoctorId(), this.activity.orderDetail.getPatientUserId(), 6);
  }

  protected void showAppraise(CommentInfo commentInfo)
    throws Exception {
    // The base onSuccess runs first, before any view is written, so the task keeps its default
    // success behaviour.
    super.onSuccess(commentInfo);
    this.activity.ratingOne.setRating(commentInfo.getDoctorAttitude());
    this.activity.ratingTwo.setRating(commentInfo.getTreatmentEffect());
    this.activity.commentText.setText(commentInfo.getContent());
    this.activity.commentDateText.setText(commentInfo.getCommentTime());
  }
}
