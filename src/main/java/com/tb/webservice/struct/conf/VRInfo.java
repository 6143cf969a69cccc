/*
 * Carries one virtual room's details as strings and lets Android pass them between components
 * through a Parcel. writeToParcel writes the ten fields in a fixed order, and the Parcel
 * constructor, called by CREATOR, reads them back in that same order.
 */
package com.tb.webservice.struct.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class VRInfo implements Parcelable {
	/**
	 * 虚拟房间id
	 */
	public String roomId;
	/**
	 * 虚拟房间名称
	 */
	public String roomName;

	/**
	 * createTime
	 */
	public String createTime;
	
	/**
	 * 虚拟房间状态
	 */
	public String roomState;

	/**
	 * defaultHostId
	 */
	public String defaultHostId;

	/**
	 * roomPwd
	 */
	public String roomPwd;

	/**
	 * roomClassId
	 */
	public String roomClassId;

	/**
	 * roomClassName
	 */
	public String roomClassName;

	/**
	 * hostName
	 */
	public String hostName;

	/**
	 * meetingAttendeesNum
	 */
	public String meetingAttendeesNum;

	public VRInfo() {

	}

	/**
	 * Reads must match writeToParcel's order field by field; a field added or moved in one method
	 * must change in the other as well.
	 */
	public VRInfo(Parcel in) {
		roomId = in.readString();
		roomName = in.readString();
		createTime = in.readString();
		roomState = in.readString();
		defaultHostId = in.readString();
		roomPwd = in.readString();
		roomClassId = in.readString();
		roomClassName = in.readString();
		hostName = in.readString();
		meetingAttendeesNum= in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(createTime);
		dest.writeString(roomState);
		dest.writeString(defaultHostId);
		dest.writeString(roomPwd);
		dest.writeString(roomClassId);
		dest.writeString(roomClassName);
		dest.writeString(hostName);
		dest.writeString(meetingAttendeesNum);
	}

	public static final Parcelable.Creator<VRInfo> CREATOR = new Creator<VRInfo>() {

		@Override
		public VRInfo createFromParcel(Parcel source) {
			return new VRInfo(source);
		}

		@Override
		public VRInfo[] newArray(int size) {
			// Returns an array of nulls for the caller to fill.
			return new VRInfo[size];
		}
	};


}
