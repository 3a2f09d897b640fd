/*
 * Holds the map screen's RxJava steps in one class, where the kind passed with the MainModel
 * selects which branch of apply or accept runs. Every branch reads or writes that shared model.
 * apply branches do the work: region lookup, database reads gated by mapManager.dbAvailable,
 * download progress, asset copies and loading the routing graph. They return a value for the next
 * stage, with FALSE from listener-only branches and TRUE from copy or load branches. accept
 * branches store results on the model and notify its listener.
 */
package app.main.model;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;

import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.InfoRecord;
import com.aerostatmaps.kassel.db.Place;
import com.aerostatmaps.kassel.myobjects.RegionItem;
import com.google.android.gms.internal.measurement.c1;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.graphhopper.GraphHopper;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.AppUtils;
import helpers.GraphHopperHolder;
import helpers.OfflineMapManager;
import helpers.Prefs;
import storage.MapFiles;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class MainModelCallback implements Function, Consumer {
    /**
     * accept uses 5, 7, 11, 12 and a default; apply uses 0 to 4, 6, 8 to 10 and a default, so the
     * same number means different work in each method.
     */
    public final int kind;
    public final MainModel model;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 5: {
                List list = (List) object;
                // An empty list leaves the previous filteredPois in place, but the listener is
                // still told the POIs are loaded.
                if (list.size() != 0) {
                    model.filteredPois = list;
                }
                model.listener.onPoisLoaded();
                return;
            }
            case 7: {
                model.listener.onLoadError();
                return;
            }
            case 11: {
                ArrayList list = (ArrayList) object;
                // The model keeps the same list object it hands to the listener.
                model.trips = list;
                model.listener.onTripsLoaded(list);
                return;
            }
            case 12: {
                Boolean trackingLimited = (Boolean) object;
                // The preference stores the inverse of the incoming flag: true, meaning tracking
                // is limited, saves false.
                Prefs.putBoolean("is_ad_tracking_enabled", !trackingLimited);
                if (trackingLimited) {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(model.context);
                    s1_2 analyticsClient = instance.a;
                    // turns analytics collection off
                    analyticsClient.b(new c1(analyticsClient, Boolean.FALSE, 0));
                }
                return;
            }
            default: {
                // Any other kind treats the input as a route failure: it is logged with its stack
                // trace and the listener receives a null route.
                Throwable throwable = (Throwable) object;
                Log.e("MainModel", "Route build error", throwable);
                model.listener.onRouteBuilt(null);
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        Object result = null;
        switch (this.kind) {
            case 0: {
                LatLng latLng = (LatLng) object;
                RegionItem item;
                // Without city bounds, a region list or a point, the lookup falls back to an empty
                // RegionItem.
                if (model.cityBounds != null && model.regions != null && latLng != null) {
                    double latitude = latLng.getLatitude();
                    double longitude = latLng.getLongitude();
                    ArrayList list = new ArrayList<>();
                    // regions containing the point while it lies outside the current city bounds
                    for (RegionItem region : model.regions) {
                        // A region matches when the point lies strictly inside its box, c2 <
                        // latitude < c4 and c1 < longitude < c3. For example, a point at 51.3, 9.5
                        // matches a region with c1=9, c2=51, c3=10, c4=52, but only while the
                        // point is not strictly inside cityBounds.
                        if ((!(model.cityBounds.getNorthEast().getLongitude() > longitude)
                                || !(longitude > model.cityBounds.getSouthWest().getLongitude())
                                || !(latitude > model.cityBounds.getSouthWest().getLatitude())
                                || !(latitude < model.cityBounds.getNorthEast().getLatitude())) && region.c2 < latitude
                                && latitude < region.c4 && longitude > region.c1 && longitude < region.c3) {
                            list.add(region);
                        }
                    }
                    // Several matches are ordered by RegionSizeComparator and the first wins; no match
                    // gives an empty RegionItem.
                    if (list.size() > 1) {
                        Collections.sort(list, new RegionSizeComparator());
                    } else if (list.size() != 1) {
                        return new RegionItem();
                    }
                    item = (RegionItem) list.get(0);
                } else {
                    item = new RegionItem();
                }
                return item;
            }
            case 1: {
                if (model.mapManager.dbAvailable) {
                    // Each database read opens through the provider and calls close() right after the
                    // query, before the result is used.
                    AppDatabase database = DatabaseProvider.get(model.context, false);
                    List list = database.infoDao().getAll();
                    database.close();
                    // Only the first InfoRecord's value is used; an unavailable database or an
                    // empty table returns null.
                    if (list.size() > 0) {
                        result = ((InfoRecord) list.get(0)).value;
                    }
                }
                return result;
            }
            case 2: {
                List list = (List) object;
                ArrayList rated = new ArrayList<>();
                List topRated = rated;
                for (Place record : (List<Place>) list) {
                    Integer rating = record.rating;
                    // Only places rated above 1 are kept. Each is cloned and the copy's tid set to
                    // -25; a null clone is skipped.
                    if (rating != null && rating.intValue() > 1) {
                        Place copy = record.clone();
                        if (copy != null) {
                            copy.tid = -25;
                            rated.add(copy);
                        }
                    }
                }
                // Sorted in reverse of RatingComparator's order, then cut to the first 20; subList
                // gives a view backed by rated.
                Collections.sort(topRated, Collections.reverseOrder(new RatingComparator()));
                if (rated.size() > 20) {
                    topRated = rated.subList(0, 20);
                }
                model.topRated = topRated;
                // The input list goes on unchanged to the next stage; topRated is only a side
                // result stored on the model.
                return list;
            }
            case 3: {
                // Once downloadComplete is set, this branch returns null instead of a percentage.
                if (!model.downloadComplete) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    long downloadId = AppUtils.getDownloadId();
                    int progress;
                    // No stored download id, no matching row, status 8 or a zero total size all
                    // report 100 percent.
                    if (downloadId != 0L) {
                        query.setFilterById(downloadId);
                        Cursor cursor = ((DownloadManager) model.context.getSystemService("download")).query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            if (cursor.getInt(cursor.getColumnIndex("status")) != 8) {
                                int downloaded = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                int total = cursor.getInt(cursor.getColumnIndex("total_size"));
                                if (total != 0) {
                                    // The 100L makes the product long, so large files do not
                                    // overflow int. For example, 30,000,000 of 60,000,000 bytes
                                    // gives 3,000,000,000 / 60,000,000 = 50.
                                    progress = (int) (downloaded * 100L / total);
                                } else {
                                    progress = 100;
                                }
                            } else {
                                progress = 100;
                            }
                        } else {
                            progress = 100;
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }
                    } else {
                        progress = 100;
                    }
                    result = progress;
                }
                return result;
            }
            case 4: {
                if (model.mapManager.dbAvailable) {
                    AppDatabase database = DatabaseProvider.get(model.context, false);
                    // Returns the info table's getCurrent result, or null when the database is
                    // unavailable.
                    result = database.infoDao().getCurrent();
                    database.close();
                }
                return result;
            }
            case 6: {
                OfflineMapManager manager = model.mapManager;
                // Copies the bundled asset under map/ to the same file name in the app's external
                // files directory; TRUE marks the copy as finished.
                String s = "map/" + MapFiles.mapFileName();
                manager.copyAsset(new File(manager.context.getExternalFilesDir(null), MapFiles.mapFileName()), s);
                return Boolean.TRUE;
            }
            case 8: {
                // Only notifies the listener and returns FALSE, unlike copy branch 6, which
                // returns TRUE.
                model.listener.onMapCopyStarted();
                return Boolean.FALSE;
            }
            case 9: {
                OfflineMapManager manager = model.mapManager;
                String s = "map/" + MapFiles.extraMapFileName();
                // Same copy as branch 6, but for the extra map file.
                manager.copyAsset(new File(manager.context.getExternalFilesDir(null), MapFiles.extraMapFileName()), s);
                return Boolean.TRUE;
            }
            case 10: {
                model.listener.onExtraMapCopyStarted();
                return Boolean.FALSE;
            }
            default: {
                GraphHopperHolder holder = model.graphHolder;
                // Each call replaces the holder's engine with a new mobile GraphHopper that has CH
                // disabled, then loads the graph folder offlineMap<cityId>-gh from internal files.
                // The default branch of MainModelResultHandler.apply routes on this hopper.
                holder.hopper = new GraphHopper().forMobile();
                holder.hopper.setCHEnabled(false);
                File file = new File(holder.context.getFilesDir(), "offlineMap" + AppUtils.getCityId() + "-gh");
                String absolutePath = file.getAbsolutePath();
                holder.hopper.load(absolutePath);
                return Boolean.TRUE;
            }
        }
    }

    public MainModelCallback(MainModel mainModel, int n) {
        this.kind = n;
        this.model = mainModel;
    }
}
