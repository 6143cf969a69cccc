/*
 * Shows the fee for one order and lets the user pay it through one of the channels the server
 * offers, using an ICashier chosen by the cashier extra. onCreate builds the cashier, picks
 * layouts and starts ChannelGetTask, whose result reaches showChannels to reveal and preselect
 * rows. Confirming runs submitPay, which launches one pay flow and sets checkOrderOnResume; the
 * flow's callback or onResume then runs CheckOrderDetailTask. Back and home go through
 * confirmExit, whose dialog either cancels the order or retries payment. The nested tasks and
 * callbacks read and write this activity's package-private fields directly.
 */
package com.talvetor.talriro.appointment.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.pay.CashierFactory;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.channel.ali.AliPayForAppointment;
import com.talvetor.talriro.common.pay.channel.qq.DrabeNorForAppointment;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayForAppointment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.appointment_pay_channel_layout)
public class AppointmentPayChannelActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Required extra; every factory sets it, and the tasks use it to check and cancel the order.
	 */
	@InjectExtra(value = "orderId")
	String orderId;
	/**
	 * Shown through FormatUtils.formatPercent.
	 */
	@InjectExtra(value = "price")
	private int price;
	/**
	 * Only createIntent supplies it; ChannelGetTask passes it to getChannels.
	 */
	@InjectExtra(value = "hospitalId", optional = true)
	String hospitalId;
	/**
	 * Passed to isPayable, and used as the cancel id when cashierType is 4.
	 */
	@InjectExtra(value = "extraId", optional = true)
	String extraId;
	@InjectView(R.id.doctor_head)
	private ImageView doctorHeadView;
	/**
	 * Starts at 0; createIntent writes no cashier extra, while each createCashierNIntent writes N.
	 * It selects the cashier, the visible layouts, the fee title and the cancel id.
	 */
	@InjectExtra(value = "cashier", optional = true)
	int cashierType = 0;
	@InjectView(R.id.doctor_name_text)
	private TextView doctorNameText;
	@InjectView(R.id.fee_type_text)
	private TextView feeTypeText;
	@InjectView(R.id.pay_money_text)
	private TextView priceText;

	@InjectExtra(value = "doctHeadImage", optional = true)
	private String doctorHeadImageUrl;
	@InjectExtra(value = "doctName", optional = true)
	private String doctorName = "";
	@InjectView(2131624301)
	private LinearLayout normalPayLayout;
	@InjectView(2131624305)
	private LinearLayout cashierLayout;
	/**
	 * Shared with the pay callbacks; true means onResume will start one order check and then reset
	 * the flag.
	 */
	boolean checkOrderOnResume = false;
	/**
	 * Null until onCreate; confirmExit checks for null before using it.
	 */
	ICashier cashier = null;

	/**
	 * Null doctor details are left out rather than stored as null extras. FLAG_ACTIVITY_SINGLE_TOP
	 * reuses the instance when it is already on top.
	 */
	public static Intent createIntent(Context context, String hospitalId,
			String orderSerialId, int price, String doctorName,
			String doctorHeadImageUrl) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);
		intent.putExtra("hospitalId", hospitalId);
		if (doctorName != null) {
			intent.putExtra("doctName", doctorName);
		}
		if (doctorHeadImageUrl != null) {
			intent.putExtra("doctHeadImage", doctorHeadImageUrl);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * The cashier variants differ from createIntent by carrying extraId and a cashier number
	 * instead of hospitalId.
	 */
	public static Intent createCashier1Intent(Context context,
			String orderSerialId, int price, String doctorName,
			String doctorHeadImageUrl, String extraId) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);
		if (doctorName != null) {
			intent.putExtra("doctName", doctorName);
		}
		if (doctorHeadImageUrl != null) {
			intent.putExtra("doctHeadImage", doctorHeadImageUrl);
		}

		intent.putExtra("cashier", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extraId", extraId);
		return intent;
	}

	public static Intent createCashier2Intent(Context context,
			String orderSerialId, int price, String doctorName,
			String doctorHeadImageUrl, String extraId) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);

		if (doctorName != null) {
			intent.putExtra("doctName", doctorName);
		}
		if (doctorHeadImageUrl != null) {
			intent.putExtra("doctHeadImage", doctorHeadImageUrl);
		}

		intent.putExtra("cashier", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extraId", extraId);
		return intent;
	}

	/**
	 * Type 5 takes no doctor details; onCreate shows the cashier layout instead of the normal one
	 * for it.
	 */
	public static Intent createCashier5Intent(Context context,
			String orderSerialId, int price, String extraId) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);
		intent.putExtra("cashier", 5);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extraId", extraId);
		return intent;
	}

	/**
	 * Type 4 orders are cancelled by extraId rather than orderId.
	 */
	public static Intent createCashier4Intent(Context context,
			String orderSerialId, int price, String doctorName,
			String doctorHeadImageUrl, String extraId) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);
		if (doctorName != null) {
			intent.putExtra("doctName", doctorName);
		}
		if (doctorHeadImageUrl != null) {
			intent.putExtra("doctHeadImage", doctorHeadImageUrl);
		}

		intent.putExtra("cashier", 4);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extraId", extraId);
		return intent;
	}

	public static Intent createCashier3Intent(Context context,
			String orderSerialId, int price, String doctorName,
			String doctorHeadImageUrl, String extraId) {
		Intent intent = new Intent(context,
				AppointmentPayChannelActivity.class);
		intent.putExtra("orderId", orderSerialId);
		intent.putExtra("price", price);

		if (doctorName != null) {
			intent.putExtra("doctName", doctorName);
		}
		if (doctorHeadImageUrl != null) {
			intent.putExtra("doctHeadImage", doctorHeadImageUrl);
		}

		intent.putExtra("cashier", 3);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extraId", extraId);
		return intent;
	}

	@Inject
	private ITalriroServerStub mStub;
	@InjectView(R.id.wechat_row)
	private View wechatRow;
	@InjectView(R.id.alipay_row)
	private View alipayRow;
	@InjectView(R.id.qq_row)
	private View qqRow;
	@InjectView(R.id.wechat_icon)
	private ImageView wechatIcon;
	@InjectView(R.id.qq_icon)
	private ImageView qqIcon;
	@InjectView(R.id.alipay_icon)
	private ImageView alipayIcon;
	@InjectView(R.id.alipay_checkbox)
	private CheckBox alipayCheckBox;
	@InjectView(R.id.wechat_checkbox)
	private CheckBox wechatCheckBox;
	@InjectView(R.id.qq_checkbox)
	private CheckBox qqCheckBox;
	@InjectView(R.id.online_pay_row)
	private View onlinePayRow;
	@InjectView(R.id.confirm_button)
	private View confirmButton;
	/**
	 * Holds the only selection state; keys 0, 1 and 2 are the channel numbers that submitPay
	 * switches on.
	 */
	private Map<Integer, CheckBox> checkBoxByChannel = new HashMap<Integer, CheckBox>();
	/**
	 * Copy of the last list given to showChannels.
	 */
	private List<ChannelsInfo> channels = new ArrayList<ChannelsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because the tasks, the pay flows and confirmExit all use it.
		this.cashier = CashierFactory.createCashier(this, this.cashierType,
				this.orderId);
		// The online pay row appears only for type 0.
		if (this.cashierType == 0) {
			this.onlinePayRow.setVisibility(View.VISIBLE);
		} else {
			this.onlinePayRow.setVisibility(View.GONE);
		}
		if (this.cashierType == 5) {
			this.normalPayLayout.setVisibility(View.GONE);
			this.cashierLayout.setVisibility(View.VISIBLE);
		} else {
			this.normalPayLayout.setVisibility(View.VISIBLE);
			this.cashierLayout.setVisibility(View.GONE);
		}
		setupActionBar();
		setupViews();
		// After a restore the channels are not fetched again; the flag makes onResume check the
		// order instead.
		if (savedInstanceState != null)
			this.checkOrderOnResume = true;
		else
			new AppointmentPayChannelActivity$ChannelGetTask(this, this).execute();
	}

	private void setupViews() {
		// The map is still empty here, so this only hides the three rows until channels arrive.
		resetChannelViews();
		this.doctorNameText.setText(this.doctorName + " ");
		this.feeTypeText.setText(getFeeTypeTitle());
		this.priceText.setText(FormatUtils.formatPercent(this.price));

		this.alipayRow.setOnClickListener(this);
		this.wechatRow.setOnClickListener(this);
		this.qqRow.setOnClickListener(this);
		this.alipayCheckBox.setOnClickListener(this);
		this.wechatCheckBox.setOnClickListener(this);
		this.qqCheckBox.setOnClickListener(this);
		// The same numbers are used by onClick, showChannels and submitPay.
		this.checkBoxByChannel.put(Integer.valueOf(0), this.wechatCheckBox);
		this.checkBoxByChannel.put(Integer.valueOf(2), this.alipayCheckBox);
		this.checkBoxByChannel.put(Integer.valueOf(1), this.qqCheckBox);

		this.confirmButton.setOnClickListener(this);
		i.a(this).a(
						ThumbnailUtils.getThumbnail(doctorHeadImageUrl)
						, doctorHeadView
						, ImageDecoratorUtils.getDecoratorOne(this));
	}

	/**
	 * For example, type 3 picks the _drug string, and any type not listed, such as 5, falls
	 * through to the _extra string.
	 */
	private String getFeeTypeTitle() {
		return getString(
				R.string.appointment_pay_order_fee_title,
				new Object[] { getString(this.cashierType == 0 ? R.string.appointment_payment_method
						: this.cashierType == 2 ? R.string.appointment_payment_method_card
								: this.cashierType == 3 ? R.string.appointment_payment_method_drug
										: this.cashierType == 4 ? R.string.appointment_payment_method_checkpay
												: this.cashierType == 1 ? R.string.appointment_payment_method_registerPrepay
														: R.string.appointment_payment_method_extra) });
	}

	private void setupActionBar() {
		String title = getString(R.string.order_detail_order_pay_title);
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null,
				R.drawable.btn_back, title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared right after the task starts, so each pay attempt or restore yields
		// one check.
		if (this.checkOrderOnResume) {
			new AppointmentPayChannelActivity$CheckOrderDetailTask(this, this, this.orderId).execute();
			this.checkOrderOnResume = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Row and checkbox share a case, so tapping either selects the channel; each case also
		// records a click event.
		case R.id.wechat_row:
		case R.id.wechat_checkbox:
			selectChannel(0);
			DotManager.getInstance().recordClickEvent(this, this, null,
					"zffs_wx", "2", "211");
			break;
		case R.id.alipay_row:
		case R.id.alipay_checkbox:
			selectChannel(2);
			DotManager.getInstance().recordClickEvent(this, this, null,
					"zffs_zfb", "2", "211");
			break;
		case R.id.qq_row:
		case R.id.qq_checkbox:
			selectChannel(1);
			DotManager.getInstance().recordClickEvent(this, this, null,
					"zffs_qq", "2", "211");
			break;
		case R.id.confirm_button:
			DotManager.getInstance().recordClickEvent(this, this, null,
					"zffs_qr", "2", "211");
			submitPay();
			break;
		// The action bar back button behaves like the system back key.
		case R.id.actionbar_home_btn:
			confirmExit();
			break;
		}
	}

	/**
	 * Also run from the exit dialog's negative button. A negative channel means nothing is
	 * checked; numbers other than 0, 1 and 2 get a different toast.
	 */
	void submitPay() {
		int channel = getSelectedChannel();
		if (channel < 0) {
			ToastUtils.showTopToast(this, "请先选择支付方式");
		} else {
			switch (channel) {
			case 0:
				payByWechat();
				break;
			case 1:
				payByQq();
				break;
			case 2:
				payByAlipay();
				break;
			default:
				ToastUtils.showTopToast(this, "目前暂不支持该支付方式");
				break;
			}
		}
	}

	private void payByAlipay() {
		// Set before paying so that returning to the screen checks the order even if the callback
		// has not run; a success callback checks at once and clears it.
		this.checkOrderOnResume = true;
		new AliPayForAppointment(this).pay(this.cashier, this.orderId,
				new AppointmentPayChannelActivity$1(this));
	}

	private void payByWechat() {
		// Set here too; the success callback keeps it, so the check runs in onResume.
		this.checkOrderOnResume = true;
		new WeixinPayForAppointment(this).pay(this.cashier, this.orderId,
				new AppointmentPayChannelActivity$2(this));
	}

	private void payByQq() {
		// Same flag handling as payByWechat.
		this.checkOrderOnResume = true;
		new DrabeNorForAppointment(this).pay(this.cashier, this.orderId,
				new AppointmentPayChannelActivity$3(this));
	}

	/**
	 * Checks exactly the matching box and clears the rest; a number with no key, such as -1,
	 * clears all of them.
	 */
	private void selectChannel(int channel) {
		for (Map.Entry<Integer, CheckBox> e : this.checkBoxByChannel.entrySet())
			if (e.getKey().intValue() == channel)
				e.getValue().setChecked(true);
			else
				e.getValue().setChecked(false);
	}

	/**
	 * Leaves no row visible and nothing checked.
	 */
	public void resetChannelViews() {
		this.alipayRow.setVisibility(View.GONE);
		this.wechatRow.setVisibility(View.GONE);
		this.qqRow.setVisibility(View.GONE);
		selectChannel(-1);
	}

	/**
	 * Map order does not matter because selectChannel keeps at most one box checked; -1 means none
	 * is.
	 */
	private int getSelectedChannel() {
		for (Map.Entry<Integer, CheckBox> e : this.checkBoxByChannel.entrySet())
			if (e.getValue().isChecked())
				return e.getKey().intValue();
		return -1;
	}

	/**
	 * WeChat is preferred whenever it is present. Otherwise the first Alipay or QQ entry in list
	 * order is preselected. For example, [drabenor, alipay] selects 1, and [alipay, wxpay] selects 0.
	 * Unknown codes are ignored.
	 */
	public void showChannels(List<ChannelsInfo> newChannels) {
		// The list is copied, so later edits to newChannels do not reach this activity.
		this.channels.clear();
		this.channels.addAll(newChannels);
		// Hides every row first, so channels missing from this list stay hidden and an older
		// selection is cleared.
		resetChannelViews();
		int selectedType = -1;
		for (ChannelsInfo channel : this.channels) {
			if (channel.getCode().equals("wxpay")) {
				this.wechatRow.setVisibility(View.VISIBLE);
				selectedType = 0;
				// A non-empty name is passed on for this icon; otherwise the icon is made
				// INVISIBLE, which keeps its space in the row.
				if ((channel.getName() != null)
						&& (!channel.getName().equals(""))) {
					this.wechatIcon.setVisibility(View.VISIBLE);
					i.a(this).b(channel.getName(), this.wechatIcon);
				} else {
					this.wechatIcon.setVisibility(View.INVISIBLE);
				}
			} else if (channel.getCode().equals("alipay")) {
				this.alipayRow.setVisibility(View.VISIBLE);
				if (selectedType < 0)
					selectedType = 2;
				if ((channel.getName() != null)
						&& (!channel.getName().equals(""))) {
					this.alipayIcon.setVisibility(View.VISIBLE);
					i.a(this).b(channel.getName(), this.alipayIcon);
				} else {
					this.alipayIcon.setVisibility(View.INVISIBLE);
				}
			} else if (channel.getCode().equals("drabenor")) {
				this.qqRow.setVisibility(View.VISIBLE);
				if (selectedType < 0)
					selectedType = 1;
				if ((channel.getName() != null)
						&& (!channel.getName().equals(""))) {
					this.qqIcon.setVisibility(View.VISIBLE);
					i.a(this).b(channel.getName(), this.qqIcon);
				} else {
					this.qqIcon.setVisibility(View.INVISIBLE);
				}
			}
		}

		// With no known code in the list nothing is checked, and submitPay will only show a toast.
		if (selectedType >= 0)
			selectChannel(selectedType);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; confirmExit decides.
		confirmExit();
	}

	void confirmExit() {
		// Only a cancellable order prompts; otherwise the screen simply closes.
		if ((this.cashier != null) && (this.cashier.isCancellable()))
			showExitDialog();
		else
			finish();
	}

	private void showExitDialog() {
		// Positive runs OrderCancelTask through the $5 listener; negative retries payment through
		// $4.
		new AlertDialog.Builder(this).setMessage(
				R.string.appointment_order_cancel_alert).setPositiveButton(
				R.string.appointment_order_cancel_confirm,
				new AppointmentPayChannelActivity$5(this)).setNegativeButton(
				R.string.appointment_order_cancel_cancel,
				new AppointmentPayChannelActivity$4(this)).create().show();
	}
}
