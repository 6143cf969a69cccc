/*
 * Serializable holder for one doctor notice. Its title, content and time fields are filled through
 * setters, and the notification adapter reads the title and content.
 */
package com.talvetor.talriro.doctor.home;

import java.io.Serializable;

public class DoctorNotificationEntity implements Serializable {

	private String title;

	private long time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	private String content;
}
