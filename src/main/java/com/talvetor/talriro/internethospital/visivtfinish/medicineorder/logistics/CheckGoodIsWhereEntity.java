/*
 * Parses a shipment-tracking response into carrier details, a status code and a list of tracking
 * steps. The constructor reads everything from the nested "item" object and hands each element of
 * its "items" array to the step class, passing itself as owner.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckGoodIsWhereEntity {
    public String expressNo ;
    public String expressCode ;
    public String expressName ;
    public String expressStatus ; //快递状态（1：配送中 2：已签收）
    public String expressStatusText ; // 快递状态
    public String expressPhone ;
    public String lastExpressText ;

    public List<CheckGoodIsWhereEntity$GoodSpecificInfo> items;

    public CheckGoodIsWhereEntity(JSONObject jo) throws JSONException {
        // Throws JSONException when "item" is absent or is not an object; the parameter is then
        // reused to hold the nested object.
        jo = jo.getJSONObject("item");
        expressNo = jo.optString("expressNo","");
        expressCode = jo.optString("expressCode","");
        expressName = jo.optString("expressName","");
        expressStatus = jo.optString("expressStatus","");
        expressStatusText = jo.optString("expressStatusText","");
        expressPhone = jo.optString("expressPhone","");
        lastExpressText = jo.optString("lastExpressText","正在配送中");

        JSONArray je = jo.optJSONArray("items");
        // Without an "items" array the list stays null rather than empty, so readers must check
        // for null.
        if(je != null){
            items = new ArrayList<>();
            for(int i = 0 ; i < je.length() ; i++){
                jo = je.getJSONObject(i) ;
                CheckGoodIsWhereEntity$GoodSpecificInfo goodSpecificInfo = new CheckGoodIsWhereEntity$GoodSpecificInfo(this, jo);
                items.add(goodSpecificInfo);
            }
        }
    }
}
