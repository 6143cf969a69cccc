/*
 * Gives the app one place to reach its server: each method turns a call into a JSON POST, or a
 * file upload, to a fixed path on the injected IServerClient, then hands the reply JSON to a
 * parser. Request bodies are built inline with JSONObject, through the injected
 * IJsonObjectGenerator, or through the static JsonParamsGenerator helpers. Replies go to the
 * injected IRequestResultHandler or to a RequestResultHandler built lazily from the Application;
 * both check the reply and map it to entity objects. login and extLogin store the returned token
 * and user id on the client, and logout clears the client session after the request whether or not
 * it succeeds. Methods that send images or audio first upload each local file in turn and put the
 * returned URLs in place of the local paths before the main post. A few methods keep plain strings
 * in fields or on the Application object instead of calling the server.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.talriro.application.TalriroApplication;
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
import com.talvetor.talriro.common.entity.UploadImageEntity;
import com.talvetor.talriro.common.entity.request.DoctorListRequest;
import com.talvetor.talriro.common.entity.result.DoctorListResult;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayParamEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IJsonObjectGenerator;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.UploadImageFormat;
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
import com.talvetor.talriro.dao.ConsultHistoryMessage;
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
import com.talvetor.talriro.message.StringUtils;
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
import com.talvetor.talriro.personal.familycase.entity.ParamInfo;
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

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guice binds this class as a singleton, so the keyword and stored text fields, the injected
 * collaborators and the lazily built local handler are shared by every caller that injects
 * ITalriroServerStub.
 */
@Singleton
public class TalriroServerStubImpl implements ITalriroServerStub {

	/**
	 * Held only in memory on this singleton. setKeywordText and getKeywordText read and write it, and
	 * it starts empty after every process start.
	 */
	private String keywordText = "";
	/**
	 * Held only in memory. setStoredText and getStoredText read and write it, and it starts empty.
	 */
	private String storedText = "";
	/**
	 * Injected Application context. It is passed to the local RequestResultHandler and to
	 * StorageManager, and it is cast to TalriroApplication for the search text accessors.
	 */
	@Inject
	private Application application;
	/**
	 * Transport used by every network method here: postJson for JSON bodies, uploadFile for files,
	 * plus the session setters used by login, extLogin and logout.
	 */
	@Inject
	private IServerClient client;

	/**
	 * Builds many of the request bodies from typed arguments. The JSON keys it writes are not
	 * visible here, so changes to a body built this way belong in the generator.
	 */
	@Inject
	private IJsonObjectGenerator generator;

	/**
	 * Parser shared by most methods. It checks each reply and converts it into the typed result;
	 * failures surface as the exceptions each method declares.
	 */
	@Inject
	private IRequestResultHandler resultHandler;

	/**
	 * Second parser, created on first use by getLocalHandler and then reused. Reply formats that
	 * the injected handler does not cover go through this one.
	 */
	private RequestResultHandler localHandler;

	/**
	 * Creates the local handler with the injected Application the first time it is needed and
	 * returns the same instance on later calls. Callers must use this accessor and not read
	 * localHandler directly, since the field stays null until the first call.
	 */
	private RequestResultHandler getLocalHandler() {
		if (localHandler == null) {
			localHandler = new RequestResultHandler(application);
		}
		return localHandler;
	}

	/**
	 * Creates an account. The third postJson argument is false here, the value every account-entry
	 * call uses before login has stored a token. Nothing is returned; checkPlainResult decides
	 * success, and any exception from it or from postJson reaches the caller.
	 */
	@Override
	public void register(String mobile, String password, String checkCode) throws OperationFailedException, IOException, JSONException {
		JSONObject obj = client.postJson("/user/account/register.json",
				generator.buildStringTripleJson(mobile, password, checkCode), false);
		resultHandler.checkPlainResult(obj);
	}

	@Override
	public void requestCheckCode(String phoneNumber, int type) throws OperationFailedException, IOException, JSONException {
		// Asks the server to send a check code to phoneNumber. The int type is passed through
		// untouched, so its meaning belongs to the generator and the server.
		JSONObject obj = client.postJson("/common/checkcode/getcode.json", generator.buildStringIntJson(phoneNumber, type), false);
		resultHandler.checkCodeRequestResult(obj);
	}

	/**
	 * Returns 0 on every call without contacting the server; the key argument is never read.
	 */
	@Override
	public int getCount(String key) {

		return 0;
	}

	@Override
	public void requestVoiceCode(String expertUuid, String expertId, String isUpdate, String mobile)
			throws OperationFailedException, IOException, JSONException {
		// expertId must parse as a decimal long or NumberFormatException is thrown before any
		// request. JSONObject.put then adds expertUuid under the expertId key, replacing any value
		// the generator had stored under that name.
		JSONObject obj = client.postJson("/order/ordermsg/getvoicecode.json", generator.buildLongStringStringJson(
				Long.parseLong(expertId), isUpdate, mobile).put("expertId", expertUuid), false);
		resultHandler.checkCodeRequestResult(obj);
	}

	@Override
	public void requestOrderCheckCode(String doctorId, String hospitalId, String shiftCaseId) throws OperationFailedException, IOException, JSONException {
		// doctorId must parse as a decimal long, or NumberFormatException is thrown before any request
		// is sent.
		JSONObject obj = client.postJson("/order/ordermsg/getcheckcode.json", generator.buildLongStringStringJson(
				Long.parseLong(doctorId), hospitalId, shiftCaseId), false);
		// Shares checkCodeRequestResult with requestCheckCode and requestVoiceCode, so all three
		// code requests read the reply the same way.
		resultHandler.checkCodeRequestResult(obj);
	}

	@Override
	public void verifyCheckCode(String phoneNumber, String code, int type) throws OperationFailedException, IOException,
			JSONException {
		// Sends the phone number, the code the user typed and the same type used when the code was
		// requested. Nothing is returned; a rejected code can only reach the caller as an
		// exception from checkVerifyCodeResult.
		JSONObject obj = client.postJson("/common/checkcode/verify.json", generator.buildStringStringIntJson(phoneNumber, code, type), false);
		resultHandler.checkVerifyCodeResult(obj);
	}

	@Override
	public void findPassword(String mobile, String checkCode, String password) throws OperationFailedException, IOException, JSONException {
		// Resets the password from the mobile number and a check code, with no stored token, since
		// the user is not signed in at this point.
		JSONObject obj = client.postJson("/user/account/findpassword.json", generator.buildFindPasswordJson(mobile, checkCode, password), false);
		resultHandler.checkFindPasswordResult(obj);
	}

	@Override
	public void modifyPassword(String oldPassword, String newPassword) throws OperationFailedException, IOException, JSONException {
		// Unlike register and findPassword, this call passes true as the third postJson argument,
		// matching the other calls that act on the signed-in account.
		JSONObject obj = client.postJson("/user/account/modifypassword.json", generator.buildStringPairJson(oldPassword, newPassword), true);
		resultHandler.checkModifyPasswordResult(obj);
	}

	@Override
	public void login(String loginName, String password, String code) throws OperationFailedException, IOException, JSONException {
		// Order matters here. The reply is checked before anything is stored, so a failed login
		// leaves the client's name, token and account as they were.
		JSONObject obj = client.postJson("/user/account/login.json", generator.buildLoginJson(loginName, password, code), false);
		resultHandler.checkLoginResult(obj);
		// save login results in client
		client.setLoginName(loginName);
		// getString throws JSONException when the key is missing, and at that point the login name
		// has already been set on the client while the token has not.
		client.setToken(obj.getString("authentication"));
		client.saveAccount(obj.getString("userId"));
		// Called last, after the name, token and account id are set on the client, so it sees all
		// three values.
		client.saveUserData();
	}

	/**
	 * Signs in with an external account and returns whether that account is already bound. A token
	 * and user id are stored only when the reply has isBind equal to 1.
	 */
	@Override
	public boolean extLogin(String account, String token, String type) throws OperationFailedException, IOException,
			JSONException {
		boolean isBinded = true;
		JSONObject obj = client.postJson("/user/account/extlogin.json", generator.buildExtLoginJson(account, token, type), false);
		resultHandler.checkExtLoginResult(obj);
		// optInt returns 0 when isBind is missing, so a reply without the key is treated as
		// unbound. For example isBind 1 stores the token and returns true, while isBind 0 or no
		// key stores nothing and returns false.
		if (obj.optInt("isBind") == 1) {
			// save login results in client
			client.setToken(obj.getString("authentication"));
			client.saveAccount(obj.getString("userId"));
			client.saveUserData();
		} else {
			isBinded = false;
		}
		return isBinded;
	}

	@Override
	public List<GeneralDepartment> getGeneralDepartmentsByCity(String hospitalId, int type) throws OperationFailedException, IOException,
			JSONException {
		// Sends the hospital id with a fixed 0 in the first int slot and the caller's type in the
		// second. getGeneralDepartments hits the same path with both ints set to 1.
		JSONObject obj = client.postJson("/hospital/department/listbyhospitalid.json", generator.buildStringIntIntJson(hospitalId, 0, type), false);
		return resultHandler.fetchGeneralDepartments(obj);
	}

	@Override
	public DoctorShiftTableEntity getDoctorShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
			throws OperationFailedException, IOException, ParseException, JSONException {
		// The fixed 0 is passed both to the request builder and to fetchDoctorShiftTable.
		// getShiftTableWithParse uses 1 in both places, so the two values have to stay in step.
		JSONObject obj = client.postJson("/doctor/doctorshiftcase/list.json", generator.buildStringTripleIntIntIntJson(hospitalId, deptId, doctorId, 0, type, count), false);
		return resultHandler.fetchDoctorShiftTable(obj, 0);
	}

	@Override
	public DoctorStaticShiftTableEntity getStaticShiftTable(String hospitalId, String deptId, String doctorId, int type, int count)
			throws OperationFailedException, IOException, JSONException {
		// Fetches the static shift list; unlike getDoctorShiftTable, no fixed int is inserted
		// before type and count.
		JSONObject obj = client.postJson("/doctor/doctorshiftcase/staticlist.json", generator.buildStringTripleIntIntJson(hospitalId, deptId, doctorId, type, count), false);
		return resultHandler.fetchDoctorStaticShift(obj);
	}

	@Override
	public VersionInfo getVersionInfo() throws OperationFailedException, IOException, JSONException {
		// An empty JSON object is the whole request body; the version data comes only from the
		// reply.
		JSONObject obj=client.postJson("/common/version/getinfo.json", new JSONObject(), false);
		return resultHandler.fetchVersionInfo(obj);
	}
	
	@Override
	public ArrayList<PackageEntity> parsePackages(JSONArray files)  throws OperationFailedException, IOException, JSONException {
		// Wraps the caller's file array under a single files key and returns the package list
		// parsed from the reply.
		JSONObject req = new JSONObject();
		req.put("files", files);
		JSONObject obj=client.postJson("/common/businessconfig/getlocalh5file.json", req, false);
		return resultHandler.fetchPackageList(obj);
	}

	@Override
	public PersonalInfo getPersonalInfo(boolean showVerify) throws OperationFailedException, IOException, JSONException {
		// showRealNameVerify is sent as 1 only when asked for. When showVerify is false the key is
		// left out entirely rather than sent as 0.
		JSONObject req = new JSONObject();
		if (showVerify) {
			req.put("showRealNameVerify", 1);
		}
		JSONObject obj = client.postJson("/user/profile/getinfo.json", req, true);
		return resultHandler.fetchPersonalInfo(obj);
	}

	@Override
	public CommentListEntity<Comment> getComments(String expertId, int pageNo, int pageSize, List<Integer> typeList) throws OperationFailedException, IOException,
			ParseException, JSONException {
		// The generator packs the expert id, paging values and the list of comment types into one
		// body; the reply is parsed by the same fetchCommentList used by getCommentsByFilter.
		JSONObject obj = client.postJson("/comment/expertcomment/list.json", generator.buildStringIntIntIntListJson(expertId, pageNo, pageSize, typeList), false);
		return resultHandler.fetchCommentList(obj);
	}

	@Override
	public ResultListEntity<OnlineScheduleEntity> getOnlineSchedules(String doctorId, int pageSize, int pageNo) throws OperationFailedException,
			IOException, JSONException {
		// The parameters arrive as pageSize then pageNo, the reverse of most paging methods here,
		// but each value is put under its own key.
		JSONObject obj = new JSONObject();
		obj.put("doctorId", doctorId);
		obj.put("pageSize", pageSize);
		obj.put("pageNo", pageNo);
		JSONObject result = client.postJson("/consult/staticschedule/list.json", obj, true);
		return resultHandler.fetchOnlineScheduleList(result);
	}

	@Override
	public CommentListEntity<Comment> getCommentsByFilter(String expertId, String hospitalId, int type, String diseaseId, int pageSize, int pageNo)
			throws OperationFailedException, IOException, ParseException, JSONException {
		// Builds the filtered comment query by hand. hospitalId is sent only when non-empty,
		// because TextUtils.isEmpty is true for both null and the empty string.
		JSONObject obj = new JSONObject();
		obj.put("expertId", expertId);
		if (!TextUtils.isEmpty(hospitalId)) {
			obj.put("hospitalId", hospitalId);
		}
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		// JSONObject.put with a null value removes the key, so a null diseaseId is simply left out
		// of the body.
		obj.put("diseaseId", diseaseId);
		// dynamicFilter is fixed at 1 for this call. getComments does not add it.
		obj.put("dynamicFilter", 1);
		JSONArray array = new JSONArray();
		// Only types 0 and 1 produce a one-element typelist. For example type 0 sends [0], type 1
		// sends [1], and type 2 sends no typelist key at all.
		if (type == 0) {
			array.put(0);
			obj.put("typelist", array);
		} else if (type == 1) {
			array.put(1);
			obj.put("typelist", array);
		}

		JSONObject jObject = client.postJson("/comment/expertcomment/list.json", obj, false);
		return resultHandler.fetchCommentList(jObject);
	}

	@Override
	public void setPersonalInfo(PersonalInfo info) throws OperationFailedException, IOException, JSONException {
		// Sends the whole PersonalInfo through the generator. updatePersonalInfo and
		// submitRealName post to the same path with only a few fields.
		JSONObject obj = client.postJson("/user/profile/updateinfo.json", generator.buildPersonalInfoJson(info), true);
		resultHandler.checkUpdateProfileResult(obj);
	}

	@Override
	public void cancelAppointmentOrder(String orderNo) throws OperationFailedException, IOException, JSONException {
		// Cancels an appointment order by its number; the reply is only checked, never returned.
		JSONObject obj = client.postJson("/order/cancelorder/cancel.json", generator.buildCancelOrderJson(orderNo), true);
		resultHandler.checkCancelOrderResult(obj);
	}

	@Override
	public AppointmentOrder getAppointmentOrder(String orderNo) throws OperationFailedException, IOException, ParseException, JSONException {
		// check local status
		boolean isCache = (StorageManager.getInstance(application).queryPayOrderStatus(orderNo, "appointment") == 0);
		JSONObject obj = client.postJson("/order/orderinfo/detail.json", generator.buildStringJson(orderNo), true);
		AppointmentOrder entity= resultHandler.fetchAppointmentOrder(obj);
		// The flag is put on the entity parsed from the server reply, so callers get the fresh
		// server data plus the local status together.
		entity.setCache(isCache);
		return entity;
	}

	@Override
	public OrderMerge getMergedOrder(String orderNo, String mergeNo) throws OperationFailedException, IOException, ParseException,
			JSONException {
		// Looks up a merged order from the order number and the merge number together.
		JSONObject obj = client.postJson("/order/orderinfo/mergedetail.json", generator.buildMergeDetailJson(orderNo, mergeNo), true);
		return resultHandler.fetchOrderMerge(obj);
	}

	@Override
	public OrderInfo getOrderInfo(String hospitalId, String doctorId, String shiftId) throws OperationFailedException, IOException, JSONException {
		// getOrderInfoByKeys builds the same body but posts to the getconfigforguahao path. Both
		// parse the reply with fetchOrderInfo.
		JSONObject obj = client.postJson("/order/orderconfig/getconfig.json", generator.buildOrderConfigJson(hospitalId, doctorId, shiftId), true);
		return resultHandler.fetchOrderInfo(obj);
	}

