/*
 * Plain holder for a named point's coordinates, filled by AppDatabase.
 */
package com.aerostatmaps.kassel.db;

public class Address {
    public String name;
    public double lat;
    public double lng;
}
