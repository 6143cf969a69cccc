package com.talriro.imageclient;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 包括检查人、检查号、性别、检查项目、检查时间、图像序列号、图像号等
 */
public class StudyInfo {
	
	public String name = null;
	public String studyId = null;
	public String birthday = null;
	public String sex = null;
	public String seriesDesc = null;
	public String studyDate = null;
	public String serNo = null;
	public String imgNo = null;
	public String exposure = null;
	public String thickness = null;
	public String location = null;
	public String windowCenter = null;
	public String windowWidth = null;
	public String hospName = null;
	public String frameCount = null;
	public String extra = null;
	
	/**
	 * Every key is required. The first missing key stops the parse and returns an object with only
	 * the earlier fields set, never null. The extra field is never filled here.
	 */
	public static StudyInfo parse(JSONObject obj) {
		StudyInfo info = null;
		try {
			info = new StudyInfo();
			info.name = obj.getString("name");
			info.studyId = obj.getString("studyid");
			info.birthday = obj.getString("birthday");
			info.sex = obj.getString("sex");
			info.seriesDesc = obj.getString("seriesdesc");
			info.studyDate = obj.getString("studydate");
			info.serNo = obj.getString("serno");
			info.imgNo = obj.getString("imgno");
			info.exposure = obj.getString("exposure");
			info.thickness = obj.getString("thickness");
			info.location = obj.getString("location");
			info.windowCenter = obj.getString("windowCenter");
			info.windowWidth = obj.getString("windowWidth");
			info.hospName = obj.getString("hospname");
			info.frameCount = obj.getString("frameCount");
		}
		catch(JSONException ex) {
			ex.printStackTrace();
		}
		return info;
	}
}
