/*
 * Turns one page of the server's consultation history JSON into page fields, patient and doctor
 * fields, and a list of ConsultHistoryMessage rows ready for storage. parseJson fills the
 * top-level fields first, because every row copies the patient details and the session id from
 * them. Missing keys fall back to defaults, and a missing items array gives an empty list rather
 * than null.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingListHistoryEntity
  implements Serializable
{
  private static final long serialVersionUID = -9119323450810233410L;
  public String doctorId;
  public String doctorName;
  public String doctorPhoto;
  public String doctorUserId;
  public List<ConsultHistoryMessage> items;
  public int pageCount;
  public int pageNo;
  public int pageSize;
  public int patientAge;
  public String patientId;
  public String patientName;
  public int patientSex;
  public String patientUserHeadImage;
  public String patientUserId;
  public int recordCount;

  public ConsultingListHistoryEntity parseJson(JSONObject json)
    throws JSONException
  {
    this.pageNo = json.optInt("pageNo", 0);
    this.pageSize = json.optInt("pageSize", 0);
    this.pageCount = json.optInt("pageCount", 0);
    this.recordCount = json.optInt("recordCount", 0);
    this.patientUserId = json.optString("patientUserId", "");
    this.patientId = json.optString("patientId", "");
    this.patientName = json.optString("patientName", "");
    this.patientAge = json.optInt("patientAge", 0);
    // Defaults to 1, which maps to 男 below, so a response without patientSex reads as 男.
    this.patientSex = json.optInt("patientSex", 1);
    this.patientUserHeadImage = json.optString("patientUserHeadImage", "");
    this.doctorUserId = json.optString("doctorUserId", "");
    this.doctorId = json.optString("doctorId", "");
    this.doctorName = json.optString("doctorName", "");
    this.doctorPhoto = json.optString("doctorPhoto", "");
    // Same doctorUserId_patientId form as the fragment's sessionKey, so stored rows match its
    // session queries.
    String sessionId = this.doctorUserId + "_" + this.patientId;
    List<ConsultHistoryMessage> list = new ArrayList<ConsultHistoryMessage>();
    JSONArray array = json.optJSONArray("items");
    if (array != null)
    {
      for (int i = 0; i < array.length(); i++)
      {
        JSONObject item = array.getJSONObject(i);
        ConsultHistoryMessage message = new ConsultHistoryMessage();
        String voiceFile = item.optString("voiceFile", "");
        // Replaces JSON-escaped slashes with plain ones in the file path.
        message.set_audio(voiceFile.replace("\\/", "/"));
        message.set_audioState(0);
        // A missing or empty reply time becomes the current time, so every row has a date.
        String replyDate = item.optString("replyDateTime", null);
        if (StringUtils.isEmpty(replyDate))
          replyDate = DateUtils.formatTimestamp(System.currentTimeMillis());
        message.set_date(replyDate);
        message.set_image(item.optString("images", "").replace("\\/", "/"));
        // consultReplyId becomes messageId, which fetchHistory uses to ask only for newer replies;
        // a missing id gives 0.
        message.set_messageId(item.optLong("consultReplyId"));
        message.set_patientAge(this.patientAge + "");
        message.set_patientName(this.patientName);
        message.set_patientSex(this.patientSex == 1 ? "男" : "女");
        message.set_patientId(this.patientId);
        message.set_sessionId(sessionId);
        // Every row parsed from the server gets state 1, with audioState 0 set above.
        message.set_state(1);
        message.set_text(item.optString("content"));
        message.set_userId(this.doctorUserId);
        message.set_userType(item.optInt("userType"));
        list.add(message);
      }
    }
    this.items = list;
    return this;
  }
}
