/*
 * Serializable value for the disease intro section, parsed from a JSON object and passed to the
 * intro fragment through Bundle arguments.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import java.io.Serializable;

import org.json.JSONObject;

public class DiseaseHomeInfoEntity implements Serializable {
    public String diseaseId;// 疾病id
    public String diseaseImg;// 疾病图片
    public String diseaseName;// 疾病名称
    public String deptName;// 科室名称
    public String desc;// 疾病简介
    public String url;// 简介地址
    public String doctorId;// 医生id
    public String doctorPhoto;// 医生头像
    public String doctorName;// 医生姓名
    public String doctorTitle;// 医生职称

    public static DiseaseHomeInfoEntity fromJson(JSONObject response) {
        DiseaseHomeInfoEntity entity = new DiseaseHomeInfoEntity();
        // optString with an empty fallback turns a missing key into "" rather than null; a
        // response without doctorName gives an empty name, which sends DiseaseHomeInfoFragment to
        // its fallback credit line.
        entity.diseaseId = response.optString("diseaseId", "");
        entity.diseaseName = response.optString("diseaseName", "");
        entity.deptName = response.optString("deptName", "");
        entity.desc = response.optString("desc", "");
        entity.url = response.optString("url", "");
        entity.doctorId = response.optString("doctorId", "");
        entity.doctorName = response.optString("doctorName", "");
        entity.doctorTitle = response.optString("doctorTitle", "");
        entity.doctorPhoto = response.optString("doctorPhoto", "");
        entity.diseaseImg = response.optString("diseaseImg", "");
        return entity;
    }
}
