/*
 * Holds one comment's content, time and two integer ratings, and can fill them from a JSON object.
 */
package com.talvetor.talriro.consult.before.expert.video;

import org.json.JSONObject;

public class CommentInfo {

	private String content;
	private int doctorAttitude;
	private String commentTime;
	private int treatmentEffect;

	public CommentInfo() {
	}

	/**
	 * A missing rating becomes 0, missing content a fixed placeholder text and a missing time an
	 * empty string, so after this constructor no field is null.
	 */
	public CommentInfo(JSONObject json) {
		setDoctorAttitude(json.optInt("doctorAttitude", 0));
		setTreatmentEffect(json.optInt("treatmentEffect", 0));
		setContent(json.optString("content", "暂无评价内容"));
		setCommentTime(json.optString("commentTime", ""));

	}

	public int getDoctorAttitude() {
		return doctorAttitude;
	}

	public void setDoctorAttitude(int doctorAttitude) {
		this.doctorAttitude = doctorAttitude;
	}

	public int getTreatmentEffect() {
		return treatmentEffect;
	}

	public void setTreatmentEffect(int treatmentEffect) {
		this.treatmentEffect = treatmentEffect;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

}
