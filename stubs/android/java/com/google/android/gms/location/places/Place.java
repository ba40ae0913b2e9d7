// Stand-in for Places' com.google.android.gms.location.places.Place: a place of the list in PlaceList.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A class here, where Places declares Place as an interface with more getters, such as
 * getPlaceTypes and getRating.
 */
public class Place {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    final String country;

    Place(String id, String name, String address, double latitude, double longitude, String country) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = new LatLng(latitude, longitude);
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** Third-party attributions; the list's places have none. */
    public CharSequence getAttributions() {
        return null;
    }
}
