/*
 * Holds a doctor's upcoming phone-consult schedule slots parsed from a server JSON object.
 * fromJsonObject reads the doctor identifiers, walks the "items" array building one Schedules per
 * element with fixed fallbacks for missing keys, and stores the resulting list. Schedules is a
 * plain value holder for a slot's time, date, fees and discount details. ScheduleTime in the
 * day-list entity converts to and from it.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConsultLateScheduleEntity implements BaseEntityInterface {
	private String doctorId;
	private long doctorUserId;
	/**
	 * Null until fromJsonObject runs; after parsing it is a list, possibly empty.
	 */
	private List<Schedules> schedules;

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorUserId(long doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public List<Schedules> getSchedules() {
		return schedules;
	}

	public void setSchedules(List<Schedules> schedules) {
		this.schedules = schedules;
	}

	@Override
	public BaseEntityInterface fromJsonObject(JSONObject joDoctorSchedules) throws JSONException {
		setDoctorId(joDoctorSchedules.optString("doctorId"));
		setDoctorUserId(joDoctorSchedules.optLong("doctorUserId"));
		JSONArray schedules = joDoctorSchedules.optJSONArray("items");
		List<Schedules> schduleList = new ArrayList<Schedules>();
		// A missing, null or empty "items" array leaves the list empty rather than null.
		if (schedules != null && schedules.length() > 0) {
			for (int j = 0, k = schedules.length(); j < k; j++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse.
				JSONObject scheduleEntity = schedules.getJSONObject(j);
				Schedules schedule = new Schedules();
				// Missing keys fall back to weekDay 1, scheduleId -1, fee and originalfee -1,
				// isActivity 0 and activityId 0. The text fields fall back to empty strings.
				schedule.setWeekDay(scheduleEntity.optInt("weekDay", 1));
				schedule.setScheduleId(scheduleEntity.optLong("scheduleId", -1));
				schedule.setScheduleDate(scheduleEntity.optString("scheduleDate", ""));
				schedule.setTime(scheduleEntity.optString("scheduleTime", ""));
				schedule.setScheduleFee(scheduleEntity.optInt("fee", -1));
				schedule.setOriginalPriceFee(scheduleEntity.optInt("originalfee", -1));
				schedule.setIsActivity(scheduleEntity.optInt("isActivity", 0));
				schedule.setActivityPicUrl(scheduleEntity.optString("activityPicUrl", ""));
				schedule.setActivityId(scheduleEntity.optLong("activityId", 0));
				schduleList.add(schedule);
			}
		}
		
		setSchedules(schduleList);
		return this;
	}

	/**
	 * Serializable, so a slot can be written with Java serialization. Its scheduleId field is
	 * package-visible while the others are private.
	 */
	static class Schedules implements java.io.Serializable {
		private String time;
		private String scheduleDate;
		long scheduleId;
		private int weekDay;
		private int scheduleFee;//如果有优惠，这里为优惠后的金额
		private int originalPriceFee;//如果有优惠，这里为优惠前的原价
		private int isActivity;//是否有优惠
		private String activityPicUrl;
		private long activityId;
		
		/**
		 * getDate, getWeekIndex, getTimePeriod, getPrice, getOriginalPrice and getStatus return
		 * the same fields as getScheduleDate, getWeekDay, getTime, getScheduleFee,
		 * getOriginalPriceFee and getIsActivity.
		 */
		public String getDate() {
			return scheduleDate;
		}

		public int getWeekIndex() {
			return weekDay;
		}

		public String getTimePeriod() {
			return time;
		}

		public int getPrice() {
			return scheduleFee;
		}

		public int getOriginalPrice() {
			return originalPriceFee;
		}

		/**
		 * Returns the discount flag, which holds 0 when the JSON had no isActivity key.
		 */
		public int getStatus() {
			return isActivity;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getScheduleDate() {
			return scheduleDate;
		}

		public void setScheduleDate(String scheduleDate) {
			this.scheduleDate = scheduleDate;
		}

		public long getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(long scheduleId) {
			this.scheduleId = scheduleId;
		}

		public int getWeekDay() {
			return weekDay;
		}

		public void setWeekDay(int weekDay) {
			this.weekDay = weekDay;
		}

		public int getScheduleFee() {
			return scheduleFee;
		}

		public void setScheduleFee(int scheduleFee) {
			this.scheduleFee = scheduleFee;
		}
		public int getOriginalPriceFee() {
			return originalPriceFee;
		}

		public void setOriginalPriceFee(int originalPriceFee) {
			this.originalPriceFee = originalPriceFee;
		}
		
		public int getIsActivity() {
			return isActivity;
		}

		public void setIsActivity(int isActivity) {
			this.isActivity = isActivity;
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
