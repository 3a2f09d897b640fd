/*
 * find reads the saved list from Prefs again on every call and returns the first region whose
 * normalized id equals the key.
 */
package helpers;

import android.content.Context;

import com.aerostatmaps.kassel.myobjects.RegionItem;

import java.util.Locale;

import common.AppUtils;

/** Finds saved regions by key. */
public final class MapRepository {
    public final Context context;

    public MapRepository(Context context) {
        this.context = context;
    }

    public static String toKey(String id) {
        // Trims and lower-cases with Locale.ROOT, so " Nord " becomes "nord".
        return id.trim().toLowerCase(Locale.ROOT);
    }

    /** The saved region with this key, or null. */
    public RegionItem find(String key) {
        for (RegionItem region : AppUtils.loadRegions()) {
            if (toKey(region.id).equals(key)) {
                return region;
            }
        }
        return null;
    }
}
