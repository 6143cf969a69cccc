/*
 * Parses a disease search reply into a ResultListEntity: the paging fields come from the top
 * level, and there is one RelativeDiseaseEntity per element of "items". Any exception raised while
 * parsing leaves the constructor unchecked through sneakyThrow.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelativeDiseaseResponse extends JSONResponse {

	public ResultListEntity<RelativeDiseaseEntity> result;

	public RelativeDiseaseResponse(JSONObject o) {
		super(o);
		try {
			result = new ResultListEntity<RelativeDiseaseEntity>();

			// A missing paging field reads as 0.
			result.setPageNo(o.optInt("pageNo", 0));
			result.setPageSize(o.optInt("pageSize", 0));
			result.setPageCount(o.optInt("pageCount", 0));
			result.setRecordCount(o.optInt("recordCount", 0));

			List<RelativeDiseaseEntity> list = new ArrayList<RelativeDiseaseEntity>();
			// getJSONArray throws JSONException when "items" is missing or is not an array;
			// getJSONObject does the same for an element that is not an object.
			JSONArray jsonArray = o.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				RelativeDiseaseEntity item = new RelativeDiseaseEntity();
				// A missing item field becomes an empty string.
				item.diseaseId = obj.optString("diseaseId", "");
				item.diseaseName = obj.optString("diseaseName", "");
				item.url = obj.optString("url", "");

				list.add(item);

			}
			result.setList(list);
		} catch (Throwable e) {
			// The generic cast in sneakyThrow lets a checked JSONException escape without being
			// declared. The throw keyword here only satisfies the compiler, because sneakyThrow
			// itself does the throwing.
			throw RelativeDiseaseResponse.<RuntimeException> sneakyThrow(e);
		}
	}

	// 不声明受检异常，原样重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

}
