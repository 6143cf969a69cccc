/*
 * Parses a diagnosis-and-prescription response into plain fields plus a list of drug entities.
 * drugPayStatus, prescriptionExpire and drugOrderId use the strict getters, so a missing or
 * mistyped key throws JSONException and no entity is built. The other fields fall back to
 * defaults.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisAndPrescriptionEntity {
    public String doctorDiagnosis;      //诊断结论

    public String doctorSuggestion;     //医嘱

    public int drugPayStatus;           //订单状态

    public int prescriptionExpire;      //处方是否失效（0：未失效；1：已失效）

    public String drugStoreNames;       //所属药房名称

    public String drugOrderId;      //药品订单Id

    public int totalFee ;           //订单总费用

    public int expressFee;          //订单总邮费

    public List<ChuFangMedicineEntity> drugItems;   //药品详情

    public DiagnosisAndPrescriptionEntity(JSONObject jsonObject) throws JSONException {
        doctorDiagnosis = jsonObject.optString("doctorDiagnosis", "");
        doctorSuggestion = jsonObject.optString("doctorSuggestion", "");
        drugPayStatus = jsonObject.getInt("drugPayStatus");
        prescriptionExpire = jsonObject.getInt("prescriptionExpire");
        drugStoreNames = jsonObject.optString("drugStoreNames","药房");
        drugOrderId = jsonObject.getString("drugOrderId");
        expressFee = jsonObject.optInt("expressFee");
        totalFee = jsonObject.optInt("totalFee");

        JSONArray drugItems_json_array = jsonObject.optJSONArray("drugItems");

        // drugItems is never null: it is empty when the array is absent, and the activity relies
        // on this when it calls size().
        drugItems = new ArrayList<ChuFangMedicineEntity>();

        if (drugItems_json_array != null) {
            for (int i = 0; i < drugItems_json_array.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse instead of skipping that drug.
                JSONObject drug_json_object = drugItems_json_array.getJSONObject(i);
                ChuFangMedicineEntity drug = new ChuFangMedicineEntity(drug_json_object);
                drugItems.add(drug);
            }
        }
    }
}
