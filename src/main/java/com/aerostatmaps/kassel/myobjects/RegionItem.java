package com.aerostatmaps.kassel.myobjects;

/** A saved region: its id, whether it was removed, its box and its size. */
public class RegionItem {
    public String id;
    public boolean isRemoved;
    /** West, south, east and north edges. */
    public double c1;
    public double c2;
    public double c3;
    public double c4;
    /**
     * Stays an empty Size when the saved JSON has no s_mb.
     */
    public Size s_mb = new Size();

    public static class Size {
        public double value;
    }
}
