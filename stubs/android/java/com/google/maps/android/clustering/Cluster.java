// Stand-in for maps-utils' com.google.maps.android.clustering.Cluster: items grouped under one marker.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

public class Cluster<T extends ClusterItem> {
    private final ArrayList<T> items = new ArrayList<>();

    void add(T item) {
        items.add(item);
    }

    /** The items, as an ArrayList. */
    public Collection<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    /** The mean of the items' positions. */
    public LatLng getPosition() {
        double lat = 0, lng = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        return new LatLng(lat / items.size(), lng / items.size());
    }
}
