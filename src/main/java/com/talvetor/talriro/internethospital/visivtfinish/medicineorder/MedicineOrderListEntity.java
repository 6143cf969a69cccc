/*
 * Reads one drug order from a JSON object, taking each missing field as an empty string or 0. It
 * builds one ChuFangMedicineEntity for each element of the medicines array.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A drug order in the list: title, state (1 to pay, 2 to ship, 7 on the way, 8 done, 3/4/6
 * closed), the drugs and the prices in fen.
 */
public class MedicineOrderListEntity implements Serializable {

    public String orderId;
    public String title;
    public int status;
    public int freight;
    public int totalPrice;
    public int medicineCount;
    /**
     * Left out of Java serialization, so a deserialized copy has this null while medicineCount
     * keeps the count.
     */
    public transient List<ChuFangMedicineEntity> medicines = new ArrayList<ChuFangMedicineEntity>();

    public MedicineOrderListEntity(JSONObject json) {
        orderId = json.optString("orderId");
        title = json.optString("title");
        status = json.optInt("status");
        freight = json.optInt("freight");
        totalPrice = json.optInt("totalPrice");
        JSONArray array = json.optJSONArray("medicines");
        for (int i = 0; array != null && i < array.length(); i++) {
            medicines.add(new ChuFangMedicineEntity(array.optJSONObject(i)));
        }
        // Falls back to the parsed list size: with no medicineCount key and three drugs, this
        // gives 3.
        medicineCount = json.optInt("medicineCount", medicines.size());
    }
}
