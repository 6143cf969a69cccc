/*
 * Collects a date and two ratings on the shared add-comment layout. onCreate presets a date dialog
 * to today. It registers this activity for clicks on the date field and confirm button and for
 * changes on both rating bars. Picked dates are written into the date field, and each rating
 * refreshes its own label.
 */
package com.talvetor.talriro;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_open_comment)
public class AddOrderCommentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener ,View.OnClickListener,RatingBar.OnRatingBarChangeListener{
	
	@InjectView(R.id.add_comment_date) private TextView dateView;
	@InjectView(R.id.add_comment_attitude) private RatingBar attitudeBar;
	@InjectView(R.id.add_comment_effect) private RatingBar effectBar;
	@InjectView(R.id.add_comment_attitude_indicate) private TextView attitudeIndicator;
	@InjectView(R.id.add_comment_effect_indicate) private TextView effectIndicator;
	@InjectView(R.id.add_comment_sure) private Button sureButton;
	/**
	 * Created once in onCreate and reused, so reopening it starts from the last date picked.
	 */
	private DatePickerDialog datePickerDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injected views are filled in by this call and can only be used after it.
		super.onCreate(savedInstanceState);
		//为日期选择框创建实例
		Calendar c = Calendar.getInstance();
		 datePickerDialog = new DatePickerDialog(AddOrderCommentActivity.this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		
		//为相关控件添加监听事件
		dateView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		attitudeBar.setOnRatingBarChangeListener(this);
		effectBar.setOnRatingBarChangeListener(this);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.a("确认就诊");
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.c()){
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		//在所填入的时间之上加1，是因为月份从0开始
        dateView.setText(new StringBuilder().append(year).append("年")
                .append(monthOfYear + 1).append("月").append(dayOfMonth).append("日").toString());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add_comment_date:
			datePickerDialog.show();
			break;
		}
		
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch(ratingBar.getId()){
		case R.id.add_comment_attitude:
			String attitude = rating < 1 ? "" : getResources().getStringArray(R.array.rating_indicate)[(int)rating-1];
			attitudeIndicator.setText(attitude);
			break;
		case R.id.add_comment_effect:
			String effect = rating < 1 ? "" : getResources().getStringArray(R.array.rating_indicate)[(int)rating-1];
			effectIndicator.setText(effect);
			break;
		}
		
	}
}
