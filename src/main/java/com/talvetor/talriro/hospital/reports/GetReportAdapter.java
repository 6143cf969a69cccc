/*
 * Shows report groups as rows, each with a name label and a nested NoScrollListView whose
 * GetReportItemAdapter lists that group's ReportEntity items. Tapping a nested item opens
 * ReportDetailActivity for it, using the hospital id captured at construction. The list arrives
 * later through setReports, which callers follow with notifyDataSetChanged.
 */
package com.talvetor.talriro.hospital.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.List;

public class GetReportAdapter extends BaseAdapter {

    Context context;

    /**
     * Null until setReports is called; getCount reports zero in that state, so the list shows no
     * rows.
     */
    List<ReportInfoEntity> reports;
    String hospitalId;

    public GetReportAdapter(Context context, String hospitalId) {
        this.context = context;
        this.hospitalId = hospitalId;
    }

    /**
     * Only swaps the reference; the view refreshes when the caller calls notifyDataSetChanged.
     */
    public void setReports(List<ReportInfoEntity> reports) {
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports == null ? 0 : reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row and a new nested adapter are created on every call, so no state carries over
        // from a recycled view.
        view = LayoutInflater.from(context).inflate(R.layout.item_report_list, null);
        TextView name = (TextView) view.findViewById(R.id.department_name);
        name.setText(reports.get(position).patientName);
        NoScrollListView itemList = (NoScrollListView) view.findViewById(R.id.report_item_list);
        GetReportItemAdapter adapter = new GetReportItemAdapter(context, reports.get(position).reports);
        itemList.setAdapter(adapter);
        // The outer position is final and captured here, while pos indexes that group's own
        // reports list. For group 2, item 0 the report opened is reports.get(2).reports.get(0).
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                ReportEntity reportEntity = reports.get(position).reports.get(pos);
                context.startActivity(ReportDetailActivity.createIntent(hospitalId, reportEntity.reportId,
                        reportEntity.reportType, context));
            }
        });
        return view;
    }
}
