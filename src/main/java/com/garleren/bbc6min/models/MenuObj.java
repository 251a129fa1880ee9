/*
 * Menu entry holding an ID, a display name and an icon bitmap, made Parcelable so it can be passed
 * in intents or bundles.
 */
package com.garleren.bbc6min.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MenuObj implements Parcelable {
	public int ID;
	public String name;
	public Bitmap bitmap;

	public MenuObj() {

	}

	public MenuObj(int ID, String name, Bitmap bitmap) {
		super();
		this.ID = ID;
		this.name = name;
		this.bitmap = bitmap;
	}

	/**
	 * Only ID and name travel through the parcel, read in the order writeToParcel writes them, so
	 * a rebuilt MenuObj has a null bitmap.
	 */
	public MenuObj(Parcel in) {
		this.ID = in.readInt();
		this.name = in.readString();
	}


	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(ID);
		parcel.writeString(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final Parcelable.Creator<MenuObj> CREATOR = new Parcelable.Creator<MenuObj>() {
		@Override
		public MenuObj createFromParcel(Parcel parcel) {
			return new MenuObj(parcel);
		}

		@Override
		public MenuObj[] newArray(int i) {
			return new MenuObj[i];
		}
	};
}
