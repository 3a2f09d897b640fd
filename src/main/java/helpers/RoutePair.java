/*
 * Immutable start and end points, stored by buildRoute before its chain runs.
 */
package helpers;

import com.aerostatmaps.kassel.myobjects.Route;

public final class RoutePair {
    public final Route start;
    public final Route end;

    public RoutePair(Route start, Route end) {
        this.start = start;
        this.end = end;
    }
}
