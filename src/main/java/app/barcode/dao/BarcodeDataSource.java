/*
 * Turns each page of the paging query into RecordItem objects for LimitOffsetDataSource, which
 * runs the query for one range of rows at a time and passes each page's cursor to convertRows.
 * Content and format codes are decoded through the converters field of the owning BarcodeDaoImpl,
 * so pages and direct DAO reads decode codes the same way.
 */
package app.barcode.dao;

import android.database.Cursor;

import app.barcode.convert.EnumResolver;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class BarcodeDataSource extends LimitOffsetDataSource<RecordItem> {

    /**
     * Kept only to reach the DAO's converters.
     */
    public final BarcodeDaoImpl dao;

    @Override
    public List<RecordItem> convertRows(Cursor cursor) {
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
        int _cursorIndexOfFormatType = CursorUtil.getColumnIndexOrThrow(cursor, "format_type");
        int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        List<RecordItem> _result = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            long _tmpId = cursor.getLong(_cursorIndexOfId);
            String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }

            int _tmp = cursor.getInt(_cursorIndexOfContentType);
            EnumResolver converters = this.dao.converters;
            BarcodeType _tmpContentType = converters.contentTypeFromCode(_tmp);
            BarcodeFormat _tmpFormatType;
            int _tmp_1 = cursor.getInt(_cursorIndexOfFormatType);
            converters = this.dao.converters;
            _tmpFormatType = converters.formatTypeFromCode(_tmp_1);

            boolean _tmpFavorite;
            int _tmp_2 = cursor.getInt(_cursorIndexOfFavorite);
            // Any non-zero favorite reads as true.
            _tmpFavorite = _tmp_2 != 0;
            String _tmpMemo;
            if (cursor.isNull(_cursorIndexOfMemo)) {
                _tmpMemo = null;
            } else {
                _tmpMemo = cursor.getString(_cursorIndexOfMemo);
            }

            long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
            RecordItem _item = new RecordItem(_tmpId, _tmpTitle, _tmpContentType, _tmpFormatType, _tmpFavorite, _tmpMemo, _tmpCreatedAt);
            _result.add(_item);
        }

        return _result;
    }

    /**
     * The table names go to LimitOffsetDataSource, which observes them to invalidate this source
     * when they change.
     */
    public BarcodeDataSource(BarcodeDaoImpl dao, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {

        super(db, query, inTransaction, registerObserverImmediately, tables);
        this.dao = dao;
    }

}
