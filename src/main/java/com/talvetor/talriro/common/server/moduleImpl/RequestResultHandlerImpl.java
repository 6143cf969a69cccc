/*
 * Converts server JSON responses into the app's entity objects, with one method per kind of
 * response, and first decides whether each response reports a failure. Most methods start with
 * checkResult, which reads "code" and "flag" and throws OperationFailedException on failure. For
 * the version-update and session codes it first sends a broadcast Intent through the injected
 * Application. A few methods use checkRegResult instead, which looks only at "flag", and some
 * soften or skip the check for particular flag or code values. After the check, a getX call makes
 * a key required (JSONException when it is missing) and an optX call supplies a default.
 * fetchDossiers writes a static field on DossierEntity, and fetchProvinces writes the response
 * text to a file.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.GeneralDepartment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.Comment.InterComment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.CommentListEntity.CommentDisease;
import com.talvetor.talriro.common.entity.CommentListEntity.CommentType;
import com.talvetor.talriro.common.entity.DepartmentScheduleResult;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.DoctorStaticShiftTableEntity;
import com.talvetor.talriro.common.entity.NameValues;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.OrderInfo.RequiredConfig;
import com.talvetor.talriro.common.entity.OrderInfo.RequiredEntry;
import com.talvetor.talriro.common.entity.OrderInfo.TimeSection;
import com.talvetor.talriro.common.entity.OrderRule;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.ShiftTable;
import com.talvetor.talriro.common.entity.ShiftTable.Status;
import com.talvetor.talriro.common.entity.StaticShiftTable;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.enums.RegisterType;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayParamEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.consult.after.followupvisit.AdvertisementEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListHistoryEntity;
import com.talvetor.talriro.consult.after.followupvisit.ExpertConsultHistory;
import com.talvetor.talriro.consult.after.followupvisit.PageItemResult;
import com.talvetor.talriro.consult.after.followupvisit.RecommendDoctor;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity.ScheduleEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.WeiYiMessage;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeInfoEntity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeRelativeEntity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseSuitDoctorEntity;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DeptEntity;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DetailEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineScheduleEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyResultEntity;
import com.talvetor.talriro.doctor.apply.video.OnlineScheduleEntity;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;
import com.talvetor.talriro.doctor.home.DoctorNotificationEntity;
import com.talvetor.talriro.doctor.trends.DoctorTrends;
import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;
import com.talvetor.talriro.hospital.home.HospitalAppraise;
import com.talvetor.talriro.hospital.home.HospitalAppraiseResult;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.hospital.navigation.HospitalNavigation;
import com.talvetor.talriro.hospital.navigation.NavigationDetail;
import com.talvetor.talriro.hospital.prescription.PrescriptionDetailEntity;
import com.talvetor.talriro.hospital.prescription.PrescriptionEntity;
import com.talvetor.talriro.hospital.reports.ReportColumnEntity;
import com.talvetor.talriro.hospital.reports.ReportDetailEntity;
import com.talvetor.talriro.hospital.reports.ReportDetailInfoEntity;
import com.talvetor.talriro.hospital.reports.ReportEntity;
import com.talvetor.talriro.hospital.reports.ReportInfoEntity;
import com.talvetor.talriro.hospital.wait.WaitingDocEntity;
import com.talvetor.talriro.intelligent.BodyPart;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity.DiagnoseAnswerEntity;
import com.talvetor.talriro.intelligent.DiagnoseResultEntity;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.intelligent.HospDep;
import com.talvetor.talriro.intelligent.SymptomEntity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.placeanorder.TreatOnlineConsultDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.CheckupreportEntity;
import com.talvetor.talriro.patientcase.Department.DeptChild;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;
import com.talvetor.talriro.patientcase.Hospital;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.patientcase.ReportTextdetailEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionDoctor;
import com.talvetor.talriro.personal.me.AttentionDoctor$PriceEntity;
import com.talvetor.talriro.personal.me.AttentionEntity;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.OrderEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;
import com.talvetor.talriro.personal.me.OrderMerge;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.AllDeptDoctorEntity;
import com.talvetor.talriro.search.BusinessAdvEntity;
import com.talvetor.talriro.search.DiseaseSkill;
import com.talvetor.talriro.search.ExpertGroupEntity;
import com.talvetor.talriro.search.FindDoctorEntity;
import com.talvetor.talriro.search.HotConsult;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.RelativeConsultList;
import com.talvetor.talriro.search.RelativeDoctorResultListEntity;
import com.talvetor.talriro.search.RelativeMedicineEntity;
import com.talvetor.talriro.search.SearchFilterEntity;
import com.talvetor.talriro.search.SearchHospEntity;
import com.talvetor.talriro.search.SearchResultEntity;
import com.talvetor.talriro.search.SearchResultEntity.CommonDisease;
import com.talvetor.talriro.search.SearchResultEntity.Consult;
import com.talvetor.talriro.search.SearchResultEntity.DiseaseInfo;
import com.talvetor.talriro.search.SearchResultEntity.Expert;
import com.talvetor.talriro.search.SearchResultEntity.ExpertGroup;
import com.talvetor.talriro.search.SearchResultEntity.ExpertGroupAdv;
import com.talvetor.talriro.search.SearchResultEntity.Medicine;
import com.talvetor.talriro.search.SearchResultEntity.ModuleShow;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler's own code keeps nothing between calls apart from the injected Application. Each
 * result is therefore built only from the JSONObject passed in, apart from the static and file
 * writes made by fetchDossiers and fetchProvinces.
 */
public class RequestResultHandlerImpl implements IRequestResultHandler {
    /**
     * Filled in by Guice injection, and used only to look up message text and to send broadcasts.
     * The checkResult branches for codes -4, -96, -97, -6 and -2 call methods on it, so an
     * instance built with plain new and never injected cannot handle those codes.
     */
    @Inject
    private Application application;

    /**
     * Decides success from two integers. It reads "code" (default 0) and, only when code is 0,
     * "flag" (default 0). A response passes only when code is 0 and flag is 0, so a response with
     * neither key passes. Every other combination ends in OperationFailedException, whose text,
     * code and flag are chosen per branch. For the broadcast codes the Intent is sent before the
     * throw, so receivers are told even if the caller catches the exception.
     */
    @Override
    public void checkResult(JSONObject result) throws OperationFailedException {
        // The default of 0 makes a missing code count as the success code, and optInt also gives 0
        // for a value that cannot be read as a number. Such responses are then judged by flag
        // alone.
        int code = result.optInt("code", 0);
        // The fallback text ends with the code number. For example, code -5 with no "errorInfo"
        // produces the fixed prefix followed by "-5". This text is used by the default branch and
        // by the version-update branch.
        String errorInfo = result.optString("errorInfo", "服务器返回未知参数:" + code);
        int flag = result.optInt("flag",0);
        // The fallback ends with the flag number, so flag 7 with no "message" produces the prefix
        // followed by "7". The text matters only in the code-0 branch and in the version-update
        // branch.
        String message = result.optString("message", "服务器返回错误参数:" + flag);
        switch (code) {
            case 0:
                //看下内部状态码是不是0
                if (flag != 0) {
                    // The exception carries code 0 and the server's flag, so callers can tell
                    // business failures apart by flag. For example, code 0 with flag 12 throws
                    // with message text, code 0 and flag 12.
                    throw new OperationFailedException(message, code, flag);
                }
                break;
            case -1:// 系统异常
                // Uses fixed text and reports flag 0, whatever "errorInfo" or "message" the server
                // sent.
                throw new OperationFailedException("系统异常，请稍后再试", code, 0);
            // Three codes share one path: a broadcast of the chosen text, then a throw.
            case -4:
            case -96:
            case -97:
                // 发送版本更新广播
                errorInfo = TextUtils.isEmpty(result.optString("message")) ? errorInfo : message;
                sendVersionUpdateBroadcast(code, errorInfo);
                // Unlike the other branches, the flag reported is the code itself, so code -97
                // throws with flag -97.
                throw new OperationFailedException(errorInfo, code, code);
            case -6:
                // The text comes from the application's string resources. Both -6 and -2 send the
                // login-timeout broadcast and report flag -2, so callers can tell the two cases
                // apart only by the code field.
                String sessionInvalidMessage = application.getString(2131166215);
                sendLoginTimeoutBroadcast(code, sessionInvalidMessage);
                throw new OperationFailedException(sessionInvalidMessage, code, -2);
            case -2:
            	String timeoutMessage = application.getString(2131166216);
                sendLoginTimeoutBroadcast(code, timeoutMessage);
                throw new OperationFailedException(timeoutMessage, code, -2);
            default:
                // Covers every code without its own case, such as -3 or 500. It throws the
                // errorInfo text with flag 0 and sends no broadcast.
                throw new OperationFailedException(errorInfo, code, 0);
        }
    }

    // 响应码从flag属性中获取，这个逻辑与使用其他接口时不同
    private void checkRegResult(JSONObject json) throws UserRegOperationFailedException {
        // "code" is ignored entirely here, so a response with code -2 and flag 0 passes with no
        // broadcast. A missing or non-numeric flag counts as 0. The exception always carries code
        // 0 and the server flag, with the server "message" or a fallback ending in the flag
        // number.
        int flag = json.optInt("flag", 0);
        if(flag != 0) {
            throw new UserRegOperationFailedException(json.optString("message", "服务返回失败："+flag), 0, flag);
        }
    }

    /**
     * Sends action "broadcast_login_timeout" carrying the original code (-6 or -2) and the same
     * text the exception will carry, so a receiver can show the message that the caller also gets.
     */
    private void sendLoginTimeoutBroadcast(int code, String message) {
        Intent intent = new Intent("broadcast_login_timeout")
                .putExtra("code", code)
                .putExtra("message", message);
        application.sendBroadcast(intent);
    }
    
    /**
     * Reached only from the -4, -96 and -97 branch. It carries the code and the text chosen there,
     * so the text matches the exception that follows.
     */
    private void sendVersionUpdateBroadcast(int code, String message) {
		Intent intent = new Intent("broadcast_version_update");
		intent.putExtra("code", code).putExtra("message", message);
		application.sendBroadcast(intent);
	}

    /**
     * This check method and the other plain check methods around it delegate straight to
     * checkResult and differ only in name. A change to checkResult therefore changes all of them.
     */
    @Override
    public void checkPlainResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkCodeRequestResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkVerifyCodeResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkFindPasswordResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkLoginResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * Builds a two-level tree from "depts": each group has a "name" and a "childs" array of
     * departments. depts, name and childs are required, so any of them missing throws
     * JSONException after the status check has passed. Each department's fields are optional: a
     * missing deptId or deptName gives "", and a missing openOrder gives 0.
     */
    @Override
    public List<GeneralDepartment> fetchGeneralDepartments(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        List<GeneralDepartment> generalDepartments = new ArrayList<>();
        JSONArray generalDepartmentsArray = data.getJSONArray("depts");
        for (int i = 0; i < generalDepartmentsArray.length(); ++i) {
            GeneralDepartment generalDepartment = new GeneralDepartment();
            List<Department> departments = new ArrayList<>();
            JSONObject departmentObject = generalDepartmentsArray.getJSONObject(i);
            generalDepartment.setName(departmentObject.getString("name"));
            JSONArray departmentsArray = departmentObject.getJSONArray("childs");
            for (int j = 0; j < departmentsArray.length(); ++j) {
                JSONObject department = departmentsArray.getJSONObject(j);
                Department d = new Department();
                d.setId(department.optString("deptId"));
                d.setName(department.optString("deptName"));
                d.setStandard(department.optInt("openOrder"));
                departments.add(d);
            }
            generalDepartment.setDepartments(departments);
            generalDepartments.add(generalDepartment);
        }
        return generalDepartments;
    }

    /**
     * Builds the rule list and the shift list independently. The rule array may be absent, but
     * "items" is required. Every table is stamped with the caller's type, and a date that
     * FormatUtils cannot parse throws ParseException, which abandons the whole result rather than
     * one entry.
     */
    @Override
    public DoctorShiftTableEntity fetchDoctorShiftTable(JSONObject data, int type) throws OperationFailedException, ParseException, JSONException {
        checkResult(data);
        DoctorShiftTableEntity result = new DoctorShiftTableEntity();

        List<OrderRule> rules = new ArrayList<>();
        // A missing or null "ruleitems" gives an empty rule list rather than null, so callers can
        // iterate without checking.
        if (!data.isNull("ruleitems")) {
            JSONArray ruleArray = data.getJSONArray("ruleitems");
            for (int i = 0; i < ruleArray.length(); i++) {
                JSONObject object = ruleArray.getJSONObject(i);
                OrderRule rule = new OrderRule();
                // Each of the five rule texts defaults to "" when its key is absent, so a rule
                // object is produced even for an empty JSON object.
                rule.setSecondaryRule(object.optString("departmentRule", ""));
                rule.setTertiaryRule(object.optString("doctorRule", ""));
                rule.setPrimaryRule(object.optString("hospitalRule", ""));
                rule.setQuaternaryRule(object.optString("reserveOpentime", ""));
                rule.setQuinaryRule(object.optString("platformDesc", ""));
                rules.add(rule);
            }
        }
        result.setOrderRules(rules);

        List<ShiftTable> shiftTableList = new ArrayList<>();
        JSONArray tableArray = data.getJSONArray("items");
        for (int i = 0; i < tableArray.length(); i++) {
            JSONObject object = tableArray.getJSONObject(i);
            ShiftTable table = new ShiftTable();
            // shiftCaseId, apm, date, price, clinicType, hospDeptId, hospDeptName, orderNum and
            // status are read with get calls, so any one missing from any entry fails the whole
            // table.
            table.setShiftId(object.getString("shiftCaseId"));
            table.setDateLabel(object.getString("apm"));
            table.setDate(FormatUtils.parseDate(object.getString("date")));
            table.setTotalNumber(object.getInt("price"));
            table.setStartTime(object.getString("clinicType"));
            table.setExtraNote(object.getString("hospDeptId"));
            table.setPeriodName(object.getString("hospDeptName"));
            table.setCapacity(object.getInt("orderNum"));
            // The numeric status goes through toShiftTableStatus, which also maps unknown values.
            table.setStatus(toShiftTableStatus(object.getInt("status")));
            table.setReservedCount(object.optInt("hintPlatformDesc", 0));
            table.setNotice(object.optString("platformDesc", ""));
            table.setStatusCode(object.optInt("extraState"));
            table.setTimeSection(object.optString("extraStateDesc"));
            // Every entry gets the same type argument, which lets the caller tell apart tables
            // fetched under different types after they are merged.
            table.setPriority(type);
            table.setRemark(object.optString("regTypeDesc"));
            shiftTableList.add(table);
        }
        result.setShiftTables(shiftTableList);
        return result;
    }

    /**
     * Reads a required "items" array, but every per-entry field is optional. Strings default to
     * "", clinicPrice defaults to 0.0 as a double, and clinicDateDesc and weekDay default to 0.
     */
    @Override
    public DoctorStaticShiftTableEntity fetchDoctorStaticShift(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);

        DoctorStaticShiftTableEntity staticShiftTableEntity = new DoctorStaticShiftTableEntity();

