// Stand-in for Mapbox's LatLngBounds value class.
package com.mapbox.mapboxsdk.geometry;

public final class LatLngBounds {
    private final LatLng northEast;
    private final LatLng southWest;

    private LatLngBounds(LatLng northEast, LatLng southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    /**
     * Unlike Mapbox's from, accepts north below south or invalid latitudes without throwing.
     */
    public static LatLngBounds from(double north, double east, double south, double west) {
        return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }
}
