package com.solrozo.explore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One explore media item of MediaByPaging and MediaBySearch. It travels to PostActivity and
 * PostCommentsActivity as a Parcelable extra under "mediaData"; it is deliberately not also
 * Serializable, which would make putExtra ambiguous. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
public class MediaResponse implements Parcelable {

    public static final Creator<MediaResponse> CREATOR = new Creator<MediaResponse>() {
        @Override
        public MediaResponse createFromParcel(Parcel in) {
            return new MediaResponse(in);
        }

        @Override
        public MediaResponse[] newArray(int size) {
            return new MediaResponse[size];
        }
    };

    @SerializedName("MediaId")
    private String mediaId;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("MediaUrl")
    private String mediaUrl;

    @SerializedName("MediaThumbnail")
    private String mediaThumbnail;

    protected MediaResponse(Parcel in) {
        mediaId = in.readString();
        userId = in.readString();
        mediaUrl = in.readString();
        mediaThumbnail = in.readString();
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaThumbnail() {
        return mediaThumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(userId);
        dest.writeString(mediaUrl);
        dest.writeString(mediaThumbnail);
    }
}
