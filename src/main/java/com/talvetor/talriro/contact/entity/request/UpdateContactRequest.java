/*
 * Sends a ContactEntity's editable fields to the update path and passes the result to an
 * UpdateContactRequest$Listener taken from getTarget. Unlike AddContactRequest, the body is built
 * field by field here rather than by toJson, and name and cardNo are included only when
 * includeCardInfo is set. parseResponse builds an UpdateContactResponse that onSuccess casts back,
 * so both must name the same type.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.response.UpdateContactResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改就诊人请求。includeCardInfo 为 true 时会同时上送就诊人姓名和证件号。
 */
public class UpdateContactRequest extends JSONRequest {

    private ContactEntity contact;
    /**
     * Fixed at construction; decides whether getBody adds the name and card-number keys.
     */
    private boolean includeCardInfo;

    public UpdateContactRequest(ContactEntity contact,boolean includeCardInfo) {
        this.contact = contact;
        this.includeCardInfo = includeCardInfo;
    }

    @Override
    protected String getUrl() {
        return "/patient/update.json";
    }

    @Override
    protected String getBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", contact.getContactId());
		json.put("mobile", contact.getMobile());
		// getGender() is dereferenced, so a contact whose gender is null throws
		// NullPointerException here.
		json.put("sex", contact.getGender().getCode());
		json.put("birthday", contact.getBirthday());
		json.put("isDefault", contact.getIsDefault());

        // With includeCardInfo false the "name" and "cardNo" keys are absent from the body
        // altogether, not sent as empty values.
        if (includeCardInfo) {
            json.put("name", contact.getName());
            json.put("cardNo", contact.getCardNo());
        }

		// Any getter that returns null removes its key, since org.json's put drops null values.
		json.put("provinceId", contact.getProvinceId());
		json.put("cityId", contact.getCityId());

        return json.toString();
    }

    protected UpdateContactResponse buildResponse(JSONObject jsonObject) {
        return new UpdateContactResponse(jsonObject);
    }

    protected void notifySuccess(UpdateContactResponse response) {
        UpdateContactRequest$Listener t = (UpdateContactRequest$Listener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // ClassCastException here if the target is not an UpdateContactRequest$Listener.
        UpdateContactRequest$Listener t = (UpdateContactRequest$Listener) getTarget();
        t.onFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((UpdateContactResponse) response);
    }
}
