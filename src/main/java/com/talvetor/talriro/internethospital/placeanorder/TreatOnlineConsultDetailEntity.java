/*
 * Holds one consultation's details as the server sends them. parse is strict for the status, fee,
 * id, read and recipe fields, which use getInt or getLong and throw JSONException when the key is
 * absent. It is lenient for the text fields, which default to an empty string, and for patientAge
 * and patientSex, which default to 0 and 2.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatOnlineConsultDetailEntity {

    public int orderStatus;//订单状态
    public int commentStatus;
    public int commentedStatus;
    public String consultOrderTime;//咨询时间
    public int fee;//诊费
    public long patientId;//患者ID
    public long patientUserId;//患者用户Id
    public String patientUserHeadImage;//患者头像
    public String patientName;//患者姓名
    public int patientAge;//患者年龄
    public int patientSex;//患者性别
    public String patientAreaName;//患者所在地
    public String doctorPhoto;//医生头像
    public String doctorId;//医生id
    public String doctorName;//医生姓名
    public int patientRead;//患者未读
    public int doctorRead;//医生未读
    public int isRecipe;//是否有处方
    public int closeType;//结束订单原因

    public String content;//患者说的话
    public String diseaseName;//疾病名
    public String images;//病情资料
    public int isPay;

    /**
     * Fills the fields in place and returns this so the call can be chained after construction; a
     * throw partway leaves earlier fields set.
     */
    public TreatOnlineConsultDetailEntity parse(JSONObject json) throws JSONException {
        orderStatus = json.getInt("orderStatus");
        commentStatus = json.getInt("commentStatus");
        commentedStatus = json.getInt("commentedStatus");
        consultOrderTime = json.optString("consultOrderTime", "");
        fee = json.getInt("fee");
        patientId = json.getLong("patientId");
        patientUserId = json.getLong("patientUserId");
        patientUserHeadImage = json.optString("patientUserHeadImage", "");
        patientName = json.optString("patientName", "");
        patientAge = json.optInt("patientAge", 0);
        patientSex = json.optInt("patientSex", 2);
        patientAreaName = json.optString("patientAreaName", "");
        doctorPhoto = json.optString("doctorPhoto", "");
        doctorId = json.optString("doctorId", "");
        doctorName = json.optString("doctorName", "");
        patientRead = json.getInt("patientRead");
        doctorRead = json.getInt("doctorRead");
        isRecipe = json.getInt("isRecipe");
        closeType = json.getInt("closeType");
        content = json.optString("content", "");
        diseaseName = json.optString("diseaseName", "");
        images = json.optString("images", "");
        // TreatOnlineCashier.isPayable compares this with 1, so a reply without the key counts as
        // unpaid.
        isPay = json.optInt("isPay", 0);
        return this;
    }
}
