/*
 * Carries a video's id, name, image URL and list position between Android components as a
 * Parcelable. writeToParcel writes the four fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both must change
 * together or fields shift into the wrong slots.
 */
package com.unicom.wotv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailsParams implements Parcelable {
	private String videoId;
	private String videoName;
	private String imageUrl;
	/**
	 * -1 marks that no position was set, and a parcel round trip keeps it.
	 */
	private int position = -1;
	
	/**
	 * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<VideoDetailsParams> CREATOR = new Parcelable.Creator<VideoDetailsParams>()
	{
	  public VideoDetailsParams createFromParcel(Parcel in)
	  {
	    return new VideoDetailsParams(in);
	  }
	  
	  public VideoDetailsParams[] newArray(int size)
	  {
	    return new VideoDetailsParams[size];
	  }
	};

	public VideoDetailsParams() {
	}
	
	 protected VideoDetailsParams(Parcel in)
	 {
		videoId = in.readString();
		videoName = in.readString();
		imageUrl = in.readString();
		position = in.readInt();
	 }
	
	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoId);
		dest.writeString(videoName);
		dest.writeString(imageUrl);
		dest.writeInt(position);
	}

	
}
