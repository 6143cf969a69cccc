/*
 * Turns server JSON replies into app entities after checking a shared status protocol. Every
 * public method first runs checkResult, directly or through parseEntityList. The one exception is
 * parseSubmitExpertConsultResult, which skips the check when flag is 3. checkResult reads "code"
 * and "flag" and throws OperationFailedException on failure; for some codes it first sends an
 * app-wide broadcast through the stored Application. Only after that check do the methods read
 * their payload, either through the entity classes' own fromJson, fromJsonObject or parseFromJSON
 * methods or by copying fields by hand.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseEntityInterface;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.UploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListEntity;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultResultEntity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.doctor.apply.friend.LastDefaultContactEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultLateScheduleEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultScheduleListEntity;
import com.talvetor.talriro.doctor.apply.phone.SubmitePhoneConsultResultEntity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.DiseaseCaseDetailEntity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;
import com.talvetor.talriro.patientcase.SymptomEntity;
import com.talvetor.talriro.personal.me.OrderEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有对象请求的预处理，主要是检查是否操作成功以及返回错误的错误信息
 */
public class RequestResultHandler {

    /**
     * Used to look up string resources for two failure codes and to send broadcasts; it is set
     * once in the constructor.
     */
    private Application application;

    public RequestResultHandler(Application application) {
        this.application = application;
    }

    private void checkResult(final JSONObject json)
            throws OperationFailedException {
        // Missing "code" and "flag" both default to 0, so a reply with neither key, such as {},
        // counts as success and returns normally.
        int retCode = json.optInt("code", 0);
        // Both fallback texts are built before the switch so any branch can use them. errorInfo
        // falls back to a fixed prefix plus the code when the server sends no errorInfo.
        String errorInfo = json.optString("errorInfo",
                "服务器返回未知参数:" + retCode); // 错误发生的原因
        int flag = json.optInt("flag", 0);
        String message = json.optString("message",
                "服务器返回错误参数:" + flag);
        switch (retCode) {
            case 0:
                // With code 0, a non-zero flag still means failure.
                // {"code":0,"flag":3,"message":"m"} throws with "m", code 0 and third argument 3,
                // while {"code":0,"flag":0} passes.
                if (flag != 0) {
                    throw new OperationFailedException(message, retCode, flag);
                }
                break;
            // Any server text is ignored here: the exception always carries the fixed text and 0
            // as its third argument.
            case -1: // 系统异常
                throw new OperationFailedException("系统异常，请稍后再试", retCode,
                        0);
            case -97:
            case -96:
            case -4:
                //errorInfo后台返回的信息可能不准确，处理逻辑放在message里面
                if (!TextUtils.isEmpty(json.optString("message"))) {
                    // The raw "message" key is tested rather than the message variable, because
                    // that variable already holds a fallback. So the server's message replaces
                    // errorInfo only when it is really present and non-empty. For example, code -4
                    // with message "m" throws "m", and without one throws errorInfo.
                    errorInfo = message;
                }
                // The version-update broadcast goes out before the throw, so receivers are told
                // even if the caller swallows the exception. The third argument repeats the code,
                // so -96 yields (-96, -96).
                sendVersionUpdateBroadcast(retCode, errorInfo);
                throw new OperationFailedException(errorInfo, retCode,
                        retCode);

            case -6:
                // Codes -6 and -2 discard the server's text and use a string resource looked up by
                // its integer id, then send the login-timeout broadcast. Both pass -2 as the third
                // argument, so the two cases differ only in the code argument.
                errorInfo = application.getString(2131166215);
                sendLoginTimeoutBroadcast(retCode, errorInfo);
                throw new OperationFailedException(errorInfo, retCode,
                        -2);
            case -2:
                errorInfo = application.getString(2131166216);
                sendLoginTimeoutBroadcast(retCode, errorInfo);
                throw new OperationFailedException(errorInfo, retCode,
                        -2);
            // Any other code, such as 5 or -3, fails with errorInfo and 0 as the third argument.
            default:
                // 其他错误，包括数据库错误等，都抛出错误信息
                throw new OperationFailedException(errorInfo, retCode,
                        0);
        }
    }

