package com.talvetor.talriro.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class HomeActivity$DownloadWelcomeImgTask extends ProgressRoboAsyncTask<List<String>> {
  final HomeActivity activity;

  public HomeActivity$DownloadWelcomeImgTask(final HomeActivity context,
      Activity activity, boolean showProgress, boolean showMessage) {
    super(activity, showProgress, showMessage);
    this.activity = context;
  }

  @Override
  public List<String> call() throws OperationFailedException, IOException, JSONException {
    return fetchWelcomeImages();
  }

  public List<String> fetchWelcomeImages() throws OperationFailedException, IOException,
      JSONException {
    int screenLevel = activity.getScreenLevel();
    List<String> imageUrls = activity.mStub.getStartPageImages(screenLevel);
    String url = imageUrls.isEmpty() ? "" : imageUrls.get(0);
    if (!StringUtils.isEmpty(url) && !activity.imageDownloader.isCached(url)) {
      activity.imageDownloader.download(url);
    }
    return imageUrls;
  }

  @Override
  protected void onSuccess(List<String> imageUrls) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    saveWelcomeUrls(imageUrls);
  }

  protected void saveWelcomeUrls(List<String> imageUrls) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    super.onSuccess(imageUrls);
    SharedPreferences welcomePrefs = activity.getSharedPreferences("welcome_bg_url", Context.MODE_PRIVATE);
    String cacheUrl = welcomePrefs.getString("url", "");
    String h5Url = welcomePrefs.getString("h5url", "");
    if (imageUrls.size() == 2) {
      if (!imageUrls.get(0).equals(cacheUrl)) {
        welcomePrefs.edit().putString("url", imageUrls.get(0)).commit();
      }
      if (!imageUrls.get(1).equals(h5Url)) {
        welcomePrefs.edit().putString("h5url", imageUrls.get(1)).commit();
      }
    }
  }
}
