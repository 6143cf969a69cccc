/*
 * Describes one expert team, built by fromJson, which DoctorHomePageEntity.parseJson calls for
 * each teamList element. DoctorHomePageEntity.isFirstGroupEnabled tests the first team's openPlus
 * against 1. chatId and role are written through setters that have no matching getters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ExpertGroup implements Serializable {

	private static final long serialVersionUID = 6575402628421071063L;

	private long teamId;

	private String teamName;

	private long chatId;

	private String url;

	private int role;
    private int openPlus;

	private String plusDemand;

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPlusDemand() {
		return plusDemand;
	}

	public void setPlusDemand(String plusDemand) {
		this.plusDemand = plusDemand;
	}

	public int getOpenPlus() {
		return openPlus;
	}

	public void setOpenPlus(int openPlus) {
		this.openPlus = openPlus;
	}

	/**
	 * The opt getters return defaults for absent keys, so an empty object gives teamId 0, chatId
	 * 0, empty strings, role 1 and openPlus 0.
	 */
	public static ExpertGroup fromJson(JSONObject json){
		ExpertGroup group = new ExpertGroup();
		group.setTeamId(json.optLong("teamId", 0));
		group.setTeamName(json.optString("teamName", ""));
		group.setChatId(json.optLong("chatId", 0));
		group.setUrl(json.optString("url", ""));
		group.setRole(json.optInt("role", 1));
		group.setPlusDemand(json.optString("plusDemand", ""));
		group.setOpenPlus(json.optInt("openPlus", 0));
		return group;
	}
}
