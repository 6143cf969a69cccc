/*
 * Implements IServerClient over one OkHttpClient: JSON posts and image uploads get headers from
 * HttpClientOption, go to the URL resolved by UrlManager, and a non-200 status becomes a
 * ProtocolException. JSONRequest uses execute for a blocking call or enqueue for an asynchronous
 * one whose outcome is posted to the main thread. Session methods read and write the user data
 * held by TalriroApplication, and bitmaps are fetched with a plain URLConnection.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.PhoneCompressUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpServerClientImpl implements IServerClient {

	/**
	 * Bound passed with 640 to PhoneCompressUtils when checking and shrinking an upload.
	 */
	private static int maxImageSize = 960;

	private OkHttpClient httpClient = new OkHttpClient();

	private HttpClientOption clientOption;
	
	/**
	 * Bound to the main looper so request callbacks, and UI work in them, run on the UI thread.
	 */
	Handler mainHandler;
	
	public OkHttpServerClientImpl() {
		// All three timeouts are 60 seconds, for blocking and queued calls alike.
		httpClient.setConnectTimeout(60, TimeUnit.SECONDS);
		httpClient.setWriteTimeout(60, TimeUnit.SECONDS);
		httpClient.setReadTimeout(60, TimeUnit.SECONDS);

		clientOption = new HttpClientOption();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void setToken(String token) {
		TalriroApplication.getInstance().getUserData().setToken(token);
		// The token is saved at once, unlike saveAccount and setLoginName, which change only
		// in-memory user data until saveUserData runs.
		TalriroApplication.getInstance().saveUserData();
	}

	@Override
	public String getToken() {
		return TalriroApplication.getInstance().getUserData().getToken();
	}

	@Override
	public void saveAccount(String account) {
		TalriroApplication.getInstance().getUserData().setAccount(account);
	}

	@Override
	public void clearSession() {
		TalriroApplication.getInstance().clearUserData();
	}

	public <R extends JSONResponse, L> R execute(JSONRequest<R, L> request) throws LoginTokenErrorException, IOException,
			JSONException {
		// Blocks the calling thread; needLogin comes from isLoggedIn, and a bad status, bad JSON
		// or an error envelope in parseResponse is thrown.
		return request.parseResponse(postJson(request.getUrl(), new JSONObject(request.getBody()), this.isLoggedIn()));
	}

	public void enqueue(final JSONRequest request) throws JSONException {

		final String url = request.getUrl();

		// getBody runs on the caller's thread; a JSONException here leaves before any call is
		// made.
		final String body = request.getBody();
		
		LogUtil.debug("JSONRequest", "request-->[" + UrlManager.resolveUrl(url) + "]:" + body);
		
		httpClient.newCall(buildJsonRequest(UrlManager.resolveUrl(url), body)).enqueue(new Callback() {
			
			@Override
			public void onFailure(Request httpRequest, final IOException ex) {
				// OkHttp calls back on its own thread, so each outcome is posted to mainHandler
				// before touching the request.
				ex.printStackTrace();
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						request.handleError(ex);
					}
				});
			}

			@Override
			public void onResponse(Response response) throws IOException {
								
				// The body is read in full before the status check so the error text can include
				// it.
				final String responseText = response.body().string();
				int status = response.code();
				if (status != 200) {
					// Non-200 statuses are reported to the request's handleError on the main thread.
					final ProtocolException ex = new ProtocolException("Server service is down, status code is:" + status + " Message is: "
							+ responseText);
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							request.handleError(ex);
						}
					});
					return;
				}
				
				LogUtil.debug("JSONRequest", "response-->[" + UrlManager.resolveUrl(url) + "]:" + responseText);
				
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Parsing runs on the main thread, so malformed JSON or an error
							// envelope thrown by the JSONResponse constructor reaches handleError
							// instead of handleSuccess.
							request.handleSuccess(request.parseResponse(new JSONObject(responseText)));
						} catch (Exception e) {
							e.printStackTrace();
							request.handleError(e);
						}
					}
				});
			}
		});
	}

	@Override
	public JSONObject postJson(String url, JSONObject object, boolean login)
			throws LoginTokenErrorException, IOException, JSONException {
		return executeCall(buildJsonRequest(UrlManager.resolveUrl(url), object.toString()), login);
	}

	@Override
	public JSONObject uploadFile(String url, File image, boolean login) throws OperationFailedException, IOException,
			JSONException {
		String filePath = image.getAbsolutePath();
		// 图片尺寸过大时先压缩
		if (PhoneCompressUtils.isOversized(filePath, 640, maxImageSize)) {
			try {
				String newFilePath = PhoneCompressUtils.generateFilePath(filePath);
				filePath = PhoneCompressUtils.compressImage(filePath, newFilePath, 640,
						maxImageSize, true, -1, 5);
				image = new File(filePath);
			} catch (Exception e) {
				throw new OperationFailedException("图片处理失败");
			} catch (java.lang.OutOfMemoryError e) {
				String msg = TalriroApplication.getInstance().getString(R.string.photo_too_large);
				throw new OperationFailedException(msg);
			}
		}

		return executeCall(buildUploadRequest(UrlManager.resolveUrl(url), image), login);
	}

	private JSONObject executeCall(Request req, boolean needLogin) throws LoginTokenErrorException, IOException,
			JSONException {
		// Fails before any network traffic when login is required and no token is stored.
		if (needLogin && getToken() == null) {
			throw new LoginTokenErrorException("用户未登录");
		}

		Response resp = httpClient.newCall(req).execute();
		final String responseText = resp.body().string();
		int status = resp.code();
		if (status != 200) {
			throw new ProtocolException("Server service is down, status code is:" + status + " Message is: " + responseText);
		}
		// Returned as is; envelope codes are checked only when a JSONResponse is built from it.
		return new JSONObject(responseText);
	}

	@Override
	public Bitmap loadBitmap(String url) throws IOException {
		if (UrlManager.debugMode) {
			Log.d("OkHttpServerClientImpl", "getBitmap:" + url);
		}
		URL aURL = new URL(UrlManager.resolveUrl(url));
		URLConnection conn = aURL.openConnection();
		// Only the connect timeout is set, 60000 ms; this path bypasses the OkHttp client and its
		// headers.
		conn.setConnectTimeout(60000);
		conn.connect();
		InputStream is = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		try {
			// BitmapFactory returns null for undecodable data; the stream is closed either way.
			return BitmapFactory.decodeStream(bis);
		} finally {
			bis.close();
		}
	}

	@Override
	public boolean isLoggedIn() {
		return TalriroApplication.getInstance().getUserData().getToken() != null;
	}

	@Override
	public void setLoginName(String loginName) {
		TalriroApplication.getInstance().getUserData().setLoginName(loginName);
	}

	@Override
	public void saveUserData() {
		TalriroApplication.getInstance().saveUserData();
	}

	@Override
	public void setCurrentCity(CityEntity city) {
		TalriroApplication.getInstance().getUserData().setCurrentCity(city);
		TalriroApplication.getInstance().saveUserData();
	}

	@Override
	public CityEntity getCurrentCity() {
		return TalriroApplication.getInstance().getUserData().getCurrentCity();
	}

	private Request buildJsonRequest(final String url, final String body) {
		RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
		// The signature header is computed from the same body string that is posted.
		return new Request.Builder().headers(clientOption.buildHeaders(body)).url(url).post(reqBody).build();
	}
	
	private Request buildUploadRequest(String url, File img) {
		RequestBody reqBody;
		String fileName = img.getName();
		String imgName = "form-data; name=\"upload\"; filename=\"" + fileName + "\"";
		RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), img);
		reqBody = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addPart(Headers.of("Content-Disposition", imgName), fileBody).build();
		// Headers get the File, so getSign returns null and the sign header is left out.
		return new Request.Builder().headers(clientOption.buildHeaders(img)).url(url).post(reqBody).build();
	}
}
