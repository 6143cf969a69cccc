package com.talriro.imageclient;

/**
 * The exam report ReportActivity shows: the patient line passed in by the caller and the fields of
 * the ExamReport row whose exam id matches.
 */
public class Report {
	public String name = null;
	public String dept = null;
	public String date = null;
	public String part = null;
	public String method = null;
	public String imgDesc = null;
	public String diagnosis = null;
	public String reportDoc = null;
	public String reportDocTime = null;
	public String auditDoc = null;
	public String auditDocTime = null;

	/**
	 * Returns null when no row of the report XML has the exam id.
	 */
	public static Report parse(String xmlString, String examId, String patientInfo) {
		ExamReport exam = ExamReport.parseReport(xmlString, examId, null);
		if (exam == null) {
			return null;
		}
		Report report = new Report();
		report.name = patientInfo;
		report.dept = exam.subDeptName;
		report.date = exam.examTime;
		report.part = exam.examPart;
		report.method = exam.examMethod;
		report.imgDesc = exam.imageDesc;
		report.diagnosis = exam.examDesc;
		report.reportDoc = exam.reporter;
		report.reportDocTime = exam.reportTime;
		report.auditDoc = exam.verifyDoctor;
		report.auditDocTime = exam.verifyTime;
		return report;
	}
}
