/*
 * Declares the contract that turns a server reply, already read into a JSONObject, into the app's
 * own result objects or into a pass/fail verdict. Each method takes the reply as its first
 * argument. Methods with a return type hand back the parsed value. The void check methods can only
 * report through a normal return or a thrown exception, usually OperationFailedException and for a
 * few UserRegOperationFailedException. The interface declares no fields and no call order, so each
 * method is given one reply on its own.
 */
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
 * Every member is public and abstract by interface rules. JSONException is checked in org.json, so
 * where it is missing from a throws clause an implementation cannot let it escape. It must handle
 * a missing or mistyped key itself, for example through the opt getters, or turn it into the
 * declared failure exception.
 */
public interface IRequestResultHandler {

    /**
     * Callers must handle two failure paths here: the refusal exception, and the JSONException
     * that org.json getters throw when a required key is absent or has the wrong type.
     */
    PersonalInfo fetchPersonalInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns nothing, so a normal return is the only success signal. A caller that ignores the
     * exception will treat a refused reply as accepted.
     */
    void checkResult(JSONObject json) throws OperationFailedException;

    /**
     * Has exactly the same signature as checkResult, and the interface says nothing about how the
     * two differ. A caller must keep to the one its endpoint is paired with.
     */
    void checkPlainResult(JSONObject json) throws OperationFailedException;

    /**
     * Also declares java.text.ParseException, which the standard java.text formats throw on text
     * that does not match their pattern. That gives the caller three checked failure paths for
     * this one call.
     */
    AppointmentOrder fetchAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    /**
     * Declares ParseException but not JSONException. JSON access errors must be dealt with inside
     * the implementation, while text-parsing errors still reach the caller.
     */
    OrderMerge fetchOrderMerge(JSONObject json) throws OperationFailedException, ParseException;

    void checkCodeRequestResult(JSONObject json) throws OperationFailedException;

    /**
     * Has both a boolean result and a thrown failure, so a false return and the exception are
     * separate outcomes that the caller must handle on their own.
     */
    boolean checkConsultAvailable(JSONObject json) throws OperationFailedException;

    /**
     * Same shape as checkConsultAvailable: a boolean verdict plus a possible exception.
     */
    boolean isSubmitSuccess(JSONObject json) throws OperationFailedException;

    /**
     * Returns a boxed Integer. Unboxing it straight into an int throws NullPointerException if an
     * implementation ever returns null.
     */
    Integer fetchVideoWaitCount(JSONObject json) throws OperationFailedException;

    /**
     * Boxed like fetchVideoWaitCount, with the same null caution when unboxing.
     */
    Integer fetchStatus(JSONObject json) throws OperationFailedException;

    ReportTextdetailEntity fetchReportTextDetail(JSONObject json) throws OperationFailedException;

    CheckupreportEntity fetchCheckupReport(JSONObject json) throws OperationFailedException;

    List<DiseaseEntity> fetchDiseaseList(JSONObject json) throws OperationFailedException, JSONException;

    List<String> fetchTagList(JSONObject json) throws OperationFailedException, JSONException;

