/*
 * Serializable address record built from a server JSON object; being serializable lets it travel
 * as an intent extra. Missing JSON fields fall back to 0 or an empty string.
 */
package com.talvetor.talriro.internethospital.address;

import java.io.Serializable;

import org.json.JSONObject;

public class ReceiveAddressEntity implements Serializable {

	private static final long serialVersionUID = -2160605813623562445L;

	public ReceiveAddressEntity()
	{
		
	}
	public ReceiveAddressEntity(JSONObject jsonObject)
	{
		this.addressId = jsonObject.optLong("addressId", 0L);
		this.name = jsonObject.optString("name", "");
		this.mobile = jsonObject.optString("mobile", "");
		this.provinceId = jsonObject.optString("provinceId", "");
		this.provinceName = jsonObject.optString("provinceName", "");
		this.cityId = jsonObject.optString("cityId", "");
		this.cityName = jsonObject.optString("cityName", "");
		this.districtId = jsonObject.optString("districtId", "");
		this.districtName = jsonObject.optString("districtName", "");
		this.address = jsonObject.optString("address", "");
		this.isDefault = jsonObject.optInt("isDefault", 0);
		// The parts are joined with no separators. For example, province A, city B, district C and
		// address D give ABCD. The value is computed only here and does not change if the parts
		// are changed later.
		this.fullAddress = this.provinceName + this.cityName + this.districtName + this.address;
	}

	public long addressId;
	public String name;
	public String mobile;
	public String provinceId;
	public String provinceName;
	public String cityId;
	public String cityName;
	public String districtId;
	public String districtName;
	public String address;
	public int isDefault;
	public String fullAddress;
}
