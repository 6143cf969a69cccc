/*
 * Holds one order row for the order list and lets it be serialized. It uses two sets of setters:
 * the plain accessors, and alias setters such as setName, setClinicDate and setTimeType. The alias
 * setters write server values into the existing fields that the getters read. setExpertName and
 * setState each write the same value into two fields, so getters over those fields stay in step
 * until one field is set on its own. getPeriodName turns the period number into a display label,
 * and getVisitDate parses appointTime into a Date.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class OrderEntity implements Serializable {

	/**
	 * A fixed id keeps the serialized form compatible; changing it makes instances serialized
	 * under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = -2383768850211008994L;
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
	private String orderStatus;
	private String appointDate;
	private String appointTime;
	private String cancelReason;

	/**
	 * Set by setPeriod or setTimeType and read only by getPeriodName, where values 1 to 3 have
	 * their own labels.
	 */
	private int period;
	private String payStatus;

	private String serviceType;
	private String serviceName;
	
	/**
	 * Shared by getCount and getComplaintState, so setCount also sets the complaint state.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Values 1, 2 and 3 each pick their own label, and any other value, including the default 0,
	 * gets the fourth label. For example, setTimeType(2) followed by this call returns the label
	 * of case 2.
	 */
	public String getPeriodName() {
		String periodName = "";
		switch (period) {
		case 1:
			periodName = "上午";
			break;
		case 2:
			periodName = "下午";
			break;
		case 3:
			periodName = "晚上";
			break;
		default:
			periodName = "全天";
			break;
		}
		return periodName;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	// The fields above hold the server's values in the slots fetchOrderList fills (see there):
	// the doctor id is kept in departmentName, the fee in payStatus, and so on.
	public String getDoctorId() { return departmentName; }
	/**
	 * payStatus serves as the price slot, so setPayStatus and getPrice read and write the same
	 * value.
	 */
	public String getPrice() { return payStatus; }
	public String getDoctorGrade() { return createTime; }
	public String getDoctorPhoto() { return patientName; }
	public String getDeptId() { return payTime; }
	public String getDeptName() { return refundTime; }

	private String hospitalId;
	private String patientId;
	public String getHospitalId() { return hospitalId; }
	public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
	public void setPatientId(String patientId) { this.patientId = patientId; }
	/**
	 * The name goes into appointDate, so getAppointDate returns it.
	 */
	public void setName(String name) { this.appointDate = name; }
	/**
	 * This value becomes appointTime, which is the string that getVisitDate parses.
	 */
	public void setClinicDate(String clinicDate) { this.appointTime = clinicDate; }
	public void setClinicTime(String clinicTime) { this.cancelReason = clinicTime; }
	public void setTimeType(int timeType) { this.period = timeType; }
	public void setGmtCreated(String gmtCreated) { this.orderName = gmtCreated; }
	/**
	 * A single call fills both doctorName and doctorTitle with the same text.
	 */
	public void setExpertName(String expertName) { this.doctorTitle = this.doctorName = expertName; }
	public void setHospDeptName(String hospDeptName) { this.refundTime = hospDeptName; }
	/**
	 * Both fields get the state, so getStatusCode and getOrderStatus match until setServiceType or
	 * setOrderStatus changes one of them.
	 */
	public void setState(String state) { this.serviceType = this.orderStatus = state; }
	public String getStatusCode() { return serviceType; }
	public String getStatusName() { return serviceName; }
	public String getPatientId() { return patientId; }
	/**
	 * Returns the first successful parse of appointTime, or null when neither pattern fits. A null
	 * appointTime makes parse throw, and that is caught in the same way.
	 */
	public java.util.Date getVisitDate() {
		// Dashed form first: "20240506" fails it because the year field reads all eight digits,
		// then matches "yyyyMMdd". Text after a full match, as in "2024-05-06 10:00", is ignored
		// by parse.
		for (String pattern : new String[] {"yyyy-MM-dd", "yyyyMMdd"}) {
			try {
				// A new formatter is built on each attempt, so no SimpleDateFormat instance is
				// shared between calls.
				return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(appointTime);
			} catch (Exception e) {
				// try the next form
			}
		}
		return null;
	}
	/**
	 * The same label as getPeriodName, so it also depends on period.
	 */
	public String getTimeRange() { return getPeriodName(); }
	public int getComplaintState() { return count; }
}
