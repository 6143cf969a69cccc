/*
 * Two-column picker: the left list shows the hospital's body parts and the right list shows the
 * symptoms of the selected part, both fetched through mStub. The overridden hooks of
 * DoubleListFragment supply the data (loadLeftItems, loadRightItems) and the row views
 * (getLeftView, getRightView). Picking a symptom opens DiagnoseChooseActivity. hospitalId and sex
 * are read from the arguments bundle in onViewCreated. setSex writes a new sex back into that
 * bundle, so a rebuilt view keeps it.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class SelfDiagnoseDoubleListFragment extends DoubleListFragment<BodyPart, SymptomEntity> {

    private String hospitalId;
    private int sex;
    /**
     * Left-row icons are chosen by row position, not by part id, so they line up with the parts
     * only if getBodyParts returns them in this order; there are 13 entries.
     */
    private int[] iconResIds = {R.drawable.self_diagnose_cranial,
            R.drawable.self_diagnose_neck, R.drawable.self_diagnose_lchest,
            R.drawable.self_diagnose_rchest, R.drawable.self_diagnose_lstomach,
            R.drawable.self_diagnose_rstomach, R.drawable.self_diagnose_pelvis,
            R.drawable.self_diagnose_larm, R.drawable.self_diagnose_rarm,
            R.drawable.self_diagnose_lleg, R.drawable.self_diagnose_leye,
            R.drawable.self_diagnose_reye, R.drawable.self_diagnose_nose};

    /**
     * Keys carry the class name as a prefix; onViewCreated and setSex use the same keys.
     */
    public static SelfDiagnoseDoubleListFragment newInstance(String hospitalId,
                                                             int sex){
        SelfDiagnoseDoubleListFragment f = new SelfDiagnoseDoubleListFragment();

        Bundle args = new Bundle();
        args.putString("SelfDiagnoseDoubleListFragment.hospitalId",hospitalId);
        args.putInt("SelfDiagnoseDoubleListFragment.sex",sex);

        f.setArguments(args);

        return f;
    }

    /** Selects the body part at the given row of the left list. */
    public void setSelectedIndex(int index) {
        selectItem((BodyPart) leftAdapter.getItem(index));
    }

    /**
     * The arguments are updated too, so onViewCreated reads the new sex if the view is rebuilt;
     * reload then fetches again with it.
     */
    public void setSex(int sex){
        this.sex = sex;
        if (getArguments() != null) {
            getArguments().putInt("SelfDiagnoseDoubleListFragment.sex", sex);
        }
        reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hospitalId = getArguments().getString("SelfDiagnoseDoubleListFragment.hospitalId");
        sex = getArguments().getInt("SelfDiagnoseDoubleListFragment.sex");
    }

    @Override
    public boolean isSameItem(BodyPart object, BodyPart item) {
        if(object != null && item != null && object.id
                .equals(item.id)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public ArrayList<BodyPart> loadLeftItems() throws OperationFailedException, IOException, JSONException {//症状大类
        ArrayList<BodyPart> parts = mStub.getBodyParts(hospitalId);

        return parts;
    }

    @Override
    public View getLeftView(int position, View convertView, ViewGroup viewGroup, boolean isSelected, ArrayList items) {
        ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder tag only when no recycled row is
        // given; otherwise the cached holder is reused.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.self_diagnose_double_list_left_layout,null);
            holder = new ViewHolder(this);
            holder.indicator = (ImageView)convertView.findViewById(R.id.indicator);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        BodyPart part = (BodyPart)items.get(position);
        // The selected row shows its indicator and the "on" background; other rows hide the
        // indicator but keep its space (INVISIBLE).
        if(isSelected){
            holder.indicator.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(resources.getColor(R.color.self_diagnose_left_item_on));
        }else{
            holder.indicator.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(resources.getColor(R.color.self_diagnose_left_item));
        }
        holder.name.setText(part.name);
        // Example: position 12 gets the nose icon, while position 13 or more gets resource 0,
        // which clears any icon left on a recycled row.
        if(position < iconResIds.length){
            holder.icon.setImageResource(iconResIds[position]);
        }else{
            holder.icon.setImageResource(0);
        }

        return convertView;
    }

    @Override
    public ArrayList<SymptomEntity> loadRightItems(BodyPart item) {//症状具体标签
        // Uses the current sex, so after setSex the same part can return a different symptom list.
        return mStub.getSymptoms(hospitalId,item.id,sex);
    }

    @Override
    public View getRightView(int position, View convertView, ViewGroup viewGroup, ArrayList items) {
        RightViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.self_diagnose_double_list_right_layout,null);
            holder = new RightViewHolder(this);
            holder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (RightViewHolder)convertView.getTag();
        }
        SymptomEntity item = (SymptomEntity)items.get(position);

        holder.text.setText(item.name);

        return  convertView;
    }

    @Override
    public void onRightItemSelected(SymptomEntity item) {
        // Passes the same hospital and sex on, so the next screen queries in the same context.
        startActivity(DiagnoseChooseActivity.createIntent(getActivity(), hospitalId, item, sex));
    }
}
