/*
 * Shows read-only meeting details on a settings page. onCreate caches the conference manager and
 * app object, and onCreateView hides views so that only the education-client layout or only the
 * standard layout remains. onViewCreated then fills in the topic, ID, creator and start date and
 * time, and makes the title and back views pop the back stack. onCreate always runs before
 * onViewCreated, so the cached manager is set by the time the fields are filled.
 */
package com.dorraria.conf.ui.fragments.confset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.eventbus.EBConfUserListUpdate;
import com.dorraria.base.app.TbConfClientGlobalApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tb.R;

public class ConfSetConfInfoFragment extends Fragment {
    private TBConfMgr mConfMgr = null;
	private TbConfClientGlobalApp mApp=null;
    private TextView mtvConfTeacher=null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        mConfMgr = TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getTbConfMgr();
        mApp=TbConfClientGlobalApp.getInstance();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_conf_settings_conf_info, container, false);
        
        // In the education branch the meeting-ID row, theme and standard title are hidden and the
        // course name is shown. In the other branch the teacher row, course name and education
        // title are hidden, so each variant is left with exactly one title view.
        if (mApp.getConfAppMgr().getConfApi().getConfConfigEvent().isEDUClient()) {
        	root.findViewById(R.id.ll_conf_info_parent_container).setBackgroundColor(getResources().getColor(R.color.black));
        	root.findViewById(R.id.ll_conf_info_container).setBackgroundColor(getResources().getColor(R.color.black_green));
            root.findViewById(R.id.ll_meeting_id).setVisibility(View.GONE); 
            root.findViewById(R.id.tv_conf_info_theme).setVisibility(View.GONE);  
            root.findViewById(R.id.conf_info_title_view).setVisibility(View.GONE);  
            root.findViewById(R.id.tv_conf_info_course_name).setVisibility(View.VISIBLE);  
        } else {
        	root.findViewById(R.id.ll_teacher).setVisibility(View.GONE);  
            root.findViewById(R.id.tv_conf_info_course_name).setVisibility(View.GONE);  
            root.findViewById(R.id.conf_info_title_view_edu).setVisibility(View.GONE);  
        }
        
		return root;
	}
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        
        TextView tvTopic=(TextView)view.findViewById(R.id.info_tv_meeting_topic);
        tvTopic.setText(mConfMgr.ConfGetMeetingTopic());
        
        TextView tvConfNum=(TextView)view.findViewById(R.id.info_tv_meeting_id);
        // Appending "" turns the ID into a String, so the CharSequence overload of setText is
        // used.
        tvConfNum.setText(mConfMgr.ConfGetConfID()+"");
        
        mtvConfTeacher=(TextView)view.findViewById(R.id.info_tv_teacher);
        mtvConfTeacher.setText(this.mApp.getConfAppMgr().getConfApi().getJoinConfInfo().meetingCreatConfDN);
        
        String strStartTime=mConfMgr.ConfGetMeetingStartTime();
        // A null or empty start time becomes "0" so Long.valueOf gets a number. A non-numeric
        // string would still make Long.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(strStartTime))
        {
            strStartTime="0";
        }
        
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The value is read as seconds and multiplied by 1000 to get Date's milliseconds. For
        // example, "1500" becomes 1,500,000 ms. The result is formatted in the device's default
        // time zone.
        String strDate=sdf.format(new Date(Long.valueOf(strStartTime)*1000));
        TextView tvDate=(TextView)view.findViewById(R.id.info_tv_start_date);
        tvDate.setText(strDate);
        
        // Formats the same instant again, this time keeping only the 24-hour time of day.
        sdf=new SimpleDateFormat("HH:mm", Locale.getDefault());
        String strTime=sdf.format(new Date(Long.valueOf(strStartTime)*1000));
        TextView tvTime=(TextView)view.findViewById(R.id.info_tv_start_time);
        tvTime.setText(strTime);
        
        // The title and the back view both pop the back stack, returning to whatever entry lies
        // beneath this fragment.
        view.findViewById(R.id.conf_info_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
        
        view.findViewById(R.id.conf_info_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
        
        // The manager is dropped only in onDestroy, after the view and its listeners are gone.
        mConfMgr=null;
	}
    
    public void onEventConfUserlistUpdate(EBConfUserListUpdate eb) {
        
    }
}
