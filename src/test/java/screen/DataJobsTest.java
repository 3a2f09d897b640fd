/*
 * Checks the data jobs of the main screen on the sample city. Each test may write preferences
 * first, then calls start, drives the model and calls idle before it reads the status line, the
 * listed rows or the log. Preferences written before start decide which city is active and which
 * saved regions exist. The two static helpers turn model lists into names and collect the messages
 * logged under the MainHost tag, and MapJobsTest reuses screenLog.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aerostatmaps.kassel.db.NamedItem;
import com.aerostatmaps.kassel.db.Place;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import helpers.Prefs;

/**
 * Installing the city, its places, tours, attractions, entries, search and trip, from the start,
 * on the sample city.
 */
public class DataJobsTest extends AppTestBase {
    /**
     * A saved-cities value holding one region whose id is the sample city's, so the region test
     * can expect "Region: lindenfeld" in the log.
     */
    static final String LINDENFELD = "[{\"id\":\"lindenfeld\",\"c1\":8.0,\"c2\":50.0,\"c3\":8.1,\"c4\":50.1}]";

    /**
     * The raw list is cast unchecked, so an element that is not a NamedItem fails with
     * ClassCastException only when map reaches it; names keep the list's order.
     */
    static List<String> names(List items) {
        return ((List<NamedItem>) items).stream().map(NamedItem::nameOf).collect(Collectors.toList());
    }

    /**
     * Only the message text is kept, in logged order, so a test can check a step with contains
     * without knowing when it was logged.
     */
    static List<String> screenLog() {
        return ShadowLog.getLogsForTag("MainHost").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void installCopiesTheDataAndMapsAndTellsEachStep() {
        start();
        assertTrue(new File(Prefs.getString("db_folder", null), "city_lindenfeld.sqlite").exists());
        // Of the five map files, three land in the external files folder and two in the internal
        // one, so each loop checks one of these folders.
        for (String map : new String[]{"lindenfeld.map", "lindenfeld.extra.map", "world.mbtiles"}) {
            assertTrue(map, new File(activity.getExternalFilesDir(null), map).exists());
        }
        for (String map : new String[]{"base.mbtiles", "overlay.mbtiles"}) {
            assertTrue(map, new File(activity.getFilesDir(), map).exists());
        }
        assertTrue(screenLog().containsAll(Arrays.asList("Copying the database", "Copying the map",
                "Copying the extra map", "Maps copied", "Places: 6")));
        assertEquals("Completed", status());
    }

    @Test
    public void missingAssetFailsAndNoDatabaseGivesALoadError() {
        // With an active app id other than the sample city, the install stops with "failed 100".
        // The reload then finds no database, gives the load error and leaves tid8Points empty.
        Prefs.putString("active_app_id", "elsewhere");
        start();
        assertEquals("failed 100", status());
        model.reload(false);
        idle();
        assertEquals("Places could not be loaded", status());
        assertTrue(model.tid8Points.isEmpty());
    }

    @Test
    public void placesAreListedByNameAndTheBestRatedKept() {
        start();
        // The rows follow model.places exactly, so the screen adds no sorting or filtering of its
        // own.
        assertEquals(names(model.places), rows());
        assertEquals(Arrays.asList("Old Town Hall", "City Museum", "River Park", "Market Square"), names(model.topRated));
        // All four best-rated places carry tid -25. City Museum comes second although it sorts
        // first by name, so this list is not in name order.
        assertTrue(model.topRated.stream().allMatch(place -> ((Place) place).tid == -25));
    }

    @Test
    public void filterNarrowsPlacesAndToursByName() {
        start();
        assertEquals(Arrays.asList("Old Town Hall", "Clock Tower"), names(model.tid8Points));
        assertEquals(8, ((Place) model.tid8Points.get(0)).tid);
        assertEquals(Arrays.asList("River Park", "Lime Tree Garden"), names(model.tid18Points));
        // "TOWN" still matches "Old Town Hall", so the filter ignores case, and it narrows
        // tid8Points as well as the rows.
        model.filter("TOWN");
        idle();
        assertEquals(Arrays.asList("Old Town Hall"), rows());
        assertEquals(Arrays.asList("Old Town Hall"), names(model.tid8Points));
        // An empty filter brings back all six rows and both tid 8 points.
        model.filter("");
        idle();
        assertEquals(6, rows().size());
        assertEquals(2, model.tid8Points.size());
    }

    @Test
    public void attractionsOfACategoryNarrowedByText() {
        start();
        model.loadAttractions(1, "c");
        idle();
        // Clock Tower is listed before City Museum, so this list is not sorted by name.
        assertEquals(Arrays.asList("Clock Tower", "City Museum"), rows());
        assertEquals("Attractions: 2", status());
    }

    @Test
    public void regionOfTheInstalledDataReachesTheScreen() {
        Prefs.putString("saved_cities", LINDENFELD);
        start();
        assertTrue(screenLog().contains("Region: lindenfeld"));
    }

    @Test
    public void entriesComeOnceInTheReadersLanguageFirst() {
        start();
        model.showEntries();
        idle();
        assertEquals("City walk", rows().get(0));
        assertEquals(5, rows().size());
        // Locale.setDefault changes the whole JVM, so the finally block puts US back even if
        // showEntries throws. Otherwise later tests would run in Japanese.
        Locale.setDefault(Locale.JAPANESE);
        try {
            model.showEntries();
            idle();
        } finally {
            Locale.setDefault(Locale.US);
        }
        assertEquals(Arrays.asList("Stadswandeling", "City walk"), rows().subList(0, 2));
        // The count stays at five in both locales, so no entry is listed twice when its language
        // changes.
        assertEquals(5, rows().size());
    }

    @Test
    public void searchFieldFindsPlacesAddressesAndCoordinates() {
        start();
        // The search field is found by position: the second child of the content view's first
        // child. Any change to that layout breaks this lookup.
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        search.setText("market");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(Arrays.asList("Market Square", "Market Lane 7"), rows());
        assertEquals("Found: 2", status());
        assertTrue(screenLog().contains(""));
        assertEquals("market", ShadowLog.getLogsForTag("Search").get(0).msg);
        // Comma decimals are parsed as coordinates: "51,3 9,5" gives one place at 51.3, 9.5 and no
        // name matches.
        model.find("51,3 9,5");
        idle();
        Place typed = (Place) model.searchResults.get(0);
        assertEquals(51.3, typed.lat, 0);
        assertEquals(9.5, typed.lng, 0);
        assertEquals(1, rows().size());
    }

    @Test
    public void emptyQueryIsLoggedAndLeavesTheList() {
        start();
        // A query of only a space leaves all six places on the list and writes at least one
        // MainModel log.
        model.find(" ");
        idle();
        assertEquals(6, rows().size());
        assertFalse(ShadowLog.getLogsForTag("MainModel").isEmpty());
    }

    @Test
    public void tripListsTheTrackedPlacesThatExist() {
        start();
        // Id 99 has no place, so it is dropped. The trip lists City Museum before Old Town Hall,
        // in the order of ids 1 and 4 rather than by name.
        model.trackedIds.addAll(Arrays.asList(1, 4, 99));
        model.loadTrip();
        idle();
        assertEquals(Arrays.asList("City Museum", "Old Town Hall"), rows());
        assertEquals("Trip: 2", status());
    }
}