    /**
     * 发出登陆超时的广播。
     *
     * @param code
     * @param errorInfo
     */
    private void sendLoginTimeoutBroadcast(final int code,
                                           final String errorInfo) {
        // The code and text travel as the extras "code" and "message" for receivers registered on
        // this action.
        Intent intent = new Intent("broadcast_login_timeout")
                .putExtra("code", code).putExtra("message", errorInfo);
        application.sendBroadcast(intent);
    }

    /**
     * 发出低版本强制更新广播。
     *
     * @param code
     * @param errorInfo
     */
    private void sendVersionUpdateBroadcast(final int code,
                                            final String errorInfo) {
        // Uses the same "code" and "message" extra keys as the login-timeout broadcast; only the
        // action differs.
        Intent intent = new Intent("broadcast_version_update");
        intent.putExtra("code", code).putExtra("message", errorInfo);
        application.sendBroadcast(intent);
    }

    /**
     * 解析后端返回的BaseEntity列表
     *
     * @param clazz 要转换产生的BaseEntity子类
     * @param json  服务器返回的JSON表示
     * @param key   响应中数组的字段名称
     * @return 一个clazz类的ArrayList对象
     * @throws OperationFailedException 操作失败
     */
    public <E extends BaseEntityInterface> ArrayList<E> parseEntityList(Class<E> clazz, final JSONObject json,
                                                                        String key)
            throws OperationFailedException, IllegalAccessException,
            InstantiationException, JSONException {
        // Status is checked before the array is read, so a failed reply throws
        // OperationFailedException rather than a JSONException for a missing key.
        checkResult(json);
        ArrayList<E> result = new ArrayList<E>();
        // getJSONArray throws JSONException when the key is missing or not an array, so a success
        // reply without it still fails.
        JSONArray responseJson = json.getJSONArray(key);
        if (responseJson != null) {
            for (int i = 0; i < responseJson.length(); i++) {
                JSONObject item = responseJson.getJSONObject(i);
                // clazz.newInstance needs an accessible no-argument constructor, otherwise it
                // throws InstantiationException or IllegalAccessException, which this method
                // passes on. Each element gets its own new instance. Whatever fromJsonObject
                // returns is cast to E and added, so the list keeps the array's order.
                E e = clazz.newInstance();
                result.add((E) e.fromJsonObject(item));
            }
        }
        return result;
    }

    /**
     * 解析后端返回的BaseEntity列表
     *
     * @param clazz 要转换产生的BaseEntity子类
     * @param json  服务器返回的JSON表示
     * @return 一个clazz类的ArrayList对象
     * @throws OperationFailedException 操作失败
     */
    public <E extends BaseEntityInterface> ArrayList<E> parseItemList(Class<E> clazz, final JSONObject json)
            throws OperationFailedException, IllegalAccessException,
            InstantiationException, JSONException {
        // Shorthand for the usual case where the list sits under "items".
        return parseEntityList(clazz, json, "items");
    }

