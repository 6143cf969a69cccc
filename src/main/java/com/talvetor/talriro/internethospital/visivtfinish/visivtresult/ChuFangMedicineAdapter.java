/*
 * Renders each prescribed drug as one list row showing its name, a quantity-and-specification line
 * and its usage text. getView inflates a row only when no recycled view is passed in. It caches
 * the row's three text views in a ViewHolder stored as the view's tag, then fills them from the
 * item at that position. The items list and the inflater come from BaseItemListAdapter.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class ChuFangMedicineAdapter extends BaseItemListAdapter<ChuFangMedicineEntity> {
   public ChuFangMedicineAdapter(Activity context,
         List<ChuFangMedicineEntity> items) {
      super(context, items);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
         holder = new ViewHolder(this);
         convertView = inflater.inflate(R.layout.visivt_chufang_medicine_cell,
               null);

         // View lookups run once per inflated row, and recycled rows get their holder back from
         // the tag, so the tag has to be set before the view is returned.
         bindViews(convertView, holder);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      bindData(items.get(position), holder);
      return convertView;
   }

   private void bindViews(View convertView, ViewHolder holder) {
      holder.nameText = (TextView) convertView
            .findViewById(R.id.visivt_chufang_name_text);
      holder.countText = (TextView) convertView
            .findViewById(R.id.visivt_chufang_count_text);
      holder.usageText = (TextView) convertView
            .findViewById(R.id.visivt_chufang_usage_text);
   }

   private void bindData(ChuFangMedicineEntity item, ViewHolder holder) {
      holder.nameText.setText(item.name);
      // For number "2" and specifications "10mg" the text reads ×2(10mg); empty fields from the
      // entity still leave the × and the brackets.
      holder.countText.setText("×" + item.number + "(" + item.specifications
            + ")");
      holder.usageText.setText(item.usage);
   }

   static class ViewHolder {
      final ChuFangMedicineAdapter adapter;
      TextView nameText;
      TextView countText;
      TextView usageText;

      ViewHolder(ChuFangMedicineAdapter adapter) {
         this.adapter = adapter;
      }
   }
}
