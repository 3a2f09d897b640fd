/*
 * The public fields are shared between the pipelines and MainHost, which reads filteredPois and
 * searchResults and writes downloadComplete. The constructor reads the saved regions, so regions
 * and cityBounds exist before any chain runs. start then runs a cleanup and a startup step and
 * calls reload, which either runs the install chain or starts the separate loading chains for
 * places, tours, region and routing. Each public action method builds one chain from step objects
 * made with this model and a numeric kind, and gives it to run with an error consumer and result
 * consumers.
 */
package app.main.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.NamedItem;
import com.aerostatmaps.kassel.db.Place;
import com.aerostatmaps.kassel.myobjects.RegionItem;
import com.aerostatmaps.kassel.myobjects.Route;
import com.graphhopper.GHResponse;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import common.AppUtils;
import helpers.EventLogger;
import helpers.GraphHopperHolder;
import helpers.MapRepository;
import helpers.OfflineMapManager;
import helpers.RoutePair;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import screen.MainHost;
import search.SearchHelper;
import storage.MapFiles;

/**
 * Starts the pipelines: each works on the io scheduler, then hands its result to its consumers on
 * the main thread. The steps are the callback classes beside this one, picked by kind.
 */
public final class MainModel {
    /** The kind that takes each callback class's default branch. */
    public static final int DEFAULT = -1;

    /**
     * MainHost implements this and is also the model's host. Each method is a report that MainHost
     * turns into a status text.
     */
    public interface Listener {
        void onPoisLoaded();

        void onLoadError();

        void onTripsLoaded(List trips);

        void onRouteBuilt(GHResponse response);

        void onRegionDetected(RegionItem region);

        void onAttractionsLoaded(List attractions);

        void onDownloadProgress(Integer percent);

        void onDataLoadStarted();

        void onDatabaseCopyStarted();

        void onMapCopyStarted();

        void onExtraMapCopyStarted();

        void onRoutingLoadStarted();

        void refresh();

        void onCompleted();

        void onFailed(int code);

        void onMapsMissing();

        void hideProgress();

        void showSearchResults();
    }

    /**
     * Posts work to a Handler on the main looper, so consumers and error handlers given to run
     * execute there and may touch views. Under Robolectric that work waits until the main looper
     * is idled.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    public final Context context;
    public final MainHost host;
    public final Listener listener;
    public final OfflineMapManager mapManager;
    public final SearchHelper searchHelper;
    public final GraphHopperHolder graphHolder;
    public final EventLogger logger = new EventLogger();
    /**
     * Set by buildRoute before its chain is subscribed, so it is already in place when the chain
     * runs on io.
     */
    public RoutePair routePoints;
    /**
     * Box of the active city, computed by readRegions; null when no saved region has the active
     * id.
     */
    public LatLngBounds cityBounds;
    public RegionItem[] regions;
    public List allPois;
    public List filteredPois;
    public List<Place> places;
    public List topRated;
    public List trips;
    public List searchResults;
    public final HashSet<Integer> trackedIds = new HashSet<>();
    /**
     * Written by MainHost.onDownloadProgress; true only when the reported percent is exactly 100.
     */
    public boolean downloadComplete;
    /**
     * One list per tour id; the suffixes are the same seven ids that loadTours emits.
     */
    public List tid8Points;
    public List tid18Points;
    public List tid19Points;
    public List tid20Points;
    public List tid51Points;
    public List tid103Points;
    public List tid105Points;

    /**
     * Regions are read here through Prefs, so Prefs.init must run first, as MainActivity does. The
     * host serves as both host and listener, and OfflineMapManager receives it but keeps no
     * reference.
     */
    public MainModel(Context context, MainHost host) {
        this.context = context;
        this.host = host;
        this.listener = host;
        mapManager = new OfflineMapManager(context, new MapRepository(context), host);
        searchHelper = new SearchHelper(context);
        graphHolder = new GraphHopperHolder(context);
        readRegions();
    }

