/*
 * Parses one order detail JSON object from the server into public fields. Missing optional fields
 * default to empty strings or zero. A missing orderId or orderStatus makes the constructor throw
 * JSONException. The remaining time is stored as display text, not as a number.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineOrderDetailEntity {
    //订单详情接口 返回的内容



    public String orderId;
    public String orderNo;
    public String submitDay;
    public String paymentTime;
    public long addressId;
    public String receivingName;
    public String receivingPhone;
    public String receivingAddress;
    public String drugStoreName;
    public int number;
    public int totalFee;
    public int expressFee;
    public int orderStatus;
    public String residualTime;
    /**
     * Never null after construction, and empty when the JSON has no drugItems array.
     */
    public ArrayList<ChuFangMedicineEntity> drugItems;

    public MedicineOrderDetailEntity(JSONObject jobj) throws JSONException {
        this.orderId = jobj.getString("orderId");
        this.orderNo = jobj.optString("orderNo", "");
        this.submitDay = jobj.optString("submitDay", "");
        this.paymentTime = jobj.optString("paymentTime", "");
        this.addressId = jobj.optLong("addressId", 0);
        this.receivingName = jobj.optString("receivingName", "");
        this.receivingPhone = jobj.optString("receivingPhone", "");
        this.receivingAddress = jobj.optString("receivingAddress", "");
        this.drugStoreName = jobj.optString("drugStoreName", "");
        this.number = jobj.optInt("number");
        this.totalFee = jobj.optInt("totalFee");
        this.expressFee = jobj.optInt("expressFee");
        this.orderStatus = jobj.getInt("orderStatus");
        // optLong defaults to 0, so an absent value takes the fixed-text branch of
        // formatResidualTime.
        this.residualTime = formatResidualTime(jobj.optLong("residualTime", 0));
        JSONArray jary = jobj.optJSONArray("drugItems");
        this.drugItems = new ArrayList<ChuFangMedicineEntity>();
        if (null != jary) {
            // Every element must be a JSON object; a non-object element makes getJSONObject throw
            // and aborts the whole parse.
            for (int jindex = 0; jindex < jary.length(); jindex++) {
                JSONObject jobjI = jary.getJSONObject(jindex);
                ChuFangMedicineEntity item = new ChuFangMedicineEntity(jobjI);
                this.drugItems.add(item);
            }
        }


    }

    /**
     * Treats the value as seconds and rounds up by adding one unit. For example, 5400 gives
     * 5400/3600+1 = 2 hours, and exactly 3600 also gives 2. 125 gives 125%3600/60+1 = 3 minutes,
     * and 30 falls through to the fixed one-minute text. Zero or a negative value returns a fixed
     * text instead of a count.
     */
    public static String formatResidualTime(long residualTime) {
        if (residualTime <= 0) {

            return "开立处方24小时内";
        } else {
            long hours = residualTime / 3600 + 1;
            long minutes = residualTime % 3600 / 60 + 1;
            long seconds = residualTime % 3600 % 60;
            if (residualTime >= 3600) {
                return hours + "小时内";
            } else if (residualTime >= 60) {
                return minutes + "分钟内";
            }
            return "1分钟内";
        }

    }
}
