package com.talvetor.talriro.common.server.module;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.department.GeneralDepartment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DepartmentScheduleResult;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.DoctorStaticShiftTableEntity;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayParamEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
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
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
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
import com.talvetor.talriro.hospital.home.HospitalAppraiseResult;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.hospital.navigation.HospitalNavigation;
import com.talvetor.talriro.hospital.navigation.NavigationDetail;
import com.talvetor.talriro.hospital.prescription.PrescriptionDetailEntity;
import com.talvetor.talriro.hospital.prescription.PrescriptionEntity;
import com.talvetor.talriro.hospital.reports.ReportDetailInfoEntity;
import com.talvetor.talriro.hospital.reports.ReportInfoEntity;
import com.talvetor.talriro.hospital.wait.WaitingDocEntity;
import com.talvetor.talriro.intelligent.BodyPart;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity;
import com.talvetor.talriro.intelligent.DiagnoseResultEntity;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.intelligent.SymptomEntity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.placeanorder.TreatOnlineConsultDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.patientcase.CheckupreportEntity;
import com.talvetor.talriro.patientcase.Department;
import com.talvetor.talriro.patientcase.Hospital;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.patientcase.ReportTextdetailEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionEntity;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;
import com.talvetor.talriro.personal.me.OrderMerge;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.AllDeptDoctorEntity;
import com.talvetor.talriro.search.BusinessAdvEntity;
import com.talvetor.talriro.search.ExpertGroupEntity;
import com.talvetor.talriro.search.FindDoctorEntity;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.RelativeConsultList;
import com.talvetor.talriro.search.RelativeDoctorResultListEntity;
import com.talvetor.talriro.search.RelativeMedicineEntity;
import com.talvetor.talriro.search.SearchHospEntity;
import com.talvetor.talriro.search.SearchResultEntity;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into entities or verifies their outcome. Each method takes the reply
 * object and signals a rejected or failed reply through a checked exception rather than a null or
 * flag, so callers must handle OperationFailedException (or UserRegOperationFailedException) on
 * every call.
 */
public interface IRequestResultHandler {

    PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * The check methods return nothing: returning normally is the only success signal, and any
     * failure arrives as the declared exception.
     */
    void checkMedicalCaseAddResult(JSONObject json) throws OperationFailedException;

    void checkTopicRepliesResult(JSONObject json) throws OperationFailedException;

    /**
     * Also declares java.text.ParseException, so badly formatted text inside the reply, not just a
     * missing JSON field, reaches the caller as a checked exception.
     */
    AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    /**
     * Declares ParseException but not JSONException, unlike parseAppointmentOrder, so a caller
     * catching JSON errors here gets no compile-time prompt.
     */
    OrderMerge parseOrderMerge(JSONObject json) throws OperationFailedException, ParseException;

    void checkUserChoiceHospitalResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns a boolean and can also throw, so callers need to handle both a false result and an
     * exception.
     */
    boolean isOperationSuccess(JSONObject json) throws OperationFailedException;

    boolean isOperationAllowed(JSONObject json) throws OperationFailedException;

    /**
     * The boxed Integer return type allows null, unlike parseIntResult and parseIntValue, which
     * return a primitive int; callers should not unbox without checking.
     */
    Integer parseIntegerResult(JSONObject json) throws OperationFailedException;

    Integer parseIntegerValue(JSONObject json) throws OperationFailedException;

    ReportTextdetailEntity parseReportTextDetail(JSONObject json) throws OperationFailedException;

    CheckupreportEntity parseCheckupReport(JSONObject json) throws OperationFailedException;

    List<DiseaseEntity> parseDiseases(JSONObject json) throws OperationFailedException, JSONException;

    List<String> parseStringList(JSONObject json) throws OperationFailedException, JSONException;

