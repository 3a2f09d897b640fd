/*
 * Holds one uid returned by IdDao's lookup.
 */
package com.aerostatmaps.kassel.db;

public class IdRecord {
    public int id;
}
