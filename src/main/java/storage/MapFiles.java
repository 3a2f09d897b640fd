/*
 * Names tied to a city read the active city id on each call, so they follow the region saved by
 * selectRegion.
 */
package storage;

import common.AppUtils;

/** Names of the offline files; each ships under src/main/assets/map for the sample city. */
public final class MapFiles {
    public static String databaseName(String cityId) {
        return "city_" + cityId;
    }

    public static String databaseFileName() {
        // With the default id this gives "city_lindenfeld.sqlite".
        return databaseName(AppUtils.getCityId()) + ".sqlite";
    }

    public static String mapFileName() {
        return AppUtils.getCityId() + ".map";
    }

    public static String extraMapFileName() {
        return AppUtils.getCityId() + ".extra.map";
    }

    public static String baseMapFile() {
        return "base.mbtiles";
    }

    public static String overlayMapFile() {
        return "overlay.mbtiles";
    }

    public static String externalMapFile() {
        return "world.mbtiles";
    }
}
