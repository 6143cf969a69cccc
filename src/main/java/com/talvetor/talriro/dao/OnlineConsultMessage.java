/*
 * Represents one message of an online consult, both as a row of the ONLINE_CONSULT_MESSAGE table
 * and as a chat list item. parseFromJSON fills the fields from a server JSON object. It fixes
 * status to 5, builds sessionId from the ids, and picks consultType either from extBizType or from
 * whichever media field is set. The chat view then reads getType, which is consultType, and
 * getContent, which turns the same fields into the payload the matching child view expects. Most
 * numeric getters replace null with a default, so an entity read from a row with NULL columns
 * still yields a usable type, state and read flag.
 */
package com.talvetor.talriro.dao;

import android.text.TextUtils;

import com.talvetor.talriro.consult.base.ChatItemChildBackUpView;
import com.talvetor.talriro.consult.base.ChatItemChildCaseHistoryView;
import com.talvetor.talriro.consult.base.ChatItemChildKuaiYueView;
import com.talvetor.talriro.consult.base.ChatItemChildOnlineDiagnosisView;
import com.talvetor.talriro.consult.base.ChatItemChildOnlineVideoView;
import com.talvetor.talriro.consult.base.ChatItemEntity;

import org.json.JSONObject;

/**
 * Entity mapped to table ONLINE_CONSULT_MESSAGE.
 */

public class OnlineConsultMessage extends ChatItemEntity {

    /**
     * Row key. It may be null before insert, and the DAO then writes the SQLite row id back into
     * it.
     */
    private Long id;
    private Integer status;
    /**
     * parseFromJSON builds this as consultId_status_consultReplyId. The table declares the column
     * UNIQUE, so messages with the same consult and reply ids share one session key.
     */
    private String sessionId;
    private Long consultId;
    /**
     * Chat item type returned by getType. parseFromJSON fills it from extBizType or from the media
     * fields.
     */
    private Integer consultType;
    private Long consultReplyId;
    private Long patientId;
    private String patientName;
    private Integer patientSex;
    private Integer patientAge;
    private Integer firstConsult;
    private String text;
    private String images;
    private String voice;
    private Integer extStatus;
    private Integer userType;
    private String consultDateTime;
    private Integer extBizType;
    private String extBizId;
    private String extBizDesc;
    private Integer readStatus;
    private String _expColumn;
    private String _expColumn2;

    /**
     * isReSend and messageHiteType live only in memory. Neither appears in the full constructor or
     * in the table columns, so an entity newly built from a database row starts with false and 0.
     */
    private boolean isReSend = false;
    private int messageHiteType = 0;

    public OnlineConsultMessage() {
    }

