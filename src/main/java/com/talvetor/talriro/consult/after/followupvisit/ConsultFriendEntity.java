/*
 * Serializable record of a friend's name, avatar URL, gender and age, read by
 * ConsultFriendsAdapter to fill one row; it has getters only.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.common.enums.Gender;

import java.io.Serializable;

public class ConsultFriendEntity implements Serializable{

	/**
	 * Fixed so stored forms stay readable after recompiling.
	 */
	private static final long serialVersionUID = -652566672042546844L;
	
	private String name;//姓名
	
	private String avatarUrl;//头像地址
	
	private Gender gender;//性别
	
	private int age;//年龄

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Gender getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

}
