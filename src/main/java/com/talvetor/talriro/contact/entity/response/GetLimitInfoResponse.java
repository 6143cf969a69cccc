/*
 * Reads the limitInfo member, either a nested object or JSON text, into a LimitInfoEntity holding
 * three integers, after the parent constructor has the whole reply.
 */
package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.LimitInfoEntity;

import org.json.JSONObject;

public class GetLimitInfoResponse extends JSONResponse {

	private LimitInfoEntity limitInfo;

	public GetLimitInfoResponse(JSONObject json) {
		super(json);

		try {
			// Re-parsing the string form works for a nested object, but an absent key gives an
			// empty string and the constructor throws JSONException.
			JSONObject limitJson = new JSONObject(json.optString("limitInfo"));
			this.limitInfo = new LimitInfoEntity();
			// optInt yields 0 for any missing or non-numeric count.
			this.limitInfo.setMaxLimit(limitJson.optInt("maxLimit"));
			this.limitInfo.setNumber(limitJson.optInt("number"));
			this.limitInfo.setLave(limitJson.optInt("lave"));

		} catch (Throwable e) {
			// Rethrows the original JSONException unwrapped; the outer throw only marks the line
			// as never completing.
			throw sneakyThrow(e);
		}
	}

	public LimitInfoEntity getLimitInfo() {
		return this.limitInfo;
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable passes through unchecked.
		throw (T) thrown;
	}
}
