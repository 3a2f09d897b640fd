/*
 * Single latitude and longitude point, used as one end of a route.
 */
package com.aerostatmaps.kassel.myobjects;

public class Route {
    public double lat;
    public double lng;

    public Route(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
