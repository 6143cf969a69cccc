/*
 * Toggles whether a doctor is a favorite, then reloads that doctor's home page and passes it to an
 * optional listener. The current state is read from the entity given to the constructor, but every
 * server call uses the separate doctorId string, so both must name the same doctor. Only success
 * reaches the listener; failures stop at the base class handling.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class DoctorFavTask extends ProgressRoboAsyncTask{
    @Inject private ITalriroServerStub mStub; 
    
    private DoctorHomePageEntity doctor;
    private String doctorId;
    private DoctorFavTask$DoctorFavListener listener;
    
    public DoctorFavTask(Activity activity, DoctorHomePageEntity doctor, String doctorId, DoctorFavTask$DoctorFavListener lis) {
        super(activity);
        this.doctor = doctor;
        this.doctorId = doctorId;
        this.listener = lis;
    }

    @Override
    public Object call() throws OperationFailedException,IOException, JSONException{
        return toggleFavorite();
    }
    
    public DoctorHomePageEntity toggleFavorite()throws OperationFailedException,IOException, JSONException{
        // A nonzero follow flag means the doctor is already a favorite, so the favorite is
        // cancelled; zero means it is added. The entity passed in is never updated here. The page
        // fetched below is the one that carries the new state, and it is what the listener
        // receives.
        if(doctor.getFollowDoctor() != 0){
            removeFav();
        }else{
            addFav();
        }

        return mStub.getDoctorHomePage(doctorId);
    }

    private void addFav() throws OperationFailedException, IOException, JSONException {

        mStub.addDoctorFavorite(doctorId);
    }

    private void removeFav() throws OperationFailedException, IOException, JSONException {
        mStub.cancelDoctorFavorite(doctorId);
    }
    
    @Override
    protected void onSuccess(Object  result) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) result);
    }
    
    protected void notifySuccess(DoctorHomePageEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
          if(listener != null) {
              listener.onSuccess2(result);
          }
    }

}
