/*
 * Serves two roles chosen by kind. Kind 0 loads a region through the map manager. Any other kind
 * runs a full-text search of the stored text against the database's search entries and turns each
 * hit into a Place. As a Consumer it takes the resulting list, stores it on the owner and updates
 * the listener, so it acts as the subscriber after apply has produced results.
 */
package app.main.model;

import android.content.Context;

import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.Place;
import com.aerostatmaps.kassel.db.SearchEntry;

import lang.LanguageHelper;
import search.SearchHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class QueryTask implements Function, Consumer {
    public final int kind;
    public final MainModel owner;
    public final String text;

    public QueryTask(MainModel mainModel, String str, int i) {
        this.kind = i;
        this.owner = mainModel;
        this.text = str;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        String str = this.text;
        MainModel mainModel = this.owner;
        switch (i) {
            case 0:
                // Returns whatever loadRegion produces for the stored text.
                return mainModel.mapManager.loadRegion(str);
            default:
                SearchHelper searchHelper = mainModel.searchHelper;
                String language = LanguageHelper.getLanguage();
                AppDatabase database = DatabaseProvider.get((Context) searchHelper.context, false);
                ArrayList words = SearchHelper.splitWords(str);
                String[] terms;
                // For these six languages each word gets a trailing "*" and all words are joined
                // with spaces into one term, so "red square" becomes "red* square*".
                if (language.equals("en") || language.equals("de") || language.equals("es") || language.equals("fr") || language.equals("pt") || language.equals("it")) {
                    terms = new String[1];
                    terms[0] = ((String) words.get(0)) + "*";
                    for (int wordIndex = 1; wordIndex < words.size(); wordIndex++) {
                        terms[0] = terms[0] + " " + ((String) words.get(wordIndex)) + "*";
                    }
                } else {
                    // Other languages: match several capitalisations of the query, joined with OR
                    String[] variants = new String[words.size() == 1 ? 3 : 4];
                    for (int variantIndex = 0; variantIndex < variants.length; variantIndex++) {
                        String variant = "";
                        if (variantIndex == 0) {
                            variant = ((String) words.get(0)).toLowerCase();
                            for (int wordIndex = 1; wordIndex < words.size(); wordIndex++) {
                                variant = variant + " " + ((String) words.get(wordIndex)).toLowerCase();
                            }
                        }
                        if (variantIndex == 1) {
                            // get(0) needs at least one word and substring(0, 1) needs every word
                            // to be non-empty; otherwise this throws.
                            variant = ((String) words.get(0)).substring(0, 1).toUpperCase() + ((String) words.get(0)).substring(1).toLowerCase();
                            for (int wordIndex = 1; wordIndex < words.size(); wordIndex++) {
                                variant = variant + " " + ((String) words.get(wordIndex)).toLowerCase();
                            }
                        }
                        if (variantIndex == 2) {
                            variant = ((String) words.get(0)).toUpperCase();
                            for (int wordIndex = 1; wordIndex < words.size(); wordIndex++) {
                                variant = variant + " " + ((String) words.get(wordIndex)).toUpperCase();
                            }
                        }
                        if (variantIndex == 3) {
                            variant = ((String) words.get(0)).substring(0, 1).toUpperCase() + ((String) words.get(0)).substring(1).toLowerCase();
                            for (int wordIndex = 1; wordIndex < words.size(); wordIndex++) {
                                variant = variant + " " + ((String) words.get(wordIndex)).substring(0, 1).toUpperCase() + ((String) words.get(wordIndex)).substring(1).toLowerCase();
                            }
                        }
                        variants[variantIndex] = "\"" + variant + "*\"";
                    }
                    terms = new String[1];
                    terms[0] = variants[0];
                    for (int k = 1; k < variants.length; k++) {
                        terms[0] = terms[0] + " OR " + variants[k];
                    }
                }
                List<SearchEntry> entries;
                // The finally block closes the database even when search throws, and the exception
                // still reaches the stream.
                try {
                    entries = database.searchDao().search(terms);
                } finally {
                    database.close();
                }
                ArrayList found = new ArrayList();
                for (SearchEntry entry : entries) {
                    Place place = new Place();
                    place.name = entry.name;
                    place.lat = entry.lat;
                    place.lng = entry.lng;
                    // The uid is copied from the search entry, so results keep the database's
                    // identity instead of a random one.
                    place.uid = entry.uid;
                    found.add(place);
                }
                return found;
        }
    }

    @Override // Consumer
    public final void accept(Object obj) {
        List list = (List) obj;
        // Results are stored before showSearchResults so the listener can read them from
        // owner.searchResults. The query is logged only after both listener calls return.
        this.owner.searchResults = list;
        MainModel mainModel = this.owner;
        MainModel.Listener listener = mainModel.listener;
        listener.hideProgress();
        listener.showSearchResults();
        mainModel.logger.logSearch(this.text);
    }
}
