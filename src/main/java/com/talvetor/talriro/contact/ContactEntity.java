/*
 * Maps a patient record to and from JSON and derives display values from it. fromJson merges
 * server data into the current object, and toJson builds a request body from a subset of the
 * fields. Helpers turn the card number, card type and realNameStatus into an age, labels and
 * flags. Instances travel between screens as Serializable intent extras.
 */
package com.talvetor.talriro.contact;

import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A patient (contact) of the account, as /patient/*.json send and receive it.
 * Card type "1" is the ID card, "4" the passport.
 */
public class ContactEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 6930171349021558810L;

    private String contactId;
    private String name;
    private String cardNo;
    private String cardType = "1";
    private String mobile;
    private Gender gender;
    private String birthday;
    private int age;
    private int isDefault;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private int realNameStatus;
    private String realNameStatusDesc;

    /**
     * Every key falls back to the field's current value, so absent keys leave data untouched and a
     * partial update can be merged into an existing object; returns this for chaining.
     */
    public ContactEntity fromJson(JSONObject json) {
        contactId = json.optString("id", contactId);
        name = json.optString("name", name);
        cardNo = json.optString("cardNo", cardNo);
        cardType = json.optString("cardType", cardType);
        mobile = json.optString("mobile", mobile);
        // sex is read only when present; otherwise gender keeps its value.
        if (json.has("sex")) {
            gender = Gender.fromCode(json.optInt("sex"));
        }
        birthday = json.optString("birthday", birthday);
        age = json.optInt("age", age);
        isDefault = json.optInt("isDefault", isDefault);
        provinceId = json.optString("provinceId", provinceId);
        provinceName = json.optString("provinceName", provinceName);
        cityId = json.optString("cityId", cityId);
        cityName = json.optString("cityName", cityName);
        realNameStatus = json.optInt("realNameStatus", realNameStatus);
        realNameStatusDesc = json.optString("realNameStatusDesc", realNameStatusDesc);
        return this;
    }

    /**
     * Sends only name, card, mobile, sex, birthday, the default flag and the two area ids, leaving
     * out contactId, age, area names and the real-name fields. org.json drops a key whose value is
     * null, so a missing gender or any other null field omits that key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("cardNo", cardNo);
        json.put("cardType", cardType);
        json.put("mobile", mobile);
        json.put("sex", gender != null ? gender.getCode() : null);
        json.put("birthday", birthday);
        json.put("isDefault", isDefault);
        json.put("provinceId", provinceId);
        json.put("cityId", cityId);
        return json;
    }

    /** Age in whole years from the birth date in an 18- or 15-digit ID card number, -1 if it has none. */
    public int computeAgeFromCardNo() {
        if (cardNo == null) {
            return -1;
        }
        String birth;
        // An 18-digit number holds yyyyMMdd at characters 6 to 13; a 15-digit one holds yyMMdd at
        // characters 6 to 11, which is taken as the 1900s.
        if (cardNo.length() == 18) {
            birth = cardNo.substring(6, 14);
        } else if (cardNo.length() == 15) {
            birth = "19" + cardNo.substring(6, 12);
        } else {
            return -1;
        }
        try {
            int y = Integer.parseInt(birth.substring(0, 4));
            int m = Integer.parseInt(birth.substring(4, 6));
            int d = Integer.parseInt(birth.substring(6, 8));
            Calendar now = Calendar.getInstance();
            // Takes off one year when this year's birthday hasn't come yet: for someone born on
            // day 10 of month 6, checked on day 9 of month 6, a 30-year difference gives 29.
            // Calendar.MONTH counts from 0, hence the +1.
            int years = now.get(Calendar.YEAR) - y;
            int nm = now.get(Calendar.MONTH) + 1;
            if (nm < m || (nm == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
                years--;
            }
            return years;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean hasNonIdCardType() {
        // Only card type "4" counts here; any other value, including the default "1", returns
        // false.
        return "4".equals(cardType);
    }

    public String getCardTypeName() {
        // Any type other than "1" is labelled as a passport.
        return "1".equals(cardType) ? "身份证" : "护照";
    }

    /** Statuses 1, 3 and 4 have a verification on record; any other has none. */
    public boolean isRealNameUnverifiedState() {
        return realNameStatus != 1 && realNameStatus != 3 && realNameStatus != 4;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Same id as getContactId.
     */
    public String getPatientId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /** Full years from the birthday (yyyyMMdd) when there is one, else the age as set or sent. */
    public int getAge() throws ParseException {
        // An empty or null birthday falls back to the stored age, as filled by fromJson or setAge.
        if (birthday == null || birthday.length() == 0) {
            return age;
        }
        Calendar born = Calendar.getInstance();
        // The pattern is yyyyMMdd, not the dashed form, and text that doesn't parse raises
        // ParseException to the caller. The result is whatever DateUtils.daysFromToday computes
        // for the birth date; the stored age is not consulted.
        born.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthday));
        return DateUtils.daysFromToday(born);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getRealNameStatusDesc() {
        // No setter: within this class, only fromJson fills this text.
        return realNameStatusDesc;
    }
}
