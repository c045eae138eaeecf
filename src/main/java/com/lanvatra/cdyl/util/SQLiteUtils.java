/*
 * Opens home_message.db and creates the single homeMessage table: an integer primary key plus
 * user, time and red-packet columns stored as TEXT or INTEGER.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 首页消息数据库，表homeMessage由DBManager读写
 */
public class SQLiteUtils extends SQLiteOpenHelper {

    private static final String DB_NAME = "home_message.db";
    /**
     * Raising this value makes the helper call onUpgrade on existing installs, which drops
     * homeMessage and recreates it empty, so stored rows are lost.
     */
    private static final int DB_VERSION = 1;

    public SQLiteUtils(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE homeMessage ("
                + "id INTEGER PRIMARY KEY, "
                + "item_type INTEGER, "
                + "user_name TEXT, "
                + "create_at TEXT, "
                + "red_packet_state INTEGER, "
                + "red_packet_title TEXT, "
                + "red_packet_type TEXT, "
                + "red_packet_type_name TEXT, "
                + "user_message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS homeMessage");
        onCreate(db);
    }
}
