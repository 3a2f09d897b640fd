/*
 * Orders NamedItem objects by the string NamedItem.nameOf returns, using String.compareTo, so the
 * ordering is case-sensitive.
 */
package app.main.model;

import com.aerostatmaps.kassel.db.NamedItem;

import java.util.Comparator;

public final class PoiNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return NamedItem.nameOf((NamedItem) obj).compareTo(NamedItem.nameOf((NamedItem) obj2));
    }
}
