/*
 * Address row from the place search, plus the matching place's uid.
 */
package com.aerostatmaps.kassel.db;

public class SearchEntry extends Address {
    public int uid;
}
