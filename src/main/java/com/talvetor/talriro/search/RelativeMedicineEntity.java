/*
 * Serializable record of one related medicine: a key, a name that the adapter displays, and a url
 * that the fragment opens on click when the url is non-empty.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class RelativeMedicineEntity implements Serializable {
	private String key;
	private String name;
	private String url;

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
