/*
 * Plain holder of a visibility flag, sort order, image URL, link URL, title and description;
 * description is the only field with a getter, and the rest can only be set.
 */
package com.talvetor.talriro.search;

public class BusinessAdvEntity {

	private boolean visible;
	private int sortOrder;
	private String imageUrl;
	private String linkUrl;
	private String title;
	private String description;
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