	@Override
	public SubmitOrderResult submitOrder(OrderSubmitEntity entity) throws OperationFailedException,
			IOException, JSONException {
		// Returns the parsed submit result; submitOrderDirect posts the same body to a different
		// path.
		JSONObject obj = client.postJson("/order/submitorder/submit.json", generator.buildOrderSubmitJson(entity), true);
		return resultHandler.submitOrder(obj);
	}

	@Override
	public void logout() {
		// Any Exception from the request or from the result check is caught and printed, so logout
		// itself throws no checked exceptions.
		try {
			JSONObject obj = client.postJson("/user/account/logout.json",
					new JSONObject(), true);
			resultHandler.checkLogoutResult(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// clearSession runs after the request whether the request succeeded or raised an
		// Exception, so the local session is dropped even when the server cannot be reached.
		client.clearSession();
	}

	@Override
	public void submitFeedback(String content, String contact, String type) throws OperationFailedException, IOException, JSONException {
		
        // Feedback is posted with false as the third argument, the same value the account-entry
        // calls use, and the reply goes through checkSubmitResult.
        JSONObject obj=client.postJson("/common/feedback/submit.json", generator.buildFeedbackJson(content, contact, type), false);
        resultHandler.checkSubmitResult(obj);
		
	}

	@Override
	public SearchResultEntity search(String query, String area) throws OperationFailedException, IOException,
			JSONException {
		
		JSONObject obj=new JSONObject();
		obj.put("q", query);
		// An empty area is sent as the string "0". area must not be null, because length() is
		// called on it.
		obj.put("area", (area.length() == 0) ? "0" : area);
		JSONObject jObject = client.postJson("/common/mergesearch/list.json",obj, false);
		return  resultHandler.fetchSearchResult(jObject);
	}

	@Override
	public DoctorListResult getDoctorList(DoctorListRequest request) throws OperationFailedException, IOException,
			JSONException {
		
		// The request JSON comes from the request object itself. The reply is checked first and
		// then wrapped directly in a DoctorListResult instead of going through a fetch method.
		JSONObject reqJSon = request.toJson();
		JSONObject obj = client.postJson("/doctor/doctorsearch/list.json",reqJSon, false);
		resultHandler.checkResult(obj);
		return  new DoctorListResult(obj);
		
	}

	@Override
	public ResultListEntity<DoctorBriefEntity> getDoctorBriefList(int pageNo, int pageSize, String department, String hospital, String excludeDoctor)
			throws OperationFailedException, IOException,
			JSONException {
		// Sort is fixed to haoyuan. Any argument that is null is dropped from the body, since
		// JSONObject.put removes the key for a null value.
		JSONObject obj = new JSONObject();
		obj.put("pageNo",pageNo);
		obj.put("hospital",hospital);
		obj.put("pageSize",pageSize);
		obj.put("department",department);
		obj.put("excludeDoctor",excludeDoctor);
		obj.put("sort","haoyuan");
		JSONObject jObject = client.postJson("/doctor/doctorsearch/list.json",obj, false);
		return  resultHandler.fetchRelativeDoctors(jObject);
	}

	@Override
	public RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctorsByName(String hospital, String department,
			int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
		
		// Posts only hospital, department and paging to the doctor search path, with no query text
		// and no sort.
		JSONObject obj = new JSONObject();
		obj.put("pageNo",pageNo);
		obj.put("hospital",hospital);
		obj.put("pageSize",pageSize);
		obj.put("department",department);
		JSONObject jObject = client.postJson("/doctor/doctorsearch/list.json",obj, false);
		return resultHandler.fetchDoctorsWithFilter(jObject);
		
	}

	@Override
	public RelativeDoctorResultListEntity<DoctorBriefEntity> searchRelativeDoctors(String query, int pageNo, int pageSize,
			String area, String sort, int consult, int contract, String clinicDates, String consultTypes, String doctorTitle, String hospitalLevel, int dynamicFilter, String standarddepartment)
			throws OperationFailedException, IOException, JSONException {
		
		// Builds a doctor search in which each optional filter has its own "not set" value, and a
		// filter is sent only when it differs from that value.
		JSONObject obj=new JSONObject();
		obj.put("q", query);
		obj.put("pageNo",pageNo);
		obj.put("pageSize",pageSize);
		obj.put("area",area);
		// The key is written as standardDepartment although the parameter is lower case. Empty or
		// null leaves the key out.
		if(!TextUtils.isEmpty(standarddepartment)){
			obj.put("standardDepartment",standarddepartment);
		}
		
		if(sort!=null&&sort.length()>0){
			obj.put("sort",sort);
		}
		obj.put("dynamicFilter",dynamicFilter);
		
		// The int filters consult and contract use -1 to mean not set.
		if(consult!=-1){
			obj.put("consult",consult);
		}
		if(contract!=-1){
			obj.put("contract",contract);
		}
		// clinicDates uses the empty string as its not-set value. It must not be null, because
		// equals is called on it.
		if(!clinicDates.equals("")){
			obj.put("clinicDates",clinicDates);
		}
		// The string filters consultTypes, doctorTitle and hospitalLevel use "-1" to mean not set,
		// and all must be non-null. For example consultTypes "-1" with doctorTitle "2" sends only
		// doctorTitle.
		if(!consultTypes.equals("-1")){
			obj.put("consultTypes",consultTypes);
		}
		if(!doctorTitle.equals("-1")){
			obj.put("doctorTitle",doctorTitle);
		}
		if(!hospitalLevel.equals("-1")){
			obj.put("hospitalLevel",hospitalLevel);
		}
		JSONObject jObject = client.postJson("/doctor/doctorsearch/list.json",obj, false);
		return resultHandler.fetchDoctorsWithFilter(jObject);
		
	}

	@Override
	public ResultListEntity<RelativeMedicineEntity> getRelativeMedicines(String query, int pageNo, int pageSize)
			throws OperationFailedException, IOException, JSONException {
		// Plain medicine search by query text and paging; no filters are added.
		JSONObject obj=new JSONObject();
		obj.put("q", query);
		obj.put("pageNo",pageNo);
		obj.put("pageSize",pageSize);
		JSONObject jObject = client.postJson("/medicine/medicinesearch/list.json",obj, false);
		return resultHandler.fetchRelativeMedicines(jObject);
		
	}

	@Override
	public AllDeptDoctorEntity getAllDeptDoctors(String view) throws OperationFailedException,
			IOException, JSONException {
        // The view string is the only input and goes into the body unchanged.
        JSONObject obj=new JSONObject();
        obj.put("view", view);
        JSONObject jObject = client.postJson("/consult/virtualdoctor/detail.json",obj, false);
		return resultHandler.fetchAllDeptDoctors(jObject);
		
	}

	@Override
	public List<BusinessAdvEntity> getBusinessAdvs(String view) throws OperationFailedException,
			IOException, JSONException {

        // Same single view key as getAllDeptDoctors, but posted to the business operation list.
        JSONObject obj=new JSONObject();
        obj.put("view", view);
        JSONObject jObject = client.postJson("/businessoperation/detaillist.json",obj, false);
		return resultHandler.fetchBusinessAdvs(jObject);
		
	}

	@Override
	public RelativeConsultList<RelativeConsultEntity> getRelativeConsults(String query, int pageNo, 
			int pageSize, int dynamicFilter)
			throws OperationFailedException, IOException, JSONException {
        // dynamicFilter is passed straight through here, unlike the methods that fix it at 1.
        JSONObject obj=new JSONObject();
        obj.put("q", query);
        obj.put("pageNo",pageNo);
        obj.put("pageSize",pageSize);
        obj.put("dynamicFilter",dynamicFilter);
        JSONObject jObject = client.postJson("/consult/consultsearch/list.json",obj, false);
		return resultHandler.fetchRelativeConsults(jObject);
		
	}

	@Override
	public RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctors(int pageSize, int pageNo, 
			String hospital, String hospitalDepartment, String standardDepartment, String area)
			throws OperationFailedException, IOException, JSONException {
		
		// The hospital argument picks the search mode. With a non-empty hospital,
		// hospitalDepartment is sent as standardDepartment and sort is fixed to department.
		// Otherwise area and standardDepartment are sent with no sort, so a null or empty hospital
		// always takes the area branch.
		JSONObject obj=new JSONObject();
		if (hospital!=null && hospital.length() > 0) {
			obj.put("hospital",hospital);
			obj.put("standardDepartment",hospitalDepartment);
			obj.put("sort","department");
		}else {
			obj.put("area",area);
			obj.put("standardDepartment",standardDepartment);
		}
		obj.put("pageSize",pageSize);
		obj.put("pageNo",pageNo);
		JSONObject jObject = client.postJson("/doctor/doctorsearch/list.json",obj, false);
		return resultHandler.fetchDoctorsWithFilter(jObject);
		
		
	}

	@Override
	public void addHospitalFavorites(List<String> hospitalIds) throws OperationFailedException, IOException, JSONException {
		
        // The generator wraps the list of hospital ids; the reply check is shared with
        // addDoctorFavorite.
        JSONObject obj=client.postJson("/favorite/hospitalfavorite/add.json", generator.buildStringListJson(hospitalIds), true);
        resultHandler.checkAddFavoriteResult(obj);
		
	}

	@Override
	public void addDoctorFavorite(String doctorId) throws OperationFailedException, IOException, JSONException {
		
		// A single doctor id is wrapped in a one-element doctorIds array. cancelDoctorFavorite
		// sends a plain doctorId string instead.
		JSONObject obj=new JSONObject();
		JSONArray array=new JSONArray();
	    array.put(doctorId);
	    obj.put("doctorIds", array);
	    JSONObject jObject = client.postJson("/favorite/doctorfavorite/add.json",obj, true);
	    resultHandler.checkAddFavoriteResult(jObject);

	}

	@Override
	public ResultListEntity<SearchHospEntity> searchHospitals(String query, int pageNo, int pageSize, String area, String sort,
			int waitTime, int level, int haoyuan) throws OperationFailedException, IOException, JSONException {
        // Hospital search with optional filters. waitTime, level and haoyuan use -1 for not set,
        // and sort is left out when it is null or empty.
        JSONObject obj=new JSONObject();
        obj.put("pageNo",pageNo);
        obj.put("pageSize",pageSize);
        if(sort!=null&&sort.length()>0){
        	obj.put("sort",sort);
        }
        obj.put("q", query);
        obj.put("area",area);
        if(waitTime!=-1){
        	obj.put("waitTime",waitTime);
        }
        if(level!=-1){
        	obj.put("level",level);
        }
        if(haoyuan!=-1){
        	obj.put("haoyuan",haoyuan);
        }
        obj.put("area",area);
        JSONObject jObject = client.postJson("/hospital/hospitalsearch/list.json",obj, false);
		return resultHandler.fetchSearchHospitals(jObject);
		
	}

	@Override
	public ResultListEntity<SearchHospEntity> searchHospitalsByKey(String query) throws OperationFailedException,
			IOException, JSONException {
        // A quick lookup by text that always asks for 10 results and sends no pageNo.
        JSONObject obj=new JSONObject();
        obj.put("q", query);
        obj.put("pageSize",10);
        JSONObject jObject = client.postJson("/hospital/hospitalsearch/list.json",obj, false);
		return resultHandler.fetchSearchHospitals(jObject);
		
	}

	@Override
	public ArrayList<CityEntity> getCities(String cityName) throws OperationFailedException, IOException, JSONException {
		
		
		// The cityName argument is not sent. The body is always type 1, and the list of opened
		// cities comes from the reply.
		JSONObject obj=new JSONObject();
		obj.put("type",1);
		JSONObject jObject = client.postJson("/common/area/listopenedcitys.json",obj, false);
		return resultHandler.fetchCities(jObject);
	}

	@Override
	public ArrayList<ContactEntity> getContacts() throws OperationFailedException, IOException, JSONException {

		// The cast assumes fetchContacts returns an ArrayList; any other List type fails with
		// ClassCastException.
		JSONObject req = new JSONObject();
		JSONObject jObject = client.postJson("/patient/list.json", req, true);
		return (ArrayList<ContactEntity>) resultHandler.fetchContacts(jObject);
	}

	@Override
	public LastDefaultContactEntity getLastDefaultContact(String doctorUserId) throws OperationFailedException, IOException, JSONException {

		// Sends the doctor's user id and parses the reply with the local handler, not the injected
		// one.
		JSONObject req = new JSONObject();
		req.put("doctorUserId", doctorUserId);
		JSONObject jObject = client.postJson("/patient/lastdefaultpatient.json", req, true);
		return getLocalHandler().parseLastDefaultContact(jObject);
	}

	

	@Override
	public ReportTextdetailEntity getReportText(String hospitalId, long reportId) throws OperationFailedException,
			IOException, JSONException {
		// hospitalId is optional here, and the report id is sent as a number. getReportDetail
		// posts to the same path with a body built by the generator.
		JSONObject obj=new JSONObject();
		if(!TextUtils.isEmpty(hospitalId)) {
			obj.put("hospitalId", hospitalId);
		}
		obj.put("reportId",reportId);
		JSONObject jObject = client.postJson("/report/textdetail.json",obj, true);
		return resultHandler.fetchReportTextDetail(jObject);
	}

	@Override
	public CheckupreportEntity getCheckupReport(String hospitalId, long reportId) throws OperationFailedException,
			IOException, JSONException {
		
		// Same body as getReportText but posted to the checkup report path and parsed as a checkup
		// report.
		JSONObject obj=new JSONObject();
		if(!TextUtils.isEmpty(hospitalId)) {
			obj.put("hospitalId", hospitalId);
		}
		obj.put("reportId",reportId);
		JSONObject jObject = client.postJson("/checkupreport/textdetail.json",obj, true);
		return resultHandler.fetchCheckupReport(jObject);
	}

	@Override
	public void saveContact(ContactEntity contact, boolean isDefault) throws OperationFailedException, IOException,
			JSONException {
		
		// isDefault is passed to the generator along with the contact, so the default flag travels
		// in the same update request.
		JSONObject obj=client.postJson("/patient/update.json", generator.buildContactJson(contact, isDefault), true);
        resultHandler.checkUpdateContactResult(obj);
		
	}

	@Override
	public List<DiseaseEntity> getDiseases(String query, int type, String hospitalId) throws OperationFailedException, IOException,
			JSONException {

		// Suggestion search: the generator packs the query, type and hospital id, and the reply is
		// parsed as a disease list.
		JSONObject obj = client.postJson("/common/searchsuggest/list.json", generator.buildStringIntStringJson(query, type, hospitalId), false);
		return resultHandler.fetchDiseaseList(obj);
	}

	@Override
	public List<String> getSearchTopWords() throws OperationFailedException, IOException, JSONException {

		// Empty request; returns the top search words as plain strings.
		JSONObject obj = client.postJson("/common/searchtopwords/list.json", new JSONObject(), false);
		return resultHandler.fetchTagList(obj);
	}

	@Override
	public List<DiseaseEntity> getDoctorDiseases(String doctorId) throws OperationFailedException, IOException, JSONException {

        // Only doctorId is sent, and the reply is parsed with fetchSymptomDiseases.
        JSONObject obj=new JSONObject();
        obj.put("doctorId",doctorId );
        JSONObject jObject = client.postJson("/doctor/doctordisease/list.json",obj, false);
        return resultHandler.fetchSymptomDiseases(jObject);

	}

	@Override
	public void cancelDoctorFavorite(String doctorId) throws OperationFailedException, IOException, JSONException {

		// Cancels a single doctor favourite with a plain doctorId key; the reply check is shared
		// with cancelHospitalFavorite.
		JSONObject obj = new JSONObject().put("doctorId", doctorId);
		JSONObject jObject = client.postJson("/favorite/doctorfavorite/cancel.json", obj, true);
		resultHandler.checkCancelFavoriteResult(jObject);

	}

	@Override
	public void cancelHospitalFavorite(String hospitalId) throws OperationFailedException, IOException, JSONException {

		// The generator builds the cancel body for one hospital id.
		JSONObject obj= client.postJson("/favorite/hospitalfavorite/cancel.json", generator.buildHospitalFavoriteCancelJson(hospitalId), true);
		resultHandler.checkCancelFavoriteResult(obj);
	}

	/**
	 * Returns the client's login state. Several methods pass this value as the third postJson
	 * argument, so those requests follow whether a session exists.
	 */
	@Override
	public boolean hasPendingData() {
		return client.isLoggedIn();
	}

	/**
	 * The current city lives on the client, not on this stub, so setCity and getCurrentCity read
	 * and write the same value there.
	 */
	@Override
	public void setCity(CityEntity city) {
		client.setCurrentCity(city);
	}

	@Override
	public CityEntity getCurrentCity() {
		return client.getCurrentCity();
	}

	@Override
	public String getAlipayParamWithoutType(String orderNo) throws OperationFailedException, IOException, JSONException {


		// Sends only orderNo. getAlipayParamByType posts to the same path and adds a type key.
		JSONObject obj = client.postJson("/pay/alipay/getpayparam.json",
				new JSONObject().put("orderNo", orderNo), true);
		return resultHandler.fetchPayParam(obj);
	}

	@Override
	public void submitComment(CommentReqEntity comment) throws OperationFailedException, IOException, JSONException {

		// The comment entity serializes itself with toJson; checkSaveResult reads the reply.
		JSONObject obj=client.postJson("/comment/ordercomment/add.json", comment.toJson(), true);
		resultHandler.checkSaveResult(obj);

	}

	/**
	 * Returns the symptom list for a body part and sex. The signature declares no checked
	 * exceptions, yet any Throwable, including IOException and JSONException, is rethrown
	 * unchanged by rethrowUnchecked, so callers must catch Exception to handle network failures.
	 */
	@Override
	public ArrayList<SymptomEntity> getSymptoms(String hospitalId, String partId, int sex) {
		
		try {
			
			JSONObject obj=new JSONObject();
			// hospitalId is sent only when it is non-null and non-empty, the same rule the other
			// diagnose methods use.
			if (hospitalId != null && hospitalId.length() > 0) {
				obj.put("hospitalId",hospitalId);
			}
			obj.put("partId",partId );
			obj.put("sex",sex );
			JSONObject jObject=client.postJson("/diagnose/symptomlist.json",obj, false);
			return resultHandler.fetchSymptoms(jObject);
		} catch (Throwable e) {
			// The throw keyword only satisfies the compiler; rethrowUnchecked itself throws the
			// original exception and never returns.
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public DiagnoseQuestionEntity getDiagnoseQuestionByKey(String hospitalId, String symptomId) throws OperationFailedException,
			IOException, JSONException {
		// Looks up the first question for a symptom, adding hospitalId only when it is present.
		JSONObject obj=new JSONObject();
		if (hospitalId!= null && hospitalId.length() > 0) {
			obj.put("hospitalId", hospitalId);
		}
		obj.put("symptomId", symptomId);
		JSONObject jObject=client.postJson("/diagnose/getqabysymptomid.json", obj, false);
		return resultHandler.fetchDiagnoseQuestion(jObject);
	}

	@Override
	public DiagnoseQuestionEntity getDiagnoseQuestion(long questionId, String hospitalId) throws OperationFailedException, IOException,
			JSONException {
		
		// Moves to a later question by its numeric id. The reply is parsed with the same
		// fetchDiagnoseQuestion as getDiagnoseQuestionByKey.
		JSONObject obj=new JSONObject();
		obj.put("questionId",questionId);
		if (hospitalId!= null && hospitalId.length() > 0) {
			obj.put("hospitalId", hospitalId);
		}
		JSONObject jObject=client.postJson("/diagnose/getqabyquestionid.json", obj, false);
		return resultHandler.fetchDiagnoseQuestion(jObject);
	}

	@Override
	public DiagnoseResultEntity getDiagnoseResult(String hospitalId, long answerId, int ageType) throws OperationFailedException,
			IOException, JSONException {
		
		// Sends the chosen answer id and age type, with hospitalId only when present, and parses
		// the diagnosis result.
		JSONObject obj=new JSONObject();
		if (hospitalId != null && hospitalId.length() > 0) {
			obj.put("hospitalId", hospitalId);
		}
		obj.put("answerId",answerId);
		obj.put("ageType",ageType);
		JSONObject jObject =client.postJson("/diagnose/getresult.json;", obj, false);
		return resultHandler.fetchDiagnoseResult(jObject);

	}

	@Override
	public ArrayList<BodyPart> getBodyParts(String hospitalId) throws OperationFailedException,
			IOException, JSONException {
		
		// The body carries nothing but an optional hospitalId; an empty object is sent when none
		// is given.
		JSONObject obj=new JSONObject();
		if (hospitalId != null && hospitalId.length() > 0) {
			obj.put("hospitalId", hospitalId);
		}
		JSONObject jObject =client.postJson("/diagnose/bodylist.json", obj, false);
		return resultHandler.fetchBodyParts(jObject);
		
	}

	@Override
	public ResultListEntity<DiseaseSituationEntity> getDiseaseSituations(String patientId, List<String> types, String keyword,
			int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
		// The generator packs the patient id, type list, keyword and paging into one body.
		JSONObject obj = client.postJson("/patientmedical/dossier/list.json", generator.buildStringStringListJson(patientId, types, keyword, pageNo, pageSize), true);
		return resultHandler.fetchDiseaseSituations(obj);
	}

	@Override
	public List<WaitingDocEntity> getWaitingDocs(String hospitalId) throws OperationFailedException, IOException, JSONException {
		// Requires the signed-in flag and sends only the hospital id.
		JSONObject req = new JSONObject();
		req.put("hospitalId", hospitalId);
		JSONObject jObject = client.postJson("/wait/list.json", req, true);
		return  resultHandler.fetchWaitingDoctors(jObject);
	}
	
	
	/**
	 * Uploads one file with client.uploadFile and parses the reply as a case history image. The
	 * consult message methods call it once for each image or audio file.
	 */
	private CaseHistoryUploadImageEntity uploadFile2(File file, String fileUploadUrl)
			throws OperationFailedException, IOException, JSONException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("upload", new FileBody(file));
		JSONObject obj = client.uploadFile(fileUploadUrl, file, true);
		return resultHandler.fetchCaseHistoryImage(obj);
	}
	
	
	@Override
	public ConsultMessageResult sendConsultMessage(ConsultMessageEntity message) throws OperationFailedException,
			IOException, JSONException {
		// Uploads local media and then sends a reply. Each path parsed from the message content is
		// uploaded in order, and only the first URL of each reply's data list is kept.
		List<String> images = UploadImageFormat.parse(message.getContent());
		
		List<String> fileUrls = new ArrayList<String>();
		for (String s : images) {
			File file = new File(s);
			CaseHistoryUploadImageEntity entity = uploadFile2(file,
					"/upload/consultimageandaudio");
			// An upload whose data list is null or empty adds nothing, so the result can hold
			// fewer entries than the input. For example, with three images where the second upload
			// returns an empty list, two URLs remain.
			if (entity.getDataList() != null &&entity.getDataList().size() > 0) {
				fileUrls.add(entity.getDataList().get(0).url);
			}
		}
		// The caller's message object is changed in place: its content now holds the uploaded
		// URLs, not the local paths.
		message.setContent(UploadImageFormat.format(fileUrls));
		
		String audio = message.getExtra();
		// The audio path is carried in the message extra field. It is uploaded only when
		// non-empty, and if the upload returns no URL the extra keeps the local path.
		if (audio != null && !"".equals(audio)) {
			File audioFile = new File(audio);
			CaseHistoryUploadImageEntity entity = uploadFile2(audioFile,
					"/upload/consultimageandaudio");
			if (entity.getDataList() != null && entity.getDataList().size() > 0) {
				message.setExtra(entity.getDataList().get(0).url);
			}
		}
		// An exception from any upload stops the method before this post, but uploads that already
		// finished are not undone.
		JSONObject obj=client.postJson("/consult/backconsult/reply.json",generator.buildConsultMessageJson(message),true);
		return resultHandler.fetchConsultMessage(obj);
	}

	@Override
	public List<ReportInfoEntity> getReportInfos(String patientId) throws OperationFailedException, IOException, JSONException {
        // The patient's report list; the body is built by the generator from the patient id.
        JSONObject jObject=client.postJson("/report/reportlist.json", generator.buildReportListJson(patientId),true);
		return resultHandler.fetchReportInfos(jObject);
	}

	@Override
	public List<PrescriptionEntity> getPrescriptions(String patientId) throws OperationFailedException, IOException, JSONException {
		// The prescription list for one patient.
		JSONObject obj=client.postJson("/recipe/list.json", generator.buildRecipeListJson(patientId), true);
		return resultHandler.fetchPrescriptions(obj);
	}

	@Override
	public List<PrescriptionDetailEntity> getPrescriptionDetails(String hospitalId, String recipeId) throws OperationFailedException, IOException,
			JSONException {
		// The detail lines of one prescription, found by hospital and recipe id.
		JSONObject obj=client.postJson("/recipe/detail.json", generator.buildRecipeDetailJson(hospitalId, recipeId), true);
		return resultHandler.fetchPrescriptionDetails(obj);
	}

	@Override
	public ReportDetailInfoEntity getReportDetail(String hospitalId, String patientId, String reportId)
			throws OperationFailedException, IOException, JSONException {
        // Same path as getReportText but with a generator-built body that includes the patient id,
        // and parsed with fetchReportDetail.
        JSONObject req = generator.buildReportDetailJson(hospitalId, patientId, reportId);
        JSONObject obj=client.postJson("/report/textdetail.json", req, true);
		return resultHandler.fetchReportDetail(obj);
	}

	@Override
	public CaseHistoryUploadImageEntity uploadCaseHistoryImage(File file, String fileUploadUrl)
			throws OperationFailedException, IOException, JSONException {
		// Public form of the upload step, with the caller choosing the upload path.
		JSONObject obj = client.uploadFile(fileUploadUrl, file, true);
		return resultHandler.fetchCaseHistoryImage(obj);
	}

	@Override
	public String submitTalriro(String patientId, String dossierId, TalriroEntity talriro)
			throws OperationFailedException, IOException, JSONException {
		// Returns the id string that fetchResultId reads from the reply.
		JSONObject obj=client.postJson("/patientmedical/clinic/add.json", generator.buildStringStringTalriroJson(patientId, dossierId, talriro), true);
		return resultHandler.fetchResultId(obj);
	}

	@Override
	public HospitalNavigation getHospitalNavigation(String hospitalId) throws OperationFailedException, IOException, JSONException {
		// Hospital navigation is public data, so it is posted with the false flag.
		JSONObject obj=client.postJson("/hospital/navigation/detail.json", generator.buildNavigationJson(hospitalId), false);
		return resultHandler.fetchHospitalNavigation(obj);
	}

	@Override
	public List<NavigationDetail> getNavigationDetails(String hospitalId) throws OperationFailedException, IOException,
			JSONException {
		// The list of navigation entries for the same hospital.
		JSONObject obj=client.postJson("/hospital/navigation/detaillist.json", generator.buildNavigationDetailJson(hospitalId), false);
		return resultHandler.fetchNavigationDetails(obj);
	}

	@Override
	public AttentionEntity getAttention(int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
		// The generator packs the page number and page size for the favourite doctor list.
		JSONObject obj=client.postJson("/favorite/doctorfavorite/list.json", generator.buildIntIntJson(pageNo, pageSize), true);
		return resultHandler.fetchAttention(obj);
	}

	@Override
	public HospitalEntity getHospital(String hospitalId) throws OperationFailedException, IOException, JSONException {
    
       // Makes two requests in turn, hospital details then statistics, with no check in between.
       // Both replies are handed to fetchHospital together, and a failure in the first call stops
       // the second from being sent.
       JSONObject obj=client.postJson("/hospital/hospitaldetail/getinfobyid.json",generator.buildHospitalIdJson(hospitalId),false);
       JSONObject statistics=client.postJson("/hospital/hospitaldetail/getstatbyhospitalid.json", generator.buildHospitalIdJson(hospitalId),false);
		return resultHandler.fetchHospital(obj, statistics);
		
	}

	@Override
	public OrderListEntity getOrderList(int pageNo, int pageSize, int status, int type) throws OperationFailedException, IOException, JSONException {
		// The order list query takes paging plus a status and a type, all packed by the generator.
		JSONObject obj=client.postJson("/order/orderinfo/list.json", generator.buildIntIntIntIntJson(pageNo, pageSize, status, type), true);
		return resultHandler.fetchOrderList(obj);
	}

	@Override
	public ConsultingListHistoryEntity getConsultingHistory(int page, int size, String consultId, String userId, long lastTime)
			throws OperationFailedException, IOException, JSONException {
		List<ConsultHistoryMessage> items = new ArrayList<ConsultHistoryMessage>();
		int pageIndex = page;
		int pageSize = size;
		ConsultingListHistoryEntity result;
		// Requests successive pages until pageIndex passes the pageCount reported by the latest
		// response. For example, page=1 with pageCount=2 makes two requests. The returned entity
		// is the one parsed from the last page fetched, carrying every page's items.
		do {
			JSONObject obj=client.postJson("/consult/backconsult/detaillist.json", generator.buildIntIntStringStringLongJson(pageIndex, pageSize, consultId, userId, lastTime), true);
			
			
			result = resultHandler.fetchConsultingHistory(obj);

			// The index moves forward before the loop test, so the test compares the next page to
			// fetch against pageCount. For example page=2 with pageCount=3 fetches pages 2 and 3.
			pageIndex += 1;

			// Items from each page are appended in page order, so earlier pages come first in the
			// returned list.
			items.addAll(result.items);

		} while (result != null	&& pageIndex <= result.pageCount);

		// The last page's entity keeps its own fields, but its items are replaced with the list
		// gathered from all pages.
		result.items = items;
		return result;
	}

	/**
	 * Builds a short summary of a follow-up conversation for a message list. It loads every page
	 * starting at page 1 with a page size of 999, then derives the preview text from the last
	 * item.
	 */
	@Override
	public BaseMessage getBaseMessage(String consultId, String userId, long lastTime) throws OperationFailedException,
			IOException, JSONException {
		List<Object> items = new ArrayList<Object>();
		int pageIndex = 1;
		int pageSize = 999;
		ConsultingListHistoryEntity result;
		String lastMessage;
		String photoUrl;
		String doctorName;
		do {
			JSONObject obj=client.postJson("/consult/backconsult/detaillist.json", generator.buildIntIntStringStringLongJson(pageIndex, pageSize, consultId, userId, lastTime), true);
			result = resultHandler.fetchConsultingHistory(obj);
			
			 // doctorName and photoUrl are read from each page's raw reply, so the values from the
			 // last page fetched are the ones used. Missing keys give empty strings.
			 doctorName = obj.optString("doctorName", "");
			 photoUrl = obj.optString("doctorPhoto", "");
			pageIndex += 1;

			items.addAll(result.items);

		} while (result != null	&& pageIndex <= result.pageCount);
		// The last item is cast to ConsultHistoryMessage, the type fetchConsultingHistory puts in
		// its items.
		if (items.size() > 0) {
			ConsultHistoryMessage lastItem = (ConsultHistoryMessage) items
					.get(items.size() - 1);
			// The preview takes the first non-empty field in this order: text, then image, then
			// audio. Image and audio give fixed bracketed labels instead of their content, and an
			// item with none of the three gets the fixed fallback sentence.
			if (lastItem.get_text() != null
					&& !lastItem.get_text().equals("")) {
				lastMessage = lastItem.get_text();
			} else if (lastItem.get_image() != null
					&& !lastItem.get_image().equals("")) {
				lastMessage = "[图片]";
			} else if (lastItem.get_audio() != null
					&& !lastItem.get_audio().equals("")) {
				lastMessage = "[语音]";
			} else {
				lastMessage = "医生发起了一条诊后随访";
			}
		} else {
			// An empty history uses the same fallback sentence as an item with no content.
			lastMessage = "医生发起了一条诊后随访";
		}

		// The summary is built locally and is not stored or sent anywhere; it carries a fixed
		// transfer type 5, the doctor's name as caption, the photo URL and the preview text.
		BaseMessage summary = new BaseMessage();
		summary.setTransferType(5);
		summary.set_caption(doctorName);
		summary.setHeadImageUrl(photoUrl);
		summary.setContext(lastMessage);
		return summary;
	}

	@Override
	public void applyConsultDoctor(ConsultDoctorApplyEntity apply, int status) throws OperationFailedException,
			IOException, JSONException {
		// The generator combines the apply entity and the status the caller picked into one body.
		JSONObject req = generator.buildConsultDoctorApplyJson(apply,status);
		JSONObject obj=client.postJson("/favorite/doctorfavorite/updateapplystatus.json", req, true);
		resultHandler.checkApplyStatusResult(obj);
	}

	@Override
	public FindDoctorEntity getFindDoctor(String mobile) throws OperationFailedException, IOException, JSONException {
		// Looks up a doctor by mobile number without a stored token.
		JSONObject entity = generator.buildFindDoctorJson(mobile);
		JSONObject obj=client.postJson("/common/finddoctor/findbymobile.json", entity, false);
		return resultHandler.fetchFindDoctor(obj);
	}

	@Override
	public DoctorHomePageEntity getDoctorHomePage(String doctorId) throws OperationFailedException, IOException, JSONException {
		JSONObject req = new JSONObject().put("doctorId", doctorId);
		// The third argument follows hasPendingData, so the request is sent as signed in only when
		// the client reports a login.
		JSONObject obj=client.postJson("/doctor/doctordetail/expertinfobyid.json",req,hasPendingData());
		return resultHandler.fetchDoctorHomePage(obj);
	}

	@Override
	public ShareEntity getShareInfo(String doctorId) throws OperationFailedException, IOException, JSONException {
		JSONObject req = new JSONObject().put("doctorId", doctorId);
		// Share data for a doctor page, always requested with the false flag.
		JSONObject obj=client.postJson("/doctor/doctordetail/expertshare.json",req,false);
		return resultHandler.fetchShareInfo(obj);
	}

	@Override
	public void applyDoctorFavorite(DoctorFavriteReq req) throws OperationFailedException, IOException, JSONException {
		// The request object serializes itself; checkApplyFavoriteResult reads the reply.
		JSONObject entity = req.toJson();
		JSONObject obj=client.postJson("/favorite/doctorfavorite/apply.json", entity, true);
		resultHandler.checkApplyFavoriteResult(obj);
	}

	@Override
	public ArrayList<ArrayList<String>> getHospitalFeatureConfig(String hospitalId) throws OperationFailedException, IOException,
			JSONException {
		// The reply is parsed into a list of string lists.
		JSONObject req = new JSONObject().put("hospitalId", hospitalId);
		JSONObject obj=client.postJson("/hospital/featureconfig/list.json", req, false);
		return resultHandler.fetchNestedTextLists(obj);
	}

	@Override
	public String addMedicalCard(String patientId, String medicalCard, String cardType, String hospitalId)
			throws OperationFailedException, IOException, JSONException {
		// patientId must parse as a long, or NumberFormatException is thrown before sending.
		// hospitalId is added only when cardType is exactly "3"; "3".equals also copes with a null
		// cardType.
		JSONObject entity = new JSONObject().put("medicalCard", medicalCard)
				.put("patientId", Long.parseLong(patientId))
				.put("cardType", cardType);
		if("3".equals(cardType)){
			entity.put("hospitalId", hospitalId);
		}
		JSONObject obj=client.postJson("/card/add.json", entity, true);
		return resultHandler.checkAddCardResult(obj);
	}

	@Override
	public String updatePersonalInfo(String sex, String identityNo) throws OperationFailedException, IOException,
			JSONException {
		
		// Sends only identityNo and sex to the same update path used by setPersonalInfo, and
		// returns whatever checkUpdateIdentityResult reads from the reply.
		JSONObject entity = new JSONObject()
				.put("identityNo", identityNo)
				.put("sex", sex);
		JSONObject obj=client.postJson("/user/profile/updateinfo.json", entity, true);
		return resultHandler.checkUpdateIdentityResult(obj);

	}

	@Override
	public String getHospitalFavoriteDetail(String hospitalId) throws OperationFailedException, IOException, JSONException {
		// Returns the string that checkHospitalFavoriteDetailResult reads from the reply.
		JSONObject entity = new JSONObject().put("hospitalId", hospitalId);
		JSONObject obj=client.postJson("/favorite/hospitalfavorite/detail.json", entity, true);
		return resultHandler.checkHospitalFavoriteDetailResult(obj);
	}

	@Override
	public String saveReportWithStringIds(String patientId, String reportId, String dossierId) throws OperationFailedException, IOException,
			JSONException {
		// All three ids are parsed to longs before anything is sent, so any id that is not numeric
		// throws NumberFormatException. saveRecipe parses only dossierId.
		JSONObject entity = new JSONObject().put("patientId", Long.parseLong(patientId)).put("reportId", Long
				.parseLong(reportId)).put("dossierId", Long
				.parseLong(dossierId));
		JSONObject obj=client.postJson("/report/save.json", entity, true);
		return resultHandler.checkSaveReportResult(obj);
	}

	@Override
	public String saveRecipe(String patientId, String recipeId, String dossierId) throws OperationFailedException, IOException,
			JSONException {
		// patientId and recipeId go out as strings while dossierId is parsed to a long, so only
		// the dossier id has to be numeric.
		JSONObject entity = new JSONObject().put("patientId", patientId).put("recipeId", recipeId).put("dossierId", Long
				.parseLong(dossierId));
		JSONObject obj=client.postJson("/recipe/save.json", entity, true);
		return resultHandler.checkSaveRecipeResult(obj);
	}

	@Override
	public ResultListEntity<HospitalEntity> getHospitals(int pageSize, int pageno) throws OperationFailedException, IOException,
			JSONException {
        // returnOrderNum is fixed at 1; the reply is parsed as one page of favourite hospitals.
        JSONObject entity = new JSONObject().put("returnOrderNum", 1).put("pageSize", pageSize)
				.put("pageNo", pageno);
		JSONObject obj=client.postJson("/favorite/hospitalfavorite/list.json", entity, true);
		return resultHandler.fetchHospitalListPage(obj);
	}

	@Override
	public DoctorBriefEntity getDoctorBrief(String doctorUserId) throws OperationFailedException, IOException, JSONException {

		// Looks up a doctor's brief profile by user id.
		JSONObject entity =new JSONObject().put("doctorUserId", doctorUserId);
		JSONObject obj=client.postJson("/doctor/doctordetail/getinfobyuserid.json", entity, true);
		return resultHandler.fetchDoctorBrief(obj);
	}

	@Override
	public String submitRealName(String name, String sex, String identityNo) throws OperationFailedException, IOException,
			JSONException {
		// Adds the real name to the identity fields that updatePersonalInfo sends, posting to the
		// same path and using the same result check.
		JSONObject entity = new JSONObject().put("identityNo", identityNo).put("sex", sex).put("name", name);
		JSONObject obj=client.postJson("/user/profile/updateinfo.json", entity, true);
		return resultHandler.checkUpdateIdentityResult(obj);
	}

	@Override
	public void resendOrderMessage(String orderNo, int orderType) throws OperationFailedException,
			IOException, JSONException {
        // Asks the server to send the order message again. The value from fetchRawResult is
        // discarded, so only its exceptions matter to the caller.
        JSONObject entity = new JSONObject().put("orderNo", orderNo);
        entity.put("orderType", orderType);
        JSONObject obj=client.postJson("/order/ordermsg/resendmsg.json", entity, true);
        resultHandler.fetchRawResult(obj);
	}

	@Override
	public ResultListEntity<DoctorTrends> getDoctorTrends(int pageNo, int pageSize) throws OperationFailedException, IOException,
			JSONException {
		// Recent activity from the doctors the user follows, one page at a time.
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		JSONObject object = client.postJson("/doctorpublish/dynamiclistforfavdoctor.json", req, true);
		return resultHandler.fetchDoctorTrends(object);
	}

	@Override
	public ResultListEntity<DoctorArticleEntity> getDoctorArticles(int pageNo, int pageno, String doctorId)
			throws OperationFailedException, IOException, JSONException {

		// The second int, named pageno, is sent as pageSize. The single doctor id is wrapped in a
		// doctorIds array, and status is fixed to [0].
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", pageno);
		JSONArray array = new JSONArray();
		array.put(doctorId);

		req.put("doctorIds", array);
		JSONArray statusList = new JSONArray();
		statusList.put(0);

		req.put("status", statusList);
		JSONObject object = client.postJson("/doctorarticle/list.json", req, false);
		return resultHandler.fetchDoctorArticles(object);
	}

	@Override
	public ResultListEntity<DoctorArticleEntity> getDiseaseArticles(int pageNo, int pageSize, String query) throws OperationFailedException,
			IOException, JSONException {
		// Article search by query text, parsed with fetchDoctorArticlesPage and not
		// fetchDoctorArticles.
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		req.put("q", query);
		JSONObject object = client.postJson("/doctor/doctorarticlesearch/list.json", req, false);
		return resultHandler.fetchDoctorArticlesPage(object);
	}

	@Override
	public DiseaseHomeRelativeEntity getDiseaseHomeRelative(String diseaseName, String area) throws OperationFailedException, IOException,
			JSONException {

		// area is added only when non-null and non-empty.
		JSONObject req = new JSONObject();
		req.put("diseaseName", diseaseName);
		if (area != null && area.length() > 0) {
			req.put("area", area);
		}
		JSONObject object = client.postJson("/disease/diseasesearch/statistics.json", req, false);
		return resultHandler.fetchDiseaseRelative(object);
	}

	@Override
	public ResultListEntity<DiseaseSuitDoctorEntity> getDiseaseSuitDoctors(String query, int pageNo, int pageSize) throws OperationFailedException,
			IOException, JSONException {

		// Uses the doctor search path with sort fixed to disease_label.
		JSONObject req = new JSONObject();

		req.put("q", query);
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		req.put("sort", "disease_label");
		JSONObject object = client.postJson("/doctor/doctorsearch/list.json", req, false);
		return resultHandler.fetchDiseaseSuitDoctors(object);
	}

	@Override
	public ResultListEntity<DiseaseHomeInfoEntity> getDiseaseHomeInfo(String query, String diseaseId, int pageNo, int pageSize)
			throws OperationFailedException, IOException, JSONException {

		// Both q and diseaseId are optional and each is added only when non-empty; with neither,
		// only the paging keys are sent.
		JSONObject req = new JSONObject();
		if (query != null && query.length() > 0) {
			req.put("q", query);
		}
		if (diseaseId != null && diseaseId.length() > 0) {
			req.put("diseaseId", diseaseId);
		}
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		JSONObject object = client.postJson("/disease/diseasesearch/list.json", req, false);
		return resultHandler.fetchDiseaseHomeInfos(object);
	}

	@Override
	public ResultListEntity<DoctorNotificationEntity> getDoctorNotifications(int pageNo,int pageno, String doctorId)
			throws OperationFailedException, IOException, JSONException {

		// As in getDoctorArticles, the second int named pageno is sent as pageSize.
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize",  pageno);
		req.put("doctorId", doctorId);
		JSONObject object = client.postJson("/doctorpublish/noticelist.json", req, false);
		return resultHandler.fetchDoctorNotifications(object);
	}

	@Override
	public HospitalAppraiseResult getHospitalAppraise(int pageNo, int pageSize, String hospitalId, List<Integer> typeList)
			throws OperationFailedException, IOException, JSONException {

		// Each type is copied into typelist in list order. typeList must not be null; an empty
		// list sends an empty array.
		JSONObject req = generator.buildIntIntStringJson(pageNo, pageSize, hospitalId);
		JSONArray array = new JSONArray();
		for (Integer type : typeList) {
			array.put(type);
		}
		req.put("typelist", array);
		JSONObject object = client.postJson("/comment/expertcomment/list.json", req, false);
		return resultHandler.fetchHospitalAppraise(object);
	}

	/**
	 * Sends a pre-consult reply with optional images and audio. Unlike sendConsultMessage, it does
	 * not change its arguments: uploaded URLs go only into the request body.
	 */
	@Override
	public ConsultMessageResult sendConsultMessageText(String consultId, int page, String content, String image,
			String audioPath, int userType) throws OperationFailedException, IOException, JSONException {
		List<String> imageList = UploadImageFormat.parse(image);

		List<String> fileUrls = new ArrayList<String>();
		for (String s : imageList) {
			File file = new File(s);
			CaseHistoryUploadImageEntity entity = uploadFile2(file,
					"/upload/consultimageandaudio");
			// Images whose upload returns no URL are dropped, as in sendConsultMessage.
			if (entity.getDataList() != null && entity.getDataList().size() > 0) {
				fileUrls.add(entity.getDataList().get(0).url);
			}
		}
		String imgs = UploadImageFormat.format(fileUrls);
		// audio stays null when no path is given or the upload returns no URL, so the generator
		// then receives null for it.
		String audio = null;
		if (audioPath != null && !"".equals(audioPath)) {
			File audioFile = new File(audioPath);
			CaseHistoryUploadImageEntity entity = uploadFile2(audioFile,
					"/upload/consultimageandaudio");
			if (entity.getDataList() != null && entity.getDataList().size() > 0) {
				audio = entity.getDataList().get(0).url;
			}
		}
		JSONObject req = generator.buildStringIntStringsIntJson(consultId,
				page, content, imgs, audio, userType);
		JSONObject object = client.postJson("/consult/beforeconsult/reply.json", req, true);
		return resultHandler.fetchConsultMessageDetail(object);
	}

	@Override
	public ConsultDetailEntity getConsultDetail(String consultId, long replyId,
			int page, int pageSize) throws OperationFailedException, IOException,
			JSONException {
		// Collects every page from the starting page onward. The first parsed entity is kept, and
		// the messages of each later page are appended to it with addMessages.
		int pageNo = page;
		ConsultDetailEntity patientConsultDetailEntity = null;
		do {

			JSONObject req = generator.buildStringLongIntIntJson(consultId,
					replyId, pageNo, pageSize);
			JSONObject object = client.postJson("/consult/beforeconsult/detaillist.json", req, false);
			if (patientConsultDetailEntity == null) {
				patientConsultDetailEntity = resultHandler.fetchConsultDetail(
						object, consultId);
			} else {
				patientConsultDetailEntity.addMessages(
						resultHandler.fetchConsultDetail(
								object, consultId)
								.getMessages());
			}
			// The loop runs while pageNo is at most the value getRating returns on the kept
			// entity. For example page=1 with getRating 3 makes three requests.
			pageNo += 1;
		} while (patientConsultDetailEntity != null
				&& pageNo <= patientConsultDetailEntity.getRating());
		return patientConsultDetailEntity;
	}

	@Override
	public OtherConsultDetailEntity getOtherConsultDetail(String consultId, long replyId, int page, int pageSize)
			throws OperationFailedException, IOException,
			JSONException {

		// Unlike getConsultDetail, fetches only the one requested page.
		JSONObject req = generator.buildStringLongIntIntJson(consultId,
				replyId, page, pageSize);
		JSONObject object = client.postJson("/consult/beforeconsult/detaillist.json", req, false);
		
		return resultHandler.fetchOtherConsultDetail(object, consultId);
	}

	@Override
	public void addConsultComment(ConsultEvaluateEntity evaluate) throws OperationFailedException, IOException,
			JSONException {
		// The evaluation entity serializes itself; checkSaveResult reads the reply.
		JSONObject req = evaluate.toJson();
		JSONObject object = client.postJson("/comment/consultcomment/submit.json", req, true);
		resultHandler.checkSaveResult(object);
	}

	@Override
	public ResultListEntity<BeforeConsultHistoryEntity> getBeforeConsultHistory(int pageNo, int pageSize, int type)
			throws OperationFailedException, IOException,
			JSONException {
		// The generator packs the paging values and the type.
		JSONObject req = generator.buildIntIntIntJson(pageNo, pageSize, type);
		JSONObject object = client.postJson("/consult/beforeconsult/list.json", req, true);
		return resultHandler.fetchBeforeConsultHistory(object);
	}

	/**
	 * Submits a pre-consult request. The image list travels in params' sessionId field and is
	 * rewritten before the body is built.
	 */
	@Override
	public BeforeConsultHistoryEntity submitConsult(ConsultParams params) throws OperationFailedException,
			IOException, JSONException {
		
		List<String> images = UploadImageFormat.parse(params.getSessionId());
		List<String> fileUrls = new ArrayList<String>();
		String remark = params.remark;
		// network urls are kept (relative to the prefix), local files are uploaded
		for (String s : images) {
			// URLUtil.isNetworkUrl is true for http and https addresses, so such entries are not
			// uploaded again.
			if (URLUtil.isNetworkUrl(s)) {
				if (!TextUtils.isEmpty(remark)) {
					String url;
					// When remark is a non-empty prefix P, an address made of P followed by
					// img/1.jpg is stored as img/1.jpg. An address without that prefix, or any
					// address when remark is empty, is kept whole.
					if (s.startsWith(remark)) {
						url = s.substring(remark
								.length(), s.length());
					} else {
						url = s;
					}
					fileUrls.add(url);
				} else {
					fileUrls.add(s);
				}
			} else {
				// Anything that is not a network URL is treated as a local file path and uploaded,
				// and only the first returned URL is kept.
				File file = new File(s);
				CaseHistoryUploadImageEntity entity = uploadFile2(
						file, "/upload/consultimageandaudio");
				if (entity.getDataList() != null && entity.getDataList().size() > 0) {
					fileUrls.add(entity.getDataList().get(0).url);
				}
			}
		}
		// params is changed in place, so the generator and the caller both see the rewritten image
		// list.
		params.setSessionId(UploadImageFormat.format(fileUrls));
		
		
		JSONObject entity = generator.buildConsultParamsJson(params);
		JSONObject object = client.postJson("/consult/beforeconsult/submit.json", entity, true);
		return resultHandler.fetchBeforeConsultHistoryItem(object);
	}

	/**
	 * Same image handling as submitConsult, but the body comes from buildConsultParamsAltJson and
	 * the reply is parsed by the local handler into a SubmitExpertConsultResultEntity. The two
	 * loops are duplicated and have to be kept in step.
	 */
	@Override
	public SubmitExpertConsultResultEntity submitExpertConsult(ConsultParams params) throws OperationFailedException,
			IOException, JSONException {
		
		List<String> images = UploadImageFormat.parse(params.getSessionId());
		List<String> fileUrls = new ArrayList<String>();
		String remark = params.remark;
		// network urls are kept (relative to the prefix), local files are uploaded
		for (String s : images) {
			if (URLUtil.isNetworkUrl(s)) {
				if (!TextUtils.isEmpty(remark)) {
					String url;
					if (s.startsWith(remark)) {
						url = s.substring(remark
								.length(), s.length());
					} else {
						url = s;
					}
					fileUrls.add(url);
				} else {
					fileUrls.add(s);
				}
			} else {
				File file = new File(s);
				CaseHistoryUploadImageEntity entity = uploadFile2(
						file, "/upload/consultimageandaudio");
				if (entity.getDataList() != null && entity.getDataList().size() > 0) {
					fileUrls.add(entity.getDataList().get(0).url);
				}
			}
		}
		params.setSessionId(UploadImageFormat.format(fileUrls));
		
		JSONObject entity = generator.buildConsultParamsAltJson(params);
		JSONObject object = client.postJson("/consult/beforeconsult/submit.json", entity, true);
		return getLocalHandler().parseSubmitExpertConsultResult(object);
	}

	@Override
	public void setBeforeConsultRead(String consultId) throws OperationFailedException,
			IOException, JSONException {
		// userType is fixed at 0 for this read marker.
		JSONObject req = new JSONObject().put("consultId", consultId)
				.put("userType", 0);
		JSONObject object = client.postJson("/consult/beforeconsult/setisread.json", req, true);
		resultHandler.checkSetReadResult(object);
	}

	@Override
	public ArrayList<AttentionHospitalEntity> getAttentionHospitals(String query, String areaName, String sort, int pageNo, int pageSize)
			throws OperationFailedException, IOException, JSONException {
		// haoyuan is fixed at 1 and the request is sent signed in, unlike searchHospitals.
		JSONObject req = new JSONObject();
		req.put("q", query);
		req.put("areaName", areaName);
		req.put("sort", sort);
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		req.put("haoyuan", 1);
		JSONObject object = client.postJson("/hospital/hospitalsearch/list.json", req, true);
		return resultHandler.fetchAttentionHospitals(object);
	}

	@Override
	public String addHospitalFavoritesWithNames(List<String> hospitalIds, List<String> hospitalNames) throws OperationFailedException, IOException,
			JSONException {
		// The ids and the names are copied into two separate arrays in list order. Nothing checks
		// that the lists have the same length, so any pairing is by position only.
		JSONArray ids = new JSONArray();
		for (int i = 0; i < hospitalIds.size(); i++) {
			String id = hospitalIds.get(i);
			ids.put(id);
		}
		JSONArray names = new JSONArray();
		for (int i = 0; i < hospitalNames.size(); i++) {
			String name = hospitalNames.get(i);
			names.put(name);
		}
		
		JSONObject req =new JSONObject();
		req.put("hospitalIds", ids);
		req.put("hospNames", names);
		JSONObject object = client.postJson("/favorite/hospitalfavorite/add.json", req, true);
		return 	resultHandler.fetchAddFavoriteMessage(object);
	}


	@Override
	public int getPayType(String orderNo, String userId, String password, List<NameValuePair> params, int type)
			throws OperationFailedException, IOException,
			JSONException {
		// The generator packs the order, the user credentials, the extra name/value pairs and the
		// type; the pay type comes back as an int.
		JSONObject request = generator.buildStringListPairJson(orderNo,
				userId, password, params, type);
		JSONObject object = client.postJson("/pay/getpaytype.json", request, true);
		return resultHandler.fetchPayType(object);
	}

	@Override
	public List<String> getPayChannels(String hospitalId, String orderNo) throws OperationFailedException,
			IOException, JSONException {
		// Delegates with type 0; getPayChannels with an explicit type sends the same three keys.
		return getPayChannels(hospitalId, 0, orderNo);
	}

	@Override
	public String getAlipayParam(String orderNo) throws OperationFailedException, IOException, JSONException {
		// Delegates with type 0, so a type key with value 0 is sent, unlike
		// getAlipayParamWithoutType.
		return getAlipayParamByType(orderNo, 0);
	}

	@Override
	public WeixinPayParamEntity getWeixinPayParam(String orderNo) throws OperationFailedException, IOException,
			JSONException {
		// Delegates with type 0, which sends type 0 together with the fixed wxpayVersion key.
		return getWeixinPayParamByType(orderNo, 0);
	}

	@Override
	public BeforeOrderInfo getBeforeOrderInfo(String consultId) throws OperationFailedException, IOException,
			JSONException {
	
		// Looks up the pre-consult order by consult id.
		JSONObject obj=client.postJson("/consult/beforeconsult/detailbyconsultid.json", new JSONObject().put("consultId", consultId), true);
		return  resultHandler.fetchBeforeOrderInfo(obj);
		
	}

	@Override
	public DoctorVideoApplyResultEntity submitVideoApply(DoctorVideoApplyReq req) throws OperationFailedException, IOException,
			JSONException {
		// The generator serializes the video apply request.
		JSONObject body = generator.buildDoctorVideoApplyJson(req);
		JSONObject object = client.postJson("/consult/videoconsult/submit.json", body, true);
		return resultHandler.fetchVideoApplyResult(object);
	}

	@Override
	public VideoConsultListEntity getVideoConsultList(int page, int pageSize, int[] statuses) throws OperationFailedException,
			IOException, JSONException {
		
		
		// userType is fixed at 0 and sources at [1]. The status array is added only when statuses
		// is non-null; an empty array sends an empty status list.
		JSONObject apply = new JSONObject();
		apply.put("pageNo", page);
		apply.put("pageSize", pageSize);
		apply.put("userType", 0);
		JSONArray sourceType = new JSONArray();
		sourceType.put(1);
		apply.put("sources", sourceType);
		if (statuses != null) {
			JSONArray array = new JSONArray();
			for (int i : statuses) {
				array.put(i);
			}
			apply.put("status", array);
		}
		JSONObject object = client.postJson("/consult/videoconsult/list.json", apply, true);
		
		return resultHandler.fetchVideoConsultList(object);
	}

	@Override
	public VideoOrderDetailEntity getVideoOrderDetail(long consultId) throws OperationFailedException, IOException,
			JSONException {
		// The consult id is sent as a number.
		JSONObject request = new JSONObject();
		request.put("consultId", consultId);
		JSONObject obj = client.postJson("/consult/videoconsult/detailbyconsultid.json", request, true);
		return resultHandler.fetchVideoOrderDetail(obj);
	}

	@Override
	public DoctorIsBuyEntity getDoctorBuyStatus(String doctorId, long scheduleId) throws OperationFailedException, IOException,
			JSONException {
		// Asks whether the user can still apply for this doctor's schedule; fetched as a
		// DoctorIsBuyEntity.
		JSONObject request = new JSONObject();
		request.put("doctorId", doctorId);
		request.put("scheduleId", scheduleId);		
		JSONObject object = client.postJson("/consult/videoconsult/iscanapply.json", request, true);	
		return resultHandler.isDoctorBought(object);

	}

	@Override
	public DoctorConsultTypeEntity getDoctorConsultType(String expertId) throws OperationFailedException, IOException,
			JSONException {
		// source 1 and consultType 2 are fixed for this lookup, and it is sent without the
		// signed-in flag.
		JSONObject req = new JSONObject();
		req.put("expertId", expertId);
		req.put("source", 1);
		req.put("consultType", 2);
		JSONObject object = client.postJson("/consult/consultset/experthomeconfig.json", req, false);

		return resultHandler.fetchDoctorConsultType(object);

	}

	@Override
	public PageItemResult<ExpertConsultHistory> getExpertConsultHistory(int pageNo, int pageSize, String expertUuid)
			throws OperationFailedException, IOException,
			JSONException {
		// The filters are all fixed except paging and the expert: businessType 0, userType 0,
		// status [1,3,4,5], sources [1,2], consultObjects [1] and sortType 3.
		JSONObject req = new JSONObject().put("pageNo", pageNo).put(
				"pageSize", pageSize);
		req.put("businessType", 0);
		req.put("userType", 0);
		req.put("status", new JSONArray().put(1).put(3).put(
				4).put(5));
		req.put("sources", new JSONArray().put(1).put(2));
		req.put("consultObjects", new JSONArray().put(1));
		req.put("expertUuids", new JSONArray().put(expertUuid));
		req.put("sortType", 3);
		JSONObject object = client.postJson("/consult/beforeconsult/list.json", req, false);

		return resultHandler.fetchExpertConsultHistoryPage(object);

	}

	@Override
	public PageItemResult<RecommendDoctor> getRecommendDoctors(int pageNo, int pageSize) throws OperationFailedException, IOException,
			JSONException {
		// rows is fixed at 12 and sent alongside the caller's pageSize.
		JSONObject req = new JSONObject().put("pageNo", pageNo).put(
				"pageSize", pageSize).put("rows", 12);
		JSONObject object = client.postJson("/consult/beforeconsult/recommenddoctors.json", req, false);

		return resultHandler.fetchRecommendDoctorPage(object);
		
	}

	@Override
	public ConsultExpertEntity searchConsultExperts(int pageNo, int rows, int volunteerDoctor, String area, String standardDepartment,
			String sort, int consultTypes, ArrayList<Integer> doctorTitles, int hospitalLevel) throws OperationFailedException,
			IOException, JSONException {
		// consult 2, hasExec 1 and dynamicFilter 1 are always sent; volunteerDoctor is sent only
		// when it is 0 or more.
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", rows);
		req.put("consult", 2);
		req.put("hasExec", 1);
		req.put("dynamicFilter", 1);
		if (volunteerDoctor >= 0) {
			req.put("volunteerDoctor", volunteerDoctor);
		}
		req.put("area", area);
		if (!StringUtils.isEmpty(standardDepartment)) {
			req.put("standardDepartment", standardDepartment);
		}
		// A missing, empty or "default" sort is replaced by volunteer_custom when volunteerDoctor
		// is 1 and by consult_custom otherwise. For example volunteerDoctor -1 with sort "default"
		// sends consult_custom and no volunteerDoctor key.
		if (StringUtils.isEmpty(sort)
				|| sort.equals("default")) {
			if (volunteerDoctor == 1) {
				sort = "volunteer_custom";
			} else {
				sort = "consult_custom";
			}
		}
		req.put("sort", sort);
		// consultTypes is sent for 0 and above, while hospitalLevel on the line below is sent only
		// above 0, so a level of 0 is never sent.
		if (consultTypes >= 0) {
			req.put("consultTypes", consultTypes);
		}
		if (doctorTitles != null && doctorTitles.size() > 0) {
			// Non-positive titles are skipped, and a null element unboxes with an exception that
			// is caught and treated as 0. A comma is placed only between kept titles. For
			// example, [3, 0, 5] produces "3,5".
			StringBuffer titleList = new StringBuffer();
			for (int i = 0; i < doctorTitles.size(); i++) {
				int title;
				try {
					title = doctorTitles.get(i);
				} catch (Exception e) {
					title = 0;
				}
				if (title > 0) {
					
					if (titleList.length() > 0) {
						titleList.append(",");
					}
					titleList.append(title);
				}
			}
			String strTitleList = titleList.toString();
			// When no title is positive, for example [0, -1], the string is empty and doctorTitle
			// is left out.
			if (!StringUtils
					.isEmpty(strTitleList)) {
				req.put("doctorTitle", strTitleList);
			}
		}
		if (hospitalLevel > 0) {
			req.put("hospitalLevel", hospitalLevel);
		}
		
		JSONObject object = client.postJson("/doctor/doctorsearch/list.json", req, false);

		return resultHandler.fetchConsultExpert(object);

	}

	@Override
	public boolean setVideoRead(long consultId, int userType) throws OperationFailedException,
			IOException, JSONException {
		// Returns the boolean that checkConsultAvailable reads from the reply.
		JSONObject req = new JSONObject();
		req.put("consultId", consultId);
		req.put("userType", userType);
		JSONObject object = client.postJson("/consult/videoconsult/setread.json", req, true);

		return resultHandler.checkConsultAvailable(object);
	}

	@Override
	public Integer checkConsultLimit(String doctorUserId, String expertId,
			String patientId, int consultType) throws OperationFailedException,
			IOException, JSONException {
		// patientId is sent under consultObject and consultType under businessType.
		JSONObject req = new JSONObject();
		req.put("doctorUserId", doctorUserId);
		req.put("expertId", expertId);
		req.put("consultObject", patientId);
		req.put("businessType", consultType);
		JSONObject object = client.postJson("/consult/beforeconsult/checkconsultlimit.json", req, true);

		return resultHandler.fetchConsultLimitFlag(object);
		}

	@Override
	public List<ChannelsInfo> getChannels(String hospitalId, List<String> payWay) throws OperationFailedException,
			IOException, JSONException {
		return getChannelsByType(hospitalId, payWay, 0);
	}

	@Override
	public String getDrabenorPayParam(String orderNo) throws OperationFailedException, IOException, JSONException {
		return getDrabenorPayParamByType(orderNo, 0);
	}

	@Override
	public String getKeywordText() {
		// Returns the last value stored through setKeywordText, or an empty string before any call.
		return keywordText;
	}
	/**
	 * Stores the value exactly as given, including null, for getKeywordText to return.
	 */
	@Override
	public void setKeywordText(String text) {
		keywordText = text;
	}

	@Override
	public String getQueryType(String query) throws OperationFailedException, IOException, JSONException {
		// Asks the server how it classifies a query and returns the keyword type string.
		JSONObject req = new JSONObject().put("q", query);
		JSONObject object = client.postJson("/common/keywordanalysis/detail.json", req, false);
		return resultHandler.fetchKeywordType(object);
	}
	
	/**
	 * Returns the value last stored by setStoredText, or the empty string set at construction.
	 */
	@Override
	public String getStoredText() {
		return storedText;
	}
	
	@Override
	public void setStoredText(String text) {
		storedText = text;
	}

	@Override
	public Integer getVideoWaitCount(long consultId) throws OperationFailedException,
			IOException, JSONException {
		// Current waiting count for a video consult.
		JSONObject req = new JSONObject().put("consultId", consultId);
		JSONObject object = client.postJson("/consult/videoconsult/getwaitcount.json", req, true);
		return resultHandler.fetchVideoWaitCount(object);
	}

	@Override
	public VideoScheduleEntity getVideoSchedule(String doctorId, int rows, int haoyuanType)
			throws OperationFailedException, IOException, JSONException {
		
		// The third postJson argument follows hasPendingData, as in getDoctorHomePage.
		JSONObject req = new JSONObject().put("doctorId", doctorId).put(
				"rows", rows).put("haoyuanType", haoyuanType);
        
        JSONObject obj = client.postJson("/consult/videoconsult/lastschedulelist.json", req, hasPendingData());
        return  resultHandler.fetchVideoSchedule(obj);  
	}

	@Override
	public List<VideoConsultScheduleListEntity> getVideoConsultSchedules(
			String doctorId) throws OperationFailedException, IOException,
			JSONException {
        // Schedule list for video consults, also sent with the flag from hasPendingData.
        JSONObject req = new JSONObject().put("doctorId", doctorId);
        JSONObject obj = client.postJson("/consult/videoconsult/schedulelist.json", req, hasPendingData());
        return resultHandler.fetchVideoConsultScheduleList(obj);
        
	}

	@Override
	public List<String> getPayChannels(String hospitalId, int consult_type, String orderNo)
			throws OperationFailedException, IOException, JSONException {
        // The consult_type argument is sent under the key type.
        JSONObject request = new JSONObject().put("hospitalId", hospitalId)
				.put("type", consult_type).put("orderNo", orderNo);
        JSONObject obj = client.postJson("/pay/paychannellist.json", request, true);
        return resultHandler.fetchPayChannels(obj);
       
		
	}

	@Override
	public String getAlipayParamByType(String orderNo, int type) throws OperationFailedException,
			IOException, JSONException {
        // Adds the type key that getAlipayParamWithoutType leaves out.
        JSONObject request = new JSONObject().put("orderNo", orderNo).put("type", type);
        JSONObject obj = client.postJson("/pay/alipay/getpayparam.json", request, true);
        return resultHandler.fetchPayParam(obj); 
	}

	@Override
	public WeixinPayParamEntity getWeixinPayParamByType(String orderNo,
			int type) throws OperationFailedException, IOException,
			JSONException {
		// wxpayVersion is fixed at 3 for every request from this method.
		JSONObject request = new JSONObject().put("orderNo", orderNo)
				.put("type", type)
				.put("wxpayVersion",3);
		JSONObject obj = client.postJson("/pay/wxpay/getpayparam.json", request, true);
		return resultHandler.fetchWeixinPayParam(obj);

	}

	@Override
	public String getDrabenorPayParamByType(String orderNo, int type)
			throws OperationFailedException, IOException, JSONException {
		// Same body as the Alipay request, posted to the drabenor path and parsed with the same
		// fetchPayParam.
		JSONObject request = new JSONObject().put("orderNo", orderNo).put("type", type);
		JSONObject obj = client.postJson("/pay/drabenor/getpayparam.json", request, true);
		return resultHandler.fetchPayParam(obj);
	}

	@Override
	public List<ChannelsInfo> getChannelsByType(String hospitalId, List<String> payWay,
			int type) throws OperationFailedException, IOException, JSONException {
			// payWay must not be null; its entries are copied into payWays in order.
			JSONObject req = new JSONObject();
			req.put("hospitalId",hospitalId);
			JSONArray payWays=new JSONArray();
			for (int i = 0; i < payWay.size(); i++) {
				payWays.put(payWay.get(i));
			}
			req.put("payWays",payWays);
			
			req.put("type", type);
			JSONObject obj = client.postJson("/pay/payactivitylist.json", req, true);
			return resultHandler.fetchChannelsList(obj);

	}

	@Override
	public void recordVideoAction(long consultId,
			int action, int userType) throws OperationFailedException,
			IOException, JSONException {
		// Records an action in a video consult; the reply check is shared with closeVideoConsult.
		JSONObject request = new JSONObject();
		request.put("consultId", consultId);
		request.put("action", action);
		request.put("userType", userType);
		JSONObject obj = client.postJson("/consult/videoconsult/myselfactionrecord.json", request, true);
		resultHandler.checkVideoActionResult(obj);
	}

	@Override
	public VideoConsultTimeEntity getVideoConsultTime(long consultId,
			List<VideoUserInfo> menbers) throws OperationFailedException, IOException,
			JSONException {
		// A null member list sends an empty items array. Each member becomes one object with its
		// userId and userType.
		JSONArray userList = new JSONArray();
		if (menbers != null) {
			for (int i = 0; i < menbers.size(); i++) {
				VideoUserInfo record = menbers.get(i);
				JSONObject voiceUser = new JSONObject();
				voiceUser.put("userId", record.getUserId());
				voiceUser.put("userType", record.getUserType());
				userList.put(voiceUser);
			}
		}
		JSONObject request = new JSONObject();
		request.put("consultId", consultId);
		request.put("items", userList);
		JSONObject obj = client.postJson("/consult/videoconsult/returnonlinestafflist.json", request, true);
		return resultHandler.fetchVideoConsultTime(obj);
	}

	@Override
	public void closeVideoConsult(long consultId, int userType)
			throws OperationFailedException, IOException, JSONException {
		// Closes the video consult for the given user type.
		JSONObject request = new JSONObject();
		request.put("consultId", consultId);
		request.put("userType", userType);
		JSONObject obj = client.postJson("/consult/videoconsult/close.json", request, true);
		resultHandler.checkVideoActionResult(obj);
	}

	@Override
	public CommentInfo getVideoCommentInfo(long orderId, String doctorId,
			long patientId, int patientType) throws OperationFailedException,
			IOException, JSONException {
		// doctorId is sent as expertId, patientId as patientUserId and patientType as commentType.
		JSONObject request = new JSONObject();
		request.put("orderId", orderId);
		request.put("expertId", doctorId);
		request.put("patientUserId", patientId);
		request.put("commentType", patientType);
		JSONObject obj = client.postJson("/comment/consultcomment/detailbyorderid.json", request, true);
		return resultHandler.fetchCommentInfo(obj);
	}

	@Override
	public void setDoctorOnlineRemind(String doctorId, long scheduleId)
			throws OperationFailedException, IOException, JSONException {
		// Sets a reminder for a doctor's schedule; checkOnlineRemindResult reads the reply.
		JSONObject request = new JSONObject();
		request.put("doctorId", doctorId);
		request.put("scheduleId", scheduleId);
		JSONObject obj = client.postJson("/consult/videoconsult/setdoctoronlineremind.json", request, true);
		resultHandler.checkOnlineRemindResult(obj);
	}

	@Override
	public List<DoctorOnlineScheduleEntity> getDoctorOnlineSchedules(
			String doctorId) throws OperationFailedException, IOException,
			JSONException {
		// The doctorId argument is sent under doctorUserId.
		JSONObject request = new JSONObject();
		request.put("doctorUserId", doctorId);
		JSONObject obj = client.postJson("/consult/treatment/lastschedule.json", request, false);
		return resultHandler.fetchDoctorOnlineSchedules(obj);
		
	}

	@Override
	public Boolean setOnlineRemind(String doctorId, Boolean status)
			throws OperationFailedException, IOException, JSONException {
		// status picks the path: true sets the reminder, false cancels it. status is a Boolean, so
		// a null value throws NullPointerException when it is unboxed in the if.
		JSONObject request = new JSONObject();
		request.put("doctorId", doctorId);
		String url;
		if (status) {
			url = "/consult/treatment/setonlineremind.json";
		} else {
			url = "/consult/treatment/cancelonlineremind.json";
		}
		JSONObject obj = client.postJson(url, request, true);
		return resultHandler.isOnlineRemindSuccess(obj);
	}

	@Override
	public String getQrCodeSceneValue(String sceneUrl)
			throws OperationFailedException, IOException, JSONException {
		// Sends the scene URL and returns the scene value parsed from the reply.
		JSONObject request = new JSONObject().put("sceneUrl", sceneUrl);
		JSONObject obj = client.postJson("/common/wxqrcode/getqrcodebysceneurl.json", request, false);
		return resultHandler.fetchSceneValue(obj);
	}

	@Override
	public WeiYiMessage getWeiYiMessage(String messageId)
			throws OperationFailedException, IOException, JSONException {
		// Fetches one message by id without the signed-in flag.
		JSONObject request = new JSONObject();
		request.put("messageId", messageId);
		JSONObject obj = client.postJson("/weiyimessage/detail.json", request, false);
		return resultHandler.fetchWeiYiMessage(obj);
		
	}

	@Override
	public List<AdvertisementEntity> getAdvertisements()
			throws OperationFailedException, IOException, JSONException {
	
		// Empty body; the list of advertisements comes only from the reply.
		JSONObject request = new JSONObject();
		JSONObject obj = client.postJson("/ad/consultad/doctorbrand.json", request, false);
		return resultHandler.fetchAdvertisements(obj);
	}

	@Override
	public String transferToGeneralConsult(String consultId)
			throws OperationFailedException, IOException, JSONException {
		// Returns the consult id read from the reply of the transfer request.
		JSONObject request = new JSONObject().put("consultId", consultId);
		JSONObject obj = client.postJson("/consult/beforeconsult/transfergeneralconsult.json", request, true);
		return resultHandler.fetchGeneralConsultId(obj);
	}

	@Override
	public List<CityEntity> getAllCities() throws OperationFailedException,
			IOException, JSONException {
		
		// The request comes from the static JsonParamsGenerator and the reply is parsed by the
		// local handler.
		JSONObject request=JsonParamsGenerator.newEmptyParams();
		JSONObject obj=client.postJson("/common/area/getprovincelist.json", request, false);
		return  getLocalHandler().parseCityList(obj);
	}

	@Override
	public List<CityEntity> getCitiesByType(String provinceId, int type)
			throws OperationFailedException, IOException, JSONException {
		
		// Children of one area, filtered by type.
		JSONObject request=JsonParamsGenerator.buildAreaParams(provinceId, type);
		JSONObject obj=client.postJson("/common/area/getchildlist.json", request, false);
		return  getLocalHandler().parseCityItems(obj);
	}

	@Override
	public ArrayList<ProvinceInfoEntity> getProvinces(String cachePath) throws OperationFailedException, IOException,
			JSONException {
		// cachePath goes only to fetchProvinces and is not sent to the server.
		JSONObject request = new JSONObject();
		JSONObject obj = client.postJson("/common/area/allarealist.json", request, false);
		return resultHandler.fetchProvinces(obj,cachePath);
	}

	/**
	 * The declared IllegalAccessException and InstantiationException come from the local handler's
	 * menu parsing, not from the network call.
	 */
	@Override
	public List<DiscoveryMenuEntity> getDiscoveryMenus()
			throws OperationFailedException, IOException,
			IllegalAccessException, InstantiationException, JSONException {
		JSONObject request=JsonParamsGenerator.newEmptyParams();
		JSONObject obj=client.postJson("/common/businessconfig/remindmenulist.json", request, false);
		return  getLocalHandler().parseDiscoveryMenus(obj);
	}

	@Override
	public void submitRecord(int mainSuitType, String patientId, String dossierId, String hospitalName,
			String deptName, String date, String description, ArrayList<String> images) throws OperationFailedException,
			IOException, JSONException {
			// All the record fields, including the image list, are packed by the generator into
			// one body.
			JSONObject entity = generator.buildIntStringListJson(mainSuitType, patientId,
					dossierId, hospitalName, deptName, date, description, images);
			JSONObject obj=client.postJson("/patientmedical/mainsuit/add.json", entity, true);
			resultHandler.checkSubmitResult(obj);
	}

	
	@Override
	public DiseaseSituationSubmitEntity getDiseaseSituationSubmit(
			int mainSuitType, String mainSuitValue) throws OperationFailedException,
			IOException, JSONException {
		
		// Sends the main suit type and value and parses the reply with the local handler.
		JSONObject request = new JSONObject();
		request.put("mainSuitType", mainSuitType);
		request.put("mainSuitValue", mainSuitValue);
		JSONObject obj=client.postJson("/patientmedical/mainsuit/detail.json", request, true);
		return  getLocalHandler().parseDiseaseSituationSubmit(obj);
	}

	@Override
	public String createOrderNo(String patientId, String dossierId,
			String hospitalId, String hospitalName, String deptId, String deptName, String doctorName,
			String visitDate, String description) throws OperationFailedException,
			IOException, JSONException {
		
		
		
		// Posts the dossier fields to the perfect/add path and returns whatever fetchDossierId
		// reads from the reply.
		JSONObject request = JsonParamsGenerator.buildDossierParams(patientId, dossierId, hospitalId, hospitalName, deptId, deptName, doctorName, visitDate, description);
		JSONObject obj=client.postJson("/patientmedical/perfect/add.json", request, true);
		return resultHandler.fetchDossierId(obj);
		
	   
	}

	@Override
	public DiseaseCaseDetailEntity getDiseaseCaseDetail(
			int dossierId, String patientId, int type)
			throws OperationFailedException, IOException, JSONException {
		
		
		// The int dossier id, patient id and type are packed by JsonParamsGenerator.
		JSONObject request = JsonParamsGenerator.buildQueryParams(dossierId, patientId, type);
		JSONObject obj=client.postJson("/patientmedical/dossier/detail.json", request, true);
		return getLocalHandler().parseDiseaseCaseDetail(obj);
	}

	@Override
	public ConsultImagesEntity getConsultImages(String consultId)
			throws OperationFailedException, IOException, JSONException {
		
		JSONObject request = new JSONObject();
		request.put("consultId", consultId);
		// Image list for one consult, parsed by the local handler.
		JSONObject obj=client.postJson("/consult/consultorder/getconsultimages.json", request, true);
		return getLocalHandler().parseConsultImages(obj);
	}

	@Override
	public PhoneConsultOrderDetailEntity getPhoneConsultDetail(
			long consultId) throws OperationFailedException, IOException,
			JSONException {
		
		// The numeric consult id is wrapped by JsonParamsGenerator.
		JSONObject request =JsonParamsGenerator.buildConsultIdParams(consultId);
		JSONObject obj=client.postJson("/consult/phoneconsult/detailbyconsultid.json", request, true);
		return getLocalHandler().parsePhoneConsultOrderDetail(obj);
				
	}

	@Override
	public boolean operatePhoneConsultOrder(long consultId, int operateType,
			String remark) throws OperationFailedException, IOException,
			JSONException {
		
		
		// Returns the boolean result of checkOperationSucceeded for the chosen operation type and
		// remark.
		JSONObject request = JsonParamsGenerator.buildConsultRemarkParams(consultId, operateType, remark);
		JSONObject obj=client.postJson("/consult/phoneconsult/orderoperate.json", request, true);
		return  getLocalHandler().checkOperationSucceeded(obj);
	}

	@Override
	public SubmitePhoneConsultResultEntity submitPhoneConsult(
			long doctorUserId, long scheduleId, String mobile, String description, long patientId,
			String images, long time, boolean flag) throws OperationFailedException,
			IOException, JSONException {
		
		// All booking details, including the image string and the time, are packed by
		// JsonParamsGenerator.
		JSONObject request = JsonParamsGenerator.buildAppointmentParams(doctorUserId, scheduleId, mobile, description, patientId, images, time, flag);
		JSONObject obj=client.postJson("/consult/phoneconsult/submit.json", request, true);
		return getLocalHandler().parseSubmitPhoneConsultResult(obj);
		
		
	}

	@Override
	public long fillPhoneConsultInfo(
			long consultId, int type, String name, String mobile, String description)
			throws OperationFailedException, IOException, JSONException {
		// The returned value is the consultId passed in, not a value read from the reply; it is
		// returned only after the reply check has passed.
		JSONObject request = JsonParamsGenerator.buildConsultReportParams(consultId, type, name, mobile, description);
		JSONObject obj=client.postJson("/consult/phoneconsult/fillinfo.json", request, true);
		getLocalHandler().checkFillPhoneConsultInfoResult(obj);
		return consultId;
	}

	@Override
	public boolean checkPhoneConsultAccess(long consultId)
			throws OperationFailedException, IOException, JSONException {
		
		// Returns whether the user may open this phone consult.
		JSONObject request = JsonParamsGenerator.buildConsultOnlyParams(consultId);
		JSONObject obj=client.postJson("/consult/phoneconsult/access.json", request, true);
		return  getLocalHandler().checkPhoneConsultAccessResult(obj);
	}

	@Override
	public boolean checkPhoneConsultOrder(long doctorUserId, long consultId)
			throws OperationFailedException, IOException, JSONException {
		
		
		// Checks an order for a doctor and consult pair.
		JSONObject request = JsonParamsGenerator.buildDoctorScheduleParams(doctorUserId, consultId);
		JSONObject obj=client.postJson("/consult/phoneconsult/checkorder.json", request, true);
		return getLocalHandler().checkPhoneConsultOrderResult(obj);
		
	}

	@Override
	public List<PhoneConsultScheduleListEntity> getPhoneConsultSchedules(
			long doctorUserId) throws OperationFailedException, IOException,
			JSONException {
		
		
		// Schedules are public, so the false flag is used.
		JSONObject request = JsonParamsGenerator.buildDoctorUserParams(doctorUserId);
		JSONObject obj=client.postJson("/consult/phoneconsult/schedulelist.json", request, false);
		return getLocalHandler().parsePhoneConsultScheduleList(obj);
	}

	@Override
	public PhoneConsultLateScheduleEntity getPhoneConsultLateSchedule(
			long doctorUserId) throws OperationFailedException, IOException,
			JSONException {
		
		
		// The latest schedule for a doctor, also public.
		JSONObject request = JsonParamsGenerator.buildDoctorUserIdParams(doctorUserId);
		JSONObject obj=client.postJson("/consult/phoneconsult/lastschedulelist.json", request, false);
		return getLocalHandler().parsePhoneConsultLateSchedule(obj);
	}

	/**
	 * Cancelling by order number uses consult order type 1 and sends no remark.
	 */
	@Override
	public void cancelPhoneOrder(String orderNo)
			throws OperationFailedException, IOException, JSONException {	
		
		cancelPhoneOrderRequest(1, orderNo, null);
	}

	@Override
	public void cancelPhoneOrderByConsultId(long consultId, String cancel_remark)
			throws OperationFailedException, IOException, JSONException {
		// Cancelling by numeric consult id uses order type 0 and sends the id as a decimal string
		// together with the remark.
		cancelPhoneOrderRequest(0, String.valueOf(consultId), cancel_remark);
		
	}
	
	
	/**
	 * Shared by both cancel methods; only the type, the id string and the remark differ.
	 */
	private void cancelPhoneOrderRequest(int consultOrderType, String orderNo,
			String remark) throws OperationFailedException, IOException,
			JSONException {
		
		
		JSONObject request = JsonParamsGenerator.buildOrderRemarkParams(consultOrderType, orderNo, remark);
		JSONObject obj=client.postJson("/consult/phoneconsult/cancelorder.json", request, true);
		getLocalHandler().verifyCancelResponse(obj);
	}
	
	@Override
	public void deleteConsultOrder(String patientId) throws OperationFailedException,
			IOException, JSONException {
		
		
		// The string argument is passed to buildConsultIdStringParams as the consult id, whatever
		// its parameter name.
		JSONObject request = JsonParamsGenerator.buildConsultIdStringParams(patientId);
		JSONObject obj=client.postJson("/consult/consultorder/delete.json", request, true);
		getLocalHandler().verifyResponse(obj);
		
	}

	@Override
	public void complainPhoneOrder(String orderNo, String reason)
			throws OperationFailedException, IOException, JSONException {
		
		// The reason travels with the order number through JsonParamsGenerator.
		JSONObject request = JsonParamsGenerator.buildConsultRemarkStringParams(orderNo, reason);
		JSONObject obj=client.postJson("/consult/phoneconsult/complainorder.json", request, true);
		getLocalHandler().verifyUpdateResponse(obj);
	}

	
	@Override
	public String getH5Url(String type,String param)
			throws OperationFailedException, IOException, JSONException {
        // Sends the type and the param string and returns the URL parsed from the reply.
        JSONObject req = new JSONObject();
        req.put("type", type);
        req.put("param", param);
        JSONObject obj = client.postJson("/common/businessconfig/geth5url.json", req, false);
        return resultHandler.fetchUrl(obj);
	}

	@Override
	public String buildSignature(String type, String param) throws OperationFailedException, IOException, JSONException {
		// Makes exactly the same request as getH5Url and returns its result unchanged.
		return getH5Url(type, param);
	}

	
	@Override
	public String getPromptMessage(long teamId, String doctorId)
			throws OperationFailedException, IOException, JSONException {
		
        // Sends the team id and doctor id and returns the prompt message string.
        JSONObject req = new JSONObject();
        req.put("teamId", teamId);
        req.put("doctorId", doctorId);
        JSONObject obj = client.postJson("/doctor/offlineapply/promptmsg.json", req, false);
        return resultHandler.fetchPromptMessage(obj);
	}

	@Override
	public UserStatisticsEntity getUserStatistics()
			throws OperationFailedException, IOException, JSONException {
		
	 // Empty body; statistics for the signed-in user.
	 JSONObject obj=client.postJson("/user/profile/getuserstat.json", new JSONObject(), true);
	 return resultHandler.fetchUserStatistics(obj);
	}


	@Override
	public void setPhoneOrderRead(String orderNo)
			throws OperationFailedException, IOException, JSONException {
		
		// Marks one phone order as read.
		JSONObject request = JsonParamsGenerator.buildConsultOnlyStringParams(orderNo);
		JSONObject obj=client.postJson("/consult/phoneconsult/setorderread.json", request, true);
		getLocalHandler().checkSetPhoneOrderReadResult(obj);
	}

	@Override
	public ConsultCountEntity getConsultCount(long doctorUserId)
			throws OperationFailedException, IOException, JSONException {
		
		
		// Counts for a doctor, sent without the signed-in flag.
		JSONObject request = JsonParamsGenerator.buildDoctorUserOnlyParams(doctorUserId);
		JSONObject obj=client.postJson("/consult/phoneconsult/consultcount.json", request, false);
		return getLocalHandler().parseConsultCount(obj);
	}

	@Override
	public ResultListEntity<ExpertGroupEntity> getExpertGroups(
			int area, String query, int pageno, int pageSize)
			throws OperationFailedException, IOException, JSONException {
        // Unlike the other searches, area is an int here.
        JSONObject req = new JSONObject();
        req.put("area", area);
        req.put("q", query);
        req.put("pageNo", pageno);
        req.put("pageSize", pageSize);
        JSONObject obj = client.postJson("/doctor/doctorteamsearch/list.json", req, false);
        return resultHandler.fetchExpertGroups(obj);
	}

	@Override
	public int getOnlineConsultingWaitCount(long consultId)
			throws OperationFailedException, IOException, JSONException {
		
        // The waiting count is read by the local handler's parseCount.
        JSONObject req = new JSONObject();
        req.put("consultId", consultId);
        JSONObject obj = client.postJson("/consult/treatment/getwaitcount.json", req, true);
        return getLocalHandler().parseCount(obj);
	}

	@Override
	public OnlineConsultingDetailEntity getOnlineConsultingDetail(
			long consultId) throws OperationFailedException, IOException, JSONException {
        // Same path as getTreatOnlineConsultDetail, but with an inline body and the local
        // handler's parser.
        JSONObject req = new JSONObject();
        req.put("consultId", consultId);
        JSONObject obj = client.postJson("/consult/treatment/detailbyid.json", req, true);
        return getLocalHandler().parseOnlineConsultingDetail(obj);
	}

	@Override
	public ResultListEntity<OnlineConsultMessage> getOnlineConsultMessages(
			long consultId, long replyId, int pageno, int pageSize)
			throws OperationFailedException, IOException, JSONException {
		
        // Replies are paged and start after replyId.
        JSONObject req = new JSONObject();
        req.put("consultId", consultId);
        req.put("replyId", replyId);
        req.put("pageNo", pageno);
        req.put("pageSize", pageSize);
        JSONObject obj = client.postJson("/consult/treatment/replydetaillist.json", req, true);
        return getLocalHandler().parseOnlineConsultMessages(obj);
	}

	@Override
	public OnlineConsultMessage getOnlineConsultMessage(long consultId,
			String content, String images) throws OperationFailedException, IOException,
			JSONException {
		
        // Sends a reply in an online consult. content is added only when non-empty.
        JSONObject req = new JSONObject();
        req.put("consultId", consultId);
        if (!TextUtils.isEmpty(content)) {
            req.put("content", content);
        }
        if (!TextUtils.isEmpty(images)) {
            // Every parsed image is uploaded and its relativeAddress added with no empty check, so
            // the list has one entry per image. An upload failure throws before the reply is sent.
            List<String> imageList = UploadImageFormat.parse(images);
            List<String> fileUrls = new ArrayList<String>();
            for (String s : imageList) {
                UploadImageEntity entity = uploadDiagnosisImage(s, "/kanoupload/diagnosisimage.json");
                fileUrls.add(entity.relativeAddress);
            }
            req.put("images", UploadImageFormat.format(fileUrls));
        }
        JSONObject obj = client.postJson("/consult/treatment/reply.json", req, true);
        return getLocalHandler().parseConsultReply(obj);
	}

	 /**
	  * Uploads one image by path and parses the reply with the local handler into an
	  * UploadImageEntity.
	  */
	 private UploadImageEntity uploadDiagnosisImage(String pic, String uploadUrl)
	            throws OperationFailedException, IOException, JSONException {
	        File file = new File(pic);
	        MultipartEntity entity = new MultipartEntity();
	        entity.addPart("upload", new FileBody(file));
	        JSONObject obj = client.uploadFile(uploadUrl, file, true);
	        return getLocalHandler().parseUploadImage(obj);
	    }

	@Override
	public ResultListEntity<MyFollowUpListEntity> getMyFollowUps(
			int pageNo, int pageSize, String keyword) throws OperationFailedException,
			IOException, JSONException {
		
		// JsonParamsGenerator packs paging and the keyword.
		JSONObject jsonObject = JsonParamsGenerator.buildPageParams(pageNo, pageSize, keyword);
		JSONObject obj = client.postJson("/favorite/doctorfavorite/mydoctors.json", jsonObject, true);
		return getLocalHandler().parseMyFollowUpList(obj);
	}

	@Override
	public List<DeptEntity> getDeptList() throws OperationFailedException,
			IOException, JSONException {
		// Empty request for the department list.
		JSONObject obj=new JSONObject();
		JSONObject jObject = client.postJson("/disease/deptdisease/deptlist.json",obj, false);
		return resultHandler.fetchDepartments(jObject);
	}


	@Override
	public List<DeptEntity> getTypicalPeopleList() throws OperationFailedException,
			IOException, JSONException {
		// Empty request for the typical people list.
		JSONObject obj=new JSONObject();
		JSONObject jObject = client.postJson("/disease/typicalpeople/list.json",obj, false);
		return resultHandler.fetchDepartmentList(jObject);
	}


	@Override
	public List<DetailEntity> getDeptDiseases(String deptId)
			throws OperationFailedException, IOException, JSONException {
		// Diseases for one department.
		JSONObject obj=new JSONObject();
		obj.put("deptId", deptId);
		JSONObject jObject = client.postJson("/disease/deptdisease/diseaselist.json",obj, false);
		return resultHandler.fetchDetailList(jObject);
	}


	@Override
	public List<DetailEntity> getTypicalPeopleDiseases(String typicalPeopleId)
			throws OperationFailedException, IOException, JSONException {
		// Diseases for one typical people id.
		JSONObject obj=new JSONObject();
		obj.put("typicalPeopleId", typicalPeopleId);
		JSONObject jObject = client.postJson("/disease/typicalpeople/diseaselist.json",obj, false);
		return resultHandler.fetchDiseaseDetails(jObject);
	}


	@Override
	public ResultListEntity<MyConsultEntity> getMyConsults(
			List<Integer> consultStatus, List<Integer> consultType, int pageNo,
			int pageSize) throws OperationFailedException, IOException,
			JSONException {
		// status and consultTypes are sent only when their lists are non-null; sortType is fixed
		// at 0. A null element in either list throws NullPointerException when it is unboxed to
		// int.
		JSONObject req = new JSONObject();
		if (consultStatus != null) {
			JSONArray statusArray = new JSONArray();
			for (int i : consultStatus) {
				statusArray.put(i);
			}
			req.put("status", statusArray);
		}
		if (consultType != null) {
			JSONArray typeArray = new JSONArray();
			for (int i : consultType) {
				typeArray.put(i);
			}
			req.put("consultTypes", typeArray);
		}
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		req.put("sortType", 0);
		JSONObject jObject = client.postJson("/consult/consultorder/list.json",req, true);
		return resultHandler.fetchMyConsults(jObject);
	}


	@Override
	public List<GeneralDepartment> getGeneralDepartments(String hospitalId)
			throws OperationFailedException, IOException, JSONException {
		
		// Posts the hospital id with both int slots set to 1, unlike getGeneralDepartmentsByCity,
		// which sends 0 and the caller's type.
		JSONObject object = client.postJson("/hospital/department/listbyhospitalid.json", generator.buildStringIntIntJson(hospitalId, 1, 1), false);
		return resultHandler.fetchGeneralDepartments(object);
	}


	@Override
	public DoctorShiftTableEntity getShiftTableWithParse(String hospitalId, String deptId,
			String doctorId, int type, int count) throws OperationFailedException,
			IOException, ParseException, JSONException {
		// Uses 1 in both the builder and fetchDoctorShiftTable where getDoctorShiftTable uses 0.
		JSONObject object = client.postJson("/doctor/doctorshiftcase/list.json", generator.buildStringTripleIntIntIntJson(hospitalId, deptId, doctorId, 1, type, count), false);
		return resultHandler.fetchDoctorShiftTable(object, 1);
	}


	@Override
	public OrderInfo getOrderInfoByKeys(String hospitalId, String doctorId,
			String shiftId) throws OperationFailedException, IOException,
			JSONException {
		// Same body as getOrderInfo, sent to the getconfigforguahao path.
		JSONObject object = client.postJson("/order/orderconfig/getconfigforguahao.json", generator.buildOrderConfigJson(hospitalId, doctorId, shiftId), true);
		return resultHandler.fetchOrderInfo(object);
	}

	@Override
	public SubmitOrderResult submitOrderDirect(OrderSubmitEntity entity)
			throws OperationFailedException, IOException, JSONException {
		// Same body as submitOrder, sent to the submitorderforguahao path.
		JSONObject object = client.postJson("/order/submitorder/submitorderforguahao.json", generator.buildOrderSubmitJson(entity), true);
		return resultHandler.submitOrder(object);
	}

	@Override
	public ArrayList<DossierEntity> getDossiers(String patientId) throws OperationFailedException, IOException, JSONException {
		JSONObject request = new JSONObject();
		// patientId must parse as a long, or NumberFormatException is thrown before sending.
		request.put("patientId", Long.parseLong(patientId));
		JSONObject object = client.postJson("/healthrecords/detaillist.json", request, true);
		return resultHandler.fetchDossiers(object);
	}

	@Override
	public ArrayList<DossierInfo<DossierInfoEntity>> getDossierElementDetail(String patientId, String dossierId) throws OperationFailedException, IOException, JSONException {
		JSONObject request = new JSONObject();
		// The dossierId argument is sent under elementId.
		request.put("patientId", patientId);
		request.put("elementId", dossierId);
		JSONObject object = client.postJson("/healthrecords/elementbyid.json", request, true);
		return resultHandler.fetchDossierInfos(object);
	}

	@Override
	public String saveDossierElementDetail(String patientId, String dosierId, ArrayList<DossierInfo<DossierInfoEntity>> elements) throws OperationFailedException, IOException, JSONException {
		JSONObject request = new JSONObject();
		request.put("patientId", patientId);
		request.put("elementId", dosierId);
		// The elements are serialized by ParamInfo.toJson into items; the reply text is returned.
		request.put("items", ParamInfo.toJson(elements));
		JSONObject object = client.postJson("/healthrecords/saveelement.json", request, true);
		return resultHandler.fetchDossierText(object);
	}

	@Override
	public PatientHealthCardsBerifEntity getHealthCardsBrief(String patientId) throws OperationFailedException, IOException, JSONException {
		// Health card summary for one patient, parsed by the local handler.
		JSONObject request = new JSONObject();
		request.put("patientId", patientId);
		JSONObject object = client.postJson("/healthrecords/existrecord.json", request, true);
		return getLocalHandler().parsePatientHealthCardsBrief(object);
	}

	/**
	 * Makes exactly the same request as getHealthCardsBrief.
	 */
	@Override
	public PatientHealthCardsBerifEntity getPatientHealthBrief(String patientId) throws OperationFailedException, IOException, JSONException {
		return getHealthCardsBrief(patientId);
	}

	/**
	 * The return type is written with its full package name because another class called
	 * SymptomEntity is imported for getSymptoms.
	 */
	@Override
	public ArrayList<com.talvetor.talriro.patientcase.SymptomEntity> getPatientSymptoms() throws OperationFailedException, IOException, JSONException {
        JSONObject req = new JSONObject();
        JSONObject object = client.postJson("/patientmedical/symptom/list.json", req, true);
        return getLocalHandler().parseSymptoms(object);
	}

	@Override
	public boolean saveCheckupReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException {
	      // Same body as saveReport, but posted to the checkup path and judged by isSubmitSuccess,
	      // not isUpdateSuccess.
	      JSONObject req = new JSONObject();
	      req.put("dossierId", dossierId);
	      req.put("reportId", reportId);
	      req.put("patientId", patientId);

	      JSONObject object = client.postJson("/checkupreport/save.json", req, true);
	      return resultHandler.isSubmitSuccess(object);
	}

	@Override
	public boolean saveReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException {
	      // Posted to the report path and judged by isUpdateSuccess.
	      JSONObject req = new JSONObject();
	      req.put("dossierId", dossierId);
	      req.put("reportId", reportId);
	      req.put("patientId", patientId);
	      JSONObject object = client.postJson("/report/save.json", req, true);
	      return resultHandler.isUpdateSuccess(object);
	}

	@Override
	public Integer checkBeforeSaveCheckupReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException {
	        // Pre-save check for a checkup report; the status is read with fetchStatus.
	        JSONObject req = new JSONObject();
	        req.put("dossierId", dossierId);
	        req.put("reportId", reportId);
	        req.put("patientId", patientId);
	        JSONObject object = client.postJson("/checkupreport/checkbeforesave.json", req, true);
	        return resultHandler.fetchStatus(object);
	}

	@Override
	public Integer checkBeforeSaveReport(long dossierId, long reportId, long patientId) throws OperationFailedException, IOException, JSONException {
		// Same body for reports, read with fetchCurrentStatus.
		JSONObject req = new JSONObject();
		req.put("dossierId", dossierId);
		req.put("reportId", reportId);
		req.put("patientId", patientId);
		JSONObject object = client.postJson("/report/checkbeforesave.json", req, true);
		return resultHandler.fetchCurrentStatus(object);
	}

	@Override
	public List<Integer> getOrderCounts() throws OperationFailedException, IOException, JSONException {
		// Empty body; the local handler turns the reply into a list of counts.
		JSONObject object = client.postJson("/order/orderstatistics/ordercount.json", new JSONObject(), true);
		return getLocalHandler().parseOrderCounts(object);
	}

	@Override
	public List<Integer> getConsultStatusCounts() throws OperationFailedException, IOException, JSONException {
		// Empty body; consult status counts parsed by the local handler.
		JSONObject object = client.postJson("/consult/consultorder/consultstatuscount.json", new JSONObject(), true);
		return getLocalHandler().parseConsultCounts(object);
	}

	@Override
	public OrderListEntity getOrderListByType(int pageNo, int pageSize, int offlineType) throws OperationFailedException, IOException, JSONException {
		// offlineType is passed through; the local handler parses the page.
		JSONObject req = new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		req.put("offlineType", offlineType);
		JSONObject object = client.postJson("/orderoffline/orderlist.json", req, true);
		return getLocalHandler().parseOrderList(object);
	}

	@Override
	public void cancelOfflineOrder(Long orderId) throws OperationFailedException, IOException, JSONException {

		// orderId is a boxed Long, so null removes the key and sends an empty body. The reply
		// check is shared with cancelAppointmentOrder.
		JSONObject object = client.postJson("/orderoffline/ordercancel.json", new JSONObject().put("orderId", orderId), true);
		resultHandler.checkCancelOrderResult(object);

	}

	@Override
	public List<String> getStartPageImages(int resolution) throws OperationFailedException, IOException, JSONException {
		// The resolution value is sent as given; the reply gives the image URLs.
		JSONObject obj=client.postJson("/common/appstartpage/getimgurl.json", new JSONObject().put("resolution",resolution), false);
		return resultHandler.fetchStartPageImage(obj);
	}

	@Override
	public ResultListEntity<Hospital> getHospitalsByName(String area, int pageNo, int pageSize) throws OperationFailedException, IOException,
			JSONException {
		// Hospital search by area and paging only; no query text is sent.
		JSONObject obj=new JSONObject();
        obj.put("area",area);
        obj.put("pageNo",pageNo);
        obj.put("pageSize",pageSize);
        JSONObject jObject = client.postJson("/hospital/hospitalsearch/list.json",obj, false);
		return resultHandler.fetchHospitalList(jObject);
	}


	@Override
	public String getSearchText() {
		// Assumes the injected Application is a TalriroApplication. Any other type throws
		// ClassCastException.
		return ((TalriroApplication)application).getSearchText();
	}


	/**
	 * Uses the same cast as getSearchText, so both need a TalriroApplication to work.
	 */
	@Override
	public void setSearchText(String text) {
		((TalriroApplication)application).setSearchText(text);
		
	}


	@Override
	public List<Department> getDepartments(String hospitalId) throws OperationFailedException, IOException, JSONException {
		// Sends only the hospital id, with no int flags, and parses with
		// fetchDepartmentsByHospital.
		JSONObject obj=new JSONObject();
		obj.put("hospitalId", hospitalId);
		JSONObject jObject = client.postJson("/hospital/department/listbyhospitalid.json",obj, false);
		return resultHandler.fetchDepartmentsByHospital(jObject);
	}


	@Override
	public Patientmedical getPatientMedical(String orderNo, int type)
			throws OperationFailedException, IOException, JSONException {
		// The type argument is sent under orderType.
		JSONObject obj=new JSONObject();
		obj.put("orderNo", orderNo);
		obj.put("orderType", type);
		JSONObject jObject = client.postJson("/patientmedical/clinic/detail.json",obj, true);
		return resultHandler.fetchPatientMedical(jObject);
	}


	@Override
	public String getOrderPayInfo(OrderSubmitEntity entity)
			throws OperationFailedException, IOException, JSONException {
		// The alternate generator builds the body, and the string read by fetchPicCodeData is
		// returned.
		JSONObject reqJSON = generator.buildOrderSubmitAltJson(entity);
		JSONObject object = client.postJson("/order/ordermsg/getpiccode.json", reqJSON, true);
		return resultHandler.fetchPicCodeData(object);
	}


	@Override
	public DepartmentScheduleResult getDepartmentSchedules(String hospDeptId,
			String date) throws OperationFailedException, IOException,
			JSONException {
		
		JSONObject req=new JSONObject();
		req.put("hospDeptId", hospDeptId);
		// date is left out only when null; an empty string is still sent.
		if(date!=null){
			req.put("date", date);
		}
		JSONObject object = client.postJson("/doctor/doctorshiftsearch/list.json", req, hasPendingData());
		return resultHandler.fetchDepartmentSchedule(object);
	}


	@Override
	public ScheduleRuleResult getScheduleRule(String hospitalId, String hospDeptId, String doctorId)
			throws OperationFailedException, IOException, JSONException {
		// The flag comes from hasPendingData, so a signed-in session changes how the request is
		// sent.
		JSONObject req=new JSONObject();
		req.put("hospitalId", hospitalId);
		req.put("hospDeptId", hospDeptId);
		req.put("doctorId", doctorId);
		JSONObject object = client.postJson("/doctor/doctorshiftcase/rule.json", req, hasPendingData());
		return resultHandler.fetchScheduleRule(object);
	}


	@Override
	public CheckGoodIsWhereEntity getGoodLocation(String number)
			throws OperationFailedException, IOException, JSONException {
		// The generator wraps the tracking number.
		JSONObject object = client.postJson("/logistics/postingtrack/detail.json", generator.buildPostingTrackJson(number), true);
		return resultHandler.fetchLogisticsStatus(object);
	}


	@Override
	public SubmitConsultResultEntity submitOnlineConsult(String consultId, String diseaseName, String imgIdList, String remark, String anotherRemark,
			String doctorHospital, String nickName) throws OperationFailedException, IOException, JSONException {
		// All seven strings go through the generator in the order given.
		JSONObject object = client.postJson("/consult/treatment/add.json", generator.buildSevenStringJson(consultId, diseaseName, imgIdList, remark, anotherRemark, doctorHospital, nickName), true);
		return resultHandler.submitOnlineConsult(object);
	}


	@Override
	public TreatOnlineConsultDetailEntity getTreatOnlineConsultDetail(Long consultId) throws LoginTokenErrorException, UserRegOperationFailedException,
			IOException, JSONException {
		// Declares LoginTokenErrorException and UserRegOperationFailedException in place of
		// OperationFailedException.
		JSONObject object = client.postJson("/consult/treatment/detailbyid.json", generator.buildLongObjectJson(consultId), true);
		return resultHandler.fetchTreatConsultDetail(object);
	}


	@Override
	public String uploadImage(File file, String uploadPath)
			throws OperationFailedException, IOException, JSONException {
		// Uploads to the caller's path and returns the relative address read from the reply.
		JSONObject obj=client.uploadFile(uploadPath, file, true);
        return resultHandler.fetchUploadedRelativeAddress(obj);
	}


	@Override
	public DiagnosisAndPrescriptionEntity getDiagnosisAndPrescription(
			String orderId) throws OperationFailedException, IOException,
			JSONException {
		// Diagnosis and prescription details for one order.
		JSONObject object = client.postJson("/recipe/prescription/detail.json", generator.buildPrescriptionJson(orderId), true);
		return resultHandler.fetchDiagnosisPrescription(object);
	}


	@Override
	public String submitDrugOrder(String orderId, String addrId)
			throws OperationFailedException, IOException, JSONException {
		// Returns the order id that fetchOrderId reads from the reply.
		JSONObject object = client.postJson("/medicine/drugs/submit.json", generator.buildDrugsSubmitJson(orderId, addrId), true);
		return resultHandler.fetchOrderId(object);
	}


	@Override
	public boolean cancelDrugOrder(String orderId) throws OperationFailedException,
			IOException, JSONException {
		// orderId is added only when non-empty, so an empty id sends an empty object.
		JSONObject req=new JSONObject();
		if(!StringUtils.isEmpty(orderId)){
			req.put("orderId", orderId);
		}
		JSONObject object = client.postJson("/medicine/drugs/cancel.json", req, true);
		return resultHandler.checkCancelDrugOrderResult(object);
	}


	@Override
	public String deleteDrugOrder(String orderId)
			throws OperationFailedException, IOException, JSONException {
		// Same optional orderId rule as cancelDrugOrder; the reply text is returned.
		JSONObject req=new JSONObject();
		if(!StringUtils.isEmpty(orderId)){
			req.put("orderId", orderId);
		}
		JSONObject object = client.postJson("/medicine/drugs/delete.json", req, true);
		return resultHandler.checkDeleteOrUpdateResult(object);
	}


	@Override
	public MedicineOrderDetailEntity getMedicineOrderDetail(String orderId)
			throws OperationFailedException, IOException, JSONException {
		// Same optional orderId rule for the detail request.
		JSONObject req=new JSONObject();
		if(!StringUtils.isEmpty(orderId)){
			req.put("orderId", orderId);
		}
		JSONObject object = client.postJson("/medicine/drugs/detail.json",req, true);
		return resultHandler.fetchMedicineOrderDetail(object);
	}


	@Override
	public ResultListEntity<MedicineOrderListEntity> getMedicineOrderList(
			int pageSize, int pageNo) throws OperationFailedException,
			IOException, JSONException {
		// The parameters arrive as pageSize then pageNo, but each value is put under its own key.
		JSONObject req=new JSONObject();
		req.put("pageNo", pageNo);
		req.put("pageSize", pageSize);
		JSONObject object = client.postJson("/medicine/drugs/list.json", req, true);
		return resultHandler.fetchMedicineOrderList(object);
	}


	@Override
	public List<ReceiveAddressEntity> getReceiveAddresses()
			throws OperationFailedException, IOException, JSONException {
		// Empty body; returns the saved addresses.
		JSONObject object = client.postJson("/logistics/postingaddress/list.json", new JSONObject(), true);
		return resultHandler.fetchReceiveAddresses(object);
	}


	@Override
	public String saveAddress(ReceiveAddressEntity address)
			throws OperationFailedException, IOException, JSONException {
		// Returns the text that fetchAddressText reads from the reply.
		JSONObject object = client.postJson("/logistics/postingaddress/add.json", generator.buildReceiveAddressJson(address), true);
		return resultHandler.fetchAddressText(object);
	}


	@Override
	public String updateAddress(ReceiveAddressEntity address)
			throws OperationFailedException, IOException, JSONException {
		// Returns an empty string once the check passes; the reply content is not passed on.
		JSONObject object = client.postJson("/logistics/postingaddress/update.json", generator.buildReceiveAddressAltJson(address), true);
		resultHandler.checkDeleteOrUpdateResult(object);
		return "";
	}


	@Override
	public String deleteAddress(long addressId)
			throws OperationFailedException, IOException, JSONException {
		// The generator wraps the numeric address id; as in updateAddress, an empty string is
		// returned.
		JSONObject object = client.postJson("/logistics/postingaddress/delete.json", generator.buildLongJson(addressId), true);
		resultHandler.checkDeleteOrUpdateResult(object);
		return "";
	}


	@Override
	public Integer checkTreatmentImagesLimit(long consultId)
			throws LoginTokenErrorException, UserRegOperationFailedException,
			IOException, JSONException {
		// Returns the count that fetchTreatCount reads from the reply.
		JSONObject object = client.postJson("/consult/treatment/checkimageslimt.json", generator.buildLongAltJson(consultId), true);
		return resultHandler.fetchTreatCount(object);
	}


	@Override
	public void cancelConsultOrder(String orderId)
			throws LoginTokenErrorException, UserRegOperationFailedException,
			IOException, JSONException {
		// The generator wraps the order id for the cancel request.
		JSONObject object = client.postJson("/consult/consultorder/cancel.json", generator.buildConsultCancelJson(orderId), true);
		resultHandler.checkCancelConsultResult(object);
	}


	@Override
	public String sendTreatmentAction(long consultId, int type)
			throws LoginTokenErrorException, UserRegOperationFailedException,
			IOException, JSONException {
		// Sends the consult id with an action type and returns the result string.
		JSONObject req=new JSONObject();
		req.put("consultId", consultId);
		req.put("type", type);
		JSONObject jObject = client.postJson("/consult/treatment/action.json",req, true);
		return resultHandler.checkTreatmentActionResult(jObject);
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
