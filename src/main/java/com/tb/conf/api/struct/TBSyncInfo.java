/*
 * What is shown in sync: module, document, page, step, rotation and visible region, carried
 * through Parcels.
 */
package com.tb.conf.api.struct;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class TBSyncInfo implements Parcelable {
	public byte nModuleType;
	public int nDocId;
	public int nPageId;
	public byte byteStepId;
	public double dRotate;
	public Rect showRegion = new Rect();

	public TBSyncInfo() {
	}

	public TBSyncInfo(TBSyncInfo o) {
		nModuleType = o.nModuleType;
		nDocId = o.nDocId;
		nPageId = o.nPageId;
		byteStepId = o.byteStepId;
		dRotate = o.dRotate;
		// The region is copied, so the two objects never share one Rect.
		showRegion = new Rect(o.showRegion);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(nModuleType);
		dest.writeInt(nDocId);
		dest.writeInt(nPageId);
		dest.writeByte(byteStepId);
		dest.writeDouble(dRotate);
		// createFromParcel reads the fields in exactly this order; changing one side without the
		// other misreads every later field.
		dest.writeParcelable(showRegion, flags);
	}

	public static final Parcelable.Creator<TBSyncInfo> CREATOR = new Parcelable.Creator<TBSyncInfo>() {
		@Override
		public TBSyncInfo createFromParcel(Parcel in) {
			TBSyncInfo s = new TBSyncInfo();
			s.nModuleType = in.readByte();
			s.nDocId = in.readInt();
			s.nPageId = in.readInt();
			s.byteStepId = in.readByte();
			s.dRotate = in.readDouble();
			// Rect is a Parcelable and is read back with the framework's class loader.
			s.showRegion = in.readParcelable(Rect.class.getClassLoader());
			return s;
		}

		@Override
		public TBSyncInfo[] newArray(int size) {
			return new TBSyncInfo[size];
		}
	};
}
