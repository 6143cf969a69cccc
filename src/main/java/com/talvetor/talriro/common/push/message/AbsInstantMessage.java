/*
 * Turns one push payload into this object's fields and then into a BaseMessage for storage. parse
 * reads the outer JSON and picks a branch by its module string. The branch fills the session,
 * sender, receiver, text and type fields from the nested context JSON, then parse returns this, or
 * null to drop the message. toBaseMessage needs a prior non-null parse: it maps the module, and
 * for some modules the type, to a transfer type and copies the parsed fields over. The whole
 * context JSON is kept Base64-encoded in expColumn and lands in the BaseMessage's second extension
 * column, where MessageFilter and MessageUtils decode it again.
 */
package com.talvetor.talriro.common.push.message;

import android.util.Base64;
import android.util.Log;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.dao.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息解析基类
 */
public class AbsInstantMessage implements InstantMessage {
    private static final long serialVersionUID = -6152459346452353931L;
    /**
     * parse sets this to "" when the payload's module is absent or JSON null, so it is null only
     * before the first parse.
     */
    private String module;// 模块
    private String sessionId;// 会话id
    private String fromId;// 发送者id
    private String toId;// 接受者id
    private String date;// 时间
    private String context;// 文本内容
    private String summary;// 消息概要
    
    private String expColumn; // context的Base64编码，存入cursor中的扩展字段2
    
    private String expColumn2; // 存入cursor中的扩展字段1
    /**
     * A subtype that parse reads from type, or from messageType for cloud_diagnosis_action_msg.
     * toBaseMessage uses it to split push_doctor_patient, push_video_consult_app and
     * cloud_diagnosis_action_msg into two transfer types each.
     */
    private int type;

