/*
 * Base for objects with a display name; nameOf reads the name field directly.
 */
package com.aerostatmaps.kassel.db;

public class NamedItem {
    public String name;

    public static String nameOf(NamedItem item) {
        return item.name;
    }
}
