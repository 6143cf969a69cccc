/*
 * Serializable data holder for one recommended doctor: id, name, department, avatar URL, title,
 * hospital, level, introduction and specialty. Only the id, name, title and level have getters.
 * The other fields are written through setters and read only through serialization.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class RecommendDoctor implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies keep matching this class. Changing the value makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// 医生编号
	private String doctorId;
	// 医生姓名
	private String doctorName;
	// 科室名称
	private String departmentName;
	// 头像
	private String avatarUrl;
	// 职称
	private String title;
	// 所属医院
	private String hospitalName;
	// 医生等级
	private String levelName;
	// 医生介绍
	private String introduction;
	// 擅长
	private String goodAt;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}
}
