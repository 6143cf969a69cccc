/*
 * Holds the detail of one order and is serializable. Besides the plain accessors, it has alias
 * setters that write server fields into existing slots for the getters to read. Some of those
 * setters fill two fields at once. getRemainMillis combines three values into a countdown:
 * startTime from setCreatedTime, endTime from setServerTime and duration from setExpire. All three
 * must be set before it gives a meaningful result.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderMerge implements Serializable {

	/**
	 * A fixed id keeps the serialized form compatible; changing it breaks reading of instances
	 * written with the old id.
	 */
	private static final long serialVersionUID = 2271315945311405923L;
	private String orderId;
	private String orderName;
	private String doctorName;
	private String hospitalName;
	private String departmentName;
	private String doctorTitle;
	private String patientName;
	private String patientPhone;
	private String createTime;
	private String payTime;
	private String refundTime;
	private String appointDate;
	private String appointTime;
	private String payStatus;
	private String serviceType;
	private String serviceName;

	private String visitPlace;
	private String visitTime;
	private String remark;
	private String patientIdCard;

	private String extraInfo;
	/**
	 * Unlike the string time fields, this field holds a Date and can also be filled by
	 * setClinicDate(Date).
	 */
	private Date startDate;
	private String hospitalId;
	private String orderDesc;
	private int orderType;
	private int remainCount;
	private int status;
	private String startTime;
	/**
	 * A count of seconds: getRemainMillis multiplies it by 1000 before comparing it with a
	 * difference in milliseconds.
	 */
	private int duration;
	/**
	 * Read only by getRemainMillis, which treats it as the current time when measuring elapsed
	 * time since startTime.
	 */
	private String endTime;
	private DiseaseSituationSubmitEntity diseaseSituation;
	private int queueNo;
	private int seqNo;
	private int refundStatus;
	private int sequence;
	private int waitCount;

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientPhone() {
		return patientPhone;
	}

	public void setPatientPhone(String patientPhone) {
		this.patientPhone = patientPhone;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public int getWaitCount() {
		return waitCount;
	}

	public void setWaitCount(int waitCount) {
		this.waitCount = waitCount;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVisitPlace() {
		return visitPlace;
	}

	public void setVisitPlace(String visitPlace) {
		this.visitPlace = visitPlace;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getPatientIdCard() {
		return patientIdCard;
	}

	public void setPatientIdCard(String patientIdCard) {
		this.patientIdCard = patientIdCard;
	}

	public void setQueueNo(int queueNo) {
		this.queueNo = queueNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public DiseaseSituationSubmitEntity getDiseaseSituation() {
		return diseaseSituation;
	}

	public void setDiseaseSituation(DiseaseSituationSubmitEntity diseaseSituation) {
		this.diseaseSituation = diseaseSituation;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	/**
	 * 获取倒计时
	 */
	public long getRemainMillis() {
		long remainMillis = 0;
		try {
			// The string must match "yyyy-MM-dd HH:mm:ss" exactly. The formatter is local, so no
			// SimpleDateFormat instance is shared between calls.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// Despite its name, seconds holds the epoch milliseconds of startTime, and curMillis
			// holds those of endTime.
			long seconds = format.parse(startTime).getTime();
			long curMillis = format.parse(endTime).getTime();
			// Example: with startTime 10:00:00, endTime 10:05:00 and duration 900, the result is
			// 900000 - 300000 = 600000 ms left.
			remainMillis = duration * 1000 - (curMillis - seconds);
		} catch (ParseException e) {
			// remainMillis keeps its initial 0, so callers cannot tell a parse failure from an
			// expired countdown.
			e.printStackTrace();
		}
		return remainMillis;
	}

	// fetchOrderMerge's values go to the fields the readers read them from (MyOrderDetailActivity,
	// and MessageManager's order notice): the hospital id is kept in departmentName, the hospital's
	// name in doctorTitle, the doctor's id in patientName, his name in patientPhone, his photo in
	// hospitalName, the department's id in createTime and its name in appointDate, the fee in
	// waitCount, the visit's time in payStatus, the patient's id in visitPlace, and so on.
	private String expertTechnicalTitle;
	private String expertAcademicTitle;
	private String clinicPwd;
	private String clinicNo;
	private int sex;
	private int age;
	private String areaName;
	private int visitType;
	private int isFollow;
	private int entity;

	/**
	 * Writes the same field as setOrderId, so getOrderId returns the business id.
	 */
	public void setBizId(String bizId) { this.orderId = bizId; }
	public void setBizCode(String bizCode) { this.orderName = bizCode; }
	public void setHospOrderNo(String hospOrderNo) { this.doctorName = hospOrderNo; }
	/**
	 * setCreatedTime, setServerTime and setExpire fill the three inputs of getRemainMillis.
	 */
	public void setCreatedTime(String createdTime) { this.startTime = createdTime; }
	public void setServerTime(String serverTime) { this.endTime = serverTime; }
	public void setExpire(int expire) { this.duration = expire; }
	public void setExpertId(String expertId) { this.patientName = expertId; }
	public void setExpertName(String expertName) { this.patientPhone = expertName; }
	public void setExpertPhoto(String expertPhoto) { this.hospitalName = expertPhoto; }
	public void setExpertTechnicalTitle(String title) { this.expertTechnicalTitle = title; }
	public void setExpertAcademicTitle(String title) { this.expertAcademicTitle = title; }
	public void setHospDeptId(String hospDeptId) { this.createTime = hospDeptId; }
	public void setHospDeptName(String hospDeptName) { this.appointDate = hospDeptName; }
	/**
	 * Shares serviceType with setServiceType, so getServiceType returns the clinic type.
	 */
	public void setClinicType(String clinicType) { this.serviceType = clinicType; }
	public void setClinicFee(int clinicFee) { this.waitCount = clinicFee; }
	public void setClinicDate(Date clinicDate) { this.startDate = clinicDate; }
	/**
	 * One call sets both appointTime and payStatus, so getAppointTime and getPayStatus return the
	 * same clinic time.
	 */
	public void setClinicTime(String clinicTime) { this.appointTime = this.payStatus = clinicTime; }
	/**
	 * getOrderDesc returns the clinic address given here.
	 */
	public void setClinicAddress(String clinicAddress) { this.orderDesc = clinicAddress; }
	public void setClinicPwd(String clinicPwd) { this.clinicPwd = clinicPwd; }
	public void setClinicNo(String clinicNo) { this.clinicNo = clinicNo; }
	/**
	 * getRemark returns the fetch address.
	 */
	public void setFetchAddress(String fetchAddress) { this.remark = fetchAddress; }
	public void setPatientId(String patientId) { this.visitPlace = patientId; }
	/**
	 * The name goes into visitTime, so getVisitTime returns it.
	 */
	public void setName(String name) { this.visitTime = name; }
	/**
	 * getPatientIdCard returns the card number.
	 */
	public void setCardNo(String cardNo) { this.patientIdCard = cardNo; }
	public void setSex(int sex) { this.sex = sex; }
	public void setAge(int age) { this.age = age; }
	public void setAreaName(String areaName) { this.areaName = areaName; }
	/**
	 * The mobile number goes into hospitalId, so getHospitalId returns it.
	 */
	public void setMobile(String mobile) { this.hospitalId = mobile; }
	public void setVisitType(int visitType) { this.visitType = visitType; }
	public void setIsFollow(int isFollow) { this.isFollow = isFollow; }
	public void setEntity(int entity) { this.entity = entity; }
	/**
	 * A single value fills both status and remainCount, so getStatus and getRemainCount agree
	 * until either is set on its own.
	 */
	public void setOrderStatus(int orderStatus) { this.status = orderStatus; this.remainCount = orderStatus; }
	/**
	 * getOrderType returns the pay state given here.
	 */
	public void setPayState(int payState) { this.orderType = payState; }
	/**
	 * Same field as setDiseaseSituation.
	 */
	public void setMainSuit(DiseaseSituationSubmitEntity mainSuit) { this.diseaseSituation = mainSuit; }
}
