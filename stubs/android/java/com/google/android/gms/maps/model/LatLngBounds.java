// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds: a box given by two corners.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * The middle of the box (the Places stand-in orders its answers by distance from it). A southwest longitude east
     * of the northeast one makes a box that runs east across the 180th meridian.
     */
    public LatLng getCenter() {
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        double longitude = (southwest.longitude + east) / 2;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, longitude >= 180 ? longitude - 360 : longitude);
    }
}
