/*
 * Builds one prescribed-drug record from a JSON object, reading every field with a default so that
 * absent keys give empty strings or 0 rather than an exception. When price comes out as 0, it is
 * derived from fee and the quantity string using integer division.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import com.talvetor.talriro.message.StringUtils;

import org.json.JSONObject;

public class ChuFangMedicineEntity {
    public String drugId;   //药品 id
    public String name;     //药品名称
    public String unit;     //规格单位
    public String specifications;
    public int price;       //单价
    public int referencePrice;   //标准零售价
    public int fee;         //总价
    public String usage;    //用法
    public String number;   //数量
    public String manufacturer; //生产厂商
    public String batchNo;  //批准文号
    public String batch;   //批次号
    public String url;      //说明书链接


    public ChuFangMedicineEntity(JSONObject jsonObject) {
        drugId = jsonObject.optString("drugId", "");
        name = jsonObject.optString("name", "");
        unit = jsonObject.optString("unit", "");
        specifications = jsonObject.optString("specifications", "");
        price = jsonObject.optInt("price");
        referencePrice = jsonObject.optInt("referencePrice");
        fee = jsonObject.optInt("fee");
        usage = jsonObject.optString("usage", "");
        number = jsonObject.optString("number", "");
        manufacturer = jsonObject.optString("manufacturer", "");
        batchNo = jsonObject.optString("batchNo", "");
        batch = jsonObject.optString("batch", "");
        url = jsonObject.optString("url", "");

        // Example: fee 1001 and number "4" give price 250, and the remainder is dropped; a nonzero
        // price from the JSON is kept as it is.
        if (price == 0) {
            // "" + fee is never empty, so only number is really tested; a non-numeric number
            // or "0" leaves price at 0.
            if (!StringUtils.isEmpty("" + fee) && (!StringUtils.isEmpty("" + number))) {
                try {
                    int count = Integer.parseInt(number);
                    // Skipping a count of 0 keeps the division from throwing ArithmeticException.
                    if (count != 0) {
                        price = fee / count;
                    }
                } catch (NumberFormatException e) {
                    // price stays 0
                }
            }
        }
    }
}
