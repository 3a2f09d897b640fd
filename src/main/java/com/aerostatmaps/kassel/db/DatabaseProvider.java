/*
 * file() joins the folder saved in Prefs with the active city's database name. get opens that path
 * read-only or read-write without creating it, so the file must already exist.
 */
package com.aerostatmaps.kassel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import helpers.Prefs;
import storage.MapFiles;

public final class DatabaseProvider {
    /** The active city's database file, in the folder saved under "db_folder". */
    public static File file() {
        return new File(Prefs.getString("db_folder", null), MapFiles.databaseFileName());
    }

    public static AppDatabase get(Context context, boolean writable) {
        return new AppDatabase(SQLiteDatabase.openDatabase(file().getPath(), null,
                writable ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY));
    }
}
