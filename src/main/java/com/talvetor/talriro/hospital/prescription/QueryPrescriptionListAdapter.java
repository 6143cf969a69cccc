/*
 * Adapter for the outer list, with one row per patient group. Each row shows the patient name and
 * a NoScrollListView of that group's recipes, backed by PrescriptionListAdapter. A listener bound
 * to the row position lets a click in a nested list map back to its group.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.List;

public class QueryPrescriptionListAdapter extends BaseAdapter
{

  Context context;
  List<PrescriptionEntity> prescriptions;
  String hospitalId;

  public QueryPrescriptionListAdapter(Context context, String hospitalId)
  {
    this.context = context;
    this.hospitalId = hospitalId;
  }

  public void setPrescriptions(List<PrescriptionEntity> prescriptions) {
    this.prescriptions = prescriptions;
  }

  public int getCount()
  {
    // A null list counts as zero rows, so nothing shows before the first setPrescriptions.
    return this.prescriptions == null ? 0 : this.prescriptions.size();
  }

  public Object getItem(int position)
  {
    return this.prescriptions.get(position);
  }

  public long getItemId(int position)
  {
    // The position serves as the id.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    LayoutInflater from = LayoutInflater.from(this.context);
    // A new row is inflated on each call.
    View item = from.inflate(2130903733, null);

    TextView patientname = (TextView)item.findViewById(2131624757);
    patientname.setText(this.prescriptions.get(position).getPatientName());
    NoScrollListView listView = (NoScrollListView)item.findViewById(2131627105);
    listView.setAdapter(new PrescriptionListAdapter(this.prescriptions.get(position).getRecipes(), this.context));
    // Binding the row position lets clicks in the nested list find their group.
    listView.setOnItemClickListener(new QueryPrescriptionListAdapter$1(this, position));

    return item;
  }
}
