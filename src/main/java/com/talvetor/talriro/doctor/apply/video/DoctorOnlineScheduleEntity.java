package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds one online schedule entry built from a JSON object. fromJson uses defaults, so a missing
 * key gives an empty id or a zero number instead of an error; the JSON keys "originalfee" and
 * "isRemind" differ from the field names.
 */
public class DoctorOnlineScheduleEntity implements Serializable {
	private static final long serialVersionUID = 5841221066486436184L;

	private String scheduleId;
	private int fee;
	private int originalFee;
	/**
	 * DoctorOnlineHomeFragment treats 1 as available now, and any other value, including the
	 * default 0, as not available.
	 */
	private int status;
	private int remind;

	public String getScheduleId() {
		return scheduleId;
	}

	public int getFee() {
		return fee;
	}

	public int getStatus() {
		return status;
	}

	public int getRemind() {
		return remind;
	}

	public static DoctorOnlineScheduleEntity fromJson(JSONObject obj) {
		final DoctorOnlineScheduleEntity entity = new DoctorOnlineScheduleEntity();
		entity.scheduleId = obj.optString("scheduleId", "");
		entity.fee = obj.optInt("fee", 0);
		entity.originalFee = obj.optInt("originalfee", 0);
		entity.status = obj.optInt("status", 0);
		entity.remind = obj.optInt("isRemind", 0);

		return entity;
	}
}
