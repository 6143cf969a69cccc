/*
 * Pairs an area name with its area id, set either through the constructor or from a JSON object.
 * loadFromJson overwrites both fields, and optString yields an empty string for a missing key.
 */
package com.talvetor.talriro.internethospital.address;

import org.json.JSONObject;

public class RegionInfoEntity {

	private String areaName;

	private String areaId;
	
	public RegionInfoEntity(String areaName, String areaId)
	{
		this.areaName = areaName;
		this.areaId = areaId;
	}
	
	public RegionInfoEntity()
	{
		
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void loadFromJson(JSONObject data) {

		areaId = data.optString("areaId");
		areaName = data.optString("areaName");
	}

}
