/*
 * Stores Barcode rows in the barcodes table through Room and reads them back as Barcode objects,
 * as RecordItem pages, or as a live row count. Writes use one of three statement adapters built
 * once in the constructor, the shared clear statement, or SQL assembled per call for an id list,
 * and each write method wraps its work in a begin, mark-successful, end transaction. The
 * suspending methods pass a Callable and the caller's Continuation to CoroutinesRoom.execute,
 * which runs the work off the calling thread and resumes the coroutine with the result. Read
 * methods acquire a RoomSQLiteQuery, bind it, map cursor columns by name and rebuild the enum
 * columns through the shared converters field, which BarcodeDataSource also reads.
 */
package app.barcode.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.convert.EnumResolver;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Barcode Data access object
 */
public final class BarcodeDaoImpl implements BarcodeDao {

    /**
     * Every adapter, shared statement and query in this class is tied to this database, which also
     * supplies the transactions, the compiled per-call statements and the invalidation tracker
     * behind getCount.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused by insert(); its bind() fills the nine placeholders of the INSERT text
     * in the same column order as that text.
     */
    public final EntityInsertionAdapter<Barcode> insertAdapter;

    /**
     * Used by delete(); only the id of the Barcode passed in is bound, so its other fields play no
     * part in which row goes.
     */
    public final EntityDeletionOrUpdateAdapter<Barcode> deleteAdapter;

    /**
     * Used by update(); it binds all nine columns and then the id again for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Barcode> updateAdapter;

    /**
     * Compiled unconditional delete shared across calls; deleteAll() must acquire it and hand it
     * back with release() on every path, or the shared statement cannot be reused.
     */
    public final SharedSQLiteStatement clearStatement;

    /**
     * Turns stored integer codes back into BarcodeFormat and BarcodeType when rows are read;
     * BarcodeDataSource reads it through its dao field, so paged rows and direct reads decode
     * codes the same way.
     */
    public final EnumResolver converters = new EnumResolver();

