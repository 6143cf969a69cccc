/*
 * Builds a user-operation event and sends it through HttpTool.send. pdata holds the EventEntity
 * header, then label and extra, then type code 1. data holds the send-time timestamp followed by
 * action, category, page name, value, source, count and extra2, joined by ^|^. Every field here
 * starts as an empty string except count, which starts as "1", so unset fields leave empty slots
 * rather than the text null.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

public class OperateEventEntity extends EventEntity {
	/** 操作标签 */
	private String label = "";
	/** 操作动作 */
	private String action = "";
	/** 操作分类 */
	private String category = "";
	/** 对应的页面名称 */
	private String pageName = "";
	/** 事件携带的值 */
	private String value = "";
	/** 用于记录来源的字段 */
	private String source = "";
	/** 事件的数量值，默认为1 */
	private String count = "1";
	/** 扩展字段2 */
	private String extra2 = "";

	/**
	 * Read from the clock on each call, so the timestamp is the moment send runs, not when the
	 * event was filled in.
	 */
	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	@Override
	public void send() {
		StringBuffer stb = new StringBuffer();
		// With only label "buy" and action "click" set, the string ends
		// ~|~buy~|~~|~1&data=<millis>^|^click^|^^|^^|^^|^^|^1^|^, and the final empty slot is
		// extra2.
		stb.append("pdata=").append(getDeviceId()).append("~|~")
				.append(getSessionId()).append("~|~")
				.append(getAppVersion()).append("~|~")
				.append(getChannel()).append("~|~")
				.append(getLabel()).append("~|~")
				.append(getExtra()).append("~|~")
				.append("1").append("&") // 事件类型编码
				.append("data=").append(getTimestamp())
				.append("^|^").append(getAction())
				.append("^|^").append(getCategory())
				.append("^|^").append(getPageName())
				.append("^|^").append(getValue())
				.append("^|^").append(getSource())
				.append("^|^").append(getCount())
				.append("^|^").append(getExtra2());
		
		HttpTool.send(stb.toString());
	}

}
