/*
 * Builds the org.json request bodies declared by IJsonObjectGenerator, one method per request
 * shape. Each method creates a new JSONObject, stores its arguments or entity getter values under
 * fixed keys, and returns the object; the class holds no fields, so calls share no state and need
 * no order. Optional keys are left out on sentinel input: -1, 0, null or empty strings, depending
 * on the method. Passwords go through an encrypt call before they are stored, and lists or
 * name/value pairs become JSONArray values. A JSONException from put, or a NumberFormatException
 * where text is parsed as a number, reaches the caller.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.text.TextUtils;

import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.module.IJsonObjectGenerator;
import com.talvetor.talriro.common.server.utils.Security;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.TalriroEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and no constructor logic; each method depends only on its arguments and on the
 * helpers it calls.
 */
public class JsonObjectGeneratorImpl implements IJsonObjectGenerator {
	@Override
	public JSONObject buildStringTripleJson(String loginId, String password, String checkCode)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("loginId", loginId);
		// The password is sent through Security.encrypt, not as plain text. buildLoginJson
		// uses a different Security class, so the two login bodies do not share an encoder.
		obj_a.put("password", Security.encrypt(password));
		obj_a.put("checkCode", checkCode);
		return obj_a;
	}

	@Override
	public JSONObject buildExtLoginJson(String extUserId, String extAppid,
			String deviceId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("extUserId", extUserId);
		obj.put("extAppid", extAppid);
		obj.put("deviceId", deviceId);
		return obj;
	}

	@Override
	public JSONObject buildStringIntJson(String mobile, int type) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("mobile", mobile);
		obj_a.put("type", type);
		return obj_a;
	}

	@Override
	public JSONObject buildLongStringStringJson(long patientId, String extendPrefix, String extendSuffix)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("patientId", patientId);
		// Joins the two parts with an underscore, so prefix "A" and suffix "7" give "A_7";
		// String.format writes a null part as the text "null", so a missing part still yields a
		// value rather than dropping the key.
		obj_a.put("extend", String.format("%s_%s", extendPrefix, extendSuffix));
		return obj_a;
	}

	@Override
	public JSONObject buildStringStringIntJson(String mobile, String checkCode,
			int type) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("mobile", mobile);
		obj_a.put("checkCode", checkCode);
		obj_a.put("type", type);
		return obj_a;
	}

	@Override
	public JSONObject buildFindPasswordJson(String mobile, String checkCode,
			String password) throws JSONException {
		JSONObject obj_a = new JSONObject();

		obj_a.put("mobile", mobile);
		obj_a.put("checkCode", checkCode);
		// Uses the imported Security class, the same encoder as buildStringTripleJson and
		// buildStringPairJson.
		obj_a.put("password", Security.encrypt(password));
		return obj_a;
	}

	@Override
	public JSONObject buildLoginJson(String loginId, String password,
			String deviceId) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("loginId", loginId);
		// The fully qualified name selects a Security class from a different package than the
		// import, so login passwords are encoded by that class and not by the one the other
		// password methods use.
		obj_a.put("password", com.talvetor.talriro.Security.Security.encrypt(password));
		obj_a.put("deviceId", deviceId);
		return obj_a;
	}

	@Override
	public JSONObject buildStringIntIntJson(String hospitalId, int deptType, int deptHaoYuan)
			throws JSONException {
		JSONObject obj_a = new JSONObject();

		obj_a.put("hospitalId", hospitalId);

		obj_a.put("deptType", deptType);

		// -1 is the "not given" value: deptHaoYuan -1 omits the key, while 0 or any other number
		// is sent.
		if (deptHaoYuan != -1)
			obj_a.put("deptHaoYuan", deptHaoYuan);
		return obj_a;
	}

	@Override
	public JSONObject buildStringTripleIntIntIntJson(String hospitalId, String hospDeptId,
			String doctorId, int type, int unusedFirst, int unusedSecond) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("type", type);
		obj_a.put("doctorId", doctorId);
		obj_a.put("hospDeptId", hospDeptId);
		obj_a.put("hospitalId", hospitalId);
		return obj_a;
	}

	@Override
	public JSONObject buildStringTripleIntIntJson(String hospitalId, String hospDeptId,
			String doctorId, int unusedFirst, int unusedSecond) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("doctorId", doctorId);
		obj_a.put("hospDeptId", hospDeptId);
		obj_a.put("hospitalId", hospitalId);
		return obj_a;
	}

	@Override
	public JSONObject buildOrderConfigJson(String hospitalId, String shiftCaseId, String patientId)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("hospitalId", hospitalId);
		obj_a.put("shiftCaseId", shiftCaseId);
		// A null patientId omits the key, so the config can be requested before a patient is
		// chosen.
		if (patientId != null)
			obj_a.put("patientId", patientId);
		return obj_a;
	}

	@Override
	public JSONObject buildOrderSubmitJson(OrderSubmitEntity entity)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("hospitalId", entity.getOrderNo());
		obj_a.put("hospDeptId", entity.getPatientName());
		obj_a.put("shiftCaseId", entity.getMobile());
		obj_a.put("expertId", entity.getDepartment());
		obj_a.put("timeSectionId", entity.getIdNumber());
		obj_a.put("timeSection", entity.getAddress());
		obj_a.put("visitType", entity.getRemark());
		obj_a.put("backupMobile", entity.getPayStatus());
		obj_a.put("checkCode", entity.getPayUrl());
		// getContact() must not be null, because getContactId() is called on it with no check.
		obj_a.put("patientId", entity.getContact().getContactId());
		// The boolean becomes a number: getPaid() true sends payType 1, false sends 0.
		obj_a.put("payType", entity.getPaid() ? 1 : 0);


        // The three escort keys are sent together or not at all; with no emergency contact none of
        // them is present.
        if (entity.getEmergencyContact() != null) {
            obj_a.put("escortName",entity.getEmergencyContact().getName());
            obj_a.put("escortCert",entity.getEmergencyContact().getCardNo());
            obj_a.put("escortMobile",entity.getEmergencyContact().getMobile());
        }

		// requiredDatas is always sent, as an empty array when there are no extra items. Each item
		// is cast to NameValuePair, so any other element type throws ClassCastException, and
		// getExtraItems() must not be null. Two items (a,1) and (b,2) give
		// [{"name":"a","value":"1"},{"name":"b","value":"2"}].
		JSONArray requiredDatas = new JSONArray();
		for (int i = 0; i < entity.getExtraItems().size(); i++) {
			JSONObject requiredData = new JSONObject();
			NameValuePair r = (NameValuePair) entity.getExtraItems().get(i);
			requiredData.put("name", r.getName());
			requiredData.put("value", r.getValue());
			requiredDatas.put(requiredData);
		}
		obj_a.put("requiredDatas", requiredDatas);

		obj_a.put("diseaseId", entity.getReceipt());
		obj_a.put("diseaseName",entity.getConfirmCode());
		return obj_a;
	}

	@Override
	public JSONObject buildStringListJson(List<String> hospitalIds) throws JSONException {
		JSONObject obj_a = new JSONObject();
		JSONArray array = new JSONArray();

		// List order is kept in the array. A null list throws NullPointerException in the
		// for-each.
		for (String hospitalId : hospitalIds) {
			array.put(hospitalId);
		}
		obj_a.put("hospitalIds", array);
		return obj_a;
	}

	@Override
	public JSONObject buildStringPairJson(String oldPwd, String newPwd)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		// Both passwords are encoded with the same encoder as the other non-login password fields.
		obj_a.put("newPwd", Security.encrypt(newPwd));
		obj_a.put("oldPwd", Security.encrypt(oldPwd));

		return obj_a;
	}

	@Override
	public JSONObject buildFeedbackJson(String content, String mobile, String email)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("content", content);
		// Contact details are optional: null and "" both leave mobile and email out, while content
		// is always put.
		if (mobile != null && mobile.length() > 0)
			obj_a.put("mobile", mobile);

		if (email != null && email.length() > 0)
			obj_a.put("email", email);

		return obj_a;
	}

	@Override
	public JSONObject buildPersonalInfoJson(PersonalInfo info)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("mobile", info.getPhone());
		obj_a.put("email", info.getEmail());
		obj_a.put("identityNo", info.getIdCard());
		obj_a.put("name", info.getName());
		return obj_a;
	}

	@Override
	public JSONObject buildContactJson(ContactEntity contact, boolean simple)
			throws JSONException {
		JSONObject obj_a = new JSONObject();

		obj_a.put("id", contact.getContactId());

		obj_a.put("mobile", contact.getMobile());
		
		// getGender() must not be null; the body carries the gender's code, not the gender object.
		obj_a.put("sex", contact.getGender().getCode());

		obj_a.put("birthday", contact.getBirthday());
		
		obj_a.put("isDefault",contact.getIsDefault());

		// name and cardNo are sent only when simple is true; with false the body has the other
		// fields and no name or card number.
		if (simple) {
			obj_a.put("name", contact.getName());
			obj_a.put("cardNo", contact.getCardNo());
		}

		obj_a.put("provinceId", contact.getProvinceId());

		obj_a.put("cityId", contact.getCityId());

		return obj_a;
	}

	@Override
	public JSONObject buildStringJson(String orderNo) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("orderNo", orderNo);

		return obj_a;
	}

	@Override
	public JSONObject buildMergeDetailJson(String bizId, String bizCode)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("bizId", bizId);

		obj_a.put("bizCode", bizCode);

		return obj_a;
	}

	@Override
	public JSONObject buildCancelOrderJson(String orderNo) throws JSONException {
		JSONObject obj_a = new JSONObject();
		obj_a.put("orderNo", orderNo);

		return obj_a;
	}

	@Override
	public JSONObject buildStringIntStringJson(String query, int limit, String type)
			throws JSONException {
		JSONObject obj_a = new JSONObject();
		// The search text goes under the short key "q"; a null type omits the type filter.
		obj_a.put("q", query);
		obj_a.put("limit", limit);
		if (type != null)
			obj_a.put("type", type);
		return obj_a;
	}

	@Override
	public JSONObject buildStringIntIntIntListJson(String expertId, int pageSize, int pageNo,
			List<Integer> typeList) throws JSONException {
		JSONObject obj_a = new JSONObject();
		// sort is always 1, whatever the caller passes. A null typeList throws
		// NullPointerException in the loop, while an empty one sends an empty typelist array.
		obj_a.put("sort", 1);
		obj_a.put("expertId", expertId);
		obj_a.put("pageNo", pageNo);
		obj_a.put("pageSize", pageSize);
		JSONArray tlist = new JSONArray();
		for (Integer type : typeList) {
			tlist.put(type);
		}
		obj_a.put("typelist", tlist);
		return obj_a;
	}

	@Override
	public JSONObject buildHospitalFavoriteCancelJson(String hospitalId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		return obj;
	}

	@Override
	public JSONObject buildStringStringListJson(String patientId, List<String> doctorIds, String diseaseName,
			int pageNo, int pageSize) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("patientId", patientId);
		// The List is wrapped in a JSONArray so it is sent as an array. A null list leaves the key
		// out.
		obj.put("doctorIds", doctorIds == null ? null : new JSONArray(doctorIds));
		obj.put("diseaseName", diseaseName);
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		return obj;
	}

	@Override
	public JSONObject buildConsultMessageJson(ConsultMessageEntity message)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("doctorUserId", message.getDoctorUserId());
		// Later checks override earlier ones: text in remark gives contentType 0, else images in
		// content give 1, else a voice file in extra gives 2, and 0 when all three are empty. With
		// both a voice file and images, both keys are sent and contentType is 1.
		int contentType = 0;
		if (!StringUtils.isEmpty(message.getExtra())) {
			obj.put("voiceFile", message.getExtra());
			contentType = 2;
		}

		if (!StringUtils.isEmpty(message.getContent())) {
			obj.put("images", message.getContent());
			contentType = 1;
		}

		if (!StringUtils.isEmpty(message.getRemark())) {
			obj.put("content", message.getRemark());
			contentType = 0;
		}
		obj.put("contentType", contentType);
		obj.put("patientId", message.getPatientId());
		// userType is always 0 for messages built here.
		obj.put("userType", 0);
		return obj;
	}

	@Override
	public JSONObject buildReportListJson(String hospitalId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		return obj;
	}

	@Override
	public JSONObject buildRecipeDetailJson(String recipeId, String hospitalId)
			throws JSONException {
		JSONObject obj = new JSONObject();
		// recipeId is sent as a number while hospitalId stays a string; a null or non-numeric
		// recipeId throws NumberFormatException before the object is returned.
		obj.put("recipeId", Long.parseLong(recipeId));
		obj.put("hospitalId", hospitalId);
		return obj;
	}

	@Override
	public JSONObject buildReportDetailJson(String reportId, String reportType, String hospitalId)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("reportId", reportId);
		obj.put("reportType", reportType);
		obj.put("hospitalId", hospitalId);
		return obj;
	}

	@Override
	public JSONObject buildIntStringListJson(int mainSuitType,
			String mainSuitValue, String illnessState, String diseaseid,
			String diseasename, String symptom, String mainSuitPic,
			ArrayList<String> symptomIds) throws JSONException {
		JSONObject obj = new JSONObject();

		obj.put("mainSuitValue", mainSuitValue);
		obj.put("mainSuitType", mainSuitType);

		obj.put("illnessState", illnessState);
		obj.put("diseaseId", diseaseid);
		obj.put("diseaseName", diseasename);

		obj.put("symptom", symptom);
		obj.put("mainSuitPic", mainSuitPic);
		JSONArray array = new JSONArray();
		for (String symptomId : symptomIds) {
			array.put(symptomId);
		}
		obj.put("symptomIdList", array);

		return obj;
	}

	/**
	 * Neither hospitalId argument is used. Every field comes from the talriro entity, and several
	 * keys read from getters whose names do not match them.
	 */
	@Override
	public JSONObject buildStringStringTalriroJson(String hospitalId,
			String hospitalId2, TalriroEntity talriro) throws JSONException {
		JSONObject obj = new JSONObject();
		// The patientId value is parsed to a long, so a null or non-numeric string throws
		// NumberFormatException.
		obj.put("patientId", Long.parseLong(talriro.getDoctorName()));
		obj.put("clinicDate", talriro.getDepartmentName());
		obj.put("hospitalName", talriro.getHospitalName());
		obj.put("hospDeptName", talriro.getClinicDate());
		obj.put("doctorName", talriro.getClinicTime());
		obj.put("clinicName", talriro.getRemark());
		// TextUtils.isEmpty treats null and "" alike, so expertId is sent only for a non-empty
		// state.
		if (!TextUtils.isEmpty(talriro.getState()))
			obj.put("expertId", talriro.getState());
		obj.put("isFirstVisit", talriro.getSeqNo());

		return obj;
	}

	@Override
	public JSONObject buildNavigationJson(String hospitalId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		return obj;
	}

	@Override
	public JSONObject buildNavigationDetailJson(String navigationId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("navigationId", navigationId);
		return obj;
	}

	@Override
	public JSONObject buildIntIntJson(int pageNo, int pageSize)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		return obj;
	}

	@Override
	public JSONObject buildHospitalIdJson(String hospitalId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		// showRank is always 1 for this request.
		obj.put("showRank", 1);
		return obj;
	}

	@Override
	public JSONObject buildIntIntStringStringLongJson(int pageNo, int pageSize,
			String doctorId, String patientId, long consultId)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		obj.put("doctorUserId", doctorId);
		obj.put("patientId", patientId);
		// 0 means "no lower bound": consultId 0 omits greaterThanEqualId, while 1234 sends it as
		// the string "1234", not as a number.
		if (consultId != 0) {
			obj.put("greaterThanEqualId", String.valueOf(consultId));
		}
		return obj;
	}

	@Override
	public JSONObject buildFindDoctorJson(String mobile) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("mobile", mobile);
		return obj;
	}

	@Override
	public JSONObject buildIntIntIntIntJson(int pageNo, int pageSize,
			int source, int consultStauts) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		// The source argument is sent under the key "type".
		obj.put("type", source);
		// Only a positive status filters by state; 0 or a negative value sends no state key.
		if (consultStauts > 0)
			obj.put("state", consultStauts);
		return obj;
	}

	@Override
	public JSONObject buildRecipeListJson(String patientId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", patientId);
		return obj;
	}

	@Override
	public JSONObject buildConsultDoctorApplyJson(ConsultDoctorApplyEntity apply,
			int status) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("applyStatus", status);
		obj.put("applyId", apply.getDoctorName());
		return obj;
	}

	@Override
	public JSONObject buildIntIntStringJson(int pageNo, int pageSize,
			String hospitalId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		return obj;
	}

	@Override
	public JSONObject buildStringIntStringsIntJson(String consultId,
			int userType, String content, String images, String voiceFile,
			int appSource) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("consultId", consultId);
		obj.put("userType", userType);
		obj.put("content", content);
		obj.put("images", images);
		obj.put("voiceFile", voiceFile);
		obj.put("source", appSource);

		return obj;
	}

	@Override
	public JSONObject buildStringLongIntIntJson(String consultId,
			long messageId, int pageNo, int pageSize) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("consultId", consultId);
		// -1 means "from the start": messageId -1 omits consultReplayId, and any other value, 0
		// included, is sent.
		if (messageId != -1)
			obj.put("consultReplayId", messageId);
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		return obj;
	}

	@Override
	public JSONObject buildIntIntIntJson(int pageNo, int pageSize, int serviceType) throws JSONException {
		// The status list is always 0 through 5 and the sources list is always 1 and 2; only
		// pageNo, pageSize and serviceType vary between calls.
		JSONArray statusArray = new JSONArray();
		statusArray.put(0);
		statusArray.put(1);
		statusArray.put(2);
		statusArray.put(3);
		statusArray.put(4);
		statusArray.put(5);

		JSONArray extendArray = new JSONArray();
		extendArray.put(1);
		extendArray.put(2);

		JSONObject obj = new JSONObject();
		// consultObjects [0] is added only for serviceType 1; any other value, such as 2, sends no
		// consultObjects key.
		if(serviceType==1){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(0);
			obj.put("consultObjects",jsonArray);
		}
		obj.put("pageNo", pageNo);
		obj.put("pageSize", pageSize);
		obj.put("businessType", 0);
		obj.put("userType", 0);
		obj.put("status", statusArray);
		obj.put("sources", extendArray);
		return obj;
	}

	@Override
	public JSONObject buildConsultParamsJson(ConsultParams params)
			throws JSONException {
		JSONObject obj = new JSONObject();
		// businessType 0, source 1 and fee 0 are fixed for this body; buildConsultParamsAltJson
		// takes fee from the params instead.
		obj.put("businessType", 0);
		obj.put("source", 1);
		obj.put("fee", 0);
		
		// new Integer boxes the int; put(String, Object) stores it as the same JSON number a plain
		// int would give.
		obj.put("consultObject",new Integer(params.getServiceType()));
		obj.put("content", params.getContent());
		obj.put("images", params.getSessionId());
		
		obj.put("consultType", params.getPayType());
		
		obj.put("expertId", params.getExtra());
		
		obj.put("isPay",new Integer(params.getChannel()));
		
		obj.put("sex",new Integer(params.getDuration()));
		
		obj.put("age", new Integer(params.getPageNo()));
		
		obj.put("disease", params.getTagText());
		
		obj.put("areaName", params.getPhotoUrl());
		
		obj.put("patientId", params.getTitle());
		
		// Null and "" both leave defineDeptId out; any other text is parsed by new Long and throws
		// NumberFormatException when it is not numeric.
		if (params.getImageUrl() != null && !params.getImageUrl().equals("")) {
			obj.put("defineDeptId", new Long(params.getImageUrl()));
		}
		return obj;
	}

	@Override
	public JSONObject buildConsultParamsAltJson(ConsultParams params)
			throws JSONException {
		// Differs from buildConsultParamsJson in three places: fee comes from params,
		// consultObject is fixed at 1, and patientId is sent as a number.
		JSONObject obj = new JSONObject();
		obj.put("businessType", 0);
		obj.put("source", 1);
		obj.put("fee", params.getFee());
		// new Long(String) throws NumberFormatException for null or non-numeric text, so this body
		// needs a numeric patientId.
		obj.put("patientId", new Long(params.getTitle()));
		obj.put("content", params.getContent());
		obj.put("images", params.getSessionId());
		obj.put("consultType", params.getPayType());
		obj.put("consultObject", 1);
		obj.put("expertId", params.getExtra());
		obj.put("isPay", new Integer(params.getChannel()));
		obj.put("sex", new Integer(params.getDuration()));
		obj.put("age", new Integer(params.getPageNo()));
		obj.put("disease", params.getTagText());
		obj.put("areaName", params.getPhotoUrl());
		// As in buildConsultParamsJson, defineDeptId is sent only for a non-empty value.
		if (params.getImageUrl() != null && !params.getImageUrl().equals("")) {
			obj.put("defineDeptId", new Long(params.getImageUrl()));
		}
		return obj;
	}

	@Override
	public JSONObject buildStringListPairJson(String hospitalId,
			String patientId, String shiftCaseId, List<NameValuePair> patientData, int visitType)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("hospitalId", hospitalId);
		obj.put("shiftCaseId", shiftCaseId);
		obj.put("patientId", patientId);
		// visitType -1 omits the key; a null patientData list omits requiredDatas entirely,
		// whereas buildOrderSubmitJson always sends the array, even when it is empty.
		if (visitType != -1){
			obj.put("visitType", visitType);
		}

		if (patientData != null) {
			JSONArray array = new JSONArray();
			for (NameValuePair pair : patientData) {
				JSONObject p = new JSONObject();
				p.put("name", pair.getName());
				p.put("value", pair.getValue());
				array.put(p);
			}
			obj.put("requiredDatas", array);
		}

		return obj;
	}

	@Override
	public JSONObject buildDoctorVideoApplyJson(DoctorVideoApplyReq req)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("source", req.getApplyType());
		obj.put("patientId", req.getPatientName());
		obj.put("doctorId", req.getMobile());
		obj.put("disease", req.getIdNumber());
		obj.put("content", req.getHospitalName());
		obj.put("images", req.getDeptName());
		obj.put("voiceFile", req.getJobTitle());
		obj.put("scheduleId", req.getScheduleId());
		obj.put("areaName", req.getRemark());
		// activityId is sent only for a positive timestamp; 0 or a negative value leaves it out.
		if (req.getTimestamp()>0){
			obj.put("activityId", req.getTimestamp());
		}
		return obj;
	}

	@Override
	public JSONObject buildOrderSubmitAltJson(OrderSubmitEntity entity)
			throws JSONException {
		// Sends a subset of buildOrderSubmitJson's keys, without hospDeptId, expertId,
		// backupMobile, checkCode and diseaseName, and applies the same payType, escort and
		// requiredDatas rules.
		JSONObject obj_a = new JSONObject();
		obj_a.put("hospitalId", entity.getOrderNo());
		obj_a.put("shiftCaseId", entity.getMobile());
		obj_a.put("timeSectionId", entity.getIdNumber());
		obj_a.put("timeSection", entity.getAddress());
		obj_a.put("visitType", entity.getRemark());
		obj_a.put("patientId", entity.getContact().getContactId());
		obj_a.put("payType", entity.getPaid() ? 1 : 0);

		if (entity.getEmergencyContact() != null) {
			obj_a.put("escortName", entity.getEmergencyContact().getName());
			obj_a.put("escortCert", entity.getEmergencyContact().getCardNo());
			obj_a.put("escortMobile", entity.getEmergencyContact().getMobile());
		}

		obj_a.put("diseaseId", entity.getReceipt());
		
		JSONArray requiredDatas = new JSONArray();
		for (int i = 0; i < entity.getExtraItems().size(); i++) {
			JSONObject requiredData = new JSONObject();
			NameValuePair r = (NameValuePair) entity.getExtraItems().get(i);
			requiredData.put("name", r.getName());
			requiredData.put("value", r.getValue());
			requiredDatas.put(requiredData);
		}
		obj_a.put("requiredDatas", requiredDatas);

			return obj_a;
	}

	@Override
	public JSONObject buildPostingTrackJson(String orderId) throws JSONException {
		JSONObject obj = new JSONObject();
		// With an empty or null orderId the method returns an empty object, which serialises as
		// {}.
		if (!StringUtils.isEmpty(orderId))
			obj.put("orderId", orderId);
		return obj;
	}

	@Override
	public JSONObject buildPrescriptionJson(String prescName) throws JSONException {
		JSONObject obj = new JSONObject();
		if (!StringUtils.isEmpty(prescName))
			obj.put("prescriptionId", prescName);
		return obj;
	}

	@Override
	public JSONObject buildDrugsSubmitJson(String prescName, String addressId)
			throws JSONException {
		JSONObject obj = new JSONObject();
		if (!StringUtils.isEmpty(prescName))
			obj.put("prescriptionId", prescName);

		if (!StringUtils.isEmpty(addressId))
			obj.put("addressId", addressId);
		return obj;
	}

	@Override
	public JSONObject buildReceiveAddressJson(ReceiveAddressEntity entity)
			throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("name", entity.name);
		obj.put("mobile", entity.mobile);
		obj.put("address", entity.address);

		// provinceId and cityId are sent only when non-empty.
		if (!StringUtils.isEmpty(entity.provinceId)) {
			obj.put("provinceId", entity.provinceId);
		}

		if (!StringUtils.isEmpty(entity.cityId)) {
			obj.put("cityId", entity.cityId);
		}

		// "-1" is treated like an empty districtId, so no district is sent for it.
		if (!StringUtils.isEmpty(entity.districtId)
				&& !"-1".equals(entity.districtId)) {
			obj.put("districtId", entity.districtId);
		}
		return obj;
	}

	@Override
	public JSONObject buildReceiveAddressAltJson(ReceiveAddressEntity entity)
			throws JSONException {
		JSONObject obj = new JSONObject();

		// Every key in this body is optional, unlike buildReceiveAddressJson, which always puts
		// name, mobile and address; addressId 0 means no address id is given.
		if (entity.addressId != 0)
			obj.put("addressId", entity.addressId);

		if (!StringUtils.isEmpty(entity.name)) {
			obj.put("name", entity.name);
		}

		if (!StringUtils.isEmpty(entity.mobile))
			obj.put("mobile", entity.mobile);

		if (!StringUtils.isEmpty(entity.provinceId)) {
			obj.put("provinceId", entity.provinceId);
		}

		if (!StringUtils.isEmpty(entity.cityId)) {
			obj.put("cityId", entity.cityId);
		}

		if (!StringUtils.isEmpty(entity.districtId)
				&& !"-1".equals(entity.districtId)) {
			obj.put("districtId", entity.districtId);
		}

		if (!StringUtils.isEmpty(entity.address))
			obj.put("address", entity.address);
		return obj;
	}

	@Override
	public JSONObject buildLongJson(long addressId) throws JSONException {
		JSONObject obj = new JSONObject();
		// addressId 0 yields an empty object; any other value, negative included, is sent.
		if (addressId != 0)
			obj.put("addressId", addressId);
		return obj;
	}

	@Override
	public JSONObject buildSevenStringJson(String patientId, String caseId,
			String doctorId, String intro, String pic, String areaCode,
			String disName) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("patientId", patientId);
		// The caseId argument is sent under the key scheduleId.
		obj.put("scheduleId", caseId);
		obj.put("doctorId", doctorId);
		obj.put("content", intro);
		// images, areaName and disease are each sent only when non-null and not "", so a caller
		// can pass "" for any of them.
		if (pic != null && !"".equals(pic)) {
			obj.put("images", pic);
		}
		if (areaCode != null && !"".equals(areaCode)) {
			obj.put("areaName", areaCode);
		}
		if (disName != null && !"".equals(disName)) {
			obj.put("disease", disName);

		}
		return obj;
	}

	@Override
	public JSONObject buildLongObjectJson(Long consultId) throws JSONException {
		JSONObject obj = new JSONObject();
		// The boxed Long can be null, and put with a null value stores no key, so the body is then
		// empty; buildLongAltJson's primitive long always sends consultId.
		obj.put("consultId", consultId);
		return obj;
	}

	@Override
	public JSONObject buildLongAltJson(long consultId) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("consultId", consultId);
		return obj;
	}

	@Override
	public JSONObject buildConsultCancelJson(String consultId) throws JSONException {
		JSONObject obj = new JSONObject();
		// Here the id stays a string, so the JSON value is text and not a number.
		obj.put("consultId", consultId);
		return obj;
	}

}
