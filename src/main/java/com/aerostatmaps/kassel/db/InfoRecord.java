/*
 * Holds one value column from the info table.
 */
package com.aerostatmaps.kassel.db;

public class InfoRecord {
    public String value;
}
