package app.barcode.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.barcode.convert.EnumResolver;
import app.text.StringUtils;

import d.s.m1;
import d.s.p;
import d.w.q;
import d.w.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import k.r;

import l.a.c0;
import l.a.o0;

/**
 * Barcode Data access object
 */
public final class BarcodeDaoImpl implements BarcodeDao {

    /**
     * Every query and write below runs against this one database object.
     */
    public final d.w.o_2 database;

    /**
     * Holds an INSERT OR REPLACE statement that binds all nine columns in the order of its column
     * list.
     */
    public final d.w.j_2<Barcode> insertAdapter;

    public final d.w.i_2<Barcode> deleteAdapter;

    public final d.w.i_2<Barcode> updateAdapter;

    public final t clearStatement;

    public final EnumResolver converters = new EnumResolver();

    public BarcodeDaoImpl(d.w.o_2 database) {
        this.database = database;
        this.insertAdapter = new d.w.j_2<Barcode>(database) {
            @Override
            public String b() {
                // OR REPLACE means a row whose id already exists is overwritten in all nine
                // columns rather than rejected.
                return ("INSERT OR REPLACE INTO `barcodes` (`id`,`text`,`title`,`format_type`,`content_type`,`created_at`,`favorite`,`memo`,`meta`) VALUES (?,?,?,?,?,?,?,?,?)");
            }

            @Override
            public void d(d.y.a.f_2 p1, Barcode p2) {
                // Placeholders are 1-based and follow the column list. Adding or moving a column
                // means changing the SQL and every index below together.
                p1.c0(1, p2.id);
                // Null strings are bound as SQL NULL; the reading code below turns NULL back into
                // null, so null survives a round trip.
                if (p2.text == null) {
                    p1.B(2);
                } else {
                    p1.q(2, p2.text);
                }
                if (p2.title == null) {
                    p1.B(3);
                } else {
                    p1.q(3, p2.title);
                }
                BarcodeFormat _tmpFormatType;
                _tmpFormatType = p2.formatType;
                // Enums are stored as their getId() value. formatType and contentType are not
                // null-checked, so a null there throws before the row is written.
                p1.c0(4, _tmpFormatType.getId());
                BarcodeType _tmpContentType;
                _tmpContentType = p2.contentType;
                p1.c0(5, _tmpContentType.getId());
                p1.c0(6, p2.createdAt);
                // The boolean is stored as 1 or 0. Readers treat any non-zero value as true.
                p1.c0(7, p2.favorite ? 1 : 0);
                if (p2.memo == null) {
                    p1.B(8);
                } else {
                    p1.q(8, p2.memo);
                }
                if (p2.meta == null) {
                    p1.B(9);
                } else {
                    p1.q(9, p2.meta);
                }
            }
        };
        // Matches on id only; every other field of the passed Barcode is ignored.
        this.deleteAdapter = new d.w.i_2<Barcode>(database) {
            @Override
            public String b() {
                return "DELETE FROM `barcodes` WHERE `id` = ?";
            }

            @Override
            public void d(d.y.a.f_2 p1, Barcode p2) {
                p1.c0(1, p2.id);
            }
        };
        this.updateAdapter = new d.w.i_2<Barcode>(database) {
            @Override
            public String b() {
                // Ten placeholders: the nine SET values, then the id again for the WHERE clause.
                // OR ABORT makes a constraint violation fail this statement.
                return "UPDATE OR ABORT `barcodes` SET `id` = ?,`text` = ?,`title` = ?,`format_type` = ?,`content_type` = ?,`created_at` = ?,`favorite` = ?,`memo` = ?,`meta` = ? WHERE `id` = ?";
            }

            @Override
            public void d(d.y.a.f_2 p1, Barcode p2) {
                p1.c0(1, p2.id);
                if (p2.text == null) {
                    p1.B(2);
                } else {
                    p1.q(2, p2.text);
                }
                if (p2.title == null) {
                    p1.B(3);
                } else {
                    p1.q(3, p2.title);
                }
                BarcodeFormat _tmpFormatType;
                _tmpFormatType = p2.formatType;
                p1.c0(4, _tmpFormatType.getId());
                BarcodeType _tmpContentType;
                _tmpContentType = p2.contentType;
                p1.c0(5, _tmpContentType.getId());
                p1.c0(6, p2.createdAt);
                p1.c0(7, p2.favorite ? 1 : 0);
                if (p2.memo == null) {
                    p1.B(8);
                } else {
                    p1.q(8, p2.memo);
                }
                if (p2.meta == null) {
                    p1.B(9);
                } else {
                    p1.q(9, p2.meta);
                }
                // The WHERE binds the same id as column 1, so a row keeps its id and only its
                // other columns change.
                p1.c0(10, p2.id);
            }
        };
        new AtomicBoolean(false);
        // No WHERE clause, so executing this statement removes every row in the table.
        this.clearStatement = new t(database) {
            @Override
            public String b() {
                String _query = "delete from barcodes";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final Barcode barcode,
                         final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        // n() is reached only when the write returns without throwing; the finally
                        // block runs g() on every path.
                        database.c();
                        try {
                            deleteAdapter.e(barcode);
                            database.n();
                            return r.a;
                        } finally {
                            database.g();
                        }
                    }
                }), p2);
    }

    @Override
    public Object update(final Barcode barcode, final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        // n() is reached only after the statement has run; g() runs in the finally
                        // block whether the write succeeded or failed.
                        database.c();
                        try {
                            final d.w.j_2<Barcode> _adapter = insertAdapter;
                            final d.y.a.f_2 _stmt = _adapter.a();
                            try {
                                _adapter.d(_stmt, barcode);
                                // If binding or running throws, the statement goes to c() before
                                // the error is rethrown, so the failure path gives it back as
                                // well.
                                _stmt.r0();
                            } catch (Throwable _error) {
                                _adapter.c(_stmt);
                                throw _error;
                            }
                            // hand the shared statement back so the adapter can reuse it
                            if (_stmt == _adapter.c) {
                                _adapter.a.set(false);
                            }
                            database.n();
                            return r.a;
                        } finally {
                            database.g();
                        }
                    }
                }), p2);
    }

    @Override
    public Object getById(final long id,
                          final k.u.d_2<? super Barcode> p2) {
        // The single placeholder is bound here, before the query runs. The Callable may run later,
        // but it sees this id.
        final q _statement = q.f("select * from barcodes where id = ?", 1);
        _statement.c0(1, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag matches the read-only work below, which does no writes.
        return d.w.f_2.a(database, false, _cancellationSignal, (
                new Callable<Barcode>() {
                    @Override
                    public Barcode call() throws Exception {
                        Barcode _tmpResult = null;
                        final Cursor _cursor = d.w.y.b.a(database, _statement, false, null);
                        try {
                            // Column indexes are looked up by name once, so the column order
                            // returned by select * does not matter.
                            final int _cursorIndexOfId = d.t.n_2.j(_cursor, "id");
                            final int _cursorIndexOfText = d.t.n_2.j(_cursor, "text");
                            final int _cursorIndexOfTitle = d.t.n_2.j(_cursor, "title");
                            final int _cursorIndexOfFormatType = d.t.n_2.j(_cursor, "format_type");
                            final int _cursorIndexOfContentType = d.t.n_2.j(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = d.t.n_2.j(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = d.t.n_2.j(_cursor, "favorite");
                            final int _cursorIndexOfMemo = d.t.n_2.j(_cursor, "memo");
                            final int _cursorIndexOfMeta = d.t.n_2.j(_cursor, "meta");
                            // Only the first row is read. No match leaves _tmpResult null, so
                            // callers get null rather than an exception.
                            if (_cursor.moveToFirst()) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                final String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                // The stored format_type code goes back through converters to a
                                // BarcodeFormat. The content_type code follows the same path
                                // below.
                                final BarcodeFormat _tmpSecurity;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpSecurity = _converters.securityFromCode(_tmp);
                                final BarcodeType _tmpEncryption;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpEncryption = _converters_1.encryptionFromCode(_tmp_1);
                                final long _tmpCreatedAt;
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                                final boolean _tmpFavorite;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
                                // Any non-zero value reads as true, matching the 1/0 written by
                                // the adapters.
                                _tmpFavorite = _tmp_2 != 0;
                                final String _tmpMemo;
                                if (_cursor.isNull(_cursorIndexOfMemo)) {
                                    _tmpMemo = null;
                                } else {
                                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                                }
                                final String _tmpMeta;
                                if (_cursor.isNull(_cursorIndexOfMeta)) {
                                    _tmpMeta = null;
                                } else {
                                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                                }
                                // Arguments follow Barcode's constructor order, with format before
                                // content type. This is not the order the columns were looked up.
                                _tmpResult = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpSecurity, _tmpEncryption, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                            }
                        } finally {
                            // The cursor is closed and t() is called in the finally block, so both
                            // happen even when mapping a row throws.
                            _cursor.close();
                            _statement.t();
                        }
                        return _tmpResult;
                    }
                }), p2);
    }

    @Override
    public Object deleteAll(final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        // The statement is obtained before the transaction starts. Every path
                        // below either hands it back or passes it to c().
                        final d.y.a.f_2 _stmt = clearStatement.a();
                        database.c();
                        try {
                            // n() is reached only if the delete did not throw.
                            _stmt.u();
                            database.n();
                        } catch (Throwable _error) {
                            // On failure, g() runs before the statement goes to c(), and then the
                            // error is rethrown unchanged.
                            database.g();
                            clearStatement.c(_stmt);
                            throw _error;
                        }
                        // On success, g() runs before the statement is handed back.
                        database.g();
                        // hand the shared statement back so it can be reused
                        if (_stmt == clearStatement.c) {
                            clearStatement.a.set(false);
                        }
                        return r.a;
                    }
                }), p2);
    }

    @Override
    public Object deleteByIds(final List<Long> ids, final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        // The SQL is rebuilt on each call because the number of placeholders
                        // depends on the list size.
                        final StringBuilder _stringBuilder = StringUtils.newBuilderFromString("delete from barcodes where id in(");
                        final int _inputSize = ids.size();
                        // The placeholder count must equal ids.size(), since the loop below binds
                        // indexes 1..n in list order. For example, ids [4, 9, 12] binds 4, 9 and
                        // 12 at 1, 2 and 3.
                        d.w.y.c_2.a(_stringBuilder, _inputSize);
                        _stringBuilder.append(")");
                        final String _sql = _stringBuilder.toString();
                        final d.y.a.f_2 _stmt = database.d(_sql);
                        int _argIndex = 1;
                        for (Long _item : ids) {
                            // A null id is bound as NULL. Under SQL IN rules, NULL never equals a
                            // stored id, so that entry deletes nothing.
                            if (_item == null) {
                                _stmt.B(_argIndex);
                            } else {
                                _stmt.c0(_argIndex, _item);
                            }
                            _argIndex++;
                        }
                        // The statement is compiled and fully bound before the transaction begins,
                        // so a failure while building it never leaves a transaction open.
                        database.c();
                        try {
                            _stmt.u();
                            database.n();
                            return r.a;
                        } finally {
                            database.g();
                        }
                    }
                }), p2);
    }

    @Override
    public Object getByIds(final List<Long> ids,
                           final k.u.d_2<? super List<Barcode>> p2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from barcodes");
        stringBuilder.append(" where id in(");
        // The placeholder count follows the list size. Duplicate ids still take one placeholder
        // each, but a matching row comes back only once.
        final int _inputSize = ids.size();
        d.w.y.c_2.a(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // The ids are the only arguments, so the argument count is exactly the list size.
        final int _argCount = _inputSize + 0;
        final q _statement = q.f(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                // A null entry binds NULL, which matches no row under SQL IN rules.
                _statement.B(_argIndex);
            } else {
                _statement.c0(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Rows come back in cursor order, not in the order of ids. Ids with no row are left out
        // silently.
        return d.w.f_2.a(database, false, _cancellationSignal, (
                new Callable<List<Barcode>>() {
                    @Override
                    public List<Barcode> call() throws Exception {
                        final Cursor _cursor = d.w.y.b.a(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = d.t.n_2.j(_cursor, "id");
                            final int _cursorIndexOfText = d.t.n_2.j(_cursor, "text");
                            final int _cursorIndexOfTitle = d.t.n_2.j(_cursor, "title");
                            final int _cursorIndexOfFormatType = d.t.n_2.j(_cursor, "format_type");
                            final int _cursorIndexOfContentType = d.t.n_2.j(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = d.t.n_2.j(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = d.t.n_2.j(_cursor, "favorite");
                            final int _cursorIndexOfMemo = d.t.n_2.j(_cursor, "memo");
                            final int _cursorIndexOfMeta = d.t.n_2.j(_cursor, "meta");
                            // The list is presized from the cursor's row count. An empty result
                            // gives an empty list, never null.
                            final List<Barcode> _result = new ArrayList<Barcode>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final Barcode _item_1;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                final String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                final BarcodeFormat _tmpSecurity;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpSecurity = _converters.securityFromCode(_tmp);
                                final BarcodeType _tmpEncryption;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpEncryption = _converters_1.encryptionFromCode(_tmp_1);
                                final long _tmpCreatedAt;
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                                final boolean _tmpFavorite;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
                                _tmpFavorite = _tmp_2 != 0;
                                final String _tmpMemo;
                                if (_cursor.isNull(_cursorIndexOfMemo)) {
                                    _tmpMemo = null;
                                } else {
                                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                                }
                                final String _tmpMeta;
                                if (_cursor.isNull(_cursorIndexOfMeta)) {
                                    _tmpMeta = null;
                                } else {
                                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                                }
                                _item_1 = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpSecurity, _tmpEncryption, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.t();
                        }
                    }
                }), p2);
    }

    @Override
    public Object getAll(final k.u.d_2<? super List<Barcode>> p2) {
        // Every column is aliased to its bare name, so the lookups by name below find them.
        final String _sql = "select `barcodes`.`id` AS `id`, `barcodes`.`text` AS `text`, `barcodes`.`title` AS `title`, `barcodes`.`format_type` AS `format_type`, `barcodes`.`content_type` AS `content_type`, `barcodes`.`created_at` AS `created_at`, `barcodes`.`favorite` AS `favorite`, `barcodes`.`memo` AS `memo`, `barcodes`.`meta` AS `meta` from barcodes";
        final int _argCount = 0;
        final q _statement = q.f(_sql, _argCount);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return d.w.f_2.a(database, false, _cancellationSignal, (
                new Callable<List<Barcode>>() {
                    @Override
                    public List<Barcode> call() throws Exception {
                        final Cursor _cursor = d.w.y.b.a(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = d.t.n_2.j(_cursor, "id");
                            final int _cursorIndexOfText = d.t.n_2.j(_cursor, "text");
                            final int _cursorIndexOfTitle = d.t.n_2.j(_cursor, "title");
                            final int _cursorIndexOfFormatType = d.t.n_2.j(_cursor, "format_type");
                            final int _cursorIndexOfContentType = d.t.n_2.j(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = d.t.n_2.j(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = d.t.n_2.j(_cursor, "favorite");
                            final int _cursorIndexOfMemo = d.t.n_2.j(_cursor, "memo");
                            final int _cursorIndexOfMeta = d.t.n_2.j(_cursor, "meta");
                            // An empty table gives an empty list, never null.
                            final List<Barcode> _result = new ArrayList<Barcode>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final Barcode _item;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                final String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                final BarcodeFormat _tmpSecurity;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpSecurity = _converters.securityFromCode(_tmp);
                                final BarcodeType _tmpEncryption;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpEncryption = _converters_1.encryptionFromCode(_tmp_1);
                                final long _tmpCreatedAt;
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                                final boolean _tmpFavorite;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
                                _tmpFavorite = _tmp_2 != 0;
                                final String _tmpMemo;
                                if (_cursor.isNull(_cursorIndexOfMemo)) {
                                    _tmpMemo = null;
                                } else {
                                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                                }
                                final String _tmpMeta;
                                if (_cursor.isNull(_cursorIndexOfMeta)) {
                                    _tmpMeta = null;
                                } else {
                                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                                }
                                _item = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpSecurity, _tmpEncryption, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.t();
                        }
                    }
                }), p2);
    }

    @Override
    public Object delete(final Barcode barcode, final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        database.c();
                        try {
                            updateAdapter.e(barcode);
                            database.n();
                            return r.a;
                        } finally {
                            database.g();
                        }
                    }
                }), p2);
    }

    /**
     * Every id in the list gets the same favorite value in one statement.
     */
    @Override
    public Object setFavorite(final List<Long> ids,
                              final boolean isFav,
                              final k.u.d_2<? super r> p2) {
        return d.w.f_2.b(database, true,
                (new Callable<r>() {
                    @Override
                    public r call() throws Exception {
                        final StringBuilder _stringBuilder = StringUtils.newBuilderFromThree("update barcodes set favorite = ", "?", " where id in(");
                        final int _inputSize = ids.size();
                        d.w.y.c_2.a(_stringBuilder, _inputSize);
                        _stringBuilder.append(")");
                        final String _sql = _stringBuilder.toString();
                        final d.y.a.f_2 _stmt = database.d(_sql);
                        // The favorite value takes the first placeholder, ahead of the id list, so
                        // ids are bound from index 2. For example, isFav true with ids [3, 5]
                        // binds 1, 3 and 5.
                        _stmt.c0(1, isFav ? 1 : 0);
                        int _argIndex = 2;
                        for (Long _item : ids) {
                            // A null id binds NULL and so updates no row.
                            if (_item == null) {
                                _stmt.B(_argIndex);
                            } else {
                                _stmt.c0(_argIndex, _item);
                            }
                            _argIndex++;
                        }
                        database.c();
                        try {
                            _stmt.u();
                            database.n();
                            return r.a;
                        } finally {
                            database.g();
                        }
                    }
                }), p2);
    }

    @Override
    public m1<Integer, RecordItem> pagingSource() {
        // Favorites sort first, then newest first within each group. Only the seven columns
        // RecordItem needs are selected; text and meta are not loaded.
        final String _sql = "select id, title, content_type, format_type, favorite, memo, created_at from barcodes order by favorite desc, created_at desc";
        final int _argCount = 0;
        final q _statement = q.f(_sql, _argCount);
        final d.s.o_2.b<Integer, RecordItem> _factory = new d.s.o_2.b<Integer, RecordItem>() {
        };
        final c0 _fetchDispatcher = o0.c;
        final k.x.c.a _delegate = new p(_factory, _fetchDispatcher);
        return (m1<Integer, RecordItem>) _delegate.invoke();
    }

    @Override
    public LiveData<Integer> getCount() {
        // count(id) counts only non-null ids. The query always yields exactly one row, even on an
        // empty table.
        final String _sql = "select count(id) from barcodes";
        final int _argCount = 0;
        final q _statement = q.f(_sql, _argCount);
        final d.w.n_2 _tracker = database.e;
        final String[] _tableNames = {"barcodes"};
        // call() closes only its cursor, so the same bound statement can run again on each call.
        // The statement is released in finalize().
        final Callable<Integer> _computeFunction = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = d.w.y.b.a(database, _statement, false, null);
                try {
                    Integer _result = null;
                    // _result stays null only if the cursor has no first row or the count column
                    // is NULL.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.t();
            }
        };
        final d.w.m_2 _container = _tracker.k;
        final String[] _resolvedNames = _tracker.d(_tableNames);
        // every observed table has to be known to the invalidation tracker
        for (String _name : _resolvedNames) {
            // Names are lower-cased with Locale.US, so case folding does not change with the
            // device locale; for example, the Turkish dotless i rule does not apply.
            if (!_tracker.b.containsKey(_name.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException(StringUtils.concat("There is no table with name ", _name));
            }
        }
        return new d.w.r<>(_container.b, _container, false, _computeFunction, _resolvedNames);
    }

}