    public OnlineConsultMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows column order 0 to 22, which readEntity relies on when it passes
     * cursor values by position.
     */
    public OnlineConsultMessage(Long id, Integer status, String sessionId, Long consultId, Integer consultType, Long consultReplyId, Long patientId, String patientName, Integer patientSex, Integer patientAge, Integer firstConsult, String text, String images, String voice, Integer extStatus, Integer userType, String consultDateTime, Integer extBizType, String extBizId, String extBizDesc, Integer readStatus, String _expColumn, String _expColumn2) {
        this.id = id;
        this.status = status;
        this.sessionId = sessionId;
        this.consultId = consultId;
        this.consultType = consultType;
        this.consultReplyId = consultReplyId;
        this.patientId = patientId;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.firstConsult = firstConsult;
        this.text = text;
        this.images = images;
        this.voice = voice;
        this.extStatus = extStatus;
        this.userType = userType;
        this.consultDateTime = consultDateTime;
        this.extBizType = extBizType;
        this.extBizId = extBizId;
        this.extBizDesc = extBizDesc;
        this.readStatus = readStatus;
        this._expColumn = _expColumn;
        this._expColumn2 = _expColumn2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        // A null status reads as 5, the same value parseFromJSON assigns, so getState never sees
        // null.
        return status != null ? status : 5;

    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getConsultId() {
        // A missing id reads as 0, matching what optLong yields for an absent key.
        return consultId != null ? consultId : 0L;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public Integer getConsultType() {
        // The default of 1 sends an entity with no consult type through the plain text branch of
        // getContent.
        return consultType != null ? consultType : 1;
    }

    public void setConsultType(Integer consultType) {
        this.consultType = consultType;
    }

    public Long getConsultReplyId() {
        return consultReplyId != null ? consultReplyId : 0L;
    }

    public void setConsultReplyId(Long consultReplyId) {
        this.consultReplyId = consultReplyId;
    }

    public Long getPatientId() {
        return patientId != null ? patientId : 0L;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientSex() {
        return patientSex != null ? patientSex : 0;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public Integer getPatientAge() {
        return patientAge != null ? patientAge : 0;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public Integer getFirstConsult() {
        return firstConsult != null ? firstConsult : 0;
    }

    public void setFirstConsult(Integer firstConsult) {
        this.firstConsult = firstConsult;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public Integer getExtStatus() {
        return extStatus != null ? extStatus : 0;
    }

    public void setExtStatus(Integer extStatus) {
        this.extStatus = extStatus;
    }

    public Integer getUserType() {
        // Null reads as 0, which makes isMe return true.
        return userType != null ? userType : 0;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getConsultDateTime() {
        return consultDateTime;
    }

    public void setConsultDateTime(String consultDateTime) {
        this.consultDateTime = consultDateTime;
    }

    public Integer getExtBizType() {
        return extBizType != null ? extBizType : 0;
    }

    public void setExtBizType(Integer extBizType) {
        this.extBizType = extBizType;
    }

    public String getExtBizId() {
        return extBizId;
    }

    public void setExtBizId(String extBizId) {
        this.extBizId = extBizId;
    }

    public String getExtBizDesc() {
        return extBizDesc;
    }

    public void setExtBizDesc(String extBizDesc) {
        this.extBizDesc = extBizDesc;
    }

    public Integer getReadStatus() {
        // Null counts as read (1), so isRead is true for rows without a read status.
        return readStatus != null ? readStatus : 1;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String get_expColumn() {
        return _expColumn;
    }

    public void set_expColumn(String _expColumn) {
        this._expColumn = _expColumn;
    }

    public String get_expColumn2() {
        return _expColumn2;
    }

    public void set_expColumn2(String _expColumn2) {
        this._expColumn2 = _expColumn2;
    }

    public boolean getIsReSend() {
        return isReSend;
    }

    public void setIsReSend(boolean isReSend) {
        this.isReSend = isReSend;

    }

    public int getMessageHiteType() {
        return messageHiteType;
    }

    public void setMessageHiteType(int messageHiteType) {
        this.messageHiteType = messageHiteType;

    }

    public OnlineConsultMessage parseFromJSON(JSONObject json) {
        // For any key absent from json, the numeric opt calls yield 0 and optString yields a
        // non-null string, so every field set here ends up non-null.
        this.consultId = json.optLong("consultId");
        this.consultReplyId = json.optLong("consultReplyId");
        // Status is set before sessionId because the key embeds it. With consultId 42 and
        // consultReplyId 7, the session id becomes "42_5_7".
        this.status = 5;
        this.sessionId = consultId + "_" + status + "_" + consultReplyId;
        this.patientId = json.optLong("patientId");
        this.patientName = json.optString("patientName");
        this.patientSex = json.optInt("patientSex");
        this.patientAge = json.optInt("patientAge");
        this.firstConsult = json.optInt("firstConsult");
        this.text = json.optString("content");
        this.images = json.optString("images");
        this.voice = json.optString("voiceFile");
        this.extStatus = json.optInt("extStatus");
        this.userType = json.optInt("userType");
        this.consultDateTime = json.optString("consultDateTime");

        this.extBizType = json.optInt("extBizType");
        this.extBizId = json.optString("extBizId");
        this.extBizDesc = json.optString("extBizDesc");

        // map the business type of the message to its chat item type
        switch (extBizType) {
            // extBizType values 1 to 5 map to chat types 8 to 12, 6 and 7 both map to 13, and 8
            // maps to 14. The value 0, which an absent key yields, and any other value fall to the
            // default branch.
            case 1:
                this.setConsultType(8);
                break;
            case 2:
                this.setConsultType(9);
                break;
            case 3:
                this.setConsultType(10);
                break;
            case 4:
                this.setConsultType(11);
                break;
            case 6:
            case 7:
                this.setConsultType(13);
                break;
            case 5:
                this.setConsultType(12);
                break;
            case 8:
                this.setConsultType(14);
                break;
            default:
                // Images win over voice: a message with both set becomes type 2. Only a message
                // with neither set becomes plain text type 1.
                if (!TextUtils.isEmpty(this.images)) {
                    this.setConsultType(2);
                } else if (!TextUtils.isEmpty(this.voice)) {
                    // Type 3 is the audio view's type; getContent gives it the voice value.
                    this.setConsultType(3);
                } else {
                    this.setConsultType(1);
                }
                break;
        }
        // Returns this so a caller can parse and use the entity in one expression.
        return this;
    }

    @Override
    public int getType() {
        // The chat type is whatever consultType holds, or 1 when it is null.
        return this.getConsultType();
    }

    @Override
    public Object getContent() {

        // Each case builds the payload its view needs from the stored fields. For example, type 12
        // passes consultId as a string together with text, extBizId, extBizDesc and true, while
        // type 13 passes the numeric consultId and extStatus. Types with no case, such as 5 to 7,
        // reach the final text return.
        switch (this.getType()) {
            case 1:
                return this.text;

            case 8:
                return ChatItemChildKuaiYueView.createContent(text, extBizId);

            case 11:
            case 10:
            case 9:
                Object backUpEntity = ChatItemChildBackUpView.buildExtras(getConsultId() + "", text, extBizId, extBizDesc
                );
                return backUpEntity;

            case 2:
                return this.images;

            // Type 4 shares the voice payload with type 3. parseFromJSON never assigns 4, so it
            // can only come from setConsultType or a stored row.
            case 3:
            case 4:
                return this.voice;
            case 13:
                Object videoEntity = ChatItemChildOnlineVideoView.createContent(getConsultId(), text, getExtStatus());
                return videoEntity;
            case 12:
                Object diagnosisEntity = ChatItemChildOnlineDiagnosisView.createContent(getConsultId() + "", text, extBizId, extBizDesc, true);
                return diagnosisEntity;

            case 14:
                Object caseHistory = ChatItemChildCaseHistoryView.buildArguments(getConsultId(), extBizId, getPatientName());
                return caseHistory;
        }
        return this.text;

    }

    @Override
    public boolean isMe() {
        // True when userType is 0 or unset, since getUserType turns null into 0. Any other value
        // makes it false.
        return this.getUserType() == null || this.getUserType() == 0;

    }


    @Override
    public int getState() {
        // The state is the status, which is 5 when unset.
        return this.getStatus();
    }

    @Override
    public boolean isRead() {
        return this.getReadStatus() == 1;
    }

    @Override
    public boolean useOriginalUrl() {
        return false;
    }

}