    List<DiseaseEntity> fetchSymptomDiseases(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * The comment list is generic over Comment. Like fetchAppointmentOrder, it also lets
     * ParseException through to the caller.
     */
    CommentListEntity<Comment> fetchCommentList(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    void checkVerifyCodeResult(JSONObject json) throws OperationFailedException;

    VersionInfo fetchVersionInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Declared as ArrayList rather than List, so the result can go straight to code that needs an
     * ArrayList without a copy.
     */
    ArrayList<PackageEntity> fetchPackageList(JSONObject json) throws OperationFailedException, JSONException;

    String fetchPayParam(JSONObject json) throws OperationFailedException, JSONException;

    void checkFindPasswordResult(JSONObject json) throws OperationFailedException;

    ArrayList<BodyPart> fetchBodyParts(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<SymptomEntity> fetchSymptoms(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * No JSONException is declared, so any JSON access failure while building the question must be
     * absorbed or turned into OperationFailedException by the implementation.
     */
    DiagnoseQuestionEntity fetchDiagnoseQuestion(JSONObject json) throws OperationFailedException;

    DiagnoseResultEntity fetchDiagnoseResult(JSONObject json) throws OperationFailedException;

    /**
     * Declares UserRegOperationFailedException in place of OperationFailedException, so a caller
     * needs a handler for that type here. fetchConsultMessageDetail returns the same result type
     * but declares the other exception.
     */
    ConsultMessageResult fetchConsultMessage(JSONObject json) throws UserRegOperationFailedException;

    /**
     * The int type is passed alongside the reply. The interface puts no range on it, so the
     * accepted values are set only by the implementation.
     */
    DoctorShiftTableEntity fetchDoctorShiftTable(JSONObject json, int type) throws OperationFailedException, ParseException, JSONException;

    /**
     * Needs a consultId from the caller as well as the reply, so it cannot be driven by the reply
     * alone.
     */
    OtherConsultDetailEntity fetchOtherConsultDetail(JSONObject json, String consultId) throws OperationFailedException, JSONException;

    /**
     * Builds one HospitalEntity from two JSON objects, so the caller must have both replies in
     * hand before calling.
     */
    HospitalEntity fetchHospital(JSONObject json, JSONObject extraJson) throws OperationFailedException, JSONException;

    void checkLoginResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns Object, so the caller must check and cast the value itself. A wrong cast fails with
     * ClassCastException at the caller, not inside this method.
     */
    Object fetchRawResult(JSONObject json) throws OperationFailedException;

    void checkAddFavoriteResult(JSONObject json) throws OperationFailedException;

    /**
     * The list-returning fetchers from here on wrap their items in ResultListEntity.
     * fetchDoctorArticles and fetchDoctorArticlesPage share one signature.
     */
    ResultListEntity<DoctorTrends> fetchDoctorTrends(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorNotificationEntity> fetchDoctorNotifications(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorArticleEntity> fetchDoctorArticles(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DoctorArticleEntity> fetchDoctorArticlesPage(JSONObject json) throws OperationFailedException, JSONException;

    HospitalAppraiseResult fetchHospitalAppraise(JSONObject json) throws OperationFailedException, JSONException;

    ConsultMessageResult fetchConsultMessageDetail(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<BeforeConsultHistoryEntity> fetchBeforeConsultHistory(JSONObject json) throws OperationFailedException, JSONException;

    BeforeConsultHistoryEntity fetchBeforeConsultHistoryItem(JSONObject json) throws OperationFailedException;

    ArrayList<AttentionHospitalEntity> fetchAttentionHospitals(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Unlike the void check methods, this check also hands back a String taken from an accepted
     * reply.
     */
    String checkHospitalFavoriteDetailResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns a primitive int, so there is no null result. An absent value must surface either as
     * an exception or as some int the implementation chooses.
     */
    int fetchPayType(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<String> fetchPayChannels(JSONObject json) throws OperationFailedException, JSONException;

    WeixinPayParamEntity fetchWeixinPayParam(JSONObject json) throws OperationFailedException, JSONException;

    BeforeOrderInfo fetchBeforeOrderInfo(JSONObject json) throws OperationFailedException;

    DoctorVideoApplyResultEntity fetchVideoApplyResult(JSONObject json) throws OperationFailedException, JSONException;

    VideoConsultListEntity fetchVideoConsultList(JSONObject json) throws OperationFailedException, JSONException;

    VideoOrderDetailEntity fetchVideoOrderDetail(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Despite the is prefix, this returns a DoctorIsBuyEntity object rather than a boolean.
     */
    DoctorIsBuyEntity isDoctorBought(JSONObject json) throws OperationFailedException;

    DoctorConsultTypeEntity fetchDoctorConsultType(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Paged results use PageItemResult here and in fetchRecommendDoctorPage, not ResultListEntity.
     */
    PageItemResult<ExpertConsultHistory> fetchExpertConsultHistoryPage(JSONObject json) throws OperationFailedException, JSONException;

    String fetchDossierId(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Another check that returns a String. checkAddCardResult, checkSaveReportResult,
     * checkSaveRecipeResult, checkDeleteOrUpdateResult and checkTreatmentActionResult follow the
     * same pattern.
     */
    String checkUpdateIdentityResult(JSONObject json) throws OperationFailedException;

    UserStatisticsEntity fetchUserStatistics(JSONObject json) throws OperationFailedException;

    PageItemResult<RecommendDoctor> fetchRecommendDoctorPage(JSONObject json) throws OperationFailedException, JSONException;

    List<WaitingDocEntity> fetchWaitingDoctors(JSONObject json) throws OperationFailedException, JSONException;

    List<PrescriptionEntity> fetchPrescriptions(JSONObject json) throws OperationFailedException, JSONException;

    List<PrescriptionDetailEntity> fetchPrescriptionDetails(JSONObject json) throws OperationFailedException, JSONException;

    ReportDetailInfoEntity fetchReportDetail(JSONObject json) throws OperationFailedException, JSONException;

    CaseHistoryUploadImageEntity fetchCaseHistoryImage(JSONObject json) throws OperationFailedException, JSONException;

    String checkAddCardResult(JSONObject json) throws OperationFailedException;

    String fetchResultId(JSONObject json) throws OperationFailedException, JSONException;

    OrderListEntity fetchOrderList(JSONObject json) throws OperationFailedException, JSONException;

    void checkModifyPasswordResult(JSONObject json) throws OperationFailedException;

    ConsultingListHistoryEntity fetchConsultingHistory(JSONObject json) throws OperationFailedException, JSONException;

    HospitalNavigation fetchHospitalNavigation(JSONObject json) throws OperationFailedException, JSONException;

    List<NavigationDetail> fetchNavigationDetails(JSONObject json) throws OperationFailedException, JSONException;

    AttentionEntity fetchAttention(JSONObject json) throws OperationFailedException, JSONException;

    FindDoctorEntity fetchFindDoctor(JSONObject json) throws OperationFailedException, JSONException;

    DoctorHomePageEntity fetchDoctorHomePage(JSONObject json) throws OperationFailedException, JSONException;

    ShareEntity fetchShareInfo(JSONObject json) throws OperationFailedException, JSONException;

    void checkSubmitResult(JSONObject json) throws OperationFailedException;

    /**
     * Returns a list of lists of strings, so a caller indexes twice to reach one string, and each
     * inner list can have its own length.
     */
    ArrayList<ArrayList<String>> fetchNestedTextLists(JSONObject json) throws OperationFailedException, JSONException;

    List<ReportInfoEntity> fetchReportInfos(JSONObject json) throws OperationFailedException, JSONException;

    String checkSaveReportResult(JSONObject json) throws OperationFailedException;

    String checkSaveRecipeResult(JSONObject json) throws OperationFailedException;

    String fetchAddFavoriteMessage(JSONObject json) throws OperationFailedException, JSONException;

    String fetchKeywordType(JSONObject json) throws OperationFailedException;

    String fetchSceneValue(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<HospitalEntity> fetchHospitalListPage(JSONObject json) throws OperationFailedException, JSONException;

    DoctorBriefEntity fetchDoctorBrief(JSONObject json) throws OperationFailedException;

    ConsultDetailEntity fetchConsultDetail(JSONObject json, String consultId) throws OperationFailedException, JSONException;

    void checkUpdateProfileResult(JSONObject json) throws OperationFailedException;

    DiseaseHomeRelativeEntity fetchDiseaseRelative(JSONObject json) throws OperationFailedException;

    ResultListEntity<DiseaseHomeInfoEntity> fetchDiseaseHomeInfos(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<MyConsultEntity> fetchMyConsults(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * No JSONException is declared for either dossier fetcher, so any JSON errors stay inside the
     * implementation.
     */
    ArrayList<DossierEntity> fetchDossiers(JSONObject json) throws OperationFailedException;

    /**
     * Each element is a DossierInfo parameterised with DossierInfoEntity, so callers read the
     * entries through that generic wrapper.
     */
    ArrayList<DossierInfo<DossierInfoEntity>> fetchDossierInfos(JSONObject json) throws OperationFailedException;

    String fetchGeneralConsultId(JSONObject json) throws OperationFailedException;

    List<String> fetchStartPageImage(JSONObject json) throws OperationFailedException;

    List<Department> fetchDepartmentsByHospital(JSONObject json) throws OperationFailedException, JSONException;

    Patientmedical fetchPatientMedical(JSONObject json) throws OperationFailedException;

    String fetchUrl(JSONObject json) throws OperationFailedException;

    DepartmentScheduleResult fetchDepartmentSchedule(JSONObject json) throws OperationFailedException;

    ScheduleRuleResult fetchScheduleRule(JSONObject json) throws OperationFailedException;

    String fetchPromptMessage(JSONObject json) throws OperationFailedException;

    CheckGoodIsWhereEntity fetchLogisticsStatus(JSONObject json) throws OperationFailedException, JSONException;

    DiagnosisAndPrescriptionEntity fetchDiagnosisPrescription(JSONObject json) throws OperationFailedException, JSONException;

    String fetchDossierText(JSONObject json) throws OperationFailedException;

    /**
     * A boolean verdict that may also fail with JSONException, unlike isSubmitSuccess, which
     * declares only the refusal exception.
     */
    boolean isUpdateSuccess(JSONObject json) throws OperationFailedException, JSONException;

    MedicineOrderDetailEntity fetchMedicineOrderDetail(JSONObject json) throws OperationFailedException, JSONException;

    List<ReceiveAddressEntity> fetchReceiveAddresses(JSONObject json) throws OperationFailedException, JSONException;

    String fetchPicCodeData(JSONObject json) throws OperationFailedException;

    ResultListEntity<MedicineOrderListEntity> fetchMedicineOrderList(JSONObject json) throws OperationFailedException, JSONException;

    SubmitConsultResultEntity submitOnlineConsult(JSONObject json) throws OperationFailedException;

    /**
     * Mixes UserRegOperationFailedException with JSONException. A handler written only for
     * OperationFailedException does not name either of them.
     */
    TreatOnlineConsultDetailEntity fetchTreatConsultDetail(JSONObject json) throws UserRegOperationFailedException, JSONException;

    String checkDeleteOrUpdateResult(JSONObject json) throws OperationFailedException;

    String fetchOrderId(JSONObject json) throws OperationFailedException;

    Integer fetchCurrentStatus(JSONObject json) throws OperationFailedException;

    ConsultExpertEntity fetchConsultExpert(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * A boolean result alongside both declared exceptions, like isUpdateSuccess.
     */
    boolean checkCancelDrugOrderResult(JSONObject json) throws OperationFailedException, JSONException;

    int fetchConsultLimitFlag(JSONObject json) throws OperationFailedException;

    List<ChannelsInfo> fetchChannelsList(JSONObject json) throws OperationFailedException, JSONException;

    void checkUpdateContactResult(JSONObject json) throws OperationFailedException;

    /**
     * Boxed Integer with UserRegOperationFailedException. The same null caution applies when
     * unboxing.
     */
    Integer fetchTreatCount(JSONObject json) throws UserRegOperationFailedException;

    String fetchAddressText(JSONObject json) throws OperationFailedException;

    VideoScheduleEntity fetchVideoSchedule(JSONObject json) throws OperationFailedException, JSONException;

    void checkCancelOrderResult(JSONObject json) throws OperationFailedException;

    List<VideoConsultScheduleListEntity> fetchVideoConsultScheduleList(JSONObject json) throws OperationFailedException, JSONException;

    void checkCancelFavoriteResult(JSONObject json) throws OperationFailedException;

    VideoConsultTimeEntity fetchVideoConsultTime(JSONObject json) throws OperationFailedException;

    CommentInfo fetchCommentInfo(JSONObject json) throws OperationFailedException;

    void checkSaveResult(JSONObject json) throws OperationFailedException;

    List<DoctorOnlineScheduleEntity> fetchDoctorOnlineSchedules(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<OnlineScheduleEntity> fetchOnlineScheduleList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns a boxed Boolean, so an if test or assignment to boolean unboxes it and throws
     * NullPointerException on a null result.
     */
    Boolean isOnlineRemindSuccess(JSONObject json) throws OperationFailedException;

    WeiYiMessage fetchWeiYiMessage(JSONObject json) throws OperationFailedException;

    /**
     * Another member that declares UserRegOperationFailedException, here together with
     * JSONException.
     */
    String fetchUploadedRelativeAddress(JSONObject json) throws UserRegOperationFailedException, JSONException;

    String checkTreatmentActionResult(JSONObject json) throws UserRegOperationFailedException;

    List<AdvertisementEntity> fetchAdvertisements(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<ExpertGroupEntity> fetchExpertGroups(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * fetchDepartments and fetchDepartmentList have identical signatures, as do fetchDetailList
     * and fetchDiseaseDetails. The interface alone cannot tell a caller which one suits a given
     * reply.
     */
    List<DeptEntity> fetchDepartments(JSONObject json) throws OperationFailedException;

    List<DeptEntity> fetchDepartmentList(JSONObject json) throws OperationFailedException;

    List<DetailEntity> fetchDetailList(JSONObject json) throws OperationFailedException;

    List<DetailEntity> fetchDiseaseDetails(JSONObject json) throws OperationFailedException;

    /**
     * The filePath argument names the file the raw reply is saved to once at least one province
     * has been parsed.
     */
    ArrayList<ProvinceInfoEntity> fetchProvinces(JSONObject json, String filePath) throws OperationFailedException;

    /**
     * The void checks from here through checkLogoutResult report only by exception, like
     * checkResult.
     */
    void checkApplyStatusResult(JSONObject json) throws OperationFailedException;

    void checkApplyFavoriteResult(JSONObject json) throws OperationFailedException;

    void checkSetReadResult(JSONObject json) throws OperationFailedException;

    void checkExtLoginResult(JSONObject json) throws OperationFailedException;

    void checkLogoutResult(JSONObject json) throws OperationFailedException;

    List<GeneralDepartment> fetchGeneralDepartments(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Has the same signature as fetchDoctorsWithFilter. Both return a
     * RelativeDoctorResultListEntity of DoctorBriefEntity.
     */
    RelativeDoctorResultListEntity<DoctorBriefEntity> fetchRelativeDoctors(JSONObject json) throws OperationFailedException, JSONException;

    RelativeDoctorResultListEntity<DoctorBriefEntity> fetchDoctorsWithFilter(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DiseaseSuitDoctorEntity> fetchDiseaseSuitDoctors(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<RelativeMedicineEntity> fetchRelativeMedicines(JSONObject json) throws OperationFailedException, JSONException;

    AllDeptDoctorEntity fetchAllDeptDoctors(JSONObject json) throws OperationFailedException, JSONException;

    List<BusinessAdvEntity> fetchBusinessAdvs(JSONObject json) throws OperationFailedException;

    SearchResultEntity fetchSearchResult(JSONObject json) throws OperationFailedException, JSONException;

    RelativeConsultList<RelativeConsultEntity> fetchRelativeConsults(JSONObject json) throws OperationFailedException, JSONException;

    ArrayList<CityEntity> fetchCities(JSONObject json) throws OperationFailedException, JSONException;

    SubmitOrderResult submitOrder(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * No JSONException is declared, so JSON access failures here are the implementation's to
     * handle.
     */
    List<ContactEntity> fetchContacts(JSONObject json) throws OperationFailedException;

    DoctorStaticShiftTableEntity fetchDoctorStaticShift(JSONObject json) throws OperationFailedException, JSONException;

    OrderInfo fetchOrderInfo(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<Hospital> fetchHospitalList(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<DiseaseSituationEntity> fetchDiseaseSituations(JSONObject json) throws OperationFailedException, JSONException;

    ResultListEntity<SearchHospEntity> fetchSearchHospitals(JSONObject json) throws OperationFailedException, JSONException;

    void checkVideoActionResult(JSONObject json) throws OperationFailedException;

    void checkOnlineRemindResult(JSONObject json) throws OperationFailedException;

    /**
     * The last void check declares UserRegOperationFailedException instead, so it needs its own
     * catch at the call site.
     */
    void checkCancelConsultResult(JSONObject json) throws UserRegOperationFailedException;

}
