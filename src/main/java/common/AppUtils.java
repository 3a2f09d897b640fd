package common;

import com.aerostatmaps.kassel.myobjects.RegionItem;
import com.google.gson.Gson;

import helpers.Prefs;

public final class AppUtils {
    /** The city whose data ships in src/main/assets/map. */
    public static final String SAMPLE_CITY_ID = "lindenfeld";

    /** The id of the app's map download, 0 when none was saved. */
    public static long getDownloadId() {
        // Stored as text. A saved value that is not a number throws NumberFormatException.
        return Long.parseLong(Prefs.getString("download_id", "0"));
    }

    public static String getCityId() {
        return Prefs.getString("active_app_id", SAMPLE_CITY_ID);
    }

    public static RegionItem[] loadRegions() {
        // No saved cities, or a JSON null, give an empty array instead of null.
        RegionItem[] regions = new Gson().fromJson(Prefs.getString("saved_cities", null), RegionItem[].class);
        return regions == null ? new RegionItem[0] : regions;
    }
}
