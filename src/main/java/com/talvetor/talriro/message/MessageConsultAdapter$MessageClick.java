/*
 * Click listener for one alert row that opens the screen matching the alert's consult type. Each
 * case picks the screen and the id it needs: the alert id, consult id, order id or doctor. For
 * online consult types 11 to 14 it also fills in a missing department in the background, then
 * saves the alert and refreshes the adapter so the row redraws with the new data.
 */
package com.talvetor.talriro.message;

import android.text.TextUtils;
import android.view.View;

import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.dao.ConsultAlert;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineHomeActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.internethospital.consulting.GetOnlineConsultingDetailBGTask;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;

class MessageConsultAdapter$MessageClick implements View.OnClickListener {
    final MessageConsultAdapter adapter;
    ConsultAlert alert;
    
    public MessageConsultAdapter$MessageClick(MessageConsultAdapter adapter, ConsultAlert alert)
    {
        this.adapter = adapter;
        this.alert = alert;
    }

    /**
     * A type that no case handles, such as 4, does nothing on click.
     */
    @Override
    public void onClick(View v) {
        switch (alert.get_consultType()) {
            case 2:
                adapter.activity.startActivity(DoctorVideoApplyActivity.createIntent(
                        adapter.activity, alert.get_alertId()));
                break;
            // Types 1, 5, 8 and 9 all open the consulting list keyed by consult id.
            case 1:
                adapter.activity.startActivity(ExpertConsultingListActivity
                        .newIntent(adapter.activity, alert.get_consultId()));
                break;
            case 5:
                adapter.activity.startActivity(ExpertConsultingListActivity
                        .newIntent(adapter.activity, alert.get_consultId()));
                break;
            case 8:
                adapter.activity.startActivity(ExpertConsultingListActivity
                        .newIntent(adapter.activity, alert.get_consultId()));
                break;
            // Types 6 and 7 open the phone order detail keyed by order id.
            case 6:
                adapter.activity.startActivity(PhoneConsultOrderDetailActivity.createIntent(
                        adapter.activity, alert.get_orderId()));
                break;
            case 7:
                adapter.activity.startActivity(PhoneConsultOrderDetailActivity.createIntent(
                        adapter.activity, alert.get_orderId()));
                break;
            case 9:
                adapter.activity.startActivity(ExpertConsultingListActivity
                        .newIntent(adapter.activity, alert.get_consultId()));
                break;
            // Types 0 and 3 open the video order detail keyed by order id.
            case 0:
                adapter.activity.startActivity(VideoOrderDetailActivity.createIntent(
                        adapter.activity, alert.get_orderId()));
                break;
            case 3:
                adapter.activity.startActivity(VideoOrderDetailActivity.createIntent(
                        adapter.activity, alert.get_orderId()));
                break;
            case 10:
                adapter.activity.startActivity(DoctorOnlineHomeActivity
                        .createIntentById(adapter.activity, alert.get_doctor()));
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                // The consult id is stored as a string and parsed here; a value that is not a
                // decimal long throws NumberFormatException before any screen opens.
                long consultId = Long.parseLong(alert.get_consultId());
                adapter.activity.startActivity(OnlineConsultingActivity
                        .createIntent(adapter.activity, consultId));
                // The detail is fetched only while the department is empty, so once a fetch has
                // saved it, later clicks skip the request.
                if (TextUtils.isEmpty(alert.get_depertment())) {
                    new GetOnlineConsultingDetailBGTask(adapter.activity,
                            consultId, new GetOnlineConsultingDetailBGTask.GetOnlineConsultingDetailBGListener() {

                        @Override
                        public void onSuccess(OnlineConsultingDetailEntity entity) {
                            // If saving throws, the fetched values stay on the alert but the
                            // adapter is not refreshed.
                            try {
                                // The alert is the same object held in the adapter's list, so
                                // setting fields here changes what getView shows.
                                // notifyDataSetChanged also resets every loaded flag.
                                alert.set_headImageUrl(entity.doctorPhoto);
                                alert.set_depertment(entity.content);
                                StorageManager.getInstance(adapter.activity).saveConsultAlert(alert);
                                adapter.notifyDataSetChanged();
                            } catch(Exception  e) {

                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    }).execute();
                }

                break;
        }
    }
}
