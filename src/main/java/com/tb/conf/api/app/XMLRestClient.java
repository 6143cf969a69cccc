/*
 * Static wrappers forward GET and POST requests, with or without parameters, to one shared
 * AsyncHttpClient, so every request can be cancelled together.
 */
package com.tb.conf.api.app;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 基于http xml client
 */
public class XMLRestClient
{
    private static AsyncHttpClient mClient = new AsyncHttpClient();

    public static void get(String url, AsyncHttpResponseHandler responseHandler)
    {
        mClient.get(url, responseHandler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        mClient.get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        mClient.post(url, params, responseHandler);
    }

    public static void post(String url, AsyncHttpResponseHandler responseHandler)
    {
        mClient.post(url, responseHandler);
    }
    
    public static void cancelRequests()
    {
        // Passing true also interrupts requests that are already running, not only queued ones.
        mClient.cancelAllRequests(true);
    }
}
