/*
 * Holds one promoted app entry and passes it between components as a Parcelable. Only the id,
 * name, link and icon link cross the parcel; appIcon is not written, so it is null after
 * createFromParcel.
 */
package com.garleren.bbc6min.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppObj implements Parcelable {

	public MoreAppObj(Parcel in) {
		// Reads the fields in the order writeToParcel writes them; changing one order without the
		// other mixes up the fields.
		appID = in.readInt();
		appName = in.readString();
		appLink = in.readString();
		appLinkIcon = in.readString();
	}
	
	public MoreAppObj(Integer appID, String name, String link, String linkicon) {
		this.appID = appID;
		this.appName = name;
		this.appLink = link;
		this.appLinkIcon = linkicon;
	}

	public String appName;
	public Integer appID = -1;
	public String appLink;
	public String appLinkIcon;
	public Bitmap appIcon;

	/**
	 * Copies every field except appIcon, so an already loaded bitmap survives the update.
	 */
	public void update(MoreAppObj obj) {
		appID = obj.appID;
		appName = obj.appName;
		appLink = obj.appLink;
		appLinkIcon = obj.appLinkIcon;
	}
	
	public static final Parcelable.Creator<MoreAppObj> CREATOR
	= new Parcelable.Creator<MoreAppObj>() {
		public MoreAppObj createFromParcel(Parcel in) {
			return new MoreAppObj(in);
		}

		public MoreAppObj[] newArray(int size) {
			return new MoreAppObj[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(appID);
		parcel.writeString(appName);
		parcel.writeString(appLink);
		parcel.writeString(appLinkIcon);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return appName;
	}
}
