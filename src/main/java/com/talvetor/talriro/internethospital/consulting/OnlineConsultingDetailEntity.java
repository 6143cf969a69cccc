package com.talvetor.talriro.internethospital.consulting;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An online clinic visit: the doctor, the patient and the states the visit screen reads
 * (orderStatus 0 waiting, 1 in progress, 2 finished; prescribeStatus 1 lets the patient reply).
 */
public class OnlineConsultingDetailEntity implements Serializable {

    public String doctorId;
    public long doctorUserId;
    public String doctorPhoto;
    public String content;
    public long patientId;
    public String patientName;
    public String diseaseName;
    public int orderStatus;
    public int closeType;
    public int prescribeStatus;
    public int commentStatus;
    public int commentedStatus;

    public static OnlineConsultingDetailEntity fromJson(JSONObject json) {
        OnlineConsultingDetailEntity entity = new OnlineConsultingDetailEntity();
        entity.doctorId = json.optString("doctorId");
        entity.doctorUserId = json.optLong("doctorUserId");
        entity.doctorPhoto = json.optString("doctorPhoto");
        entity.content = json.optString("content");
        entity.patientId = json.optLong("patientId");
        entity.patientName = json.optString("patientName");
        entity.diseaseName = json.optString("diseaseName");
        entity.orderStatus = json.optInt("orderStatus");
        entity.closeType = json.optInt("closeType");
        entity.prescribeStatus = json.optInt("prescribeStatus");
        entity.commentStatus = json.optInt("commentStatus");
        entity.commentedStatus = json.optInt("commentedStatus");
        return entity;
    }
}
