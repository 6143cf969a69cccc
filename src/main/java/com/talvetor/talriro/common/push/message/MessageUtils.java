/*
 * Reads fields back out of the Base64-encoded context JSON that AbsInstantMessage stores in a
 * BaseMessage's second extension column. parseJson decodes and parses the text. Each getter wraps
 * parseJson, logs any JSONException and returns null, or a fixed text, instead of throwing.
 */
package com.talvetor.talriro.common.push.message;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析工具
 */
public class MessageUtils {
    public static class DossierNotify {
        public int type;
        public String dossierId;
        public String patientId;
    }

    /**
     * A null source returns null rather than throwing, and callers treat that like a parse
     * failure.
     */
    public static JSONObject parseJson(String source) throws JSONException {
        if (source == null) {
            return null;
        }


        String jsonStr;
        try {
            // Decodes with the same DEFAULT flag used for encoding and builds the String in the
            // platform charset, matching how AbsInstantMessage produced the bytes.
            jsonStr = new String(Base64.decode(source, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            // Invalid Base64 is rethrown as JSONException, so callers catch a single exception
            // type.
            throw new JSONException(e.getMessage());
        }
        return new JSONObject(jsonStr);
    }
    
    public static String getOrderNo(String source) {
        try {
            JSONObject json = parseJson(source);
            if (json != null) {
                // optString yields "" when the key is absent; null is returned only when the
                // source is null or does not decode and parse.
                return json.optString("orderNo");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public static String getUrl(String source) {
        try {
            JSONObject json = parseJson(source);
            if (json != null) {
                return json.optString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String getConsultId(String source) {
        try {
            JSONObject json = parseJson(source);
            if (json != null) {
                return json.optString("consultId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static DossierNotify parseDossierNotify(String source) {
        try {
            JSONObject json = parseJson(source);
            if (json != null) {
                DossierNotify dossierNotify = new DossierNotify();
                // Absent keys leave type 0 and empty ids, so a present but empty context still
                // yields an object.
                dossierNotify.type = json.optInt("type");
                dossierNotify.dossierId = json.optString("dossierId");
                dossierNotify.patientId = json.optString("patientId");

                return dossierNotify;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getMessageOrDefault(String source) {
        try {
            JSONObject json = parseJson(source);
            if (json != null) {
                // getString throws when message is absent, which falls through to the fixed notice
                // text, as does a null or unparsable source.
                return json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "加号通知";
    }
}
