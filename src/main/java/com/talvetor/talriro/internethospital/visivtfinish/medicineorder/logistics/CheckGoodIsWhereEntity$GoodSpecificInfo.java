/*
 * Holds one tracking step of a shipment, built from one JSON object whose missing context or
 * receiptTime become empty strings, and linked to its owning entity.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import org.json.JSONObject;

public class CheckGoodIsWhereEntity$GoodSpecificInfo
{
    // entity this item belongs to
    final CheckGoodIsWhereEntity entity;
    public String context;
    public String receiptTime;

    public CheckGoodIsWhereEntity$GoodSpecificInfo(CheckGoodIsWhereEntity entity, JSONObject joArray)
    {
        this.entity = entity;
        this.context = joArray.optString("context", "");
        this.receiptTime = joArray.optString("receiptTime", "");
    }
}
