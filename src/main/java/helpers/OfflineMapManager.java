package helpers;

import android.content.Context;

import com.aerostatmaps.kassel.myobjects.RegionItem;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import storage.MapFiles;

/** The offline data of the regions: copies from the assets, the active region, removal. */
public final class OfflineMapManager {
    public final Context context;
    public final MapRepository repository;
    public boolean dbAvailable;

    /** The listener may be null; these jobs tell it nothing. */
    public OfflineMapManager(Context context, MapRepository repository, Object listener) {
        this.context = context;
        this.repository = repository;
    }

    public void selectRegion(String id) {
        // apply() shows the new id to readers in this process at once.
        Prefs.putString("active_app_id", id);
    }

    public RegionItem loadRegion(String id) {
        return repository.find(MapRepository.toKey(id));
    }

    public boolean hasMaps() {
        return new File(context.getExternalFilesDir(null), MapFiles.mapFileName()).exists();
    }

    public void copyAsset(File target, String asset) {
        // The asset stream is closed even when the copy fails. IO errors are rethrown unchecked
        // and reach the chain's error consumer.
        try (InputStream in = context.getAssets().open(asset)) {
            FileUtils.copyInputStreamToFile(in, target);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the region's map files in external files, all named "id.". */
    public void removeMapFiles(String id) {
        // The dot keeps id "a" from matching the files of "ab". Both "a.map" and "a.extra.map"
        // match. Results of delete are ignored.
        for (File file : context.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith(id + "."))) {
            file.delete();
        }
    }

    public void removeRoutingFiles(String id) {
        // Removes the whole folder, e.g. "offlineMapx-gh" for id "x", ignoring absence and
        // failures.
        FileUtils.deleteQuietly(new File(context.getFilesDir(), "offlineMap" + id + "-gh"));
    }
}
