/*
 * Orders RegionItem objects by ascending s_mb.value, boxing each value as a Double so that
 * Double.compareTo does the comparison, NaN included.
 */
package app.main.model;

import com.aerostatmaps.kassel.myobjects.RegionItem;

import java.util.Comparator;

public final class RegionSizeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Double.valueOf(((RegionItem) obj).s_mb.value).compareTo(Double.valueOf(((RegionItem) obj2).s_mb.value));
    }
}
