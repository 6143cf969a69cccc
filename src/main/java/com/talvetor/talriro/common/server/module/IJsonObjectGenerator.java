/*
 * Declares a builder that turns request parameters or entity objects into org.json JSONObject
 * bodies, one method per request shape. Each method takes either a run of ints, longs, Strings and
 * lists, with most names spelling out those types in order, or a single entity object. Every
 * method declares the checked JSONException, so callers must catch or declare it. Several methods
 * share the same signature, such as the Alt twins and the three-String builders, so which method
 * is called decides the body, not the argument types. The interface holds no state and fixes no
 * call order.
 */
package com.talvetor.talriro.common.server.module;

import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.patientcase.TalriroEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonObjectGenerator {
    /**
     * pageNo comes before pageSize here, as in the other Int-led paging builders.
     */
    JSONObject buildIntIntJson(int pageNo, int pageSize) throws JSONException;

    JSONObject buildIntIntIntJson(int pageNo, int pageSize, int serviceType)
            throws JSONException;

    /**
     * All four arguments are ints, so swapping source and consultStauts still compiles.
     */
    JSONObject buildIntIntIntIntJson(int pageNo, int pageSize, int source,
                                     int consultStauts) throws JSONException;

    JSONObject buildIntIntStringJson(int pageNo, int pageSize, String hospitalId)
            throws JSONException;

    /**
     * doctorId and patientId are adjacent Strings that can be swapped without a compile error;
     * consultId is a primitive long and can never be null.
     */
    JSONObject buildIntIntStringStringLongJson(int pageNo, int pageSize,
                                               String doctorId, String patientId, long consultId)
            throws JSONException;

    /**
     * Despite the name, this takes one int, six Strings and an ArrayList rather than a List, so
     * callers must pass that concrete class.
     */
    JSONObject buildIntStringListJson(int mainSuitType, String mainSuitValue, String illnessState,
                                      String diseaseid, String diseasename, String symptom,
                                      String mainSuitPic, ArrayList<String> symptomIds)
            throws JSONException;

    /**
     * Same single-long signature as buildLongAltJson.
     */
    JSONObject buildLongJson(long addressId) throws JSONException;

    JSONObject buildLongStringStringJson(long patientId, String extendPrefix, String extendSuffix)
            throws JSONException;

    /**
     * Shares its parameter list with buildOrderSubmitAltJson.
     */
    JSONObject buildOrderSubmitJson(OrderSubmitEntity entity) throws JSONException;

    /**
     * status is passed as a separate int alongside the entity.
     */
    JSONObject buildConsultDoctorApplyJson(ConsultDoctorApplyEntity apply, int status)
            throws JSONException;

    JSONObject buildConsultMessageJson(ConsultMessageEntity message)
            throws JSONException;

    JSONObject buildConsultParamsJson(ConsultParams params) throws JSONException;

    /**
     * isNew is a primitive boolean, so every caller must state it explicitly.
     */
    JSONObject buildContactJson(ContactEntity contact, boolean isNew)
            throws JSONException;

    JSONObject buildDoctorVideoApplyJson(DoctorVideoApplyReq req)
            throws JSONException;

    JSONObject buildReceiveAddressJson(ReceiveAddressEntity entity)
            throws JSONException;

    JSONObject buildPersonalInfoJson(PersonalInfo info) throws JSONException;

    /**
     * Takes a boxed Long, unlike buildLongJson and buildLongAltJson, so a null consultId can reach
     * the implementation.
     */
    JSONObject buildLongObjectJson(Long consultId) throws JSONException;

    JSONObject buildStringJson(String orderNo) throws JSONException;

    JSONObject buildStringIntJson(String mobile, int type) throws JSONException;

    JSONObject buildStringIntIntJson(String hospitalId, int deptType, int deptHaoYuan)
            throws JSONException;

    /**
     * pageSize precedes pageNo here, the reverse of buildIntIntJson; both are int, so passing them
     * in the other order compiles silently.
     */
    JSONObject buildStringIntIntIntListJson(String expertId, int pageSize,
                                            int pageNo, List<Integer> typeList) throws JSONException;

    JSONObject buildStringIntStringJson(String query, int limit,
                                        String type) throws JSONException;

    /**
     * Three Strings (content, images, voiceFile) sit between userType and appSource, and only
     * their order tells them apart.
     */
    JSONObject buildStringIntStringsIntJson(String consultId, int userType,
                                            String content, String images, String voiceFile, int appSource)
            throws JSONException;

    /**
     * consultId is a String here, while buildIntIntStringStringLongJson takes it as a long.
     */
    JSONObject buildStringLongIntIntJson(String consultId, long messageId,
                                         int pageNo, int pageSize) throws JSONException;

    /**
     * oldPwd comes first; both are Strings, so their order is the only guard.
     */
    JSONObject buildStringPairJson(String oldPwd, String newPwd)
            throws JSONException;

    /**
     * Same leading mobile and checkCode as buildFindPasswordJson, but the third argument is an int
     * type instead of a password.
     */
    JSONObject buildStringStringIntJson(String mobile, String checkCode, int type)
            throws JSONException;

    /**
     * Two hospitalId Strings come before the entity, and only their position separates them.
     */
    JSONObject buildStringStringTalriroJson(String hospitalId, String hospitalId2,
                                           TalriroEntity talriro) throws JSONException;

    /**
     * Has the same three-String signature as buildLoginJson; the third argument is checkCode here
     * but deviceId there.
     */
    JSONObject buildStringTripleJson(String loginId, String password, String checkCode)
            throws JSONException;

    /**
     * Same as the six-argument variant above: unusedFirst and unusedSecond share the int type, so the
     * compiler cannot catch them being swapped.
     */
    JSONObject buildStringTripleIntIntJson(String hospitalId, String hospDeptId,
                                           String doctorId, int unusedFirst, int unusedSecond) throws JSONException;

    /**
     * The parameter names type, unusedFirst and unusedSecond record the order in which the three
     * ints are expected. The types alone cannot catch an argument swap.
     */
    JSONObject buildStringTripleIntIntIntJson(String hospitalId, String hospDeptId,
                                              String doctorId, int type, int unusedFirst,
                                              int unusedSecond) throws JSONException;

    /**
     * All seven parameters are Strings, so only parameter order distinguishes them.
     */
    JSONObject buildSevenStringJson(String patientId, String caseId,
                                    String doctorId, String intro, String pic,
                                    String areaCode, String disName) throws JSONException;

    /**
     * The list holds NameValuePair entries, and the final parameter is an int visitType.
     */
    JSONObject buildStringListPairJson(String hospitalId, String patientId,
                                       String shiftCaseId, List<NameValuePair> patientData, int visitType)
            throws JSONException;

    /**
     * Arguments run patientId, doctorIds, diseaseName, pageNo, pageSize, which the name only
     * partly reflects.
     */
    JSONObject buildStringStringListJson(String patientId, List<String> doctorIds,
                                         String diseaseName, int pageNo, int pageSize)
            throws JSONException;

    /**
     * Takes only a list of hospital ids.
     */
    JSONObject buildStringListJson(List<String> hospitalIds) throws JSONException;

    /**
     * Same signature as buildLongJson.
     */
    JSONObject buildLongAltJson(long consultId) throws JSONException;

    /**
     * Twin of buildOrderSubmitJson with an identical parameter.
     */
    JSONObject buildOrderSubmitAltJson(OrderSubmitEntity entity)
            throws JSONException;

    /**
     * Twin of buildConsultParamsJson with an identical parameter.
     */
    JSONObject buildConsultParamsAltJson(ConsultParams params) throws JSONException;

    /**
     * Twin of buildReceiveAddressJson with an identical parameter.
     */
    JSONObject buildReceiveAddressAltJson(ReceiveAddressEntity entity)
            throws JSONException;

    /**
     * Same single-String orderNo signature as buildStringJson.
     */
    JSONObject buildCancelOrderJson(String orderNo) throws JSONException;

    JSONObject buildMergeDetailJson(String bizId, String bizCode)
            throws JSONException;

    /**
     * Order is mobile, checkCode, password, all Strings.
     */
    JSONObject buildFindPasswordJson(String mobile, String checkCode,
                                      String password) throws JSONException;

    JSONObject buildHospitalFavoriteCancelJson(String hospitalId) throws JSONException;

    JSONObject buildRecipeDetailJson(String recipeId, String hospitalId)
            throws JSONException;

    /**
     * Three Strings in the order extUserId, extAppid, deviceId.
     */
    JSONObject buildExtLoginJson(String extUserId, String extAppid, String deviceId)
            throws JSONException;

    JSONObject buildReportListJson(String hospitalId) throws JSONException;

    /**
     * addressId is a String here, whereas buildLongJson takes a long addressId.
     */
    JSONObject buildDrugsSubmitJson(String prescName, String addressId)
            throws JSONException;

    /**
     * deviceId is third here, where buildStringTripleJson takes checkCode.
     */
    JSONObject buildLoginJson(String loginId, String password,
                                      String deviceId) throws JSONException;

    JSONObject buildNavigationJson(String hospitalId) throws JSONException;

    /**
     * Order is hospitalId, shiftCaseId, patientId, unlike buildStringListPairJson, which puts
     * patientId before shiftCaseId.
     */
    JSONObject buildOrderConfigJson(String hospitalId, String shiftCaseId,
                                      String patientId) throws JSONException;

    JSONObject buildNavigationDetailJson(String navigationId) throws JSONException;

    JSONObject buildFeedbackJson(String content, String mobile, String email)
            throws JSONException;

    /**
     * One of several builders taking a lone hospitalId String, alongside buildReportListJson,
     * buildNavigationJson and buildHospitalFavoriteCancelJson.
     */
    JSONObject buildHospitalIdJson(String hospitalId) throws JSONException;

    /**
     * hospitalId is last here, while buildRecipeDetailJson takes it second.
     */
    JSONObject buildReportDetailJson(String reportId, String reportType, String hospitalId)
            throws JSONException;

    JSONObject buildFindDoctorJson(String mobile) throws JSONException;

    JSONObject buildRecipeListJson(String patientId) throws JSONException;

    JSONObject buildPostingTrackJson(String orderId) throws JSONException;

    JSONObject buildPrescriptionJson(String prescName) throws JSONException;

    /**
     * consultId arrives as a String here, unlike the Long of buildLongObjectJson.
     */
    JSONObject buildConsultCancelJson(String consultId) throws JSONException;
}