	/**
	 * Reads the push payload's JSON and fills this object's fields from the "context" JSON string;
	 * the rules for each module are below. Returns null for a module not listed here, for a
	 * push_follow_notify whose type is neither 0 nor 2, or for a
	 * cloud_video_chat_msg with status 0 whose send time is more than one minute away from the
	 * current time. Throws JSONException if the outer payload or the context string is not valid
	 * JSON.
	 */
	public InstantMessage parse(Message<?> message) throws JSONException {
		String messageStr = message.getStrData();
		System.out.println("message.getStrData():"+message.getStrData());
		// A malformed outer payload throws JSONException here before any field changes. A
		// malformed context throws later, after module and date have already been overwritten.
		JSONObject jsonObject = new JSONObject(messageStr);
		// 打印获取到的JSONObject数据
		if (UrlManager.debugMode) 
           Log.d("xmpp", "recv->" +jsonObject.toString());
		module = jsonObject.isNull("module") ? "" : jsonObject.getString("module");
		// The payload's date must be a numeric string; an absent or non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		long longTime = Long.valueOf(jsonObject.optString("date", ""));
		date = DateUtils.formatTimestamp(longTime);
		// The context value is itself JSON text; when it is absent optString yields "", and new
		// JSONObject("") throws JSONException.
		String jsonStr = jsonObject.optString("context");
		JSONObject contextObject = new JSONObject(jsonStr);
		// Nothing is reset between calls, so a field that a branch does not assign keeps its value
		// from any earlier parse on this instance.
		if ("push_consult".equals(module)) {
		    context = messageOrDefault(contextObject, "医生发来新消息");
			toId = contextObject.optString("patientId", "");
			fromId = contextObject.optString("operateUserId", "");
			// sessionId joins sender and receiver: operateUserId 12 and patientId 34 give "12_34",
			// and missing ids give "_34" or "_".
			sessionId = fromId + "_" + toId;
		} else if ("push_dossier_notify".equals(module)) {
		    context = messageOrDefault(contextObject, "病历夹提醒消息");
			toId = patientIdOrDefault(contextObject, "");
			// Notification modules like this one use the module name as sessionId, so all their
			// messages share one session.
			sessionId = module;
		} else if ("push_order_notify".equals(module)) {
		    context = messageOrDefault(contextObject, "订单提醒消息");
            fromId = contextObject.optString("orderNo", "");
            // For orderType 2 the receiver code is shifted by four, e.g. type 1 becomes "5"; for
            // any other orderType, type 1 stays "1".
            if (contextObject.optInt("orderType") == 2) {
                toId = String.valueOf(contextObject.optInt("type") + 4);
            } else {
                toId = String.valueOf(contextObject.optInt("type"));
            }
			sessionId = module;
		} else if ("push_apply_notify".equals(module)) {
			// isNull covers both a missing key and a JSON null, mapping either to "".
			toId = contextObject.isNull("patientId") ? "" : contextObject.getString("patientId");
			fromId = contextObject.optString("doctorUserId","");
			String callDate = contextObject.optString("date", "");
			String address = contextObject.optString("address", "");
			// With date "10:00" and address "Room 3", the context becomes three lines: the
			// heading, then the time, then the place.
			context = buildNotice(callDate, address);
			sessionId = fromId + "_" + toId;
		} else if("push_doctor_patient".equals(module)){
			toId = contextObject.isNull("patientId") ? "" : contextObject.getString("patientId");
			fromId = contextObject.optString("doctorUserId","");
			context = messageOrDefault(contextObject, "医生发来新消息");
			sessionId = fromId + "_" + toId;
			// Defaults to 0 when absent; toBaseMessage maps type 0 to transfer type 12 and any
			// other value to 8.
			type = contextObject.optInt("type", 0);
		}else if("push_follow_notify".equals(module)){
			// optString also turns a numeric 2 into "2", so both string and number forms match the
			// checks below.
			String followType = contextObject.optString("type", "0");
			// type 0:医生申请关注，2：医生通过了申请，其余类型不处理
			if("0".equals(followType)){
				fromId = contextObject.optString("operateUserId", "");
				toId = contextObject.optString("patientId", "");
				context = messageOrDefault(contextObject, "医生申请关注您");
				sessionId = fromId + "_" + toId;
			}else if("2".equals(followType)){
				fromId = contextObject.optString("operateUserId", "");
				toId = contextObject.optString("patientId", "");
				context = messageOrDefault(contextObject, "有医生通过了你的申请");
				sessionId = fromId + "_" + toId;
			}else{
				// Returning null tells the caller to drop this push; fields set before this point,
				// such as module and date, stay changed.
				return null;
			}
		}
        else if ("push_hehealth_consult".equals(module)) {
            context = contextObject.optString("message", "");
            if (context == null || "".equals(context)) {
                context = "医生发来了一条新消息";
            }
            // fromId here carries the context's type value, defaulting to "0", rather than a user
            // id.
            fromId = contextObject.optString("type", "0");

            // The consult id doubles as sessionId; toBaseMessage writes expColumn2 into the
            // BaseMessage's first extension column.
            expColumn2 = contextObject.optString("consultId", "");
            sessionId = expColumn2;
        } else if ("push_disease_nutrition_notify".equals(module)) {
            context = contextObject.optString("message", "");
            sessionId = module;

        }

        else if ("push_video_consult_app".equals(module)) {

            context = contextObject.optString("message", "");

            // getInt and getString throw JSONException when type or consultId is missing, so such
            // a payload fails rather than being dropped.
            type = contextObject.getInt("type");

            sessionId = contextObject.getString("consultId");

        } else if ("push_expert_before_consult".equals(module)) {
            context = contextObject.optString("message", "");
            // Both expertId and consultId are required here; either one missing throws
            // JSONException.
            fromId = contextObject.getString("expertId");
            expColumn2 = contextObject.getString("consultId");
            sessionId = expColumn2;

        } else if ("push_consult_comment_notify".equals(module)) {
            context = contextObject.optString("message", "");
            expColumn2 = contextObject.getString("consultId");
            sessionId = expColumn2;
        } else if ("push_video_consult_online_remind".equals(module)) {// 上线提醒
            fromId = contextObject.optString("expertId", "");
            context = contextObject.optString("message", "");
            sessionId = fromId;

        } else if ("push_weiyi_message_ptp_user".equals(module)) {
            context = contextObject.optString("message", "");
            sessionId = contextObject.optString("id", "");

        } else if ("push_consult_refund_notify".equals(module)) {
            context = contextObject.optString("message", "");
            sessionId = contextObject.optString("consultId", "");
            fromId = contextObject.optString("expertId", "");

        } else if ("push_weiyi_message_ptp_detail".equals(module)) {

            context = contextObject.optString("message", "");
            sessionId = module;
        } else if ("consult_complain_change_msg".equals(module)) {
            context = contextObject.optString("message", "");
            sessionId = contextObject.optString("orderId", "");
        } else if ("push_weiyi_message_realname_result".equals(module)) {
            // The context is stored as the raw context JSON text rather than a message field.
            context = jsonStr;
            sessionId = contextObject.optString("patientId");
        } else if ("consult_status_change_msg".equals(module)) {

            context = contextObject.optString("message", "");
            sessionId = contextObject.optString("orderId", "");
            // The order status becomes toId as text; when it is absent the default 2 gives "2".
            toId = contextObject.optInt("orderStatus", 2) + "";
        }

        else if ("weiyi_kuaiyue".equals(module)) {
            context = contextObject.optString("stateDesc", "");

            sessionId = module;
        } else if ("push_consult_refuse_notify".equals(module)) {
            context = contextObject.optString("message", "");
            fromId = contextObject.optString("expertId", "");
            expColumn2 = contextObject.optString("consultId", "");
            sessionId = expColumn2;
        } else if ("cloud_drug_order_express_msg".equals(module)) {
            context = contextObject.optString("titleDesc", "");
            expColumn2 = contextObject.optString("orderNo", "");
            sessionId = expColumn2;
        }

        else if ("cloud_diagnosis_msg".equals(module)) {
            context = contextObject.optString("message", "");
            expColumn2 = contextObject.optString("orderId", "");
            sessionId = expColumn2;
        }

        else if ("cloud_video_chat_msg".equals(module)) {
            int msgStatus = contextObject.optInt("messageStatus", -1);
            // Only status 0 is time-checked. With ts 100000 and currTs 170000 the gap of 70000
            // exceeds 60 * 1000 = 60000, so the push is dropped; every other status is kept
            // regardless of age.
            if (msgStatus == 0) {
                long msgTime = message.getTs();
                long nowTime = message.getCurrTs();
                long minTime = 60 * 1000;
                if (Math.abs(nowTime - msgTime) > minTime) {
                    // 一分钟以外的消息无效
                    return null;
                }
            }
            context = contextObject.optString("message", "");
            fromId = contextObject.optString("sendUserId", "");
            toId = contextObject.optString("receiveUserId", "");
            sessionId = contextObject.optString("orderId", "");
        }

        else if ("cloud_diagnosis_imagetext_msg".equals(module)) {
            context = contextObject.optString("message", "");
            toId = contextObject.optString("receiveUserId", "");
            sessionId = contextObject.optString("consultId", "");
        }

        else if ("cloud_diagnosis_action_msg".equals(module)) {

            context = contextObject.optString("message", "");
            type = contextObject.optInt("messageType");
            sessionId = contextObject.optString("orderId", "");
        } else if ("cloud_diagnosis_ready_msg".equals(module)) {
            context = contextObject.optString("message", "");
            // The expert id serves as the session key for this module.
            sessionId = contextObject.optString("expertId", "");
        }

        else {
            // Any module without a branch above is dropped.
            return null;
        }

        if (contextObject != null) {
            // Base64.DEFAULT inserts line breaks, and getBytes uses the platform charset;
            // MessageUtils.parseJson decodes with the same flag and charset, so the round trip
            // restores the JSON.
            expColumn = Base64.encodeToString(contextObject.toString().getBytes(), Base64.DEFAULT);
        }

        // The same mutable instance is returned, so a later parse on it changes what the caller
        // holds.
        return this;
    }

