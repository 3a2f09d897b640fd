/*
 * Writes search queries at info level and errors at error level, each under its fixed tag.
 */
package helpers;

import android.util.Log;

public final class EventLogger {
    public void logSearch(String query) {
        Log.i("Search", query);
    }

    public void logError(String message) {
        Log.e("MainModel", message);
    }
}
