/*
 * Serializable holder for a user's profile, returned by the server stub's getPersonalInfo and read
 * by the profile screen. Fields are mostly strings, set through setters and read through getters
 * where they exist. The two verification flags are stored as ints but read as booleans, and
 * several status getters share a single field.
 */
package com.talvetor.talriro.personal.profile;

import com.talvetor.talriro.common.enums.RegisterType;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

	/**
	 * A fixed UID means Java serialization does not derive a new one when the class is edited.
	 */
	private static final long serialVersionUID = -2160609843657624485L;
	private String loginName;
    /**
     * Held as a code string: the profile screen shows "1" as 男, "3" as blank and anything else as
     * 女, and submits "1" or "2".
     */
    private String sex;
    private String address;
    private String avatarUrl;
    private String remark;

    private String email;
    private String phone;
    private String name;
    private String idCard;
    private RegisterType registerType;
    private int nameAuthState;
    private String nickname;
    private int phoneAuthState;
    private String token;
    private int status;
    private String userId;
    private String hospital;
    private String nationality;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRegisterType(RegisterType registerType) {
        this.registerType = registerType;
    }

    /**
     * True when the raw flag is 0; the profile screen then makes the name row tappable.
     */
    public boolean isNameAuthState() {
        return (nameAuthState == 0);

    }

    public void setNameAuthState(int nameAuthState) {
        this.nameAuthState = nameAuthState;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * True when the raw flag is 0; the profile screen then makes the phone row tappable.
     */
    public boolean isPhoneAuthState() {
        return (phoneAuthState == 0);
    }


    public void setPhoneAuthState(int phoneAuthState) {
        this.phoneAuthState = phoneAuthState;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getVerifyStatus, getCompletionFlag and getProfileFlag below all return this same status
     * field, so they always agree with each other and with this getter.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /** The real-name (profile) status: 0 while the profile is not verified. */
    public int getVerifyStatus() { return status; }
    public int getCompletionFlag() { return status; }
    public int getProfileFlag() { return status; }
}
