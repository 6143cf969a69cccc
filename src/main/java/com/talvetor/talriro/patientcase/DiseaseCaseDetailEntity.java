/*
 * Builds a case from JSON in place. fromJson fills each of the three sections that is present as a
 * nested object and always creates an empty feedback object. It then returns this, so the call can
 * be chained right after new.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/** A patient case: the visit, the main complaint, the doctor's completion and the feedback. */
public class DiseaseCaseDetailEntity implements Serializable {

    public DiseaseCaseDetailEntity$CaseClinicEntity clinic;
    public DiseaseCaseDetailEntity$CaseMainSuitEntity mainSuit;
    public DiseaseCaseDetailEntity$CasePerfectEntity perfect;
    public DiseaseCaseDetailEntity$CaseFeedbackEntity feedback;

    public DiseaseCaseDetailEntity fromJson(JSONObject json) {
        // A section whose key is missing, or whose value is not an object, stays null. Readers
        // must check clinic, mainSuit and perfect for null before using them.
        clinic = json.optJSONObject("clinic") == null ? null
                : new DiseaseCaseDetailEntity$CaseClinicEntity().parseJson(json.optJSONObject("clinic"));
        mainSuit = json.optJSONObject("mainSuit") == null ? null
                : new DiseaseCaseDetailEntity$CaseMainSuitEntity().parseJson(json.optJSONObject("mainSuit"));
        perfect = json.optJSONObject("perfect") == null ? null
                : new DiseaseCaseDetailEntity$CasePerfectEntity().parseJson(json.optJSONObject("perfect"));
        feedback = new DiseaseCaseDetailEntity$CaseFeedbackEntity();
        return this;
    }
}
