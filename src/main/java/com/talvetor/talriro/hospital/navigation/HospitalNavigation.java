/*
 * Holds navigation data for one hospital: a map URL, plus the inner type and path that
 * HospitalNavigationActivity uses to decide whether to offer the inner tab.
 */
package com.talvetor.talriro.hospital.navigation;

public class HospitalNavigation {

	private String mapUrl;
	private String innerPath;
	private String innerType;

	public String getInnerPath() {
		return innerPath;
	}

	public void setInnerPath(String innerPath) {
		this.innerPath = innerPath;
	}

	public String getInnerType() {
		return innerType;
	}

	public void setInnerType(String innerType) {
		this.innerType = innerType;
	}

	public void setMapUrl(String image) {
		this.mapUrl = image;
	}
}
