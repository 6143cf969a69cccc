package com.talvetor.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Packet header: message type, message id (a reply or ACK carries the id of its request) and qos.
 * On the socket it follows the frame length as short msgType, int msgId, byte qos.
 */
public class Header implements Parcelable {
	private Short msgType;
	private Integer msgId;
	private byte qos;

	public Header() {
	}

	public Header(short msgType, int msgId, byte qos) {
		this.msgType = msgType;
		this.msgId = msgId;
		this.qos = qos;
	}

	public Short getMsgType() {
		return msgType;
	}

	public void setMsgType(Short msgType) {
		this.msgType = msgType;
	}

	public Integer getMsgId() {
		return msgId;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	public byte getQos() {
		return qos;
	}

	public void setQos(byte qos) {
		this.qos = qos;
	}

	@Override
	public String toString() {
		return "Header[msgType=" + msgType + ", msgId=" + msgId + ", qos=" + qos + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(msgType == null ? 0 : msgType);
		dest.writeInt(msgId == null ? 0 : msgId);
		dest.writeByte(qos);
	}

	public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
		public Header createFromParcel(Parcel in) {
			return new Header((short) in.readInt(), in.readInt(), in.readByte());
		}

		public Header[] newArray(int size) {
			return new Header[size];
		}
	};
}