    /**
     * 解析后台返回的城市列表
     *
     * @param jsonObject
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public ArrayList<CityEntity> parseCityList(final JSONObject jsonObject)
            throws OperationFailedException, JSONException {
        // Each city is created with new instead of reflection, so no reflection exceptions arise.
        // The result has one entry per array element, in order.
        checkResult(jsonObject);
        ArrayList<CityEntity> result = new ArrayList<CityEntity>();
        JSONArray responseJson = jsonObject.getJSONArray("items");
        if (responseJson != null) {
            for (int i = 0; i < responseJson.length(); i++) {
                JSONObject item = responseJson.getJSONObject(i);
                CityEntity city = new CityEntity();
                result.add((CityEntity) city.fromJsonObject(item));
            }
        }
        return result;
    }

    /**
     * 解析后台返回的城市列表
     *
     * @param jsonObject
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public ArrayList<CityEntity> parseCityItems(final JSONObject jsonObject)
            throws OperationFailedException, JSONException {
        // Same steps and key as parseCityList, so both give the same result for the same reply.
        checkResult(jsonObject);
        ArrayList<CityEntity> result = new ArrayList<CityEntity>();
        JSONArray responseJson = jsonObject.getJSONArray("items");
        if (responseJson != null) {
            for (int i = 0; i < responseJson.length(); i++) {
                JSONObject item = responseJson.getJSONObject(i);
                CityEntity city = new CityEntity();
                result.add((CityEntity) city.fromJsonObject(item));
            }
        }
        return result;
    }

    /**
     * 解析出发现的菜单列表
     *
     * @param json
     * @return
     * @throws OperationFailedException    操作失败
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws JSONException
     */
    public List<DiscoveryMenuEntity> parseDiscoveryMenus(final JSONObject json)
            throws OperationFailedException, IllegalAccessException,
            InstantiationException, JSONException {
        // Goes through reflection, so the menu entity class needs an accessible no-argument
        // constructor.
        return parseItemList(DiscoveryMenuEntity.class, json);
    }

    /**
     * 解析出患者最近的一个医生/就诊人(联系人)信息
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public LastDefaultContactEntity parseLastDefaultContact(final JSONObject json)
            throws OperationFailedException, JSONException {
        // The entity is filled from the whole reply object, not from a nested key.
        checkResult(json);
        LastDefaultContactEntity lastDefaultContactEntity = new LastDefaultContactEntity();
        return lastDefaultContactEntity.fromJson(json);
    }

    /**
     * 解析出比较大的病历内容
     *
     * @param jsonobject
     * @return
     * @throws OperationFailedException
     */
    public DiseaseSituationSubmitEntity parseDiseaseSituationSubmit(final JSONObject jsonobject) throws OperationFailedException {
        checkResult(jsonobject);
        // optJSONObject yields null when "mainSuit" is absent or not an object, and that value is
        // passed straight to the static factory.
        JSONObject jsObject = jsonobject.optJSONObject("mainSuit");
        DiseaseSituationSubmitEntity diseaseSituation = DiseaseSituationSubmitEntity.fromJson(jsObject);
        return diseaseSituation;
    }

    public DiseaseCaseDetailEntity parseDiseaseCaseDetail(final JSONObject json) throws OperationFailedException {
        checkResult(json);
        DiseaseCaseDetailEntity caseDetailEntity = new DiseaseCaseDetailEntity();
        return caseDetailEntity.fromJson(json);
    }

    public SubmitExpertConsultResultEntity parseSubmitExpertConsultResult(final JSONObject mJsonObject)
            throws OperationFailedException {
        // A flag of 3 bypasses the whole status check, code included. So {"code":0,"flag":3} is
        // parsed here instead of throwing as it would in checkResult, while any other flag goes
        // through the normal check.
        int flag = mJsonObject.optInt("flag", 0);
        if (flag != 3) {
            checkResult(mJsonObject);
        }
        SubmitExpertConsultResultEntity mResultEntity = new SubmitExpertConsultResultEntity();
        return mResultEntity.fromJson(mJsonObject);
    }

    public ConsultImagesEntity parseConsultImages(final JSONObject json) throws OperationFailedException, JSONException {
        checkResult(json);
        ConsultImagesEntity content = new ConsultImagesEntity();

        return content.fromJson(json);
    }

