/*
 * Upload task for the order screen: once every selected image is uploaded, the comma-joined URLs
 * are stored on the activity and the order is submitted, so submission waits for the uploads.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;

import java.util.List;

class PlaceAnOrderActivity$1 extends UpLoadFileCommonTask
{

    final PlaceAnOrderActivity owner;

    PlaceAnOrderActivity$1(PlaceAnOrderActivity placeanorderactivity, Activity activity,
            List imagePaths, String uploadPath)
    {
        super(activity, imagePaths, uploadPath);
        owner = placeanorderactivity;
    }

    @Override
    public void onImagesUploaded(String urls)
    {
        owner.diagnosisImageUrls = urls;
        owner.submitOrder();
    }
}
