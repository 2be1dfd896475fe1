package com.gmail.ecogeo.qrcode.support;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.barcode.dao.BarcodeDao;
import app.barcode.dao.BarcodeDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Volatile, so the unlocked null check in barcodeDao sees a fully built DAO once another
     * thread has published it.
     */
    public volatile BarcodeDao _barcodeDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 1, and the two hash strings passed after it
        // are handed unchanged to RoomOpenHelper.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column but title, memo and meta is NOT NULL, and id is the only
                // primary-key column; onValidateSchema must describe exactly this shape.
                db.execSQL("CREATE TABLE IF NOT EXISTS `barcodes` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `title` TEXT, `format_type` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `memo` TEXT, `meta` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table is dropped first, so any callback's onDestructiveMigration runs
                // against a database that no longer has the old data.
                db.execSQL("DROP TABLE IF EXISTS `barcodes`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Nothing here creates tables; that is done in createAllTables, and this only
                // tells the registered callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            // Starts the invalidation tracker, so LiveData and paging sources see later writes
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before the tracker starts and before the callbacks run, so
                // both already see the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }


            // Compares the expected `barcodes` schema with the one found in the database
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected columns, one entry per column in createAllTables; only id has
                // primary-key position 1, and the rest have 0.
                HashMap hashMap = new HashMap(9);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("format_type", new TableInfo.Column("format_type", "INTEGER", true, 0, null, 1));
                hashMap.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                hashMap.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, 1));
                hashMap.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
                // The two empty sets mean the expected table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("barcodes", hashMap, hashSet, hashSet2);

                // Each result row describes one column of the live table, including its name,
                // type, notnull flag, primary-key position and default value.
                Cursor columnCursor = db.query("PRAGMA table_info(`barcodes`)");
                HashMap<String, TableInfo.Column> existingColumns = new HashMap<>();
                try {
                    // With no result columns, nothing is read and existingColumns stays empty, so
                    // the comparison below can't match the nine expected columns.
                    if (columnCursor.getColumnCount() > 0) {
                        int nameColumn = columnCursor.getColumnIndex("name");
                        int typeColumn = columnCursor.getColumnIndex("type");
                        int notNullColumn = columnCursor.getColumnIndex("notnull");
                        int primaryKeyColumn = columnCursor.getColumnIndex("pk");
                        int defaultValueColumn = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameColumn);
                            String type = columnCursor.getString(typeColumn);
                            boolean notNull = columnCursor.getInt(notNullColumn) != 0;
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyColumn);
                            String defaultValue = columnCursor.getString(defaultValueColumn);
                            // The notnull flag becomes a boolean through != 0, so any nonzero
                            // value counts as NOT NULL.
                            existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                HashSet<TableInfo.ForeignKey> existingForeignKeys = new HashSet<>();
                // A foreign key over several columns comes back as several rows that share one id,
                // numbered by seq from 0.
                Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`barcodes`)");
                try {
                    int idColumn = foreignKeyCursor.getColumnIndex("id");
                    int seqColumn = foreignKeyCursor.getColumnIndex("seq");
                    int tableColumn = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
                    // The mappings are read from this cursor before the loop. The loop then uses
                    // moveToPosition, so it does not depend on where readForeignKeyMappings left the cursor.
                    List<ForeignKeyMapping> mappings = readForeignKeyMappings(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        foreignKeyCursor.moveToPosition(i);
                        // Only the seq 0 row of each key builds a ForeignKey; its columns are
                        // gathered from the sorted mappings. For example, rows (id 0, seq 0, a→x)
                        // and (id 0, seq 1, b→y) give one key with from [a, b] and to [x, y].
                        if (foreignKeyCursor.getInt(seqColumn) == 0) {
                            int id = foreignKeyCursor.getInt(idColumn);
                            ArrayList<String> fromColumns = new ArrayList<>();
                            ArrayList<String> toColumns = new ArrayList<>();
                            for (ForeignKeyMapping mapping : mappings) {
                                if (mapping.id == id) {
                                    fromColumns.add(mapping.from);
                                    toColumns.add(mapping.to);
                                }
                            }
                            existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableColumn),
                                    foreignKeyCursor.getString(onDeleteColumn),
                                    foreignKeyCursor.getString(onUpdateColumn), fromColumns, toColumns));
                        }
                    }
                } finally {
                    // The finally block closes the cursor even if reading a row throws.
                    foreignKeyCursor.close();
                }

                // Stays null when the index list can't be read completely
                HashSet<TableInfo.Index> existingIndices = null;
                Cursor indexCursor = db.query("PRAGMA index_list(`barcodes`)");
                try {
                    int nameColumn = indexCursor.getColumnIndex("name");
                    int originColumn = indexCursor.getColumnIndex("origin");
                    int uniqueColumn = indexCursor.getColumnIndex("unique");
                    // If any of the three columns is missing, existingIndices stays null rather
                    // than becoming an empty set.
                    if (nameColumn != -1 && originColumn != -1 && uniqueColumn != -1) {
                        HashSet<TableInfo.Index> indices = new HashSet<>();
                        boolean complete = true;
                        while (indexCursor.moveToNext()) {
                            // Only indexes whose origin is "c", meaning they were made by CREATE
                            // INDEX, are compared; those from UNIQUE or PRIMARY KEY constraints
                            // are skipped.
                            if (!"c".equals(indexCursor.getString(originColumn))) {
                                continue;
                            }
                            TableInfo.Index index = readIndex(db, indexCursor.getString(nameColumn),
                                    indexCursor.getInt(uniqueColumn) == 1);
                            if (index == null) {
                                // A single unreadable index makes the whole set incomplete, so
                                // none of the partial results are kept.
                                complete = false;
                                break;
                            }
                            indices.add(index);
                        }
                        if (complete) {
                            existingIndices = indices;
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                // The found table is assembled from the three reads above under the same table
                // name as the expected one.
                TableInfo existing = new TableInfo("barcodes", existingColumns, existingForeignKeys, existingIndices);
                if (!expected.equals(existing)) {
                    // On a mismatch, the failure message carries both table descriptions, so the
                    // differing column or key can be seen side by side.
                    return new RoomOpenHelper.ValidationResult(false, "barcodes(com.gmail.ecogeo.qrcode.barcode.Barcode).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "380cbfba88937515fbea62177365f245", "722632071637835d46c4246ed7241e85");
        Context context = configuration.context;
        String databaseName = configuration.name;
        // A missing context fails here with IllegalArgumentException before any SQLite helper is
        // built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast checks the type of the configured open helper factory
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
        // The RoomOpenHelper is installed as the SQLite callback, which is how createAllTables,
        // onOpen and onValidateSchema get called.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseName).callback(openHelper).noBackupDirectory(false).build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // BarcodeDao is listed with an empty list, so it needs no type converters.
        hashMap.put(BarcodeDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.gmail.ecogeo.qrcode.support.MyDatabase
    public BarcodeDao barcodeDao() {
        BarcodeDao barcodeDao;
        // Fast path without the lock once the DAO exists; the locked re-check makes sure only one
        // BarcodeDaoImpl is built when threads race.
        if (this._barcodeDao != null) {
            return this._barcodeDao;
        }
        synchronized (this) {
            if (this._barcodeDao == null) {
                this._barcodeDao = new BarcodeDaoImpl(this);
            }
            // The instance is copied to a local inside the lock, so the value returned is the one
            // published there.
            barcodeDao = this._barcodeDao;
        }
        return barcodeDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only `barcodes` is tracked, and both maps are empty, so there are no shadow tables or
        // view-to-table mappings.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "barcodes");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `barcodes`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction always ends, and the checkpoint and VACUUM follow, even if the
            // delete threw.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite can't VACUUM inside a transaction, so when the caller holds an outer
            // transaction this is skipped and only the rows are deleted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * One row of PRAGMA foreign_key_list: the key id, the column's place in it and both column names.
     */
    private static final class ForeignKeyMapping implements Comparable<ForeignKeyMapping> {
        final int id;
        final int sequence;
        final String from;
        final String to;

        ForeignKeyMapping(int id, int sequence, String from, String to) {
            this.id = id;
            this.sequence = sequence;
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(ForeignKeyMapping other) {
            // Orders by key id and then by sequence, so (1,0) < (1,1) < (2,0); this keeps each
            // key's columns in seq order.
            int byId = Integer.compare(id, other.id);
            return byId != 0 ? byId : Integer.compare(sequence, other.sequence);
        }
    }

    // The rows of the foreign key cursor, ordered by key id and then by sequence
    private static List<ForeignKeyMapping> readForeignKeyMappings(Cursor cursor) {
        int idColumn = cursor.getColumnIndex("id");
        int seqColumn = cursor.getColumnIndex("seq");
        int fromColumn = cursor.getColumnIndex("from");
        int toColumn = cursor.getColumnIndex("to");
        List<ForeignKeyMapping> result = new ArrayList<>();
        // Reads every row by absolute position and leaves the cursor on its last row; the caller
        // then moves it with moveToPosition.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            result.add(new ForeignKeyMapping(cursor.getInt(idColumn), cursor.getInt(seqColumn),
                    cursor.getString(fromColumn), cursor.getString(toColumn)));
        }
        // Sorting puts each key's from and to columns in sequence order whatever order SQLite
        // returned the rows in.
        Collections.sort(result);
        return result;
    }

    // Reads one index from PRAGMA index_xinfo; null when the needed columns are missing
    private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int seqnoColumn = cursor.getColumnIndex("seqno");
            int cidColumn = cursor.getColumnIndex("cid");
            int nameColumn = cursor.getColumnIndex("name");
            int descColumn = cursor.getColumnIndex("desc");
            // Returning null here makes onValidateSchema drop the whole index set for this table.
            if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                return null;
            }
            // Keying both maps by seqno keeps the column names and sort orders aligned in index
            // position order; rows with seqno 1 "b" then 0 "a" give ["a", "b"].
            TreeMap<Integer, String> columns = new TreeMap<>();
            TreeMap<Integer, String> orders = new TreeMap<>();
            while (cursor.moveToNext()) {
                // A negative cid is the row id or an expression, not a table column.
                if (cursor.getInt(cidColumn) < 0) {
                    continue;
                }
                int seqno = cursor.getInt(seqnoColumn);
                columns.put(seqno, cursor.getString(nameColumn));
                // Any desc value above 0 becomes "DESC"; 0 or less becomes "ASC".
                orders.put(seqno, cursor.getInt(descColumn) > 0 ? "DESC" : "ASC");
            }
            return new TableInfo.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        } finally {
            cursor.close();
        }
    }
}
