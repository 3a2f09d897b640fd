/*
 * Runs fixed raw SQL over the SQLiteDatabase passed in. Each accessor returns a new DAO object
 * with no state of its own, and every DAO goes through the shared query helper. Row mappers read
 * columns by index into Place, Address, SearchEntry, InfoRecord, LocalizedEntry or IdRecord
 * objects. Because all DAOs use the same database object, close ends their use of it. Lists follow
 * cursor order and are empty, not null, when no row matches.
 */
package com.aerostatmaps.kassel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** The city database over the framework's SQLite; each DAO reads one part of it. */
public final class AppDatabase {
    /**
     * Five columns whose positions place reads by index: name 0, lat 1, lng 2, uid 3, rating 4.
     * WHERE clauses are appended after this text.
     */
    private static final String PLACE_COLUMNS = "SELECT name, lat, lng, uid, rating FROM places";
    private final SQLiteDatabase database;

    public AppDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public InfoDao infoDao() {
        return new InfoDao();
    }

    public PlaceDao placeDao() {
        return new PlaceDao();
    }

    public AddressDao addressDao() {
        return new AddressDao();
    }

    public SearchDao searchDao() {
        return new SearchDao();
    }

    public IdDao idDao() {
        return new IdDao();
    }

    public void close() {
        database.close();
    }

    /**
     * Maps each row in cursor order. Try-with-resources closes the cursor even when the mapper
     * throws, and the exception still propagates.
     */
    private <T> List<T> query(String sql, String[] args, Function<Cursor, T> row) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(row.apply(cursor));
            }
        }
        return list;
    }

    private static Place place(Cursor cursor) {
        Place place = new Place();
        place.name = cursor.getString(0);
        place.lat = cursor.getDouble(1);
        place.lng = cursor.getDouble(2);
        place.uid = cursor.getInt(3);
        // A NULL rating stays null. getInt would return 0, which would look like a real rating of
        // zero.
        place.rating = cursor.isNull(4) ? null : cursor.getInt(4);
        return place;
    }

    /**
     * Fills the three shared columns and returns the same object typed as T, so SearchDao can go
     * on to set uid on its SearchEntry.
     */
    private static <T extends Address> T address(Cursor cursor, T address) {
        address.name = cursor.getString(0);
        address.lat = cursor.getDouble(1);
        address.lng = cursor.getDouble(2);
        return address;
    }

    private static InfoRecord info(Cursor cursor) {
        InfoRecord record = new InfoRecord();
        record.value = cursor.getString(0);
        return record;
    }

    public final class InfoDao {
        public List<InfoRecord> getAll() {
            return query("SELECT value FROM info ORDER BY id", null, AppDatabase::info);
        }

        public List<InfoRecord> getByTid(int tid) {
            // The tid is bound as text, because rawQuery takes only string arguments.
            return query("SELECT value FROM info WHERE tid = ? ORDER BY id", new String[]{String.valueOf(tid)},
                    AppDatabase::info);
        }

        /** The city's entries in every language. */
        public List<LocalizedEntry> getCurrent() {
            return query("SELECT language, name FROM entries ORDER BY id", null, cursor -> {
                LocalizedEntry entry = new LocalizedEntry();
                entry.language = cursor.getString(0);
                entry.name = cursor.getString(1);
                return entry;
            });
        }
    }

    public final class PlaceDao {
        public List<Place> getAll() {
            return query(PLACE_COLUMNS, null, AppDatabase::place);
        }

        public List<Place> getByTag(String tag) {
            return query(PLACE_COLUMNS + " WHERE tag = ?", new String[]{tag}, AppDatabase::place);
        }

        public List<Place> getByCategory(int category) {
            return query(PLACE_COLUMNS + " WHERE category = ?", new String[]{String.valueOf(category)},
                    AppDatabase::place);
        }
    }

    public final class AddressDao {
        /** Full-text search; terms are the bind arguments of the MATCH. */
        public List<Address> search(String[] terms) {
            // The SQL has one placeholder, so terms is expected to hold one string: the whole
            // MATCH expression.
            return query("SELECT name, lat, lng FROM address_search WHERE address_search MATCH ?", terms,
                    cursor -> address(cursor, new Address()));
        }
    }

    public final class SearchDao {
        /** Full-text search; terms are the bind arguments of the MATCH. */
        public List<SearchEntry> search(String[] terms) {
            return query("SELECT name, lat, lng, uid FROM place_search WHERE place_search MATCH ?", terms, cursor -> {
                SearchEntry entry = address(cursor, new SearchEntry());
                entry.uid = cursor.getInt(3);
                return entry;
            });
        }
    }

    public final class IdDao {
        /** Those of the ids that exist. */
        public List<IdRecord> findByIds(Integer[] ids) {
            // One placeholder per id: ids {3, 7} give "?,?" and args {"3", "7"}, so the values are
            // bound rather than pasted into the SQL. Ids with no row yield no record, and results
            // follow database order rather than the order of ids.
            String marks = String.join(",", Collections.nCopies(ids.length, "?"));
            String[] args = Arrays.stream(ids).map(String::valueOf).toArray(String[]::new);
            return query("SELECT uid FROM places WHERE uid IN (" + marks + ")", args, cursor -> {
                IdRecord record = new IdRecord();
                record.id = cursor.getInt(0);
                return record;
            });
        }
    }
}
