/*
 * Shows the diseases under one selected department or group. loadChildDiseases starts
 * GetChildDiseaseListTask, which replaces entities and the list adapter once the data arrives.
 * Tapping a row looks up the entity at the same position and opens DiseaseHomeActivity. The list
 * starts empty and has no adapter until the first load succeeds.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DetailEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class SecondSortFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    @InjectView(R.id.sort_list)
    public ListView listView;
    @Inject
    ITalriroServerStub mStub;

    public ArrayAdapter<String> adapter;
    /**
     * Row positions index into this list, so it and the adapter must always be replaced together.
     */
    public ArrayList<DetailEntity> entities = new ArrayList<DetailEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.disease_second_sort_fragment,
                container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        DetailEntity entity = entities.get(position);
        // getTitle fills the argument slot that SearchDiseaseActivity fills with a disease id, and
        // getContent fills the name slot; the rows also display getContent.
        startActivity(DiseaseHomeActivity.newIntent(getActivity(), entity.getTitle(), entity.getContent()));
    }

    /**
     * 请求疾病子列表数据
     *
     * @param deptId 科室疾病子列表
     */
    public void loadChildDiseases(String deptId, int showType) {
        // Each call starts a new task and earlier ones are not cancelled, so whichever task
        // finishes last sets the list.
        new SecondSortFragment$GetChildDiseaseListTask(this, getActivity(), deptId, showType).execute();
    }

    final List<String> namesOf(ArrayList<DetailEntity> disease) {
        List<String> names = new ArrayList<String>();
        for (DetailEntity entity : disease) {
            // Row text is each entity's content, in the same order as entities.
            names.add(entity.getContent());
        }
        return names;
    }

}
