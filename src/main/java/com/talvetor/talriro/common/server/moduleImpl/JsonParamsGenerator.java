/*
 * Builds the JSON bodies for HTTP requests as org.json JSONObject instances. Every method is
 * static and keeps no state: it creates a new object, stores its arguments under fixed key names
 * and returns it for the caller to send or extend. Numeric arguments are stored as JSON numbers
 * and String arguments as JSON strings. So the same key, such as "consultId", is a number from the
 * long-typed builders and a string from the String-typed ones.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:http请求参数生成器
 */
public class JsonParamsGenerator {
    /**
     * 新建一个包含JSON参数的对象，然后进行填充
     * 
     * @return 参数JSONObject
     */
    public static JSONObject newEmptyParams() {
        // Returns a new empty object on each call, so a caller can add its own keys without
        // touching any other request's body.
        return new JSONObject();
    }

    /**
     * The areaName argument is stored under the key "areaId" and areaNameLevel under "type", so
     * the server sees only those two keys.
     */
    public static JSONObject buildAreaParams(String areaName, int areaNameLevel) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("areaId", areaName);
        params.put("type", areaNameLevel);
        return params;
    }

    /**
     * 构建医嘱请求参数
     * 
     * @param dossierId patientId
     *            diseaseId
     *            recipeDesc
     *            recipePic
     * @return
     * @throws JSONException
     */
    public static JSONObject buildDossierParams(String dossierId, String patientId, String diseaseId,
            String diagnose, String enjoin, String reportDesc, String reportPic, String recipeDesc, String recipePic)
            throws JSONException {
        // org.json's put removes the key when the value is null, so any null String argument
        // leaves that field out of the body instead of sending a JSON null. The same holds for
        // every String parameter in this class.
        JSONObject params = new JSONObject();
        params.put("dossierId", dossierId);
        params.put("patientId", patientId);
        params.put("diseaseId", diseaseId);
        params.put("diagnose", diagnose);
        params.put("enjoin", enjoin);
        params.put("reportDesc", reportDesc);
        params.put("reportPic", reportPic);
        params.put("recipeDesc", recipeDesc);
        params.put("recipePic", recipePic);
        return params;
    }

    /**
     * 构建请求参数
     * 
     * @param queryType 查询类型 (int)
     *            queryValue, 查询值均为字符串 (String)
     *            returnFeedback, 反馈信息 (int)
     * @return
     * @throws JSONException
     */
    public static JSONObject buildQueryParams(int queryType, String queryValue, int returnFeedback)
            throws JSONException {
        // queryValue always goes out as a string, while queryType and returnFeedback go as
        // numbers. For example, (1, "abc", 0) gives
        // {"queryType":1,"queryValue":"abc","returnFeedback":0}.
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("queryType", queryType);
        jSONParams.put("queryValue", queryValue);
        jSONParams.put("returnFeedback", returnFeedback);
        return jSONParams;
    }

    /**
     * 构建会诊编号请求参数
     * 
     * @param consultId
     * @return
     * @throws JSONException
     */
    public static JSONObject buildConsultIdParams(long consultId) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("consultId", consultId);
        return jSONParams;
    }

    /**
     * 构建会诊类型及备注请求参数
     * 
     * @param consultId
     * @param type
     * @param remark
     * @return
     * @throws JSONException
     */
    public static JSONObject buildConsultRemarkParams(long consultId, int type, String remark) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("consultId", consultId);
        jSONParams.put("type", type);
        jSONParams.put("remark", remark);
        return jSONParams;
    }

    /**
     * 构建提交会诊请求参数
     * 
     * @param patientId
     * @param doctorUserId
     * @param patientPhone
     * @param diseaseName
     * @param scheduleId
     * @param areaName
     * @param activityId
     * @param needSetActivityId 为true时才写入activityId
     * @return
     * @throws JSONException
     */
    public static JSONObject buildAppointmentParams(long patientId, long doctorUserId, String patientPhone,
            String diseaseName, long scheduleId, String areaName, long activityId, boolean needSetActivityId)
            throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("patientId", patientId);
        jSONParams.put("doctorUserId", doctorUserId);
        jSONParams.put("patientPhone", patientPhone);
        jSONParams.put("diseaseName", diseaseName);
        jSONParams.put("scheduleId", scheduleId);
        jSONParams.put("areaName", areaName);
        // activityId is written only when needSetActivityId is true. With false the body has
        // exactly six keys and the activityId argument is ignored, so any value such as 0 can be
        // passed in that case.
        if (needSetActivityId) {
            jSONParams.put("activityId", activityId);
        }
        return jSONParams;
    }

    /**
     * 构建提交结果请求参数
     * 
     * @param consultId
     * @param isDiagnose
     * @param diseaseName
     * @param content
     * @param images
     * @return
     * @throws JSONException
     */
    public static JSONObject buildConsultReportParams(long consultId, int isDiagnose, String diseaseName,
            String content, String images) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("consultId", consultId);
        jSONParams.put("isDiagnose", isDiagnose);
        jSONParams.put("diseaseName", diseaseName);
        jSONParams.put("content", content);
        jSONParams.put("images", images);
        return jSONParams;
    }

    /**
     * 构建只有会诊编号的请求参数
     * 
     * @param consultId
     * @return
     * @throws JSONException
     */
    public static JSONObject buildConsultOnlyParams(long consultId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("consultId", consultId);
        return jObject;
    }

    /**
     * Pairs a doctor with one schedule entry; both values are sent as numbers.
     */
    public static JSONObject buildDoctorScheduleParams(long doctorUserId, long scheduleId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("doctorUserId", doctorUserId);
        jObject.put("scheduleId", scheduleId);
        return jObject;
    }

    /**
     * Produces the same single-key {"doctorUserId": n} object as buildDoctorUserIdParams and
     * buildDoctorUserOnlyParams. Editing the key here leaves what those two send unchanged.
     */
    public static JSONObject buildDoctorUserParams(long doctorUserId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("doctorUserId", doctorUserId);
        return jObject;
    }

    public static JSONObject buildDoctorUserIdParams(long doctorUserId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("doctorUserId", doctorUserId);
        return jObject;
    }
    
    public static JSONObject buildOrderRemarkParams(int type, String orderId, String remark) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("type", type);
        jSONParams.put("orderId", orderId);
        jSONParams.put("remark", remark);
        return jSONParams;
    }

    /**
     * Uses the same key as buildConsultIdParams, but the value goes out as a JSON string, "42"
     * rather than 42. This matters if the server checks the value's type.
     */
    public static JSONObject buildConsultIdStringParams(String consultId) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("consultId", consultId);
        return jSONParams;
    }

    public static JSONObject buildConsultRemarkStringParams(String consultId, String remark) throws JSONException {
        JSONObject jSONParams = new JSONObject();
        jSONParams.put("consultId", consultId);
        jSONParams.put("remark", remark);
        return jSONParams;
    }

    public static JSONObject buildConsultOnlyStringParams(String consultId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("consultId", consultId);
        return jObject;
    }

    public static JSONObject buildDoctorUserOnlyParams(long doctorUserId) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("doctorUserId", doctorUserId);
        return jObject;
    }
    
    /**
     * pageNo and pageSize are sent as numbers and patientId as a string. A null patientId drops
     * that key, as in the other builders.
     */
    public static JSONObject buildPageParams(int pageNo,int pageSize,String patientId) throws JSONException{
        JSONObject jObject = new JSONObject();
        jObject.put("pageNo", pageNo);
        jObject.put("pageSize", pageSize);
        jObject.put("patientId", patientId);
        return jObject;
        
    }
    
}
