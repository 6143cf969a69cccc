/*
 * Base for a JSON POST call: subclasses give the URL, body and parser, and the injected
 * OkHttpServerClientImpl runs it either blocking through execute or queued through send. Queued
 * outcomes arrive as handleSuccess or handleError, which hide the optional loading indicator,
 * toast errors that are not retryable, then call onSuccess or onFailure.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.module.IServerClient;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.RoboGuice;

public abstract class JSONRequest<R extends JSONResponse, L> {

	/**
	 * Weak so a pending request does not keep the caller alive; getTarget then yields null, as it
	 * does before send.
	 */
	private WeakReference<L> target;

	private LoadingHandlerWeak loadingHandler;

	/*
	 * 获取字符串形式的body body是post提交的主要内容
	 */
	protected abstract String getBody() throws JSONException;

	/*
	 * 解析调用结果
	 */
	protected abstract R parseResponse(JSONObject result);

	/*
	 * 获取请求的url地址
	 */
	protected abstract String getUrl();

	// 请求成功回调
	protected abstract void onSuccess(R result);

	// 请求失败回调
	protected abstract void onFailure(Exception e);

	protected void handleSuccess(final R resultClass) {
		if (loadingHandler != null) {
			loadingHandler.hideLoading();
		}
		onSuccess(resultClass);
	}

	protected void handleError(Exception e) {
		// Exceptions from hiding, toasting or onFailure are dropped, so a failing callback cannot
		// escape into send or the main-thread runnable that called this.
		try {
			if (loadingHandler != null) {
				loadingHandler.hideLoading();
				if (!ExceptionUtils.isRetryableError(e)) {
					loadingHandler.showToast(ExceptionUtils.getErrorMessage(e));
				}
			}
			onFailure(e);
		} catch (Exception e1) {
		}
	}

	protected L getTarget() {
		return target == null ? null : target.get();
	}

	public R execute() throws LoginTokenErrorException, IOException, JSONException {
		return getClient().execute(this);
	}

	/**
	 * The target is stored before queueing; if getBody or enqueue throws, the error goes to
	 * handleError on the calling thread.
	 */
	public void send(L context) {
		target = new WeakReference<L>(context);
		try {
			getClient().enqueue(this);
		} catch (Exception e) {
			e.printStackTrace();
			handleError(e);
		}
	}

	private OkHttpServerClientImpl getClient() {
		final OkHttpServerClientImpl client = (OkHttpServerClientImpl) RoboGuice.getBaseApplicationInjector(TalriroApplication.getInstance()).getInstance(IServerClient.class);
		return client;
	}

	public JSONRequest withLoading(BaseActivity i) {
		// Only the first call installs a handler; later calls keep it.
		if (loadingHandler == null) {
			loadingHandler = new LoadingHandlerWeak(i);
		}
		return this;
	}
}
