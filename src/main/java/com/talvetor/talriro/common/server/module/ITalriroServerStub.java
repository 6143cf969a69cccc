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
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.entity.request.DoctorListRequest;
import com.talvetor.talriro.common.entity.result.DoctorListResult;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayParamEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.consult.after.followupvisit.AdvertisementEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListHistoryEntity;
import com.talvetor.talriro.consult.after.followupvisit.ExpertConsultHistory;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListEntity;
import com.talvetor.talriro.consult.after.followupvisit.PageItemResult;
import com.talvetor.talriro.consult.after.followupvisit.RecommendDoctor;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultEvaluateEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultResultEntity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoUserInfo;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.dao.WeiYiMessage;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeInfoEntity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeRelativeEntity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseSuitDoctorEntity;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DeptEntity;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DetailEntity;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.doctor.apply.friend.DoctorFavriteReq;
import com.talvetor.talriro.doctor.apply.friend.LastDefaultContactEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultLateScheduleEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultScheduleListEntity;
import com.talvetor.talriro.doctor.apply.phone.SubmitePhoneConsultResultEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineScheduleEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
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
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.placeanorder.TreatOnlineConsultDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.patientcase.CheckupreportEntity;
import com.talvetor.talriro.patientcase.Department;
import com.talvetor.talriro.patientcase.DiseaseCaseDetailEntity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;
import com.talvetor.talriro.patientcase.TalriroEntity;
import com.talvetor.talriro.patientcase.Hospital;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.patientcase.ReportTextdetailEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionEntity;
import com.talvetor.talriro.personal.me.CommentReqEntity;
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

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every remote call in this interface declares IOException and JSONException along with its
 * business exception, so callers must handle transport failures and malformed-response failures as
 * separate cases. A few methods declare no checked exceptions at all, and those cannot report
 * failure through a checked exception.
 */
public interface ITalriroServerStub {

    DoctorBriefEntity getDoctorBrief(String doctorId) throws OperationFailedException, IOException, JSONException;

    void cancelOrder(String orderNo) throws OperationFailedException, IOException, JSONException;

    WeixinPayParamEntity getWeixinPayParam(String orderPayNo) throws OperationFailedException, IOException,
            JSONException;

    BeforeOrderInfo getBeforeOrderInfo(String orderNo) throws OperationFailedException, IOException, JSONException;

