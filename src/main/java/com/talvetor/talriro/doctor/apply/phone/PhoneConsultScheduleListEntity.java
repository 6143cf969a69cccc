/*
 * Holds one day of a doctor's phone-consult schedule. It is parsed from a JSON object carrying the
 * day's weekDay, its scheduleDate and a "schedules" array of slots. fromJsonObject sets the day
 * fields, then builds one ScheduleTime per array element, copying the day's date and weekDay into
 * each so a slot can be used on its own. ScheduleTime also converts field by field to and from
 * PhoneConsultLateScheduleEntity.Schedules, so slots from the late-schedule entity and from this
 * day list can be handled as one type.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConsultScheduleListEntity implements BaseEntityInterface {
	private int weekDay;
	private String scheduleDate;
	private List<ScheduleTime> schedules;

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public List<ScheduleTime> getSchedules() {
		return schedules;
	}

	public void setSchedules(List<ScheduleTime> schedules) {
		this.schedules = schedules;
	}
	
	@Override
	public BaseEntityInterface fromJsonObject(JSONObject jo) throws JSONException {
		// A missing weekDay becomes 1, the same fallback the late-schedule parser uses.
		setWeekDay(jo.optInt("weekDay", 1));
		setScheduleDate(jo.optString("scheduleDate"));
		
		List<ScheduleTime> list = new ArrayList<>();
		// A missing or null array leaves the slot list empty, not null.
		JSONArray ja = jo.optJSONArray("schedules");
		if (ja != null) {
			for(int i = 0, l = ja.length(); i < l; i++) {
				ScheduleTime item = new ScheduleTime();
				// The date and weekday are read again from the outer object, so every slot of one
				// day carries identical values for them.
				item.setScheduleDate(jo.optString("scheduleDate"));
				item.setWeekDay(jo.optInt("weekDay", 1));
				JSONObject schedulesObject = ja.getJSONObject(i);
				item.setId(schedulesObject.optLong("scheduleId"));
				item.setTime(schedulesObject.optString("scheduleTime"));
				// These later calls decide the stored values: an absent scheduleId ends as -1 and
				// an absent scheduleTime as an empty string.
				item.setId(schedulesObject.optLong("scheduleId", -1));
				item.setTime(schedulesObject.optString("scheduleTime", ""));
				// A missing fee or originalfee becomes -1, a missing isActivity 0 and a missing
				// activityId 0.
				item.setPrice(schedulesObject.optInt("fee",-1));
				item.setOriginalprice(schedulesObject.optInt("originalfee",-1));
				item.setIsactivity(schedulesObject.optInt("isActivity",0));
				item.setActivityPicUrl(schedulesObject.optString("activityPicUrl", ""));
				item.setActivityId(schedulesObject.optLong("activityId", 0));
				list.add(item);
			}
		}
		setSchedules(list);
		
		return this;
	}


	/**
	 * One slot within a day.
	 */
	static class ScheduleTime {
		private long id;
		private String time;
		private int price;//如果有优惠，这里为优惠后的金额
		private int originalprice;//如果有优惠，这里为优惠前的原价
		private int isactivity;//是否有优惠
		private String scheduleDate;
		private String activityPicUrl;
		private int weekDay;
		private long activityId;
		
		/**
		 * Copies all nine fields. id takes scheduleId, price takes scheduleFee, originalprice
		 * takes originalPriceFee and isactivity takes isActivity.
		 */
		static ScheduleTime fromSchedules(PhoneConsultLateScheduleEntity.Schedules schedules) {
			ScheduleTime time = new ScheduleTime();
			time.id = schedules.getScheduleId();
			time.time = schedules.getTime();
			time.price = schedules.getScheduleFee();
			time.originalprice = schedules.getOriginalPriceFee();
			time.isactivity = schedules.getIsActivity();
			time.scheduleDate = schedules.getScheduleDate();
			time.activityPicUrl = schedules.getActivityPicUrl();
			time.weekDay = schedules.getWeekDay();
			time.activityId = schedules.getActivityId();
			return time;
		}

		/**
		 * Mirrors fromSchedules field for field, so a round trip through both keeps every value.
		 */
		PhoneConsultLateScheduleEntity.Schedules toSchedules() {
			PhoneConsultLateScheduleEntity.Schedules schedules = new PhoneConsultLateScheduleEntity.Schedules();
			schedules.setScheduleId(id);
			schedules.setTime(time);
			schedules.setScheduleFee(price);
			schedules.setOriginalPriceFee(originalprice);
			schedules.setIsActivity(isactivity);
			schedules.setScheduleDate(scheduleDate);
			schedules.setActivityPicUrl(activityPicUrl);
			schedules.setWeekDay(weekDay);
			schedules.setActivityId(activityId);
			return schedules;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public String getScheduleDate() {
			return scheduleDate;
		}

		public void setScheduleDate(String scheduleDate) {
			this.scheduleDate = scheduleDate;
		}

		public int getWeekDay() {
			return weekDay;
		}

		public void setWeekDay(int weekDay) {
			this.weekDay = weekDay;
		}
		public int getOriginalprice() {
			return originalprice;
		}

		public void setOriginalprice(int originalprice) {
			this.originalprice = originalprice;
		}
		
		public int getIsactivity() {
			return isactivity;
		}

		public void setIsactivity(int isactivity) {
			this.isactivity = isactivity;
		}
		
		public String getActivityPicUrl() {
			return activityPicUrl;
		}

		public void setActivityPicUrl(String activityPicUrl) {
			this.activityPicUrl = activityPicUrl;
		}
		public long getActivityId() {
			return activityId;
		}

		public void setActivityId(long activityId) {
			this.activityId = activityId;
		}
	}
}
