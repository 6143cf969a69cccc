/*
 * Disease search request: a JSON body with the keyword, page number and page size goes to a
 * relative path, and the reply is parsed into a RelativeDiseaseResponse. parseResponse delegates
 * to createResponse, and onSuccess casts the result back before calling onResponse. Here
 * onResponse and onFailure are empty, and subclasses can override them.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativeDiseaseRequest extends JSONRequest {
	@Override
	protected JSONResponse parseResponse(JSONObject object) {

		return createResponse(object);
	}

	@Override
	protected void onSuccess(JSONResponse response) {

		onResponse((RelativeDiseaseResponse) response);

	}

	private String keyword;

	private int pageNo;

	private int pageSize;

	public RelativeDiseaseRequest(String q, int pageNo, int pageSize) {
		this.keyword = q;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected String getUrl() {
		return "/disease/diseasesearch/list.json";
	}

	@Override
	protected String getBody() throws JSONException {
		JSONObject json = new JSONObject();

		// A null keyword leaves q out of the body, because JSONObject.put removes the key when the
		// value is null.
		json.put("q", keyword);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);

		return json.toString();
	}

	protected RelativeDiseaseResponse createResponse(JSONObject o) {

		return new RelativeDiseaseResponse(o);
	}

	protected void onResponse(RelativeDiseaseResponse resp) {
	}

	@Override
	protected void onFailure(Exception e) {
	}
}
