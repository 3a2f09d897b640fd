/*
 * Acts as both a Function and a Consumer whose behavior is picked by kind, so one class supplies
 * many small steps of the owner's RxJava chains. apply covers lookups by tag, filtering of the
 * owner's places by uid, copying bundled map assets to storage, grouping localized entries by
 * language and reloading. accept passes results or errors to the owner's listener, logger or
 * places field. The kinds listed in apply and in accept are disjoint, and any other kind falls to
 * each switch's default.
 */
package app.main.model;

import android.util.Pair;

import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.LocalizedEntry;
import com.aerostatmaps.kassel.db.Place;
import com.graphhopper.GHResponse;
import com.mapbox.mapboxsdk.Mapbox;

import storage.MapFiles;
import lang.LanguageHelper;
import helpers.OfflineMapManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ResultHandler implements Consumer, Function {
    public final int kind;
    public final MainModel owner;

    public ResultHandler(MainModel mainModel, int i) {
        this.kind = i;
        this.owner = mainModel;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        MainModel mainModel = this.owner;
        switch (i) {
            case 3:
                Pair pair = (Pair) obj;
                // An empty tag or an unavailable database gives an empty list, but the Integer in
                // first is kept either way.
                if (!((String) pair.second).isEmpty() && mainModel.mapManager.dbAvailable) {
                    AppDatabase database = DatabaseProvider.get(mainModel.context, false);
                    // The database is opened for this call and closed right after the tag query.
                    List<Place> tagged = database.placeDao().getByTag((String) pair.second);
                    database.close();
                    Iterator<Place> it = tagged.iterator();
                    // Every returned place has its tid overwritten with the pair's Integer.
                    while (it.hasNext()) {
                        it.next().tid = (Integer) pair.first;
                    }
                    return new Pair((Integer) pair.first, tagged);
                }
                return new Pair((Integer) pair.first, new ArrayList());
            case 5:
                HashSet uids = (HashSet) obj;
                ArrayList matches = new ArrayList();
                // The result follows the order of owner.places, not the set. A uid in the set with
                // no matching place is simply absent from the result.
                for (Place place : mainModel.places) {
                    if (uids.contains(place.uid)) {
                        matches.add(place);
                    }
                }
                return matches;
            case 6:
                OfflineMapManager baseManager = mainModel.mapManager;
                String basePath = "map/" + MapFiles.baseMapFile();
                // Copies the bundled asset map/ plus baseMapFile into the app's internal files
                // directory. Cases 8 and 10 do the same for the overlay file and, on external app
                // storage, for the external file.
                baseManager.copyAsset(new File(baseManager.context.getFilesDir(), MapFiles.baseMapFile()), basePath);
                return Boolean.TRUE;
            case 8:
                OfflineMapManager overlayManager = mainModel.mapManager;
                String overlayPath = "map/" + MapFiles.overlayMapFile();
                overlayManager.copyAsset(new File(overlayManager.context.getFilesDir(), MapFiles.overlayMapFile()),
                        overlayPath);
                return Boolean.TRUE;
            case 9:
                // Unlike the other cases this returns FALSE, after calling refresh on the
                // listener.
                mainModel.listener.refresh();
                return Boolean.FALSE;
            case 10:
                OfflineMapManager externalManager = mainModel.mapManager;
                String externalPath = "map/" + MapFiles.externalMapFile();
                externalManager.copyAsset(
                        new File(externalManager.context.getExternalFilesDir(null), MapFiles.externalMapFile()),
                        externalPath);
                return Boolean.TRUE;
            case 11:
                // Groups the entries by language, current language first
                List<LocalizedEntry> entries = (List) obj;
                HashMap byLanguage = new HashMap();
                ArrayList ruList = new ArrayList();
                ArrayList enList = new ArrayList();
                ArrayList frList = new ArrayList();
                ArrayList esList = new ArrayList();
                ArrayList deList = new ArrayList();
                ArrayList itList = new ArrayList();
                ArrayList ptList = new ArrayList();
                ArrayList otherList = new ArrayList();
                byLanguage.put("ru", ruList);
                byLanguage.put("en", enList);
                byLanguage.put("fr", frList);
                byLanguage.put("es", esList);
                byLanguage.put("de", deList);
                byLanguage.put("it", itList);
                byLanguage.put("pt", ptList);
                byLanguage.put("zz", otherList);
                for (LocalizedEntry entry : entries) {
                    if (entry.language.equals("ru")) {
                        ruList.add(entry);
                    } else if (entry.language.equals("en")) {
                        enList.add(entry);
                    } else if (entry.language.equals("it")) {
                        itList.add(entry);
                    } else if (entry.language.equals("de")) {
                        deList.add(entry);
                    } else if (entry.language.equals("fr")) {
                        frList.add(entry);
                    } else if (entry.language.equals("es")) {
                        esList.add(entry);
                    } else if (entry.language.equals("pt")) {
                        ptList.add(entry);
                    } else {
                        otherList.add(entry);
                    }
                }
                String language = LanguageHelper.getLanguage();
                // A current language with no list here (for example "ja") counts as "zz".
                if (!byLanguage.containsKey(language)) {
                    language = "zz";
                }
                ArrayList sorted = new ArrayList((Collection) byLanguage.get(language));
                // English comes second unless it is already the current language. With "de" and
                // entries [en A, de B, ru C], the result starts [B, A] and C follows.
                if (!language.equals("en")) {
                    sorted.addAll((Collection) byLanguage.get("en"));
                }
                // HashMap key order is not defined, so after the current language and English the
                // rest come in no fixed order; each list is added once.
                for (String key : (Set<String>) byLanguage.keySet()) {
                    if (!key.equals(language) && !key.equals("en")) {
                        sorted.addAll((Collection) byLanguage.get(key));
                    }
                }
                return sorted;
            case 12:
                d3.a_2.a_3 info = null;
                try {
                    info = d3.a_2.a(Mapbox.getApplicationContext());
                } catch (g3.f_2 | IOException e) {
                    e.printStackTrace();
                }
                // A failing call or a null result both give false; otherwise the result's b value
                // is returned.
                return info != null ? info.b : false;
            default:
                // Any kind not listed reloads the owner with false and returns TRUE.
                mainModel.reload(false);
                return Boolean.TRUE;
        }
    }

    @Override // Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.listener.onCompleted();
                return;
            case 1:
                // Only the fixed code 100 reaches the listener, not the error's message.
                this.owner.listener.onFailed(100);
                return;
            case 2:
                // Only a fixed message is logged; the value received is not used.
                this.owner.logger.logError("Removing completed with error");
                return;
            case 4:
                // Replaces the owner's places list, which case 5 of apply later filters by uid.
                this.owner.places = (List) obj;
                return;
            case 7:
                // A callback fires only when maps are missing; when maps exist nothing is
                // reported.
                if (!this.owner.mapManager.hasMaps()) {
                    this.owner.listener.onMapsMissing();
                    return;
                }
                return;
            default:
                // Any other kind expects a GHResponse and passes it to onRouteBuilt; a value of
                // another type makes the cast throw.
                GHResponse response = (GHResponse) obj;
                this.owner.listener.onRouteBuilt(response);
                return;
        }
    }
}
