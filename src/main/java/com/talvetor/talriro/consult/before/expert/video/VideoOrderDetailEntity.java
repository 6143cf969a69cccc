/*
 * Holds the details of one video consultation order as plain fields. The static fromJson factory
 * fills them from a JSON object, and callers read them back through getters. fromJson builds a
 * fresh instance, requires consultId and reads every other key optionally, so a partial response
 * still yields a usable object filled with defaults. The class is Serializable, so a whole order
 * can be passed on through Java serialization.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频问诊订单详情对象
 * 
 */
public class VideoOrderDetailEntity implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable across builds while the field layout
	 * stays compatible. Changing it makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4613402756430155403L;

	/**
	 * The only key fromJson treats as required. A missing value makes the whole parse throw
	 * instead of producing an order without an id.
	 */
	private long consultId;// 问诊单id
	/**
	 * fromJson sets this to -1 when the key is absent, which keeps a missing status apart from a
	 * real status of 0.
	 */
	private int orderStatus;

	private int withdrawType; // 退出类型
	private String withdrawReason; // 退出原因

	private String orderNo;// 订单编号
	private long meetingId;// 会议室id
	private String doctorId;// 医生ID
	private long doctorUserId;// 医生用户ID
	private String doctorName; // 医生姓名
	private String doctorHeadPhoto; // 医生头像url
	private String technicalTitle; // 医生职称
	private String hospitalName; // 医院名字
	private String departmentName; // 科室名称
	private String disease;// 主要病征
	private long patientId;// 就诊人表id
	private long patientUserId;// 就诊人用户ID
	private String patientName; // 就诊人姓名
	private int patientAge;// 就诊人年龄
	/**
	 * fromJson defaults this to 1 when the key is absent, unlike the other int fields, which
	 * default to 0.
	 */
	private int patientSex; // 就诊人性别
	private String patientHeadPhoto; // 就诊人头像url
	private String content; // 文字内容

	/**
	 * Kept as the single string delivered in the JSON; nothing here splits it into separate
	 * images.
	 */
	private String images; // 图片内容

	private String voiceFile;// 语音url

	/**
	 * The start, end, order and pay times are stored as the strings received and are not parsed
	 * into dates here. When a key is missing they become empty strings.
	 */
	private String videoStartTime;// 开始时间
	private String videoEndTime;// 结束时间
	/**
	 * Read with optInt, so it is 0 when the response has no consultTotalTime.
	 */
	private int consultTotalTime;// 通话总时间
	private String orderTime; // 订单时间
	/**
	 * Int flag rather than boolean. It is 0 when the key is absent.
	 */
	private int isPay;// 是否支付
	private String payTime; // 支付时间

	private String payType; // 支付方式
	private String payName; // 支付方式名称
	/**
	 * Read with optInt, so an order without a fee reads as 0.
	 */
	private int fee; // 视频问诊单价



	/**
	 * No-argument constructor. fromJson uses it and then fills each field through its setter.
	 */
	public VideoOrderDetailEntity() {
		super();
	}

	public long getConsultId() {
		return consultId;
	}

	public void setConsultId(long consultId) {
		this.consultId = consultId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setMeetingId(long meetingId) {
		this.meetingId = meetingId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorUserId(long doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorHeadPhoto() {
		return doctorHeadPhoto;
	}

	public void setDoctorHeadPhoto(String doctorHeadPhoto) {
		this.doctorHeadPhoto = doctorHeadPhoto;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setTechnicalTitle(String technicalTitle) {
		this.technicalTitle = technicalTitle;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public long getPatientUserId() {
		return patientUserId;
	}

	public void setPatientUserId(long patientUserId) {
		this.patientUserId = patientUserId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public int getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(int patientAge) {
		this.patientAge = patientAge;
	}

	public int getPatientSex() {
		return patientSex;
	}

	public void setPatientSex(int patientSex) {
		this.patientSex = patientSex;
	}

	public void setPatientHeadPhoto(String patientHeadPhoto) {
		this.patientHeadPhoto = patientHeadPhoto;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setVoiceFile(String voiceFile) {
		this.voiceFile = voiceFile;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setVideoStartTime(String videoStartTime) {
		this.videoStartTime = videoStartTime;
	}

	public void setVideoEndTime(String videoEndTime) {
		this.videoEndTime = videoEndTime;
	}

	public int getConsultTotalTime() {
		return consultTotalTime;
	}

	public void setConsultTotalTime(int consultTotalTime) {
		this.consultTotalTime = consultTotalTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public int getWithdrawType() {
		return withdrawType;
	}

	public void setWithdrawType(int withdrawType) {
		this.withdrawType = withdrawType;
	}

	public String getWithdrawReason() {
		return withdrawReason;
	}

	public void setWithdrawReason(String withdrawReason) {
		this.withdrawReason = withdrawReason;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	
	

	/**
	 * Builds a new entity from one order object. consultId is read with getLong, which throws
	 * JSONException when the key is absent. Every other key uses an opt call: a missing string
	 * becomes an empty string, and a missing long or int becomes 0, except that orderStatus falls
	 * back to -1 and patientSex to 1. For example, {"consultId": 7} yields consultId 7,
	 * orderStatus -1, patientSex 1, fee 0 and empty doctor and patient names.
	 */
	public static VideoOrderDetailEntity fromJson(JSONObject json) throws JSONException {
		VideoOrderDetailEntity entity = new VideoOrderDetailEntity();
		entity.setConsultId(json.getLong("consultId"));
		entity.setOrderNo(json.optString("orderNo"));
		entity.setMeetingId(json.optLong("meetingId"));
		entity.setDoctorId(json.optString("doctorId"));
		entity.setDoctorUserId(json.optLong("doctorUserId"));
		entity.setDoctorName(json.optString("doctorName"));
		entity.setDoctorHeadPhoto(json.optString("doctorHeadPhoto"));
		entity.setDepartmentName(json.optString("departmentName"));
		entity.setTechnicalTitle(json.optString("techicalTitle"));
		entity.setDisease(json.optString("disease"));
		entity.setPatientId(json.optLong("patientId"));
		entity.setPatientUserId(json.optLong("patientUserId"));
		entity.setPatientName(json.optString("patientName"));
		entity.setPatientAge(json.optInt("patientAge"));
		// Explicit default of 1 instead of optInt's usual 0.
		entity.setPatientSex(json.optInt("patientSex", 1));
		entity.setPatientHeadPhoto(json.optString("patientHeadPhoto"));
		entity.setContent(json.optString("content"));
		entity.setImages(json.optString("images"));
		entity.setVoiceFile(json.optString("voiceFile"));
		// Explicit default of -1, so a missing status never looks like status 0.
		entity.setOrderStatus(json.optInt("orderStatus", -1));
		entity.setVideoStartTime(json.optString("videoStartTime"));
		entity.setVideoEndTime(json.optString("videoEndTime"));
		entity.setConsultTotalTime(json.optInt("consultTotalTime"));
		entity.setOrderTime(json.optString("orderTime"));
		entity.setIsPay(json.optInt("isPay"));
		entity.setPayTime(json.optString("payTime"));
		entity.setPayType(json.optString("payType"));
		entity.setPayName(json.optString("payName"));
		entity.setWithdrawType(json.optInt("withdrawType"));
		entity.setWithdrawReason(json.optString("withdrawReason"));
		entity.setFee(json.optInt("fee"));
		// The explicit empty default gives an absent hospitalName the same empty string as the
		// other string keys.
		entity.setHospitalName(json.optString("hospitalName",""));
		return entity;
	}
}
