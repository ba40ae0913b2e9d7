/*
 * Holds one value of a named field, read by Gson from JSON, plus a local selection flag, and can
 * be passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * mirror each other. Both handle the four strings in the order field, fieldValueId, fieldId,
 * fieldValue, then the flag as one byte, so any added field must go into both at the same
 * position.
 */
package com.solrozo.explore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FieldValueResponse implements Parcelable {

    /**
     * Android unparcels through this public static field, which must be named CREATOR; it hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<FieldValueResponse> CREATOR = new Creator<FieldValueResponse>() {
        @Override
        public FieldValueResponse createFromParcel(Parcel in) {
            return new FieldValueResponse(in);
        }

        @Override
        public FieldValueResponse[] newArray(int size) {
            return new FieldValueResponse[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    boolean isSelected;
    @SerializedName("Field")
    private String field;

    @SerializedName("FieldValueId")
    private String fieldValueId;

    @SerializedName("FieldId")
    private String fieldId;

    @SerializedName("FieldValue")
    private String fieldValue;

    protected FieldValueResponse(Parcel in) {
        field = in.readString();
        fieldValueId = in.readString();
        fieldId = in.readString();
        fieldValue = in.readString();
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }

    public void setFieldValueId(String fieldValueId) {
        this.fieldValueId = fieldValueId;
    }

    public String getFieldValueId() {
        return fieldValueId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field);
        dest.writeString(fieldValueId);
        dest.writeString(fieldId);
        dest.writeString(fieldValue);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
