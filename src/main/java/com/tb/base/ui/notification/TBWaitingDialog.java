/*
 * Waiting dialog with a message and an optional single button, filled from the dlg_tb_progress
 * layout. Setters only store values until onCreate builds the views from them. After that,
 * setShowMsg also writes straight to the stored TextView, while button settings are read only in
 * onCreate.
 */
package com.tb.base.ui.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

/**
 * 等待对话框类
 *
 */
public class TBWaitingDialog extends AlertDialog
{
	/**
	 * Read in onCreate; once the dialog has been created, setShowMsg also updates the text
	 * it displays.
	 */
	private CharSequence    mszShowMsg = "";                    // 等待对话框提示信息内容
	/**
	 * An empty string means no button; onCreate tests for exactly "".
	 */
	private CharSequence	mszFirstBtnText = ""; 
	private View.OnClickListener mclickListner = null;
	/**
	 * Stays null until onCreate runs; setShowMsg uses it to update a dialog that is already on
	 * screen.
	 */
	private TextView mtvShowMsg = null;
	/********************************************************
	 * 构造函数
	 ******************************************************/
	public TBWaitingDialog(Context context, int theme)
	{
		super(context, theme);
	}
	public TBWaitingDialog(Context context) {
		super(context);
	}
	
	/********************************************************
	 * 设置等待对话框提示信息内容
	 ******************************************************/
	public void setShowMsg(CharSequence szMsg)
	{
		mszShowMsg = szMsg;		// 更新消息提示内容
		if (mtvShowMsg != null)
		{
			mtvShowMsg.setText(mszShowMsg);
		}
	}
	
	/********************************************************
	 * 设置等待对话框第一个按扭
	 ******************************************************/
	public void setFisrtBtnText(CharSequence szMsg,View.OnClickListener listener)
	{
		// Only stored; it takes effect if onCreate has not yet run for this instance.
		mszFirstBtnText  = szMsg;
	    mclickListner    = listener;
		
	}

	/********************************************************
	 * 动态创建时调用
	 ******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The view lookups below depend on this layout having the message TextView and the exit
		// Button IDs.
		setContentView(LayoutIds.dlg_tb_progress);	// 加载等待对话框布局内容

		// 显示等待对话框提示消息
		TextView tvShowMsg = (TextView)findViewById(ViewIds.dlg_progress_tv_msg);	// 获取等待对话框提示信息内容组件
		tvShowMsg.setText(mszShowMsg);
		mtvShowMsg = tvShowMsg;
				
		// With empty text the exit button is left as the layout defines it and gets no listener.
		if (!mszFirstBtnText.equals(""))
		{
			Button btnFirst = (Button)findViewById(ViewIds.dlg_progress_btn_exit);	//获取关闭按钮组件
			btnFirst.setVisibility(View.VISIBLE);
			btnFirst.setText(mszFirstBtnText);
            btnFirst.setOnClickListener(mclickListner);
		}
		
	}	
}
