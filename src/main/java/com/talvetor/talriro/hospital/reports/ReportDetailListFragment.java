/*
 * Shows a report's detail entries in a list through ReportDetailListAdapter. newInstance hands the
 * list in directly. When state is restored, onViewCreated uses the copy saved by
 * onSaveInstanceState instead, because a fragment recreated through the empty constructor would
 * otherwise have no list.
 */
package com.talvetor.talriro.hospital.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.common.base.TempListFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailListFragment extends TempListFragment implements android.widget.AdapterView.OnItemClickListener
{

    private ReportDetailListAdapter listAdapter;
    private ArrayList<ReportDetailEntity> reports;

    public ReportDetailListFragment()
    {
    }

	public static ReportDetailListFragment newInstance(List<ReportDetailEntity> list)
    {
        ReportDetailListFragment reportdetaillistfragment = new ReportDetailListFragment();
        // The caller's list must be an ArrayList; any other List type fails at this cast with a
        // ClassCastException.
        reportdetaillistfragment.reports = (ArrayList)list;
        return reportdetaillistfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(0x7f0302d5, null);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The key matches the one onSaveInstanceState writes, so a restored fragment gets back the
        // list it held before.
        if(bundle != null)
            reports = (ArrayList)bundle.get("ReportDetailListFragment");
        listAdapter = new ReportDetailListAdapter(getActivity(), reports);
        setListAdapter(listAdapter);
    }

    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("ReportDetailListFragment", reports);
    }
}
