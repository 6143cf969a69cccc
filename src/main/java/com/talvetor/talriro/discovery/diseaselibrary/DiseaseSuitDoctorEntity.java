/*
 * Builds a recommended-doctor row model from a JSON object. Missing keys become defaults: empty
 * strings for the id, name and photo, and "0" for the vote count and online flag. Volunteer
 * availability is reduced to a boolean.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import java.io.Serializable;

import org.json.JSONObject;

public class DiseaseSuitDoctorEntity implements Serializable {
    public String doctorId;
    public String doctorName;
    public String photoUrl;
    public String voteCount;
    public boolean hasVolunteer;
    public String online;

    public static DiseaseSuitDoctorEntity fromJson(JSONObject o) {
        DiseaseSuitDoctorEntity entity = new DiseaseSuitDoctorEntity();
        entity.doctorId = o.optString("doctorId", "");
        entity.doctorName = o.optString("doctorName", "");
        // The JSON key differs from the field name.
        entity.photoUrl = o.optString("doctorPhoto", "");
        // Kept as a string; the fragment hides the vote label by comparing it textually with "0".
        entity.voteCount = o.optString("diseaseVoteCount", "0");
        // For example a remaining count of 3 gives true, and 0 or a missing key gives false.
        entity.hasVolunteer = o.optInt("volunteerRemainCount", 0) > 0;
        entity.online = o.optString("online", "0");
        return entity;
    }
}
