/*
 * Declares the contract for the app's calls to its server. Every method is abstract, so an
 * implementing class supplies the requests, the parsing and any kept state. Most methods take
 * plain ids, paging numbers or request entities and return an entity, a list or a page wrapper.
 * Most of them declare OperationFailedException, IOException and JSONException for the caller to
 * handle. A few use LoginTokenErrorException and UserRegOperationFailedException instead, some add
 * ParseException, and a handful, such as the search and keyword text accessors, setCity, logout,
 * getCount and hasPendingData, declare no checked exceptions. Nothing here enforces call order:
 * pairs such as requestCheckCode then verifyCheckCode rely on the caller to run them in sequence.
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
 * Has no default methods, so adding or changing any signature here forces every implementing class
 * to change in the same step. Callers that program against this type can swap implementations
 * without edits.
 */
public interface ITalriroServerStub {

    /**
     * doctorUserId is a String here, while getPhoneConsultSchedules, getConsultCount and
     * checkPhoneConsultOrder take it as a long, so callers convert between the two forms depending
     * on which method they call.
     */
    DoctorBriefEntity getDoctorBrief(String doctorUserId) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns nothing, so the only sign of success is that no exception is thrown. setVideoRead,
     * by contrast, returns a boolean for a similar read-marking step.
     */
    void setBeforeConsultRead(String consultId) throws OperationFailedException, IOException, JSONException;

