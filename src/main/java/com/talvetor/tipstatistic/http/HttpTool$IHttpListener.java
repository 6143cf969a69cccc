/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.talvetor.tipstatistic.http;

public interface HttpTool$IHttpListener {

}
