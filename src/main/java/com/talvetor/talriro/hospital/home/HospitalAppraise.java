/*
 * Plain data holder for one hospital review and its optional doctor reply. HospitalAppraiseAdapter
 * reads every getter when it binds a row. The replied flag decides whether the reply fields are
 * shown at all.
 */
package com.talvetor.talriro.hospital.home;

public class HospitalAppraise {

	private String title;

	/**
	 * Must not be null: the adapter calls length() on it to take the first character for the
	 * avatar.
	 */
	private String patientName;

	private String content;

	private String date;

	private String department;

	private String replyContent;

	private String replyDoctor;

	private String replyDate;

	/**
	 * When false, the adapter hides the reply board, and replyDoctor, replyContent and replyDate
	 * are not displayed.
	 */
	private boolean replied;

	/**
	 * Passed unchanged to RatingBar.setProgress by the adapter.
	 */
	private int rating;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getReplyDoctor() {
		return replyDoctor;
	}

	public void setReplyDoctor(String replyDoctor) {
		this.replyDoctor = replyDoctor;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public boolean isReplied() {
		return replied;
	}

	public void setReplied(boolean replied) {
		this.replied = replied;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
}
