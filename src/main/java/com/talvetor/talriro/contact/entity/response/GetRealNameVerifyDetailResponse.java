package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.RealNameStatusEntity;

import org.json.JSONObject;

/**
 * Parses the real-name verification detail into a RealNameStatusEntity.
 */
public class GetRealNameVerifyDetailResponse extends JSONResponse {
	private RealNameStatusEntity realNameStatus = new RealNameStatusEntity();

	public GetRealNameVerifyDetailResponse(JSONObject json) {
		super(json);
		try {
			realNameStatus.setPatientId(json.optString("certNo"));
			// getInt throws if certType or status is missing or not numeric, and the constructor
			// then fails.
			realNameStatus.setCardType(json.getInt("certType"));
			realNameStatus.setCardNo(json.optString("certNo"));
			realNameStatus.setStatus(json.getInt("status"));
			realNameStatus.setRemark(json.optString("auditDesc"));
			// A missing images array makes this line throw a
			// NullPointerException. It is rethrown like any other failure.
			JSONObject image = json.optJSONArray("images").optJSONObject(0);
			realNameStatus.setPatientName(json.optString("fullName"));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public RealNameStatusEntity getRealNameStatus() {
		return realNameStatus;
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
