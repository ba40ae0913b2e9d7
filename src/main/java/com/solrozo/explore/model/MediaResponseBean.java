/*
 * Wraps a server reply made of a success code, a message and a list of MediaResponse items, mapped
 * by Gson and passable as a Parcelable. Because success is a nullable Integer, the Parcel form
 * writes a presence byte before it. The constructor reads the same byte to decide whether an int
 * follows.
 */
package com.solrozo.explore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaResponseBean implements Parcelable{

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<MediaResponse> data = null;

    protected MediaResponseBean(Parcel in) {
        // A 0 byte means success was null and no int follows; e.g. success 1 is written as byte 1
        // then int 1, and read back the same way.
        if (in.readByte() == 0) {
            success = null;
        } else {
            success = in.readInt();
        }
        message = in.readString();
    }

    public static final Creator<MediaResponseBean> CREATOR = new Creator<MediaResponseBean>() {
        @Override
        public MediaResponseBean createFromParcel(Parcel in) {
            return new MediaResponseBean(in);
        }

        @Override
        public MediaResponseBean[] newArray(int size) {
            return new MediaResponseBean[size];
        }
    };

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MediaResponse> getData() {
        return data;
    }

    public void setData(ArrayList<MediaResponse> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (success == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(success);
        }
        dest.writeString(message);
    }
}
