/*
 * Sends one event as an HTTP GET to statsUrl followed by the encoded data, blocking the calling
 * thread until the request ends. A new DefaultHttpClient is built for each call and shut down in
 * finally, and protocol and I/O failures are only logged.
 */
package com.talvetor.tipstatistic.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTool {
	/** The stats server's pixel URL; EventManager sets it from STATS_URL in assets/configure.properties. */
	public static String statsUrl = "http://stats.example/blank.gif?";

	public static void send(String data) {

		HttpClient httpClient = new DefaultHttpClient();
		
		// The whole string is UTF-8 URL-encoded, then the first %3D and %26data%3D are restored,
		// so pdata=a~|~b&data=1 becomes pdata=a%7E%7C%7Eb&data=1.
		try {
			// 只编码参数值，pdata 与 data 两个参数之间的 = 和 & 保持原样
			data = URLEncoder.encode(data, "utf-8").replaceFirst("%3D", "=").replaceFirst("%26data%3D", "&data=");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = statsUrl + data;
		HttpGet httpGet = new HttpGet(url);

		// 数据中含有用户token，日志中不输出
		try {
			httpClient.execute(httpGet);
			Log.i("HttpTool", "succeed");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.i("HttpTool", "error");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("HttpTool", "error");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
