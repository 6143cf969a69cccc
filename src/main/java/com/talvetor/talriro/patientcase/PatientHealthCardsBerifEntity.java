/*
 * Reads a patient's health card summary from JSON into private fields and exposes them through
 * getters. fromJson fills this instance and returns it, so new
 * PatientHealthCardsBerifEntity().fromJson(json) builds one in a single expression.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/** A patient's health card summary: who, whether a dossier exists (1) and is bound, and how many cards. */
public class PatientHealthCardsBerifEntity implements Serializable {

    private String name;
    private int age;
    private int gender;
    private int bindStatus;
    private int existStatus;
    private int cardCount;

    public PatientHealthCardsBerifEntity fromJson(JSONObject json) {
        name = json.optString("name");
        // optInt yields 0 for a missing or non-numeric key, so a zero in any of these int fields
        // may also mean the field was absent.
        age = json.optInt("age");
        gender = json.optInt("gender");
        bindStatus = json.optInt("bindStatus");
        existStatus = json.optInt("existStatus");
        cardCount = json.optInt("cardCount");
        return this;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getExistStatus() {
        return existStatus;
    }

    public int getCardCount() {
        return cardCount;
    }
}
