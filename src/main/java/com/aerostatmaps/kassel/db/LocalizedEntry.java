package com.aerostatmaps.kassel.db;

/** An entry of the city's text in one language; its name is what the list shows. */
public class LocalizedEntry extends NamedItem {
    /**
     * The language code as stored in the entries table.
     */
    public String language;
}
