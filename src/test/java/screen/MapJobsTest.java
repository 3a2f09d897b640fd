/*
 * Tests the region, routing, download, removal and analytics jobs that run from the screen's
 * start, and the small callback classes that the SDKs call. Tests set the saved regions and other
 * preferences before start, then call the model and wait with idle before checking the status, the
 * log, the preferences or files on disk. regionFiles lists the four paths that belong to one
 * region, so the purge and removal tests can check them. The last two tests build ErrorLogger and
 * SheetStateSetter directly with a mode number and check what each mode returns or does.
 */
package screen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.myobjects.Route;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import app.main.model.ErrorLogger;
import app.main.model.SheetStateSetter;
import common.AppUtils;
import helpers.Prefs;

/**
 * The map, routing and region jobs, and the calls that outside code makes, from the start where
 * they run.
 */
public class MapJobsTest extends AppTestBase {
    /**
     * Three saved regions. The point at latitude 51.0, longitude 9.0 lies inside both hessen (7 to
     * 10, 49 to 52) and north (8.5 to 9.5, 50.5 to 51.5), and north wins with the smaller s_mb of
     * 50 against 500.
     */
    static final String REGIONS = "[{\"id\":\"lindenfeld\",\"c1\":8.0,\"c2\":50.0,\"c3\":8.1,\"c4\":50.1},"
            + "{\"id\":\"hessen\",\"c1\":7,\"c2\":49,\"c3\":10,\"c4\":52,\"s_mb\":{\"value\":500}},"
            + "{\"id\":\"north\",\"c1\":8.5,\"c2\":50.5,\"c3\":9.5,\"c4\":51.5,\"s_mb\":{\"value\":50}}]";
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pointOutsideTheCityGivesTheSmallestSavedRegion() {
        Prefs.putString("saved_cities", REGIONS);
        start();
        model.detectRegion(new LatLng(51.0, 9.0));
        idle();
        assertEquals("Region: north", status());
        model.detectRegion(new LatLng(50.05, 8.05));
        idle();
        // A point inside the sample city's own box gives "Region: none" rather than lindenfeld.
        assertEquals("Region: none", status());
    }

    @Test
    public void routeByCarOrOnFootOverTheLoadedGraph() throws IOException {
        // A three-node footway of about 450 m is imported by GraphHopper into
        // offlineMaplindenfeld-gh, the graph folder the app loads for the city. A minimum network
        // size of 0 keeps this tiny network from being dropped as a subnetwork. close releases the
        // files before start opens them.
        File osm = new File(app.getCacheDir(), "city.osm");
        FileUtils.writeStringToFile(osm, "<osm version=\"0.6\"><node id=\"1\" lat=\"50.050\" lon=\"8.050\"/>"
                + "<node id=\"2\" lat=\"50.052\" lon=\"8.051\"/><node id=\"3\" lat=\"50.054\" lon=\"8.052\"/>"
                + "<way id=\"10\"><nd ref=\"1\"/><nd ref=\"2\"/><nd ref=\"3\"/><tag k=\"highway\" v=\"footway\"/></way></osm>",
                UTF_8);
        new GraphHopperOSM().setDataReaderFile(osm.getPath())
                .setGraphHopperLocation(new File(app.getFilesDir(), "offlineMaplindenfeld-gh").getPath())
                .setEncodingManager(EncodingManager.create("car,foot")).setCHEnabled(false).setMinNetworkSize(0, 0)
                .importOrLoad().close();
        start();
        Route from = new Route(50.0501, 8.0501);
        Route to = new Route(50.0539, 8.0519);
        model.buildRoute(from, to);
        idle();
        // A car finds no route because the only way is a footway. Setting is_route_foot then
        // switches routing to the foot profile.
        assertEquals("No route", status());
        Prefs.putBoolean("is_route_foot", true);
        model.buildRoute(from, to);
        idle();
        // The pattern needs a distance of at least 10 m, whose first digit is not zero, so a
        // zero-length route would fail.
        assertTrue(status(), status().matches("Route: [1-9]\\d+ m, \\d+ min"));
        // Deleting the city's map and reloading makes the app log "Offline maps missing".
        new File(activity.getExternalFilesDir(null), "lindenfeld.map").delete();
        model.reload(false);
        idle();
        assertTrue(DataJobsTest.screenLog().contains("Offline maps missing"));
    }

    @Test
    public void missingGraphIsLoggedAndNoRouteShown() {
        start();
        // Without an imported graph, the start logs an error with the "L: " prefix, the same
        // prefix ErrorLogger.accept writes.
        assertTrue(ShadowLog.getLogsForTag("MainModel").stream().anyMatch(item -> item.msg.startsWith("L: ")));
        model.buildRoute(new Route(50.050, 8.050), new Route(50.054, 8.050));
        idle();
        assertEquals("No route", status());
    }

    @Test
    public void downloadWithoutASavedIdIsComplete() {
        start();
        model.checkDownload();
        idle();
        assertEquals("Download: 100%", status());
        assertTrue(model.downloadComplete);
        int errors = ShadowLog.getLogsForTag("MainModel").size();
        // A second check adds exactly one MainModel log, so the repeated call is reported as an
        // error while the status and downloadComplete stay as they were.
        model.checkDownload();
        idle();
        assertEquals(errors + 1, ShadowLog.getLogsForTag("MainModel").size());
    }

