/*
 * Holds one exam report's text fields and builds it from an XML response. parseReport scans every
 * response element below the root. It compares each element's FEXAMID text with examId, and on the
 * first match it copies ten child texts into a new report. accessionNo is taken from the argument,
 * not from the XML. The result is null when examId is null, when nothing matches, or when an
 * exception occurs before a match. An exception while a matched row is being filled returns that
 * report partly filled.
 */
package com.talriro.imageclient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExamReport {
	public String accessionNo = null;
    public String subDeptName = null;
    public String examTime = null;
    public String examPart = null;
    public String examMethod = null;
    public String imageDesc = null;
    public String examDesc = null;
    public String reporter = null;
    public String verifyDoctor = null;
    public String reportTime = null;
    public String verifyTime = null;
    
    public static ExamReport parseReport(String xmlString, String examId, String accessionNo){
    	ExamReport report = null;
    	if(examId == null){
    		return report;
    	}
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		try {
			// refuse DOCTYPE declarations so that no external entities get resolved
			domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser does not know this feature
		}
		Document doc = null;
		try {
			DocumentBuilder domBuilder = domfac.newDocumentBuilder();
			// A null xmlString throws here, which the catch below turns into a null result.
			InputStream is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			doc = domBuilder.parse(is);
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches all descendants in document order, so nested response
			// elements are included but a root named response is not.
			NodeList rows = root.getElementsByTagName("response");
			for(int row = 0; row < rows.getLength(); row++){
				Element rowItem = (Element)rows.item(row);
				// A missing FEXAMID element or an empty one throws a NullPointerException, which
				// ends the whole scan even if a later row would match.
				String accession_no = rowItem.getElementsByTagName("FEXAMID").item(0)
						.getFirstChild().getNodeValue();
				// The comparison is exact and case-sensitive.
				if(accession_no.equals(examId)){
					report = new ExamReport();
					report.accessionNo = accessionNo;
					report.subDeptName = rowItem.getElementsByTagName("FSUB_DEPT_NAME").item(0)
					.getFirstChild().getNodeValue();
					report.examTime = rowItem.getElementsByTagName("FEXAM_TIME").item(0)
					.getFirstChild().getNodeValue();
					report.examPart = rowItem.getElementsByTagName("FEXAM_PART").item(0)
					.getFirstChild().getNodeValue();
					report.examMethod = rowItem.getElementsByTagName("FEXAM_METHOD").item(0)
					.getFirstChild().getNodeValue();
					report.imageDesc = rowItem.getElementsByTagName("FIMAGE_DESC").item(0)
					.getFirstChild().getNodeValue();
					report.examDesc = rowItem.getElementsByTagName("FEXAMDESC").item(0)
					.getFirstChild().getNodeValue();
					report.reporter = rowItem.getElementsByTagName("FEXAM_REPORTOR").item(0)
					.getFirstChild().getNodeValue();
					report.reportTime = rowItem.getElementsByTagName("FEXAM_REPORT_TIME").item(0)
					.getFirstChild().getNodeValue();
					report.verifyDoctor = rowItem.getElementsByTagName("FVERIFY_DOCTOR_NAME").item(0)
					.getFirstChild().getNodeValue();
					report.verifyTime = rowItem.getElementsByTagName("FVERIFY_TIME").item(0)
					.getFirstChild().getNodeValue();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return report;
    }
}
