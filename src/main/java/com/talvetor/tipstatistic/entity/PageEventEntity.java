/*
 * Describes one page visit and is the only entity type that SqlFactory and DatabaseProvider can
 * store locally, besides being sent through HttpTool.send. Unlike the other events, its data
 * timestamp is the caller-set visitTime, not the clock. The pdata slot that other events use for
 * their own key carries the login token. send and toRequestString build the identical string, and
 * one passes it on while the other returns it.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

public class PageEventEntity extends EventEntity {
	/** 页面访问时间 */
	private long visitTime;
	/** 访问该页面之前的页面名称 */
	private String referPageName;
	/** 页面名称 */
	private String pageName;
	/** 当前登录用户的token */
	private String token = "";

	public long getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(long visitTime) {
		this.visitTime = visitTime;
	}

	public String getReferPageName() {
		return referPageName;
	}

	public void setReferPageName(String referPageName) {
		this.referPageName = referPageName;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void send() {
		StringBuffer stb = new StringBuffer();
		// referPageName and pageName have no default, so a visit with neither set ends in
		// ^|^null^|^null.
		stb.append("pdata=").append(getDeviceId()).append("~|~")
				.append(getSessionId()).append("~|~")
				.append(getAppVersion()).append("~|~")
				.append(getChannel()).append("~|~")
				.append(getToken()).append("~|~")
				.append(getExtra()).append("~|~")
				.append("1").append("&") // 事件类型编码
				.append("data=").append(getVisitTime())
				.append("^|^").append(getReferPageName())
				.append("^|^").append(getPageName());

		HttpTool.send(stb.toString());
	}
	
	/**
	 * Any change to the layout in send must be made here too, or the two strings diverge.
	 */
	public String toRequestString(){
		StringBuffer stb = new StringBuffer();
		stb.append("pdata=").append(getDeviceId()).append("~|~")
				.append(getSessionId()).append("~|~")
				.append(getAppVersion()).append("~|~")
				.append(getChannel()).append("~|~")
				.append(getToken()).append("~|~")
				.append(getExtra()).append("~|~")
				.append("1").append("&") // 事件类型编码
				.append("data=").append(getVisitTime())
				.append("^|^").append(getReferPageName())
				.append("^|^").append(getPageName());
		
		return stb.toString();
	}
}
