/*
 * Marks a city removed: clears the active app name and id, flags the matching region and saves the
 * region list as JSON under saved_cities, then shows a completion dialog. OfflineDataCleaner.apply
 * checks the same isRemoved flag when deleting region data.
 */
package app.main.model;

import android.app.AlertDialog;

import com.aerostatmaps.kassel.myobjects.RegionItem;

import java.util.ArrayList;
import java.util.Arrays;

import common.AppUtils;
import helpers.Prefs;
import screen.CloseDialogListener;
import screen.MainHost;
import com.google.gson.Gson;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoveCityCallback implements Consumer {
    public final MainModel model;
    public final String cityId;
    /**
     * Always true, so every call shows the dialog.
     */
    public final boolean showDialog = true;

    @Override
    public final void accept(Object object) {
        ArrayList<RegionItem> cities;
        // The incoming value is not used; the active city is cleared before the region list is
        // rewritten.
        Prefs.putString("active_app_name", "");
        Prefs.putString("active_app_id", "");
        RegionItem[] regionItems = AppUtils.loadRegions();
        ArrayList<RegionItem> arrayList = cities = new ArrayList<RegionItem>(Arrays.asList(regionItems));
        // Only the first region whose id equals cityId is flagged; with no match, the list is
        // saved unchanged.
        for (RegionItem regionItem : arrayList) {
            if (!regionItem.id.equals(this.cityId)) continue;
            regionItem.isRemoved = true;
            break;
        }
        Prefs.putString("saved_cities", new Gson().toJson(cities));
        if (this.showDialog) {
            MainHost host;
            AlertDialog.Builder builder = new AlertDialog.Builder((host = this.model.host).activity);
            builder.setTitle("Removing completed");
            builder.setPositiveButton("OK", new CloseDialogListener(host));
            builder.show();
        }
    }

    public RemoveCityCallback(MainModel model, String string) {
        this.model = model;
        this.cityId = string;
    }
}
