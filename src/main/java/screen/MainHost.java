/*
 * Several reports read the model's fields, so host.model must be set before the model starts.
 * onDownloadProgress also writes downloadComplete back to the model. Every text is logged as well
 * as shown.
 */
package screen;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.aerostatmaps.kassel.myobjects.RegionItem;
import com.graphhopper.GHResponse;

import java.util.List;
import java.util.Locale;

import app.main.model.MainModel;
import fragments.PoiListFragment;

/** Puts each result of the model on the screen's status line. */
public final class MainHost implements MainModel.Listener {
    public final Activity activity;
    private final TextView status;
    public MainModel model;

    public MainHost(Activity activity, TextView status) {
        this.activity = activity;
        this.status = status;
    }

    public PoiListFragment getListFragment() {
        // Found by the tag MainActivity used when adding it; null if no such fragment is attached.
        return (PoiListFragment) activity.getFragmentManager().findFragmentByTag("list");
    }

    /** Steps may report from the io thread, so the text is set on the main thread. */
    void show(String text) {
        Log.i("MainHost", text);
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> status.setText(text));
    }

    @Override
    public void onPoisLoaded() {
        show("Places: " + model.filteredPois.size());
    }

    @Override
    public void onLoadError() {
        show("Places could not be loaded");
    }

    @Override
    public void onTripsLoaded(List trips) {
        show("Trip: " + trips.size());
    }

    @Override
    public void onRouteBuilt(GHResponse response) {
        // A null or failed response shows "No route". Otherwise the best path is shown rounded:
        // 1234.6 m and 150000 ms give "Route: 1235 m, 2 min", because the milliseconds are divided
        // as whole longs.
        show(response == null || response.hasErrors() ? "No route" : String.format(Locale.ROOT, "Route: %.0f m, %d min",
                response.getBest().getDistance(), response.getBest().getTime() / 60000));
    }

    @Override
    public void onRegionDetected(RegionItem region) {
        // A region with a null id is shown as "none".
        show("Region: " + (region.id == null ? "none" : region.id));
    }

    @Override
    public void onAttractionsLoaded(List attractions) {
        show("Attractions: " + attractions.size());
    }

    @Override
    public void onDownloadProgress(Integer percent) {
        model.downloadComplete = percent == 100;
        show("Download: " + percent + "%");
    }

    @Override
    public void onDataLoadStarted() {
        show("Loading places");
    }

    @Override
    public void onDatabaseCopyStarted() {
        show("Copying the database");
    }

    @Override
    public void onMapCopyStarted() {
        show("Copying the map");
    }

    @Override
    public void onExtraMapCopyStarted() {
        show("Copying the extra map");
    }

    @Override
    public void onRoutingLoadStarted() {
        show("Loading routing");
    }

    @Override
    public void refresh() {
        show("Maps copied");
    }

    @Override
    public void onCompleted() {
        show("Completed");
    }

    @Override
    public void onFailed(int code) {
        show("failed " + code);
    }

    @Override
    public void onMapsMissing() {
        show("Offline maps missing");
    }

    @Override
    public void hideProgress() {
        show("");
    }

    @Override
    public void showSearchResults() {
        show("Found: " + model.searchResults.size());
    }
}
