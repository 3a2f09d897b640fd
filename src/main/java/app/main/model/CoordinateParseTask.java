/*
 * Runs one of five jobs chosen by kind, each as an RxJava Function step on the value the stream
 * hands in: selecting a region, deleting a region's SQLite file, filtering a list (bare or inside
 * a Pair) by the stored text, or, for any other kind, parsing the text as a coordinate and
 * appending it as a Place. The owner and text are fixed at construction, so one instance serves
 * one query.
 */
package app.main.model;

import android.util.Pair;

import com.aerostatmaps.kassel.db.Place;

import storage.MapFiles;
import helpers.Prefs;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.rxjava3.functions.Function;

public final class CoordinateParseTask implements Function {
    public final int kind;
    public final MainModel owner;
    public final String text;

    public CoordinateParseTask(MainModel mainModel, String str, int i) {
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
                mainModel.mapManager.selectRegion(str);
                return Boolean.TRUE;
            case 1:
                // Always returns TRUE because the boolean from delete() is ignored, so a missing
                // file or a delete that did nothing is not reported.
                File file = new File(Prefs.getString("db_folder", null), MapFiles.databaseName(str) + ".sqlite");
                file.delete();
                return Boolean.TRUE;
            case 2:
                Pair pair = (Pair) obj;
                // The Integer in first passes through unchanged; only the list in second is
                // filtered.
                return new Pair((Integer) pair.first, MainModel.filterByQuery(str, (List) pair.second));
            case 3:
                List list = (List) obj;
                return MainModel.filterByQuery(str, list);
            default:
                // Splits "lat lng" (or "lat, lng") text at the first space into two numbers
                List results = (List) obj;
                // For "52,31, 9,47" the ", " separator becomes a space, so latText becomes "52.31"
                // and lngText becomes " 9.47". The leading space in lngText does no harm because
                // parseDouble trims whitespace.
                char[] charArray = str.replaceAll(", ", " ").toCharArray();
                String latText = "";
                String lngText = "";
                double lat = -1.0d;
                double lng = -1.0d;
                boolean afterSpace = false;
                for (char c : charArray) {
                    if (c == ' ') {
                        afterSpace = true;
                    }
                    if (!afterSpace) {
                        latText = latText + c;
                        latText = latText.replaceAll(",", ".");
                    } else {
                        lngText = lngText + c;
                        lngText = lngText.replaceAll(",", ".");
                    }
                }
                try {
                    lat = Double.parseDouble(latText);
                } catch (NumberFormatException e) {
                }
                try {
                    lng = Double.parseDouble(lngText);
                } catch (NumberFormatException e2) {
                }
                // -1.0 marks a failed parse, so a coordinate of exactly -1.0 is also skipped, and
                // then results comes back unchanged.
                if (lat != -1.0d && lng != -1.0d) {
                    Place place = new Place();
                    place.lat = lat;
                    place.lng = lng;
                    place.uid = new Random().nextInt();
                    place.name = String.format(Locale.getDefault(), "%.4f, %.4f", lat, lng);
                    results.add(place);
                }
                return results;
        }
    }
}
