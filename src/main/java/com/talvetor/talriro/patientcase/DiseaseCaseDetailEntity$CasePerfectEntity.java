/*
 * Holds the diagnosis, advice, report and prescription part of a record and is filled by
 * parseJson. The picture fields stay raw strings that DiseaseCaseDetailActivity parses into image
 * lists. reportList is rebuilt on each parse, with one ReportEntity per array element, each
 * holding a reference back to this instance.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 完善病例信息
 */
public class DiseaseCaseDetailEntity$CasePerfectEntity implements Serializable {

    private static final long serialVersionUID = -1792689368873628389L;
    public String diagnose; // (String) 初步诊断
    public String enjoin; // (String) 医生嘱咐
    public String reportPic; // (String) 检查图片
    public String reportDesc; // (String) 检查描述
    public String recipePic; // (String) 处方图片
    public String recipeDesc; // (String) 开处方描述
    /**
     * Null until parseJson runs, and bindDetail treats null as no reports.
     */
    public ArrayList<DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity> reportList; // 检查记录

    public DiseaseCaseDetailEntity$CasePerfectEntity parseJson(JSONObject json) {
        diagnose = json.optString("diagnose");
        enjoin = json.optString("enjoin");
        reportPic = json.optString("reportPic");
        reportDesc = json.optString("reportDesc");
        recipePic = json.optString("recipePic");
        recipeDesc = json.optString("recipeDesc");
        // A fresh list is made on each parse, so reparsing replaces the reports instead of
        // appending them, unlike the main suit symptom list.
        reportList = new ArrayList<DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity>();
        JSONArray jsonArray = json.optJSONArray("reportList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject reportJson = jsonArray.optJSONObject(i);
                DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity report =
                        new DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity(this);
                report.hospitalId = reportJson.optString("hospitalId");
                report.reportId = reportJson.optString("reportId");
                report.encodeReportId = reportJson.optString("encodeReportId");
                report.reportName = reportJson.optString("reportName");
                report.reportTime = reportJson.optString("reportTime");
                // optInt gives 0 for a missing key, so a missing reportMode selects the checkup
                // report action when the row is clicked.
                report.reportType = reportJson.optInt("reportType");
                report.reportMode = reportJson.optInt("reportMode"); // 检查报告0,检验报告1
                reportList.add(report);

            }
        }
        return this;
    }
}