    /**
     * Builds a three-line appointment notice from the heading, the time line and the place line; a
     * null date or address is appended as "null".
     */
    private String buildNotice(String date, String address) {
        StringBuilder builder = new StringBuilder();
        builder.append("加号通知：").append("\n").append("时间：").append(date).append("\n").append("地点：").append(address);
        return builder.toString();
    }

    /**
     * Returns patientId only when it is present, non-null and non-empty; {"patientId":""} or a
     * missing key gives def.
     */
    private String patientIdOrDefault(JSONObject json, String def) {
        if (json == null) {
            return def;
        }

        if (!json.isNull("patientId")) {
            String value = json.optString("patientId", def);
            if (!"".equals(value) && value != null) {
                return value;
            }
        }

        return def;
    }

    /**
     * Returns message only when it is present, non-null and non-empty; {"message":""} gives def,
     * so callers always get their fallback text.
     */
    private String messageOrDefault(JSONObject json, String def) {
        if (json == null) {
            return def;
        }
        
        if (!json.isNull("message")) {
            String value = json.optString("message", def);
            if (!"".equals(value) && value != null) {
                return value;
            }
        }
        
        return def;
    }

    @Override
    public boolean isText() {
        // module stays null until parse runs, so calling this earlier throws NullPointerException.
        return module.equals("text");
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getModule() {
        return module;
    }

	@Override
	public BaseMessage toBaseMessage() {
		// A module with no branch below gets no setTransferType call and keeps whatever default
		// BaseMessage has.
		BaseMessage baseMessage = new BaseMessage();
        if ("push_consult".equals(module)) {
			baseMessage.setTransferType(5);
		} else if ("push_apply_notify".equals(module)) {
			baseMessage.setTransferType(7);
		}else if("push_doctor_patient".equals(module)){
			if(type == 0){
				baseMessage.setTransferType(12);
			}else{
				baseMessage.setTransferType(8);		
			}
		} else if ("push_dossier_notify".equals(module)) {
			baseMessage.setTransferType(4);
		} else if ("push_order_notify".equals(module)) {
			baseMessage.setTransferType(3);
		} else if ("push_follow_notify".equals(module)) {
			baseMessage.setTransferType(6);
		} else if("broadcast_doctor_lecture".equals(module)) {
		    baseMessage.setTransferType(11);
		} else if ("broadcast_doctor_weiyi".equals(module)) {
            baseMessage.setTransferType(10);
        } else if ("broadcast_doctor_pub".equals(module)) {
            baseMessage.setTransferType(9);
        } else if ("broadcast_doctor_consult".equals(module))  {
            baseMessage.setTransferType(12);
        }
        else if ("push_hehealth_consult".equals(module)) {
            baseMessage.setTransferType(13);
        }

        else if ("push_hehealth_consult".equals(module)) {
            baseMessage.setTransferType(13);
        }

        else if ("push_disease_nutrition_notify".equals(module)) {
            baseMessage.setTransferType(14);
        } else if ("push_video_consult_app".equals(module)) {
            // Type 1 becomes transfer type 10001 and any other type 15; MessageFilter.CaseFilter
            // drops both.
            if (type == 1) {
                baseMessage.setTransferType(10001);
            } else {
                baseMessage.setTransferType(15);
            }

        }

        else if ("push_consult_comment_notify".equals(module)) {
            baseMessage.setTransferType(16);
        }

        else if ("push_expert_before_consult".equals(module)) {

            baseMessage.setTransferType(17);
        }

        else if ("push_video_consult_online_remind".equals(module)) {// 上线提醒

            baseMessage.setTransferType(18);
        } else if ("push_weiyi_message_ptp_user".equals(module)) {
            baseMessage.setTransferType(19);
        }

        else if ("push_consult_refund_notify".equals(module)) { // 退款通知
            baseMessage.setTransferType(20);
        } else if ("push_weiyi_message_ptp_detail".equals(module)) {
            baseMessage.setTransferType(21);
        } else if ("consult_complain_change_msg".equals(module)) {
            baseMessage.setTransferType(23);
        }

        else if ("consult_status_change_msg".equals(module)) {
            baseMessage.setTransferType(22);
        }

        else if ("weiyi_kuaiyue".equals(module)) {
            baseMessage.setTransferType(24);
        }

        else if ("push_consult_refuse_notify".equals(module)) {
            baseMessage.setTransferType(25);
        }

        else if ("cloud_drug_order_express_msg".equals(module)) {
            baseMessage.setTransferType(26);
        }

        else if ("cloud_diagnosis_msg".equals(module)) {
            baseMessage.setTransferType(27);
        }

        else if ("cloud_diagnosis_ready_msg".equals(module)) {
            baseMessage.setTransferType(32);
        }

        else if ("cloud_video_chat_msg".equals(module)) {
            baseMessage.setTransferType(28);
        }

        else if ("cloud_diagnosis_imagetext_msg".equals(module)) {
            baseMessage.setTransferType(29);
        }

        else if ("cloud_diagnosis_action_msg".equals(module)) {
            // messageType 2 maps to 31, which MessageFilter drops, and any other value, including
            // an absent one (0), maps to 30.
            if (type == 2) {
                baseMessage.setTransferType(31);
            } else {
                baseMessage.setTransferType(30);
            }
        } else if ("push_weiyi_message_realname_result".equals(module)) {
            baseMessage.setTransferType(33);
        }

        baseMessage.setDate(date);
		baseMessage.setContext(context);
        // Only broadcast_doctor_lecture gets state 1; every other module gets state 2.
        if ("broadcast_doctor_lecture".equals(module)) {
            baseMessage.setStateId(1);
        } else {
            baseMessage.setStateId(2);
        }
		baseMessage.setSessionId(sessionId);
        baseMessage.setFromId(fromId);
        baseMessage.setToId(toId);
        // The columns cross over: expColumn2 (an id) goes to the first extension column and the
        // Base64 context goes to the second, which MessageFilter later decodes through
        // get_expColumn2.
        baseMessage.set_expColumn(getExpColumn2());
        baseMessage.set_expColumn2(getExpColumn());
		return baseMessage;
	}

    public String getExpColumn() {
        return expColumn;
    }

    public String getExpColumn2() {
        return expColumn2;
    }

}
