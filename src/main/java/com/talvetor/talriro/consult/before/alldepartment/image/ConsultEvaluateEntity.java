package com.talvetor.talriro.consult.before.alldepartment.image;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects an evaluation of a consult through setters and serializes it with toJson; the three
 * static values are consult types 5, 6 and 7.
 */
public class ConsultEvaluateEntity {

    // 咨询级别
    public static int CONSULT_TYPE_HIGH = 7;
    public static int CONSULT_TYPE_DEFAULT = 5;
    public static int CONSULT_TYPE_MID= 6;


    // 咨询的唯一标识
    private String consultId;
    // 评价结果
    private int commentType;

    private int effect;
    private int attitude;
    // 评语=可选
    private String content;
    private String diseaseName;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", getContent());
        json.put("diseaseName", diseaseName);
        json.put("attitude", attitude);
        // commentType and consultId are sent as strings built by concatenation, so a null
        // consultId becomes the text "null", while attitude and effect stay numbers; org.json
        // removes the content and diseaseName keys when their value is null.
        json.put("commentType", (commentType + ""));
        json.put("consultId", (consultId + ""));
        json.put("effect", effect);
        return json;
    }
}
