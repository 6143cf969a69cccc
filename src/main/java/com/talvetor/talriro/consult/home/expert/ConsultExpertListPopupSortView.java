/*
 * Shows a radio group that chooses between 'default' and 'total_order' sorting, plus a reset
 * button, and reports choices to a listener. A change is reported only when the checked option
 * differs from currentSort. currentSort itself changes only through setCurrentSort.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;

/**
 * 会诊专家-排序_View
 * 
 */
public class ConsultExpertListPopupSortView extends LinearLayout {

	public interface IItemChangeListener {
		public void onSortChanged(String value, String valueName);

		public void onReset();
	}

	IItemChangeListener listener;

	/**
	 * Starts as 'default', so checking the default radio before any setCurrentSort call produces
	 * no callback.
	 */
	String currentSort = "default";
	private RadioButton defaultRadio;
	private RadioButton totalOrderRadio;

	public ConsultExpertListPopupSortView(Context context) {
		super(context);
		initView();
	}

	public void setItemChangeListener(IItemChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentSort(String sortName) {
		// The value must be stored before a radio is checked, because checking fires the group's
		// change listener. That listener then finds the value equal to currentSort and returns
		// without calling onSortChanged. Any value other than 'total_order' checks the default
		// radio.
		this.currentSort = sortName;
		if ("total_order".equals(currentSort)) {
			this.totalOrderRadio.setChecked(true);
		} else {
			this.defaultRadio.setChecked(true);
		}
	}

	private void initView() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.consult_expert_popup_sort, null);
		RadioGroup rg = (RadioGroup) v.findViewById(R.id.sortRegGroup);
		defaultRadio = (RadioButton) v.findViewById(R.id.radio_default);
		totalOrderRadio = (RadioButton) v.findViewById(R.id.radio_totalOrder);

		v.findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onReset();
			}
		});

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// currentSort is not updated here, so until setCurrentSort is called, checking the
				// option that matches it produces no callback.
				switch (checkedId) {
				case R.id.radio_default:
					if ("default".equals(currentSort)) {
						return;
					}
					if (listener != null) {
						String valueName = getContext().getString(R.string.consult_expert_list_sort_codition_default);
						listener.onSortChanged("default", valueName);
					}
					break;
				case R.id.radio_totalOrder:
					if ("total_order".equals(currentSort)) {
						return;
					}
					if (listener != null) {
						String valueName = getContext().getString(R.string.consult_expert_list_sort_codition_total_order);
						listener.onSortChanged("total_order", valueName);
					}
					break;
				default:
					break;
				}
			}
		});
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
