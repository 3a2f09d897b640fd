/*
 * Carries one Context in a final field, as MainModel.start passes it along.
 */
package app.main.model;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
