/*
 * Database place row. clone makes a shallow field copy, so both copies share the same rating
 * Integer.
 */
package com.aerostatmaps.kassel.db;

public class Place extends NamedItem implements Cloneable {
    public double lat;
    public double lng;
    public int uid;
    public int tid;
    public Integer rating;

    @Override
    public Place clone() {
        try {
            return (Place) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
