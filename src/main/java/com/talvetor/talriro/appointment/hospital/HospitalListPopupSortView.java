/*
 * Builds the sort popup from an inflated layout holding a radio group of three sort buttons and a
 * top area that asks for dismissal. currentSort holds the active key ("haoyuan", "order" or
 * "comment") and is shared with the group's change listener, which updates it and notifies the
 * item-change listener. setCurrentSort lets the owner bring the buttons in line with a key it
 * already uses. The constructor inflates and wires everything, so the button fields are set before
 * setCurrentSort can run.
 */
package com.talvetor.talriro.appointment.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;

public class HospitalListPopupSortView extends LinearLayout {

   // 排序方式
   String currentSort = "haoyuan";
   // 排序的单选按钮组
   private RadioButton haoyuanButton;
   private RadioButton commentButton;
   private RadioButton orderButton;
   private RadioGroup radioGroup;
   /**
    * Null until setItemChangeListener is called; while null, sort picks are neither reported nor
    * stored in currentSort.
    */
   HospitalListPopupSortView$IItemChangeListener changeListener;

   public HospitalListPopupSortView(Context context) {
      super(context);
      this.initView();
   }

   public void setItemChangeListener(HospitalListPopupSortView$IItemChangeListener itemChangeListener) {
      this.changeListener = itemChangeListener;
   }

   /**
    * Checks the button of "haoyuan", "order" or "comment"; any other value (the list's own
    * "region_sort") leaves none checked, so opening the popup changes no sort. Checking a button
    * inside the group also fires the group's change listener.
    */
   public void setCurrentSort(String sort) {
      // Stored first, so that the change listener fired by setChecked below finds the key
      // unchanged and reports nothing.
      this.currentSort = sort;
      if("order".equals(this.currentSort)) {
         this.orderButton.setChecked(true);
      } else if("comment".equals(this.currentSort)) {
         this.commentButton.setChecked(true);
      } else if("haoyuan".equals(this.currentSort)) {
         this.haoyuanButton.setChecked(true);
      } else {
         this.radioGroup.clearCheck();
      }

   }

   private void initView() {
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.appoint_hospitallist_popup_sort, null);
      radioGroup = (RadioGroup)view.findViewById(R.id.hospitallist_popup_sort_radiogroup);
      haoyuanButton = (RadioButton)view.findViewById(R.id.hospitallist_popup_sort_haoyuan);
      orderButton = (RadioButton)view.findViewById(R.id.hospitallist_popup_sort_order);
      commentButton = (RadioButton)view.findViewById(R.id.hospitallist_popup_sort_comment);
      view.findViewById(R.id.hospitallist_popup_sort_top_layout).setOnClickListener(new HospitalListPopupSortView$DismissClickListener(this));
      radioGroup.setOnCheckedChangeListener(new HospitalListPopupSortView$SortCheckedChangeListener(this));
      // The inflated layout becomes this view's only child and fills it.
      this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
   }
}
