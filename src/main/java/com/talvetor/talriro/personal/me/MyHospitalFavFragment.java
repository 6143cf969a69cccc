/*
 * Lists the hospitals the user follows and reloads them on every resume. load fetches the
 * hospitals on a background task and sets a new adapter over the result. A tap opens the hospital
 * home screen. A long press asks for confirmation; unfollow then calls the server and reloads the
 * list when the call succeeds.
 */
package com.talvetor.talriro.personal.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.hospital.home.HospitalHomeActivity;

import java.util.ArrayList;

import roboguice.RoboGuice;
import roboguice.util.RoboAsyncTask;

/**
 * My followed hospitals: a tap opens the hospital, a long press unfollows it.
 */
public class MyHospitalFavFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    @Inject
    ITalriroServerStub mStub;
    private ListView listView;
    /**
     * The list starts empty, so a tap before the first load finds no rows. Each load replaces the
     * whole list rather than changing it in place.
     */
    private ArrayList<HospitalEntity> hospitals = new ArrayList<HospitalEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mStub is filled only here, so load and unfollow depend on the view having been created
        // first. onResume always comes after onCreateView, which keeps that order.
        RoboGuice.getInjector(getActivity()).injectMembers(this);
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    void load() {
        new RoboAsyncTask<ArrayList<HospitalEntity>>(getActivity()) {
            @Override
            public ArrayList<HospitalEntity> call() throws Exception {
                // Wrapping the result in a new ArrayList gives this fragment its own list,
                // separate from the object the server call returned.
                return new ArrayList<HospitalEntity>(mStub.getHospitals(100, 1).getList());
            }

            @Override
            protected void onSuccess(ArrayList<HospitalEntity> result) {
                // A result that arrives after the fragment has left its activity is dropped, since
                // the adapter needs a Context.
                if (getActivity() == null) return;
                hospitals = result;
                // Each load sets a new adapter over the new list instead of notifying the old
                // adapter.
                listView.setAdapter(new MyHospitalFavListAdapter(getActivity(), hospitals));
            }

            @Override
            protected void onException(Exception e) {
                if (getActivity() != null) ToastUtils.showTopToast(getActivity(), "获取关注医院失败");
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospitalHomeActivity.start(getActivity(), hospitals.get(position).getAddress());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(getActivity()).setMessage("取消关注该医院？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the index captured at the long press, but it is looked up
                        // again when the user confirms, in whatever list is current by then.
                        unfollow(hospitals.get(position).getAddress());
                    }
                }).setNegativeButton("取消", null).show();
        // Returning true consumes the long press, so the normal click does not also fire.
        return true;
    }

    void unfollow(final String hospitalId) {
        new RoboAsyncTask<Void>(getActivity()) {
            @Override
            public Void call() throws Exception {
                mStub.cancelHospitalFavorite(hospitalId);
                return null;
            }

            @Override
            protected void onSuccess(Void v) {
                // After a successful unfollow, the list is reloaded from the server rather than
                // the row being removed locally.
                load();
            }

            @Override
            protected void onException(Exception e) {
                if (getActivity() != null) ToastUtils.showTopToast(getActivity(), e.getMessage());
            }
        }.execute();
    }
}
