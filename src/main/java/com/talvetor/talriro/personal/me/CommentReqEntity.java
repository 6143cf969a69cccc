/*
 * Holds a visit review for one order and turns it into a JSON request body through toJson. Setters
 * fill the fields. The visit flag decides whether the star scores are sent, and toJson maps the
 * caller's comment type to a different code on the wire.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.entity.ScoreStar;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReqEntity implements Serializable {

    private static final long serialVersionUID = -1063205460713322060L;

    private String orderNo;

    private String diseaseId;

    private String clinicReason;

    /**
     * Set only through setVisitType: 0 means visited, 2 means not visited. The default 0 means
     * scores are required until it is set otherwise.
     */
    private int visitType;

    /**
     * Every score starts as STAR_NONE, so toJson can read getValue without a null check unless a
     * setter is given null.
     */
    private ScoreStar guideService = ScoreStar.STAR_NONE;

    private ScoreStar waitingTime = ScoreStar.STAR_NONE;

    private ScoreStar doctorAttitude = ScoreStar.STAR_NONE;

    private ScoreStar treatmentEffect = ScoreStar.STAR_NONE;

    private String comment;

    /**
     * Caller-side type from 1 to 3, translated to its wire code in toJson.
     */
    private int commentType;

    public JSONObject toJson() throws JSONException {
        JSONObject jobj = new JSONObject();
        // org.json's put removes the key when the value is null, so a null orderNo, diseaseId or
        // clinicReason leaves that key out of the body.
        jobj.put("orderNo", orderNo);
        jobj.put("diseaseId", diseaseId);
        jobj.put("clinicReason", clinicReason);
        if (comment != null) {
            jobj.put("comment", comment);
        }
        // Sent under the key hasVisit as the raw 0 or 2, not as a boolean.
        jobj.put("hasVisit", visitType);
        if (isScoreRequired()) {
            jobj.put("guideService", guideService.getValue()); // 导诊服务
            jobj.put("waitingTime", waitingTime.getValue()); // 等候服务
            jobj.put("doctorAttitude", doctorAttitude.getValue()); // 就医态度
            // treatmentEffect is sent only when its value is positive, so a value of 0 or less
            // leaves the key out.
            if (treatmentEffect.getValue() > 0) {
                jobj.put("treatmentEffect", treatmentEffect.getValue());
            }
        }
        // Mapping: 1 becomes 0, 2 becomes 9, and 3 becomes 8. Any other value, including the
        // default 0, also becomes 0.
        switch (commentType) {
            case 1:
                jobj.put("commentType", 0);
                break;
            case 2:
                jobj.put("commentType", 9);
                break;
            case 3:
                jobj.put("commentType", 8);
                break;
            default:
                jobj.put("commentType", 0);
        }
        return jobj;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * True only for a visited order. For example, setVisitType(false) stores 2, so this returns
     * false and toJson leaves out all the score keys.
     */
    public boolean isScoreRequired() {
        return visitType == 0;
    }

    public void setVisitType(boolean visit) {
        this.visitType = visit ? 0 : 2;
    }

    /**
     * @param guideService the guideService to set
     */
    public void setGuideService(ScoreStar guideService) {
        this.guideService = guideService;
    }

    /**
     * @param waitingTime the waitingTime to set
     */
    public void setWaitingTime(ScoreStar waitingTime) {
        this.waitingTime = waitingTime;
    }

    /**
     * @param doctorAttitude the doctorAttitude to set
     */
    public void setDoctorAttitude(ScoreStar doctorAttitude) {
        this.doctorAttitude = doctorAttitude;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setClinicReason(String clinicReason) {
        this.clinicReason = clinicReason;
    }

    public void setTreatmentEffect(ScoreStar treatmentEffect) {
        this.treatmentEffect = treatmentEffect;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentType(int type) {
        this.commentType = type;
    }
}
