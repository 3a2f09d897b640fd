/*
 * Orders Place objects by ascending rating with null ratings first. Two nulls tie, a null sorts
 * before any number, and numbers are compared with Integer.compareTo.
 */
package app.main.model;

import com.aerostatmaps.kassel.db.Place;

import java.util.Comparator;

public final class RatingComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer num = ((Place) obj).rating;
        Integer num2 = ((Place) obj2).rating;
        if (num == null && num2 == null) {
            return 0;
        }
        if (num2 == null) {
            return 1;
        }
        if (num == null) {
            return -1;
        }
        return num.compareTo(num2);
    }
}
