/*
 * Runs one of four Function steps chosen by kind, all driven by the query fixed at construction.
 * The steps are: filtering a list by the query, deleting a directory named by the query under
 * internal files, delegating to processRegion, or, for any other kind, searching stored addresses
 * and appending them to the incoming list of places.
 */
package app.main.model;

import android.content.Context;

import com.aerostatmaps.kassel.db.Address;
import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.Place;

import helpers.OfflineMapManager;
import search.SearchHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import io.reactivex.rxjava3.functions.Function;

public final class SearchTask implements Function {
    public final int kind;
    public final MainModel owner;
    public final String query;

    public SearchTask(MainModel mainModel, String str, int i) {
        this.kind = i;
        this.owner = mainModel;
        this.query = str;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        String str = this.query;
        int index = 1;
        MainModel mainModel = this.owner;
        switch (i) {
            case 0:
                List list = (List) obj;
                return MainModel.filterByQuery(str, list);
            case 1:
                // Returns true only when deleteDirectory finishes without an IOException. An
                // IOException is swallowed and reported as false.
                boolean deleted = false;
                OfflineMapManager manager = mainModel.mapManager;
                File file = new File(manager.context.getFilesDir(), str);
                try {
                    FileUtils.deleteDirectory(file);
                    deleted = true;
                } catch (IOException e) {
                }
                return deleted;
            case 2:
                return mainModel.processRegion(str);
            default:
                List<Place> results = (List) obj;
                SearchHelper searchHelper = mainModel.searchHelper;
                ArrayList words = SearchHelper.splitWords(str);
                String[] terms = new String[1];
                // Each word gets a trailing "*" for prefix matching; "main st" becomes "main* st*".
                // splitWords must return at least one word or get(0) throws.
                terms[0] = words.get(0) + "*";
                while (index < words.size()) {
                    terms[0] = terms[0] + " " + ((String) words.get(index)) + "*";
                    index++;
                }
                // The database is closed in finally even if the address search throws.
                AppDatabase database = DatabaseProvider.get((Context) searchHelper.context, false);
                List<Address> addresses;
                try {
                    addresses = database.addressDao().search(terms);
                } finally {
                    database.close();
                }
                ArrayList found = new ArrayList();
                for (Address address : addresses) {
                    Place place = new Place();
                    place.name = address.name;
                    place.lat = address.lat;
                    place.lng = address.lng;
                    // Each Place gets a fresh random uid, so the same address gets a different uid
                    // on each search and two places can share one by chance.
                    place.uid = new Random().nextInt();
                    found.add(place);
                }
                // The incoming list is changed in place and returned, with the addresses placed
                // after whatever it already held.
                results.addAll(found);
                return results;
        }
    }
}