    /**
     * 解析电话会诊订单详情
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public PhoneConsultOrderDetailEntity parsePhoneConsultOrderDetail(final JSONObject json)
            throws OperationFailedException, JSONException {
        checkResult(json);
        // The detail sits under the required "item" key. If that key is absent, a JSONException is
        // thrown after the status has already passed.
        JSONObject itemJson = json.getJSONObject("item");

        PhoneConsultOrderDetailEntity orderDetailEntity = new PhoneConsultOrderDetailEntity();
        return (PhoneConsultOrderDetailEntity) orderDetailEntity
                .fromJsonObject(itemJson);
    }

    /**
     * 验证创建表单等是否成功
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public boolean checkOperationSucceeded(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
        // Never returns false: failure is reported only by the exception, so callers must catch it
        // rather than test the result.
        return true;
    }

    /**
     * 解析提交电话会诊返回值
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public SubmitePhoneConsultResultEntity parseSubmitPhoneConsultResult(
            final JSONObject json) throws OperationFailedException {
        checkResult(json);
        SubmitePhoneConsultResultEntity resultEntity = new SubmitePhoneConsultResultEntity();
        return (SubmitePhoneConsultResultEntity) resultEntity
                .fromJsonObject(json);
    }

    /**
     * Checks the status of the reply to filling in phone-consult info (fillinfo).
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public boolean checkFillPhoneConsultInfoResult(final JSONObject json)
            throws OperationFailedException {
        // Same contract as checkOperationSucceeded: true or an exception, never false.
        checkResult(json);
        return true;
    }

    /**
     * Checks the status of the reply to the phone-consult access request.
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public boolean checkPhoneConsultAccessResult(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
        return true;
    }

    /**
     * Checks the status of the reply to the phone-consult order check (checkorder).
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public boolean checkPhoneConsultOrderResult(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
        return true;
    }

    /**
     * 解析获取电话会诊排班列表的返回值
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public List<PhoneConsultScheduleListEntity> parsePhoneConsultScheduleList(
            final JSONObject json) throws OperationFailedException,
            JSONException {
        checkResult(json);
        // optJSONArray returns null for a missing "items", so a success reply without a list gives
        // an empty list here instead of an exception.
        JSONArray responseJsonArray = json.optJSONArray("items");
        List<PhoneConsultScheduleListEntity> list = new ArrayList<PhoneConsultScheduleListEntity>();
        if (responseJsonArray != null && responseJsonArray.length() > 0) {
            // The entity variable is replaced by the cast return value of fromJsonObject, so the
            // list holds whatever object that method returns.
            for (int i = 0, length = responseJsonArray.length(); i < length; i++) {
                JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                PhoneConsultScheduleListEntity entity = new PhoneConsultScheduleListEntity();
                entity = (PhoneConsultScheduleListEntity) entity
                        .fromJsonObject(jsonObject);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 解析获取电话会诊申请日程表明天之后的会诊排班信息
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public PhoneConsultLateScheduleEntity parsePhoneConsultLateSchedule(
            final JSONObject json) throws OperationFailedException,
            JSONException {
        checkResult(json);
        PhoneConsultLateScheduleEntity entity = new PhoneConsultLateScheduleEntity();
        // The entity reads from the whole reply, not from a nested object.
        return (PhoneConsultLateScheduleEntity) entity.fromJsonObject(json);
    }


    public void verifyResponse(final JSONObject json)
            throws OperationFailedException {
        // These verify methods only check the status and ignore any payload.
        checkResult(json);
    }

    public void verifyUpdateResponse(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
    }

    public void verifyCancelResponse(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
    }

    public void checkSetPhoneOrderReadResult(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
    }

    /**
     * 解析会诊总数
     *
     * @param jsonObject
     * @return ConsultCountEntity
     * @throws OperationFailedException
     */
    public ConsultCountEntity parseConsultCount(final JSONObject jsonObject)
            throws OperationFailedException {
        checkResult(jsonObject);
        ConsultCountEntity entity = new ConsultCountEntity();
        return entity.fromJson(jsonObject);
    }

    /**
     * 解析统一获取数量
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public int parseCount(JSONObject json) throws OperationFailedException,
            JSONException {
        checkResult(json);
        // "count" is required: a success reply without it throws JSONException.
        return json.getInt("count");
    }

    /**
     * 解析网络会诊详情
     *
     * @throws JSONException
     */
    public OnlineConsultingDetailEntity parseOnlineConsultingDetail(final JSONObject jsonobject)
            throws OperationFailedException, JSONException {
        checkResult(jsonobject);
        return OnlineConsultingDetailEntity.fromJson(jsonobject);
    }

