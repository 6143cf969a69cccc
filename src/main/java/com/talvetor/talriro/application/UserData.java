/*
 * Serializable record of the signed-in user: account name, session token, phone number, cities,
 * search text and profile. TalriroApplication writes it to and reads it from a private file.
 * Several accessors are aliases over the same fields: token and session token; account, user id
 * and user; phone number and login name; profile and personal info.
 */
package com.talvetor.talriro.application;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.Serializable;

public class UserData implements Serializable {

	/**
	 * Fixed so that files written earlier still deserialise. Changing it makes reading fail, and
	 * the application then replaces the stored data with a fresh object.
	 */
	private static final long serialVersionUID = 4725590127081323886L;

	private String accountName;
	private String sessionToken;
	private String phoneNumber;
	/**
	 * No method here assigns this field, so getUidCat returns "0".
	 */
	private int flag = 0;
	private CityEntity defaultCity;
	private CityEntity currentCity;
	private String searchText = "";
	private PersonalInfo profile;

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

    /**
     * Lazily creates a nationwide city with area id "0", and stores it so the next save persists
     * it. Synchronized so two callers cannot create two different defaults.
     */
    public synchronized CityEntity getDefaultCity() {
        if(defaultCity == null){
            defaultCity = new CityEntity();
            defaultCity.setAreaId("0");
            defaultCity.setAreaName("全国");
        }
        return defaultCity;
    }

	public synchronized void setCurrentCity(CityEntity currentCity) {
		this.currentCity = currentCity;
	}

	public synchronized CityEntity getCurrentCity() {
		return currentCity;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Returns 0 when there is no profile.
	 */
	public int getProfileStatus() {
		return this.profile != null ? this.profile.getStatus() : 0;
	}

	public PersonalInfo getProfile() {
		return profile;
	}

	public void setProfile(PersonalInfo profile) {
		this.profile = profile;
	}

	public String getSearchText() {
		// A searchText set to null reads back as "".
		return searchText != null ? searchText : "";
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getToken() {
		return sessionToken;
	}

	public void setToken(String token) {
		this.sessionToken = token;
	}

	/** The login answer's userId is kept as the account name. */
	public void setAccount(String account) {
		this.accountName = account;
	}

	public void saveAccount(String account) {
		setAccount(account);
	}

	public String getUserId() {
		return accountName;
	}

	/** The login name given at sign-in (the phone number, which names the message store). */
	public void setLoginName(String loginName) {
		this.phoneNumber = loginName;
	}

	public String getLoginName() {
		return phoneNumber;
	}

	/** Null when no one is signed in: logout clears the account. */
	public String getUser() {
		return accountName;
	}

	public String getCurrentUser() {
		return getUser();
	}

	public PersonalInfo getPersonalInfo() {
		return profile;
	}

	public PersonalInfo getPersonInfo() {
		return profile;
	}

	public String getUidCat() {
		return String.valueOf(flag);
	}

	/**
	 * Never returns null, because getDefaultCity creates a default when none exists.
	 */
	public CityEntity getCity() {
		return getDefaultCity();
	}
}
