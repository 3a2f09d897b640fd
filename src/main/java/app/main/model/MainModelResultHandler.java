/*
 * A second set of RxJava steps for the same MainModel, again selected by an integer kind. accept
 * branches move results into the model or the UI: detected region, full and filtered POI lists,
 * attractions, download percent, per-tid point lists arriving as a Pair, and the POI list
 * fragment's adapter. apply branches run searches, database lookups, an asset copy and offline
 * routing. Routing uses the GraphHopperHolder engine that MainModelCallback's default apply branch
 * loads. Database reads run only when mapManager.dbAvailable is set, and each read closes the
 * database right after its query.
 */
package app.main.model;

import android.util.Log;
import android.util.Pair;

import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.IdRecord;
import com.aerostatmaps.kassel.db.InfoRecord;
import com.aerostatmaps.kassel.myobjects.RegionItem;
import com.aerostatmaps.kassel.myobjects.Route;
import com.graphhopper.GHRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import adapters.PoiListAdapter;
import common.AppUtils;
import fragments.PoiListFragment;
import helpers.GraphHopperHolder;
import helpers.OfflineMapManager;
import helpers.Prefs;
import helpers.RoutePair;
import storage.MapFiles;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class MainModelResultHandler implements Consumer, Function {
    /**
     * accept uses 0, 2, 3, 4, 6 and a default; apply uses 1, 5, 7 to 13 and a default.
     */
    public final int kind;
    public final MainModel model;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                RegionItem regionItem = (RegionItem)object;
                model.listener.onRegionDetected(regionItem);
                return;
            }
            case 2: {
                model.allPois = (List)object;
                // filteredPois starts as a separate copy, so later changes to it leave allPois
                // holding every point.
                model.filteredPois = new ArrayList<>(model.allPois);
                return;
            }
            case 3: {
                List list = (List)object;
                model.listener.onAttractionsLoaded(list);
                return;
            }
            case 4: {
                Integer n = (Integer)object;
                model.listener.onDownloadProgress(n);
                return;
            }
            case 6: {
                Pair pair = (Pair)object;
                int tid = (Integer) pair.first;
                // The pair's first value picks which model list receives the second; a tid not
                // listed here is ignored.
                switch (tid) {
                    case 8:
                        model.tid8Points = (List) pair.second;
                        break;
                    case 18:
                        model.tid18Points = (List) pair.second;
                        break;
                    case 19:
                        model.tid19Points = (List) pair.second;
                        break;
                    case 20:
                        model.tid20Points = (List) pair.second;
                        break;
                    case 51:
                        model.tid51Points = (List) pair.second;
                        break;
                    case 103:
                        model.tid103Points = (List) pair.second;
                        break;
                    case 105:
                        model.tid105Points = (List) pair.second;
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                List list = (List)object;
                // Refreshes the list screen: fragment and adapter both get the new list, and their
                // filtered views are cleared so the full list shows. With no fragment, nothing is
                // updated.
                PoiListFragment fragment = model.host.getListFragment();
                if (fragment != null) {
                    fragment.items = list;
                    fragment.filteredItems = null;
                    PoiListAdapter adapter = fragment.adapter;
                    adapter.filtered = null;
                    adapter.items = list;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        Object result = null;
        switch (this.kind) {
            case 1:
                return model.search((String) object);
            case 5: {
                Integer tid = (Integer) object;
                Pair pair;
                if (model.mapManager.dbAvailable) {
                    AppDatabase database = DatabaseProvider.get(model.context, false);
                    List list = database.infoDao().getByTid(tid);
                    database.close();
                    // The pair always carries the tid. Its value is the first matching
                    // InfoRecord's, or an empty string when nothing matched or the database is
                    // unavailable, e.g. (8, "").
                    pair = list.size() > 0 ? new Pair<>(tid, ((InfoRecord) list.get(0)).value)
                            : new Pair<>(tid, "");
                } else {
                    pair = new Pair<>(tid, "");
                }
                // Returned wrapped as a one-item Observable rather than as the bare pair.
                return Observable.just(pair);
            }
            case 7: {
                List list = (List) object;
                // Sorts the incoming list in place by PoiNameComparator and passes on the same
                // list.
                Collections.sort(list, new PoiNameComparator());
                return list;
            }
            case 8: {
                if (model.mapManager.dbAvailable) {
                    HashSet set = model.trackedIds;
                    // Looks up all tracked ids in one query, and the result holds only ids the
                    // database returned, so ids absent from the table are dropped.
                    if (set.size() > 0) {
                        AppDatabase database = DatabaseProvider.get(model.context, false);
                        List list = database.idDao().findByIds((Integer[]) set.toArray(new Integer[set.size()]));
                        database.close();
                        ArrayList ids = new ArrayList<>();
                        for (IdRecord record : (List<IdRecord>) list) {
                            ids.add(Integer.valueOf(record.id));
                        }
                        return new HashSet<>(ids);
                    }
                }
                // An unavailable database or an empty tracked set gives an empty set.
                return new HashSet<>();
            }
            case 9: {
                // Branches 9, 10 and 12 only notify the listener and return FALSE; branch 11 does
                // a copy and returns TRUE.
                model.listener.onDatabaseCopyStarted();
                return Boolean.FALSE;
            }
            case 10: {
                model.listener.onRoutingLoadStarted();
                return Boolean.FALSE;
            }
            case 11: {
                OfflineMapManager manager = model.mapManager;
                // Copies the city database asset into the folder stored under the db_folder
                // preference.
                String s = "map/" + MapFiles.databaseName(AppUtils.getCityId()) + ".sqlite";
                File file = new File(Prefs.getString("db_folder", null), MapFiles.databaseFileName());
                manager.copyAsset(file, s);
                return Boolean.TRUE;
            }
            case 12: {
                model.listener.onDataLoadStarted();
                return Boolean.FALSE;
            }
            case 13: {
                if (model.mapManager.dbAvailable) {
                    AppDatabase database = DatabaseProvider.get(model.context, false);
                    // Returns all places, or null when the database is unavailable.
                    result = database.placeDao().getAll();
                    database.close();
                }
                return result;
            }
            default: {
                RoutePair points = model.routePoints;
                Route start = points.start;
                Route end = points.end;
                // The is_route_foot preference chooses the foot or car profile. The request runs
                // bidirectional A* from start to end and asks for turn instructions.
                String vehicle = Prefs.getBoolean("is_route_foot") ? "foot" : "car";
                GraphHopperHolder holder = model.graphHolder;
                double lat = start.lat;
                double lng = start.lng;
                double lat1 = end.lat;
                double lng1 = end.lng;
                try {
                    GHRequest request = new GHRequest(lat, lng, lat1, lng1).setVehicle(vehicle).setAlgorithm("astarbi");
                    request.getHints().put("instructions", "true");
                    return holder.hopper.route(request);
                } catch (RuntimeException e) {
                    // A RuntimeException from building or running the request is logged, and the
                    // branch returns null.
                    Log.e("GraphUtil", "Error: " + e.getLocalizedMessage());
                }
                return result;
            }
        }
    }

    public MainModelResultHandler(MainModel mainModel, int n) {
        this.kind = n;
        this.model = mainModel;
    }
}
