/*
 * Custom alert with a title, a message, up to three buttons and an optional checkbox, all read
 * once in onCreate from values stored by the setters. Setters therefore must be called before the
 * first show; later calls do not change views already built. onCreate hides every part whose text
 * is null or empty, hides the spacer views between missing buttons, and swaps button backgrounds
 * so the outer corners match the buttons that remain.
 */
package com.tb.base.ui.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.StyleIds;
import app.conf.resource.ViewIds;

/**  自定义提示对话框类
 */
public class TbDialog extends AlertDialog {
	/**
	 * Null or an empty string hides the message view.
	 */
	private CharSequence mszShowMsg = "";

	private CharSequence mszTitle = "";

	private CharSequence mszFirstBtnText = "";
	private CharSequence mszSecBtnText = "";
	private CharSequence mszThridBtnText = "";

	/**
	 * False leaves the checkbox hidden, and its listener unused.
	 */
	private boolean mbShowCheckBox = false;
	private View.OnClickListener mclickListnerFirst = null;
	private View.OnClickListener mclickListnerSec = null;
	private View.OnClickListener mclickListnerThrid = null;
	private CompoundButton.OnCheckedChangeListener mckCheckedChange = null;
	private Context context;
	/********************************************************
	/* 构造函数
	 ******************************************************/
	public TbDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public TbDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/********************************************************
	/* 设置提示信息内容
	 ******************************************************/
	public void setShowMsg(CharSequence szMsg) {
		mszShowMsg = szMsg; // 更新消息提示内容
	}

	/********************************************************
	 * 设置 提示标题
	 ******************************************************/
	@Override
	public void setTitle(CharSequence szMsg) {
		// Overrides AlertDialog's title without calling super, so the text appears only in the
		// layout's own title view.
		mszTitle = szMsg; // 更新标题内容
	}

	/********************************************************
	/* 设置第一个按扭
	 ******************************************************/
	public void setFisrtBtnText(CharSequence szMsg,
			View.OnClickListener listener) {
		mszFirstBtnText = szMsg;
		mclickListnerFirst = listener;
	}
	
	public void setSecBtnText(CharSequence szMsg,
			View.OnClickListener listener) {
		mszSecBtnText = szMsg;
		mclickListnerSec = listener;
	}
	/**
	 * 设置是否包含CheckBox以及选中状态变化事件
	 * 
	 * @param isShow
	 *            是否显示CheckBox
	 * @param listener
	 *            选中状态变化监听事件
	 */
	public void setCheckBox(boolean isShow,
			CompoundButton.OnCheckedChangeListener listener) {
		this.mbShowCheckBox = isShow;
		mckCheckedChange = listener;
	}
	
	public void setThridBtnText(CharSequence szMsg,
			View.OnClickListener listener) {
		mszThridBtnText = szMsg;
		mclickListnerThrid = listener;
	}
	
	/********************************************************
	/* 动态创建时调用
	 ******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied in onCreate, so the animation style is in place before the first show.
		getWindow().setWindowAnimations(StyleIds.dialog_anim);
		setContentView(LayoutIds.dlg_tb); // 加载对话框布局内容
		Button btnCancel = (Button) findViewById(ViewIds.dlg_tb_btn_cancel);
		View blankview1 = findViewById(ViewIds.dlg_tb_tv_blank_1);
		View blankview2 = findViewById(ViewIds.dlg_tb_tv_blank_2);
		
		Button btnOther = (Button) findViewById(ViewIds.dlg_tb_btn_other);

		Button btnOk = (Button) findViewById(ViewIds.dlg_tb_btn_ok);
		TextView tv = (TextView) findViewById(ViewIds.dlg_tb_tv_msg);
		CheckBox cb = (CheckBox) findViewById(ViewIds.dlg_tb_ckbox_msg);

		TextView tvTitle = (TextView) findViewById(ViewIds.dlg_tb_tv_title);
		if (mszShowMsg != null && !mszShowMsg.equals("") ) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(mszShowMsg);
		} else {
			tv.setVisibility(View.GONE);
		}
		if (mszTitle != null && !mszTitle.equals("")) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(mszTitle);
		} else {
			tvTitle.setVisibility(View.GONE);
		}

		// The first button is the one the layout names btn_cancel.
		if (mszFirstBtnText != null && !mszFirstBtnText.equals("") ) {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(mszFirstBtnText);
			btnCancel.setOnClickListener(mclickListnerFirst);
		} else {
			// Without a first button both spacers are hidden.
			btnCancel.setVisibility(View.GONE);
			blankview1.setVisibility(View.GONE);
			blankview2.setVisibility(View.GONE);
		}
		if (mszSecBtnText != null && !mszSecBtnText.equals("") ) {
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setText(mszSecBtnText);
			btnOk.setOnClickListener(mclickListnerSec);
		} else {
			// Example with only a first button: spacer 1 and the second button are hidden. The
			// first button takes the background rounded on both sides, and the third branch below
			// then hides spacer 2.
			blankview1.setVisibility(View.GONE);
			btnOk.setVisibility(View.GONE);
			btnCancel.setBackgroundResource(DrawableRes.tbdialog_bt_left_right_corner_bg);
		}
		
		if(mszThridBtnText != null && !mszThridBtnText.equals("")){
			btnOther.setVisibility(View.VISIBLE);
			btnOther.setText(mszThridBtnText);
			btnOther.setOnClickListener(mclickListnerThrid);
			// This branch runs last, so with a third button spacer 1 is shown again even if an
			// earlier branch hid it.
			blankview1.setVisibility(View.VISIBLE);
		}else{
			btnOther.setVisibility(View.GONE);
			blankview2.setVisibility(View.GONE);
			// With no third button the second button becomes the rightmost and takes the
			// right-corner background.
			btnOk.setBackgroundResource(DrawableRes.tbdialog_bt_right_corner_bg);
		}

		if (mbShowCheckBox) {
			cb.setVisibility(View.VISIBLE);
			// The checkbox is shown unchecked or as the layout sets it; only its change listener
			// is attached.
			cb.setOnCheckedChangeListener(mckCheckedChange);
		} else {
			cb.setVisibility(View.GONE);
		}
	}
}
