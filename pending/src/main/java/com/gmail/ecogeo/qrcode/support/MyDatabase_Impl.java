package com.gmail.ecogeo.qrcode.support;

import android.content.Context;
import android.database.Cursor;

import app.barcode.dao.BarcodeDao;
import app.barcode.dao.BarcodeDaoImpl;

import d.w.g_2;
import d.w.n_2;
import d.w.p;
import d.w.y.d_2;
import d.y.a.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MyDatabase_Impl extends MyDatabase {
    public volatile BarcodeDao _barcodeDao;

    @Override // d.w.l_2
    public c_2 f(g_2 configuration) {
        p openHelper = new p(configuration, new p.a(1) {

            // Compares the expected `barcodes` schema with the one found in the database
            @Override // d.w.p.a
            public p.b a(d.y.a.b db) {
                // Expected columns: only id is in the primary key (position 1), and title, memo
                // and meta are the only nullable ones. Any column added, removed or retyped in the
                // table must be mirrored here, or expected and existing differ.
                HashMap hashMap = new HashMap(9);
                hashMap.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("text", new d_2.a("text", "TEXT", true, 0, null, 1));
                hashMap.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
                hashMap.put("format_type", new d_2.a("format_type", "INTEGER", true, 0, null, 1));
                hashMap.put("content_type", new d_2.a("content_type", "INTEGER", true, 0, null, 1));
                hashMap.put("created_at", new d_2.a("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("favorite", new d_2.a("favorite", "INTEGER", true, 0, null, 1));
                hashMap.put("memo", new d_2.a("memo", "TEXT", false, 0, null, 1));
                hashMap.put("meta", new d_2.a("meta", "TEXT", false, 0, null, 1));
                // Expected declares no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                d_2 expected = new d_2("barcodes", hashMap, hashSet, hashSet2);

                Cursor columnCursor = db.s0("PRAGMA table_info(`barcodes`)");
                HashMap<String, d_2.a> existingColumns = new HashMap<>();
                try {
                    // For a result with no columns, existingColumns stays empty.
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
                            // defaultValue is null when SQLite reports no default for the column.
                            existingColumns.put(name, new d_2.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                HashSet<d_2.b> existingForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = db.s0("PRAGMA foreign_key_list(`barcodes`)");
                try {
                    int idColumn = foreignKeyCursor.getColumnIndex("id");
                    int seqColumn = foreignKeyCursor.getColumnIndex("seq");
                    int tableColumn = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
                    // The mappings are read from this cursor before the loop. The loop then uses
                    // moveToPosition, so it does not depend on where d_2.a left the cursor.
                    List<d_2.c_2> mappings = d_2.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        foreignKeyCursor.moveToPosition(i);
                        // SQLite returns one row per column of a foreign key, sharing id and
                        // numbered by seq. Only the seq 0 row creates the key, and its column
                        // lists are gathered from every mapping with that id, in mapping order.
                        if (foreignKeyCursor.getInt(seqColumn) == 0) {
                            int id = foreignKeyCursor.getInt(idColumn);
                            ArrayList<String> fromColumns = new ArrayList<>();
                            ArrayList<String> toColumns = new ArrayList<>();
                            for (d_2.c_2 mapping : mappings) {
                                if (mapping.c == id) {
                                    fromColumns.add(mapping.h);
                                    toColumns.add(mapping.i);
                                }
                            }
                            existingForeignKeys.add(new d_2.b(foreignKeyCursor.getString(tableColumn),
                                    foreignKeyCursor.getString(onDeleteColumn),
                                    foreignKeyCursor.getString(onUpdateColumn), fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                // Stays null when the index list can't be read completely
                HashSet<d_2.d_3> existingIndices = null;
                Cursor indexCursor = db.s0("PRAGMA index_list(`barcodes`)");
                try {
                    int nameColumn = indexCursor.getColumnIndex("name");
                    int originColumn = indexCursor.getColumnIndex("origin");
                    int uniqueColumn = indexCursor.getColumnIndex("unique");
                    // If any of these three columns is absent, existingIndices stays null.
                    if (nameColumn != -1 && originColumn != -1 && uniqueColumn != -1) {
                        HashSet<d_2.d_3> indices = new HashSet<>();
                        boolean complete = true;
                        while (indexCursor.moveToNext()) {
                            // Origin "c" marks indices made by CREATE INDEX. Those created for
                            // UNIQUE or PRIMARY KEY constraints are skipped.
                            if (!"c".equals(indexCursor.getString(originColumn))) {
                                continue;
                            }
                            d_2.d_3 index = d_2.b(db, indexCursor.getString(nameColumn),
                                    indexCursor.getInt(uniqueColumn) == 1);
                            // One unreadable index discards the whole set, so existingIndices is
                            // null rather than partial.
                            if (index == null) {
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

                d_2 existing = new d_2("barcodes", existingColumns, existingForeignKeys, existingIndices);
                if (!expected.equals(existing)) {
                    // The message names the table and class and prints both schemas for
                    // comparison.
                    return new p.b(false, "barcodes(com.gmail.ecogeo.qrcode.barcode.Barcode).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new p.b(true, null);
            }
        }, "380cbfba88937515fbea62177365f245", "722632071637835d46c4246ed7241e85");
        Context context = configuration.b;
        String databaseName = configuration.c;
        // This is checked only after the open helper has been built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast checks the type of the configured open helper factory
        d.y.a.g.c_2 factory = (d.y.a.g.c_2) configuration.a;
        return new d.y.a.g.b(context, databaseName, openHelper, false);
    }

    @Override // d.w.l_2
    public Map<Class<?>, List<Class<?>>> h() {
        HashMap hashMap = new HashMap();
        hashMap.put(BarcodeDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.gmail.ecogeo.qrcode.support.MyDatabase
    public BarcodeDao barcodeDao() {
        BarcodeDao barcodeDao;
        if (this._barcodeDao != null) {
            return this._barcodeDao;
        }
        // Double-checked creation, locking on the database object itself. Once set, every caller
        // gets the same BarcodeDaoImpl without taking the lock.
        synchronized (this) {
            if (this._barcodeDao == null) {
                this._barcodeDao = new BarcodeDaoImpl(this);
            }
            barcodeDao = this._barcodeDao;
        }
        return barcodeDao;
    }

    @Override // d.w.l_2
    public n_2 e() {
        return new n_2(this, new HashMap(0), new HashMap(0), "barcodes");
    }
}
