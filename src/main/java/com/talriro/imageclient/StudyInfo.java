/*
 * Plain holder for one image's study and display attributes, filled from a JSON object by parse.
 */
package com.talriro.imageclient;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 包括检查人、检查号、性别、检查项目、检查时间、图像序列号、图像号等
 */
public class StudyInfo {
	
	public String name = null;
	public String examNumber = null;
	public String birthday = null;
	public String sex = null;
	public String seriesDescription = null;
	/**
	 * ImageClickListener parses the part before the first space as yyyy/MM/dd, and parses birthday
	 * with the same pattern.
	 */
	public String studyDate = null;
	public String serNo = null;
	public String instanceNumber = null;
	public String exposure = null;
	public String sliceThickness = null;
	public String sliceLocation = null;
	public String windowCenter = null;
	public String windowWidth = null;
	public String hospitalName = null;
	public String frameCount = null;
	/**
	 * Not set by parse.
	 */
	public String extra = null;
	public String recordNumber = null;
	public String examItem = null;
	public String examDescription = null;
	public String modality = null;
	public String bodyPart = null;
	
	/**
	 * Reads each field with getString in order. A missing key throws JSONException, which is
	 * caught, so the returned object is never null but keeps null in that field and in every later
	 * one.
	 */
	public static StudyInfo parse(JSONObject obj) {
		StudyInfo info = null;
		try {
			info = new StudyInfo();
			info.name = obj.getString("name");
			// JSON keys differ from the field names; for example, studyid fills examNumber and
			// imgno fills instanceNumber.
			info.examNumber = obj.getString("studyid");
			info.birthday = obj.getString("birthday");
			info.sex = obj.getString("sex");
			info.seriesDescription = obj.getString("seriesdesc");
			info.studyDate = obj.getString("studydate");
			info.serNo = obj.getString("serno");
			info.instanceNumber = obj.getString("imgno");
			info.exposure = obj.getString("exposure");
			info.sliceThickness = obj.getString("thickness");
			info.sliceLocation = obj.getString("location");
			info.windowCenter = obj.getString("windowCenter");
			info.windowWidth = obj.getString("windowWidth");
			info.hospitalName = obj.getString("hospname");
			// Kept as text; FrameHandler, FrameLoadTask and ImageClickListener convert it with
			// Integer.valueOf each time they use it.
			info.frameCount = obj.getString("frameCount");
			info.recordNumber = obj.getString("recordno");
			info.examItem = obj.getString("examitem");
			info.examDescription = obj.getString("examdesc");
			info.modality = obj.getString("modality");
			info.bodyPart = obj.getString("bodypart");
		}
		catch(JSONException ex) {
			ex.printStackTrace();
		}
		return info;
	}
}
