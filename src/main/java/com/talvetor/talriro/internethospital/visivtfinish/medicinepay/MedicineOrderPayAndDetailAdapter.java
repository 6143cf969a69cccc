/*
 * Renders each prescribed drug as one list row with its name, quantity, unit price and amount.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.util.List;

public class MedicineOrderPayAndDetailAdapter extends
        BaseItemListAdapter<ChuFangMedicineEntity> {

    public MedicineOrderPayAndDetailAdapter(Activity activity,
                                            List<ChuFangMedicineEntity> list) {
        super(activity, list);
    }

    /**
     * Caches the four text views of one row, looked up once per inflated view.
     */
    class ViewHolder {
        TextView nameText;

        TextView countText;

        TextView priceText;

        TextView amountText;
    }

    /**
     * A single field overwritten on every getView call and only used within that call.
     */
    MedicineOrderPayAndDetailAdapter.ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated, its views are looked up and the holder is stored in the tag; a
        // recycled row takes its holder back from the tag.
        if (view == null) {
            viewHolder = new MedicineOrderPayAndDetailAdapter.ViewHolder();
            view = inflater.inflate(R.layout.medicine_and_count_item, null);
            bindViews(view, viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MedicineOrderPayAndDetailAdapter.ViewHolder) view
                    .getTag();
        }
        ChuFangMedicineEntity item = items.get(position);
        bindItem(item, viewHolder);
        return view;
    }

    private void bindViews(View view, MedicineOrderPayAndDetailAdapter.ViewHolder holder) {
        holder.nameText = (TextView) view.findViewById(R.id.medicine_name);
        holder.countText = (TextView) view.findViewById(R.id.count_text);
        holder.priceText = (TextView) view.findViewById(R.id.price_text);
        holder.amountText = (TextView) view.findViewById(R.id.amount_text);
    }

    private void bindItem(ChuFangMedicineEntity item, MedicineOrderPayAndDetailAdapter.ViewHolder holder) {
        holder.nameText.setText(item.name);
        // The quantity gets a leading "×", so a number of 3 shows as "×3".
        holder.countText.setText("×" + item.number);
        // Price and fee both pass through FormatUtils.formatPercent before being put into their
        // format strings.
        holder.priceText.setText(context.getResources().getString(
                R.string.medicine_cart_fee,
                FormatUtils.formatPercent(item.price)));
        holder.amountText.setText(context.getResources().getString(
                R.string.medicine_amount, FormatUtils.formatPercent(item.fee)));
    }
}
