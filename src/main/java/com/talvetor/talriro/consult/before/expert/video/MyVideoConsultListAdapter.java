/*
 * Binds the consult list of a VideoConsultListEntity to rows showing doctor, hospital, fee, time,
 * patient and order status. A null last item stands for a load-more panel, which is inflated once
 * and reused. bindStatus sets each row's status label; only status 2 makes the label clickable,
 * and a tap opens the comment screen through openCommentPage. Rows alternate between two
 * backgrounds by position.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

public class MyVideoConsultListAdapter extends BaseAdapter {

	private VideoConsultListEntity consultList;
	private Context context;
	/**
	 * Created on first need and returned for every later load-more row.
	 */
	private View loadMoreView;

	public MyVideoConsultListAdapter(Context context, VideoConsultListEntity consultList) {
		this.context = context;
		this.consultList = consultList;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return consultList.getConsultList() == null ? 0 : consultList.getConsultList().size();
	}

	public Object getItem(int position) {
		return consultList.getConsultList().get(position);
	}

	public long getItemId(int position) {
		// Positions serve as ids, so an item's id changes when the list shifts.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View mMain = convertView;

		// Only a null item in the last slot becomes the load-more panel.
		if (position == consultList.getConsultList().size() - 1
				&& getItem(position) == null) {
			if (loadMoreView == null) {
				loadMoreView = LayoutInflater.from(context).inflate(
						R.layout.list_load_panel, parent, false);
			}
			return loadMoreView;
		}
		ViewHolder mHolder;
		// The load-more panel has no ViewHolder tag, so when it is recycled a fresh row is
		// inflated in its place.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			mMain = LayoutInflater.from(context).inflate(
					R.layout.my_phone_consult_list_item, null);
			mHolder = new ViewHolder();
			mHolder.avatar = (ImageView) mMain.findViewById(R.id.doctor_header);
			mHolder.doctorName = (TextView) mMain.findViewById(R.id.doctor_name);
			mHolder.departmentName = (TextView) mMain.findViewById(R.id.doctor_position);
			mHolder.hospitalName = (TextView) mMain.findViewById(R.id.hospital_name);
			mHolder.feeInfo = (TextView) mMain.findViewById(R.id.fee_info);
			mHolder.patientName = (TextView) mMain.findViewById(R.id.patient_name);
			mHolder.consultTime = (TextView) mMain.findViewById(R.id.expect_consult_time);
			mHolder.videoIcon = (ImageView) mMain.findViewById(R.id.video_icon);
			mHolder.statusText = (TextView) mMain.findViewById(R.id.order_status_button);
			
			mHolder.divider = mMain.findViewById(R.id.vertical_divider);

			mMain.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) mMain.getTag();
		}
		VideoConsultEntity data = consultList.getConsultList().get(position);

		mHolder.doctorName.setText(data.getDoctorName() + " 医生");
		mHolder.departmentName.setText(data.getDepartmentName());
		mHolder.hospitalName.setText(data.getHospitalName());
		// The fee is divided by 100.0 before formatting, so a stored 2500 goes into the
		// consult_fee_info format as 25.0, along with the duration.
		mHolder.feeInfo.setText(String.format(
				context.getString(R.string.consult_fee_info), data.getFee() / 100.0,
				data.getDuration()));
		
		mHolder.consultTime.setText(data.getConsultTime());
		mHolder.patientName.setText(data.getPatientName());
		// Only consult type 0 shows the video icon; the else branch hides it again on recycled
		// rows.
		if (data.getConsultType() == 0) {
			mHolder.videoIcon.setVisibility(View.VISIBLE);
		} else {
			mHolder.videoIcon.setVisibility(View.GONE);
		}
		bindStatus(mHolder.statusText, data);
		
		// Resets the recycled row's avatar to the default doctor drawable.
		mHolder.avatar.setImageResource(R.drawable.default_doctor_icon);
		i.a(context).a(ThumbnailUtils.toThumbnailUrl(data.getDoctorPhoto()), mHolder.avatar,
				ImageDecoratorUtils.getDecoratorOne(context));
		
		
		// display item background
		if (position % 2 == 0) {
			// Even positions such as 0 and 2 get list_item_bg; odd ones such as 1 and 3 get the
			// alternate background.
			mMain.setBackgroundResource(R.drawable.list_item_bg);
		} else {
			mMain.setBackgroundResource(R.drawable.alter_list_item_bg);
		}

		return mMain;
	}
	
	class ViewHolder{
		ImageView avatar;
		TextView doctorName;
		TextView departmentName;
		TextView hospitalName;
		TextView feeInfo;
		TextView patientName;
		TextView consultTime;
		ImageView videoIcon;
		TextView statusText;
		View divider;
		
	}
	
	/**
	 * Clears the background and click listener first because rows are recycled; without this, a
	 * row reused from a status 2 row would keep its clickable background. Statuses 0 through 5
	 * each set a label and a color, and any other value gets an empty label.
	 */
	private void bindStatus(TextView button,final VideoConsultEntity entity){
		int status = entity.getStatus();
		button.setBackgroundResource(0);
		button.setOnClickListener(null);
		switch(status){
		case 0:
			button.setText("待视频");
			button.setTextColor(context.getResources().getColor(R.color.base_color_orange));
			break;
		case 1:
			button.setText("视频中");
			button.setTextColor(context.getResources().getColor(R.color.base_color_orange));
			break;
		case 2:
			button.setText("待评价");
			button.setTextColor(context.getResources().getColor(R.color.base_color_orange));
			button.setBackgroundResource(R.drawable.my_consult_write_comment_background);
			// The listener captures the final entity, so a tap opens the comment screen for this
			// row's order.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					openCommentPage(entity);
				}
			});
			break;
		case 3:
			button.setText("已评价");
			button.setTextColor(context.getResources().getColor(R.color.base_color_orange));
			break;
		case 4:
			button.setText("已退款");
			button.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
			break;
		case 5:
			button.setText("已失效");
			button.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
			break;
		default:
			button.setText("");
			break;
		}
	}
	
	/**
	 * Passes the order id as a string, together with the value 6, to the comment screen's intent.
	 */
	final void openCommentPage(VideoConsultEntity entity){
		BeforeConsultHistoryEntity historyEntity = new BeforeConsultHistoryEntity();
		context.startActivity(ConsultCommentAddActivity.createIntent(context, entity.getOrderId()+"", 6));
	}

}
