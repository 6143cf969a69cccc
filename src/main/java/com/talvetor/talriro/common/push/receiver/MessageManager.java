/*
 * Singleton hub for pushed messages. parseMessage hands each BaseMessage to a background task that
 * calls handleMessage, which switches on the transfer type, fills in details through the server
 * stub, stores a typed record through StorageManager, often rewrites the type and context, and
 * finally saves the base message itself. The task then calls dispatchToListeners and
 * showNotification, or fillPlaceholder for video placeholders, which may defer work through the
 * shared videoHandler. The static context and mStub are shared with the inner task, handler and
 * callback, and only the first getInstance call sets them, so that call must come before any other
 * use.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.inject.Inject;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.GetVideoConsultOrderDetailBGTask;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.CaseAlert;
import com.talvetor.talriro.dao.ConsultAlert;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.dao.ConsultMessage;
import com.talvetor.talriro.dao.TalriroAlert;
import com.talvetor.talriro.dao.LogisticsMessage;
import com.talvetor.talriro.dao.QuickOrderMessage;
import com.talvetor.talriro.dao.WeiYiMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorApplyVideoActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.doctor.trends.DoctorTrends;
import com.talvetor.talriro.doctor.trends.DoctorTrendsActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.OrderMerge;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.im.echat.IEChatServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /**
     * Created lazily by getInstance and never reset, so logout leaves the listeners and the stub
     * in place.
     */
    private static MessageManager instance;
    private IEChatServer echatServer;
    /**
     * The application context, so keeping it in a static field does not keep an Activity alive;
     * the inner classes read it directly.
     */
    static Context context;
    /**
     * Injected and also assigned by the first getInstance call; all the server lookups in the
     * handlers go through it.
     */
    @Inject
    static ITalriroServerStub mStub;
    /**
     * addPushListener skips an instance that is already present, so each listener is called at
     * most once per message.
     */
    private List<PushMessageListenerInterface> pushListeners = new ArrayList<PushMessageListenerInterface>();
    /**
     * There is no duplicate check for logout listeners: one added twice is called twice by
     * notifyLogout.
     */
    private List<LogoutListenerInterface> logoutListeners = new ArrayList<LogoutListenerInterface>();
    /**
     * Id of the last video order for which a detail load was started; -1 means none yet.
     * loadVideoOrder compares against it to skip a repeat of the same order.
     */
    private static long lastVideoOrderId = -1;
    /**
     * Created lazily by fillPlaceholder or VideoHandler and shared by both for the one-second
     * retries.
     */
    MessageManager$VideoHandler videoHandler;

    private MessageManager() {

    }

    /**
     * Only the first call stores the context and stub and gets the chat server; later calls return
     * the same instance and ignore both arguments.
     */
    public static MessageManager getInstance(Context context, ITalriroServerStub mStub) {
        if (instance == null) {
            instance = new MessageManager();
            MessageManager.context = context.getApplicationContext();
            MessageManager.mStub = mStub;
            instance.echatServer = AsyncEChatServer.getInstance(context.getApplicationContext());
        }
        return instance;
    }

    public MessageManager addPushListener(PushMessageListenerInterface pmli) {
        if (!pushListeners.contains(pmli)) {
            pushListeners.add(pmli);
        }
        return this;
    }

    public MessageManager removePushListener(PushMessageListenerInterface pmli) {
        pushListeners.remove(pmli);
        return this;
    }

    public MessageManager addLogoutListener(LogoutListenerInterface lli) {
        logoutListeners.add(lli);
        return this;
    }

    public MessageManager removeLogoutListener(LogoutListenerInterface lli) {
        logoutListeners.remove(lli);
        return this;
    }

    /**
     * 启动聊天连接
     */
    public boolean startChat(String userName, String password) {
        // start is called unconditionally, and true is returned whatever its outcome.
        echatServer.start(userName, password);
        return true;
    }

    /**
     * 终止
     */
    public boolean logout() {
        // Clears the invite flag written by the video-detail callback, then closes storage; a
        // failure in close is swallowed, so the chat logout below still runs.
        SharedPreferences preferences = context.getSharedPreferences("com.talvetor.talriro.receiver", Context.MODE_PRIVATE);
        preferences.edit().remove("video_invite_flag").commit();
        try {
            StorageManager.getInstance(context).close();
        } catch (Exception e) {
        }
        echatServer.logout();
        return true;
    }

    /**
     * Returns at once; storage, listener dispatch and notification all happen later, in the task.
     */
    public void parseMessage(BaseMessage baseData) {
        MessageManager$ParseMessageTask task = new MessageManager$ParseMessageTask(this, context, baseData);
        task.execute();
    }

    /**
     * Session ids have the form left_right, so "12_34" gives ["12","34"]. Null gives two empty
     * strings, but an id with no underscore gives one element, and callers that read index 1 then
     * throw.
     */
    private String[] splitSessionId(String sessionId) {
        if (sessionId == null)
            return new String[]{"", ""};
        return sessionId.split("_");
    }

    /**
     * Stores the message according to its transfer type and returns the same object, possibly with
     * a rewritten type, context, caption, tag or date. An exception from a handler that does not
     * catch its own failures goes to the task's onException and skips the base-message save at the
     * end.
     */
    final BaseMessage handleMessage(BaseMessage baseData)
            throws OperationFailedException, IOException, JSONException {
        BaseMessage result = baseData;
        boolean needSave = true;
        // Deduplication key for the saved base message; if it stays null, it becomes the final
        // transfer type followed by an underscore.
        String _unique = null;
        switch (baseData.getTransferType()) {
            case 2:
                ConsultMessage consultData = new ConsultMessage();
                consultData.set_doctorId(baseData.getFromId());
                consultData.set_date(baseData.getDate());
                consultData.set_sessionId(baseData.getSessionId());
                consultData.set_type(2);
                consultData.set_content(baseData.getContext());
                consultData.set_photo("");// 头像为空
                // Type 2 stores its consult record here with an empty photo and no server call,
                // then goes on to the generic base save.
                StorageManager.getInstance(context).saveConsultMessage(consultData);
                break;
            case 3:
                // Order notices and appointment notices share type 3 and are told apart by the
                // target id string.
                if ("5".equals(baseData.getToId())) {
                    handleOrderNotify(baseData);
                } else if ("6".equals(baseData.getToId())) {
                    handleOrderNotify(baseData);
                } else
                    handleAppointmentNotify(baseData);
                break;
            case 4:
                handleCaseNotify(baseData);
                break;
            case 5:
                _unique = baseData.getTransferType() + "_" + baseData.getSessionId();
                fillMessageCaption(baseData);
                break;
            case 6:
                // Type 6 is never stored, and dispatchToListeners reports it as handled without
                // calling any listener.
                needSave = false;
                break;
            case 7:
                // The stored consult record is attached as the tag because showNotification reads
                // the doctor and patient ids from it for type 7.
                ConsultMessage msg = saveConsultMessage(baseData, 7);
                baseData.setTag(msg);
                needSave = false;
                break;
            case 8:
                handleTrendsNotify(baseData);
                break;
            case 12:
                saveConsultMessage(baseData, 12);
                break;
            case 13:
                // Type 13 gets a fixed context text before the generic save, so the notification
                // shows that text.
                baseData.setContext("全科医生回复了您的咨询");
                handleEmpty(baseData);
                break;
            case 15:
                handleVideoConsultNotify(baseData);
                break;
            case 16:
                handleVideoConsultAlert(baseData);
                // The rewrite comes after the handler, so the key becomes "15_"; types 17, 18, 20,
                // 22, 25, 27 and 32 are also folded into 15.
                baseData.setTransferType(15);
                break;
            case 17:
                baseData.setTransferType(15);
                _unique = 15 + "_";
                handleConsultReply(baseData);
                break;
            case 18:
                // The rewrite to 15 comes after the call, so if the doctor lookup throws, the
                // exception path still sees type 18, which showNotification answers with the
                // doctor video-apply screen.
                _unique = 15 + "_" + baseData.getSessionId();
                handleDoctorAcceptAlert(baseData);
                baseData.setTransferType(15);
                break;
            case 19:
                baseData.setTransferType(19);
                handleWeiYiMessage(baseData);
                break;
            case 20:
                baseData.setTransferType(15);
                handleConsultFollowUpAlert(baseData);
                break;
            case 21:
                baseData.setTransferType(19);
                handleWebPushMessage(baseData);
                break;
            case 22:
                // A null target id throws here and sends the message down the exception path;
                // target "3" gets the consult alert and any other target gets the reminder.
                if (baseData.getToId().equals("3")) {
                    baseData.setTransferType(15);
                    handlePhoneConsultAlert(baseData);
                } else {
                    baseData.setTransferType(15);
                    handlePhoneConsultReminder(baseData);
                }
                break;
            case 23:
                baseData.setTransferType(19);
                handleVideoConsultAccept(baseData);
                break;
            case 24:
                handleQuickOrderMessage(baseData);
                break;
            case 25:
                baseData.setTransferType(15);
                handleDoctorQuit(baseData);
                break;
            case 26:
                handleLogisticsMessage(baseData);
                break;
            case 27:
                baseData.setTransferType(15);
                handleOnlineConsultAlert(baseData);
                break;
            case 28:
                needSave = false;
                break;
            case 29:
                needSave = false;
                break;
            case 31:
                needSave = false;
                break;
            case 32:
                baseData.setTransferType(15);
                handleConsultCloseAlert(baseData);
                break;
            case 33:
                handleRealNameNotice(baseData);
                break;
            case 10001:
                needSave = false;// 无需保存
                break;
            // Types not listed, such as 11 and 14, are only saved with the key "<type>_".
            default:
        }
        // This runs only after the handler returned normally, and the key uses any rewritten type:
        // an incoming 20 is stored as "15_", while a type 33 whose JSON failed to parse stays
        // "33_". A missing or empty date becomes the current time.
        if (needSave) {
            baseData.set_unique(_unique != null ? _unique : baseData.getTransferType() + "_");
            if (baseData.getDate() == null || baseData.getDate().equals("")) {
                baseData.setDate(DateUtils.currentDateTime());
            }
            StorageManager.getInstance(context).saveBaseMessage(baseData);
        }

        return result;
    }

    /**
     * Builds an alert of consult type 9. When the doctor lookup succeeds, the pushed text moves to
     * the department field, and both the alert and the base message get the doctor name followed
     * by a fixed suffix, so the saved base message and the notification show the new text. On
     * failure the pushed text stays and the alert is marked not downloaded.
     */
    private void handleDoctorQuit(BaseMessage baseData) {
        String doctorId = baseData.getFromId();
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(9);
        alert.set_alertId(doctorId);
        alert.set_consultId(baseData.getSessionId());
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        try {
            DoctorHomePageEntity doctor = mStub.getDoctorHomePage(doctorId);
            alert.set_doctor(doctor.getDoctorName());
            alert.set_headImageUrl(doctor.getDoctorPhoto());
            alert.set_isDowloaded(true);
            alert.set_depertment(baseData.getContext());
            baseData.setContext(doctor.getDoctorName() + "退诊了您的问诊");
            alert.set_context(doctor.getDoctorName() + "退诊了您的问诊");
        } catch (Exception e) {
            alert.set_doctor("");
            alert.set_headImageUrl("");
            alert.set_isDowloaded(false);
            e.printStackTrace();
        }

        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    /**
     * 处理物流相关的消息
     */
    private void handleLogisticsMessage(BaseMessage baseData) throws JSONException {
        LogisticsMessage logisticsMsg = new LogisticsMessage();
        logisticsMsg.setOrderId(baseData.getSessionId());
        logisticsMsg.setTitle(baseData.getContext());
        logisticsMsg.setTime(baseData.getDate());
        logisticsMsg.setCaption(baseData.get_caption());

        // expColumn2 must hold Base64 of a JSON object; a decode or parse failure propagates, so
        // neither this record nor the base message is saved. Missing fields default to empty
        // content and type 0.
        String b64Str = baseData.get_expColumn2();
        String gbkStr = new String(Base64.decode(b64Str, Base64.DEFAULT));
        JSONObject jsonObj = new JSONObject(gbkStr);

        logisticsMsg.setContent(jsonObj.optString("content", ""));
        logisticsMsg.setMessageType(jsonObj.optInt("type", 0));

        StorageManager.getInstance(context).saveLogisticsMessage(logisticsMsg);
    }

    /**
     * 处理线上问诊APP端相关推送
     */
    private void handleOnlineConsultAlert(BaseMessage baseData) throws JSONException {
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultId(baseData.getSessionId());
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        alert.set_isDowloaded(true);

        // Unlike the detail lookup below, a bad Base64 or JSON payload here is not caught and
        // aborts the whole message.
        String b64Str = baseData.get_expColumn2();
        String gbkStr = new String(Base64.decode(b64Str, Base64.DEFAULT));
        JSONObject jsonObj = new JSONObject(gbkStr);
        // Maps the payload's messageType to the alert type: 2 becomes 11, 3 becomes 12, 4 becomes
        // 14, and anything else, including a missing field, becomes 13.
        int atType = jsonObj.optInt("messageType", 0);
        if (atType == 2) {
            alert.set_consultType(11);
        } else if (atType == 3) {
            alert.set_consultType(12);
        } else if (atType == 4) {
            alert.set_consultType(14);
        } else {
            alert.set_consultType(13);
        }
        // Failures of the session-id parse or the detail lookup are caught; the alert is still
        // saved, with a blank photo and department.
        try {
            OnlineConsultingDetailEntity entity = mStub.getOnlineConsultingDetail(Long.parseLong(baseData.getSessionId()));
            alert.set_headImageUrl(entity.doctorPhoto);
            alert.set_depertment(entity.content);
        } catch (Exception ex) {
            ex.printStackTrace();
            alert.set_headImageUrl("");
            alert.set_depertment("");
        }
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    private void handleConsultCloseAlert(BaseMessage baseData) {
        // Type 10 alert built only from the pushed fields, with no server call.
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(10);
        alert.set_consultId(baseData.getSessionId());
        alert.set_doctor(baseData.getSessionId());
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        alert.set_isDowloaded(true);

        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    /**
     * 处理快速下单消息
     */
    private void handleQuickOrderMessage(BaseMessage baseData) throws JSONException {
        QuickOrderMessage quickOrderMsg = new QuickOrderMessage();
        quickOrderMsg.set_content(baseData.getContext());
        quickOrderMsg.set_time(baseData.getDate());
        quickOrderMsg.set_title(baseData.get_caption());

        // Bad Base64 or JSON propagates and aborts the message. The payload's quickOrderId serves
        // as both the order id and the storage key, and the raw Base64 text is kept as the extra
        // JSON.
        String b64Str = baseData.get_expColumn2();
        String gbkStr = new String(Base64.decode(b64Str, Base64.DEFAULT));
        JSONObject jsonObj = new JSONObject(gbkStr);

        quickOrderMsg.set_unique(jsonObj.optString("quickOrderId", ""));
        quickOrderMsg.setQuickOrderId(jsonObj.optString("quickOrderId", ""));
        quickOrderMsg.set_messageType(jsonObj.optInt("state", 0));
        quickOrderMsg.set_skipUrl(jsonObj.optString("skipUrl", ""));
        quickOrderMsg.set_orderInfo(jsonObj.optString("resultDesc", ""));

        quickOrderMsg.set_extraJson(baseData.get_expColumn2());
        quickOrderMsg.set_isDownload(true);

        StorageManager.getInstance(context).saveQuickOrderMessage(quickOrderMsg);
    }

    /**
     * * 处理电话问诊相关信息
     *
     * @param baseData 电话问诊订单信息
     */
    private void handlePhoneConsultAlert(BaseMessage baseData) {
        ConsultAlert alert = new ConsultAlert();
        alert.set_context(baseData.getContext());
        alert.set_consultType(6);
        alert.set_time(baseData.getDate());
        alert.set_isDowloaded(false);
        alert.set_consultId(baseData.getSessionId());
        // The session id must be numeric: this parse is outside the try, so a bad id aborts the
        // message, while failures inside the try only leave the detail fields blank and the alert
        // marked not downloaded.
        alert.set_orderId(Long.parseLong(baseData.getSessionId()));
        try {
            PhoneConsultOrderDetailEntity entity = mStub.getPhoneConsultDetail(Long.parseLong(baseData.getSessionId()));
            alert.set_consultDate(entity.getStartDate() + " " + entity.getStartTime());
            alert.set_consultPrice(StringUtils.formatPrice(entity.getFee() + ""));
            alert.set_doctor(entity.getDoctorName());
            alert.set_consultName(entity.getPatientName());
            alert.set_isDowloaded(true);
        } catch (Exception ex) {
            alert.set_consultDate("");
            alert.set_doctor("");
            alert.set_consultPrice("");
            alert.set_consultName("");
            ex.printStackTrace();
        }
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    /**
     * * 处理电话问诊相关信息
     *
     * @param baseData 电话问诊订单信息
     */
    private void handlePhoneConsultReminder(BaseMessage baseData) {
        ConsultAlert alert = new ConsultAlert();
        alert.set_context(baseData.getContext());
        // Same as handlePhoneConsultAlert except for alert type 7; the id parse below is likewise
        // outside the try.
        alert.set_consultType(7);
        alert.set_time(baseData.getDate());
        alert.set_isDowloaded(false);
        alert.set_consultId(baseData.getSessionId());
        alert.set_orderId(new Long(baseData.getSessionId()));
        try {
            PhoneConsultOrderDetailEntity entity = mStub.getPhoneConsultDetail(Long.parseLong(baseData.getSessionId()));
            alert.set_consultDate(entity.getStartDate() + " " + entity.getStartTime());
            alert.set_consultPrice(StringUtils.formatPrice(entity.getFee() + ""));
            alert.set_doctor(entity.getDoctorName());
            alert.set_consultName(entity.getPatientName());
            alert.set_isDowloaded(true);
        } catch (Exception ex) {
            alert.set_consultDate("");
            alert.set_doctor("");
            alert.set_consultPrice("");
            alert.set_consultName("");
            ex.printStackTrace();
        }
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    /**
     * 处理视频问诊消息推送
     *
     * @param baseData 视频问诊订单信息
     */
    private void handleVideoConsultAccept(BaseMessage baseData) {
        String doctorId = baseData.getFromId();
        Log.d("MessageManager", "-->handleVideoConsultAccept: " + baseData.getSessionId() + doctorId);
        WeiYiMessage weiYiConsultAlert = new WeiYiMessage();
        // Stored as a platform message of type 4, keyed by the session id, whose parse here is not
        // guarded. The details come from the phone-consult lookup; on failure the consult id is
        // set to "-1" and the message is saved as not downloaded.
        weiYiConsultAlert.setId(Long.parseLong(baseData.getSessionId()));
        weiYiConsultAlert.set_content(baseData.getContext());
        weiYiConsultAlert.set_time(baseData.getDate());
        weiYiConsultAlert.set_title(baseData.get_caption());
        weiYiConsultAlert.set_messageype(4);

        try {
            PhoneConsultOrderDetailEntity entity = mStub.getPhoneConsultDetail(Long.parseLong(baseData.getSessionId()));
            weiYiConsultAlert.set_consultTime(entity.getStartDate() + " " + entity.getStartTime());
            weiYiConsultAlert.set_consultPrice(StringUtils.formatPrice(entity.getFee() + ""));
            weiYiConsultAlert.set_consultDoctor(entity.getDoctorName());
            weiYiConsultAlert.set_consultname(entity.getPatientName());
            weiYiConsultAlert.set_consultId("" + entity.getConsultId());
            weiYiConsultAlert.set_isDownload(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            weiYiConsultAlert.set_consultTime("");
            weiYiConsultAlert.set_consultDoctor("");
            weiYiConsultAlert.set_consultPrice("");
            weiYiConsultAlert.set_consultname("");
            weiYiConsultAlert.set_consultId("-1");
            weiYiConsultAlert.set_isDownload(false);
        }
        weiYiConsultAlert.set_unique(baseData.getSessionId());
        StorageManager.getInstance(context).saveWeiYiMessage(weiYiConsultAlert);
    }

    /**
     * 处理平台相关消息
     *
     * @param baseData 视频问诊订单信息
     */
    private void handleWeiYiMessage(BaseMessage baseData) {
        String doctorId = baseData.getFromId();
        Log.d("MessageManager", "-->handleVideoConsultAccept: " + baseData.getSessionId() + doctorId);

        WeiYiMessage weiYiConsultAlert = new WeiYiMessage();
        // The session id is parsed before the branches, so the fixed ids "-1" and "-2" parse as
        // numbers; any non-numeric id aborts the message.
        weiYiConsultAlert.setId(Long.parseLong(baseData.getSessionId()));
        weiYiConsultAlert.set_content(baseData.getContext());
        weiYiConsultAlert.set_title(baseData.get_caption());
        weiYiConsultAlert.set_messageype(2);

        try {
            if (baseData.getSessionId().equals("-1")) {//封装用户首次登录消息
                weiYiConsultAlert.set_content("如果您在使用中遇到了任何问题，可以随时通过联系客服向我们反馈。");
                weiYiConsultAlert.set_imageUrl("http://img.example/portal_upload/appmessage/img/marketingmessage/message_firstlogin.jpg");
                weiYiConsultAlert.set_messageype(3);
                weiYiConsultAlert.set_time(DateUtils.currentDateTime());
                weiYiConsultAlert.set_title("欢迎您使用安和！");
                weiYiConsultAlert.set_isDownload(true);
            } else if (baseData.getSessionId().equals("-2")) {//实名认证通知
                weiYiConsultAlert.set_title("联系人实名认证通知");
                weiYiConsultAlert.set_content("为防止黄牛恶意抢占号源，安和平台全面升级认证审核体系。对特定专家的【预约挂号】和【在线诊疗】要求患者必须实名认证。请提前认证审核以免影响正常使用。");
                weiYiConsultAlert.set_messageype(5);
                weiYiConsultAlert.set_time(DateUtils.currentDateTime());
                weiYiConsultAlert.set_isDownload(true);
            } else {
                // Other ids fetch the message from the server; on failure the pushed content and
                // caption remain, no time is set, and the message is saved as not downloaded.
                WeiYiMessage weiYiMessage = mStub.getWeiYiMessage(baseData.getSessionId());
                weiYiConsultAlert.set_content(weiYiMessage.get_content());
                weiYiConsultAlert.set_imageUrl(weiYiMessage.get_imageUrl());
                weiYiConsultAlert.set_messageype(weiYiMessage.get_messageype());
                weiYiConsultAlert.set_skipUrl(weiYiMessage.get_skipUrl());
                weiYiConsultAlert.set_time(baseData.getDate());
                weiYiConsultAlert.set_title(weiYiMessage.get_title());
                weiYiConsultAlert.set_isDownload(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            weiYiConsultAlert.set_isDownload(false);
        }
        weiYiConsultAlert.set_unique(baseData.getSessionId());
        StorageManager.getInstance(context).saveWeiYiMessage(weiYiConsultAlert);
    }

    private void handleRealNameNotice(BaseMessage baseData) {
        try {
            // Here the context itself is the JSON payload. On success a type 6 record is saved,
            // and the base message becomes type 19 with the message text as its context, which
            // gives the key "19_". On a JSON error the context is blanked and the type stays 33. A
            // non-numeric session id throws NumberFormatException, which this catch does not
            // cover.
            JSONObject json = new JSONObject(baseData.getContext());
            WeiYiMessage weiYiConsultAlert = new WeiYiMessage();
            weiYiConsultAlert.setId(Long.parseLong(baseData.getSessionId()));

            weiYiConsultAlert.set_messageype(6);
            weiYiConsultAlert.set_unique(baseData.getSessionId());

            weiYiConsultAlert.set_time(baseData.getDate());
            // optString with no default returns an empty string for a missing key; only the title
            // has its own fallback. The patientId value goes into the skip-url field.
            weiYiConsultAlert.set_title(json.optString("title", "实名认证"));
            weiYiConsultAlert.set_content(json.optString("message"));
            weiYiConsultAlert.set_imageUrl(json.optString("imgUrl"));
            weiYiConsultAlert.set_skipUrl(json.optString("patientId"));

            StorageManager.getInstance(context).saveWeiYiMessage(weiYiConsultAlert);

            baseData.setTransferType(19);
            baseData.setContext(json.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            baseData.setContext("");
        }
    }

    /**
     * 外部推送
     */
    private void handleWebPushMessage(BaseMessage baseData) {

        WeiYiMessage weiYiMessage = new WeiYiMessage();
        String b64Str = baseData.get_expColumn2();
        // Decoding is outside the try, so bad Base64 aborts the message; only JSON errors are
        // caught, and then the image, link and title are blank while the record is still saved.
        String gbkStr = new String(Base64.decode(b64Str, Base64.DEFAULT));

        weiYiMessage.set_content(baseData.getContext());
        weiYiMessage.set_messageype(2);
        weiYiMessage.set_time(baseData.getDate());
        weiYiMessage.set_isDownload(true);

        try {
            JSONObject jsonObj = new JSONObject(gbkStr);
            String imgUrl = jsonObj.optString("imgUrl", "");
            String skipUrl = jsonObj.optString("externalUrl", "");
            String title = jsonObj.optString("title", "");

            weiYiMessage.set_imageUrl(imgUrl);
            weiYiMessage.set_skipUrl(skipUrl);
            weiYiMessage.set_title(title);
        } catch (JSONException e) {
            weiYiMessage.set_imageUrl("");
            weiYiMessage.set_skipUrl("");
            weiYiMessage.set_title("");
            e.printStackTrace();
        }

        StorageManager.getInstance(context).saveWeiYiMessage(weiYiMessage);

    }

    /**
     * 处理医生接诊相关消息推送
     *
     * @param baseData 接诊信息
     */
    private void handleDoctorAcceptAlert(BaseMessage baseData) throws OperationFailedException, IOException, JSONException {
        String doctorId = baseData.getFromId();
        Log.d("MessageManager", "-->handleVideoConsultAccept: " + baseData.getSessionId() + doctorId);
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(2);
        alert.set_alertId(doctorId);
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        // Nothing is caught here: a failing doctor lookup throws out of handleMessage before
        // either the alert or the base message is saved.
        DoctorHomePageEntity doctor = mStub.getDoctorHomePage(doctorId);
        alert.set_doctor(doctor.getDoctorName());
        alert.set_headImageUrl(doctor.getDoctorPhoto());
        alert.set_depertment(doctor.getDeptName());
        alert.set_isDowloaded(true);
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    private void handleConsultFollowUpAlert(BaseMessage baseData) {
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(5);
        alert.set_consultId(baseData.getSessionId());
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        alert.set_isDowloaded(true);
        // The doctor photo is optional; a failed lookup is ignored, and the alert is still saved
        // as downloaded without it.
        try {
            DoctorHomePageEntity doctor = mStub.getDoctorHomePage(baseData.getFromId());
            alert.set_headImageUrl(doctor.getDoctorPhoto());
        } catch (Exception e) {
        }
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    private void handleVideoConsultAlert(BaseMessage baseData) {
        boolean downladed = true;
        Log.d("MessageManager", "-->handleVideoConsultAccept: " + baseData.getSessionId() + baseData.getContext());
        String orderId = baseData.getSessionId();
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(1);
        alert.set_consultId(orderId);
        alert.set_alertId(orderId);
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        // Only the department is fetched, using the session id as the order id; a failure marks
        // the alert not downloaded, but it is still saved.
        try {
            alert.set_depertment(mStub.getBeforeOrderInfo(orderId).getDepartmentName());
            alert.set_headImageUrl("");
        } catch (Exception e) {
            e.printStackTrace();
            downladed = false;
        }
        alert.set_isDowloaded(downladed);
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    /**
     * Starts a detail load for the order in the session id, unless the id is not numeric (silently
     * ignored) or equals the last order loaded. Only consecutive repeats are skipped: ids 5, 5, 6,
     * 5 start loads for the first 5, the 6 and the last 5. The id is recorded before the load
     * runs, so a repeat push does not retry a load that failed.
     */
    void loadVideoOrder(BaseMessage baseData, final boolean isInvite) {
        Log.d("MessageManager", "-->handleVideoConsultAccept: " + baseData.getSessionId() + baseData.getContext());
        long alreadyId = lastVideoOrderId;
        long orderId;
        try {
            orderId = Long.parseLong(baseData.getSessionId());
        } catch (Exception e) {
            return;
        }
        if (orderId != lastVideoOrderId) {
            lastVideoOrderId = orderId;
            new GetVideoConsultOrderDetailBGTask(context, orderId, new MessageManager$1(this, isInvite)).execute();
        }
    }

    final void updateMessageStatus(BaseMessage baseData) {
        try {
            Long.parseLong(baseData.getSessionId());
            String extra = baseData.get_expColumn2();
            JSONObject object = MessageUtils.parseJson(extra);
            object.getInt("messageStatus");
        } catch (Exception e) {

        }
    }

    private void handleConsultReply(BaseMessage baseData) {
        boolean downladed = true;
        String consultId = baseData.getSessionId();
        ConsultAlert alert = new ConsultAlert();
        alert.set_consultType(8);
        alert.set_consultId(consultId);
        alert.set_alertId(consultId);
        alert.set_context(baseData.getContext());
        alert.set_time(baseData.getDate());
        try {
            BeforeConsultHistoryMessage history = StorageManager.getInstance(context).loadLatestBeforeConsultHistory(consultId);
            // Next message id to request: no history or a null id gives -1, a stored 0 gives 1,
            // and any other id gives that id plus one, so 41 gives 42.
            long messageId;
            if (history == null || history.get_messageId() == null) {
                messageId = -1l;
            } else if (history.get_messageId() == 0l) {
                messageId = 1l;
            } else {
                messageId = history.get_messageId() + 1l;
            }

            // Requests page 1 with size 10000 from that id. The caption comes from the last
            // returned message: its text if present, else an image marker, else a voice marker,
            // else a default reply text.
            ConsultDetailEntity entity = mStub.getConsultDetail(consultId, messageId, 1, 10000);
            List<BeforeConsultHistoryMessage> messages = entity.getMessages();
            String caption;
            if (messages.size() > 0) {
                BeforeConsultHistoryMessage message = messages.get(messages.size() - 1);
                if (message.get_text() != null && !message.get_text().equals("")) {
                    caption = message.get_text();
                } else if (message.get_image() != null && !message.get_image().equals("")) {
                    caption = "[图片]";
                } else if (message.get_audio() != null && !message.get_audio().equals("")) {
                    caption = "[语音]";
                } else
                    caption = "医生回复了您的咨询";
            } else
                caption = "医生回复了您的咨询";
            alert.set_headImageUrl(entity.getContent());
            alert.set_depertment(caption);

            // The base message context is rewritten too, so the saved base message and the
            // notification use this text. On any failure the pushed context stays and the alert is
            // marked not downloaded.
            baseData.setContext(entity.getTime() + "回复了您的问诊");
            alert.set_context(entity.getTime() + "回复了您的问诊");
        } catch (Exception e) {
            e.printStackTrace();
            downladed = false;
        }
        alert.set_isDowloaded(downladed);

        // The delete keyed on the consult id runs before the save, so the new alert takes the
        // place of an earlier one for the same consult.
        StorageManager.getInstance(context).deleteConsultAlert(alert.get_consultId());
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    private void handleEmpty(BaseMessage baseData) {
    }

    private void handleVideoConsultNotify(BaseMessage message) {
        String orderId = message.getSessionId();
        Log.d("MessageManager", "handleVideoConsultNotify->" + orderId);
        VideoOrderDetailEntity order = null;
        boolean downladed = true;
        try {
            order = mStub.getVideoOrderDetail(Long.valueOf(orderId));
        } catch (Exception e) {
            e.printStackTrace();
            downladed = false;
        }
        ConsultAlert alert = new ConsultAlert();
        alert.set_alertId(orderId);
        // This parse is outside the try: a non-numeric order id, which also made the lookup fail,
        // throws here and aborts the message.
        alert.set_orderId(Long.valueOf(orderId));
        alert.set_consultType(0);
        alert.set_context(message.getContext());
        alert.set_time(message.getDate());
        // Order fields are copied only when the lookup succeeded, because otherwise order is still
        // null.
        if (downladed) {
            alert.set_consultState(order.getOrderStatus());
            alert.set_depertment(order.getDepartmentName());
            alert.set_doctor(order.getDoctorName());
            alert.set_consultDate(order.getOrderTime());
            alert.set_headImageUrl(order.getDoctorHeadPhoto());
        }
        alert.set_isDowloaded(downladed);
        StorageManager.getInstance(context).saveConsultAlert(alert);
    }

    private void handleCaseNotify(BaseMessage message) {
        // No server call is made; every field comes from the dossier notice parsed out of
        // expColumn2 and from the push itself.
        MessageUtils.DossierNotify notify = MessageUtils.parseDossierNotify(message.get_expColumn2());
        Log.d("MessageManager", "handleCaseNotify->" + notify.dossierId + ",action=" + notify.type);
        CaseAlert alert = new CaseAlert();
        alert.set_alertId(notify.dossierId);
        alert.set_dossierId(notify.dossierId);
        alert.set_action("" + notify.type);
        alert.set_context(message.getContext());
        alert.set_isDowloaded(true);
        alert.set_patientId(notify.patientId);
        alert.set_time(message.getDate());
        alert.set_type(notify.type);
        alert.set_unique(alert.get_alertId() + alert.get_type());
        StorageManager.getInstance(context).saveCaseAlert(alert);
    }

    /**
     * 获取预约挂号消息传递目标
     */
    public static int getTargetType(BaseMessage message) {
        // The target id must be an integer string or this throws. For transfer type 3, targets 3
        // and 4 both become 4, so "3" gives 4; other targets pass through, so "5" gives 5.
        // showNotification returns without notifying when the result is 4.
        int targetType = Integer.valueOf(message.getToId());
        int rtn = targetType;
        if (message.getTransferType() == 3 && (targetType == 3 || targetType == 4)) {
            rtn = 4;
        }
        return rtn;
    }

    private void handleOrderNotify(BaseMessage message) {
        String orderNo = MessageUtils.getOrderNo(message.get_expColumn2());
        Log.d("MessageManager", "handleOrderNotify->" + orderNo);
        OrderMerge order = null;
        boolean downladed = true;
        TalriroAlert alert = null;
        try {
            // A failed lookup only marks the alert not downloaded; the order fields below are then
            // left unset.
            order = mStub.getMergedOrder(orderNo, "2");
        } catch (Exception e) {
            downladed = false;
        }
        alert = new TalriroAlert();
        alert.set_alertId(orderNo);
        alert.set_orderNo(orderNo);
        alert.set_context(message.getContext());
        alert.set_time(message.getDate());
        alert.set_isDowloaded(downladed);
        // Only targets "5" and "6" reach this method, because handleMessage routes every other
        // target to handleAppointmentNotify.
        if ("5".equals(message.getToId())) {
            alert.set_type(5);
        } else if ("6".equals(message.getToId())) {
            alert.set_type(6);

        }

        if (downladed) {
            alert.set_depertment(order.getAppointDate());
            alert.set_doctor(order.getPatientPhone());
            alert.set_doctorDate(new SimpleDateFormat("yyyy-MM-dd").format(order.getStartDate()) + " " + order.getPayStatus());
            alert.set_hospital(order.getDoctorTitle());

        }


        // The key includes the type, so it has to be built after the type is set above.
        alert.set_unique(alert.get_alertId() + alert.get_type());
        StorageManager.getInstance(context).saveTalriroAlert(alert);
    }

    private void handleAppointmentNotify(BaseMessage message) {
        String orderNo = MessageUtils.getOrderNo(message.get_expColumn2());
        Log.d("MessageManager", "handleOrderNotify->" + orderNo);
        AppointmentOrder order = null;
        boolean downladed = true;
        try {
            order = mStub.getAppointmentOrder(orderNo);
        } catch (Exception e) {
            downladed = false;
        }
        TalriroAlert alert = new TalriroAlert();
        alert.set_alertId(orderNo);
        alert.set_orderNo(orderNo);
        alert.set_context(message.getContext());
        alert.set_time(message.getDate());
        alert.set_isDowloaded(downladed);

        // Targets 3 and 4 share type 4 here, so the key below is the same for one order either
        // way.
        alert.set_type(getTargetType(message));


        if (downladed) {
            alert.set_depertment(order.getDepartmentName());
            alert.set_doctor(order.getDoctorName());
            alert.set_doctorDate(new SimpleDateFormat("yyyy-MM-dd").format(order.getAppointDate()) + " " + order.getAppointTime());
            alert.set_hospital(order.getHospitalName());

        }


        alert.set_unique(alert.get_alertId() + alert.get_type());
        StorageManager.getInstance(context).saveTalriroAlert(alert);
    }

    private void fillMessageCaption(BaseMessage message)
            throws OperationFailedException, IOException, JSONException {
        // Message id passed to getBaseMessage: a stored latest id of 0 becomes 1, any other stored
        // id is used as is (41 stays 41, with no plus one as in handleConsultReply), and no
        // history gives 0.
        long messageId;
        ConsultHistoryMessage history = StorageManager.getInstance(context).loadLatestConsultHistory(message.getSessionId());
        if (history != null && history.get_messageId() != null) {
            if (history.get_messageId() == 0)
                messageId = 1;
            else
                messageId = history.get_messageId();
        } else
            messageId = 0l;
        // The session id must contain an underscore, with the doctor id before it and the patient
        // id after it. A server failure in the lookup below propagates, and the type 5 base
        // message is not saved.
        String doctorId = splitSessionId(message.getSessionId())[0];
        String patientId = splitSessionId(message.getSessionId())[1];

        BaseMessage baseMessage = mStub.getBaseMessage(doctorId, patientId, messageId);
        message.set_caption(baseMessage.get_caption());
        message.setHeadImageUrl(baseMessage.getHeadImageUrl());
    }

    private ConsultMessage saveConsultMessage(BaseMessage baseData, int type)
            throws OperationFailedException, IOException, JSONException {
        ConsultMessage consultData = new ConsultMessage();
        consultData.set_doctorId(baseData.getFromId());
        consultData.set_date(baseData.getDate());
        consultData.set_sessionId(baseData.getSessionId());
        consultData.set_type(type);
        consultData.set_content(baseData.getContext());
        consultData.set_state(1);
        consultData.set_patientId(splitSessionId(baseData.getSessionId())[1]);
        // A failing doctor lookup propagates, so nothing is saved, and for type 7 no tag is
        // attached.
        DoctorBriefEntity doctor = mStub.getDoctorBrief(consultData.get_doctorId());
        consultData.set_photo(doctor.getDoctorPhoto());
        consultData.set_userName(doctor.getDoctorName());
        consultData.set_expertId(doctor.getDoctorId());
        ConsultMessage msg = StorageManager.getInstance(context)
                .findConsultMessage(consultData.get_sessionId());
        // Carries over httpDate and expColumn from the record already stored for this session,
        // which the new object would otherwise drop when it is saved.
        if (msg != null) {
            consultData.set_httpDate(msg.get_httpDate());
            consultData.set_expColumn(msg.get_expColumn());
        }
        StorageManager.getInstance(context).saveConsultMessage(consultData);
        return consultData;
    }

    /**
     * Handles placeholder type 10001. While a video consult submission is in progress, the message
     * is posted to videoHandler to run one second later, and it keeps being re-posted until the
     * flag clears. Otherwise the listeners are called first, and their result becomes the invite
     * flag for loadVideoOrder.
     */
    final void fillPlaceholder(BaseMessage baseData) {
        Log.d("MessageManager", "-->dispathVideoConsultMessage: " + DoctorApplyVideoActivity.submitting);
        if (DoctorApplyVideoActivity.submitting) {//当正在提交视频问诊的的时候
            if (videoHandler == null) {
                videoHandler = new MessageManager$VideoHandler(this);
            }
            Message message = videoHandler.obtainMessage(1);
            message.obj = baseData;
            videoHandler.sendMessageDelayed(message, 1000);
        } else
            loadVideoOrder(baseData, dispatchToListeners(baseData));
    }

    public boolean dispatchToListeners(BaseMessage baseData) {

        // Type 6 counts as handled without reaching any listener, so the generic paths never show
        // a notification for it.
        if (baseData.getTransferType() == 6)
            return true;
        boolean dispatched = false;
        for (PushMessageListenerInterface pmli : pushListeners) {
            // The listener call comes before ||, so every listener sees the message even after one
            // has returned true.
            dispatched = pmli.handleMessage(baseData) || dispatched;
        }
        return dispatched;
    }

    public void showNotification(Context context, BaseMessage baseData) {
        NotificationUtil notification = NotificationUtil.getInstance(context);
        // Each notification sent carries this action intent with a page extra and, for some types,
        // a nested detail intent; SINGLE_TOP lets an existing top instance receive it.
        Intent intent = new Intent("com.talvetor.talriro.push");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        switch (baseData.getTransferType()) {
            case 3:
                // Appointment notices whose target maps to 4 produce no notification at all.
                if (getTargetType(baseData) != 4)
                    intent.putExtra("page", 1);
                else
                    return;
                break;
            case 7:
                // Relies on the tag that handleMessage set for type 7; if building the detail
                // intent fails, the notification still opens page 1, without it.
                ConsultMessage tag = (ConsultMessage) baseData.getTag();
                String doctorId = tag.get_doctorId();
                String patientId = tag.get_patientId();
                try {
                    Intent detail = ConsultingListActivity.newIntent(
                            context, doctorId, patientId);
                    intent.putExtra("detail", detail);
                } catch (Exception e) {
                }
                intent.putExtra("page", 1);
                break;
            case 8: {
                intent.putExtra("page", 2);
                Intent detail = new Intent(context, DoctorTrendsActivity.class);
                intent.putExtra("detail", detail);
                break;
            }
            case 11: {
                intent.putExtra("page", 2);
                String messageStr = MessageUtils.getUrl(baseData.get_expColumn2());
                intent.putExtra("detail", WebShareAcvtiity.createIntent(context, messageStr, true, 1));
                break;
            }
            case 14: {
                intent.putExtra("page", 2);
                String message = MessageUtils.getUrl(baseData.get_expColumn2());
                // The user token is URL-encoded and added with '&' as one more query parameter; a
                // null or empty token leaves the URL unchanged.
                String token = ((TalriroApplication) context.getApplicationContext()).getUserData().getToken();
                if (token != null && !token.equals("")) {
                    try {
                        message += "&token=" + URLEncoder.encode(token, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("detail", WebShareAcvtiity.createIntent(context, message, false, 2));
                break;
            }
            case 15:
                intent.putExtra("page", 1);
                try {
                    if (!StringUtils.isEmpty(baseData.getSessionId()))
                        Long.parseLong(baseData.getSessionId());
                } catch (NumberFormatException e) {
                }
                break;
            // In this class's flow, type 18 arrives here only when the doctor lookup in
            // handleMessage threw before the type was rewritten to 15.
            case 18:
                intent.putExtra("page", 1);
                intent.putExtra("detail", DoctorVideoApplyActivity.createIntent(context, baseData.getFromId()));
                break;
            default:
                intent.putExtra("page", 1);
                break;
        }
        notification.notify(getNotificationText(baseData), intent);
    }

    public String getNotificationText(BaseMessage message) {
        // Types 7 and 17 take their text from expColumn2 or a default, type 5 joins caption and
        // context with a colon (caption "A", context "hi" gives "A:hi"), and every other type uses
        // the context, which some handlers rewrote.
        if (7 == message.getTransferType()
                || 17 == message.getTransferType()
                ) {
            return MessageUtils.getMessageOrDefault(message.get_expColumn2());
        } else if (5 == message
                .getTransferType()) {
            return message.get_caption() + ":" + message.getContext();
        } else {

            return message.getContext();
        }
    }

    private void handleTrendsNotify(BaseMessage message)
            throws OperationFailedException, IOException, JSONException {
        JSONObject json = MessageUtils.parseJson(message.get_expColumn2());
        // A missing or non-numeric id throws and aborts the message before any lookup.
        long trendsId = Long.valueOf(json.getString("id"));
        List<String> ids = new ArrayList<String>();
        ids.add(trendsId + "");
        // Fetches page 1 with one item; if there is one, its doctor photo is stored and the
        // publish read state is saved as true, and an empty list leaves only the base message to
        // be saved.
        List<DoctorTrends> doctorTrends = mStub.getDoctorTrends(1, 1).getList();

        if (doctorTrends.size() > 0) {
            DoctorTrends trends = doctorTrends.get(0);
            String url = trends.getDoctorPhoto();
            StorageManager.getInstance(context).savePublishPhoto(context, url);
            StorageManager.getInstance(context).savePublishReadState(context, true);
        }
    }


    /**
     * Calls every logout listener in the order they were added, and returns true exactly when at
     * least one is registered, whatever the listeners do.
     */
    public boolean notifyLogout() {
        boolean result = false;
        for (LogoutListenerInterface lli : logoutListeners) {
            lli.onLogout();
            result = true;
        }
        return result;
    }

}