    /**
     * The untyped form of getWeixinPayParamByType. Both take the order number as a String and
     * return the same parameter entity.
     */
    WeixinPayParamEntity getWeixinPayParam(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    /**
     * consultId is a String here but a long in getVideoOrderDetail, getOnlineConsultingDetail and
     * the phone-consult methods, so the id's type depends on the consult flow being used.
     */
    BeforeOrderInfo getBeforeOrderInfo(String consultId) throws OperationFailedException, IOException, JSONException;

    /**
     * Keyed by expertId, unlike getDoctorBrief, which takes doctorUserId. Both are Strings, so the
     * compiler will not catch one passed for the other.
     */
    DoctorConsultTypeEntity getDoctorConsultType(String expertId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Paired with getSearchText. Neither declares a checked exception, so the value moves between
     * them with no failure path in the signatures.
     */
    void setSearchText(String text);

    /**
     * Returns a plain List, with no paging parameters, unlike getOnlineSchedules, which pages its
     * results.
     */
    List<VideoConsultScheduleListEntity> getVideoConsultSchedules(String doctorId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * One of three Alipay parameter methods. This one takes only the order number. getAlipayParam
     * has the same signature, and getAlipayParamByType adds an int type; all three return a
     * String.
     */
    String getAlipayParamWithoutType(String orderNo) throws OperationFailedException, IOException, JSONException;

    WeiYiMessage getWeiYiMessage(String messageId) throws OperationFailedException, IOException, JSONException;

    /**
     * cachePath is the only file-location argument among the region lookups. The signature does
     * not say whether the path is read, written or both.
     */
    ArrayList<ProvinceInfoEntity> getProvinces(String cachePath) throws OperationFailedException, IOException,
            JSONException;

    ConsultImagesEntity getConsultImages(String consultId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Cancels by order number. cancelPhoneOrderByConsultId cancels by a long consultId and adds a
     * remark, so the right overload depends on which id the caller holds.
     */
    void cancelPhoneOrder(String orderNo) throws OperationFailedException, IOException, JSONException;

    /**
     * Counterpart of addDoctorFavorite. Both take a single String doctorId and return nothing, so
     * success is known only by the absence of an exception.
     */
    void cancelDoctorFavorite(String doctorId) throws OperationFailedException, IOException, JSONException;

    /**
     * Unlike setSearchText and setKeywordText, this setter declares the full server exception set,
     * while its getter, getStoredText, declares none.
     */
    void setStoredText(String text) throws OperationFailedException, IOException, JSONException;

    /**
     * getGeneralDepartmentsByCity takes the same hospitalId plus an int type and returns the same
     * list type.
     */
    List<GeneralDepartment> getGeneralDepartments(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns void and declares no checked exceptions, so a caller cannot tell whether the text
     * was stored.
     */
    void setKeywordText(String text);

    /**
     * Returns the patient-case Department type, not the GeneralDepartment returned by
     * getGeneralDepartments for the same hospitalId.
     */
    List<Department> getDepartments(String hospitalId) throws OperationFailedException, IOException, JSONException;

    /**
     * Paging arguments come first and the int type filter comes last; all three are ints, so a
     * swap still compiles.
     */
    ResultListEntity<BeforeConsultHistoryEntity> getBeforeConsultHistory(int pageNo, int pageSize, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * excludeDoctor is a String in the same position as the other filters, so a reordering among
     * the three String filters would compile unnoticed.
     */
    ResultListEntity<DoctorBriefEntity> getDoctorBriefList(int pageNo, int pageSize, String department,
            String hospital, String excludeDoctor) throws OperationFailedException, IOException, JSONException;

    /**
     * Unlike most other list calls, consultId and replyId are long values here.
     */
    ResultListEntity<OnlineConsultMessage> getOnlineConsultMessages(long consultId, long replyId, int pageno,
            int pageSize) throws OperationFailedException, IOException, JSONException;

    /**
     * The query comes before pageNo and pageSize. Several other methods put the paging ints first,
     * so callers must match each method's own order.
     */
    ResultListEntity<RelativeMedicineEntity> getRelativeMedicines(String query, int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * types is a list of Strings while getMyConsults filters by lists of Integers, so filter codes
     * differ in type between these endpoints.
     */
    ResultListEntity<DiseaseSituationEntity> getDiseaseSituations(String patientId, List<String> types,
            String keyword, int pageNo, int pageSize) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Two Integer lists filter by status and by type. Both have the same element type, so passing
     * them in the wrong order compiles.
     */
    ResultListEntity<MyConsultEntity> getMyConsults(List<Integer> consultStatus, List<Integer> consultType, int pageNo,
            int pageSize) throws OperationFailedException, IOException, JSONException;

    /**
     * Mixes a String doctorId with a long scheduleId, the same pairing used by
     * setDoctorOnlineRemind.
     */
    DoctorIsBuyEntity getDoctorBuyStatus(String doctorId, long scheduleId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * submitOrderDirect and getOrderPayInfo take the same OrderSubmitEntity. submitOrderDirect
     * also returns SubmitOrderResult, while getOrderPayInfo returns a String.
     */
    SubmitOrderResult submitOrder(OrderSubmitEntity entity) throws OperationFailedException, IOException,
            JSONException;

    DoctorListResult getDoctorList(DoctorListRequest request) throws OperationFailedException, IOException,
            JSONException;

    /**
     * getOtherConsultDetail has the same four parameters, a String consultId, a long replyId, page
     * and pageSize, but returns a different entity type.
     */
    ConsultDetailEntity getConsultDetail(String consultId, long replyId, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * The entity form of sending a message. sendConsultMessageText passes the same kind of content
     * as separate Strings plus page and userType.
     */
    ConsultMessageResult sendConsultMessage(ConsultMessageEntity message) throws OperationFailedException,
            IOException, JSONException;

    /**
     * image and audioPath are Strings, so media goes by path or reference rather than as a File,
     * unlike uploadImage.
     */
    ConsultMessageResult sendConsultMessageText(String consultId, int page, String content, String image,
            String audioPath, int userType) throws OperationFailedException, IOException, JSONException;

    /**
     * orderId and patientId are longs and doctorId is a String, so the three ids need different
     * types in the same call.
     */
    CommentInfo getVideoCommentInfo(long orderId, String doctorId, long patientId, int patientType)
            throws OperationFailedException, IOException, JSONException;

    /**
     * statuses is an int array. Its expected length is not fixed by this signature.
     */
    VideoConsultListEntity getVideoConsultList(int page, int pageSize, int[] statuses) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Takes the participant list alongside the long consultId and returns a time entity for that
     * consult.
     */
    VideoConsultTimeEntity getVideoConsultTime(long consultId, List<VideoUserInfo> menbers)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Keyed by a long consultId, like the other video-consult lookups.
     */
    VideoOrderDetailEntity getVideoOrderDetail(long consultId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * doctorTitles must be an ArrayList, not just any List.
     */
    ConsultExpertEntity searchConsultExperts(int pageNo, int rows, int volunteerDoctor, String area, String standardDepartment,
            String sort, int consultTypes, ArrayList<Integer> doctorTitles, int hospitalLevel)
            throws OperationFailedException, IOException, JSONException;

    /**
     * getConsultingHistory takes the same consultId, userId and lastTime trio, with page and size
     * in front.
     */
    BaseMessage getBaseMessage(String consultId, String userId, long lastTime) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Despite the get prefix, this takes message content and images as Strings and returns an
     * OnlineConsultMessage for the long consultId.
     */
    OnlineConsultMessage getOnlineConsultMessage(long consultId, String content, String images)
            throws OperationFailedException, IOException, JSONException;

    /**
     * description is passed as a String while the ids are long values. flag is a primitive boolean and
     * cannot be null.
     */
    SubmitePhoneConsultResultEntity submitPhoneConsult(long doctorUserId, long scheduleId, String mobile, String description,
            long patientId, String images, long time, boolean flag) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Takes the whole application in one request entity, unlike submitPhoneConsult, which spreads
     * its fields over eight parameters.
     */
    DoctorVideoApplyResultEntity submitVideoApply(DoctorVideoApplyReq req) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Paging comes first, then the hospitalId and an Integer type filter list.
     */
    HospitalAppraiseResult getHospitalAppraise(int pageNo, int pageSize, String hospitalId, List<Integer> typeList)
            throws OperationFailedException, IOException, JSONException;

    /**
     * answerId is a long while hospitalId is a String. ageType is an int code whose values are not
     * fixed by this signature.
     */
    DiagnoseResultEntity getDiagnoseResult(String hospitalId, long answerId, int ageType) throws OperationFailedException,
            IOException, JSONException;

    /**
     * dossierId is an int here, a long in saveReport and saveCheckupReport, and a String in
     * submitTalriro and saveReportWithStringIds.
     */
    DiseaseCaseDetailEntity getDiseaseCaseDetail(int dossierId, String patientId, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Takes an int mainSuitType and a String value, the same type pairing submitRecord starts
     * with.
     */
    DiseaseSituationSubmitEntity getDiseaseSituationSubmit(int mainSuitType, String mainSuitValue)
            throws OperationFailedException, IOException, JSONException;

    /**
     * The paged attention list comes back as a single entity rather than a ResultListEntity.
     */
    AttentionEntity getAttention(int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException;

    /**
     * getOrderListByType returns the same entity but takes one offlineType int in place of the
     * status and type pair.
     */
    OrderListEntity getOrderList(int pageNo, int pageSize, int status, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * showVerify is a primitive boolean; setPersonalInfo writes the same PersonalInfo type back.
     */
    PersonalInfo getPersonalInfo(boolean showVerify) throws OperationFailedException, IOException,
            JSONException;

    // content 为卡号/身份证号/手机号，isBind 为 true 表示绑定，false 表示解绑
    Boolean setOnlineRemind(String doctorId, Boolean status) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a boxed Integer, so a null result would throw NullPointerException if the caller
     * unboxes it to an int.
     */
    Integer checkConsultLimit(String doctorUserId, String expertId, String patientId, int consultType) throws OperationFailedException,
            IOException, JSONException;

    /**
     * saveAddress, updateAddress and deleteAddress each return a String, while getReceiveAddresses
     * returns the stored addresses as a list.
     */
    String saveAddress(ReceiveAddressEntity address) throws OperationFailedException, IOException, JSONException;

    /**
     * patientId and dossierId are both Strings in that order, so swapping them compiles.
     */
    String submitTalriro(String patientId, String dossierId, TalriroEntity talriro) throws OperationFailedException,
            IOException, JSONException;

    /**
     * All nine parameters are Strings, visitDate included, so their order is the only thing tying
     * each value to its meaning.
     */
    String createOrderNo(String patientId, String dossierId, String hospitalId, String hospitalName, String deptId,
            String deptName, String doctorName, String visitDate, String description) throws OperationFailedException,
            IOException, JSONException;

    /**
     * resolution is an int that selects which images come back, returned as a list of Strings.
     */
    List<String> getStartPageImages(int resolution) throws OperationFailedException, IOException, JSONException;

    /**
     * The int type sits between the query and hospitalId; getDoctorDiseases returns the same
     * element type for one doctor.
     */
    List<DiseaseEntity> getDiseases(String query, int type, String hospitalId)
            throws OperationFailedException, IOException, JSONException;

    /**
     * payWay is a list of Strings; getChannelsByType takes the same two arguments plus an int.
     */
    List<ChannelsInfo> getChannels(String hospitalId, List<String> payWay) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Same as getChannels, plus an int type filter.
     */
    List<ChannelsInfo> getChannelsByType(String hospitalId, List<String> payWay, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Declares no checked exceptions, so logout failures are not reported to the caller.
     */
    void logout();

    /**
     * images must be an ArrayList of Strings. All other fields are passed as text.
     */
    void submitRecord(int mainSuitType, String patientId, String dossierId, String hospitalName, String deptName,
            String date, String description, ArrayList<String> images) throws OperationFailedException, IOException,
            JSONException;

    /**
     * consultId is a long and both action and userType are ints, so their order is the only guard
     * against a mix-up.
     */
    void recordVideoAction(long consultId, int action, int userType) throws OperationFailedException, IOException,
            JSONException;

    /**
     * The int status travels beside the apply entity rather than inside it.
     */
    void applyConsultDoctor(ConsultDoctorApplyEntity apply, int status) throws OperationFailedException, IOException,
            JSONException;

    void addConsultComment(ConsultEvaluateEntity evaluate) throws OperationFailedException, IOException,
            JSONException;

    /**
     * isDefault is a primitive boolean. getLastDefaultContact reads a default contact back per
     * doctorUserId.
     */
    void saveContact(ContactEntity contact, boolean isDefault) throws OperationFailedException, IOException,
            JSONException;

    void submitComment(CommentReqEntity comment) throws OperationFailedException, IOException,
            JSONException;

    /**
     * updatePersonalInfo changes only sex and identityNo as Strings and returns a String, while
     * this takes the whole PersonalInfo and returns nothing.
     */
    void setPersonalInfo(PersonalInfo info) throws OperationFailedException, IOException, JSONException;

    /**
     * orderId is a boxed Long, so passing null compiles. Unboxing it inside the implementation
     * would throw.
     */
    void cancelOfflineOrder(Long orderId) throws OperationFailedException, IOException, JSONException;

    /**
     * verifyCheckCode takes the same phoneNumber and int type plus the received code, so the
     * caller keeps both values between the two calls.
     */
    void requestCheckCode(String phoneNumber, int type) throws OperationFailedException, IOException, JSONException;

    /**
     * type is a String here, unlike the int type codes used by most other methods.
     */
    void submitFeedback(String content, String contact, String type) throws OperationFailedException,
            IOException, JSONException;

    /**
     * isUpdate is a String rather than a boolean, and expertUuid and expertId are two separate
     * String ids.
     */
    void requestVoiceCode(String expertUuid, String expertId, String isUpdate, String mobile)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Takes a list of ids and returns nothing; addHospitalFavoritesWithNames takes parallel id and
     * name lists and returns a String.
     */
    void addHospitalFavorites(List<String> hospitalIds) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a boolean and also declares exceptions, so a failure can come back either as false
     * or as a thrown exception.
     */
    boolean operatePhoneConsultOrder(long consultId, int operateType, String remark) throws OperationFailedException,
            IOException, JSONException;

    /**
     * checkPhoneConsultAccess answers a similar yes/no question from the consultId alone.
     */
    boolean checkPhoneConsultOrder(long doctorUserId, long consultId) throws OperationFailedException, IOException, JSONException;

    /**
     * saveReport, checkBeforeSaveCheckupReport and checkBeforeSaveReport take the same three longs
     * in the same order: dossierId, reportId, patientId. The check-before variants return a boxed
     * Integer.
     */
    boolean saveCheckupReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * The tracking number is passed as a String, and the location comes back as an entity.
     */
    CheckGoodIsWhereEntity getGoodLocation(String number) throws OperationFailedException, IOException,
            JSONException;

    /**
     * orderId is a String, unlike the long ids of the consult methods.
     */
    DiagnosisAndPrescriptionEntity getDiagnosisAndPrescription(String orderId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Reports cancellation as a boolean, while deleteDrugOrder returns a String for the same
     * orderId.
     */
    boolean cancelDrugOrder(String orderId) throws OperationFailedException, IOException, JSONException;

    String deleteDrugOrder(String orderId) throws OperationFailedException, IOException, JSONException;

    MedicineOrderDetailEntity getMedicineOrderDetail(String orderId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * pageSize comes before pageNo here, the reverse of most paged methods. getMedicineOrderList,
     * getHospitals and getRelativeDoctors use this reversed order as well.
     */
    ResultListEntity<OnlineScheduleEntity> getOnlineSchedules(String doctorId, int pageSize, int pageNo)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Same signature and result type as submitOrder; the caller picks between them by name only.
     */
    SubmitOrderResult submitOrderDirect(OrderSubmitEntity entity) throws OperationFailedException, IOException,
            JSONException;

    OtherConsultDetailEntity getOtherConsultDetail(String consultId, long replyId, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * submitConsult takes the same ConsultParams but returns a BeforeConsultHistoryEntity.
     */
    SubmitExpertConsultResultEntity submitExpertConsult(ConsultParams params)
            throws OperationFailedException, IOException, JSONException;

    /**
     * questionId is a long. getDiagnoseQuestionByKey puts hospitalId first and takes a String
     * symptomId, so the two differ in both order and key type.
     */
    DiagnoseQuestionEntity getDiagnoseQuestion(long questionId, String hospitalId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * consultId is a boxed Long. This method uses the login-token exception pair, not
     * OperationFailedException.
     */
    TreatOnlineConsultDetailEntity getTreatOnlineConsultDetail(Long consultId) throws LoginTokenErrorException,
            UserRegOperationFailedException, IOException, JSONException;

    /**
     * offlineType is the single int filter; getOrderList takes a status and a type instead.
     */
    OrderListEntity getOrderListByType(int pageNo, int pageSize, int offlineType) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns a boxed Integer, while getOnlineConsultingWaitCount returns a primitive int for a
     * long consultId.
     */
    Integer getVideoWaitCount(long consultId) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes the same address entity as saveAddress; the caller picks update or save by name only.
     */
    String updateAddress(ReceiveAddressEntity address) throws OperationFailedException, IOException, JSONException;

    /**
     * Sends a java.io.File to the given uploadPath and returns a String. uploadCaseHistoryImage
     * takes the same pair but returns an entity.
     */
    String uploadImage(File file, String uploadPath) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a concrete ArrayList, as getCities and getBodyParts do.
     */
    ArrayList<ContactEntity> getContacts() throws OperationFailedException, IOException, JSONException;

    /**
     * Looks up by cityName. getCitiesByType takes a provinceId and an int, and getAllCities takes
     * nothing.
     */
    ArrayList<CityEntity> getCities(String cityName) throws OperationFailedException, IOException, JSONException;

    /**
     * Declares no checked exceptions, unlike the other lookups. sex is an int code, while
     * hospitalId and partId are Strings.
     */
    ArrayList<SymptomEntity> getSymptoms(String hospitalId, String partId, int sex);

    /**
     * The order is mobile, checkCode, password, while register takes mobile, password, checkCode.
     * All are Strings, so a swap compiles.
     */
    void findPassword(String mobile, String checkCode, String password) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns a boolean; checkBeforeSaveReport takes the same three longs and returns an Integer.
     */
    boolean saveReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;

    /**
     * getCheckupReport takes the same hospitalId and long reportId, while getReportDetail takes
     * reportId as a String along with a patientId.
     */
    ReportTextdetailEntity getReportText(String hospitalId, long reportId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Takes no arguments, so the user whose statistics come back is fixed by the implementation,
     * not by the caller.
     */
    UserStatisticsEntity getUserStatistics() throws OperationFailedException, IOException, JSONException;

    /**
     * The view String is the same kind of single selector that getBusinessAdvs takes.
     */
    AllDeptDoctorEntity getAllDeptDoctors(String view) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Uses the login-token exception pair. type is an int.
     */
    String sendTreatmentAction(long consultId, int type) throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;

    /**
     * Reads payment information from the same OrderSubmitEntity used by submitOrder and returns it
     * as a String.
     */
    String getOrderPayInfo(OrderSubmitEntity entity) throws OperationFailedException, IOException, JSONException;

    /**
     * orderId and addrId are both Strings, in that order.
     */
    String submitDrugOrder(String orderId, String addrId) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a PageItemResult rather than the ResultListEntity used by most paged methods.
     */
    PageItemResult<RecommendDoctor> getRecommendDoctors(int pageNo, int pageSize) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Paging comes first, then the String expertUuid.
     */
    PageItemResult<ExpertConsultHistory> getExpertConsultHistory(int pageNo, int pageSize, String expertUuid)
            throws OperationFailedException, IOException, JSONException;

    /**
     * rows and haoyuanType are both ints following the String doctorId.
     */
    VideoScheduleEntity getVideoSchedule(String doctorId, int rows, int haoyuanType) throws OperationFailedException,
            IOException, JSONException;

    CheckupreportEntity getCheckupReport(String hospitalId, long reportId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * The typed Alipay variant; the int type is the only difference from getAlipayParam.
     */
    String getAlipayParamByType(String orderNo, int type) throws OperationFailedException, IOException, JSONException;

    /**
     * A plain List with no paging, filtered by a single view String.
     */
    List<BusinessAdvEntity> getBusinessAdvs(String view) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no checked exceptions and returns a primitive boolean, so it cannot report a server
     * failure to the caller.
     */
    boolean hasPendingData();

    /**
     * pageSize comes before pageNo, as in getOnlineSchedules.
     */
    ResultListEntity<MedicineOrderListEntity> getMedicineOrderList(int pageSize, int pageNo)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Like getWeixinPayParam, plus an int type selector.
     */
    WeixinPayParamEntity getWeixinPayParamByType(String orderNo, int type) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Keyed by doctorUserId as a String.
     */
    LastDefaultContactEntity getLastDefaultContact(String doctorUserId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no exceptions, although its setter, setStoredText, declares the full server set.
     */
    String getStoredText();

    /**
     * doctorUserId is a long here, unlike the String form used by getDoctorBrief.
     */
    List<PhoneConsultScheduleListEntity> getPhoneConsultSchedules(long doctorUserId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Returns a boolean, while login returns nothing and signals failure only through exceptions.
     */
    boolean extLogin(String account, String token, String type) throws OperationFailedException, IOException,
            JSONException;

    /**
     * getOrderInfoByKeys has the same three String parameters and the same return type; the caller
     * picks by name.
     */
    OrderInfo getOrderInfo(String hospitalId, String doctorId, String shiftId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * A single schedule entity for a long doctorUserId, while getPhoneConsultSchedules returns a
     * list.
     */
    PhoneConsultLateScheduleEntity getPhoneConsultLateSchedule(long doctorUserId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * The typed form of getDrabenorPayParam; both return a String built from the order number.
     */
    String getDrabenorPayParamByType(String orderNo, int type) throws OperationFailedException, IOException, JSONException;

    /**
     * Both ids are Strings; getPrescriptions lists by patientId instead.
     */
    List<PrescriptionDetailEntity> getPrescriptionDetails(String hospitalId, String recipeId)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Paired with setCity; neither declares a checked exception.
     */
    CityEntity getCurrentCity();

    /**
     * Keyed by a long doctorUserId.
     */
    ConsultCountEntity getConsultCount(long doctorUserId) throws OperationFailedException, IOException, JSONException;

    /**
     * provinceId is a String and type is an int code.
     */
    List<CityEntity> getCitiesByType(String provinceId, int type) throws OperationFailedException, IOException,
            JSONException;

    void addDoctorFavorite(String doctorId) throws OperationFailedException, IOException, JSONException;

    /**
     * diseaseName and area are both Strings, in that order.
     */
    DiseaseHomeRelativeEntity getDiseaseHomeRelative(String diseaseName, String area) throws OperationFailedException,
            IOException, JSONException;

    /**
     * The int type accompanies the order number; its values are not fixed here.
     */
    Patientmedical getPatientMedical(String orderNo, int type) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Takes no arguments.
     */
    VersionInfo getVersionInfo() throws OperationFailedException, IOException, JSONException;

    /**
     * Cancels by a String order number; cancelOfflineOrder takes a boxed Long id instead.
     */
    void cancelAppointmentOrder(String orderNo) throws OperationFailedException, IOException, JSONException;

    /**
     * Keyed by a long consultId.
     */
    OnlineConsultingDetailEntity getOnlineConsultingDetail(long consultId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Also declares ParseException, so callers must catch it in addition to the usual server
     * exceptions.
     */
    AppointmentOrder getAppointmentOrder(String orderNo) throws OperationFailedException, IOException,
            ParseException, JSONException;

    /**
     * addressId is a long here, while save and update pass whole entities.
     */
    String deleteAddress(long addressId) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes no arguments and returns a plain List.
     */
    List<AdvertisementEntity> getAdvertisements() throws OperationFailedException, IOException, JSONException;

    /**
     * getTypicalPeopleList returns the same List of DeptEntity. getDeptDiseases and
     * getTypicalPeopleDiseases then take one id from each list.
     */
    List<DeptEntity> getDeptList() throws OperationFailedException, IOException, JSONException;

    /**
     * Both passwords are Strings in old-then-new order.
     */
    void modifyPassword(String oldPassword, String newPassword) throws OperationFailedException, IOException, JSONException;

    /**
     * date is a String, so its format is not checked by the compiler.
     */
    DepartmentScheduleResult getDepartmentSchedules(String hospDeptId, String date)
            throws OperationFailedException, IOException, JSONException;

    List<DeptEntity> getTypicalPeopleList() throws OperationFailedException, IOException, JSONException;

    /**
     * All three ids are Strings in hospital, department, doctor order.
     */
    ScheduleRuleResult getScheduleRule(String hospitalId, String hospDeptId, String doctorId)
            throws OperationFailedException, IOException, JSONException;

    /**
     * No filter, unlike getCities and getCitiesByType.
     */
    List<CityEntity> getAllCities() throws OperationFailedException, IOException, JSONException;

    /**
     * The only method that also declares IllegalAccessException and InstantiationException, the
     * checked exceptions of reflective instantiation, so callers must handle these two as well.
     */
    List<DiscoveryMenuEntity> getDiscoveryMenus() throws OperationFailedException, IOException,
            IllegalAccessException, InstantiationException, JSONException;

    /**
     * The hospitalId selects the body parts; getSymptoms then takes a partId.
     */
    ArrayList<BodyPart> getBodyParts(String hospitalId) throws OperationFailedException, IOException, JSONException;

    /**
     * The counts come back as a positional List of Integers; the signature does not give the
     * meaning of each index.
     */
    List<Integer> getOrderCounts() throws OperationFailedException, IOException, JSONException;

    /**
     * Keyed by a String hospitalId.
     */
    List<WaitingDocEntity> getWaitingDocs(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Spelled with the full package name because the simple name SymptomEntity is already imported
     * from the intelligent package.
     */
    ArrayList<com.talvetor.talriro.patientcase.SymptomEntity> getPatientSymptoms() throws OperationFailedException, IOException, JSONException;

    /**
     * getPrescriptions takes the same patientId and returns a list as well.
     */
    List<ReportInfoEntity> getReportInfos(String patientId) throws OperationFailedException, IOException,
            JSONException;

    List<PrescriptionEntity> getPrescriptions(String patientId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * getNavigationDetails takes the same hospitalId and returns a list of details.
     */
    HospitalNavigation getHospitalNavigation(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Takes no arguments; compare deleteAddress, which needs the long id.
     */
    List<ReceiveAddressEntity> getReceiveAddresses() throws OperationFailedException, IOException, JSONException;

    List<NavigationDetail> getNavigationDetails(String hospitalId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns a single hospital; getHospitals pages through many.
     */
    HospitalEntity getHospital(String hospitalId) throws OperationFailedException, IOException, JSONException;

    /**
     * Looked up by mobile number.
     */
    FindDoctorEntity getFindDoctor(String mobile) throws OperationFailedException, IOException, JSONException;

    /**
     * Keyed by a String doctorId.
     */
    DoctorHomePageEntity getDoctorHomePage(String doctorId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * getShareInfo takes a doctorId String and returns a ShareEntity.
     */
    ShareEntity getShareInfo(String doctorId) throws OperationFailedException, IOException, JSONException;

    // 返回上下结构的二维表
    ArrayList<ArrayList<String>> getHospitalFeatureConfig(String hospitalId) throws OperationFailedException, IOException,
            JSONException;


    /**
     * Parameter order is mobile, password, checkCode, which differs from findPassword.
     */
    void register(String mobile, String password, String checkCode) throws OperationFailedException, IOException, JSONException;
    /**
     * Declares no checked exceptions and returns a primitive int for a String key.
     */
    int getCount(String key);
    /**
     * Three String ids in doctor, hospital, shiftCaseId order.
     */
    void requestOrderCheckCode(String doctorId, String hospitalId, String shiftCaseId) throws OperationFailedException, IOException, JSONException;
    /**
     * Needs the phoneNumber and int type from requestCheckCode plus the code the user received.
     */
    void verifyCheckCode(String phoneNumber, String code, int type) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Returns nothing, so a failed login shows up only as a thrown exception.
     */
    void login(String loginName, String password, String code) throws OperationFailedException, IOException, JSONException;
    /**
     * Same hospitalId as getGeneralDepartments, plus an int type.
     */
    List<GeneralDepartment> getGeneralDepartmentsByCity(String hospitalId, int type) throws OperationFailedException, IOException,
            JSONException;
    /**
     * getShiftTableWithParse has an identical signature and return type. getStaticShiftTable has
     * the same parameters but does not declare ParseException.
     */
    DoctorShiftTableEntity getDoctorShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
            throws OperationFailedException, IOException, ParseException, JSONException;
    DoctorStaticShiftTableEntity getStaticShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Takes an already received JSONArray instead of an id, yet still declares IOException and
     * OperationFailedException.
     */
    ArrayList<PackageEntity> parsePackages(JSONArray files)  throws OperationFailedException, IOException, JSONException;
    /**
     * Paging comes before the Integer type filter list. getCommentsByFilter puts pageSize before
     * pageNo.
     */
    CommentListEntity<Comment> getComments(String expertId, int pageNo, int pageSize, List<Integer> typeList) throws OperationFailedException, IOException,
            ParseException, JSONException;
    CommentListEntity<Comment> getCommentsByFilter(String expertId, String hospitalId, int type, String diseaseId, int pageSize, int pageNo)
            throws OperationFailedException, IOException, ParseException, JSONException;
    /**
     * Both numbers are Strings and ParseException is declared as well.
     */
    OrderMerge getMergedOrder(String orderNo, String mergeNo) throws OperationFailedException, IOException, ParseException,
            JSONException;
    /**
     * Query then area, both Strings.
     */
    SearchResultEntity search(String query, String area) throws OperationFailedException, IOException,
            JSONException;
    RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctorsByName(String hospital, String department,
            int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException;
    /**
     * Thirteen parameters. consultTypes, doctorTitle and hospitalLevel are Strings here, while
     * searchConsultExperts takes ints and an ArrayList for similar filters.
     */
    RelativeDoctorResultListEntity<DoctorBriefEntity> searchRelativeDoctors(String query, int pageNo, int pageSize,
            String area, String sort, int consult, int contract, String clinicDates, String consultTypes, String doctorTitle, String hospitalLevel, int dynamicFilter, String standarddepartment)
            throws OperationFailedException, IOException, JSONException;
    /**
     * dynamicFilter is an int, as in searchRelativeDoctors.
     */
    RelativeConsultList<RelativeConsultEntity> getRelativeConsults(String query, int pageNo, 
            int pageSize, int dynamicFilter)
            throws OperationFailedException, IOException, JSONException;
    /**
     * pageSize comes before pageNo, followed by four String filters.
     */
    RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctors(int pageSize, int pageNo, 
            String hospital, String hospitalDepartment, String standardDepartment, String area)
            throws OperationFailedException, IOException, JSONException;
    /**
     * waitTime, level and haoyuan are ints after the String sort.
     */
    ResultListEntity<SearchHospEntity> searchHospitals(String query, int pageNo, int pageSize, String area, String sort,
            int waitTime, int level, int haoyuan) throws OperationFailedException, IOException, JSONException;
    /**
     * Takes only the query, with no paging, yet returns the same paged type as searchHospitals.
     */
    ResultListEntity<SearchHospEntity> searchHospitalsByKey(String query) throws OperationFailedException,
            IOException, JSONException;
    /**
     * Takes no arguments.
     */
    List<String> getSearchTopWords() throws OperationFailedException, IOException, JSONException;
    List<DiseaseEntity> getDoctorDiseases(String doctorId) throws OperationFailedException, IOException, JSONException;
    /**
     * Removes a single hospitalId, while addHospitalFavorites takes a list.
     */
    void cancelHospitalFavorite(String hospitalId) throws OperationFailedException, IOException, JSONException;
    /**
     * Feeds getCurrentCity; no exception is declared.
     */
    void setCity(CityEntity city);
    DiagnoseQuestionEntity getDiagnoseQuestionByKey(String hospitalId, String symptomId) throws OperationFailedException,
            IOException, JSONException;
    ReportDetailInfoEntity getReportDetail(String hospitalId, String patientId, String reportId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Returns an entity, unlike uploadImage, which returns a String for the same File and path
     * pair.
     */
    CaseHistoryUploadImageEntity uploadCaseHistoryImage(File file, String fileUploadUrl)
            throws OperationFailedException, IOException, JSONException;
    /**
     * page and size come before the consultId, userId and lastTime trio that getBaseMessage also
     * takes.
     */
    ConsultingListHistoryEntity getConsultingHistory(int page, int size, String consultId, String userId, long lastTime)
            throws OperationFailedException, IOException, JSONException;
    /**
     * The request-entity way to add a favorite doctor, beside addDoctorFavorite with its plain id.
     */
    void applyDoctorFavorite(DoctorFavriteReq req) throws OperationFailedException, IOException, JSONException;
    /**
     * Four Strings; cardType is text rather than an int code.
     */
    String addMedicalCard(String patientId, String medicalCard, String cardType, String hospitalId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * sex is a String here, while getSymptoms takes it as an int.
     */
    String updatePersonalInfo(String sex, String identityNo) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Order is patientId, reportId, dossierId, the reverse of saveReport's long dossierId,
     * reportId, patientId.
     */
    String saveReportWithStringIds(String patientId, String reportId, String dossierId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Uses the same patientId, id, dossierId order as saveReportWithStringIds.
     */
    String saveRecipe(String patientId, String recipeId, String dossierId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * pageSize comes before pageno.
     */
    ResultListEntity<HospitalEntity> getHospitals(int pageSize, int pageno) throws OperationFailedException, IOException,
            JSONException;
    /**
     * All three fields are Strings, with sex in the middle.
     */
    String submitRealName(String name, String sex, String identityNo) throws OperationFailedException, IOException,
            JSONException;
    /**
     * orderType is an int next to the String order number.
     */
    void resendOrderMessage(String orderNo, int orderType) throws OperationFailedException,
            IOException, JSONException;
    ResultListEntity<DoctorTrends> getDoctorTrends(int pageNo, int pageSize) throws OperationFailedException, IOException,
            JSONException;
    /**
     * The two int parameters differ only in letter case, so their roles are fixed by position
     * alone; getDoctorNotifications uses the same layout.
     */
    ResultListEntity<DoctorArticleEntity> getDoctorArticles(int pageNo, int pageno, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Paging comes before the query, the reverse of getDiseaseSuitDoctors.
     */
    ResultListEntity<DoctorArticleEntity> getDiseaseArticles(int pageNo, int pageSize, String query) throws OperationFailedException,
            IOException, JSONException;
    ResultListEntity<DiseaseSuitDoctorEntity> getDiseaseSuitDoctors(String query, int pageNo, int pageSize) throws OperationFailedException,
            IOException, JSONException;
    /**
     * Two Strings, the query and diseaseId, then the paging ints.
     */
    ResultListEntity<DiseaseHomeInfoEntity> getDiseaseHomeInfo(String query, String diseaseId, int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    ResultListEntity<DoctorNotificationEntity> getDoctorNotifications(int pageNo,int pageno, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Shares ConsultParams with submitExpertConsult but returns a history entity.
     */
    BeforeConsultHistoryEntity submitConsult(ConsultParams params) throws OperationFailedException,
            IOException, JSONException;
    /**
     * Returns an ArrayList directly rather than a page wrapper, even though it takes paging ints.
     */
    ArrayList<AttentionHospitalEntity> getAttentionHospitals(String query, String areaName, String sort, int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    /**
     * The two lists are passed separately, so their pairing depends on matching positions.
     */
    String addHospitalFavoritesWithNames(List<String> hospitalIds, List<String> hospitalNames) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Returns an int and takes the password plus a list of NameValuePair entries.
     */
    int getPayType(String orderNo, String userId, String password, List<NameValuePair> params, int type)
            throws OperationFailedException, IOException,
            JSONException;
    /**
     * Overloaded by arity: the three-argument form inserts an int consult_type between the
     * hospitalId and the orderNo.
     */
    List<String> getPayChannels(String hospitalId, String orderNo) throws OperationFailedException,
            IOException, JSONException;
    String getAlipayParam(String orderNo) throws OperationFailedException, IOException, JSONException;
    String getHospitalFavoriteDetail(String hospitalId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Returns a boolean, while setBeforeConsultRead and setPhoneOrderRead return nothing.
     */
    boolean setVideoRead(long consultId, int userType) throws OperationFailedException,
            IOException, JSONException;
    String getDrabenorPayParam(String orderNo) throws OperationFailedException, IOException, JSONException;
    String getKeywordText();
    /**
     * A single String query in, a String type out.
     */
    String getQueryType(String query) throws OperationFailedException, IOException, JSONException;
    List<String> getPayChannels(String hospitalId, int consult_type, String orderNo)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Takes the same long consultId and int userType as setVideoRead.
     */
    void closeVideoConsult(long consultId, int userType)
            throws OperationFailedException, IOException, JSONException;
    void setDoctorOnlineRemind(String doctorId, long scheduleId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * A list without paging, keyed by the String doctorId.
     */
    List<DoctorOnlineScheduleEntity> getDoctorOnlineSchedules(
            String doctorId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * The scene URL is passed as a String and a String value comes back.
     */
    String getQrCodeSceneValue(String sceneUrl)
            throws OperationFailedException, IOException, JSONException;
    /**
     * consultId is a String here.
     */
    String transferToGeneralConsult(String consultId)
            throws OperationFailedException, IOException, JSONException;
    PhoneConsultOrderDetailEntity getPhoneConsultDetail(
            long consultId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Returns a long, and takes name and mobile as Strings after an int type.
     */
    long fillPhoneConsultInfo(
            long consultId, int type, String name, String mobile, String description)
            throws OperationFailedException, IOException, JSONException;
    boolean checkPhoneConsultAccess(long consultId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * The long-id counterpart of cancelPhoneOrder, with a remark String added.
     */
    void cancelPhoneOrderByConsultId(long consultId, String cancel_remark)
            throws OperationFailedException, IOException, JSONException;
    /**
     * The only argument is a String patientId.
     */
    void deleteConsultOrder(String patientId) throws OperationFailedException,
            IOException, JSONException;
    void complainPhoneOrder(String orderNo, String reason)
            throws OperationFailedException, IOException, JSONException;
    /**
     * getH5Url takes the same type and param Strings and also returns a String.
     */
    String buildSignature(String type, String param) throws OperationFailedException, IOException, JSONException;
    String getH5Url(String type,String param)
            throws OperationFailedException, IOException, JSONException;
    /**
     * teamId is a long and doctorId is a String.
     */
    String getPromptMessage(long teamId, String doctorId)
            throws OperationFailedException, IOException, JSONException;
    void setPhoneOrderRead(String orderNo)
            throws OperationFailedException, IOException, JSONException;
    /**
     * area is an int here, while most search methods take it as a String.
     */
    ResultListEntity<ExpertGroupEntity> getExpertGroups(
            int area, String query, int pageno, int pageSize)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Returns a primitive int, unlike getVideoWaitCount's boxed Integer.
     */
    int getOnlineConsultingWaitCount(long consultId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * The keyword comes after the paging ints.
     */
    ResultListEntity<MyFollowUpListEntity> getMyFollowUps(
            int pageNo, int pageSize, String keyword) throws OperationFailedException,
            IOException, JSONException;
    /**
     * Takes a deptId, matching the entries of getDeptList.
     */
    List<DetailEntity> getDeptDiseases(String deptId)
            throws OperationFailedException, IOException, JSONException;
    List<DetailEntity> getTypicalPeopleDiseases(String typicalPeopleId)
            throws OperationFailedException, IOException, JSONException;
    /**
     * Same signature and return type as getDoctorShiftTable, including ParseException.
     */
    DoctorShiftTableEntity getShiftTableWithParse(String hospitalId, String deptId,
            String doctorId, int type, int count) throws OperationFailedException,
            IOException, ParseException, JSONException;
    OrderInfo getOrderInfoByKeys(String hospitalId, String doctorId,
            String shiftId) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Returns an ArrayList keyed by patientId.
     */
    ArrayList<DossierEntity> getDossiers(String patientId) throws OperationFailedException, IOException, JSONException;
    /**
     * The nested list returned here has the same type that saveDossierElementDetail takes, so a
     * caller can edit it and send it back.
     */
    ArrayList<DossierInfo<DossierInfoEntity>> getDossierElementDetail(String patientId, String dossierId) throws OperationFailedException, IOException, JSONException;
    /**
     * dosierId is passed as a String, and the return is a String.
     */
    String saveDossierElementDetail(String patientId, String dosierId, ArrayList<DossierInfo<DossierInfoEntity>> elements) throws OperationFailedException, IOException, JSONException;
    /**
     * getPatientHealthBrief has an identical signature and return type.
     */
    PatientHealthCardsBerifEntity getHealthCardsBrief(String patientId) throws OperationFailedException, IOException, JSONException;
    PatientHealthCardsBerifEntity getPatientHealthBrief(String patientId) throws OperationFailedException, IOException, JSONException;
    Integer checkBeforeSaveCheckupReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;
    Integer checkBeforeSaveReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException;
    /**
     * Like getOrderCounts, a positional Integer list whose index meanings are not stated.
     */
    List<Integer> getConsultStatusCounts() throws OperationFailedException, IOException, JSONException;
    /**
     * area is a String and precedes the paging ints.
     */
    ResultListEntity<Hospital> getHospitalsByName(String area, int pageNo, int pageSize) throws OperationFailedException, IOException,
            JSONException;
    /**
     * Paired with setSearchText; neither declares an exception.
     */
    String getSearchText();
    /**
     * Seven Strings; imgIdList is a single String rather than a list.
     */
    SubmitConsultResultEntity submitOnlineConsult(String consultId, String diseaseName, String imgIdList, String remark, String anotherRemark,
            String doctorHospital, String nickName) throws OperationFailedException, IOException, JSONException;
    /**
     * Returns a boxed Integer and uses the login-token exception pair rather than
     * OperationFailedException.
     */
    Integer checkTreatmentImagesLimit(long consultId)
            throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;
    /**
     * Uses the login-token exception pair like checkTreatmentImagesLimit, and takes the order id
     * as a String.
     */
    void cancelConsultOrder(String orderId)
            throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;
}
