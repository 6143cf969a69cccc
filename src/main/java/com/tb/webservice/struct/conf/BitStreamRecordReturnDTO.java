/*
 * Result object for a bit-stream record request; json2Object reads returnCode from a JSON reply
 * into result and error, then returns this instance for chaining.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class BitStreamRecordReturnDTO extends BaseResultDTO
{
    private static final long serialVersionUID = 1L;

    public BitStreamRecordReturnDTO()
    {
    }

    public BitStreamRecordReturnDTO(int result, String error)
    {
        super.setResult(result);
        super.setError(error);
    }

    public BitStreamRecordReturnDTO json2Object(String jsonText)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(jsonText);
            // Only codes 0 and 4001 are mapped; for 4001 the message is copied from returnMessage,
            // and any other code leaves the object as it was.
            if (jsonObject.getInt("returnCode") == 0)
            {
                setResult(0);
            }
            else if (jsonObject.getInt("returnCode") == 4001)
            {
                setError(jsonObject.getString("returnMessage"));
                setResult(4001);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Any parse failure, including a missing returnCode key, is reported as 10002.
            setResult(10002);
            super.setError("parse xml fail" + ",xml = " + jsonText);
            
        }
       
        return this;
    }

}
