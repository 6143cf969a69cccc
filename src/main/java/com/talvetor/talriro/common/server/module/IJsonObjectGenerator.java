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

/**
 * Builds the JSON bodies for requests. Method names spell out parameter types in declaration
 * order. For example, buildStringIntIntJson takes (String, int, int).
 */
public interface IJsonObjectGenerator {
    /**
     * Every builder declares JSONException. Callers must handle a failure to build a body, in
     * addition to failures from the later network call.
     */
    JSONObject buildIntIntJson(int reqId, int page) throws JSONException;

    JSONObject buildIntIntIntJson(int reqId, int page, int region_id)
            throws JSONException;

    JSONObject buildIntIntIntIntJson(int reqId, int page, int region_id,
                                     int sort) throws JSONException;

    JSONObject buildIntIntStringJson(int reqId, int page, String keyword)
            throws JSONException;

    JSONObject buildIntIntStringStringLongJson(int reqId, int page,
                                               String keyword, String source_id, long receive_at)
            throws JSONException;

    /**
     * The last parameter is declared as ArrayList rather than List. A plain List therefore has to
     * be copied into an ArrayList before the call.
     */
    JSONObject buildIntStringListJson(int code, String token, String uuid,
                                      String lastLogin, String uuidType, String serverKey,
                                      String devicetype, ArrayList<String> otherAuthParams)
            throws JSONException;

    JSONObject buildLongJson(long p) throws JSONException;

    JSONObject buildLongStringStringJson(long p, String r_type, String type)
            throws JSONException;

    JSONObject buildOrderSubmitJson(OrderSubmitEntity e) throws JSONException;

    JSONObject buildConsultDoctorApplyJson(ConsultDoctorApplyEntity e, int o)
            throws JSONException;

    JSONObject buildConsultMessageJson(ConsultMessageEntity e)
            throws JSONException;

    JSONObject buildConsultParamsJson(ConsultParams ce) throws JSONException;

    /**
     * The isNew flag lets a single builder produce bodies for both a new contact and an existing
     * one.
     */
    JSONObject buildContactJson(ContactEntity ce, boolean isNew)
            throws JSONException;

    JSONObject buildDoctorVideoApplyJson(DoctorVideoApplyReq cg)
            throws JSONException;

    JSONObject buildReceiveAddressJson(ReceiveAddressEntity re)
            throws JSONException;

    JSONObject buildPersonalInfoJson(PersonalInfo pi) throws JSONException;

    /**
     * This method takes a boxed Long, unlike buildLongJson, so callers can pass null. What that
     * produces depends on the implementation.
     */
    JSONObject buildLongObjectJson(Long r_id) throws JSONException;

    JSONObject buildStringJson(String uuid) throws JSONException;

    JSONObject buildStringIntJson(String uuid, int related) throws JSONException;

    JSONObject buildStringIntIntJson(String uuid, int source, int sort)
            throws JSONException;

    JSONObject buildStringIntIntIntListJson(String token, int starNo,
                                            int pageCount, List<Integer> type) throws JSONException;

    JSONObject buildStringIntStringJson(String token, int starNo,
                                        String since) throws JSONException;

    JSONObject buildStringIntStringsIntJson(String uuid, int related,
                                            String uuidType, String serverKey, String os, int type)
            throws JSONException;

    JSONObject buildStringLongIntIntJson(String token, long contactID,
                                         int starNo, int pageCount) throws JSONException;

    JSONObject buildStringPairJson(String uuid, String idNum)
            throws JSONException;

    JSONObject buildStringStringIntJson(String openKey, String uuid, int doctorId)
            throws JSONException;

    JSONObject buildStringStringTalriroJson(String openKey, String netToken,
                                           TalriroEntity talriro) throws JSONException;

    JSONObject buildStringTripleJson(String idNum, String uuid, String netToken)
            throws JSONException;

    /**
     * Same as the six-argument variant above: sourceID and catlog share the int type, so the
     * compiler cannot catch them being swapped.
     */
    JSONObject buildStringTripleIntIntJson(String idNum, String uuid,
                                           String netToken, int sourceID, int catlog) throws JSONException;

    /**
     * The parameter names rId, patientId and consultNumber record the order in which the three
     * ints are expected. The types alone cannot catch an argument swap.
     */
    JSONObject buildStringTripleIntIntIntJson(String idNum, String uuid,
                                              String netToken, int rId, int patientId,
                                              int consultNumber) throws JSONException;

    /**
     * All seven parameters are Strings, so only parameter order distinguishes them. This includes
     * longitude and latitude, which are passed as text.
     */
    JSONObject buildSevenStringJson(String netToken, String uuid,
                                    String source, String longitude, String latitude,
                                    String keyword, String area) throws JSONException;

    JSONObject buildStringListPairJson(String uuid, String source,
                                       String version, List<NameValuePair> valuePairs, int page)
            throws JSONException;

    JSONObject buildStringStringListJson(String openkey, List<String> versions,
                                         String source, int reqType, int reqSource)
            throws JSONException;

    JSONObject buildStringListJson(List<String> ids) throws JSONException;

    /**
     * The same applies here. This method shares its (long) signature with buildLongJson, so it
     * needs a distinct name.
     */
    JSONObject buildLongAltJson(long modfiedTime) throws JSONException;

    /**
     * This method has the same parameter type as buildOrderSubmitJson, so the Alt suffix separates
     * the two. Callers must choose the one that matches the request they are sending.
     */
    JSONObject buildOrderSubmitAltJson(OrderSubmitEntity ose)
            throws JSONException;

    JSONObject buildConsultParamsAltJson(ConsultParams cps) throws JSONException;

    JSONObject buildReceiveAddressAltJson(ReceiveAddressEntity rae)
            throws JSONException;

    JSONObject buildCancelOrderJson(String source) throws JSONException;

    JSONObject buildMergeDetailJson(String source, String token)
            throws JSONException;

    JSONObject buildFindPasswordJson(String uuid, String source,
                                      String deviceType) throws JSONException;

    JSONObject buildHospitalFavoriteCancelJson(String name) throws JSONException;

    JSONObject buildRecipeDetailJson(String uuid, String mobile)
            throws JSONException;

    JSONObject buildExtLoginJson(String uuid, String mobile, String code)
            throws JSONException;

    JSONObject buildReportListJson(String uuid) throws JSONException;

    JSONObject buildDrugsSubmitJson(String uuid, String netToken)
            throws JSONException;

    JSONObject buildLoginJson(String uuid, String netToken,
                                      String learnCardNum) throws JSONException;

    JSONObject buildNavigationJson(String machine_id) throws JSONException;

    JSONObject buildOrderConfigJson(String mobile, String doctorId,
                                      String imgID) throws JSONException;

    JSONObject buildNavigationDetailJson(String activeFrom) throws JSONException;

    JSONObject buildFeedbackJson(String uuid, String token, String activeID)
            throws JSONException;

    JSONObject buildHospitalIdJson(String uuid) throws JSONException;

    JSONObject buildReportDetailJson(String token, String source, String from)
            throws JSONException;

    JSONObject buildFindDoctorJson(String uuid) throws JSONException;

    JSONObject buildRecipeListJson(String channelID) throws JSONException;

    JSONObject buildPostingTrackJson(String goods_kind) throws JSONException;

    JSONObject buildPrescriptionJson(String from) throws JSONException;

    JSONObject buildConsultCancelJson(String consultId) throws JSONException;
}
