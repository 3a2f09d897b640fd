/*
 * Keeps a Context and a GraphHopper slot; hopper stays null until something assigns it.
 */
package helpers;

import android.content.Context;

import com.graphhopper.GraphHopper;

public final class GraphHopperHolder {
    public final Context context;
    public GraphHopper hopper;

    public GraphHopperHolder(Context context) {
        this.context = context;
    }
}
