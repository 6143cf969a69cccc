/*
 * Builds a full doctor page in the background. It loads the home page from the stub, then fetches
 * comments, share info, notifications and articles one by one into the same entity. Only the home
 * page request is required: if it throws, the task fails and the listener's onFailure runs. Each
 * later request has its own try, so one failing leaves its field empty or null while the rest
 * still load. The result reaches the optional listener after the base class success handling.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class GetDoctorDetailTask extends
        ProgressRoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;

    private final String doctorId;
    private GetDoctorDetailTask$GetDoctorDetailListener listener;

    public GetDoctorDetailTask(Activity activity, String doctorId, GetDoctorDetailTask$GetDoctorDetailListener listener) {
        super(activity);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadDoctorDetail();
    }

    public DoctorHomePageEntity loadDoctorDetail() throws OperationFailedException, IOException, JSONException {
        DoctorHomePageEntity doctor = mStub.getDoctorHomePage(doctorId);


        try {
            // Comments are looked up with the id read from the loaded page, not with the
            // constructor's doctorId.
            CommentListEntity<Comment> comments = mStub.getCommentsByFilter(doctor.getDoctorId(), null, -1, "", 5, 1);


            doctor.setComments(comments.getComments());
            // the count the page shows beside its comments (pageType holds it)
            doctor.setPageType(comments.getRecordCount());
            doctor.setFeature(comments.getFeature());
            doctor.setCommentTypes(comments.getCommentTypes());
            doctor.setCommentDiseases(comments.getCommentDiseases());

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the comment list becomes empty rather than null. The count, feature,
            // types and diseases keep whatever they held, and setters that ran before the failure
            // keep their new values.
            doctor.setComments(new ArrayList<Comment>());
        }
        // Set to 0 unconditionally, whatever the page request returned.
        doctor.setHaoYuanStatus(0);

        try {
            // Share info, notifications and articles each fall back to null on failure, so
            // listeners must accept null for these three.
            doctor.setShare(mStub.getShareInfo(doctorId));
        } catch (Exception e) {
            e.printStackTrace();
            doctor.setShare(null);
        }

        try {
            doctor.setNotifications(mStub.getDoctorNotifications(1, 1, doctorId).getComments());
        } catch (Exception e) {
            e.printStackTrace();
            doctor.setNotifications(null);
        }


        try {
            doctor.setArticles(mStub.getDoctorArticles(1, 3, doctorId).getComments());
        } catch (Exception e) {
            e.printStackTrace();
            doctor.setArticles(null);
        }
        return doctor;
    }


    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) result);
    }

    protected void notifySuccess(DoctorHomePageEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onFailure();
        }
    }


}