    /**
     * 患者端 网络会诊 信息
     *
     * @throws JSONException
     */
    public ResultListEntity<OnlineConsultMessage> parseOnlineConsultMessages(final JSONObject json)
            throws OperationFailedException, JSONException {
        checkResult(json);
        ResultListEntity<OnlineConsultMessage> result = new ResultListEntity<OnlineConsultMessage>();

        // Only pageCount is read with getInt, so it alone is required; a missing pageNo, pageSize
        // or recordCount becomes 0.
        result.setPageNo(json.optInt("pageNo"));
        result.setPageSize(json.optInt("pageSize"));
        result.setPageCount(json.getInt("pageCount"));
        result.setRecordCount(json.optInt("recordCount"));
        // "items" is required here; an empty array gives an empty item list.
        JSONArray itemJson = json.getJSONArray("items");
        List<OnlineConsultMessage> itemList = new ArrayList<OnlineConsultMessage>();
        for (int i = 0; i < itemJson.length(); i++) {
            JSONObject item = itemJson.getJSONObject(i);
            itemList.add(new OnlineConsultMessage().parseFromJSON(item));
        }
        result.setItems(itemList);
        return result;
    }

    /**
     * 解析会诊消息答复
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public OnlineConsultMessage parseConsultReply(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
        OnlineConsultMessage message = new OnlineConsultMessage();
        // Only the reply id and time are set on the message. Missing keys give 0 and ""
        // respectively; no other field is set by this method.
        message.setConsultReplyId(json.optLong("replyId"));
        message.setConsultDateTime(json.optString("replyDateTime"));
        return message;
    }

    /**
     * 解析上传图片
     *
     * @param json
     * @return UploadImageEntity
     * @throws OperationFailedException
     * @throws JSONException
     */
    public UploadImageEntity parseUploadImage(final JSONObject json) throws OperationFailedException, JSONException {
        checkResult(json);
        return UploadImageEntity.fromJson(json);
    }

    /**
     * 解析随访列表
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public ResultListEntity<MyFollowUpListEntity> parseMyFollowUpList(final JSONObject json)
            throws OperationFailedException, JSONException {
        checkResult(json);
        ResultListEntity<MyFollowUpListEntity> result = new ResultListEntity<MyFollowUpListEntity>();

        result.setPageNo(json.optInt("pageNo"));
        result.setPageSize(json.optInt("pageSize"));
        // Same paging rules as the consult messages: pageCount is required and the other three
        // default to 0.
        result.setPageCount(json.getInt("pageCount"));
        result.setRecordCount(json.optInt("recordCount"));

        JSONArray itemJson = json.getJSONArray("items");

        List<MyFollowUpListEntity> itemList = new ArrayList<MyFollowUpListEntity>();

        for (int i = 0; i < itemJson.length(); i++) {
            JSONObject item = itemJson.getJSONObject(i);
            itemList.add(new MyFollowUpListEntity().fillFromJson(item));
        }

        result.setItems(itemList);

        return result;
    }

    /**
     * 解析Brief 信息 获取主病历和所有病历
     *
     * @param json
     * @return
     * @throws OperationFailedException
     */
    public PatientHealthCardsBerifEntity parsePatientHealthCardsBrief(final JSONObject json)
            throws OperationFailedException {
        checkResult(json);
        PatientHealthCardsBerifEntity mCardsBerif = new PatientHealthCardsBerifEntity();
        return mCardsBerif.fromJson(json);
    }

