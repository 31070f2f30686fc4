/*
 * Stores and reads rows of the track table, each a pair of doubles in lat and lon with a
 * created_at time, a track_id and an idRace. The constructor builds the insert adapter and the
 * delete statement once, and every call reuses them. insert writes one row inside a transaction
 * and returns its row id. getTracks reads back the rows for one race and track in id order, and
 * clear empties the table.
 */
package com.galnodor.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnodor.data.db.models.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackDao implements TrackQueries {
    private final RoomDatabase __db;

    /**
     * Binds one Track to the insert statement; each insert call runs it inside its own
     * transaction.
     */
    private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public TrackDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL rather than 0, so a new Track with id 0 is left
                // for the database to key, while id 5 is written as 5. With OR ABORT, a constraint
                // failure aborts the statement and the insert throws.
                return "INSERT OR ABORT INTO `track` (`id`,`lat`,`lon`,`created_at`,`track_id`,`idRace`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Track value) {
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getLat());
                stmt.bindDouble(3, value.getLon());
                stmt.bindLong(4, value.getCreatedAt());
                // The two text columns go through bindNull when absent, because bindString is
                // never handed null.
                if (value.getTrackId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTrackId());
                }
                if (value.getIdRace() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIdRace());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The WHERE 1=1 clause matches every row, so clear removes the whole table.
                final String _query = "DELETE FROM track WHERE 1=1";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed; every column maps to a primitive or a String.
     */
    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Track track) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId yields the row id the database gave the new row, e.g. the next key
            // when id was 0.
            final long _result = __insertionAdapterOfTrack.insertAndReturnId(track);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if the insert
            // threw, the row is rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public List<Track> getTracks(final String idRace, final String trackId) {
        // With "=" a bound NULL never matches, so passing null for idRace or trackId returns an
        // empty list.
        final String _sql = "SELECT * FROM track WHERE idRace=? AND track_id = ? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (idRace == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idRace);
        }
        _argIndex = 2;
        if (trackId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trackId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
            // The list is presized from the cursor's row count.
            final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item;
                final int _tmpId;
                // id is read as an int even though insert binds it as a long.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final String _tmpTrackId;
                if (_cursor.isNull(_cursorIndexOfTrackId)) {
                    _tmpTrackId = null;
                } else {
                    _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                }
                final String _tmpIdRace;
                if (_cursor.isNull(_cursorIndexOfIdRace)) {
                    _tmpIdRace = null;
                } else {
                    _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
                }
                _item = new Track(_tmpId,_tmpLat,_tmpLon,_tmpCreatedAt,_tmpTrackId,_tmpIdRace);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, including when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally, so it
        // is reused on the next clear.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
