/*
 * Serializable value object for one doctor article, filled through setters. The article list reads
 * its title and date, and opens a tapped item's url. Several fields have setters but no getter in
 * this class, so they are written but never read through it.
 */
package com.talvetor.talriro.doctor.home;

import java.io.Serializable;

public class DoctorArticleEntity implements Serializable {

	private long id;
	private String title;
	private String author;
	private String summary;
	private String cover;
	private String url;
	/**
	 * Kept as text because the adapter tries to read it as an integer and otherwise shows it
	 * verbatim.
	 */
	private String date;
	private String source;
	private String tag;
	private int count;

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