    @Test
    public void openingASavedRegionMakesItTheActiveCity() {
        Prefs.putString("saved_cities", REGIONS);
        start();
        model.openRegion("north");
        idle();
        assertEquals("north", AppUtils.getCityId());
        assertEquals(51.5, model.cityBounds.getNorthEast().getLatitude(), 0);
        // North has no bundled data, so its install logs "failed 100". Its bounds are still
        // applied: the north-east latitude 51.5 is north's c4.
        assertTrue(DataJobsTest.screenLog().containsAll(Arrays.asList("failed 100", "Region: north")));
    }

    /**
     * db_folder must be set before this is called, or the database path has no folder.
     */
    static List<File> regionFiles(Context context, String id) {
        return Arrays.asList(new File(context.getExternalFilesDir(null), id + ".map"),
                new File(Prefs.getString("db_folder", null), "city_" + id + ".sqlite"),
                new File(context.getFilesDir(), "offlineMap" + id + "-gh/nodes"), new File(context.getFilesDir(), id + "/tiles"));
    }

    @Test
    public void startPurgesTheRegionsMarkedRemoved() throws IOException {
        // db_folder is set to the real database folder so that regionFiles and the app look at the
        // same place.
        Prefs.putString("db_folder", app.getDatabasePath("city").getParent());
        Prefs.putString("saved_cities", "[{\"id\":\"old\",\"isRemoved\":true},{\"id\":\"kept\"}]");
        for (String id : new String[]{"old", "kept"}) {
            for (File file : regionFiles(app, id)) {
                FileUtils.touch(file);
            }
        }
        start();
        assertTrue(regionFiles(app, "old").stream().noneMatch(File::exists));
        assertTrue(regionFiles(app, "kept").stream().allMatch(File::exists));
        // The purge removes the whole folder of the removed region, not just its tiles file.
        assertFalse(new File(app.getFilesDir(), "old").exists());
    }

    @Test
    public void limitedAdTrackingTurnsAnalyticsOff() {
        // Limit-ad-tracking is switched on before start, so the start reads it, clears
        // is_ad_tracking_enabled and sets the measurement client's collectionEnabled to false.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        start();
        assertFalse(Prefs.getBoolean("is_ad_tracking_enabled"));
        assertFalse(FirebaseAnalytics.getInstance(app).a.collectionEnabled);
    }

    @Test
    public void removingTheActiveCityDeletesItsDataAndClosesTheScreen() {
        Prefs.putString("saved_cities", REGIONS);
        start();
        // The file is taken before removal, so the check afterwards looks at the database the city
        // used.
        File database = DatabaseProvider.file();
        new File(activity.getFilesDir(), "lindenfeld").mkdirs();
        model.removeCity("lindenfeld");
        idle();
        assertTrue(regionFiles(app, "lindenfeld").stream().noneMatch(File::exists));
        assertFalse(database.exists());
        // The removed city stays in the saved list, marked isRemoved, and the active city id
        // becomes empty.
        assertTrue(AppUtils.loadRegions()[0].isRemoved);
        assertEquals("", AppUtils.getCityId());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Removing completed", shadowOf(dialog).getTitle());
        // Confirming the "Removing completed" dialog closes it and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorLoggerAnswersTheAnalyticsSdk() {
        // The mode number picks the answer: 10 gives "34", and 0 gives the installer name with its
        // space and slash turned into underscores, or "" while no installer is set.
        assertEquals("34", new ErrorLogger(10).b(app));
        assertEquals("", new ErrorLogger(0).b(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store app/1");
        assertEquals("store_app_1", new ErrorLogger(0).b(app));
        // The same one-row cursor is passed each time: mode 7 gives true, mode 6 first gives the
        // value 7 and then null, so each call depends on the calls before it.
        MatrixCursor cursor = new MatrixCursor(new String[]{"n"});
        cursor.addRow(new Object[]{7L});
        assertEquals(true, new ErrorLogger(7).apply(cursor));
        assertEquals(7L, new ErrorLogger(6).apply(cursor));
        assertNull(new ErrorLogger(6).apply(cursor));
        List components = Arrays.asList("component");
        assertEquals(components, new ErrorLogger(0).a(() -> components));
        // accept logs "L: " plus the exception message under MainModel. It is at index 0 because
        // this test never calls start.
        new ErrorLogger(3).accept(new IllegalStateException("x"));
        assertEquals("L: x", ShadowLog.getLogsForTag("MainModel").get(0).msg);
    }

    @Test
    public void sideSheetStateIsSetAtOnceOrAfterAPendingLayout() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        // With no view, the state is set at once, from 5 to 3.
        new SheetStateSetter(3, behavior).a(null);
        assertEquals(3, behavior.state);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        View sheet = new View(host);
        parent.addView(sheet);
        host.setContentView(parent);
        idle();
        behavior.p = new WeakReference<>(sheet);
        // Attaching the sheet and requesting a layout leaves a layout pending, so setting 5 waits:
        // the state stays 3 until idle runs the layout, and then the sheet is GONE.
        parent.requestLayout();
        new SheetStateSetter(5, behavior).a(sheet);
        assertEquals(3, behavior.state);
        idle();
        assertEquals(View.GONE, sheet.getVisibility());
        // States 1 and 2 are refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new SheetStateSetter(1, behavior).a(sheet));
        assertThrows(IllegalArgumentException.class, () -> new SheetStateSetter(2, behavior).a(sheet));
    }
}
