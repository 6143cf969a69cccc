/*
 * Lists symptoms and opens DiagnoseChooseActivity for the tapped one. The symptom list, hospital
 * id and sex come from the arguments set by newInstance, or from saved state after recreation, and
 * onSaveInstanceState writes them back under the same keys. The screen is started for a result, so
 * the host activity's onActivityResult can close it on RESULT_OK.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.dot.DotManager;

import java.util.ArrayList;

public class SymptomListFragment extends TempListFragment implements AdapterView.OnItemClickListener {

    private ArrayList<SymptomEntity> symptoms;
    private String hospitalId;
    private SymptomListAdapter adapter;
    private int sex;

    public static SymptomListFragment newInstance(ArrayList<SymptomEntity> items,
                                                  String hospitalId,int sex){
        SymptomListFragment f = new SymptomListFragment();

        Bundle args = new Bundle();
        args.putString("hospitalId",hospitalId);
        // The list is stored under a key equal to the class name; onViewCreated and
        // onSaveInstanceState use the same key.
        args.putSerializable("SymptomListFragment",items);
        args.putInt("sex",sex);

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.symptom_list_fragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        symptoms = (ArrayList<SymptomEntity>)getArguments().getSerializable("SymptomListFragment");
        hospitalId = getArguments().getString("hospitalId");
        sex = getArguments().getInt("sex", 0);

        // Saved values replace the arguments after recreation.
        if(savedInstanceState != null){
            symptoms = (ArrayList<SymptomEntity>)savedInstanceState.get("SymptomListFragment");
            hospitalId = savedInstanceState.getString("hospitalId");
            sex = savedInstanceState.getInt("sex",0);
        }

        adapter = new SymptomListAdapter(getActivity(),symptoms);

        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("SymptomListFragment", symptoms);
        outState.putString("hospitalId",hospitalId);
        outState.putInt("sex",sex);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only the first five rows are tracked: row 0 sends event zc_bz1 and row 4 sends zc_bz5.
        if(position < 5){
            DotManager.getInstance().trackStatEvent(this
                    ,getActivity(),DiagnoseChooseActivity.class
                    ,"zc_bz" + (position + 1),"1","107");
        }

        // The item is taken from the adapter view rather than from symptoms directly.
        SymptomEntity item = (SymptomEntity)adapterView.getItemAtPosition(position);

        startActivityForResult(DiagnoseChooseActivity.createIntent(getActivity(),hospitalId,item,sex),1);
    }
}
