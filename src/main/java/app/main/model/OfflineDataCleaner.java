/*
 * Deletes offline data in two roles that share one target field. As a Consumer, the target is a
 * File that is deleted when TRUE arrives. As a Function, the target is an AppContextHolder whose
 * context drives cleanup of each region marked removed. Constructing it with the wrong target type
 * for the method later called fails at the cast.
 */
package app.main.model;

import android.content.Context;

import com.aerostatmaps.kassel.myobjects.RegionItem;

import java.io.File;
import java.io.IOException;

import common.AppUtils;
import helpers.MapRepository;
import helpers.OfflineMapManager;
import helpers.Prefs;
import storage.MapFiles;
import org.apache.commons.io.FileUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class OfflineDataCleaner implements Consumer, Function, k0.d {
    public final Object target;

    @Override
    public final void accept(Object object) {
        File file = (File)this.target;
        Boolean deleteFile = (Boolean)object;
        if (deleteFile) {
            file.delete();
        }
    }

    @Override
    public final Object apply(Object object) {
        AppContextHolder appContextHolder = (AppContextHolder)this.target;
        Context context;
        MapRepository repository = new MapRepository(context = appContextHolder.context);
        OfflineMapManager manager = new OfflineMapManager(context, repository, null);
        // For each region flagged isRemoved, this deletes its map files, city database, routing
        // files and per-id folder under internal files. The input object is ignored and TRUE is
        // returned.
        for (RegionItem item : AppUtils.loadRegions()) {
            if (item.isRemoved) {
                String id = item.id;
                manager.removeMapFiles(id);
                File file = new File(Prefs.getString("db_folder", null), MapFiles.databaseName(id) + ".sqlite");
                file.delete();
                manager.removeRoutingFiles(id);
                File folder = new File(manager.context.getFilesDir(), id);
                try {
                    FileUtils.deleteDirectory(folder);
                } catch (IOException e) {
                    // deletion is best effort
                }
            }
        }
        return Boolean.TRUE;
    }

    public OfflineDataCleaner(Object object) {
        this.target = object;
    }
}