    /**
     * Only builds the statement holders around the given database; no SQL runs here, and the
     * statement text is supplied through each createQuery.
     */
    public BarcodeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Barcode>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that collides with an existing one on a unique column
                // replaces that row instead of failing, so insert() also overwrites a stored
                // barcode.
                return ("INSERT OR REPLACE INTO `barcodes` (`id`,`text`,`title`,`format_type`,`content_type`,`created_at`,`favorite`,`memo`,`meta`) VALUES (?,?,?,?,?,?,?,?,?)");
            }

            @Override
            public void bind(SupportSQLiteStatement p1, Barcode p2) {
                // Placeholders are numbered from 1 in the column order listed in createQuery, so
                // every index here must stay in step with that list.
                p1.bindLong(1, p2.id);
                // Nullable text columns bind SQL NULL, and the readers turn a NULL column back
                // into a null field.
                if (p2.text == null) {
                    p1.bindNull(2);
                } else {
                    p1.bindString(2, p2.text);
                }
                if (p2.title == null) {
                    p1.bindNull(3);
                } else {
                    p1.bindString(3, p2.title);
                }
                // Both enums are stored as their integer id; neither field is null-checked, so a
                // Barcode with formatType or contentType unset makes getId() throw
                // NullPointerException before anything is written.
                BarcodeFormat _tmpFormatType;
                _tmpFormatType = p2.formatType;
                p1.bindLong(4, _tmpFormatType.getId());
                BarcodeType _tmpContentType;
                _tmpContentType = p2.contentType;
                p1.bindLong(5, _tmpContentType.getId());
                p1.bindLong(6, p2.createdAt);
                // favorite is written as 1 or 0, and every reader treats any non-zero value as
                // true.
                p1.bindLong(7, p2.favorite ? 1 : 0);
                if (p2.memo == null) {
                    p1.bindNull(8);
                } else {
                    p1.bindString(8, p2.memo);
                }
                if (p2.meta == null) {
                    p1.bindNull(9);
                } else {
                    p1.bindString(9, p2.meta);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Barcode>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `barcodes` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement p1, Barcode p2) {
                // Only the id is bound, so a Barcode whose other fields differ from the stored row
                // still deletes that row.
                p1.bindLong(1, p2.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Barcode>(database) {
            @Override
            public String createQuery() {
                // The row is matched by id and all nine columns are rewritten; if no row has that
                // id nothing changes and no error is raised, while a constraint violation aborts
                // the statement and throws.
                return "UPDATE OR ABORT `barcodes` SET `id` = ?,`text` = ?,`title` = ?,`format_type` = ?,`content_type` = ?,`created_at` = ?,`favorite` = ?,`memo` = ?,`meta` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement p1, Barcode p2) {
                p1.bindLong(1, p2.id);
                if (p2.text == null) {
                    p1.bindNull(2);
                } else {
                    p1.bindString(2, p2.text);
                }
                if (p2.title == null) {
                    p1.bindNull(3);
                } else {
                    p1.bindString(3, p2.title);
                }
                BarcodeFormat _tmpFormatType;
                _tmpFormatType = p2.formatType;
                p1.bindLong(4, _tmpFormatType.getId());
                BarcodeType _tmpContentType;
                _tmpContentType = p2.contentType;
                p1.bindLong(5, _tmpContentType.getId());
                p1.bindLong(6, p2.createdAt);
                p1.bindLong(7, p2.favorite ? 1 : 0);
                if (p2.memo == null) {
                    p1.bindNull(8);
                } else {
                    p1.bindString(8, p2.memo);
                }
                if (p2.meta == null) {
                    p1.bindNull(9);
                } else {
                    p1.bindString(9, p2.meta);
                }
                // The same id field fills placeholder 1 in the SET list and placeholder 10 in the
                // WHERE clause, so update() can never move a row to a different id.
                p1.bindLong(10, p2.id);
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No placeholders, so deleteAll() executes it without binding anything.
                String _query = "delete from barcodes";
                return _query;
            }
        };
    }

    /**
     * Writes the barcode through the insert-or-replace adapter and resumes the coroutine with
     * Unit; the true argument runs the Callable on Room's transaction dispatcher, and an exception
     * from the write reaches the caller through the continuation.
     */
    @Override
    public Object insert(final Barcode barcode,
                         final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // setTransactionSuccessful() is reached only when the write returns without throwing; the finally
                        // block runs endTransaction() on every path.
                        database.beginTransaction();
                        try {
                            insertAdapter.insert(barcode);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }), p2);
    }

    /**
     * Rewrites the stored row whose id equals barcode.id; a Barcode with no stored row is passed
     * over without error.
     */
    @Override
    public Object update(final Barcode barcode, final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // setTransactionSuccessful() is reached only after the statement has run; endTransaction() runs in the finally
                        // block whether the write succeeded or failed.
                        database.beginTransaction();
                        try {
                            updateAdapter.handle(barcode);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }), p2);
    }

    /**
     * Resolves to the Barcode with the given id, or to null when no row matches. The query is
     * acquired and bound on the calling thread, and only the cursor work runs inside the Callable.
     */
    @Override
    public Object getById(final long id,
                          final Continuation<? super Barcode> p2) {
        // The pooled query is sized for one argument and must go back with release(), which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from barcodes where id = ?", 1);
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, (
                new Callable<Barcode>() {
                    @Override
                    public Barcode call() throws Exception {
                        Barcode _tmpResult = null;
                        // The false and null arguments open the cursor as returned, with no copy
                        // and no cancellation signal.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Columns are located by name once before reading, and
                            // getColumnIndexOrThrow throws if the select * result lacks any of the
                            // nine names read here.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(_cursor, "format_type");
                            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
                            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                            // Only the first row is mapped; an empty cursor leaves the result null
                            // and any further rows are ignored.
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
                                final BarcodeFormat _tmpBarcodeFormat;
                                final int _tmp;
                                // The stored code is handed to the shared converters, which decide
                                // the enum for it, including what an unknown code becomes.
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpBarcodeFormat = _converters.formatTypeFromCode(_tmp);
                                final BarcodeType _tmpBarcodeType;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpBarcodeType = _converters_1.contentTypeFromCode(_tmp_1);
                                final long _tmpCreatedAt;
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                                final boolean _tmpFavorite;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
                                // Any non-zero value reads as true, matching the 1 or 0 written by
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
                                // Arguments follow the Barcode constructor order, which differs
                                // from the column-lookup order above.
                                _tmpResult = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpBarcodeFormat, _tmpBarcodeType, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                            }
                        } finally {
                            // The cursor is closed and release() is called in the finally block, so both
                            // happen even when mapping a row throws.
                            _cursor.close();
                            _statement.release();
                        }
                        return _tmpResult;
                    }
                }), p2);
    }

    /**
     * Removes every row of barcodes with the shared clear statement and resumes the coroutine with
     * Unit.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The statement is obtained before the transaction starts. Every path
                        // below either hands it back or passes it to release().
                        final SupportSQLiteStatement _stmt = clearStatement.acquire();
                        database.beginTransaction();
                        try {
                            // setTransactionSuccessful() is reached only if the delete did not throw.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                        } catch (Throwable _error) {
                            // On failure, endTransaction() runs before the statement goes to release(), and then the
                            // error is rethrown unchanged.
                            database.endTransaction();
                            clearStatement.release(_stmt);
                            throw _error;
                        }
                        // On success, endTransaction() runs before the statement is handed back.
                        database.endTransaction();
                        // hand the shared statement back so it can be reused
                        clearStatement.release(_stmt);
                        return Unit.INSTANCE;
                    }
                }), p2);
    }

    /**
     * Deletes the rows whose id appears in ids. The SQL is built per call because the placeholder
     * count equals ids.size(): for ids [4, 7] the list becomes (?,?) with 4 bound at 1 and 7 at 2.
     * A null element binds NULL, which an IN test never matches, and ids without a row are simply
     * skipped.
     */
    @Override
    public Object deleteByIds(final List<Long> ids, final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        final StringBuilder _stringBuilder = StringUtils.newBuilderFromString("delete from barcodes where id in(");
                        final int _inputSize = ids.size();
                        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                        _stringBuilder.append(")");
                        final String _sql = _stringBuilder.toString();
                        // The statement is compiled fresh rather than shared, since its text
                        // changes with the list length, and it is compiled and bound before the
                        // transaction opens.
                        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                        int _argIndex = 1;
                        for (Long _item : ids) {
                            if (_item == null) {
                                _stmt.bindNull(_argIndex);
                            } else {
                                _stmt.bindLong(_argIndex, _item);
                            }
                            _argIndex++;
                        }
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }), p2);
    }

    /**
     * Returns one Barcode per stored row whose id appears in ids, in the order the cursor yields
     * them; a repeated id does not repeat a row, and an id with no row is left out. The SQL and
     * its bindings are prepared on the calling thread.
     */
    @Override
    public Object getByIds(final List<Long> ids,
                           final Continuation<? super List<Barcode>> p2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from barcodes");
        stringBuilder.append(" where id in(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // There are no arguments besides the ids, so the pooled query gets exactly one slot per
        // placeholder.
        final int _argCount = _inputSize + 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, (
                new Callable<List<Barcode>>() {
                    @Override
                    public List<Barcode> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(_cursor, "format_type");
                            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
                            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                            // Sized from the cursor's row count so the list need not grow while
                            // rows are added.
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
                                final BarcodeFormat _tmpBarcodeFormat;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpBarcodeFormat = _converters.formatTypeFromCode(_tmp);
                                final BarcodeType _tmpBarcodeType;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpBarcodeType = _converters_1.contentTypeFromCode(_tmp_1);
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
                                _item_1 = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpBarcodeFormat, _tmpBarcodeType, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }), p2);
    }

    /**
     * Returns every stored row as a Barcode; with no order by clause the order is whatever SQLite
     * yields.
     */
    @Override
    public Object getAll(final Continuation<? super List<Barcode>> p2) {
        // Each column is aliased to the bare name the cursor lookups below search for.
        final String _sql = "select `barcodes`.`id` AS `id`, `barcodes`.`text` AS `text`, `barcodes`.`title` AS `title`, `barcodes`.`format_type` AS `format_type`, `barcodes`.`content_type` AS `content_type`, `barcodes`.`created_at` AS `created_at`, `barcodes`.`favorite` AS `favorite`, `barcodes`.`memo` AS `memo`, `barcodes`.`meta` AS `meta` from barcodes";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, (
                new Callable<List<Barcode>>() {
                    @Override
                    public List<Barcode> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(_cursor, "format_type");
                            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
                            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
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
                                final BarcodeFormat _tmpBarcodeFormat;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFormatType);
                                EnumResolver _converters = converters;
                                _tmpBarcodeFormat = _converters.formatTypeFromCode(_tmp);
                                final BarcodeType _tmpBarcodeType;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfContentType);
                                EnumResolver _converters_1 = converters;
                                _tmpBarcodeType = _converters_1.contentTypeFromCode(_tmp_1);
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
                                _item = new Barcode(_tmpId, _tmpText, _tmpTitle, _tmpBarcodeFormat, _tmpBarcodeType, _tmpCreatedAt, _tmpFavorite, _tmpMemo, _tmpMeta);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }), p2);
    }

    /**
     * Removes the row whose id equals barcode.id; a missing row is not an error.
     */
    @Override
    public Object delete(final Barcode barcode, final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        database.beginTransaction();
                        try {
                            deleteAdapter.handle(barcode);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }), p2);
    }

    /**
     * Sets favorite to 1 or 0 on every row whose id is in ids, in one statement built per call
     * like deleteByIds.
     */
    @Override
    public Object setFavorite(final List<Long> ids,
                              final boolean isFav,
                              final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(database, true,
                (new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        final StringBuilder _stringBuilder = StringUtils.newBuilderFromThree("update barcodes set favorite = ", "?", " where id in(");
                        final int _inputSize = ids.size();
                        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                        _stringBuilder.append(")");
                        final String _sql = _stringBuilder.toString();
                        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                        // The flag takes argument 1, so the ids are bound from 2: with ids [3, 5]
                        // and isFav true, argument 1 is 1, argument 2 is 3 and argument 3 is 5.
                        _stmt.bindLong(1, isFav ? 1 : 0);
                        int _argIndex = 2;
                        for (Long _item : ids) {
                            if (_item == null) {
                                _stmt.bindNull(_argIndex);
                            } else {
                                _stmt.bindLong(_argIndex, _item);
                            }
                            _argIndex++;
                        }
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }), p2);
    }

    /**
     * Builds a paging source over a fixed query listing favorites first and, within each group,
     * the largest created_at first. The factory wraps each BarcodeDataSource as a PagingSource
     * that loads on the IO dispatcher, and every DataSource it creates shares the single query
     * acquired here.
     */
    @Override
    public PagingSource<Integer, RecordItem> pagingSource() {
        // Only the seven columns RecordItem needs are selected; text and meta are never read for
        // pages.
        final String _sql = "select id, title, content_type, format_type, favorite, memo, created_at from barcodes order by favorite desc, created_at desc";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        final DataSource.Factory<Integer, RecordItem> _factory = new DataSource.Factory<Integer, RecordItem>() {
            @Override
            public DataSource<Integer, RecordItem> create() {
                // inTransaction false and registerObserverImmediately true go to
                // LimitOffsetDataSource, and barcodes is the table it watches for changes.
                return new BarcodeDataSource(BarcodeDaoImpl.this, database, _statement, false, true, "barcodes");
            }
        };
        final CoroutineDispatcher _fetchDispatcher = Dispatchers.getIO();
        final Function0<PagingSource<Integer, RecordItem>> _delegate = _factory.asPagingSourceFactory(_fetchDispatcher);
        // The factory function is invoked once, so each call of pagingSource() yields one new
        // source.
        return (PagingSource<Integer, RecordItem>) _delegate.invoke();
    }

    /**
     * Returns a LiveData of the row count that the invalidation tracker recomputes when the
     * barcodes table changes.
     */
    @Override
    public LiveData<Integer> getCount() {
        // count(id) counts only rows whose id is not NULL.
        final String _sql = "select count(id) from barcodes";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        final InvalidationTracker _tracker = database.getInvalidationTracker();
        final String[] _tableNames = {"barcodes"};
        final Callable<Integer> _computeFunction = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    // If the cursor has no row or its value is NULL, the LiveData receives null
                    // rather than 0.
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

            // The query runs again on every recomputation, so it cannot be released after one
            // call; it returns to the pool only when the garbage collector finalizes this
            // Callable.
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        // The false argument keeps the computation out of a transaction.
        return _tracker.createLiveData(_tableNames, false, _computeFunction);
    }

}
