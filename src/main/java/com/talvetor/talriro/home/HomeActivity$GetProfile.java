package com.talvetor.talriro.home;

import android.content.pm.PackageManager;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

class HomeActivity$GetProfile extends ProgressRoboAsyncTask<PersonalInfo> {
  HomeActivity activity;

  protected HomeActivity$GetProfile(final HomeActivity a) {
    super(a, false);
    this.activity = a;
  }

  @Override
  public PersonalInfo call() throws OperationFailedException, IOException, JSONException {
    return fetchProfile();
  }

  public PersonalInfo fetchProfile() throws OperationFailedException, IOException, JSONException {
    return activity.mStub.getPersonalInfo(true);
  }

  @Override
  protected void onSuccess(PersonalInfo personalInfo) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    savePersonalInfo(personalInfo);
  }

  protected void savePersonalInfo(PersonalInfo personalInfo) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    super.onSuccess(personalInfo);
    ((TalriroApplication) activity.getApplication()).updateUserInfo(personalInfo);
  }
}