    DoctorConsultTypeEntity getDoctorConsultType(String doctorId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no checked exceptions, so implementations must handle their own I/O or parsing
     * failures, and callers get no failure signal.
     */
    void clearCache(String sessionId);

    List<VideoConsultScheduleListEntity> getVideoConsultSchedules(String doctorId) throws OperationFailedException,
            IOException, JSONException;

    String getStringByName(String name) throws OperationFailedException, IOException, JSONException;

    WeiYiMessage getWeiYiMessage(String sessionId) throws OperationFailedException, IOException, JSONException;

    ArrayList<ProvinceInfoEntity> getProvinces(String sessionId) throws OperationFailedException, IOException,
            JSONException;

    ConsultImagesEntity getConsultImages(String recordId) throws OperationFailedException, IOException,
            JSONException;

    void removeFavorite(String sessionId) throws OperationFailedException, IOException, JSONException;

    void removeItem(String shid) throws OperationFailedException, IOException, JSONException;

    void markRead(String date) throws OperationFailedException, IOException, JSONException;

    List<GeneralDepartment> getGeneralDepartments(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns void and declares no checked exceptions, so a caller cannot tell whether the event
     * was recorded.
     */
    void recordEvent(String heartBeat);

    List<Department> getDepartments(String hospitalId) throws OperationFailedException, IOException, JSONException;

    ResultListEntity<BeforeConsultHistoryEntity> getBeforeConsultHistory(int offset, int limit, int status)
            throws OperationFailedException, IOException, JSONException;

    ResultListEntity<DoctorBriefEntity> getDoctorBriefList(int offset, int limit, String doctorId,
            String departName, String hospitalName) throws OperationFailedException, IOException, JSONException;

    /**
     * Unlike most other list calls, patientId and doctorId are long values here.
     */
    ResultListEntity<OnlineConsultMessage> getOnlineConsultMessages(long patientId, long doctorId, int offset,
            int limit) throws OperationFailedException, IOException, JSONException;

    ResultListEntity<RelativeMedicineEntity> getRelativeMedicines(String keyword, int offset, int limit)
            throws OperationFailedException, IOException, JSONException;

    ResultListEntity<DiseaseSituationEntity> getDiseaseSituations(String beginPage, List<String> list,
            String sessionId, int state, int healthcardid) throws OperationFailedException, IOException,
            JSONException;

    ResultListEntity<MyConsultEntity> getMyConsults(List<Integer> peopleIds, List<Integer> redTopics, int offset,
            int limit) throws OperationFailedException, IOException, JSONException;

    DoctorIsBuyEntity getDoctorBuyStatus(String id, long recordId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Takes the same OrderSubmitEntity as submitOrderDirect and getOrderPayInfo, so one entity
     * instance can be used with any of the three.
     */
    SubmitOrderResult submitOrder(OrderSubmitEntity entry) throws OperationFailedException, IOException,
            JSONException;

    DoctorListResult getDoctorList(DoctorListRequest request) throws OperationFailedException, IOException,
            JSONException;

    ConsultDetailEntity getConsultDetail(String checkam, long id, int coff, int coft)
            throws OperationFailedException, IOException, JSONException;

    ConsultMessageResult sendConsultMessage(ConsultMessageEntity entity) throws OperationFailedException,
            IOException, JSONException;

    ConsultMessageResult sendConsultMessageText(String beganTime, int status, String patientId, String doctorId,
            String cont, int recordId) throws OperationFailedException, IOException, JSONException;

    CommentInfo getVideoCommentInfo(long patientId, String docId, long start, int size)
            throws OperationFailedException, IOException, JSONException;

    /**
     * params is an int array. Its expected length is not fixed by this signature.
     */
    VideoConsultListEntity getVideoConsultList(int status, int type, int[] params) throws OperationFailedException,
            IOException, JSONException;

    /**
     * The schedule query takes a list of VideoUserInfo. An empty list is still a valid argument
     * for the type.
     */
    VideoConsultTimeEntity getVideoConsultTime(long authorId, List<VideoUserInfo> params)
            throws OperationFailedException, IOException, JSONException;

    VideoOrderDetailEntity getVideoOrderDetail(long orderId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * invRankids must be an ArrayList, not just any List.
     */
    ConsultExpertEntity searchConsultExperts(int offset, int limit, int pPid, String peoplemd5, String symptoms,
            String invType, int goodatDiseId, ArrayList<Integer> invRankids, int type)
            throws OperationFailedException, IOException, JSONException;

    BaseMessage getBaseMessage(String hospitalId, String params, long orderId) throws OperationFailedException,
            IOException, JSONException;

    OnlineConsultMessage getOnlineConsultMessage(long peoplemd5, String peoplemd51, String invtype)
            throws OperationFailedException, IOException, JSONException;

    /**
     * price is passed as a String while the ids are long values. pub is a primitive boolean and
     * cannot be null.
     */
    SubmitePhoneConsultResultEntity submitPhoneConsult(long peopleId, long doctorId, String peoplemd5, String price,
            long schId, String starttime, long questionId, boolean pub) throws OperationFailedException, IOException,
            JSONException;

    DoctorVideoApplyResultEntity submitVideoApply(DoctorVideoApplyReq req) throws OperationFailedException,
            IOException, JSONException;

    HospitalAppraiseResult getHospitalAppraise(int index, int size, String hospitalName, List<Integer> scoreList)
            throws OperationFailedException, IOException, JSONException;

    DiagnoseResultEntity getDiagnoseResult(String type, long diseaseId, int age) throws OperationFailedException,
            IOException, JSONException;

    DiseaseCaseDetailEntity getDiseaseCaseDetail(int pageNo, String isPub, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    DiseaseSituationSubmitEntity getDiseaseSituationSubmit(int receiptId, String sessionId)
            throws OperationFailedException, IOException, JSONException;

    AttentionEntity getAttention(int beginPage, int tp) throws OperationFailedException, IOException, JSONException;

    OrderListEntity getOrderList(int page, int pageSize, int clientType, int orderId)
            throws OperationFailedException, IOException, JSONException;

    PersonalInfo getPersonalInfo(boolean isUpdateLocal) throws OperationFailedException, IOException,
            JSONException;

    // content 为卡号/身份证号/手机号，isBind 为 true 表示绑定，false 表示解绑
    Boolean checkFlag(String content, Boolean isBind) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a boxed Integer. Assigning it to an int unboxes it and throws if it is null.
     */
    Integer getCountByKey(String key, String valueString, String pair, int flag) throws OperationFailedException,
            IOException, JSONException;

    String saveAddress(ReceiveAddressEntity entity) throws OperationFailedException, IOException, JSONException;

    String submitTalriro(String receiptId, String key, TalriroEntity entity) throws OperationFailedException,
            IOException, JSONException;

    String createOrderNo(String userId, String doctorId, String visitDate, String startTime, String amType,
            String hospCode, String id, String messageType, String schName) throws OperationFailedException,
            IOException, JSONException;

    List<String> getStringList(int type) throws OperationFailedException, IOException, JSONException;

    List<DiseaseEntity> getDiseases(String diseaseName, int deptId, String doctorId)
            throws OperationFailedException, IOException, JSONException;

    List<ChannelsInfo> getChannels(String hospitalId, List<String> orderTypeList) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Same as getChannels, plus an int resellerId filter.
     */
    List<ChannelsInfo> getChannelsByType(String hospitalId, List<String> orderTypeList, int resellerId)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Declares no checked exceptions, so refresh failures are not reported to the caller.
     */
    void refresh();

    /**
     * reportUrl must be an ArrayList of Strings. All other fields are passed as text.
     */
    void submitRecord(int receiptId, String checkitemcateset, String isLocal, String hl7Msg, String hospitalName,
            String type, String date, ArrayList<String> reportUrl) throws OperationFailedException, IOException,
            JSONException;

    void updateStatus(long patientId, int id, int status) throws OperationFailedException, IOException,
            JSONException;

    void applyConsultDoctor(ConsultDoctorApplyEntity entity, int sex) throws OperationFailedException, IOException,
            JSONException;

    void addConsultComment(ConsultEvaluateEntity evaluateEntity) throws OperationFailedException, IOException,
            JSONException;

    void saveContact(ContactEntity contact, boolean isDefault) throws OperationFailedException, IOException,
            JSONException;

    void submitComment(CommentReqEntity commentReqEntity) throws OperationFailedException, IOException,
            JSONException;

    void setPersonalInfo(PersonalInfo personalInfo) throws OperationFailedException, IOException, JSONException;

    /**
     * receiptId is a boxed Long, so passing null compiles. Unboxing it inside the implementation
     * would throw.
     */
    void deleteById(Long receiptId) throws OperationFailedException, IOException, JSONException;

    void updateByKey(String columnName, int value) throws OperationFailedException, IOException, JSONException;

    void saveKeyValues(String receiptId, String finalResult, String sessionId) throws OperationFailedException,
            IOException, JSONException;

    void saveFourFields(String isLocal, String receiptId, String psncardid, String sessionId)
            throws OperationFailedException, IOException, JSONException;

    void saveList(List<String> finalResultList) throws OperationFailedException, IOException, JSONException;

    boolean checkStatusWithText(long appId, int status, String pageType) throws OperationFailedException,
            IOException, JSONException;

    boolean checkPair(long patientId, long mId) throws OperationFailedException, IOException, JSONException;

    boolean checkTriple(long patientId, long id, long operation) throws OperationFailedException, IOException,
            JSONException;

    CheckGoodIsWhereEntity getGoodLocation(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    DiagnosisAndPrescriptionEntity getDiagnosisAndPrescription(String orderNo) throws OperationFailedException,
            IOException, JSONException;

    boolean checkPaid(String orderNo) throws OperationFailedException, IOException, JSONException;

    String getReadyText(String orderNo) throws OperationFailedException, IOException, JSONException;

    MedicineOrderDetailEntity getMedicineOrderDetail(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    ResultListEntity<OnlineScheduleEntity> getOnlineSchedules(String doctorId, int offset, int limit)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Same parameter and result types as submitOrder. Callers choose between the two by name only.
     */
    SubmitOrderResult submitOrderDirect(OrderSubmitEntity entry) throws OperationFailedException, IOException,
            JSONException;

    OtherConsultDetailEntity getOtherConsultDetail(String recordId, long orderNo, int type, int addtime)
            throws OperationFailedException, IOException, JSONException;

    SubmitExpertConsultResultEntity submitExpertConsult(ConsultParams consultParams)
            throws OperationFailedException, IOException, JSONException;

    DiagnoseQuestionEntity getDiagnoseQuestion(long diseaseId, String sex) throws OperationFailedException,
            IOException, JSONException;

    /**
     * orderId is a boxed Long. This method uses the login-token exception pair, not
     * OperationFailedException.
     */
    TreatOnlineConsultDetailEntity getTreatOnlineConsultDetail(Long orderId) throws LoginTokenErrorException,
            UserRegOperationFailedException, IOException, JSONException;

    OrderListEntity getOrderListByType(int pageNo, int size, int type) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns a boxed Integer, so check for null before unboxing.
     */
    Integer getCountById(long id) throws OperationFailedException, IOException, JSONException;

    String updateAddress(ReceiveAddressEntity entity) throws OperationFailedException, IOException, JSONException;

    /**
     * Uploads from a java.io.File, like uploadHistoryImage, but returns only a String.
     */
    String uploadImage(File file, String name) throws OperationFailedException, IOException, JSONException;

    ArrayList<ContactEntity> getContacts() throws OperationFailedException, IOException, JSONException;

    ArrayList<CityEntity> getCities(String isDefault) throws OperationFailedException, IOException, JSONException;

    /**
     * Declares no checked exceptions, unlike the other lookups. bodyPart is an int code, while
     * ageType and sex are Strings.
     */
    ArrayList<SymptomEntity> getSymptoms(String ageType, String sex, int bodyPart);

    void saveTriple(String key, String value, String crd) throws OperationFailedException, IOException,
            JSONException;

    boolean checkAll(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;

    ReportTextdetailEntity getReportText(String isLocal, long receiptId) throws OperationFailedException,
            IOException, JSONException;

    UserStatisticsEntity getUserStatistics() throws OperationFailedException, IOException, JSONException;

    AllDeptDoctorEntity getAllDeptDoctors(String params) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Uses the login-token exception pair. order is an int.
     */
    String getTokenById(long id, int order) throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;

    String getOrderPayInfo(OrderSubmitEntity entity) throws OperationFailedException, IOException, JSONException;

    String getStringByPair(String orderId, String addrId) throws OperationFailedException, IOException, JSONException;

    PageItemResult<RecommendDoctor> getRecommendDoctors(int offset, int limit) throws OperationFailedException,
            IOException, JSONException;

    PageItemResult<ExpertConsultHistory> getExpertConsultHistory(int offset, int limit, String type)
            throws OperationFailedException, IOException, JSONException;

    VideoScheduleEntity getVideoSchedule(String doctorId, int offset, int limit) throws OperationFailedException,
            IOException, JSONException;

    CheckupreportEntity getCheckupReport(String itemId, long hospitalId) throws OperationFailedException,
            IOException, JSONException;

    String getStringByIntKey(String orderNo, int type) throws OperationFailedException, IOException, JSONException;

    List<BusinessAdvEntity> getBusinessAdvs(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no checked exceptions. It reports local state only.
     */
    boolean hasPendingData();

    ResultListEntity<MedicineOrderListEntity> getMedicineOrderList(int pageNo, int size)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Like getWeixinPayParam, plus an int payWay selector.
     */
    WeixinPayParamEntity getWeixinPayParamByType(String orderId, int payWay) throws OperationFailedException,
            IOException, JSONException;

    LastDefaultContactEntity getLastDefaultContact(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no checked exceptions. The value comes from local state.
     */
    String getSessionId();

    List<PhoneConsultScheduleListEntity> getPhoneConsultSchedules(long doctorId) throws OperationFailedException,
            IOException, JSONException;

    boolean checkThreeFields(String account, String token, String type) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Same signature as getAppOrderInfo. The two differ only by name.
     */
    OrderInfo getOrderInfo(String orderNo, String type, String hospitalId) throws OperationFailedException,
            IOException, JSONException;

    PhoneConsultLateScheduleEntity getPhoneConsultLateSchedule(long doctorId) throws OperationFailedException,
            IOException, JSONException;

    String getStringByType(String orderNo, int type) throws OperationFailedException, IOException, JSONException;

    List<PrescriptionDetailEntity> getPrescriptionDetails(String isLocal, String receiptId)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Returns whatever setCurrentCity last stored. It declares no checked exceptions.
     */
    CityEntity getCurrentCity();

    ConsultCountEntity getConsultCount(long id) throws OperationFailedException, IOException, JSONException;

    List<CityEntity> getCitiesByType(String string, int type) throws OperationFailedException, IOException,
            JSONException;

    void removeKey(String key) throws OperationFailedException, IOException, JSONException;

    DiseaseHomeRelativeEntity getDiseaseHomeRelative(String diseaseId, String type) throws OperationFailedException,
            IOException, JSONException;

    Patientmedical getPatientMedical(String id, int type) throws OperationFailedException, IOException,
            JSONException;

    VersionInfo getVersionInfo() throws OperationFailedException, IOException, JSONException;

    /**
     * Declares no checked exceptions.
     */
    void clearState(String name) throws OperationFailedException, IOException, JSONException;

    OnlineConsultingDetailEntity getOnlineConsultingDetail(long id) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Also declares ParseException.
     */
    AppointmentOrder getAppointmentOrder(String orderNo) throws OperationFailedException, IOException,
            ParseException, JSONException;

    String getStringById(long id) throws OperationFailedException, IOException, JSONException;

    List<AdvertisementEntity> getAdvertisements() throws OperationFailedException, IOException, JSONException;

    List<DeptEntity> getDeptList() throws OperationFailedException, IOException, JSONException;

    void saveKeyValue(String key, String value) throws OperationFailedException, IOException, JSONException;

    DepartmentScheduleResult getDepartmentSchedules(String doctorId, String isoDate)
            throws OperationFailedException, IOException, JSONException;

    List<DeptEntity> getDeptListAll() throws OperationFailedException, IOException, JSONException;

    ScheduleRuleResult getScheduleRule(String doctorId, String startDate, String endData)
            throws OperationFailedException, IOException, JSONException;

    List<CityEntity> getAllCities() throws OperationFailedException, IOException, JSONException;

    /**
     * Also declares IllegalAccessException and InstantiationException, the
     * reflective-instantiation exceptions from java.lang. Callers must handle both.
     */
    List<DiscoveryMenuEntity> getDiscoveryMenus() throws OperationFailedException, IOException,
            IllegalAccessException, InstantiationException, JSONException;

    ArrayList<BodyPart> getBodyParts(String gender) throws OperationFailedException, IOException, JSONException;

    List<Integer> getIntegerList() throws OperationFailedException, IOException, JSONException;

    List<WaitingDocEntity> getWaitingDocs(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    ArrayList<com.talvetor.talriro.patientcase.SymptomEntity> getPatientSymptoms() throws OperationFailedException, IOException, JSONException;

    List<ReportInfoEntity> getReportInfos(String receiptId) throws OperationFailedException, IOException,
            JSONException;

    List<PrescriptionEntity> getPrescriptions(String receiptId) throws OperationFailedException, IOException,
            JSONException;

    HospitalNavigation getHospitalNavigation(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    List<ReceiveAddressEntity> getReceiveAddresses() throws OperationFailedException, IOException, JSONException;

    List<NavigationDetail> getNavigationDetails(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    HospitalEntity getHospital(String hospitalId) throws OperationFailedException, IOException, JSONException;

    FindDoctorEntity getFindDoctor(String params) throws OperationFailedException, IOException, JSONException;

    DoctorHomePageEntity getDoctorHomePage(String doctorId) throws OperationFailedException, IOException,
            JSONException;

    ShareEntity getShareInfo(String params) throws OperationFailedException, IOException, JSONException;

    // 返回上下结构的二维表
    ArrayList<ArrayList<String>> getStringGrid(String itemId) throws OperationFailedException, IOException,
            JSONException;


    void saveString(String mobile, String password, String checkCode) throws OperationFailedException, IOException, JSONException;
    int getCount(String key);
    void saveKeyValueTriple(String id, String mobile, String code) throws OperationFailedException, IOException, JSONException;
    void updateValue(String phoneNumber, String code, int type) throws OperationFailedException, IOException,
            JSONException;
    void saveTripleText(String loginName, String password, String code) throws OperationFailedException, IOException, JSONException;
    List<GeneralDepartment> getGeneralDepartmentsByCity(String hospitalId, int type) throws OperationFailedException, IOException,
            JSONException;
    DoctorShiftTableEntity getDoctorShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
            throws OperationFailedException, IOException, ParseException, JSONException;
    DoctorStaticShiftTableEntity getStaticShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
            throws OperationFailedException, IOException, JSONException;
    ArrayList<PackageEntity> parsePackages(JSONArray files)  throws OperationFailedException, IOException, JSONException;
    CommentListEntity<Comment> getComments(String expertId, int pageNo, int pageSize, List<Integer> typeList) throws OperationFailedException, IOException,
            ParseException, JSONException;
    CommentListEntity<Comment> getCommentsByFilter(String expertId, String hospitalId, int type, String diseaseId, int pageSize, int pageNo)
            throws OperationFailedException, IOException, ParseException, JSONException;
    OrderMerge getMergedOrder(String orderNo, String mergeNo) throws OperationFailedException, IOException, ParseException,
            JSONException;
    SearchResultEntity search(String query, String area) throws OperationFailedException, IOException,
            JSONException;
    RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctorsByName(String hospital, String department,
            int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException;
    RelativeDoctorResultListEntity<DoctorBriefEntity> searchRelativeDoctors(String query, int pageNo, int pageSize,
            String area, String sort, int consult, int contract, String clinicDates, String consultTypes, String doctorTitle, String hospitalLevel, int dynamicFilter, String standarddepartment)
            throws OperationFailedException, IOException, JSONException;
    RelativeConsultList<RelativeConsultEntity> getRelativeConsults(String query, int pageNo, 
            int pageSize, int dynamicFilter)
            throws OperationFailedException, IOException, JSONException;
    RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctors(int pageSize, int pageNo, 
            String hospital, String hospitalDepartment, String standardDepartment, String area)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<SearchHospEntity> searchHospitals(String query, int pageNo, int pageSize, String area, String sort,
            int waitTime, int level, int haoyuan) throws OperationFailedException, IOException, JSONException;
    ResultListEntity<SearchHospEntity> searchHospitalsByKey(String query) throws OperationFailedException,
            IOException, JSONException;
    List<String> getStringListAll() throws OperationFailedException, IOException, JSONException;
    List<DiseaseEntity> getDiseasesByKey(String doctorId) throws OperationFailedException, IOException, JSONException;
    void clearItem(String hospitalId) throws OperationFailedException, IOException, JSONException;
    void setCity(CityEntity city);
    DiagnoseQuestionEntity getDiagnoseQuestionByKey(String hospitalId, String symptomId) throws OperationFailedException,
            IOException, JSONException;
    ReportDetailInfoEntity getReportDetail(String hospitalId, String patientId, String reportId)
            throws OperationFailedException, IOException, JSONException;
    CaseHistoryUploadImageEntity uploadCaseHistoryImage(File file, String fileUploadUrl)
            throws OperationFailedException, IOException, JSONException;
    ConsultingListHistoryEntity getConsultingHistory(int page, int size, String consultId, String userId, long lastTime)
            throws OperationFailedException, IOException, JSONException;
    void applyDoctorFavorite(DoctorFavriteReq req) throws OperationFailedException, IOException, JSONException;
    String buildUrl(String patientId, String medicalCard, String cardType, String hospitalId)
            throws OperationFailedException, IOException, JSONException;
    String updatePersonalInfo(String sex, String identityNo) throws OperationFailedException, IOException,
            JSONException;
    String buildKeyString(String patientId, String reportId, String dossierId) throws OperationFailedException, IOException,
            JSONException;
    String buildResultString(String patientId, String recipeId, String dossierId) throws OperationFailedException, IOException,
            JSONException;
    ResultListEntity<HospitalEntity> getHospitals(int pageSize, int pageno) throws OperationFailedException, IOException,
            JSONException;
    String submitRealName(String name, String sex, String identityNo) throws OperationFailedException, IOException,
            JSONException;
    void setIntValue(String orderNo, int orderType) throws OperationFailedException,
            IOException, JSONException;
    ResultListEntity<DoctorTrends> getDoctorTrends(int pageNo, int pageSize) throws OperationFailedException, IOException,
            JSONException;
    ResultListEntity<DoctorArticleEntity> getDoctorArticles(int pageNo, int pageno, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<DoctorArticleEntity> getDiseaseArticles(int pageNo, int pageSize, String query) throws OperationFailedException,
            IOException, JSONException;
    ResultListEntity<DiseaseSuitDoctorEntity> getDiseaseSuitDoctors(String query, int pageNo, int pageSize) throws OperationFailedException,
            IOException, JSONException;
    ResultListEntity<DiseaseHomeInfoEntity> getDiseaseHomeInfo(String query, String diseaseId, int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<DoctorNotificationEntity> getDoctorNotifications(int pageNo,int pageno, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    BeforeConsultHistoryEntity submitConsult(ConsultParams params) throws OperationFailedException,
            IOException, JSONException;
    ArrayList<AttentionHospitalEntity> getAttentionHospitals(String query, String areaName, String sort, int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    String saveKeyValuePairs(List<String> hospitalIds, List<String> hospitalNames) throws OperationFailedException, IOException,
            JSONException;
    int getPayType(String orderNo, String userId, String password, List<NameValuePair> params, int type)
            throws OperationFailedException, IOException,
            JSONException;
    List<String> getStringListByKey(String hospitalId, String orderNo) throws OperationFailedException,
            IOException, JSONException;
    String getAlipayParam(String orderNo) throws OperationFailedException, IOException, JSONException;
    String getWeixinPayParamAlt(String hospitalId) throws OperationFailedException, IOException,
            JSONException;
    boolean setVideoRead(long consultId, int userType) throws OperationFailedException,
            IOException, JSONException;
    String fetchDetailJson(String orderNo) throws OperationFailedException, IOException, JSONException;
    String getSessionKey();
    String fetchResultJson(String query) throws OperationFailedException, IOException, JSONException;
    List<String> getPayChannels(String hospitalId, int consult_type, String orderNo)
            throws OperationFailedException, IOException, JSONException;
    void closeVideoConsult(long consultId, int userType)
            throws OperationFailedException, IOException, JSONException;
    void setLongValue(String doctorId, long scheduleId)
            throws OperationFailedException, IOException, JSONException;
    List<DoctorOnlineScheduleEntity> getDoctorOnlineSchedules(
            String doctorId) throws OperationFailedException, IOException,
            JSONException;
    String getExtraJson(String sceneUrl)
            throws OperationFailedException, IOException, JSONException;
    String getGeneralConsultUrl(String consultId)
            throws OperationFailedException, IOException, JSONException;
    PhoneConsultOrderDetailEntity getPhoneConsultDetail(
            long consultId) throws OperationFailedException, IOException,
            JSONException;
    long createRecordId(
            long consultId, int type, String name, String mobile, String description)
            throws OperationFailedException, IOException, JSONException;
    boolean checkById(long consultId)
            throws OperationFailedException, IOException, JSONException;
    void setNameById(long orderId, String cancel_remark)
            throws OperationFailedException, IOException, JSONException;
    void deleteConsultOrder(String patientId) throws OperationFailedException,
            IOException, JSONException;
    void complainPhoneOrder(String orderNo, String reason)
            throws OperationFailedException, IOException, JSONException;
    String buildSignature(String type, String param) throws OperationFailedException, IOException, JSONException;
    String getH5Url(String type,String param)
            throws OperationFailedException, IOException, JSONException;
    String getPromptMessage(long teamId, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    void bindCard(String orderNo)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<ExpertGroupEntity> getExpertGroups(
            int area, String query, int pageno, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    int getOnlineConsultingWaitCount(long consultId)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<MyFollowUpListEntity> getMyFollowUps(
            int pageNo, int pageSize, String keyword) throws OperationFailedException,
            IOException, JSONException;
    List<DetailEntity> getDeptDiseases(String deptId)
            throws OperationFailedException, IOException, JSONException;
    List<DetailEntity> getTypicalPeopleDiseases(String typicalPeopleId)
            throws OperationFailedException, IOException, JSONException;
    DoctorShiftTableEntity getShiftTableWithParse(String hospitalId, String deptId,
            String doctorId, int type, int count) throws OperationFailedException,
            IOException, ParseException, JSONException;
    OrderInfo getOrderInfoByKeys(String hospitalId, String doctorId,
            String shiftId) throws OperationFailedException, IOException,
            JSONException;
    ArrayList<DossierEntity> getDossiers(String patientId) throws OperationFailedException, IOException, JSONException;
    ArrayList<DossierInfo<DossierInfoEntity>> getDossierElementDetail(String patientId, String dossierId) throws OperationFailedException, IOException, JSONException;
    String saveDossierElementDetail(String patientId, String dosierId, ArrayList<DossierInfo<DossierInfoEntity>> elements) throws OperationFailedException, IOException, JSONException;
    PatientHealthCardsBerifEntity getHealthCardsBrief(String patientId) throws OperationFailedException, IOException, JSONException;
    PatientHealthCardsBerifEntity getPatientHealthBrief(String patientId) throws OperationFailedException, IOException, JSONException;
    Integer countByIds(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;
    Integer countByTripleIds(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;
    List<Integer> getStringValue() throws OperationFailedException, IOException, JSONException;
    ResultListEntity<Hospital> getHospitalsByName(String area, int pageNo, int pageSize) throws OperationFailedException, IOException,
            JSONException;
    String getSearchText();
    SubmitConsultResultEntity submitOnlineConsult(String consultId, String diseaseName, String imgIdList, String remark, String anotherRemark,
            String doctorHospital, String nickName) throws OperationFailedException, IOException, JSONException;
    Integer getCountWithLogin(long consultId)
            throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;
    void cancelConsultOrder(String orderId)
            throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;
}
