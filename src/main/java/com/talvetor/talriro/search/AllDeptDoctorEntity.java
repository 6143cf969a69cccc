/*
 * Plain holder of a doctor's name, title, subtitle and department name, plus an expanded flag;
 * every field has a getter and setter except subtitle, which can only be set.
 */
package com.talvetor.talriro.search;

public class AllDeptDoctorEntity {
	private String doctorName;
	private String title;
	private String subtitle;
	private String deptName;
	/**
	 * False until setExpanded is called.
	 */
	private boolean expanded;
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
}
