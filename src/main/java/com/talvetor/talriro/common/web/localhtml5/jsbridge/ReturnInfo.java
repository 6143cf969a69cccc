/*
 * Parses JSON strings sent from the web page into two plain holders: an action-tracking record
 * that maps an event code to a native screen class, and a set of image limits. The tracking parser
 * returns null when the JSON is malformed, while the image parser falls back to fixed default
 * limits, so only the tracking result needs a null check. All values are kept as strings, with no
 * numeric checks.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.text.TextUtils;

import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeActivity;
import com.talvetor.talriro.intelligent.SelfDiagnoseActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnInfo {

    public static class ActionTrackInfo {


        public String operateES;//标志类型

        public String ifRefresh;

        public String modID;

        public Class targetPage;


        public ActionTrackInfo(Class targetPage, String operateES, String ifRefresh, String modID) {
            this.targetPage = targetPage;
            this.operateES = operateES;
            this.ifRefresh = ifRefresh;
            this.modID = modID;
        }

        /**
         * Keys that are absent become empty strings instead of causing a failure.
         */
        public static ActionTrackInfo parserJson(String jsonStr) {
            ActionTrackInfo info = null;
            try {
                JSONObject object = new JSONObject(jsonStr);
                String tempEs = object.optString("OperateES", "");
                // An unknown or empty code leaves targetPage null; e.g. OperateES "x" still
                // produces a record, with a null class.
                Class c = getTargetPageByES(tempEs);
                String tempRl = object.optString("IfRefresh", "");
                String tempModid = object.optString("ModID", "");
                info = new ActionTrackInfo(c, tempEs, tempRl, tempModid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null only when the JSON could not be parsed.
            return info;
        }

        /**
         * Exact, case-sensitive match against four known codes; any other value, including null or
         * empty, gives null.
         */
        public static Class getTargetPageByES(String tempEs) {
            Class c = null;
            if (TextUtils.equals(tempEs, "wysy_yygh")) {
                c = HospitalListActivity.class;
            } else if (TextUtils.equals(tempEs, "wysy_zxzx")) {
                c = ConsultHomeActivity.class;
            } else if (TextUtils.equals(tempEs, "wysy_jkzz")) {
                c = SelfDiagnoseActivity.class;
            } else if (TextUtils.equals(tempEs, "wysy_wdgz")) {
                c = AttentionDoctorActivity.class;
            }
            return c;
        }
    }

    public static class ImageStrictInfo {

        public String maxWidth;

        public String maxHeight;

        public String maxSize;


        public ImageStrictInfo(String maxWidth, String maxHeight, String maxSize) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.maxSize = maxSize;
        }

        public static ImageStrictInfo parseJson(String jsonStr) {
            ImageStrictInfo info = null;
            try {
                JSONObject object = new JSONObject(jsonStr);
                // Each absent key takes its own default; e.g. {"maxWidth":"800"} yields 800, 960
                // and 2048.
                String width = object.optString("maxWidth", "640");
                String height = object.optString("maxHeight", "960");
                String size = object.optString("maxSize", "2048");
                info = new ImageStrictInfo(width, height, size);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed input yields the same defaults as an empty object, so a JSON error
                // never produces null.
                info = new ImageStrictInfo("640", "960", "2048");
            }
            return info;
        }
    }
}
