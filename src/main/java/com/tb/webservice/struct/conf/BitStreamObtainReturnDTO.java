/*
 * Result object for a bit-stream obtain request, filled from a JSON reply by json2Object, which
 * sets result and error through the BaseResultDTO setters and returns the same instance so calls
 * can chain.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取码流返回结果数据
 *
 */
public class BitStreamObtainReturnDTO extends BaseResultDTO
{
    private static final long serialVersionUID = 1L;

    public BitStreamObtainReturnDTO()
    {
    }

    public BitStreamObtainReturnDTO(int result, String error)
    {
        super.setResult(result);
        super.setError(error);
    }
    
    /**
     * Any returnCode other than 0 or 4001 leaves result and error unchanged.
     */
    public BitStreamObtainReturnDTO json2Object(String jsonText)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(jsonText);
            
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
            // A missing returnCode key or malformed text lands here: result becomes 10002 and the
            // raw text goes into the error.
            e.printStackTrace();
            setResult(10002);
            super.setError("parse xml fail" + ",xml = " + jsonText);
            
        }
       
        return this;
    }
}
