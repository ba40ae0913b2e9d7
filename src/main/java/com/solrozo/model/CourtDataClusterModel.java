/*
 * Map clustering item that pairs a fixed LatLng position and name with a mutable CourtData, an
 * AddModel, an int profilePhoto and a selection flag. The constructor fixes the position and name
 * once; the court data, AddModel and selection flag can be replaced later through setters.
 * getTitle and getSnippet both return null, so the ClusterItem interface supplies no title or
 * snippet text.
 */
package com.solrozo.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.solrozo.Web.Model.AddModel;
import com.solrozo.Web.Model.CourtData;

import java.io.Serializable;

public class CourtDataClusterModel implements ClusterItem, Serializable {
    private final LatLng mPosition;
    public final String name;
    public int profilePhoto;
    private CourtData mCourtData;
    private AddModel mAddModel;

    public AddModel getmAddModel() {
        return mAddModel;
    }

    public void setmAddModel(AddModel mAddModel) {
        this.mAddModel = mAddModel;
    }

    /**
     * Starts false; only setSelected changes it, and isSelected reads it back.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public CourtData getCourtData() {
        return mCourtData;
    }

    public void setCourtData(CourtData courtData) {
        mCourtData = courtData;
    }

    public CourtDataClusterModel (LatLng latLng,CourtData courtData, AddModel addModel, String name, int profilePhoto) {
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.mPosition = latLng;
        this.mCourtData = courtData;
        this.mAddModel = addModel;
    }

    /**
     * Returns the constructor's LatLng, which the clustering library uses to place this item.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
