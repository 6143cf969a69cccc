/*
 * One visit record parsed leniently from JSON; every field has a default, so no key is required
 * and a missing id reads as 0.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import org.json.JSONObject;

public class OfflineMedicalDetailEntity {
    public String hospitalId;
    public String hospitalName;
    public long ehrItemId;
    public long ehrId;
    public long mpiId;
    public String visitingTime;
    public String deptName;
    public String doctorName;
    public boolean selected = false;

    public OfflineMedicalDetailEntity(JSONObject object) {
        // hospitalId stays a string because the adapter puts it directly into the detail query as
        // hospid.
        hospitalId = object.optString("hospitalId");
        hospitalName = object.optString("hospitalName");
        // The ids are read with optLong, so values outside the int range
        // come through intact.
        ehrItemId = object.optLong("ehrItemId", 0);
        ehrId = object.optLong("ehrId", 0);
        mpiId = object.optLong("mpiId", 0);
        // visitingTime is kept as the server's text and shown as is, ahead of the department name.
        visitingTime = object.optString("visitingTime");
        deptName = object.optString("deptName");
        doctorName = object.optString("doctorName");
    }
}
