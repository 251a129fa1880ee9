/*
 * ActiveAndroid model for one lesson row in the English_6Mins table, and also a Parcelable that
 * can be passed between components. The persisted columns travel through the parcel in a fixed
 * order. The thumbnail bitmap and the playback fields are neither stored nor parceled and serve
 * only the list display. decodeContent and encodeContent transform the title, data, mp3 and image
 * strings in place with AES256Cipher. getAll reads every row, and AddAllLesson saves a batch in
 * one transaction.
 */
package com.garleren.bbc6min.models;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.utils.AES256Cipher;

import java.util.List;

@Table(name = "English_6Mins")
public class LessonObj extends Model implements Parcelable {
	@Column(name = "Id")
	public int 			Id;

	@Column(name = "episode")
	public String 		episode;

	@Column(name = "rdate")
	public String 		rdate;

	@Column(name = "title")
	public String 		title;

	@Column(name = "data")
	public String 		data;

	@Column(name = "mp3")
	public String 		mp3;

	@Column(name = "image")
	public String 		image;

	@Column(name = "duration")
	public int			duration;

	public Bitmap 		bmThumb		= null;

	public int 			statusPlay  = 0;     // 0: stop, 1: loading, 2. playing, 3: paused

	public Integer 		playPercent = 0;     // percent of the time played

	public int			timePlay    = 0;

	public LessonObj() {

	}

	public LessonObj(int Id, String episode, String rdate, String title, String data, String mp3, String image, int duration) {
		super();
		this.Id 		= Id;
		this.episode 	= episode;
		this.rdate 		= rdate;
		this.title 		= title;
		this.data 		= data;
		this.mp3 		= mp3;
		this.image 		= image;
		this.duration	= duration;
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; changing one order without the
	 * other shifts every later field.
	 */
	public LessonObj(Parcel in) {
		this.Id 		= in.readInt();
		this.episode 	= in.readString();
		this.rdate 		= in.readString();
		this.title 		= in.readString();
		this.data 		= in.readString();
		this.mp3 		= in.readString();
		this.image 		= in.readString();
		this.duration	= in.readInt();
	}

	/**
	 * Each call transforms the current values, so decoding twice, or encoding an already encoded
	 * object, applies the cipher again; episode, rdate and duration are left as they are.
	 */
	public void decodeContent() {
		this.title = AES256Cipher.AES_Decode(title, "YOUR_AES_256_KEY");
		this.data = AES256Cipher.AES_Decode(data, "YOUR_AES_256_KEY");
		this.mp3 = AES256Cipher.AES_Decode(mp3, "YOUR_AES_256_KEY");
		this.image = AES256Cipher.AES_Decode(image, "YOUR_AES_256_KEY");
	}

	public void encodeContent() {
		this.title = AES256Cipher.AES_Encode(title, "YOUR_AES_256_KEY");
		this.data = AES256Cipher.AES_Encode(data, "YOUR_AES_256_KEY");
		this.mp3 = AES256Cipher.AES_Encode(mp3, "YOUR_AES_256_KEY");
		this.image = AES256Cipher.AES_Encode(image, "YOUR_AES_256_KEY");
	}

	public void loadThumb(Context context) {
		AssetManager asm = context.getAssets();
		// An episode of "12" loads images/6mins_12.jpg from the assets.
		bmThumb = BaseActivity.getBitmapFromAssets(asm, "images/6mins_" + this.episode + ".jpg");
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(Id);
		parcel.writeString(episode);
		parcel.writeString(rdate);
		parcel.writeString(title);
		parcel.writeString(data);
		parcel.writeString(mp3);
		parcel.writeString(image);
		parcel.writeInt(duration);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return String.valueOf(Id);
	}

	public static final Parcelable.Creator<LessonObj> CREATOR = new Parcelable.Creator<LessonObj>() {
		@Override
		public LessonObj createFromParcel(Parcel parcel) {
			return new LessonObj(parcel);
		}

		@Override
		public LessonObj[] newArray(int i) {
			return new LessonObj[i];
		}
	};

	public static List<LessonObj> getAll() {
		// episode is a String column, so rows are ordered as text: "9" comes before "10" in this
		// descending list.
		return new Select().from(LessonObj.class).orderBy("episode DESC").execute();
	}

	public static void AddAllLesson(List<LessonObj> arrObj) {
		// All saves share one transaction: if any save throws, setTransactionSuccessful is skipped
		// and endTransaction rolls back the whole batch.
		ActiveAndroid.beginTransaction();
		try {
			for (LessonObj obj : arrObj) {
				obj.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