    /** Items whose name contains the text, in any case; an empty text keeps all. */
    public static List filterByQuery(String query, List items) {
        ArrayList found = new ArrayList();
        for (Object item : items) {
            // Both sides are lower-cased with Locale.ROOT, so matching does not depend on the
            // device language. For example, the query "Dom" keeps "Alter Dom" and drops "Museum",
            // and an empty query matches every name. Order is kept.
            if (NamedItem.nameOf((NamedItem) item).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Each emitted item goes to the consumers in argument order. If the chain or any consumer
     * throws, RxJava disposes the subscription and passes the throwable to error. That skips the
     * remaining consumers for that item and all later items. With no consumers, items are dropped
     * and only errors are seen.
     */
    private void run(Observable chain, Consumer error, Consumer... consumers) {
        chain.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(item -> {
            for (Consumer consumer : consumers) {
                consumer.accept(item);
            }
        }, error);
    }

    /**
     * Makes a fresh handler of the DEFAULT kind each time; several chains add it as their last
     * consumer.
     */
    private MainModelResultHandler listScreen() {
        return new MainModelResultHandler(this, DEFAULT);
    }

    /** The saved regions, and the box of the active one. */
    private void readRegions() {
        regions = AppUtils.loadRegions();
        cityBounds = null;
        // Every region is checked without stopping, so if two share the active id the later one
        // sets the box.
        for (RegionItem region : regions) {
            if (region.id.equals(AppUtils.getCityId())) {
                // Arguments go in c4, c3, c2, c1 order, matching the north, east, south, west
                // parameters of LatLngBounds.from.
                cityBounds = LatLngBounds.from(region.c4, region.c3, region.c2, region.c1);
            }
        }
    }

    public void start() {
        // These are three independent subscriptions. On the real io scheduler they may overlap; on
        // a trampoline they run in this order.
        run(Observable.just(true).map(new OfflineDataCleaner(new AppContextHolder(context))), new ErrorLogger(0));
        run(Observable.just(true).map(new ResultHandler(this, 12)), new ErrorLogger(0), new MainModelCallback(this, 12));
        reload(true);
    }

    /** Installs the city's data when asked and it is missing; else loads places, tours, region and routing. */
    public void reload(boolean install) {
        // Recomputed on every reload because the database file name follows the active city id,
        // which can change between calls.
        mapManager.dbAvailable = DatabaseProvider.file().exists();
        if (install && !mapManager.dbAvailable) {
            // Every install step runs in sequence on one io worker, each taking the previous
            // step's output. Only the final value reaches ResultHandler kind 0, and a failure at
            // any step goes to ResultHandler kind 1 instead.
            run(Observable.just(true).map(new MainModelResultHandler(this, 9)).map(new MainModelResultHandler(this, 11))
                    .map(new MainModelCallback(this, 8)).map(new MainModelCallback(this, 6))
                    .map(new MainModelCallback(this, 10)).map(new MainModelCallback(this, 9))
                    .map(new ResultHandler(this, 6)).map(new ResultHandler(this, 8)).map(new ResultHandler(this, 10))
                    .map(new ResultHandler(this, 9)).map(new ResultHandler(this, DEFAULT)),
                    new ResultHandler(this, 1), new ResultHandler(this, 0));
            // This call starts no loading chain; a later reload, such as the one processRegion
            // makes, does that.
            return;
        }
        // Four steps run in order. Their result then goes to four consumers in turn on the main
        // thread, ending with the list handler, and MainModelCallback kind 7 receives any error.
        run(Observable.just(true).map(new MainModelResultHandler(this, 12)).map(new MainModelResultHandler(this, 13))
                .map(new MainModelCallback(this, 2)).map(new MainModelResultHandler(this, 7)),
                new MainModelCallback(this, 7), new ResultHandler(this, 4), new MainModelResultHandler(this, 2),
                new MainModelCallback(this, 5), listScreen());
        loadTours("");
        // The region chain passes a step's output through KeyTransformer and StringLookup with the
        // map repository. The outcome goes to MainModelResultHandler kind 0, the same consumer
        // that detectRegion and openRegion use.
        run(Observable.just(true).map(new MainModelCallback(this, 1)).map(new KeyTransformer(mapManager.repository, 0))
                .map(new StringLookup(mapManager.repository, 0)), new ErrorLogger(0), new MainModelResultHandler(this, 0));
        // Routing failures are logged with ErrorLogger kind 3 rather than kind 0.
        run(Observable.just(true).map(new MainModelResultHandler(this, 10)).map(new MainModelCallback(this, DEFAULT)),
                new ErrorLogger(3), new ResultHandler(this, 7));
    }

    public void loadTours(String query) {
        // The ids are emitted one by one and flatMap merges an inner Observable for each. Results
        // for different ids may therefore arrive interleaved and out of id order, and an error for
        // any id ends the whole chain.
        run(Observable.fromArray(8, 18, 19, 20, 51, 103, 105).flatMap(new MainModelResultHandler(this, 5))
                .map(new ResultHandler(this, 3)).map(new CoordinateParseTask(this, query, 2)),
                new ErrorLogger(4), new MainModelResultHandler(this, 6));
    }

    public void filter(String query) {
        // fromCallable reads allPois when the chain runs on io, not when filter is called; if the
        // field is still null, RxJava 3 signals a NullPointerException to ErrorLogger kind 0. The
        // tours are filtered by the same query in a separate chain.
        run(Observable.fromCallable(() -> allPois).map(new SearchTask(this, query, 0)), new ErrorLogger(0),
                new MainModelCallback(this, 5), listScreen());
        loadTours(query);
    }

    public void loadAttractions(int category, String query) {
        // The chain starts from the model itself. The category goes to the first step and the
        // query to the second.
        run(Observable.just(this).map(new SheetStateSetter(category, this)).map(new CoordinateParseTask(this, query, 3)),
                new ErrorLogger(1), new MainModelResultHandler(this, 3), listScreen());
    }

    public void showEntries() {
        run(Observable.just(true).map(new MainModelCallback(this, 4)).map(new ResultHandler(this, 11)),
                new ErrorLogger(0), listScreen());
    }

    public void find(String query) {
        // The query is the chain's value. Here QueryTask acts as a consumer, while search uses the
        // same class as a function.
        run(Observable.just(query).map(new MainModelResultHandler(this, 1)), new ErrorLogger(2),
                new QueryTask(this, query, 1), listScreen());
    }

    /** Places matched by the full-text search, then addresses, then a typed coordinate. */
    public List search(String query) {
        // Runs on the calling thread without the schedulers, and each of the three steps feeds the
        // next. The last result is cast to List, so a non-List result throws ClassCastException.
        Object found = new QueryTask(this, query, 1).apply(query);
        return (List) new CoordinateParseTask(this, query, 4).apply(new SearchTask(this, query, 3).apply(found));
    }

    public void loadTrip() {
        run(Observable.just(true).map(new MainModelResultHandler(this, 8)).map(new ResultHandler(this, 5)),
                new ErrorLogger(0), new MainModelCallback(this, 11), listScreen());
    }

    public void detectRegion(LatLng point) {
        run(Observable.just(point).map(new MainModelCallback(this, 0)), new ErrorLogger(0),
                new MainModelResultHandler(this, 0));
    }

    public void buildRoute(Route from, Route to) {
        routePoints = new RoutePair(from, to);
        // Route failures go to MainModelCallback of the DEFAULT kind, and the result goes to
        // ResultHandler of the same kind.
        run(Observable.just(true).map(new MainModelResultHandler(this, DEFAULT)), new MainModelCallback(this, DEFAULT),
                new ResultHandler(this, DEFAULT));
    }

    public void checkDownload() {
        run(Observable.just(true).map(new MainModelCallback(this, 3)), new ErrorLogger(0),
                new MainModelResultHandler(this, 4));
    }

    public void openRegion(String id) {
        run(Observable.just(true).map(new CoordinateParseTask(this, id, 0)).map(new SearchTask(this, id, 2))
                .map(new QueryTask(this, id, 0)), new ErrorLogger(0), new MainModelResultHandler(this, 0));
    }

    public Boolean processRegion(String id) {
        // Regions are read again first, so regions and cityBounds reflect the current saved list
        // before reload(true) checks the database file. Always returns TRUE.
        readRegions();
        reload(true);
        return Boolean.TRUE;
    }

    public void removeCity(String id) {
        // The map file name is fixed now, from the city active at call time, so a later change to
        // the active id does not change which file the cleaner receives.
        File mapFile = new File(context.getExternalFilesDir(null), MapFiles.mapFileName());
        run(Observable.just(true).map(new CoordinateParseTask(this, id, 1)).map(new SearchTask(this, id, 1)),
                new ResultHandler(this, 2), new OfflineDataCleaner(mapFile), new RemoveCityCallback(this, id));
    }
}
