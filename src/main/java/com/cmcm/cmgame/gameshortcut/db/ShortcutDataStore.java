/*
 * Persists shortcut records in one SQLite table with game_id as primary key, so each game has at
 * most one row. find reads a game's row into a Record, and save inserts or replaces it. Both open
 * the database and are marked for worker threads because the first open and each query touch disk.
 */
package com.cmcm.cmgame.gameshortcut.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.ShortcutData;

/**
 * 已提醒过创建快捷方式的游戏, 每个游戏一条记录
 */
public class ShortcutDataStore extends SQLiteOpenHelper {

    private static final String TABLE = "game_shortcut";

    /**
     * Schema version 1. onUpgrade does nothing, so raising the version would keep the old table
     * unchanged.
     */
    public ShortcutDataStore(Context context) {
        super(context, "cmgame_shortcut.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (game_id TEXT PRIMARY KEY, time_ms INTEGER, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @WorkerThread
    public ShortcutData.Record find(String gameId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT time_ms, count FROM " + TABLE + " WHERE game_id = ?", new String[]{gameId})) {
            // At most one row can match the primary key. The result is null when the game has no
            // row.
            if (cursor.moveToFirst()) {
                return new ShortcutData.Record(gameId, cursor.getLong(0), cursor.getInt(1));
            }
        }
        return null;
    }

    @WorkerThread
    public void save(ShortcutData.Record record) {
        ContentValues values = new ContentValues();
        values.put("game_id", record.getGameId());
        values.put("time_ms", record.getTimeMs());
        values.put("count", record.getCount());
        // With CONFLICT_REPLACE, saving an existing game id replaces its whole row, both time and
        // count.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
