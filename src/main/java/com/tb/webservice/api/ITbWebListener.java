/*
 * Callbacks around one web service call: one before it runs, then one for success or failure with
 * the reply.
 */
package com.tb.webservice.api;

import com.tb.webservice.base.BaseResultDTO;

public interface ITbWebListener {
	public void onWSPreExecute();

	public void onWSPostExecuteSuc(BaseResultDTO result);

	public void onWSPostExecuteFail(BaseResultDTO result);
}
