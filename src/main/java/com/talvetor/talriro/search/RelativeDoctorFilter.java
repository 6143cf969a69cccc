/*
 * A LinearLayout panel of search filters with four parts: an order-week grid, a single-choice
 * consult group, a multi-choice doctor group and a single-choice hospital group. Each tag group
 * keeps a full item list whose first entry is a code -1 "不限" (no limit) default, plus a selected
 * list. Click listeners edit the selected list, and syncChecks mirrors it onto the CheckBox tags
 * by code. Order weeks are parsed from the keys given to loadOrderWeeks and shared with
 * OrderWeekAdapter. On confirm, pending time statuses are folded into availability, and the live
 * lists are handed to the IFilterClick listener.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeDoctorFilter extends LinearLayout implements
		View.OnClickListener, OrderWeekAdapter.ICheckChangeListener {

	private TextView orderWeekSummary;
	private TextView orderWeekReset;
	private OrderWeekListView orderWeekList;
	private View orderWeekPanel;

	private TextView consultSummary;
	private FlowLayout consultFlow;
	private View consultPanel;

	private TextView doctorSummary;
	private FlowLayout doctorFlow;
	private View doctorPanel;

	private TextView hospitalSummary;
	private FlowLayout hospitalFlow;
	private View hospitalPanel;

	private TextView confirmButton;

	private LayoutInflater inflater;
	/**
	 * Full option lists per group. Index 0 is always the default added by initDefaults, and
	 * appended items follow it.
	 */
	private List<SearchFilterEntity> consultItems = new ArrayList<SearchFilterEntity>();
	private List<SearchFilterEntity> doctorItems = new ArrayList<SearchFilterEntity>();
	private List<SearchFilterEntity> hospitalItems = new ArrayList<SearchFilterEntity>();

	/**
	 * Current choices per group. The click handlers fall back to the group default rather than
	 * leave a list empty.
	 */
	private List<SearchFilterEntity> consultSelected = new ArrayList<SearchFilterEntity>();
	private List<SearchFilterEntity> doctorSelected = new ArrayList<SearchFilterEntity>();
	private List<SearchFilterEntity> hospitalSelected = new ArrayList<SearchFilterEntity>();

	/**
	 * This same list object is given to OrderWeekAdapter, so it is only ever cleared and refilled,
	 * never reassigned.
	 */
	private List<OrderWeek> orderWeeks = new ArrayList<OrderWeek>();
	private Context context;
	/**
	 * The keys last passed to loadOrderWeeks; the reset and default paths parse them again to get
	 * fresh weeks.
	 */
	private List<String> orderWeekKeys = new ArrayList<String>();

	private OrderWeekAdapter orderWeekAdapter;

	private RelativeDoctorFilter$IFilterClick filterListener;

	/**
	 * initDefaults must run before initViews, because initViews binds the flows from the item
	 * lists and fills the summaries from the selected lists.
	 */
	public RelativeDoctorFilter(Context context, int type) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		initDefaults();
		initViews();
	}

	/**
	 * Seeds each group with a code -1 "不限" entry at index 0 and selects it. The hospital group
	 * also gets a fixed second entry with code 33.
	 */
	private void initDefaults() {
		SearchFilterEntity consultDefault = new SearchFilterEntity();
		consultDefault.setCode(-1);
		consultDefault.setName("不限");
		consultItems.add(consultDefault);
		consultSelected.add(consultItems.get(0));

		SearchFilterEntity doctorDefault = new SearchFilterEntity();
		doctorDefault.setCode(-1);
		doctorDefault.setName("不限");
		doctorItems.add(doctorDefault);
		doctorSelected.add(doctorItems.get(0));

		SearchFilterEntity hospitalDefault = new SearchFilterEntity();
		hospitalDefault.setCode(-1);
		hospitalDefault.setName("不限");

		SearchFilterEntity hospitalGrade = new SearchFilterEntity();
		hospitalGrade.setCode(33);
		hospitalGrade.setName("三级甲等");
		hospitalItems.add(hospitalDefault);
		hospitalItems.add(hospitalGrade);
		hospitalSelected.add(hospitalItems.get(0));
	}

	/**
	 * Call this after construction, because it uses the adapter and panel created in initViews. If
	 * parsing yields no weeks, the panel is hidden instead of refreshed. The returned list is the
	 * internal one.
	 */
	public List<OrderWeek> loadOrderWeeks(List<String> weekKeys) {
		orderWeekKeys = weekKeys;
		List<OrderWeek> list = OrderWeek.parseWeeks(weekKeys);
		orderWeeks.clear();
		orderWeeks.addAll(list);
		if (orderWeeks != null && orderWeeks.size() > 0) {
			orderWeekAdapter.notifyDataSetChanged();
		} else {
			orderWeekPanel.setVisibility(GONE);
		}
		return orderWeeks;
	}

	/**
	 * Appends the items after the default and rebuilds the whole flow, since binding first removes
	 * every tag.
	 */
	public void appendConsultItems(List<SearchFilterEntity> items) {
		consultItems.addAll(items);
		bindSingleFlow(consultItems, consultFlow, consultSummary,
				consultSelected);
	}

	public void appendDoctorItems(List<SearchFilterEntity> items) {
		doctorItems.addAll(items);
		bindMultiFlow(doctorItems, doctorFlow, doctorSummary, doctorSelected);
	}

	/**
	 * Looks up the widgets, routes reset and confirm to onClick, then builds the grid and the
	 * three tag flows before the first summary refresh.
	 */
	private void initViews() {
		View view = inflater.inflate(R.layout.second_level_search_filter, null);
		addView(view);

		// order week
		this.orderWeekSummary = (TextView) view.findViewById(R.id.summary);
		this.orderWeekReset = (TextView) view.findViewById(R.id.reset);
		this.orderWeekList = (OrderWeekListView) view.findViewById(R.id.list);
		this.orderWeekPanel = view.findViewById(R.id.orderWeek);

		// consult
		this.consultSummary = (TextView) view
				.findViewById(R.id.consultLevel_summary);
		this.consultFlow = (FlowLayout) view.findViewById(R.id.consultLevel);
		this.consultPanel = view.findViewById(R.id.consulltLevel_header);

		// doctor
		this.doctorSummary = (TextView) view.findViewById(R.id.doctorLevel_summary);
		this.doctorFlow = (FlowLayout) view.findViewById(R.id.doctorLevel);
		this.doctorPanel = view.findViewById(R.id.doctorLevel_header);

		// hospital level
		this.hospitalSummary = (TextView) view.findViewById(R.id.hospitalLevel_summary);
		this.hospitalFlow = (FlowLayout) view.findViewById(R.id.hospitalLevel);
		this.hospitalPanel = view.findViewById(R.id.hospitalLevel_header);

		this.confirmButton = (TextView) view.findViewById(R.id.seconde_filter_confirm_button);

		// set listener
		confirmButton.setOnClickListener(this);
		orderWeekReset.setOnClickListener(this);

		setupOrderWeekList();

		bindSingleFlow(consultItems, consultFlow, consultSummary,
				consultSelected);
		bindMultiFlow(doctorItems, doctorFlow, doctorSummary, doctorSelected);
		bindSingleFlow(hospitalItems, hospitalFlow, hospitalSummary,
				hospitalSelected);

		refreshSummaries();

	}

	public void hideConsultPanel() {
		consultPanel.setVisibility(View.GONE);
	}

	final void refreshSummaries() {
		String orderTime = getOrderTimeStr();
		if (orderTime.length() > 0) {
			orderWeekSummary.setText("已选");
		} else {
			orderWeekSummary.setText("不限");
		}

		String consultStr = "";
		for (SearchFilterEntity entity : consultSelected) {
			consultStr += entity.getName() + "　";
		}
		consultSummary.setText(consultStr);

		String doctorStr = "";
		for (SearchFilterEntity entity : doctorSelected) {
			doctorStr += entity.getName() + "　";
		}
		doctorSummary.setText(doctorStr);

		String hospitalStr = "";
		for (SearchFilterEntity entity : hospitalSelected) {
			hospitalStr += entity.getName() + "　";
		}
		hospitalSummary.setText(hospitalStr);
	}

	/**
	 * 拼接生成字符串，去掉末尾的逗号
	 */
	private String getOrderTimeStr() {
		// Concatenates the selected dates of every week and drops one trailing comma: weeks giving
		// "1," and "2," yield "1,2". Callers only check whether the result is empty.
		String orderTimeStr = "";
		for (int i = 0; i < orderWeeks.size(); i++) {
			orderTimeStr += orderWeeks.get(i).getSelectedDates();
		}
		if (orderTimeStr.endsWith(",")) {
			orderTimeStr = orderTimeStr.substring(0, orderTimeStr.length() - 1);
		}
		return orderTimeStr;
	}

	private void setupOrderWeekList() {
		orderWeekAdapter = new OrderWeekAdapter(orderWeeks, context, this);

		this.orderWeekList.setAdapter(orderWeekAdapter);

		// The cell height is one seventh of the screen width left after both side margins. For
		// example, 1080 px with a 30 px margin gives (1080 - 60) / 7 = 145 after integer division.
		int width = context.getResources().getDisplayMetrics().widthPixels
				- context.getResources().getDimensionPixelSize(
						R.dimen.office_list_margin_left) * 2;
		width = width / 7;

		this.orderWeekList.setItemHeight(width);

	}

	/**
	 * Rebuilds the flow with one CheckBox per item, each tagged with its entity. The first tag
	 * starts checked to match the default selection. Every tag's listener shares the same selected
	 * list and uses item 0 as its default.
	 */
	private void bindSingleFlow(List<SearchFilterEntity> itemsData,
			FlowLayout flow, TextView summary, List<SearchFilterEntity> selected) {
		flow.removeAllViews();
		for (int i = 0; i < itemsData.size(); i++) {
			CheckBox tagView = (CheckBox) inflater.inflate(
					R.layout.second_level_filter_item, null);
			tagView.setTag(itemsData.get(i));
			tagView.setText(itemsData.get(i).getName());
			if (i == 0) {
				tagView.setChecked(true);
			}
			tagView.setOnClickListener(new RelativeDoctorFilter$SingleFlowClick(this, flow, summary, selected, itemsData.get(0)));
			flow.addView(tagView);
		}
	}

	/**
	 * Same as bindSingleFlow, except that MulFlowClick lets several tags stay checked at once.
	 */
	private void bindMultiFlow(List<SearchFilterEntity> itemsData,
			FlowLayout flow, TextView summary, List<SearchFilterEntity> selected) {
		flow.removeAllViews();
		for (int i = 0; i < itemsData.size(); i++) {
			CheckBox tagView = (CheckBox) inflater.inflate(
					R.layout.second_level_filter_item, null);
			tagView.setTag(itemsData.get(i));
			tagView.setText(itemsData.get(i).getName());
			if (i == 0) {
				tagView.setChecked(true);
			}
			tagView.setOnClickListener(new RelativeDoctorFilter$MulFlowClick(this, flow, summary, selected, itemsData.get(0)));
			flow.addView(tagView);
		}
	}

	/**
	 * A tag is checked when any selected entity has the same code. Entities from other lists
	 * therefore match by code, not by identity.
	 */
	void syncChecks(FlowLayout flow, List<SearchFilterEntity> selected) {
		int count = flow.getChildCount();
		for (int i = 0; i < count; i++) {
			CheckBox tagView = (CheckBox) flow.getChildAt(i);
			SearchFilterEntity entity = (SearchFilterEntity) tagView.getTag();

			if (containsId(entity.getCode(), selected)) {
				tagView.setChecked(true);
			} else {
				tagView.setChecked(false);
			}
		}
	}

	private boolean containsId(int id, List<SearchFilterEntity> selected) {
		for (SearchFilterEntity entity : selected) {
			if (entity.getCode() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 同步筛选界面的选定状态
	 * 
	 * @param week
	 * @param consultSelected
	 * @param doctorSelected
	 * @param hospitalSelected
	 */
	public void applySelection(List<OrderWeek> week,
			List<SearchFilterEntity> consultSelected,
			List<SearchFilterEntity> doctorSelected,
			List<SearchFilterEntity> hospitalSelected) {
		// Restores a confirmed state. The weeks are copied in and their pending statuses cleared,
		// and the selections are copied element by element, so the caller's lists are not kept.
		orderWeeks.clear();
		orderWeeks.addAll(week);
		clearOrderTimes();

		String orderTime = getOrderTimeStr();
		if (orderTime.length() > 0) {
			orderWeekSummary.setText("已选");
		} else {
			orderWeekSummary.setText("不限");
		}
		orderWeekAdapter.notifyDataSetChanged();

		this.consultSelected.clear();
		this.consultSelected.addAll(consultSelected);
		this.doctorSelected.clear();
		this.doctorSelected.addAll(doctorSelected);
		this.hospitalSelected.clear();
		this.hospitalSelected.addAll(hospitalSelected);

		syncChecks(consultFlow, this.consultSelected);
		syncChecks(doctorFlow, this.doctorSelected);
		syncChecks(hospitalFlow, this.hospitalSelected);
		refreshSummaries();
	}

	/**
	 * Replaces the weeks with freshly parsed ones, which discards their statuses, and returns each
	 * group to its index-0 default. The listener is not notified.
	 */
	public void resetToDefaults() {
		List<OrderWeek> week = OrderWeek.parseWeeks(orderWeekKeys);
		orderWeeks.clear();
		orderWeeks.addAll(week);

		consultSelected.clear();
		consultSelected.add(consultItems.get(0));
		doctorSelected.clear();
		doctorSelected.add(doctorItems.get(0));
		hospitalSelected.clear();
		hospitalSelected.add(hospitalItems.get(0));

		orderWeekAdapter.notifyDataSetChanged();
		syncChecks(consultFlow, consultSelected);
		syncChecks(doctorFlow, doctorSelected);
		syncChecks(hospitalFlow, hospitalSelected);
		refreshSummaries();
	}

	/**
	 * Parses again on every call, so callers get new objects rather than the live weeks.
	 */
	public List<OrderWeek> getOrderDefault() {
		return OrderWeek.parseWeeks(orderWeekKeys);
	}

	public SearchFilterEntity getConsultDefault() {
		return consultItems.get(0);
	}

	public SearchFilterEntity getDoctorDefault() {
		return doctorItems.get(0);
	}

	public SearchFilterEntity getHospitalDefault() {
		return hospitalItems.get(0);
	}

	public void setConsultVisible(boolean visibility) {
		if (visibility) {
			this.consultPanel.setVisibility(VISIBLE);
		} else {
			this.consultPanel.setVisibility(GONE);
		}
	}

	/**
	 * Shows the panel only when asked to and at least one week is loaded.
	 */
	public void setOrderWeekVisible(boolean visibility) {
		if (visibility && orderWeeks != null && orderWeeks.size() > 0) {
			this.orderWeekPanel.setVisibility(VISIBLE);
		} else {
			this.orderWeekPanel.setVisibility(GONE);
		}
	}

	public void setFilterListener(RelativeDoctorFilter$IFilterClick listener) {
		this.filterListener = listener;
	}

	@Override
	public void onCheckChanged() {
		// Adapter callback; only the order-week summary can change here.
		String orderTime = getOrderTimeStr();
		if (orderTime.length() > 0) {
			orderWeekSummary.setText("已选");
		} else {
			orderWeekSummary.setText("不限");
		}
	}

	// 选择事件监听
	@Override
	public void onClick(View v) {
		// Reset rebuilds only the order weeks from the stored keys and sets the summary to "不限"
		// directly instead of recomputing it.
		switch (v.getId()) {
		case R.id.reset:
			List<OrderWeek> list = OrderWeek.parseWeeks(orderWeekKeys);
			orderWeeks.clear();
			orderWeeks.addAll(list);
			orderWeekAdapter.notifyDataSetChanged();
			orderWeekSummary.setText("不限");
			break;
		case R.id.seconde_filter_confirm_button:
			// Without a listener, confirm does nothing, not even the status commit. The lists
			// passed on are this view's own, not copies.
			if (filterListener != null) {
				commitSelection();
				filterListener.onFilterConfirm(orderWeeks, consultSelected,
						doctorSelected, hospitalSelected);
			}
			break;
		default:
			break;
		}
	}

	private void commitSelection() {
		// Turns each pending status into availability: status 1 makes the time available, and any
		// other non-zero status makes it unavailable. In both cases the status goes back to 0.
		// Times at status 0 keep their availability.
		for (OrderWeek week : orderWeeks) {
			for (OrderTime time : week.getOrderTimes()) {
				if (time.getStatus() != 0) {
					time.setAvailable(time.getStatus() == 1);
					time.setStatus(0);//恢复默认状态
				}
			}
		}
	}

	/**
	 * Drops every pending status without touching availability, then redraws the grid.
	 */
	public void clearOrderTimes() {
		for (OrderWeek week : orderWeeks) {
			for (OrderTime time : week.getOrderTimes()) {
				time.setStatus(0);
			}
		}
		orderWeekAdapter.notifyDataSetChanged();
	}
}