    /**
     * 解析症状列表
     *
     * @param json
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public ArrayList<SymptomEntity> parseSymptoms(final JSONObject json)
            throws OperationFailedException, JSONException {
        checkResult(json);
        ArrayList<SymptomEntity> entityList = new ArrayList<SymptomEntity>();
        JSONArray array = json.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            SymptomEntity symptomEntity = new SymptomEntity();
            JSONObject jsonObject = array.getJSONObject(i);
            // A missing name or symptomId becomes an empty string instead of failing the parse.
            symptomEntity.setName(jsonObject.optString("name"));
            symptomEntity.setSymptomId(jsonObject.optString("symptomId"));
            entityList.add(symptomEntity);
        }

        return entityList;
    }

    /**
     * 解析订单列表信息数量
     *
     * @throws OperationFailedException
     */
    public List<Integer> parseOrderCounts(JSONObject object) throws OperationFailedException {
        checkResult(object);
        List<Integer> counts = new ArrayList<Integer>();
        // Positions are fixed: 0 orders, 1 plus, 2 prefecture, 3 external. Missing fields count as
        // 0, so the list always has four entries and callers read it by index.
        counts.add(object.optInt("orderCount", 0));
        counts.add(object.optInt("plusCount", 0));
        counts.add(object.optInt("prefectureCount", 0));
        counts.add(object.optInt("externalOrderCount", 0));
        return counts;
    }

    public List<Integer> parseConsultCounts(JSONObject object) throws OperationFailedException {
        checkResult(object);
        List<Integer> counts = new ArrayList<Integer>();
        counts.add(object.optInt("totalCount", 0));
        // Index 1 merges two server counts; for example, imageTextCount 5 and quankeImageTextCount
        // 2 give 7. The list always has four entries: total, merged image-text, phone, diagnosis.
        counts.add(object.optInt("imageTextCount", 0) + object.optInt("quankeImageTextCount", 0));
        counts.add(object.optInt("phoneCount", 0));
        counts.add(object.optInt("diagnosisCount", 0));
        return counts;
    }

    /**
     * 解析订单列表
     *
     * @param object
     * @return
     * @throws OperationFailedException
     * @throws JSONException
     */
    public OrderListEntity parseOrderList(JSONObject object) throws OperationFailedException, JSONException {
        checkResult(object);
        OrderListEntity orderListEntity = new OrderListEntity();
        // All four paging values are read with getInt, so a missing one throws JSONException.
        orderListEntity.setPageNo(object.getInt("pageNo"));
        orderListEntity.setPageCount(object.getInt("pageCount"));
        orderListEntity.setPageSize(object.getInt("pageSize"));
        orderListEntity.setRecordCount(object.getInt("recordCount"));
        ArrayList<OrderEntity> orderEntityArrayList = new ArrayList<OrderEntity>();
        JSONArray jsonArray = object.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            OrderEntity oe = new OrderEntity();
            JSONObject jObject = jsonArray.getJSONObject(i);
            // orderId is read as a number and turned into text, so a missing id becomes "0".
            oe.setOrderId("" + jObject.optLong("orderId"));
            oe.setPatientId(jObject.optString("patientId"));
            oe.setName(jObject.optString("name"));
            String date = jObject.optString("clinicDate");
            // Strings of eight or more characters are cut into 4-2-2 pieces from the first eight.
            // For example, "12345678" becomes "1234-56-78" and any extra characters are dropped.
            // Shorter or empty values pass through unchanged.
            if (!StringUtils.isEmpty(date) && date.length() > 7) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            }
            oe.setClinicDate(date);
            // clinicTime is set blank for every order, while timeType is copied as a number, 0
            // when missing.
            oe.setClinicTime("");
            oe.setTimeType(jObject.optInt("timeType"));
            oe.setGmtCreated(jObject.optString("gmtCreated"));
            oe.setExpertName(jObject.optString("expertName"));
            // The key read from the server is "hospdeptName", with a lower-case d.
            oe.setHospDeptName(jObject.optString("hospdeptName"));
            // state is stored as the text of the integer, so a missing state becomes "0".
            oe.setState("" + jObject.optInt("state"));
            oe.setHospitalName(jObject.optString("hospitalName"));
            orderEntityArrayList.add(oe);
        }
        orderListEntity.setItems(orderEntityArrayList);
        return orderListEntity;

    }
}
