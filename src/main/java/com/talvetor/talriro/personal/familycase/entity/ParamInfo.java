/*
 * Turns a list of parsed dossier tags back into a JSON array for sending. Each tag becomes an
 * object with its tagId, its textContent and an "items" array, and that array lists only the items
 * whose selection flag is 1, each reduced to its itemId. An empty input list gives an empty array.
 */
package com.talvetor.talriro.personal.familycase.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamInfo {
    public static JSONArray toJson(ArrayList<DossierInfo<DossierInfoEntity>> infos)
            throws JSONException {
        JSONArray result = new JSONArray();
        // The loop has no exit condition of its own; the return at the top ends it once every tag
        // has been written, and right away for an empty list.
        for (int i = 0;; i++) {
            if (i >= infos.size()) {
                return result;
            }
            DossierInfo<DossierInfoEntity> info = infos.get(i);
            JSONObject tagObject = new JSONObject();
            tagObject.put("tagId", info.getTagId());
            tagObject.put("textContent", info.getTextContent());
            JSONArray itemArray = new JSONArray();
            // The raw ArrayList type is why each element is cast to DossierInfoEntity below. Every
            // tag must have a non-null items list here.
            ArrayList items = info.getItems();
            int j = 0;
            // only selected items are sent
            while (j < items.size()) {
                // Example: items flagged 1, 0, 1 give an items array of two {"itemId": ...}
                // objects; a tag with no selections still gets an empty items array.
                if (1 == ((DossierInfoEntity) items.get(j)).getSelected()) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemId",
                            ((DossierInfoEntity) items.get(j)).getItemId());
                    itemArray.put(itemObject);
                }
                j++;
            }
            tagObject.put("items", itemArray);
            result.put(tagObject);
        }
    }
}