    List<DiseaseEntity> parseDiseaseList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Declares both ParseException and JSONException, so callers must handle both kinds of
     * malformed reply.
     */
    CommentListEntity<Comment> parseCommentList(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    void checkRecordMessageResult(JSONObject json) throws OperationFailedException;

    VersionInfo parseVersionInfo(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<PackageEntity> parsePackageList(JSONObject json) throws OperationFailedException, JSONException;

    String parseStringResult(JSONObject json) throws OperationFailedException, JSONException;

    void checkClearLocalCacheResult(JSONObject json) throws OperationFailedException;

    ArrayList<BodyPart> parseBodyParts(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<SymptomEntity> parseSymptoms(JSONObject json) throws OperationFailedException, JSONException;

    DiagnoseQuestionEntity parseDiagnoseQuestion(JSONObject json) throws OperationFailedException;

    DiagnoseResultEntity parseDiagnoseResult(JSONObject json) throws OperationFailedException;

    /**
     * Throws UserRegOperationFailedException instead of OperationFailedException, so a catch
     * written for the other parse methods does not cover this one unless the two types are
     * related.
     */
    ConsultMessageResult parseUserRegConsultMessageResult(JSONObject json) throws UserRegOperationFailedException;

    /**
     * The type argument is passed through to the parser alongside the reply, so the same JSON may
     * be read differently depending on it.
     */
    DoctorShiftTableEntity parseDoctorShiftTable(JSONObject json, int type) throws OperationFailedException, ParseException, JSONException;

    /**
     * The consultId comes from the caller rather than the reply, so the result depends on that
     * argument as well as on the JSON.
     */
    OtherConsultDetailEntity parseOtherConsultDetail(JSONObject json, String consultId) throws OperationFailedException, JSONException;

    /**
     * Takes a second JSONObject next to the main reply. Both feed one HospitalEntity, so callers
     * must supply both.
     */
    HospitalEntity parseHospital(JSONObject json, JSONObject extraJson) throws OperationFailedException, JSONException;

    void checkResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns a plain Object, leaving the caller to cast it to the type it expects.
     */
    Object parseResultObject(JSONObject json) throws OperationFailedException;

    void checkLogoutResult(JSONObject json) throws OperationFailedException;

    ResultListEntity<DoctorTrends> parseDoctorTrends(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorNotificationEntity> parseDoctorNotifications(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorArticleEntity> parseDoctorArticles(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorArticleEntity> parseDoctorArticleList(JSONObject json) throws OperationFailedException, JSONException;

    HospitalAppraiseResult parseHospitalAppraise(JSONObject json) throws OperationFailedException, JSONException;

    ConsultMessageResult parseConsultMessageResult(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<BeforeConsultHistoryEntity> parseBeforeConsultHistoryList(JSONObject json) throws OperationFailedException, JSONException;

    BeforeConsultHistoryEntity parseBeforeConsultHistory(JSONObject json) throws OperationFailedException;

    ArrayList<AttentionHospitalEntity> parseAttentionHospitals(JSONObject json) throws OperationFailedException, JSONException;

    String parseMessage(JSONObject json) throws OperationFailedException;

    int parseIntResult(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<String> parseStringArrayList(JSONObject json) throws OperationFailedException, JSONException;

    WeixinPayParamEntity parseWeixinPayParam(JSONObject json) throws OperationFailedException, JSONException;

    BeforeOrderInfo parseBeforeOrderInfo(JSONObject json) throws OperationFailedException;

    DoctorVideoApplyResultEntity parseDoctorVideoApplyResult(JSONObject json) throws OperationFailedException, JSONException;

    VideoConsultListEntity parseVideoConsultList(JSONObject json) throws OperationFailedException, JSONException;

    VideoOrderDetailEntity parseVideoOrderDetail(JSONObject json) throws OperationFailedException, JSONException;

    DoctorIsBuyEntity parseDoctorIsBuy(JSONObject json) throws OperationFailedException;

    DoctorConsultTypeEntity parseDoctorConsultType(JSONObject json) throws OperationFailedException, JSONException;

    PageItemResult<ExpertConsultHistory> parseExpertConsultHistory(JSONObject json) throws OperationFailedException, JSONException;

    String parseText(JSONObject json) throws OperationFailedException;

    String parseContent(JSONObject json) throws OperationFailedException;

    UserStatisticsEntity parseUserStatistics(JSONObject json) throws OperationFailedException;

    PageItemResult<RecommendDoctor> parseRecommendDoctors(JSONObject json) throws OperationFailedException, JSONException;

    List<WaitingDocEntity> parseWaitingDocs(JSONObject json) throws OperationFailedException, JSONException;

    List<PrescriptionEntity> parsePrescriptions(JSONObject json) throws OperationFailedException, JSONException;

    List<PrescriptionDetailEntity> parsePrescriptionDetails(JSONObject json) throws OperationFailedException, JSONException;

    ReportDetailInfoEntity parseReportDetailInfo(JSONObject json) throws OperationFailedException, JSONException;

    CaseHistoryUploadImageEntity parseCaseHistoryUploadImage(JSONObject json) throws OperationFailedException, JSONException;

    String parseUrl(JSONObject json) throws OperationFailedException;

    String parseDataString(JSONObject json) throws OperationFailedException, JSONException;

    OrderListEntity parseOrderList(JSONObject json) throws OperationFailedException, JSONException;

    void checkLoadTypeResult(JSONObject json) throws OperationFailedException;

    ConsultingListHistoryEntity parseConsultingListHistory(JSONObject json) throws OperationFailedException, JSONException;

    HospitalNavigation parseHospitalNavigation(JSONObject json) throws OperationFailedException, JSONException;

    List<NavigationDetail> parseNavigationDetails(JSONObject json) throws OperationFailedException, JSONException;

    AttentionEntity parseAttention(JSONObject json) throws OperationFailedException, JSONException;

    FindDoctorEntity parseFindDoctor(JSONObject json) throws OperationFailedException, JSONException;

    DoctorHomePageEntity parseDoctorHomePage(JSONObject json) throws OperationFailedException, JSONException;

    ShareEntity parseShareEntity(JSONObject json) throws OperationFailedException, JSONException;

    void checkShowNewDoctorZoneResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns nested lists, giving a table of strings instead of a flat list.
     */
    ArrayList<ArrayList<String>> parseStringTable(JSONObject json) throws OperationFailedException, JSONException;

    List<ReportInfoEntity> parseReportInfos(JSONObject json) throws OperationFailedException, JSONException;

    String parseId(JSONObject json) throws OperationFailedException;

    String parseOrderId(JSONObject json) throws OperationFailedException;

    String parseJsonString(JSONObject json) throws OperationFailedException, JSONException;

    String parseToken(JSONObject json) throws OperationFailedException;

    String parseCode(JSONObject json) throws OperationFailedException;

    ResultListEntity<HospitalEntity> parseHospitalEntityList(JSONObject json) throws OperationFailedException, JSONException;

    DoctorBriefEntity parseDoctorBrief(JSONObject json) throws OperationFailedException;

    /**
     * As with parseOtherConsultDetail, the consult id is supplied by the caller.
     */
    ConsultDetailEntity parseConsultDetail(JSONObject json, String consultId) throws OperationFailedException, JSONException;

    void checkRegisterPushResult(JSONObject json) throws OperationFailedException;

    DiseaseHomeRelativeEntity parseDiseaseHomeRelative(JSONObject json) throws OperationFailedException;

    ResultListEntity<DiseaseHomeInfoEntity> parseDiseaseHomeInfoList(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<MyConsultEntity> parseMyConsultList(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<DossierEntity> parseDossiers(JSONObject json) throws OperationFailedException;

    ArrayList<DossierInfo<DossierInfoEntity>> parseDossierInfos(JSONObject json) throws OperationFailedException;

    String parseDescription(JSONObject json) throws OperationFailedException;

    List<String> parseStrings(JSONObject json) throws OperationFailedException;

    List<Department> parseDepartments(JSONObject json) throws OperationFailedException, JSONException;

    Patientmedical parsePatientMedical(JSONObject json) throws OperationFailedException;

    String parseTips(JSONObject json) throws OperationFailedException;

    DepartmentScheduleResult parseDepartmentSchedule(JSONObject json) throws OperationFailedException;

    ScheduleRuleResult parseScheduleRule(JSONObject json) throws OperationFailedException;

    String parseStatus(JSONObject json) throws OperationFailedException;

    CheckGoodIsWhereEntity parseCheckGoodIsWhere(JSONObject json) throws OperationFailedException, JSONException;

    DiagnosisAndPrescriptionEntity parseDiagnosisAndPrescription(JSONObject json) throws OperationFailedException, JSONException;

    String parseOrderNumber(JSONObject json) throws OperationFailedException;

    /**
     * Declares JSONException, unlike parseBooleanValue, so a missing or mistyped field can surface
     * as a JSON error instead.
     */
    boolean parseCheckFlag(JSONObject json) throws OperationFailedException, JSONException;

    MedicineOrderDetailEntity parseMedicineOrderDetail(JSONObject json) throws OperationFailedException, JSONException;

    List<ReceiveAddressEntity> parseReceiveAddresses(JSONObject json) throws OperationFailedException, JSONException;

    String parseLink(JSONObject json) throws OperationFailedException;

    ResultListEntity<MedicineOrderListEntity> parseMedicineOrderList(JSONObject json) throws OperationFailedException, JSONException;

    SubmitConsultResultEntity parseSubmitConsultResult(JSONObject json) throws OperationFailedException;

    /**
     * This method and the other Treat and UserReg methods use UserRegOperationFailedException, so
     * callers need the matching catch.
     */
    TreatOnlineConsultDetailEntity parseTreatOnlineConsultDetail(JSONObject json) throws UserRegOperationFailedException, JSONException;

    String parseTreatResultString(JSONObject json) throws UserRegOperationFailedException, JSONException;

    String parseTreatMessage(JSONObject json) throws UserRegOperationFailedException;

    Integer parseUserRegInteger(JSONObject json) throws UserRegOperationFailedException;

    ConsultExpertEntity parseConsultExpert(JSONObject json) throws OperationFailedException, JSONException;

    boolean parseBooleanValue(JSONObject json) throws OperationFailedException;

    int parseIntValue(JSONObject json) throws OperationFailedException;

    List<ChannelsInfo> parseChannels(JSONObject json) throws OperationFailedException, JSONException;

    void checkCommitExpertOrderResult(JSONObject json) throws OperationFailedException;

    Integer parseIntegerData(JSONObject json) throws OperationFailedException;

    String parseKey(JSONObject json) throws OperationFailedException;

    VideoScheduleEntity parseVideoSchedule(JSONObject json) throws OperationFailedException, JSONException;

    void checkRollBackResult(JSONObject json) throws OperationFailedException;

    List<VideoConsultScheduleListEntity> parseVideoConsultScheduleList(JSONObject json) throws OperationFailedException, JSONException;

    void checkSubmitAndPayResult(JSONObject json) throws OperationFailedException;

    VideoConsultTimeEntity parseVideoConsultTime(JSONObject json) throws OperationFailedException;

    CommentInfo parseCommentInfo(JSONObject json) throws OperationFailedException;

    void checkEnableBankCardResult(JSONObject json) throws OperationFailedException;

    List<DoctorOnlineScheduleEntity> parseDoctorOnlineSchedules(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<OnlineScheduleEntity> parseOnlineSchedules(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * A boxed Boolean, so null is a possible result, unlike parseBooleanValue.
     */
    Boolean parseBooleanObject(JSONObject json) throws OperationFailedException;

    WeiYiMessage parseWeiYiMessage(JSONObject json) throws OperationFailedException;

    String parseValue(JSONObject json) throws OperationFailedException, JSONException;

    String parseName(JSONObject json) throws OperationFailedException;

    List<AdvertisementEntity> parseAdvertisements(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<ExpertGroupEntity> parseExpertGroups(JSONObject json) throws OperationFailedException, JSONException;

    List<DeptEntity> parseDepts(JSONObject json) throws OperationFailedException;

    List<DeptEntity> parseDeptList(JSONObject json) throws OperationFailedException;

    List<DetailEntity> parseDetails(JSONObject json) throws OperationFailedException;

    List<DetailEntity> parseDetailList(JSONObject json) throws OperationFailedException;

    /**
     * The key argument names what to read from the reply, so the same method can serve replies
     * with different layouts.
     */
    ArrayList<ProvinceInfoEntity> parseProvinces(JSONObject json, String key) throws OperationFailedException;

    void checkUnregisterPushResult(JSONObject json) throws OperationFailedException;

    /**
     * Reports failure through UserRegOperationFailedException, not the OperationFailedException
     * used by the other check methods.
     */
    void checkCancelTreatResult(JSONObject json) throws UserRegOperationFailedException;

    void checkClearAccountResult(JSONObject json) throws OperationFailedException;

    void checkAddOrUpdateDossierResult(JSONObject json) throws OperationFailedException;

    void checkUpdateUnreadMsgResult(JSONObject json) throws OperationFailedException;

    List<GeneralDepartment> parseGeneralDepartments(JSONObject json) throws OperationFailedException, JSONException;

    RelativeDoctorResultListEntity<DoctorBriefEntity> parseRelativeDoctors(JSONObject json) throws OperationFailedException, JSONException;

    RelativeDoctorResultListEntity<DoctorBriefEntity> parseRelativeDoctorList(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DiseaseSuitDoctorEntity> parseDiseaseSuitDoctors(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<RelativeMedicineEntity> parseRelativeMedicines(JSONObject json) throws OperationFailedException, JSONException;

    AllDeptDoctorEntity parseAllDeptDoctor(JSONObject json) throws OperationFailedException, JSONException;

    List<BusinessAdvEntity> parseBusinessAdvs(JSONObject json) throws OperationFailedException;

    SearchResultEntity parseSearchResult(JSONObject json) throws OperationFailedException, JSONException;

    RelativeConsultList<RelativeConsultEntity> parseRelativeConsultList(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<CityEntity> parseCities(JSONObject json) throws OperationFailedException, JSONException;

    SubmitOrderResult parseSubmitOrderResult(JSONObject json) throws OperationFailedException, JSONException;

    List<ContactEntity> parseContacts(JSONObject json) throws OperationFailedException;

    DoctorStaticShiftTableEntity parseDoctorStaticShiftTable(JSONObject json) throws OperationFailedException, JSONException;

    OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<Hospital> parsePatientCaseHospitals(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DiseaseSituationEntity> parseDiseaseSituations(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<SearchHospEntity> parseSearchHospitals(JSONObject json) throws OperationFailedException, JSONException;

    void checkUnlockResult(JSONObject json) throws OperationFailedException;

    void checkSyncResult(JSONObject json) throws OperationFailedException;

    void checkSubmitResult(JSONObject json) throws OperationFailedException;

}