        List<StaticShiftTable> staticShiftTableList = new ArrayList<>();
        JSONArray tableArray = data.getJSONArray("items");
        for (int i = 0; i < tableArray.length(); i++) {
            JSONObject object = tableArray.getJSONObject(i);
            StaticShiftTable staticShiftTable = new StaticShiftTable();
            staticShiftTable.clinicType = object.optString("clinicType", "");
            staticShiftTable.clinicDate = object.optString("clinicDate", "");
            staticShiftTable.price = object.optDouble("clinicPrice", 0);
            staticShiftTable.clinicDateDesc = object.optInt("clinicDateDesc");
            staticShiftTable.weekDay = object.optInt("weekDay");
            staticShiftTable.shiftCaseId = object.optString("shiftCaseId", "");
            staticShiftTableList.add(staticShiftTable);
        }
        staticShiftTableEntity.staticShiftTables = staticShiftTableList;
        return staticShiftTableEntity;

    }

    /**
     * Fixed mapping from the server codes 0 to 5. Any other value, such as 6 or -1, falls back to
     * OVER, the same result as 0, so an unknown status cannot be told apart from 0 afterwards.
     */
    private Status toShiftTableStatus(int status) {
        switch (status) {
            case 0:
                return Status.OVER;
            case 1:
                return Status.CANCELED;
            case 2:
                return Status.STOPPED;
            case 3:
                return Status.FULL;
            case 4:
                return Status.AVAILABLE;
            case 5:
                return Status.OFFLINE;
            default:
                return Status.OVER;
        }
    }

    /**
     * Reads the order form for one appointment slot. Top-level identity fields, time sections and
     * the three-level required-config tree are all required, while age and sex limits, special
     * rules and codeType have defaults. One missing key anywhere in the required parts throws
     * JSONException and no OrderInfo is returned.
     */
    @Override
    public OrderInfo fetchOrderInfo(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        OrderInfo info = new OrderInfo();
        info.setHospDeptId(data.getString("hospDeptId"));
        info.setDeptName(data.getString("deptName"));
        info.setClinicFee(data.getInt("clinicFee"));
        info.setClinicTypeId(data.getString("clinicTypeId"));
        info.setClinicTypeName(data.getString("clinicType"));
        info.setHospId(data.getString("hospitalId"));
        info.setHospName(data.getString("hospitalName"));
        info.setExpertId(data.getString("expertId"));
        info.setExpertName(data.getString("expertName"));
        // Missing limits default to 0 and 150, so an order without limits accepts ages 0 to 150.
        // sexLimit defaults to 3.
        info.setAgeLowerLimit(data.optInt("ageLowerLimit", 0));
        info.setAgeTopLimit(data.optInt("ageTopLimit", 150));
        info.setSexLimit(data.optInt("sexLimit", 3));
        info.setVisitDate(data.getString("visitDate"));
        info.setVisitTime(data.getString("visitTime"));
        info.setHasEscort(data.getBoolean("hasEscort"));
        // Each time section needs timeId, "avaliable" (spelled exactly as the server key) and
        // timeSection.
        JSONArray timeSections = data.getJSONArray("timeSections");
        List<TimeSection> sectionList = new ArrayList<>();
        for (int i = 0; i < timeSections.length(); i++) {
            JSONObject object = timeSections.getJSONObject(i);
            // TimeSection, RequiredConfig and RequiredEntry are inner classes, so they are created
            // through info.new and tied to this OrderInfo instance.
            TimeSection section = info.new TimeSection();
            section.setTimeId(object.getString("timeId"));
            section.setAvailableNumber(object.getInt("avaliable"));
            section.setTimeSectionString(object.getString("timeSection"));
            sectionList.add(section);
        }
        info.setTimeSections(sectionList);
        List<RequiredConfig> requiredConfigs = new ArrayList<RequiredConfig>();
        // The nesting runs requiredConfigs, then requireEntrys, then nameValues, and every level
        // is read with getJSONArray. An empty array is fine, but a missing one at any depth
        // throws.
        JSONArray requiredConfigArray = data.getJSONArray("requiredConfigs");
        for (int j = 0; j < requiredConfigArray.length(); j++) {
            JSONObject requiredConfigObject = requiredConfigArray.getJSONObject(j);
            RequiredConfig requiredConfig = info.new RequiredConfig();
            requiredConfig.setVisitTypeId(requiredConfigObject.getString("visitTypeId"));
            requiredConfig.setVisitTypeName(requiredConfigObject.getString("visitTypeName"));
            requiredConfig.setEnabled(requiredConfigObject.getBoolean("selected"));
            JSONArray requiredEntryArray = requiredConfigObject.getJSONArray("requireEntrys");
            List<RequiredEntry> requiredEntries = new ArrayList<RequiredEntry>();
            for(int k = 0; k < requiredEntryArray.length(); k++) {
                JSONObject requiredEntryObject = requiredEntryArray.getJSONObject(k);
                RequiredEntry requiredEntry = info.new RequiredEntry();
                requiredEntry.setName(requiredEntryObject.getString("name"));
                requiredEntry.setMemo(requiredEntryObject.getString("memo"));
                requiredEntry.setType(requiredEntryObject.getInt("type"));
                requiredEntry.setRequired(requiredEntryObject.getBoolean("require"));
                // validator is the only optional field of a required entry, and it defaults to "".
                requiredEntry.setValidator(requiredEntryObject.optString("validator", ""));
                List<NameValues> nameValuesList = new ArrayList<NameValues>();
                JSONArray nameValueArray = requiredEntryObject.getJSONArray("nameValues");
                for(int x = 0; x < nameValueArray.length(); x++) {
                    JSONObject nameValueObject = nameValueArray.getJSONObject(x);
                    NameValues nameValues = new NameValues();
                    nameValues.setName(nameValueObject.getString("name"));
                    nameValues.setValue(nameValueObject.getString("value"));
                    // The server's "ref" and "refValue" keys are stored as label and note.
                    nameValues.setLabel(nameValueObject.getString("ref"));
                    nameValues.setNote(nameValueObject.getString("refValue"));
                    nameValuesList.add(nameValues);
                }
                requiredEntry.setNameValues(nameValuesList);
                requiredEntries.add(requiredEntry);
            }
            requiredConfig.setRequiredEntries(requiredEntries);
            requiredConfigs.add(requiredConfig);
        }
        info.setRequiredConfigs(requiredConfigs);

        List<String> memos = new ArrayList<>();
        // specialRules is optional, and bad entries are skipped rather than failing the parse. For
        // example, [{"rule":"a"},{"rule":""},5] yields ["a"]: the empty rule is dropped, and 5 is
        // not an object, so optJSONObject returns null.
        JSONArray specialRules = data.optJSONArray("specialRules");
        if (specialRules != null) {
            for (int i = 0, size = specialRules.length(); i < size; i++) {
                JSONObject item = specialRules.optJSONObject(i);
                if (item != null) {
                    String memo = item.optString("rule");
                    if (!TextUtils.isEmpty(memo)) {
                        memos.add(memo);
                    }
                }
            }
        }
        info.setMemos(memos);
        // codeType defaults to 0 when absent.
        info.setOrderNumber(data.optInt("codeType", 0));

        return info;
    }

    /**
     * Everything is read from the required "assembleSearchRsVO" object. Each section inside it is
     * optional and is filled by that entity's own fromJson. List sections become empty lists when
     * absent, and single-object sections become default-constructed objects, so none of the
     * setters receives null.
     */
    @Override
    public SearchResultEntity fetchSearchResult(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);

        JSONObject assembleSearchRsVO = data.getJSONObject("assembleSearchRsVO");
        SearchResultEntity searchResultEntity = new SearchResultEntity();
        List<ModuleShow> moduleShows = new ArrayList<>();
        // The sections are independent, so their order of parsing does not matter. A present but
        // non-object element inside any list throws JSONException.
        if (!assembleSearchRsVO.isNull("moduleShowRuleList")) {
            JSONArray moduleShowsArray = assembleSearchRsVO.getJSONArray("moduleShowRuleList");
            for (int i = 0; i < moduleShowsArray.length(); i++) {
                JSONObject moduleShowObject = moduleShowsArray.getJSONObject(i);
                ModuleShow moduleShow = new ModuleShow();
                moduleShow.fromJson(moduleShowObject);
                moduleShows.add(moduleShow);
            }
        }
        searchResultEntity.setModuleShowRules(moduleShows);

        // The object is created before the presence test. An absent diseaseInfo still yields an
        // instance whose fromJson was never called, and the same pattern is used for expertGroup
        // and expertGroupAdv.
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        if (!assembleSearchRsVO.isNull("diseaseInfo")) {
            diseaseInfo.fromJson(assembleSearchRsVO.getJSONObject("diseaseInfo"));
        }
        searchResultEntity.setDiseaseInfo(diseaseInfo);

        ArrayList<CommonDisease> commonDiseases = new ArrayList<>();
        if (!assembleSearchRsVO.isNull("commonDiseaseList")) {
            JSONArray commonDiseaseArray = assembleSearchRsVO.getJSONArray("commonDiseaseList");
            for (int i = 0; i < commonDiseaseArray.length(); i++) {
                JSONObject commonDiseaseObject = commonDiseaseArray.getJSONObject(i);
                CommonDisease commonDisease = new CommonDisease();
                commonDisease.fromJson(commonDiseaseObject);
                commonDiseases.add(commonDisease);
            }
        }
        searchResultEntity.setCommonDiseases(commonDiseases);

        ExpertGroup expertGroup = new ExpertGroup();
        if (!assembleSearchRsVO.isNull("expertGroup")) {
            expertGroup.fromJson(assembleSearchRsVO.getJSONObject("expertGroup"));
        }
        searchResultEntity.setExpertGroup(expertGroup);

        ExpertGroupAdv expertGroupAdv = new ExpertGroupAdv();
        if (!assembleSearchRsVO.isNull("expertGroupAdv")) {
            expertGroupAdv.fromJson(assembleSearchRsVO.getJSONObject("expertGroupAdv"));
        }
        searchResultEntity.setExpertGroupAdv(expertGroupAdv);

        ArrayList<Expert> experts = new ArrayList<>();
        if (!assembleSearchRsVO.isNull("expertList")) {
            JSONArray expertArray = assembleSearchRsVO.getJSONArray("expertList");
            for (int i = 0; i < expertArray.length(); i++) {
                JSONObject expertObject = expertArray.getJSONObject(i);
                Expert expert = new Expert();
                expert.fromJson(expertObject);
                experts.add(expert);
            }
        }
        searchResultEntity.setExperts(experts);

        ArrayList<SearchResultEntity.Hospital> hospitals = new ArrayList<>();
        if (!assembleSearchRsVO.isNull("hospitalList")) {
            JSONArray hospitalArray = assembleSearchRsVO.getJSONArray("hospitalList");
            for (int i = 0; i < hospitalArray.length(); i++) {
                JSONObject hospitalObject = hospitalArray.getJSONObject(i);
                SearchResultEntity.Hospital hospital = new SearchResultEntity.Hospital();
                hospital.fromJson(hospitalObject);
                hospitals.add(hospital);
            }
        }
        searchResultEntity.setHospitals(hospitals);

        ArrayList<Consult> consults = new ArrayList<>();
        if (!assembleSearchRsVO.isNull("consultList")) {
            JSONArray consultArray = assembleSearchRsVO.getJSONArray("consultList");
            for (int i = 0; i < consultArray.length(); i++) {
                JSONObject consultObject = consultArray.getJSONObject(i);
                Consult consult = new Consult();
                consult.fromJson(consultObject);
                consults.add(consult);
            }
        }
        searchResultEntity.setConsults(consults);

        ArrayList<Medicine> medicines = new ArrayList<>();
        if (!assembleSearchRsVO.isNull("medicineList")) {
            JSONArray medicineArray = assembleSearchRsVO.getJSONArray("medicineList");
            for (int i = 0; i < medicineArray.length(); i++) {
                JSONObject medicineObject = medicineArray.getJSONObject(i);
                Medicine medicine = new Medicine();
                medicine.fromJson(medicineObject);
                medicines.add(medicine);
            }
        }
        searchResultEntity.setMedicines(medicines);
        return searchResultEntity;
    }

    /**
     * The paging keys and "items" are required, and doctors are parsed by parseDoctorBriefs. The
     * filter object is optional and contributes only clinic dates, which become the result's tags.
     */
    @Override
    public RelativeDoctorResultListEntity<DoctorBriefEntity> fetchRelativeDoctors(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        RelativeDoctorResultListEntity<DoctorBriefEntity> resultListEntity = new RelativeDoctorResultListEntity<>();
        resultListEntity.setPageNo(data.getInt("pageNo"));
        resultListEntity.setPageSize(data.getInt("pageSize"));
        resultListEntity.setPageCount(data.getInt("pageCount"));
        resultListEntity.setRecordCount(data.getInt("recordCount"));
        resultListEntity.setItems(parseDoctorBriefs(data.getJSONArray("items")));

        JSONObject dynamicFilterObject = data.optJSONObject("dynamicFilter");
        // This chain of optional lookups means a missing dynamicFilter or a missing clinicDateList
        // gives an empty tag list. Each list element must be an object, and a missing clinicDate
        // inside it adds "".
        JSONArray clinicDateArray = dynamicFilterObject != null ? dynamicFilterObject.optJSONArray("clinicDateList") : null;
        List<String> clinicDates = new ArrayList<>();
        if (clinicDateArray != null) {
            for (int j = 0; j < clinicDateArray.length(); j++) {
                JSONObject clinicDateObject = clinicDateArray.getJSONObject(j);
                String clinicDate = clinicDateObject.optString("clinicDate");
                clinicDates.add(clinicDate);
            }
        }
        resultListEntity.setTags(clinicDates);
        return resultListEntity;
    }

    /**
     * The paging keys are required, but the item array may be missing or null and then gives an
     * empty list. Every medicine field defaults to "".
     */
    @Override
    public ResultListEntity<RelativeMedicineEntity> fetchRelativeMedicines(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<RelativeMedicineEntity> resultListEntity = new ResultListEntity<>();
        resultListEntity.setPageNo(data.getInt("pageNo"));
        resultListEntity.setPageSize(data.getInt("pageSize"));
        resultListEntity.setPageCount(data.getInt("pageCount"));
        resultListEntity.setRecordCount(data.getInt("recordCount"));

        List<RelativeMedicineEntity> relativeMedicineEntities = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray jsonArray = data.optJSONArray("items");
            relativeMedicineEntities = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                RelativeMedicineEntity medicineEntity = new RelativeMedicineEntity();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                medicineEntity.setKey(jsonObject.optString("medicineId", ""));
                medicineEntity.setName(jsonObject.optString("medicineName", ""));
                medicineEntity.setUrl(jsonObject.optString("url", ""));
                relativeMedicineEntities.add(medicineEntity);
            }
        }
        resultListEntity.setItems(relativeMedicineEntities);

        return resultListEntity;
    }

    /**
     * Shares the paging and doctor parsing of fetchRelativeDoctors, but the filter feeds three
     * lists: consultTypeList becomes filters (type, name), academicTitleList becomes subFilters
     * (titleId, name), and clinicDateList becomes tags. When dynamicFilter is absent, none of the
     * three setters runs. When it is present, each setter gets a list, which is empty if its
     * sub-list is absent.
     */
    @Override
    public RelativeDoctorResultListEntity<DoctorBriefEntity> fetchDoctorsWithFilter(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        RelativeDoctorResultListEntity<DoctorBriefEntity> resultListEntity = new RelativeDoctorResultListEntity<>();
        resultListEntity.setPageNo(data.getInt("pageNo"));
        resultListEntity.setPageSize(data.getInt("pageSize"));
        resultListEntity.setPageCount(data.getInt("pageCount"));
        resultListEntity.setRecordCount(data.getInt("recordCount"));
        resultListEntity.setItems(parseDoctorBriefs(data.getJSONArray("items")));

        if (!data.isNull("dynamicFilter")) {
            JSONObject dynamicFilterObject = data.getJSONObject("dynamicFilter");
            List<SearchFilterEntity> consultTypes = new ArrayList<>();
            if (!dynamicFilterObject.isNull("consultTypeList")) {
                JSONArray consultTypesArray = dynamicFilterObject.getJSONArray("consultTypeList");
                for (int i = 0; i < consultTypesArray.length(); i++) {
                    SearchFilterEntity searchFilterEntity = new SearchFilterEntity();
                    JSONObject consultTypeObject = consultTypesArray.getJSONObject(i);
                    searchFilterEntity.setCode(consultTypeObject.optInt("type", 0));
                    searchFilterEntity.setName(consultTypeObject.optString("name", ""));
                    consultTypes.add(searchFilterEntity);
                }
            }
            resultListEntity.setFilters(consultTypes);
            List<SearchFilterEntity> academicTitles = new ArrayList<>();
            if (!dynamicFilterObject.isNull("academicTitleList")) {
                JSONArray academicTitlesArray = dynamicFilterObject.getJSONArray("academicTitleList");
                for (int i = 0; i < academicTitlesArray.length(); i++) {
                    SearchFilterEntity searchFilterEntity = new SearchFilterEntity();
                    JSONObject academicTitleObject = academicTitlesArray.getJSONObject(i);
                    searchFilterEntity.setCode(academicTitleObject.optInt("titleId", 0));
                    searchFilterEntity.setName(academicTitleObject.optString("name", ""));
                    academicTitles.add(searchFilterEntity);
                }
            }
            resultListEntity.setSubFilters(academicTitles);
            List<String> clinicDates = new ArrayList<>();
            if (!dynamicFilterObject.isNull("clinicDateList")) {
                JSONArray clinicDateArray = dynamicFilterObject.getJSONArray("clinicDateList");
                for (int i = 0; i < clinicDateArray.length(); i++) {
                    JSONObject clinicDateObject = clinicDateArray.getJSONObject(i);
                    clinicDates.add(clinicDateObject.optString("clinicDate", ""));
                }
            }
            resultListEntity.setTags(clinicDates);
        }
        return resultListEntity;
    }

    /**
     * The paging keys are required, "items" is optional, and each entry is built by
     * DiseaseSuitDoctorEntity.fromJson.
     */
    @Override
    public ResultListEntity<DiseaseSuitDoctorEntity> fetchDiseaseSuitDoctors(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DiseaseSuitDoctorEntity> resultListEntity = new ResultListEntity<>();
        resultListEntity.setPageNo(data.getInt("pageNo"));
        resultListEntity.setPageSize(data.getInt("pageSize"));
        resultListEntity.setPageCount(data.getInt("pageCount"));
        resultListEntity.setRecordCount(data.getInt("recordCount"));

        List<DiseaseSuitDoctorEntity> suitDoctorEntities = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray jsonArray = data.optJSONArray("items");
            suitDoctorEntities = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                suitDoctorEntities.add(DiseaseSuitDoctorEntity.fromJson(jsonArray.optJSONObject(i)));
            }
        }
        resultListEntity.setItems(suitDoctorEntities);

        return resultListEntity;
    }

    /**
     * expanded is true exactly when "virtualDoctor" is present and non-null. Its name, desc, icon
     * and url (each defaulting to "") go to deptName, doctorName, title and subtitle.
     */
    @Override
    public AllDeptDoctorEntity fetchAllDeptDoctors(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        AllDeptDoctorEntity allDeptDoctorEntity = new AllDeptDoctorEntity();
        if (data.isNull("virtualDoctor")) {
            allDeptDoctorEntity.setExpanded(false);
        } else {
            JSONObject jsonObject = data.getJSONObject("virtualDoctor");
            allDeptDoctorEntity.setExpanded(true);
            allDeptDoctorEntity.setDeptName(jsonObject.optString("name", ""));
            allDeptDoctorEntity.setDoctorName(jsonObject.optString("desc", ""));
            allDeptDoctorEntity.setTitle(jsonObject.optString("icon", ""));
            allDeptDoctorEntity.setSubtitle(jsonObject.optString("url", ""));
        }

        return allDeptDoctorEntity;
    }

    /**
     * Returns null when "items" is absent or null, but an empty list for an empty array, so
     * callers must check both. Every entry is marked visible, and its sort order comes from "type"
     * (default 0).
     */
    @Override
    public List<BusinessAdvEntity> fetchBusinessAdvs(JSONObject data) throws OperationFailedException {
        checkResult(data);

        List<BusinessAdvEntity> businessAdvEntities = null;
        if (!data.isNull("items")) {
            JSONArray jsonArray = data.optJSONArray("items");
            businessAdvEntities = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BusinessAdvEntity advEntity = new BusinessAdvEntity();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                advEntity.setVisible(true);
                advEntity.setImageUrl(jsonObject.optString("name", ""));
                advEntity.setLinkUrl(jsonObject.optString("desc", ""));
                advEntity.setTitle(jsonObject.optString("icon", ""));
                advEntity.setDescription(jsonObject.optString("url", ""));
                advEntity.setSortOrder(jsonObject.optInt("type", 0));
                businessAdvEntities.add(advEntity);
            }
        }

        return businessAdvEntities;
    }

    /**
     * Shared by fetchRelativeDoctors and fetchDoctorsWithFilter. DoctorBriefEntity.parseJson
     * returns the entity it filled, which is added directly. A non-object element throws
     * JSONException.
     */
    private List<DoctorBriefEntity> parseDoctorBriefs(JSONArray doctorArray) throws JSONException {
        List<DoctorBriefEntity> doctorBriefs = new ArrayList<>();
        for (int i = 0; i < doctorArray.length(); i++) {
            JSONObject doctorObject = doctorArray.getJSONObject(i);
            doctorBriefs.add(new DoctorBriefEntity().parseJson(doctorObject));
        }
        return doctorBriefs;
    }

    /**
     * "consultList" and the paging keys are required. Hot consults come from the optional
     * dynamicFilter.diseaseList and are always set, as an empty list when absent. Each count is
     * kept as a string, defaulting to "".
     */
    @Override
    public RelativeConsultList<RelativeConsultEntity> fetchRelativeConsults(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        RelativeConsultList<RelativeConsultEntity> resultListEntity = new RelativeConsultList<>();
        resultListEntity.setPageNo(data.getInt("pageNo"));
        resultListEntity.setPageSize(data.getInt("pageSize"));
        resultListEntity.setPageCount(data.getInt("pageCount"));
        resultListEntity.setRecordCount(data.getInt("recordCount"));
        resultListEntity.setItems(parseRelativeConsults(data.getJSONArray("consultList")));

        ArrayList<HotConsult> hotConsults = new ArrayList<>();
        if (!data.isNull("dynamicFilter")) {
            JSONObject dynamicFilterObject = data.optJSONObject("dynamicFilter");
            if (!dynamicFilterObject.isNull("diseaseList")) {
                JSONArray diseaseArray = dynamicFilterObject.getJSONArray("diseaseList");
                for (int i = 0; i < diseaseArray.length(); i++) {
                    JSONObject diseaseObject = diseaseArray.getJSONObject(i);
                    HotConsult hotConsult = new HotConsult();
                    hotConsult.setName(diseaseObject.optString("diseaseName", ""));
                    hotConsult.setCount(diseaseObject.optString("count", ""));
                    hotConsults.add(hotConsult);
                }
            }
        }
        resultListEntity.setHotConsults(hotConsults);
        return resultListEntity;
    }

    /**
     * Each element must be a JSON object, and RelativeConsultEntity.fromJson returns the filled
     * entity, which is added directly.
     */
    private List<RelativeConsultEntity> parseRelativeConsults(JSONArray consultArray) throws JSONException {
        List<RelativeConsultEntity> consultEntities = new ArrayList<>();
        for (int i = 0; i < consultArray.length(); i++) {
            JSONObject consultObject = consultArray.getJSONObject(i);
            consultEntities.add(new RelativeConsultEntity().fromJson(consultObject));
        }
        return consultEntities;
    }

    /**
     * A missing or null "items" is replaced by an empty JSONArray, so the loop runs zero times and
     * an empty list is returned. Every city field is optional.
     */
    @Override
    public ArrayList<CityEntity> fetchCities(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
        JSONArray items;
        if (data.isNull("items")) {
            items = new JSONArray();
        } else {
            items =  data.getJSONArray("items");
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            CityEntity city = new CityEntity();
            city.setAreaId(object.optString("areaId"));
            city.setAreaName(object.optString("areaName"));
            city.setParentId(object.optString("parentId"));
            city.setPinyin(object.optString("pinyin"));
            cities.add(city);
        }
        return cities;
    }

    /**
     * All eight keys are required. "needPay" is read with getBoolean, which in org.json accepts
     * true/false or the strings "true"/"false", and is stored as the success flag.
     */
    @Override
    public SubmitOrderResult submitOrder(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        SubmitOrderResult submitOrderResult = new SubmitOrderResult();
        submitOrderResult.setOrderId(data.getString("orderNo"));
        submitOrderResult.setMessage(data.getString("clinicAddress"));
        submitOrderResult.setErrorCode(data.getString("fetchAddress"));
        submitOrderResult.setSuccess(data.getBoolean("needPay"));
        submitOrderResult.setTicketNo(data.getString("orderDate"));
        submitOrderResult.setVisitDate(data.getString("orderMsg"));
        submitOrderResult.setVisitTime(data.getString("clinicDate"));
        submitOrderResult.setPatientName(data.getString("clinicTime"));
        return submitOrderResult;
    }

    /**
     * ContactEntity.fromJson returns the object that is added, which replaces the freshly
     * constructed instance.
     */
    @Override
    public List<ContactEntity> fetchContacts(JSONObject data) throws OperationFailedException {
        checkResult(data);
        List<ContactEntity> contantList = new ArrayList<ContactEntity>();
        JSONArray array = data.optJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ContactEntity contantEntity = new ContactEntity();
            contantEntity = contantEntity.fromJson(object);
            contantList.add(contantEntity);

        }
        return contantList;
    }

    /**
     * The paging values default to 0 and a missing or null "items" gives an empty list. Inside
     * each item, most strings are required, while clinicApm, state and action tolerate being
     * absent or null.
     */
    @Override
    public ResultListEntity<DiseaseSituationEntity> fetchDiseaseSituations(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DiseaseSituationEntity> result = new ResultListEntity<DiseaseSituationEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items;
        if (data.isNull("items")) {
            items = new JSONArray();
        } else {
            items = data.getJSONArray("items");
        }
        List<DiseaseSituationEntity> temps = new ArrayList<DiseaseSituationEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DiseaseSituationEntity d = new DiseaseSituationEntity();
            d.setDiagnosis(object.getString("dossierId"));
            d.setCondition(object.getString("clinicDate"));
            d.setDescription(object.getString("clinicWeek"));
            // clinicApm and state become 0 when absent or null, and are otherwise read with
            // getInt.
            d.setSeverity(object.isNull("clinicApm") ? 0 : object.getInt("clinicApm"));
            d.setDietNote(object.getString("patientId"));
            d.setOnset(object.getString("doctorName"));
            d.setMedication(object.getString("hospDeptName"));
            d.setAllergy(object.getString("hospitalName"));
            d.setDuration(object.isNull("state") ? 0 : object.getInt("state"));
            d.setHistory(object.getString("diseaseName"));
            d.setExamination(object.getString("patientName"));
            // A null or absent action becomes "", so the remark is never null from this path.
            d.setRemark(object.isNull("action") ? "" : object.getString("action"));
            d.setExerciseNote(object.optString("tags"));
            temps.add(d);
        }
        result.setItems(temps);
        return result;
    }
    
    @Override
    public ReportTextdetailEntity fetchReportTextDetail(JSONObject data) throws OperationFailedException {
    	checkResult(data);
        return ReportTextdetailEntity.fromJson(data);
    }
    
    /**
     * Reads the nested "checkupReportTextItem" object, which optJSONObject returns as null when
     * absent, and hands it to CheckupreportEntity.fromJson.
     */
    @Override
    public CheckupreportEntity fetchCheckupReport(JSONObject data) throws OperationFailedException {
    	checkResult(data);
    	return CheckupreportEntity.fromJson(data.optJSONObject("checkupReportTextItem"));
    }

    /**
     * The paging keys and "items" are required, and so are hospitalName, hospitalId and
     * hospitalLevel per hospital. The counts, score and star have defaults, and three optional
     * arrays are each reduced to a list of one string field.
     */
    @Override
    public ResultListEntity<SearchHospEntity> fetchSearchHospitals(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<SearchHospEntity> result = new ResultListEntity<>();
        result.setPageNo(data.getInt("pageNo"));
        result.setPageSize(data.getInt("pageSize"));
        result.setPageCount(data.getInt("pageCount"));
        result.setRecordCount(data.getInt("recordCount"));
        JSONArray items = data.getJSONArray("items");
        List<SearchHospEntity> temps = new ArrayList<SearchHospEntity>();


        for (int i = 0; i < items.length(); i++) {
        	JSONObject object = items.getJSONObject(i);
            SearchHospEntity s = new SearchHospEntity();
            s.setHospitalName(object.getString("hospitalName"));
            s.setHospitalId(object.getString("hospitalId"));
            s.setHospitalLevel(object.getString("hospitalLevel"));
            s.setHospitalPhoto(object.optString("hospitalPhoto", ""));
            // Patient and order counts are kept as strings defaulting to "0", and score defaults
            // to "0.0". commentCount and star are ints defaulting to 0.
            s.setPatientCount(object.optString("patientCount", "0"));
            s.setOrderCount(object.optString("orderCount", "0"));
            s.setCount(object.optInt("commentCount", 0));
            s.setScore(object.optString("score", "0.0"));
            s.setRank(object.optInt("star", 0));

            // True only when isOrder is exactly 1, so 0, 2 or an absent key all give false.
            s.setExpanded(object.optInt("isOrder", 0) == 1);
            JSONArray prefixNameList;
            JSONArray featureDeptList;
            JSONArray functionList;
            featureDeptList = object.optJSONArray("featureDeptList");

            functionList = object.optJSONArray("functionList");
            prefixNameList = object.optJSONArray("prefixNameList");

            List<String> featureDepts = new ArrayList<String>();
            List<String> functionNames = new ArrayList<String>();
            List<String> prefixNames = new ArrayList<String>();

            // An absent array leaves its list empty. A present element that is not an object
            // throws JSONException, and a missing name inside it adds "".
            if (featureDeptList != null) {
                for (int j = 0; j < featureDeptList.length(); j++) {
                    JSONObject featureDeptObject = featureDeptList.getJSONObject(j);
                    featureDepts.add(featureDeptObject.optString("deptName"));
                }
            }
            if (functionList != null) {
                for (int j = 0; j < functionList.length(); j++) {
                    JSONObject functionObject = functionList.getJSONObject(j);
                    functionNames.add(functionObject.optString("functionName"));
                }
            }
            if (prefixNameList != null) {
                for (int j = 0; j < prefixNameList.length(); j++) {
                    JSONObject prefixNameObject = prefixNameList.getJSONObject(j);
                    prefixNames.add(prefixNameObject.optString("prefixName"));
                }
            }
            // Feature department names become tags, prefix names become specialties, function
            // names become levels, and "shotName" becomes the introduction.
            s.setTags(featureDepts);
            s.setIntroduction(object.optString("shotName"));
            s.setSpecialties(prefixNames);
            s.setLevels(functionNames);

            temps.add(s);
        }
        result.setItems(temps);
        return result;
    }

    @Override
    public void checkAddFavoriteResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkModifyPasswordResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkSubmitResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * Mixes optional fields (email, identityCard, mobile, userName and the later ones) with
     * required ones: regType, healthCard, age, headImage, sex, isModName and isModMobile. Any
     * required key missing throws JSONException.
     */
    @Override
    public PersonalInfo fetchPersonalInfo(JSONObject data) throws OperationFailedException,JSONException {
        checkResult(data);
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setEmail(data.optString("email",""));
        personalInfo.setIdCard(data.optString("identityCard",""));
        personalInfo.setPhone(data.optString("mobile",""));
        personalInfo.setName(data.optString("userName",""));
        // The integer regType is converted through RegisterType.fromCode.
        personalInfo.setRegisterType(RegisterType.fromCode(data.getInt("regType")));
        personalInfo.setRemark(data.getString("healthCard"));
        personalInfo.setAddress(data.getString("age"));
        personalInfo.setAvatarUrl(data.getString("headImage"));
        personalInfo.setSex(data.getString("sex"));
        // An empty string becomes 0; anything else goes through getInt, which accepts numbers and
        // numeric strings. So "" gives 0 and "2" gives 2, while a non-numeric string such as "x"
        // throws JSONException.
        personalInfo.setNameAuthState("".equals(data.getString("isModName")) ? 0 : data.getInt("isModName"));
        personalInfo.setNickname(data.optString("modNameDesc"));
        personalInfo.setPhoneAuthState("".equals(data.getString("isModMobile")) ? 0 : data.getInt("isModMobile"));
        personalInfo.setToken(data.optString("modMobileDesc"));
        personalInfo.setLoginName(data.optString("loginName",""));
        personalInfo.setStatus(data.optInt("isRealNameVerify",0));
        personalInfo.setUserId(data.optString("userId",""));
        personalInfo.setHospital(data.optString("gmtCreated",""));
        personalInfo.setNationality(data.optString("cardType",""));
        return personalInfo;
    }

    @Override
    public void checkUpdateProfileResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public void checkUpdateContactResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * Nearly every key is read with get, so one missing field fails the whole order. Only
     * hospOrderNo, clinicNo, expire, payState, resendSMS and patientId are optional. clinicDate
     * goes through FormatUtils.parseClinicDate, which can throw ParseException.
     */
    @Override
    public AppointmentOrder fetchAppointmentOrder(JSONObject data) throws OperationFailedException, ParseException, JSONException {
        checkResult(data);
        AppointmentOrder appointmentOrder = new AppointmentOrder();

        appointmentOrder.setOrderNo(data.getString("orderNo")); //订单号
        appointmentOrder.setCreatedTime(data.getString("createdTime")); //下单时间
        appointmentOrder.setHospitalId(data.getString("hospitalId")); //医院id
        appointmentOrder.setHospitalName(data.getString("hospitalName")); //医院名字
        appointmentOrder.setHospitalAddress(data.getString("hospitalAddress")); //医院地址

        appointmentOrder.setExpertId(data.getString("expertId")); //专家id
        appointmentOrder.setExpertName(data.getString("expertName")); //专家名字
        appointmentOrder.setExpertPhoto(data.getString("expertPhoto")); // 专家头像 url
        appointmentOrder.setExpertTechnicalTitle(data.getString("expertTechicalTitle")); // 专家技术头衔
        appointmentOrder.setExpertAcademicTitle(data.getString("expertAcademicTitle")); // 专家学术头衔

        appointmentOrder.setHospDeptId(data.getString("hospDeptId")); // 科室id
        appointmentOrder.setHospDeptName(data.getString("hospDeptName")); // 科室名字
        appointmentOrder.setOrderStatus(data.getString("orderStatus")); // 订单状态

        appointmentOrder.setAction(data.getInt("action")); //订单状态对应的操作按钮

        appointmentOrder.setClinicType(data.getString("clinicType")); //门诊类型

        appointmentOrder.setClinicFee(data.getInt("clinicFee")); // 预期费用
        appointmentOrder.setClinicDate(FormatUtils.parseClinicDate(data.getString("clinicDate"))); //预约时间
        appointmentOrder.setClinicTime(data.getString("clinicTime"));

        appointmentOrder.setClinicAddress(data.getString("clinicAddress")); //出诊地址
        appointmentOrder.setFetchAddress(data.getString("fetchAddress"));
        appointmentOrder.setMobile(data.getString("mobile")); //联系方式
        appointmentOrder.setCardNo(data.getString("cardNo"));
        appointmentOrder.setName(data.getString("name")); //患者姓名
        appointmentOrder.setVisitType(data.getString("visitType")); //就诊类型

        appointmentOrder.setAgentName(data.getString("agentName")); // 代理人姓名
        appointmentOrder.setAgentCardNo(data.getString("agentCardNO")); // 代理人证件号
        appointmentOrder.setAgentMobile(data.getString("agentMobile")); // 代理人电话

        appointmentOrder.setHospOrderNo(data.optString("hospOrderNo","")); //医院订单号
        appointmentOrder.setClinicNo(data.optString("clinicNo",""));
        appointmentOrder.setExpire(data.optInt("expire",0));
        // payState defaults to 1 here when absent, while fetchOrderMerge defaults it to 0.
        appointmentOrder.setPayState(data.optInt("payState",1)); //支付状态
        appointmentOrder.setResendSms(data.optInt("resendSMS", 0)); //是否重发短信

        // cardNo, name and mobile were already read with getString above, which throws if they are
        // missing. So these optString reads always see present keys and copy the same values into
        // the patient fields.
        appointmentOrder.setPatientCardNo(data.optString("cardNo"));
        appointmentOrder.setPatientId(data.optString("patientId"));
        appointmentOrder.setPatientName(data.optString("name"));
        appointmentOrder.setPatientMobile(data.optString("mobile")); //联系电话

        return appointmentOrder;
    }

    /**
     * Every key is optional: strings default to "" and ints to 0, so this parse fails only on the
     * status check or on parseClinicDate. mainSuit becomes a DiseaseSituationSubmitEntity when
     * present and null otherwise.
     */
    @Override
    public OrderMerge fetchOrderMerge(JSONObject data) throws OperationFailedException, ParseException {
        checkResult(data);
        OrderMerge orderMerge = new OrderMerge();

        orderMerge.setBizId(data.optString("bizId"));
        orderMerge.setBizCode(data.optString("bizCode"));
        orderMerge.setHospOrderNo(data.optString("hospOrderNo"));
        orderMerge.setCreatedTime(data.optString("createdTime"));
        orderMerge.setDepartmentName(data.optString("hospitalId")); // read as the hospital id
        orderMerge.setDoctorTitle(data.optString("hospitalName")); // read as the hospital name
        orderMerge.setExpertId(data.optString("expertId"));
        orderMerge.setExpertName(data.optString("expertName"));
        orderMerge.setExpertPhoto(data.optString("expertPhoto"));
        orderMerge.setExpertTechnicalTitle(data.optString("expertTechicalTitle"));
        orderMerge.setExpertAcademicTitle(data.optString("expertAcademicTitle"));
        orderMerge.setHospDeptId(data.optString("hospDeptId"));
        orderMerge.setHospDeptName(data.optString("hospDeptName"));
        orderMerge.setClinicType(data.optString("clinicType"));
        orderMerge.setClinicFee(data.optInt("clinicFee", 0));
        // clinicDate is passed to parseClinicDate even when absent, because optString then yields
        // "". Any ParseException propagates to the caller.
        orderMerge.setClinicDate(FormatUtils.parseClinicDate(data.optString("clinicDate")));
        orderMerge.setClinicTime(data.optString("clinicTime"));
        orderMerge.setClinicAddress(data.optString("clinicAddress"));
        orderMerge.setClinicPwd(data.optString("clinicPwd"));
        orderMerge.setClinicNo(data.optString("clinicNo"));
        orderMerge.setFetchAddress(data.optString("fetchAddress"));
        orderMerge.setPatientId(data.optString("patientId"));
        orderMerge.setName(data.optString("name"));
        orderMerge.setCardNo(data.optString("cardNo"));
        orderMerge.setSex(data.optInt("sex"));
        orderMerge.setAge(data.optInt("age"));
        orderMerge.setAreaName(data.optString("areaName"));
        orderMerge.setMobile(data.optString("mobile"));
        orderMerge.setVisitType(data.optInt("visitType"));
        orderMerge.setIsFollow(data.optInt("isFollow"));
        orderMerge.setEntity(data.optInt("entity"));
        orderMerge.setOrderStatus(data.optInt("orderStatus"));
        orderMerge.setExpire(data.optInt("expire", 0));
        orderMerge.setServerTime(data.optString("serverTime"));
        orderMerge.setPayState(data.optInt("payState", 0));

        JSONObject mainSuitObject = data.optJSONObject("mainSuit");
        orderMerge.setMainSuit(mainSuitObject != null ? DiseaseSituationSubmitEntity.fromJson(mainSuitObject) : null);
        return orderMerge;
    }

    @Override
    public void checkCancelOrderResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * "items" is required, and each entry's uuid, name and type default to "".
     */
    @Override
    public List<DiseaseEntity> fetchDiseaseList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray items = data.getJSONArray("items");
        List<DiseaseEntity> entities = new ArrayList<DiseaseEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DiseaseEntity entity = new DiseaseEntity();
            entity.id = object.optString("uuid", "");
            entity.name = object.optString("name", "");
            entity.type = object.optString("type", "");
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Produces one string per item from "word", adding "" when the key is missing, so the list
     * length always matches the array length.
     */
    @Override
    public List<String> fetchTagList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray items = data.getJSONArray("items");
        List<String> entities = new ArrayList<String>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            entities.add(object.optString("word", ""));
        }
        return entities;
    }

    /**
     * Reads diseaseId and diseaseName into id and name. Unlike fetchDiseaseList, it leaves type
     * unset.
     */
    @Override
    public List<DiseaseEntity> fetchSymptomDiseases(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray items = data.getJSONArray("items");
        List<DiseaseEntity> diseaseEntities = new ArrayList<DiseaseEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DiseaseEntity entity = new DiseaseEntity();
            entity.id = object.optString("diseaseId", "");
            entity.name = object.optString("diseaseName", "");
            diseaseEntities.add(entity);
        }
        return diseaseEntities;
    }

    /**
     * The paging keys and "items" are required, and each schedule is built by
     * OnlineScheduleEntity.fromJson.
     */
    @Override
    public ResultListEntity<OnlineScheduleEntity> fetchOnlineScheduleList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<OnlineScheduleEntity> result = new ResultListEntity<OnlineScheduleEntity>();
        result.setPageNo(data.getInt("pageNo"));
        result.setPageSize(data.getInt("pageSize"));
        result.setPageCount(data.getInt("pageCount"));
        result.setRecordCount(data.getInt("recordCount"));
        JSONArray items = data.getJSONArray("items");

        List<OnlineScheduleEntity> onlineScheduleEntities = new ArrayList<OnlineScheduleEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject scheduleObject = items.getJSONObject(i);
            OnlineScheduleEntity scheduleEntity = OnlineScheduleEntity.fromJson(scheduleObject);
            onlineScheduleEntities.add(scheduleEntity);
        }
        result.setItems(onlineScheduleEntities);
        return result;
    }

    /**
     * The paging keys and "items" are required. Each comment item gives a main comment read from
     * the item itself and an optional appended comment from its nested object. Disease and type
     * counts come from two optional arrays that give empty lists when absent. A comment date that
     * fails to parse throws ParseException for the whole list.
     */
    @Override
    public CommentListEntity<Comment> fetchCommentList(JSONObject data) throws OperationFailedException, ParseException, JSONException {
        checkResult(data);
        CommentListEntity<Comment> result = new CommentListEntity<Comment>();
        result.setPageNo(data.getInt("pageNo"));
        result.setPageSize(data.getInt("pageSize"));
        result.setPageCount(data.getInt("pageCount"));
        result.setRecordCount(data.getInt("recordCount"));
        JSONArray items = data.getJSONArray("items");

        List<Comment> comments = new ArrayList<Comment>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.optJSONObject(i);
            Comment comment = new Comment();

            comment.diseaseName = object.optString("diseaseName");
            comment.doctorAttitude = object.optString("doctorAttitude");
            comment.treatmentEffect = object.optString("treatmentEffect");

            // The appended comment is parsed from the nested object and is null when appendComment
            // is absent. The main comment reads nickName, date, afterDay, content and typeName
            // directly off the item.
            comment.appendComment = parseInterComment(comment, object.optJSONObject("appendComment"));
            comment.mainComment = parseInterComment(comment, object);

            comments.add(comment);
        }
        // Each count entry's commentNum becomes the count (default 0). The "diseaseId" value is
        // stored through setDiseaseName and the "diseaseName" value through setDiseaseCode.
        ArrayList<CommentDisease> diseases = new ArrayList<CommentDisease>();
        if (!data.isNull("diseaseCountList")) {
            JSONArray diseaseCountArray = data.getJSONArray("diseaseCountList");
            for (int i = 0; i < diseaseCountArray.length(); i++) {
                JSONObject diseaseCountObject = diseaseCountArray.getJSONObject(i);
                CommentDisease disease = new CommentDisease();
                disease.setCount(diseaseCountObject.optInt("commentNum", 0));
                disease.setDiseaseName(diseaseCountObject.optString("diseaseId", ""));
                disease.setDiseaseCode(diseaseCountObject.optString("diseaseName", ""));
                diseases.add(disease);
            }
        }
        result.setDiseases(diseases);
        // Each type entry carries its count, numeric code and name, with defaults of 0, 0 and "".
        ArrayList<CommentType> commentTypes = new ArrayList<CommentType>();
        if (!data.isNull("typeCountList")) {
            JSONArray typeCountArray = data.getJSONArray("typeCountList");
            for (int i = 0; i < typeCountArray.length(); i++) {
                JSONObject typeObject = typeCountArray.getJSONObject(i);
                CommentType type = new CommentType();
                type.setTypeCount(typeObject.optInt("commentNum", 0));
                type.setTypeCode(typeObject.optInt("type", 0));
                type.setTypeName(typeObject.optString("typeName", ""));
                commentTypes.add(type);
            }
        }
        result.setTypes(commentTypes);
        result.setItems(comments);
        return result;
    }

    /**
     * Returns null for a null object, which is how an absent appendComment becomes a null field.
     * Otherwise it creates an InterComment bound to the given Comment through c.new.
     */
    private InterComment parseInterComment(Comment c, JSONObject object) throws ParseException {
        InterComment ic = object == null ? null : c.new InterComment();
        if (object != null) {
            String nickName = object.optString("nickName", "");
            // 昵称只保留首字
            ic.nickName = (nickName.length() > 0 ? (nickName.substring(0, 1) + "**") : "**");
            String date = object.optString("date");
            // The date is parsed only when non-empty, and otherwise left as the new object holds
            // it. A parse failure propagates as ParseException and aborts the whole comment list.
            if (!TextUtils.isEmpty(date)) {
                ic.date = FormatUtils.parseCommentDate(date);
            }
            ic.afterDay = object.optString("afterDay");
            ic.content = object.optString("content");
            ic.typeName = object.optString("typeName");
        }
        return ic;
    }

    @Override
    public void checkCancelFavoriteResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * versionName, versionCode, desc and downUrl are required. lowestVersion is read as a double
     * and defaults to 0 when absent.
     */
    @Override
    public VersionInfo fetchVersionInfo(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        VersionInfo info = new VersionInfo();
        info.setVersionName(data.getString("versionName"));
        info.setVersionCode(data.getInt("versionCode"));
        info.setDesc(data.getString("desc"));
        info.setDownUrl(data.getString("downUrl"));
        info.setLowestVersion(data.optDouble("lowestVersion", 0));
        return info;
    }

    /**
     * An empty "items" array returns null instead of an empty list, so callers must check for
     * null. A non-empty array gives one PackageEntity per element via createEntity.
     */
    @Override
    public ArrayList<PackageEntity> fetchPackageList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ArrayList<PackageEntity> list = new ArrayList<PackageEntity>();
        JSONArray array = data.getJSONArray("items");
        if (array.length() == 0)
        	list = null;
        else {
        	for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                list.add(PackageEntity.createEntity(object));
                
            }
		}
        return list;
    }

	/**
	 * Returns the required "payParam" value as an unparsed string.
	 */
	@Override
	public String fetchPayParam(JSONObject data)
			throws OperationFailedException, JSONException {
		checkResult(data);
		String payParam = data.getString("payParam");
		return payParam;
	}

    @Override
    public void checkSaveResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * The question id, its text and each answer's ids default to 0 or "" when absent. A missing or
     * null answerList gives an empty answer list.
     */
    @Override
    public DiagnoseQuestionEntity fetchDiagnoseQuestion(JSONObject data) throws OperationFailedException {
        checkResult(data);
        DiagnoseQuestionEntity questionEntity = new DiagnoseQuestionEntity();
        questionEntity.id = data.optLong("questionId", 0);
        questionEntity.text = data.optString("questionContent", "");

        List<DiagnoseAnswerEntity> answers = new ArrayList<DiagnoseAnswerEntity>();
        if (!data.isNull("answerList")) {
            JSONArray answerArray = data.optJSONArray("answerList");
            for (int i = 0; i < answerArray.length(); i++) {
                JSONObject answerObject = answerArray.optJSONObject(i);
                DiagnoseAnswerEntity answerEntity = new DiagnoseAnswerEntity();
                answerEntity.text = answerObject.optString("answerContent", "");
                answerEntity.id = answerObject.optLong("answerId", 0);
                answerEntity.nextQuestionId = answerObject.optLong("nextQuestionId", 0);
                // optString turns a numeric 1 into "1", so isEnd given as 1 or "1" marks the
                // answer final. "0", any other value or an absent key gives false.
                answerEntity.isFinal = answerObject.optString("isEnd").equals("1");
                answers.add(answerEntity);
            }
        }
        questionEntity.answers = answers;
        return questionEntity;
    }

    /**
     * The diagnosis text defaults to "". The department and disease lists are each optional and
     * empty when absent, and each disease's "url" is stored as its alias.
     */
    @Override
    public DiagnoseResultEntity fetchDiagnoseResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
        DiagnoseResultEntity resultEntity = new DiagnoseResultEntity();
        resultEntity.diagnosis = data.optString("result", "");
        ArrayList<HospDep> deps = new ArrayList<HospDep>();
        if (!data.isNull("departmentList")) {
            JSONArray departments = data.optJSONArray("departmentList");
            for (int i = 0; i < departments.length(); i++) {
                JSONObject itemObject = departments.optJSONObject(i);
                HospDep dep = new HospDep();
                dep.deptId = itemObject.optString("deptId", "");
                dep.deptName = itemObject.optString("deptName", "");
                deps.add(dep);
            }
        }
        resultEntity.hospDeps = deps;

        ArrayList<DiseaseEntity> diseases = new ArrayList<DiseaseEntity>();
        if (!data.isNull("diseaseList")) {
            JSONArray diseaseArray = data.optJSONArray("diseaseList");
            for (int i = 0; i < diseaseArray.length(); i++) {
                JSONObject itemObject = diseaseArray.optJSONObject(i);
                DiseaseEntity entity = new DiseaseEntity();
                entity.id = itemObject.optString("id", "");
                entity.name = itemObject.optString("name", "");
                entity.alias = itemObject.optString("url", "");
                diseases.add(entity);
            }
        }
        resultEntity.diseases = diseases;
        return resultEntity;
    }

    /**
     * "items" and every partId and partName are required, so a missing one throws JSONException.
     */
    @Override
    public ArrayList<BodyPart> fetchBodyParts(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray bodyArray = data.getJSONArray("items");
        ArrayList<BodyPart> bodyParts = new ArrayList<BodyPart>();
        for (int i = 0; i < bodyArray.length(); i++) {
            JSONObject object = bodyArray.getJSONObject(i);
            BodyPart bodyPart = new BodyPart();
            bodyPart.id = object.getString("partId");
            bodyPart.name = object.getString("partName");
            bodyParts.add(bodyPart);
        }
        return bodyParts;
    }

    /**
     * symptomUuid, symptomName and symptomContent are all required for every entry.
     */
    @Override
    public ArrayList<SymptomEntity> fetchSymptoms(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray array = data.getJSONArray("items");
        ArrayList<SymptomEntity> symptomEntities = new ArrayList<SymptomEntity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            SymptomEntity entity = new SymptomEntity();
            entity.uuid = object.getString("symptomUuid");
            entity.name = object.getString("symptomName");
            entity.content = object.getString("symptomContent");
            symptomEntities.add(entity);
        }
        return symptomEntities;
    }

    /**
     * This response is checked with the flag-only rule, not checkResult, and only after the fields
     * are copied, so the result is fully built before any failure is raised.
     */
    @Override
    public ConsultMessageResult fetchConsultMessage(JSONObject data) throws UserRegOperationFailedException {
        // Values are copied before the check, so a failing response still does all this reading
        // before checkRegResult throws. The copied result is then discarded, because nothing is
        // returned.
        ConsultMessageResult result=new ConsultMessageResult();
        result.setHospitalName(data.optString("message",""));
        // The flag is kept as text through setPatientName, defaulting to "-1". That stored text is
        // what the later comparison with "3" uses.
        result.setPatientName(data.optString("flag","-1"));
        result.setSymptom(data.optString("voiceFile",""));
        result.setPhone(data.optString("content", ""));
        result.setAge(data.optString("doctorUserId", ""));
        result.setAdvice(data.optString("replyDateTime", ""));
        result.setDiagnosis(data.optString("images", ""));
        // consultReplyId defaults to "0", and the combined value built below starts with it.
        result.setGender(data.optString("consultReplyId","0"));
        result.setMedicine(data.optString("patientId", ""));
        result.setDoctorName(data.optString("age", ""));
        result.setAttachment(data.optString("patientName", ""));
        // sex defaults to 1 and is converted to a label through Gender.fromCode before being
        // stored as the remark.
        result.setRemark(Gender.fromCode(data.optInt("sex", 1)).getLabel());
        result.setReplyCount(data.optInt("contentType", 0));
        // Joins two values stored above. For example, consultReplyId "12" and voiceFile "a.amr"
        // give "12_a.amr", and with neither key present the result is "0_".
        result.setFollowUpDate(result.getGender() + "_" + result.getSymptom());

        // flag为3时不按失败处理
        if (!"3".equals(result.getPatientName())) {
            // A missing flag was stored as "-1", so it reaches checkRegResult, where optInt reads
            // 0 and the response passes. A flag of 5 throws UserRegOperationFailedException.
            checkRegResult(data);
        }

        return result;
    }

    /**
     * "items" is required, and each element must be an object, which the WaitingDocEntity
     * constructor then parses.
     */
    @Override
    public List<WaitingDocEntity> fetchWaitingDoctors(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ArrayList<WaitingDocEntity> entities = new ArrayList<>();

        JSONArray array = data.getJSONArray("items");

        for (int i = 0; i < array.length(); i++) {
            WaitingDocEntity e = new WaitingDocEntity(array.getJSONObject(i));
            entities.add(e);
        }

        return entities;
    }

    /**
     * Reads the required "patientRecipeList" array, not "items". Each element is parsed by the
     * PrescriptionEntity constructor.
     */
    @Override
    public List<PrescriptionEntity> fetchPrescriptions(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray array = data.getJSONArray("patientRecipeList");
        List<PrescriptionEntity> entities = new ArrayList<PrescriptionEntity>();
        for (int i = 0; i < array.length(); i++) {
            entities.add(new PrescriptionEntity(array.getJSONObject(i)));
        }
        return entities;
    }

    /**
     * A missing or null "items" gives an empty list rather than an exception.
     */
    @Override
    public List<PrescriptionDetailEntity> fetchPrescriptionDetails(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray items;
        if (data.isNull("items")) {
            items = new JSONArray();
        } else {
            items =  data.getJSONArray("items");
        }
        List<PrescriptionDetailEntity> entities = new ArrayList<PrescriptionDetailEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            entities.add(new PrescriptionDetailEntity(object));
        }
        return entities;
    }

    /**
     * The header fields default to "". Both the titles and each title's columns may be absent or
     * null, and then give empty lists, so a report with no sections still produces an object.
     */
    @Override
    public ReportDetailInfoEntity fetchReportDetail(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ReportDetailInfoEntity reportDetailInfoEntity = new ReportDetailInfoEntity();
        reportDetailInfoEntity.userName = data.optString("userName", "");
        reportDetailInfoEntity.age = data.optString("age", "");
        reportDetailInfoEntity.sex = data.optString("sex", "");
        reportDetailInfoEntity.reportName = data.optString("reportName", "");
        reportDetailInfoEntity.diagnosis = data.optString("diagnosis", "");
        reportDetailInfoEntity.samplingTime = data.optString("samplingTime", "");

        JSONArray jsonArray;
        if (data.isNull("titles")) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = data.getJSONArray("titles");
        }
        List<ReportDetailEntity> reportDetailEntities = new ArrayList<ReportDetailEntity>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReportDetailEntity detailEntity = new ReportDetailEntity();
            detailEntity.title = object.optString("title", "");

            JSONArray columns;
            if (object.isNull("columns")) {
                columns = new JSONArray();
            } else {
                columns = object.getJSONArray("columns");
            }
            List<ReportColumnEntity> reportColumnEntities = new ArrayList<ReportColumnEntity>();
            for (int j = 0; j < columns.length(); j++) {
                JSONObject columnObject = columns.getJSONObject(j);
                ReportColumnEntity columnEntity = new ReportColumnEntity();
                columnEntity.name = columnObject.optString("name", "");
                columnEntity.value = columnObject.optString("value", "");
                columnEntity.extStr = columnObject.optString("extStr", "");
                reportColumnEntities.add(columnEntity);
            }

            detailEntity.columns = reportColumnEntities;
            reportDetailEntities.add(detailEntity);
        }
        reportDetailInfoEntity.details = reportDetailEntities;

        return reportDetailInfoEntity;
    }

    /**
     * Stores the response's own code and message after the check has passed. For example, code 0
     * becomes "0", and an absent or null code becomes "".
     */
    @Override
    public CaseHistoryUploadImageEntity fetchCaseHistoryImage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        CaseHistoryUploadImageEntity entity = new CaseHistoryUploadImageEntity();
        entity.setCode(data.isNull("code") ? "" : data.getString("code"));
        entity.setMessage(data.isNull("message") ? "" : data.getString("message"));

        JSONArray imageArray;
        if (data.isNull("data")) {
            imageArray = new JSONArray();
        } else {
            imageArray = data.getJSONArray("data");
        }

        List<CaseHistoryUploadImageEntity.Data> dataList = new ArrayList<CaseHistoryUploadImageEntity.Data>();
        for (int i = 0; i < imageArray.length(); i++) {
            // Each element is read as text and parsed again, so an element sent as a JSON-encoded
            // string is accepted as well as a plain object.
            JSONObject object = new JSONObject(imageArray.getString(i));
            CaseHistoryUploadImageEntity.Data d = new CaseHistoryUploadImageEntity.Data();
            // Each of these fields becomes "" when absent or null.
            d.setUuid(object.isNull("uuid") ? "" : object.getString("uuid"));
            d.setFilePath(object.isNull("filePath") ? "" : object.getString("filePath"));
            d.setAimFileName(object.isNull("aimFileName") ? "" : object.getString("aimFileName"));
            d.setOriFileName(object.isNull("oriFileName") ? "" : object.getString("oriFileName"));
            // fileSize becomes 0 when absent or null, and is otherwise read as a long.
            d.setFileSize(object.isNull("fileSize") ? 0 : object.getLong("fileSize"));
            d.setFileExt(object.isNull("fileExt") ? "" : object.getString("fileExt"));
            d.setFileHostUrl(object.optString("fileHostUrl"));
            dataList.add(d);
        }

        entity.setData(dataList);
        return entity;
    }
    
    /**
     * Performs only the status check and returns null whatever the response holds.
     */
    @Override
    public String checkHospitalFavoriteDetailResult(JSONObject json) throws OperationFailedException {
        checkResult(json);
    	return null;
    }

    /**
     * Returns the required "dossierId" value, so a passing response without it still throws
     * JSONException.
     */
    @Override
    public String fetchDossierId(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return data.getString("dossierId");
    }

    /**
     * All three keys are required: navigationId goes to innerType, explain to mapUrl and photo to
     * innerPath.
     */
    @Override
    public HospitalNavigation fetchHospitalNavigation(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        HospitalNavigation navigation = new HospitalNavigation();
        navigation.setInnerType(data.getString("navigationId"));
        navigation.setMapUrl(data.getString("explain"));
        navigation.setInnerPath(data.getString("photo"));
        return navigation;
    }

    /**
     * Each detail needs explain, location and photo, which go to title, description and location.
     */
    @Override
    public List<NavigationDetail> fetchNavigationDetails(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        List<NavigationDetail> details = new ArrayList<NavigationDetail>();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            NavigationDetail detail = new NavigationDetail();
            detail.setTitle(object.getString("explain"));
            detail.setDescription(object.getString("location"));
            detail.setLocation(object.getString("photo"));
            details.add(detail);
        }
        return details;
    }

    /**
     * Reads the page fields only when they are not null, then a list of followed doctors, each
     * with optional consult prices.
     */
    @Override
    public AttentionEntity fetchAttention(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        AttentionEntity attentionEntity = new AttentionEntity();

        // data.get throws JSONException when the key is absent, so all four page keys must be
        // present. A JSON null, whose string form is "null", skips the setter. For example, pageNo
        // null leaves currentPage untouched, and pageNo 3 sets 3.
        if(!"null".equals(data.get("pageNo").toString())){
            attentionEntity.setCurrentPage(data.getInt("pageNo"));
        }
        if(!"null".equals(data.get("pageCount").toString())){
            attentionEntity.setTotalPages(data.getInt("pageCount"));
        }
        if(!"null".equals(data.get("pageSize").toString())){
            attentionEntity.setPageSize(data.getInt("pageSize"));
        }
        if(!"null".equals(data.get("recordCount").toString())){
            attentionEntity.setTotalCount(data.getInt("recordCount"));
        }

        List<AttentionDoctor> attentionDoctorsList = new ArrayList<AttentionDoctor>();
        // The item array is optional, but each doctor needs ten string keys, from doctorId to
        // patientCount. The rest have defaults: commentScore "0" and the counts and flags 0.
        if(!data.isNull("items")){
            JSONArray attentionDoctorsArray = data.getJSONArray("items");
            for(int i = 0 ; i < attentionDoctorsArray.length() ; i++){
                AttentionDoctor attentionDoctor = new AttentionDoctor();
                JSONObject jsonObject = attentionDoctorsArray.getJSONObject(i);
                attentionDoctor.setDoctorId(jsonObject.getString("doctorId"));
                attentionDoctor.setHospitalId(jsonObject.getString("hospitalId"));
                attentionDoctor.setHospitalName(jsonObject.getString("hospitalName"));
                attentionDoctor.setDoctorName(jsonObject.getString("doctorName"));
                attentionDoctor.setDoctorTechnicalTitle(jsonObject.getString("doctorTechnicalTitle"));
                attentionDoctor.setDoctorAcademicTitle(jsonObject.getString("doctorAcademicTitle"));
                attentionDoctor.setDepartmentId(jsonObject.getString("departmentId"));
                attentionDoctor.setDepartmentName(jsonObject.getString("departmentName"));
                attentionDoctor.setDoctorPhoto(jsonObject.getString("doctorPhoto"));
                attentionDoctor.setPatientCount(jsonObject.getString("patientCount"));
                attentionDoctor.setFeature(jsonObject.optString("feature", ""));//擅长
                attentionDoctor.setHaoYuanStatus(jsonObject.optInt("doctorHaoyuanStatus", 0));
                attentionDoctor.setOrderCount(jsonObject.optInt("orderCount", 0));
                attentionDoctor.setConsultOrderCount(jsonObject.optInt("consultOrderCount", 0));//问诊数
                attentionDoctor.setCommentScore(jsonObject.optString("commentScore", "0"));//评分
                attentionDoctor.setContract(jsonObject.optInt("contract", 0));//签约
                attentionDoctor.setConsult(jsonObject.optInt("consult", 0));
                attentionDoctor.setRegisterToDoctor(jsonObject.optInt("registerToDoctor", 0));

                // A missing or empty consultList gives an empty price list. Each price is parsed
                // by PriceEntity.parse, which returns the filled entity.
                JSONArray consultPricesArray = jsonObject.optJSONArray("consultList");
                List<AttentionDoctor$PriceEntity> consultPrices = new ArrayList<>();
                if (consultPricesArray != null && consultPricesArray.length() > 0) {
                    for (int j = 0; j < consultPricesArray.length(); j++) {
                        AttentionDoctor$PriceEntity price = new AttentionDoctor$PriceEntity().parse(consultPricesArray.getJSONObject(j));
                        consultPrices.add(price);
                    }
                }
                attentionDoctor.setPrices(consultPrices);

                attentionDoctorsList.add(attentionDoctor);
            }
        }
        attentionEntity.setDoctors(attentionDoctorsList);
        return attentionEntity;
    }

    /**
     * Both responses are checked before any field is read, so a failure in either throws without a
     * partial entity. The hospital fields and the sum's patientCount and orderCount are required,
     * while the rates, commentCount, introduction, photo and background picture have defaults.
     */
    @Override
    public HospitalEntity fetchHospital(JSONObject hospitalObject, JSONObject sumObject) throws OperationFailedException, JSONException {
        checkResult(hospitalObject);
        checkResult(sumObject);
        HospitalEntity h = new HospitalEntity();
        h.setName(hospitalObject.getString("hospitalName"));
        h.setGrade(hospitalObject.getString("hospitalAddress"));
        h.setPhone(hospitalObject.getString("hospitalPhone"));
        h.setAddress(hospitalObject.getString("hospitalId"));
        h.setIntroduction(hospitalObject.getString("hospitalLevel"));
        h.setLogo(hospitalObject.getString("hospitalLongitude"));
        h.setWebsite(hospitalObject.getString("hospitalLatitude"));
        h.setArea(hospitalObject.getString("hospitalRank"));
        h.setCode(sumObject.getString("patientCount"));
        h.setBrief(sumObject.getString("orderCount"));
        h.setCity(hospitalObject.optString("hospitalIntroduction", ""));//添加简介
        h.setDistrict(hospitalObject.optString("hospitalPhoto", ""));//医院图片
        h.setVisitCount(sumObject.optInt("attitudeRate"));//患者评价的态度满意度
        h.setScore(sumObject.optInt("effectRate"));//患者评价的治疗满意度
        h.setUpdateTime(sumObject.optLong("commentCount"));//点评数
        h.setNotice(hospitalObject.optString("hospitalHeadBgPic", ""));//背景图片
        return h;
    }

    /**
     * The paging keys and "items" are required. "pageSize" is stored as totalCount and
     * "recordCount" as pageSize. Each order's fields are mostly required getString reads.
     */
    @Override
    public OrderListEntity fetchOrderList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        OrderListEntity result = new OrderListEntity();
        result.setPageIndex(data.getInt("pageNo"));
        result.setPageCount(data.getInt("pageCount"));
        result.setTotalCount(data.getInt("pageSize"));
        result.setPageSize(data.getInt("recordCount"));
        ArrayList<OrderEntity> orderItems = new ArrayList<>();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            OrderEntity orderItem = new OrderEntity();
            orderItem.setOrderId(object.getString("orderNo"));//订单号
            orderItem.setOrderName(object.getString("createdTime")); //下单时间
            orderItem.setDoctorName(object.getString("expertName")); // 专家姓名
            orderItem.setHospitalId(object.getString("hospitalId")); //医院id
            orderItem.setHospitalName(object.getString("hospitalName"));//医院名称
            orderItem.setDepartmentName(object.getString("expertId")); // 专家id
            orderItem.setDoctorTitle(object.getString("expertName"));// 专家姓名
            orderItem.setPatientName(object.getString("expertPhoto")); //专家头像
            orderItem.setPatientPhone(object.getString("expertTechicalTitle"));//专家技术头衔
            orderItem.setCreateTime(object.getString("expertAcademicTitle"));//专家学术头衔
            orderItem.setPayTime(object.getString("hospDeptId"));// 科室Id
            orderItem.setRefundTime(object.getString("hospDeptName"));// 科室名字
            // "action" is read twice: optionally here, and with getString into the service name.
            // The later read makes the key required.
            orderItem.setOrderStatus(object.optString("action"));// 订单状态的文字
            orderItem.setPatientId(object.optString("patientId"));// 患者id
            orderItem.setAppointDate(object.getString("name"));// 预约人姓名
            orderItem.setAppointTime(object.getString("clinicDate"));// 预约时间
            orderItem.setCancelReason(object.getString("clinicTime"));
            // timeType defaults to 0 when absent.
            orderItem.setPeriod(object.optInt("timeType"));
            orderItem.setPayStatus(object.getString("clinicFee")); // 预期费用
            orderItem.setServiceType(object.getString("orderStatus"));// 订单状态
            orderItem.setServiceName(object.getString("action"));// 订单状态对应的操作按钮
            orderItem.setCount(object.optInt("resendSMS", 0)); //是否重发短信
            orderItems.add(orderItem);
        }
        result.setOrders(orderItems);
        return result;

    }

    @Override
    public void checkApplyStatusResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public ConsultingListHistoryEntity fetchConsultingHistory(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return new ConsultingListHistoryEntity().parseJson(data);
    }

    /**
     * Both expertId and hospitalId are required.
     */
    @Override
    public FindDoctorEntity fetchFindDoctor(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        FindDoctorEntity item = new FindDoctorEntity();
        item.setExpertId(data.getString("expertId"));
        item.setHospitalId(data.getString("hospitalId"));
        return item;
    }
    
    @Override
    public DoctorHomePageEntity fetchDoctorHomePage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return new DoctorHomePageEntity().parseJson(data);
    }

    /**
     * Only the first practicePointsList entry is used. An absent, null or empty list gives "" as
     * the share text, and so does a first entry without practicePoints.
     */
    @Override
    public ShareEntity fetchShareInfo(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareIconUrl(data.optString("photo", ""));
        shareEntity.setUrl(data.optString("url", ""));
        shareEntity.setTitle(data.optString("title", ""));

        String text = "";
        if (!data.isNull("practicePointsList")) {
            JSONArray jsonArray = data.getJSONArray("practicePointsList");
            if(jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                text = jsonObject.optString("practicePoints","");
            }
        }
        shareEntity.setText(text);
        return shareEntity;
    }

    @Override
    public void checkApplyFavoriteResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * Returns two parallel lists, where index i in the names list pairs with index i in the
     * actions list. A fixed pair comes first and another fixed pair comes last, with server items
     * between them. For example, two server items give four entries in each list.
     */
    @Override
    public ArrayList<ArrayList<String>> fetchNestedTextLists(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);

        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();

        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> actions = new ArrayList<String>();

        names.add("预约挂号");
        actions.add("yuyue");
        if (!data.isNull("items")) {
            JSONArray deptsArray = data.getJSONArray("items");
            for(int i=0 ; i<deptsArray.length() ; i++) {
                // Null entries are skipped for both lists together, which keeps them aligned. A
                // non-null entry must have both "name" and "action", or JSONException is thrown.
                if (!deptsArray.isNull(i)) {
                    names.add(deptsArray.getJSONObject(i).getString("name"));
                    actions.add(deptsArray.getJSONObject(i).getString("action"));
                }
            }
        }
        names.add("医院简介");
        actions.add("jianjie");
        result.add(names);
        result.add(actions);
        return result;
    }

	/**
	 * Two levels, both required: each patient entry needs "patientName" and an "items" array, and
	 * each report needs reportTime, reportId, reportName and reportType.
	 */
	@Override
	public List<ReportInfoEntity> fetchReportInfos(JSONObject data)
			throws OperationFailedException, JSONException {
		checkResult(data);
		JSONArray infoArray = data.getJSONArray("items");
		ArrayList<ReportInfoEntity> reportInfos = new ArrayList<>();
		for(int i=0 ; i<infoArray.length() ; ++i) {
			ReportInfoEntity infoEntity = new ReportInfoEntity();
			infoEntity.patientName = infoArray.getJSONObject(i).getString("patientName");
			ArrayList<ReportEntity> reportList = new ArrayList<ReportEntity>();
			JSONArray reportArray = infoArray.getJSONObject(i).getJSONArray("items");
			for(int j=0 ; j<reportArray.length() ; ++j) {
				ReportEntity reportEntity = new ReportEntity();
				reportEntity.reportTime = reportArray.getJSONObject(j).getString("reportTime");
				reportEntity.reportId = reportArray.getJSONObject(j).getString("reportId");
				reportEntity.reportName = reportArray.getJSONObject(j).getString("reportName");
				reportEntity.reportType = reportArray.getJSONObject(j).getString("reportType");
				reportList.add(reportEntity);
			}
			infoEntity.reports = reportList;
			reportInfos.add(infoEntity);
		}
		
		return reportInfos;
	}

	/**
	 * Goes through checkSaveResult, which is checkResult, and returns null for every response that
	 * passes. checkAddCardResult, checkSaveReportResult and checkSaveRecipeResult below follow the
	 * same pattern.
	 */
	@Override
	public String checkUpdateIdentityResult(JSONObject json) throws OperationFailedException {
		checkSaveResult(json);
		return null;
	}

	@Override
	public String checkAddCardResult(JSONObject json) throws OperationFailedException {
		checkSaveResult(json);
		return null;
	}
	
	/**
	 * Returns the required "id" value as a string.
	 */
	@Override
	public String fetchResultId(JSONObject data) throws OperationFailedException, JSONException {
		checkResult(data);
        return data.getString("id");
	}

	@Override
	public String checkSaveReportResult(JSONObject json) throws OperationFailedException {
		checkSaveResult(json);
		return null;
	}

	@Override
	public String checkSaveRecipeResult(JSONObject json) throws OperationFailedException {
		checkSaveResult(json);
		return null;
	}

    /**
     * The paging values default to 0, but "items" is required. Each hospital's fields are
     * optional, and the three name arrays are optional, as in fetchSearchHospitals.
     */
    @Override
    public ResultListEntity<HospitalEntity> fetchHospitalListPage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<HospitalEntity> result=new ResultListEntity<HospitalEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));

        List<HospitalEntity> hospitals=new ArrayList<HospitalEntity>();
        JSONArray hospitalArray = data.getJSONArray("items");

        for(int m=0;m<hospitalArray.length();m++){
            HospitalEntity hospitalEntity=new HospitalEntity();
            JSONObject object=hospitalArray.getJSONObject(m);
            hospitalEntity.setSchedule(object.optString("id"));//唯一标识
            hospitalEntity.setAddress(object.optString("hospitalId"));//医院id
            hospitalEntity.setName(object.optString("hospitalName"));//医院名称
            hospitalEntity.setIntroduction(object.optString("hospitalLevel"));//医院等级
            hospitalEntity.setCode(object.optString("hospitalPatientNum"));//患者人数
            hospitalEntity.setDistrict(object.optString("hospitalPhoto"));//医院头像
            // hospitalOrderNum and commentScore default to "0", while commentCount defaults to 0
            // as an int.
            hospitalEntity.setBrief(object.optString("hospitalOrderNum", "0"));
            hospitalEntity.setFax(object.optString("commentScore", "0"));
            hospitalEntity.setLevel(object.optInt("commentCount"));

            JSONArray prefixNameList;
            JSONArray featureDeptList;
            JSONArray functionList;
            featureDeptList = object.optJSONArray("featureDeptList");

            functionList = object.optJSONArray("functionList");
            prefixNameList = object.optJSONArray("prefixNameList");

            List<String> featureDeptNames = new ArrayList<String>();
            List<String> functionNames = new ArrayList<String>();
            List<String> prefixNames = new ArrayList<String>();

            if (featureDeptList != null) {
                for (int j = 0; j < featureDeptList.length(); j++) {
                    JSONObject featureDeptObject = featureDeptList.getJSONObject(j);
                    featureDeptNames.add(featureDeptObject.optString("deptName"));
                }
            }
            if (functionList != null) {
                for (int j = 0; j < functionList.length(); j++) {
                    JSONObject functionObject = functionList.getJSONObject(j);
                    functionNames.add(functionObject.optString("functionName"));
                }
            }
            if (prefixNameList != null) {
                for (int j = 0; j < prefixNameList.length(); j++) {
                    JSONObject prefixNameObject = prefixNameList.getJSONObject(j);
                    prefixNames.add(prefixNameObject.optString("prefixName"));
                }
            }
            hospitalEntity.setPictures(featureDeptNames); //特色科室
            hospitalEntity.setDescription(object.optString("shotName"));//简称
            hospitalEntity.setServices(prefixNames);
            hospitalEntity.setTags(functionNames);
            hospitals.add(hospitalEntity);
        }
        result.setItems(hospitals);
        return result;
    }

    /**
     * Copies only the name and head photo, each defaulting to "".
     */
    @Override
    public DoctorBriefEntity fetchDoctorBrief(JSONObject data) throws OperationFailedException {
        checkResult(data);
        DoctorBriefEntity item = new DoctorBriefEntity();
        item.setDoctorName(data.optString("name", ""));
        item.setDoctorPhoto(data.optString("doctorHeadPhoto", ""));
        return item;
    }

    /**
     * Always returns null; reaching the return means only that the status check passed.
     */
    @Override
    public Object fetchRawResult(JSONObject data) throws OperationFailedException {
        checkPlainResult(data);
        return null;
    }

    @Override
    public void checkSetReadResult(JSONObject data) throws OperationFailedException {
        checkPlainResult(data);
    }

    /**
     * "content" becomes the title, "publishDate" the content, and "publishId" (a long, default 0)
     * the time.
     */
    @Override
    public ResultListEntity<DoctorNotificationEntity> fetchDoctorNotifications(
            JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DoctorNotificationEntity> result = new ResultListEntity<DoctorNotificationEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items = data.getJSONArray("items");

        List<DoctorNotificationEntity> temps = new ArrayList<DoctorNotificationEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DoctorNotificationEntity n = new DoctorNotificationEntity();
            n.setTitle(object.optString("content", ""));
            n.setContent(object.optString("publishDate", ""));
            n.setTime(object.optLong("publishId", 0));
            temps.add(n);
        }
        result.setItems(temps);
        return result;
    }


    /**
     * This parser and fetchDoctorArticlesPage read different keys: this one takes the id from "id"
     * and fills count (articleType) and summary (typeName). The other takes "articleId" and fills
     * source (doctorName) and tag (doctorTitle).
     */
    @Override
    public ResultListEntity<DoctorArticleEntity> fetchDoctorArticles(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DoctorArticleEntity> result = new ResultListEntity<DoctorArticleEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items = data.getJSONArray("items");

        List<DoctorArticleEntity> temps = new ArrayList<DoctorArticleEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DoctorArticleEntity n = new DoctorArticleEntity();
            n.setId(object.optLong("id", 0));
            n.setTitle(object.optString("title", ""));
            n.setAuthor(object.optString("content", ""));
            n.setCount(object.optInt("articleType", 0));
            n.setSummary(object.optString("typeName", ""));
            n.setCover(object.optString("gmtModified", ""));
            n.setUrl(object.optString("articleUrl", ""));
            n.setDate(object.optString("reviewCount", ""));
            temps.add(n);
        }
        result.setItems(temps);
        return result;
    }

    /**
     * Reads the id from "articleId" rather than "id", and adds the doctor's name and title as
     * source and tag.
     */
    @Override
    public ResultListEntity<DoctorArticleEntity> fetchDoctorArticlesPage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DoctorArticleEntity> result = new ResultListEntity<DoctorArticleEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items = data.getJSONArray("items");

        List<DoctorArticleEntity> temps = new ArrayList<DoctorArticleEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            DoctorArticleEntity n = new DoctorArticleEntity();
            n.setId(object.optLong("articleId", 0));
            n.setTitle(object.optString("title", ""));
            n.setAuthor(object.optString("content", ""));
            n.setCover(object.optString("gmtModified", ""));
            n.setUrl(object.optString("articleUrl", ""));
            n.setDate(object.optString("reviewCount", ""));
            n.setSource(object.optString("doctorName", ""));
            n.setTag(object.optString("doctorTitle", ""));
            temps.add(n);
        }
        result.setItems(temps);
        return result;
    }

    /**
     * The paging values default to 0, "items" is required, and each entry is built by
     * DoctorTrends.fromJson.
     */
    @Override
    public ResultListEntity<DoctorTrends> fetchDoctorTrends(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<DoctorTrends> result = new ResultListEntity<>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items = data.getJSONArray("items");

        List<DoctorTrends> temps = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            temps.add(DoctorTrends.fromJson(object));
        }
        result.setItems(temps);
        return result;
    }

    /**
     * The page numbers are read with defaults, but setMessage uses getString("recordCount"), so
     * recordCount must be present. An appraisal with appendComment is marked replied and its reply
     * fields are read, while one without it gets replied false.
     */
    @Override
    public HospitalAppraiseResult fetchHospitalAppraise(JSONObject jsonResult) throws OperationFailedException, JSONException {
        checkResult(jsonResult);

        HospitalAppraiseResult appraiseResult = new HospitalAppraiseResult();
        appraiseResult.setPageNum(jsonResult.optInt("pageNo", 0));
        appraiseResult.setGoodCount(jsonResult.optInt("pageSize", 0));
        appraiseResult.setTotalPages(jsonResult.optInt("pageCount", 0));
        appraiseResult.setTotalCount(jsonResult.optInt("recordCount", 0));
        appraiseResult.setMessage(jsonResult.getString("recordCount"));
        List<HospitalAppraise> appraiseList = new ArrayList<HospitalAppraise>();
        if (!jsonResult.isNull("items")) {
            JSONArray items = jsonResult.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.getJSONObject(i);
                HospitalAppraise appraise = new HospitalAppraise();
                // doctorAttitude, diseaseName, nickName, date, afterDay and content are all
                // required per appraisal.
                appraise.setRating(itemObject.getInt("doctorAttitude"));
                appraise.setTitle(itemObject.getString("diseaseName"));
                appraise.setPatientName(itemObject.getString("nickName"));
                appraise.setDepartment(itemObject.getString("date"));
                appraise.setDate(itemObject.getString("afterDay"));
                appraise.setContent(itemObject.getString("content"));
                if (itemObject.isNull("appendComment")) {
                    appraise.setReplied(false);
                } else {
                    JSONObject replyObject = itemObject.getJSONObject("appendComment");
                    appraise.setReplied(true);
                    appraise.setReplyDate(replyObject.getString("afterDay"));
                    appraise.setReplyDoctor(replyObject.getString("content"));
                    appraise.setReplyContent(replyObject.getString("date"));
                }
                appraiseList.add(appraise);
            }
        }
        appraiseResult.setAppraises(appraiseList);
        return appraiseResult;
    }

    /**
     * "flag" and "message" are read with getString, so a response without a flag passes
     * checkResult but then throws JSONException. When present, the flag stored after a passing
     * check is "0".
     */
    @Override
    public ConsultMessageResult fetchConsultMessageDetail(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ConsultMessageResult result=new ConsultMessageResult();

        result.setGender(data.optString("consultReplyId", ""));
        result.setAdvice(data.optString("replyDateTime", ""));
        result.setDiagnosis(data.optString("images", ""));
        result.setSymptom(data.optString("voiceFile",""));
        result.setPhone(data.optString("content", ""));
        result.setPatientName(data.getString("flag"));
        result.setHospitalName(data.getString("message"));
        return result;
    }

    /**
     * The header fields and the paging keys are required. Each history item gets the caller's
     * sessionId, fixed state values, a message type chosen from extBizType and its content, and a
     * unique key. Histories are set only when "items" is present.
     */
    @Override
    public OtherConsultDetailEntity fetchOtherConsultDetail(JSONObject data, String sessionId) throws OperationFailedException, JSONException {
        checkResult(data);
        OtherConsultDetailEntity result = new OtherConsultDetailEntity();
        result.setPatientName(data.getString("doctorPhoto"));
        result.setDoctorName(data.getString("doctorName"));
        // pageCount becomes total, pageNo becomes state, recordCount becomes pageIndex, and
        // pageSize keeps its name.
        result.setTotal(data.getInt("pageCount"));
        result.setState(data.getInt("pageNo"));
        result.setPageIndex(data.getInt("recordCount"));
        result.setPageSize(data.getInt("pageSize"));
        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            ArrayList<OtherConsultHistory> histories = new ArrayList<OtherConsultHistory>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                OtherConsultHistory history = new OtherConsultHistory();
                history.set_firstConsult(object.optInt("firstConsult", 0));//是否首次咨询
                history.set_audio(object.optString("voiceFile", ""));//语音
                history.set_date(object.optString("consultDateTime", ""));//回复日期
                history.set_image(object.optString("images", ""));//图片
                history.set_text(object.optString("content", ""));//内容
                history.set_patientId(object.optString("patientId", ""));//患者id
                history.set_userType(object.optInt("userType", 0));//用户类型
                history.set_userId(object.optString("doctorId", ""));// 专家id
                history.set_messageId(object.optLong("consultReplayId", 0));//id
                history.set_patientMobile(object.optString("patientMobile", ""));//联系方式
                history.set_age(object.optInt("patientAge", -1));
                history.set_sex(object.optInt("patientSex", -1));
                history.setContent(object.optString("patientName",""));//患者姓名
                history.set_sessionId(sessionId);
                history.set_state(1);
                history.set_audioState(1);
                history.set_extBizType(object.optInt("extBizType", 0));
                history.set_extBizId(object.optString("extBizId", ""));
                //判断消息的类型
                switch (history.get_extBizType()) {
                    case 1:
                        history.set_messageType(8);
                        break;
                    default:
                        if (!StringUtils.isEmpty(history.get_image())) {
                            //如果是图片
                            history.set_messageType(2);
                        } else if (!StringUtils.isEmpty(history.get_audio())) {
                            //如果是语音
                            history.set_messageType(3);
                        } else {
                            //其余情况为文字消息
                            history.set_messageType(1);
                        }
                        break;
                }
                // Joins the session id, the value getState returns and the message id with
                // underscores. For example, session "s9" and message 42 give "s9_<state>_42".
                history.set_unique((sessionId
                        + "_"
                        + history.getState()
                        + "_"
                        + history.get_messageId()));
                histories.add(history);
            }
            result.setHistories(histories);
        }
        return result;

    }

    /**
     * Like fetchOtherConsultDetail, but it keeps more extBizType cases, adds extBizDesc and
     * areaName, and marks audioState 0 instead of 1. "doctorPhoto" and the paging keys are
     * required, while doctorName and doctorId default to "".
     */
    @Override
    public ConsultDetailEntity fetchConsultDetail(JSONObject data, String sessionId) throws OperationFailedException, JSONException {
        checkResult(data);
        ConsultDetailEntity result = new ConsultDetailEntity();
        result.setContent((data.getString("doctorPhoto")));
        result.setTime(data.optString("doctorName", ""));
        result.setRemark(data.optString("doctorId", ""));
        result.setRating(data.getInt("pageCount"));
        result.setStatus(data.getInt("pageNo"));
        result.setCount(data.getInt("recordCount"));
        result.setTotalCount(data.getInt("pageSize"));

        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            ArrayList<BeforeConsultHistoryMessage> consultItemEntities = new ArrayList<BeforeConsultHistoryMessage>();

            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                BeforeConsultHistoryMessage historyMessage = new BeforeConsultHistoryMessage();
                //语音
                historyMessage.set_audio(object.optString("voiceFile", ""));
                //回复时间
                historyMessage.set_date(object.optString("consultDateTime", ""));
                //是否首次咨询
                historyMessage.set_firstConsult(object.optInt("firstConsult", 0));
                //图片地址
                historyMessage.set_image(object.optString("images", ""));
                historyMessage.set_text(object.optString("content",""));
                historyMessage.set_patientId(object.optString("patientId", ""));//患者id
                historyMessage.set_userType(object.optInt("userType", 0));
                historyMessage.set_userId(object.optString("doctorId", ""));// 专家id
                historyMessage.set_messageId(object.optLong("consultReplayId", 0));

                historyMessage.set_patientMobile(object.optString("patientMobile", ""));//联系方式


                historyMessage.set_age(object.optInt("patientAge", -1));
                historyMessage.set_sex(object.optInt("patientSex", -1));
                //患者姓名
                historyMessage.set_expColumn(object.optString("patientName"));
                historyMessage.set_areaName(object.optString("areaName", ""));

                historyMessage.set_sessionId(sessionId);
                historyMessage.set_state(1);
                historyMessage.set_audioState(0);

                historyMessage.set_extBizType(object.optInt("extBizType", 0));
                historyMessage.set_extBizId(object.optString("extBizId", ""));
                historyMessage.set_extBizDesc(object.optString("extBizDesc"));
                //判断消息的类型
                switch (historyMessage.get_extBizType()) {
                    case 1:
                        historyMessage.set_messageType(8);
                        break;
                    case 2:
                        historyMessage.set_messageType(9);
                        break;
                    case 3:
                        historyMessage.set_messageType(10);
                        break;
                    case 4:
                        historyMessage.set_messageType(11);
                        break;
                    case 5:
                        historyMessage.set_messageType(12);
                        break;
                    case 8:
                        historyMessage.set_messageType(14);
                        break;
                    default:
                        if (!StringUtils.isEmpty(historyMessage.get_image())) {
                            //如果是图片
                            historyMessage.set_messageType(2);
                        } else if (!StringUtils.isEmpty(historyMessage.get_audio())) {
                            //如果是语音
                            historyMessage.set_messageType(3);
                        } else {
                            //其余情况为文字消息
                            historyMessage.set_messageType(1);
                        }
                        break;
                }
                historyMessage.set_unique((sessionId
                        + "_"
                        + historyMessage.getState()
                        + "_"
                        + historyMessage.get_messageId()));
                consultItemEntities.add(historyMessage);
            }
            result.setMessages(consultItemEntities);
        }

        return result;
    }

    /**
     * The paging values default to 0, "items" is required, and each entry comes from
     * BeforeConsultHistoryEntity.fromJson.
     */
    @Override
    public ResultListEntity<BeforeConsultHistoryEntity> fetchBeforeConsultHistory(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ResultListEntity<BeforeConsultHistoryEntity> result = new ResultListEntity<BeforeConsultHistoryEntity>();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));
        JSONArray items = data.getJSONArray("items");
        List<BeforeConsultHistoryEntity> temps = new ArrayList<BeforeConsultHistoryEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            BeforeConsultHistoryEntity entity = new BeforeConsultHistoryEntity();
            temps.add(entity.fromJson(object));
        }
        result.setItems(temps);
        return result;
    }

    /**
     * Flag 3 skips the status check entirely and is passed to the caller as the consult type. Any
     * other value goes through checkResult and can throw.
     */
    @Override
    public BeforeConsultHistoryEntity fetchBeforeConsultHistoryItem(JSONObject data) throws OperationFailedException {
        // A missing flag reads as 0, so the check runs. Flag 3 skips it even when code is -2, so
        // no broadcast is sent and the result carries consult type 3.
        int flag = data.optInt("flag", 0);
        if (flag != 3) {
            checkResult(data);
        }
        BeforeConsultHistoryEntity result = new BeforeConsultHistoryEntity();
        result.setConsultType(flag);
        result.setRemark(data.optString("message", ""));
        result.setConsultId(data.optString("consultId", ""));
        result.setTitle(data.optString("consultOrderId", ""));
        return result;
    }

    /**
     * "items" is required and every field optional. The key "Id" is read with a capital I. Every
     * hospital returned here is marked followed.
     */
    @Override
    public ArrayList<AttentionHospitalEntity> fetchAttentionHospitals(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        JSONArray array = data.getJSONArray("items");
        ArrayList<AttentionHospitalEntity> hospitals = new ArrayList<AttentionHospitalEntity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AttentionHospitalEntity h = new AttentionHospitalEntity();
            h.setHospitalCode(object.optString("Id", ""));
            h.setName(object.optString("hospitalId", ""));//医院id
            h.setAddress(object.optString("hospitalLevel", ""));//医院等级
            h.setLevel(object.optString("hospitalName", ""));//医院名称
            h.setAttentionCount(object.optInt("patientNum"));//患者人数
            h.setPhone(object.optString("hospitalPhoto", ""));//图片地址
            h.setImage(object.optString("orderCount"));//预约量
            h.setDescription(object.optString("score"));//评分
            h.setRank(object.optInt("commentCount"));//点评量
            h.setFollowed(true);
            hospitals.add(h);
        }
        return hospitals;

    }

    /**
     * Reads "Message" with a capital M, a different key from the "message" that checkResult
     * inspects. It returns "" when that key is absent.
     */
    @Override
    public String fetchAddFavoriteMessage(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optString("Message","");
    }

    /**
     * Returns the required "payType" int, so a passing response without it throws JSONException.
     */
    @Override
    public int fetchPayType(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return data.getInt("payType");
    }

    /**
     * A missing "items" gives an empty list. Each element must be an object, and a missing
     * payChannel adds "".
     */
    @Override
    public ArrayList<String> fetchPayChannels(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ArrayList<String> channels = new ArrayList<>();
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String channel = array.getJSONObject(i).optString("payChannel");
                if (channel != null)
                    channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Every field except packageValue is required, including code, flag and message. So a response
     * that passes checkResult without a flag key still throws here.
     */
    @Override
    public WeixinPayParamEntity fetchWeixinPayParam(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        WeixinPayParamEntity entity = new WeixinPayParamEntity();
        entity.setCode(data.getString("code"));
        entity.setFlag(data.getString("flag"));
        entity.setMessage(data.getString("message"));
        entity.setPayParam(data.getString("payParam"));
        entity.setAppId(data.getString("appId"));
        entity.setAppKey(data.getString("appKey"));
        entity.setPartnerId(data.getString("partnerId"));
        entity.setPrepayId(data.getString("prepayId"));
        entity.setNonceStr(data.getString("nonceStr"));
        entity.setTimeStamp(data.getString("timeStamp"));
        // A fixed value is used when packageValue is absent.
        entity.setPackageValue( data.optString("packageValue","Sign=WXPay"));
        return entity;
    }

    @Override
    public BeforeOrderInfo fetchBeforeOrderInfo(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return new BeforeOrderInfo().fromJson(data);
    }

    @Override
    public DoctorVideoApplyResultEntity fetchVideoApplyResult(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return new DoctorVideoApplyResultEntity().parseJson(data);
    }

    /**
     * The paging values default to 0, and a missing or non-array "items" is replaced with an empty
     * array. Each entry comes from VideoConsultEntity.parseJson, which returns the filled entity.
     */
    @Override
    public VideoConsultListEntity fetchVideoConsultList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        VideoConsultListEntity result = new VideoConsultListEntity();
        result.setPageNo(data.optInt("pageNo", 0));
        result.setPageSize(data.optInt("pageSize", 0));
        result.setPageCount(data.optInt("pageCount", 0));
        result.setRecordCount(data.optInt("recordCount", 0));

        JSONArray items;
        if (data.optJSONArray("items") == null) {
            items = new JSONArray();
        } else {
            items = data.optJSONArray("items");
        }
        ArrayList<VideoConsultEntity> temps = new ArrayList<VideoConsultEntity>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            VideoConsultEntity entity = new VideoConsultEntity();
            temps.add(entity.parseJson(object));
        }
        result.setItems(temps);
        return result;
    }

    @Override
    public VideoOrderDetailEntity fetchVideoOrderDetail(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        return VideoOrderDetailEntity.fromJson(data);
    }

    /**
     * Lets flag-only failures through. checkResult's code-0 branch is the only one that throws
     * with code 0, and it throws only for a non-zero flag. So swallowing the exception when code
     * is 0 parses a response whose flag is non-zero. For example, code 0 with flag 4 is parsed,
     * while code -1 is rethrown. Broadcasts for -2 or -6 have already been sent by the time of the
     * rethrow.
     */
    @Override
    public DoctorIsBuyEntity isDoctorBought(JSONObject data) throws OperationFailedException {
        try {
            checkResult(data);
        } catch (OperationFailedException e) {
            if (data.optInt("code", 0) != 0) {
                throw e;
            }
        }
        DoctorIsBuyEntity result = new DoctorIsBuyEntity();
        result.parseJson(data);
        return result;
    }

    @Override
    public DoctorConsultTypeEntity fetchDoctorConsultType(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        DoctorConsultTypeEntity result = new DoctorConsultTypeEntity();
        result.parseJson(data);
        return result;
    }

    /**
     * "pageCount" is stored as totalCount and "recordCount" as totalPageCount. Items are optional,
     * and each field is read with its default.
     */
    @Override
    public PageItemResult<ExpertConsultHistory> fetchExpertConsultHistoryPage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        PageItemResult<ExpertConsultHistory> result = new PageItemResult<ExpertConsultHistory>();
        result.setTotalCount(data.optInt("pageCount"));
        result.setPageIndex(data.optInt("pageNo"));
        result.setPageSize(data.optInt("pageSize"));
        result.setTotalPageCount(data.optInt("recordCount"));

        List<ExpertConsultHistory> items = new ArrayList<ExpertConsultHistory>();
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ExpertConsultHistory history = new ExpertConsultHistory();
                history.setTitle(object.optString("patientId"));//患者id
                history.setContent(object.optString("patientName"));//患者名称
                history.setTotal(object.optInt("patientSex"));//患者性别
                history.setDate(object.optString("content")); //内容
                history.setRemark(object.optString("consultDateTime"));//咨询时间
                history.setCount(object.optInt("patientAge"));// 患者年龄
                history.setReply(object.optString("consultId"));//会话id
                history.setState(object.optInt("consultObject"));//咨询对象
                items.add(history);
            }
        }
        result.setItems(items);
        return result;
    }

    /**
     * The paging mapping matches fetchExpertConsultHistoryPage. Doctors come from the "doctors"
     * array, and the key "hospitailId" is read exactly as spelled.
     */
    @Override
    public PageItemResult<RecommendDoctor> fetchRecommendDoctorPage(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        PageItemResult<RecommendDoctor> result = new PageItemResult<RecommendDoctor>();
        result.setTotalCount(data.optInt("pageCount"));
        result.setPageIndex(data.optInt("pageNo"));
        result.setPageSize(data.optInt("pageSize"));
        result.setTotalPageCount(data.optInt("recordCount"));
        List<RecommendDoctor> items = new ArrayList<RecommendDoctor>();

        JSONArray array = data.optJSONArray("doctors");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            RecommendDoctor doctorItemEntity = new RecommendDoctor();
            doctorItemEntity.setDoctorName(object.optString("expertName"));// 专家名称
            doctorItemEntity.setDoctorId(object.optString("expertId"));// 专家id
            doctorItemEntity.setLevelName(object.optString("hospDeptName"));// 科室名称
            doctorItemEntity.setGoodAt(object.optString("hospitalName"));// 医院名称
            doctorItemEntity.setHospitalName(object.optString("hospDeptId"));// 科室id
            doctorItemEntity.setIntroduction(object.optString("hospitailId")); //医院id
            doctorItemEntity.setTitle(object.optString("doctorPhoto")); //专家头像
            doctorItemEntity.setAvatarUrl(object.optString("doctorAcademicTitle")); //专家学术头衔
            doctorItemEntity.setDepartmentName(object.optString("doctorTechnicalTitle")); //专家技术头衔
            items.add(doctorItemEntity);
        }
        result.setItems(items);
        return result;
    }

    /**
     * ConsultExpertEntity.parse returns the object that is kept, replacing the instance created
     * first.
     */
    @Override
    public ConsultExpertEntity fetchConsultExpert(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        ConsultExpertEntity itemEntity = new ConsultExpertEntity();
        itemEntity = itemEntity.parse(data);
        return itemEntity;
    }

    @Override
    public boolean checkConsultAvailable(JSONObject data) throws OperationFailedException {
        checkResult(data);
        // Returns true only if checkResult did not throw; every failure surfaces as an exception.
        return true;

    }

    /**
     * After checkResult passes, code is 0 and flag reads as 0, so this returns 0 when flag is
     * present as 0. It returns 1 when flag is absent or not numeric, which checkResult read as 0
     * but this call defaults to 1.
     */
    @Override
    public int fetchConsultLimitFlag(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optInt("flag", 1);
    }

    /**
     * Each channel's payWay becomes its code and "images" its name, both defaulting to "". A
     * missing "items" gives an empty list.
     */
    @Override
    public List<ChannelsInfo> fetchChannelsList(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        List<ChannelsInfo> channels = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                ChannelsInfo channel = new ChannelsInfo();
                JSONObject object = items.getJSONObject(i);
                channel.setCode(object.optString("payWay", ""));
                channel.setName(object.optString("images", ""));
                channels.add(channel);
            }
        }
        return channels;
    }

    @Override
    public void checkExtLoginResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * Returns "" when the response has no "type".
     */
    @Override
    public String fetchKeywordType(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optString("type", "");
    }

    /**
     * The doctor fields have defaults, and the schedules are optional. Each ScheduleEntity is
     * created through entity.new, which binds it to this VideoScheduleEntity. Its ints and longs
     * default to 0 where no default is written.
     */
    @Override
    public VideoScheduleEntity fetchVideoSchedule(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        VideoScheduleEntity entity = new VideoScheduleEntity();
        entity.setDoctorId(data.optString("doctorId", ""));
        entity.setDoctorUserId(data.optLong("doctorUserId"));
        entity.setDoctorName(data.optString("doctorName"));
        entity.setDoctorHeadPhoto(data.optString("doctorHeadPhoto", ""));
        entity.setDepartmentName(data.optString("departmentName", ""));
        entity.setTechnicalTitle(data.optString("techicalTitle", ""));
        entity.setHospitalName(data.optString("hospitalName", ""));
        entity.setIsOnline(data.optInt("isOnline", 0));
        ArrayList<ScheduleEntity> temps = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                ScheduleEntity schedule = entity.new ScheduleEntity();
                JSONObject object = items.getJSONObject(i);
                schedule.setWeekDay(object.optInt("weekDay", 0));
                schedule.setScheduleId(object.optLong("scheduleId", 0));
                schedule.setScheduleDate(object.optString("scheduleDate", ""));
                schedule.setStartTime(object.optString("startTime", ""));
                schedule.setEndTime(object.optString("endTime", ""));
                schedule.setNumber(object.optInt("number"));
                schedule.setRemainNumber(object.optInt("remainNumber"));
                schedule.setFee(object.optInt("fee"));
                schedule.setConsultTotalTime(object.optInt("consultTotalTime"));
                schedule.setIsOpen(object.optInt("isOpen"));
                schedule.setIsRemind(object.optInt("isRemind"));
                schedule.setOriginalFee(object.optInt("originalfee", 0));
                schedule.setIsPay(object.optInt("isPay", 0));
                schedule.setIsActivity(object.optInt("isActivity", 0));
                schedule.setActivityPicUrl(object.optString("activityPicUrl", ""));
                schedule.setActivityId(object.optLong("activityId"));
                temps.add(schedule);
            }
        }
        entity.setItems(temps);
        return entity;
    }

    @Override
    public void checkLogoutResult(JSONObject data) throws OperationFailedException{
        checkResult(data);
    }

    /**
     * Builds one entry per day with its time blocks, keeping only days that have at least one
     * block.
     */
    @Override
    public List<VideoConsultScheduleListEntity> fetchVideoConsultScheduleList(JSONObject data)
            throws OperationFailedException, JSONException {
        checkResult(data);
        List<VideoConsultScheduleListEntity> temps = new ArrayList<>();
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VideoConsultScheduleListEntity entity = new VideoConsultScheduleListEntity();
                List<VideoConsultScheduleEntity> schedules =
                        new ArrayList<VideoConsultScheduleEntity>();
                //当前日是星期几
                entity.setWeekDay(object.optInt("weekDay", 0));
                //当前出诊日日期
                entity.setScheduleDate(object.optString("scheduleDate", ""));
                //当前出诊日所拥有的出诊时间块
                JSONArray schedulesArray = object.optJSONArray("schedules");
                if (schedulesArray != null) {
                    for (int j = 0; j < schedulesArray.length(); j++) {
                        JSONObject itemObject = schedulesArray.getJSONObject(j);
                        VideoConsultScheduleEntity itemEntity = new VideoConsultScheduleEntity();
                        //开始时间
                        itemEntity.setStartTime(itemObject.optString("startTime", ""));
                        //结束时间
                        itemEntity.setEndTime(itemObject.optString("endTime", ""));
                        //数量
                        itemEntity.setNumber(itemObject.optInt("number", 0));
                        schedules.add(itemEntity);
                    }
                }
                entity.setSchedules(schedules);
                // A day whose "schedules" is missing or empty is dropped. For example, three days
                // with 2, 0 and 1 blocks give two entries.
                if (schedules.size() > 0) {
                    temps.add(entity);
                }
            }
        }
        return temps;
    }

    /**
     * Returns the count as an Integer, and 0 when absent.
     */
    @Override
    public Integer fetchVideoWaitCount(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optInt("count", 0);
    }

    @Override
    public void checkVideoActionResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    @Override
    public VideoConsultTimeEntity fetchVideoConsultTime(JSONObject data)
            throws OperationFailedException {
        checkResult(data);
        return VideoConsultTimeEntity.fromJson(data);
    }

    @Override
    public CommentInfo fetchCommentInfo(JSONObject data) throws OperationFailedException {
        checkResult(data);
        CommentInfo entity = new CommentInfo(data);
        return entity;
    }

    @Override
    public void checkOnlineRemindResult(JSONObject data) throws OperationFailedException {
        checkResult(data);
    }

    /**
     * "item" is read with getJSONObject, so it must be present. The list then holds exactly one
     * schedule built by DoctorOnlineScheduleEntity.fromJson.
     */
    @Override
    public List<DoctorOnlineScheduleEntity> fetchDoctorOnlineSchedules(JSONObject data) throws OperationFailedException, JSONException {
        checkResult(data);
        List<DoctorOnlineScheduleEntity> temps = new ArrayList<>();
        JSONObject item = data.getJSONObject("item");
        if (item != null) {
            DoctorOnlineScheduleEntity entity = DoctorOnlineScheduleEntity.fromJson(item);
            temps.add(entity);
        }
        return temps;
    }

    /**
     * After a passing check the flag is 0 or absent. A present 0 reads as "0" and gives true,
     * while an absent flag reads as "" and gives false.
     */
    @Override
    public Boolean isOnlineRemindSuccess(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optString("flag").equals("0");
    }

    /**
     * Each field has a default. contentType is stored as the message type, externalUrl as the skip
     * URL, and gmtModified as the time.
     */
    @Override
    public WeiYiMessage fetchWeiYiMessage(
            JSONObject data) throws OperationFailedException {
        checkResult(data);
        WeiYiMessage entity = new WeiYiMessage();
        entity.set_content(data.optString("content", ""));
        entity.set_imageUrl(data.optString("images", ""));
        entity.set_messageype(data.optInt("contentType", 0));
        entity.set_skipUrl(data.optString("externalUrl", ""));
        entity.setId(data.optLong("id", 0));
        entity.set_title(data.optString("title", ""));
        entity.set_time(data.optString("gmtModified", ""));
        return entity;
    }

    /**
     * Returns the required "sceneValue" string.
     */
    @Override
    public String fetchSceneValue(JSONObject data)
            throws OperationFailedException, JSONException{
        checkResult(data);
        return data.getString("sceneValue");
    }

    /**
     * A missing "items" gives an empty list. Each ad keeps only its picture URL and link URL, each
     * defaulting to "".
     */
    @Override
    public List<AdvertisementEntity> fetchAdvertisements(JSONObject data)
            throws OperationFailedException, JSONException{
        checkResult(data);
        List<AdvertisementEntity> temps = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                AdvertisementEntity entity = new AdvertisementEntity();
                entity.setImageUrl(object.optString("picUrl","")); //活动图片url
                entity.setLinkUrl(object.optString("linkedUrl", ""));//链接url
                temps.add(entity);
            }
        }
        return temps;
    }

    /**
     * Returns "" when consultId is absent.
     */
    @Override
    public String fetchGeneralConsultId(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optString("consultId", "");
    }
    /**
     * Each group's disease list and member photo list are optional and become empty lists when
     * absent. Member photos are read from the lowercase key "photourl". The group fields default
     * to "" or 0.
     */
    @Override
    public ResultListEntity<ExpertGroupEntity> fetchExpertGroups(JSONObject data)
            throws OperationFailedException, JSONException{
        checkResult(data);
        ResultListEntity<ExpertGroupEntity> entity = new ResultListEntity<>();
        entity.setPageCount(data.optInt("pageCount"));
        entity.setRecordCount(data.optInt("recordCount"));
        entity.setPageSize(data.optInt("pageSize"));
        entity.setPageNo(data.optInt("pageNo"));
        List<ExpertGroupEntity> temps = new ArrayList<>();
        if (!data.isNull("items")) {
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                ExpertGroupEntity expertGroupEntity = new ExpertGroupEntity();
                expertGroupEntity.setLeadDoctorPhoto(object.optString("leadDoctorPhoto", ""));
                expertGroupEntity.setTeamName(object.optString("teamName", ""));
                expertGroupEntity.setTeamId(object.optLong("teamId", 0));
                expertGroupEntity.setLeadDoctorId(object.optString("leadDoctorId", ""));
                expertGroupEntity.setTeamIntroduction(object.optString("teamIntroduction", ""));
                JSONArray diseaseSkillArray = object.optJSONArray("diseaseList");
                List<DiseaseSkill> skills = new ArrayList<DiseaseSkill>();
                if (diseaseSkillArray != null) {
                    for (int j = 0; j < diseaseSkillArray.length(); j++) {
                        JSONObject skillObject = diseaseSkillArray.getJSONObject(j);
                        DiseaseSkill skill = new DiseaseSkill();
                        skill.setDiseaseId(skillObject.optString("diseaseId", ""));
                        skill.setDiseaseName(skillObject.optString("diseaseName", ""));
                        skills.add(skill);
                    }
                }

                JSONArray memberPhotoArray = object.optJSONArray("memberPhotoList");
                List<String> photos = new ArrayList<String>();
                if (memberPhotoArray != null) {
                    for (int j = 0; j < memberPhotoArray.length(); j++) {
                        JSONObject photoObject = memberPhotoArray.getJSONObject(j);
                        photos.add(photoObject.optString("photourl", ""));
                    }
                }
                expertGroupEntity.setMemberPhotos(photos);
                expertGroupEntity.setDiseaseSkills(skills);
                expertGroupEntity.setNumber(object.optInt("number", 0));
                expertGroupEntity.setUrl(object.optString("url", ""));
                temps.add(expertGroupEntity);
            }
        }
        entity.setItems(temps);
        return entity;
    }

	/**
	 * Returns "" when the response has no "url".
	 */
	@Override
	public String fetchUrl(JSONObject data) throws OperationFailedException {
		
		checkResult(data);
		return data.optString("url", "");
	}

    /**
     * Returns "" when promptMsg is absent.
     */
    @Override
    public String fetchPromptMessage(JSONObject data) throws OperationFailedException {
        checkResult(data);
        return data.optString("promptMsg");
    }

    @Override
    public UserStatisticsEntity fetchUserStatistics(JSONObject data) throws OperationFailedException {
        checkResult(data);
        UserStatisticsEntity entity = new UserStatisticsEntity();
        entity.parseJson(data);
        return entity;
    }

    /**
     * Items are expected to be present. Each department's id and name are optional strings.
     */
    @Override
    public List<DeptEntity> fetchDepartments(JSONObject data) throws OperationFailedException {
        checkResult(data);
        ArrayList<DeptEntity> deptEntities = new ArrayList<DeptEntity>();
        JSONArray deptsArray = data.optJSONArray("items");
        for (int i = 0; i < deptsArray.length(); i++) {
            DeptEntity deptEntity = new DeptEntity();
            JSONObject object = deptsArray.optJSONObject(i);
            deptEntity.setDeptId(object.optString("deptId"));
            deptEntity.setDeptName(object.optString("deptName"));
            deptEntity.setDeptCode(object.optString("deptImage"));// 在里面存放对应的科室的图片
            deptEntities.add(deptEntity);
        }
        return deptEntities;
    }

    @Override
    public List<DeptEntity> fetchDepartmentList(JSONObject data) throws OperationFailedException {
        checkResult(data);
        ArrayList<DeptEntity> deptEntities = new ArrayList<DeptEntity>();
        JSONArray deptsArray = data.optJSONArray("items");
        for (int i = 0; i < deptsArray.length(); i++) {
            DeptEntity deptEntity = new DeptEntity();
            JSONObject object = deptsArray.optJSONObject(i);
            // The long is turned into text, so a missing typicalPeopleId gives "0" and 123 gives
            // "123".
            deptEntity.setDeptId(String.valueOf(object.optLong("typicalPeopleId")));
            deptEntity.setDeptName(object.optString("typicalPeopleName"));
            deptEntity.setDeptCode(object.optString("image"));// 在里面存放对应的图片
            deptEntities.add(deptEntity);
        }
        return deptEntities;
    }
    
    /**
     * Parses exactly like fetchDiseaseDetails, but is separate code, so a change to one does not
     * change the other. diseaseId goes to title, diseaseName to content and h5url to imageUrl.
     */
    @Override
    public List<DetailEntity> fetchDetailList(JSONObject data) throws OperationFailedException {
    	checkResult(data);
    	ArrayList<DetailEntity> detailEntities = new ArrayList<DetailEntity>();
    	JSONArray detailsArray = data.optJSONArray("items");
    	for (int i = 0; i < detailsArray.length(); i++) {
    		DetailEntity detailEntity = new DetailEntity();
    		JSONObject jsonObject = detailsArray.optJSONObject(i);
    		detailEntity.setTitle(jsonObject.optString("diseaseId"));
    		detailEntity.setContent(jsonObject.optString("diseaseName"));
    		detailEntity.setImageUrl(jsonObject.optString("h5url"));
    		detailEntities.add(detailEntity);
    	}
    	return detailEntities;
    }
    
    @Override
    public List<DetailEntity> fetchDiseaseDetails(JSONObject data) throws OperationFailedException {
    	checkResult(data);
    	ArrayList<DetailEntity> detailEntities = new ArrayList<DetailEntity>();
    	JSONArray detailsArray = data.optJSONArray("items");
    	for (int i = 0; i < detailsArray.length(); i++) {
    		DetailEntity detailEntity = new DetailEntity();
    		JSONObject jsonObject = detailsArray.optJSONObject(i);
    		detailEntity.setTitle(jsonObject.optString("diseaseId"));
    		detailEntity.setContent(jsonObject.optString("diseaseName"));
    		detailEntity.setImageUrl(jsonObject.optString("h5url"));
    		detailEntities.add(detailEntity);
    	}
    	return detailEntities;
    }
    
    /**
     * Four counts are stored as strings, each defaulting to "0". doctorCount goes to departmentId,
     * groupCount to result, hospitalCount to departmentName and medicineCount to parentId.
     */
    @Override
    public DiseaseHomeRelativeEntity fetchDiseaseRelative(JSONObject data) throws OperationFailedException {
    	checkResult(data);
    	DiseaseHomeRelativeEntity detailEntity = new DiseaseHomeRelativeEntity();
    	detailEntity.departmentId = data.optString("doctorCount", "0");
    	detailEntity.result = data.optString("groupCount", "0");
    	detailEntity.departmentName = data.optString("hospitalCount", "0");
    	detailEntity.parentId = data.optString("medicineCount", "0");
    	return detailEntity;
    }
    
    /**
     * The paging values default to 0, and each item is built by DiseaseHomeInfoEntity.fromJson.
     */
    @Override
    public ResultListEntity<DiseaseHomeInfoEntity> fetchDiseaseHomeInfos(JSONObject data) throws OperationFailedException, JSONException {
    	checkResult(data);
        checkResult(data);
        ResultListEntity<DiseaseHomeInfoEntity> entity = new ResultListEntity<DiseaseHomeInfoEntity>();
        entity.setPageCount(data.optInt("pageCount"));
        entity.setRecordCount(data.optInt("recordCount"));
        entity.setPageSize(data.optInt("pageSize"));
        entity.setPageNo(data.optInt("pageNo"));
        List<DiseaseHomeInfoEntity> temps = new ArrayList<DiseaseHomeInfoEntity>();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            temps.add(DiseaseHomeInfoEntity.fromJson(object));
        }
        entity.setItems(temps);
        return entity;
    }

	/**
	 * The value is constant, so callers never receive false; any failure reaches them only as the
	 * exception. isUpdateSuccess below behaves the same way.
	 */
	@Override
	public boolean isSubmitSuccess(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return true;
	}

	@Override
	public boolean isUpdateSuccess(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return true;
	}

	/**
	 * Returns "status" as an Integer, or 0 when absent. fetchCurrentStatus below reads the same
	 * key the same way.
	 */
	@Override
	public Integer fetchStatus(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return data.optInt("status");
	}

	@Override
	public Integer fetchCurrentStatus(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return data.optInt("status");
	}

	/**
	 * The paging values default to 0, and each item comes from MyConsultEntity.fromJson.
	 */
	@Override
	public ResultListEntity<MyConsultEntity> fetchMyConsults(JSONObject data) throws OperationFailedException, JSONException {
		checkResult(data);
        ResultListEntity<MyConsultEntity> entity = new ResultListEntity<MyConsultEntity>();
        entity.setPageCount(data.optInt("pageCount"));
        entity.setRecordCount(data.optInt("recordCount"));
        entity.setPageSize(data.optInt("pageSize"));
        entity.setPageNo(data.optInt("pageNo"));
        List<MyConsultEntity> temps = new ArrayList<MyConsultEntity>();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            temps.add(MyConsultEntity.fromJson(object));
        }
        entity.setItems(temps);
        return entity;
	}

	/**
	 * Calls the static DossierEntity.parseJson on the whole response and ignores any return value.
	 * Then one entry in the items is routed into the shared static habitEntity field instead of
	 * the returned list.
	 */
	@Override
	public ArrayList<DossierEntity> fetchDossiers(JSONObject data) throws OperationFailedException {
		checkResult(data);
		ArrayList<DossierEntity> dossierEntities = new ArrayList<DossierEntity>();
		DossierEntity.parseJson(data);
		JSONArray array = data.optJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			DossierEntity secondChildEntity = new DossierEntity();
			secondChildEntity.fromJson(item);
			// Matches elementName against the fixed label, ignoring case. For example, with five
			// items, one of them matching, the list gets four entries and the static field gets
			// the fifth. With two matches the later one stays in the static field. With none, the
			// field keeps whatever it held before.
			if ("个人习惯".equalsIgnoreCase(item.optString("elementName"))) {
				DossierEntity.habitEntity = secondChildEntity;
			}else {
				dossierEntities.add(secondChildEntity);
			}
		}
		return dossierEntities;
	}

	/**
	 * Each top-level item is parsed by DossierInfo.parseJson and must contain its own "items"
	 * array, which is parsed entry by entry with DossierInfoEntity.parseJson.
	 */
	@Override
	public ArrayList<DossierInfo<DossierInfoEntity>> fetchDossierInfos(JSONObject data) throws OperationFailedException {
		checkResult(data);
		ArrayList<DossierInfo<DossierInfoEntity>> dossierInfoEntities = new ArrayList<DossierInfo<DossierInfoEntity>>();
		JSONArray array = data.optJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			JSONObject itemObject = array.optJSONObject(i);
			DossierInfo<DossierInfoEntity> dossierInfoEntity = new DossierInfo<DossierInfoEntity>();
			dossierInfoEntity.parseJson(itemObject);
			JSONArray itemsArray = itemObject.optJSONArray("items");
			ArrayList<DossierInfoEntity> itemEntities = new ArrayList<DossierInfoEntity>();
			for (int j = 0; j < itemsArray.length(); j++) {
				JSONObject object = itemsArray.optJSONObject(j);
				DossierInfoEntity itemEntity = new DossierInfoEntity();
				itemEntity.parseJson(object);
				itemEntities.add(itemEntity);
			}
			dossierInfoEntity.setItems(itemEntities);
			dossierInfoEntities.add(dossierInfoEntity);
		}
		return dossierInfoEntities;
	}

	/**
	 * After a passing check this returns "0" when flag is present as 0, and "" when it is absent.
	 */
	@Override
	public String fetchDossierText(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return data.optString("flag");
	}

	/**
	 * Parses each province with ProvinceInfoEntity.fromJson and then stores the whole response
	 * text at filePath.
	 */
	@Override
	public ArrayList<ProvinceInfoEntity> fetchProvinces(JSONObject data, String filePath) throws OperationFailedException {
        checkResult(data);
        ArrayList<ProvinceInfoEntity> provinceInfoEntities = new ArrayList<ProvinceInfoEntity>();
        JSONArray provinceArray = data.optJSONArray("provinces");

        for (int i = 0; i < provinceArray.length(); i++) {
            JSONObject provinceObject = provinceArray.optJSONObject(i);
            ProvinceInfoEntity provinceInfoEntity = new ProvinceInfoEntity();
            provinceInfoEntity.fromJson(provinceObject);
            provinceInfoEntities.add(provinceInfoEntity);
        }
        // The whole response text is written, not only the provinces. When the array is empty
        // nothing is written, so a file from an earlier call stays unchanged.
        if (provinceArray.length() > 0)
        	// 解析之后存一份本地文件
			Utils.writeStringToFile(data.toString(), filePath);
        return provinceInfoEntities;
	}

	/**
	 * Always returns a two-element list, image URL first and jump URL second, each "" when absent.
	 */
	@Override
	public List<String> fetchStartPageImage(JSONObject data) throws OperationFailedException {
		checkResult(data);
		String imgUrl = data.optString("imgUrl");
		String jumpUrl = data.optString("jumpUrl");
		List<String> strings = new ArrayList<String>();
		strings.add(imgUrl);
		strings.add(jumpUrl);
		return strings;
	}

	/**
	 * The paging values default to 0. Each element is cast to JSONObject, so a non-object element
	 * throws ClassCastException. Each hospital field is read optionally.
	 */
	@Override
	public ResultListEntity<Hospital> fetchHospitalList(JSONObject data) throws OperationFailedException, JSONException {

		checkResult(data);
		
		ResultListEntity<Hospital> entity = new ResultListEntity<Hospital>();
		entity.setPageNo(data.optInt("pageNo", 0));
        entity.setPageSize(data.optInt("pageSize", 0));
        entity.setPageCount(data.optInt("pageCount", 0));
        entity.setRecordCount(data.optInt("recordCount", 0));
        
        List<Hospital> hospitaList = new ArrayList<Hospital>();
        JSONArray array = data.optJSONArray("items");
        Hospital hospital = null;
        for(int i = 0, length = array.length(); i < length; i++){
        	JSONObject object = (JSONObject)array.get(i);
        	hospital = new Hospital();
        	// hospitalId is stored through setName, hospitalName through setAddress,
        	// hospitalAddress through setTelephone, hospitalPhoto through setGrade and
        	// hospitalLevel through setImageUrl.
        	hospital.setName(object.optString("hospitalId"));
        	hospital.setAddress(object.optString("hospitalName"));
        	hospital.setTelephone(object.optString("hospitalAddress"));
        	hospital.setGrade(object.optString("hospitalPhoto"));
        	hospital.setImageUrl(object.optString("hospitalLevel"));
        	// optDouble without a default gives NaN when the key is absent, so a hospital without
        	// coordinates carries NaN for latitude and longitude.
        	hospital.setLatitude(object.optDouble("hospitalLatitude"));
        	hospital.setLongitude(object.optDouble("hospitalLongitude"));
        	hospital.setLevel(object.optInt("patientCount"));
        	hospitaList.add(hospital);
        }
        entity.setItems(hospitaList);
        return entity;
	}


	/**
	 * Builds a two-level department tree from "depts" and each group's "childs". Each child is
	 * created through department.new, which binds it to its parent.
	 */
	@Override
	public List<com.talvetor.talriro.patientcase.Department> fetchDepartmentsByHospital(JSONObject data) throws OperationFailedException, JSONException {
		
		checkResult(data);
		
		List<com.talvetor.talriro.patientcase.Department> list = new ArrayList<com.talvetor.talriro.patientcase.Department>();
		JSONArray array = data.optJSONArray("depts");
		JSONObject object = null;
		com.talvetor.talriro.patientcase.Department department = null;
		for(int i = 0, length = array.length(); i < length; i++){
			object = (JSONObject)array.get(i);
			department = new com.talvetor.talriro.patientcase.Department();
			department.setName(object.optString("name"));
			List<DeptChild> deptChildren = new ArrayList<DeptChild>();
			JSONArray children = object.optJSONArray("childs");
			DeptChild child = null;
			for(int j = 0, lengthJ = children.length(); j < lengthJ; j++){
				// object is reused for the children, which is harmless because it is reassigned at
				// the start of each outer pass.
				object = (JSONObject)children.get(j);
				child = department.new DeptChild();
				child.setId(object.optString("deptId"));
				child.setName(object.optString("deptName"));
				deptChildren.add(child);
			}
			department.setChildren(deptChildren);
			list.add(department);
		}
		return list;
	}


	@Override
	public Patientmedical fetchPatientMedical(JSONObject data) throws OperationFailedException {

		checkResult(data);
		return Patientmedical.fromJson(data);
	}

	@Override
	public String fetchPicCodeData(JSONObject data) throws OperationFailedException {
		
		checkResult(data);
		return data.optString("data");
	}

	@Override
	public DepartmentScheduleResult fetchDepartmentSchedule(JSONObject json) throws OperationFailedException {
		checkResult(json);
		return new DepartmentScheduleResult(json);
	}

	@Override
	public ScheduleRuleResult fetchScheduleRule(JSONObject json) throws OperationFailedException {
		checkResult(json);
		return new ScheduleRuleResult(json);
	}


	/**
	 * Returns "" for every response that passes the check.
	 */
	@Override
	public String checkDeleteOrUpdateResult(JSONObject json) throws OperationFailedException {
		checkResult(json);
		return "";
	}

	@Override
	public CheckGoodIsWhereEntity fetchLogisticsStatus(JSONObject json) throws OperationFailedException,JSONException {
		checkResult(json);
		return new CheckGoodIsWhereEntity(json);
	}

	@Override
	public DiagnosisAndPrescriptionEntity fetchDiagnosisPrescription(JSONObject json) throws OperationFailedException,JSONException {
		checkResult(json);
		return new DiagnosisAndPrescriptionEntity(json);
		
	}

	@Override
	public String fetchOrderId(JSONObject data) throws OperationFailedException {
		checkResult(data);
		return data.optString("orderId", "");
	}

	/**
	 * Runs the full checkResult first, so a non-zero code still throws before the flag comparison.
	 */
	@Override
	public boolean checkCancelDrugOrderResult(JSONObject data) throws OperationFailedException, JSONException {
		checkResult(data);
		// True only when "flag" is exactly "0". The flag is required, and getString throws if it
		// is absent.
		return "0".equals(data.getString("flag"));
	}

	@Override
	public MedicineOrderDetailEntity fetchMedicineOrderDetail(JSONObject json) throws OperationFailedException, JSONException {
		checkResult(json);
		JSONObject itemJson = json.optJSONObject("item");
		return new MedicineOrderDetailEntity(itemJson);
	}

	/**
	 * Returns null when "items" is absent or null, and an empty list for an empty array, so
	 * callers must handle both.
	 */
	@Override
	public List<ReceiveAddressEntity> fetchReceiveAddresses(JSONObject json) throws OperationFailedException, JSONException {
		
		checkResult(json);
		
		List<ReceiveAddressEntity> list = null;
		JSONArray array = null;
		JSONObject jsonObject = null;
		if(!json.isNull("items")){
			list = new ArrayList<ReceiveAddressEntity>();
			array = json.getJSONArray("items");
			for(int i = 0, length = array.length(); i < length; i++){
				jsonObject = array.getJSONObject(i);
				ReceiveAddressEntity receiveAddress = new ReceiveAddressEntity(jsonObject);
				list.add(receiveAddress);
			}
		}
		
		return list;
	}

	/**
	 * Returns "" when addressId is absent.
	 */
	@Override
	public String fetchAddressText(JSONObject json) throws OperationFailedException {
		checkResult(json);
		return  json.optString("addressId", "");
	}

	/**
	 * The paging values default to 0, and each order is built by the MedicineOrderListEntity
	 * constructor.
	 */
	@Override
	public ResultListEntity<MedicineOrderListEntity> fetchMedicineOrderList(JSONObject json) throws OperationFailedException, JSONException {
		
		checkResult(json);
		
		ResultListEntity<MedicineOrderListEntity> entity = new ResultListEntity<MedicineOrderListEntity>();
		entity.setPageCount(json.optInt("pageCount"));
        entity.setRecordCount(json.optInt("recordCount"));
        entity.setPageSize(json.optInt("pageSize"));
        entity.setPageNo(json.optInt("pageNo"));
        
        List<MedicineOrderListEntity> list = new ArrayList<MedicineOrderListEntity>();
        JSONArray array = json.optJSONArray("items");
        JSONObject jsonObject = null;
        for(int i = 0, length = array.length(); i < length; i++){
        	jsonObject = array.getJSONObject(i);
        	list.add(new MedicineOrderListEntity(jsonObject));
        }
        entity.setItems(list);
		return entity;
	}
	
    @Override
	public SubmitConsultResultEntity submitOnlineConsult(JSONObject json) throws OperationFailedException {
		checkResult(json);
		return new SubmitConsultResultEntity().parse(json);
	}
	
	/**
	 * Uses checkRegResult, so "code" is ignored and no broadcast is sent. An absent or null "item"
	 * returns an empty TreatOnlineConsultDetailEntity instead of parsing.
	 */
	@Override
	public TreatOnlineConsultDetailEntity fetchTreatConsultDetail(JSONObject data) throws UserRegOperationFailedException, JSONException {
		checkRegResult(data);
		TreatOnlineConsultDetailEntity entity = new TreatOnlineConsultDetailEntity();
		return (!data.isNull("item")) ? entity.parse(data.getJSONObject("item")) : entity;
	}

	/**
	 * Only the flag is checked, and "relativeAddress" is required.
	 */
	@Override
	public String fetchUploadedRelativeAddress(JSONObject data) throws UserRegOperationFailedException, JSONException {
		checkRegResult(data);
		return data.getString("relativeAddress");
	}

	/**
	 * Returns "" for every response whose flag reads as 0.
	 */
	@Override
	public String checkTreatmentActionResult(JSONObject data) throws UserRegOperationFailedException {
		checkRegResult(data);
		return "";
	}

	/**
	 * Reads "remianNumber" exactly as spelled, and returns 0 when it is absent.
	 */
	@Override
	public Integer fetchTreatCount(JSONObject data) throws UserRegOperationFailedException {
		checkRegResult(data);
		return data.optInt("remianNumber", 0);
	}

	/**
	 * Passes or throws on the flag alone; code values, including -2 and -6, are not examined.
	 */
	@Override
	public void checkCancelConsultResult(JSONObject data) throws UserRegOperationFailedException {
		checkRegResult(data);
	}

}
