package com.solrozo.Web.Model.PlayingLevel;

import android.os.Parcel;

import com.solrozo.explore.model.FieldValueResponse;

/**
 * One playing level: a value of the "playinglevel" field that GetFieldValues returns, in the same
 * form as the explore tags, so it is a FieldValueResponse (getFieldValue is the level's name).
 */
public class PlayLevel extends FieldValueResponse {

    /**
     * FieldValueResponse has only its Parcel constructor. Gson makes its instances without a
     * constructor, as it does for FieldValueResponse.
     */
    protected PlayLevel(Parcel in) {
        super(in);
    }
}
