/*
 * Bundles a list of MediaResponse items with an int view type, and is Serializable so it can be
 * written out whole. Serializing it also serializes each list element, which fails at that point
 * if an element's class isn't Serializable.
 */
package com.solrozo.explore.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StaggeredModel implements Serializable{
    /**
     * Not set by the constructor, so it is 0 until setmViewType is called.
     */
    int mViewType;
    ArrayList<MediaResponse> filterMediaDataArrayList=null;

    public StaggeredModel(ArrayList<MediaResponse> filterMediaDataArrayList) {
        this.filterMediaDataArrayList = filterMediaDataArrayList;
    }

    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    public ArrayList<MediaResponse> getFilterMediaDataArrayList() {
        return filterMediaDataArrayList;
    }

    public void setFilterMediaDataArrayList(ArrayList<MediaResponse> filterMediaDataArrayList) {
        this.filterMediaDataArrayList = filterMediaDataArrayList;
    }
}
