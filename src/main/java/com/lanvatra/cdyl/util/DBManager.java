/*
 * Wraps one SQLite handle from SQLiteUtils to store, change, read back and delete rows of the
 * homeMessage table, where a row holds a chat message or a red-packet entry keyed by id. The three
 * short addMessage overloads fill the columns they don't take with empty strings and -1, and all
 * pass into the nine-argument version, which does the write. queryAllHomeList turns every row into
 * a HomeListBean. close releases the handle and sets it to null, so close must be the last call
 * made on an instance.
 */
package com.lanvatra.cdyl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvatra.cdyl.bean.HomeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于操作数据库表,整理数据放入
 */
public class DBManager {

    /**
     * 数据库对象
     */
    private SQLiteDatabase db;
    private final SQLiteUtils sqLiteUtils;

    public DBManager(Context context) {
        sqLiteUtils = new SQLiteUtils(context);
        // A writable database is tried first; if opening it throws SQLiteException, the readable
        // handle is used instead, and writes on it cannot succeed.
        try {
            db = sqLiteUtils.getWritableDatabase();
        } catch (SQLiteException e) {
            db = sqLiteUtils.getReadableDatabase();
        }
    }

    //仅用于存聊天信息和时间
    public void addMessage(int id, int itemType, String userMessage) {
        // Only id, type and text are filled here; red_packet_state gets -1 and the other text
        // columns get empty strings.
        addMessage(id, itemType, "", "", -1, "", "", "", userMessage);
    }

    //仅用于存发红包信息
    public void addMessage(int id, int itemType, int redPacketState, String redPacketTitle,
                           String redPacketType, String redPacketTypeName) {
        addMessage(id, itemType, "", "", redPacketState,
                redPacketTitle, redPacketType, redPacketTypeName, "");
    }

    //简单存
    public void addMessage(int id, int itemType, String userName, String createAt) {
        addMessage(id, itemType, userName, createAt, -1, "", "", "", "");
    }

    public void addMessage(int id, int itemType, String userName, String createAt, int redPacketState,
                           String redPacketTitle, String redPacketType, String redPacketTypeName, String userMessage) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("item_type", itemType);
            cv.put("user_name", userName);
            cv.put("create_at", createAt);
            cv.put("red_packet_state", redPacketState);
            cv.put("red_packet_title", redPacketTitle);
            cv.put("red_packet_type", redPacketType);
            cv.put("red_packet_type_name", redPacketTypeName);
            cv.put("user_message", userMessage);
            // replace removes any row that conflicts on a unique column and inserts this one, so
            // re-adding a stored key overwrites the row. SQLite errors are only printed, so
            // callers get no signal that a write failed.
            db.replace("homeMessage", null, cv);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条数据
     *
     * @param id
     */
    public void deleteMessage(int id) {
        // Removes every row whose id matches, with the id passed as a bound argument.
        db.delete("homeMessage", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 删除所有数据
     *
     */
    public void deleteAllMessage() {
        db.delete("homeMessage", null, null);
    }

    /**
     * 更新数据库
     */
    public void updateMessage(int id, String columnName, String value) {
        ContentValues cv = new ContentValues();
        // columnName is used directly as the column to set, so it must name a homeMessage column;
        // value is always stored as text.
        cv.put(columnName, value);
        db.update("homeMessage", cv, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 更新红包领取状态
     *
     */
    public void updateRedPacketState(int id, int value) {
        ContentValues cv = new ContentValues();
        cv.put("red_packet_state", value);
        db.update("homeMessage", cv, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 加载所有的数据
     */
    public List<HomeListBean> queryAllHomeList() {
        // Reads every column of every row with no filter or ordering.
        Cursor cursor = db.query("homeMessage", null, null, null, null, null, null, null);
        List<HomeListBean> list = new ArrayList<>();
        // An empty table skips the loop and returns an empty list, never null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int intId = cursor.getInt(cursor.getColumnIndex("id"));
                int itemType = cursor.getInt(cursor.getColumnIndex("item_type"));
                String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                String createdAt = cursor.getString(cursor.getColumnIndex("create_at"));
                // red_packet_state is read as text and converted with Integer.parseInt below; rows
                // written by the short overloads hold -1 here.
                String redPacketState = cursor.getString(cursor.getColumnIndex("red_packet_state"));
                String redPacketTitle = cursor.getString(cursor.getColumnIndex("red_packet_title"));
                String redPacketType = cursor.getString(cursor.getColumnIndex("red_packet_type"));
                String redPacketTypeName = cursor.getString(cursor.getColumnIndex("red_packet_type_name"));
                String newUserMessage = cursor.getString(cursor.getColumnIndex("user_message"));


                HomeListBean chatBean = new HomeListBean();
                chatBean.setId(intId);
                chatBean.setItemType(itemType);
                chatBean.setNickName(userName);
                chatBean.setCreated_at(createdAt);
                chatBean.setRedPacketTitle(redPacketTitle);
                chatBean.setRedPacketState(Integer.parseInt(redPacketState));
                chatBean.setRedPacketType(redPacketType);
                chatBean.setRedPacketTypeName(redPacketTypeName);
                chatBean.setNewUserMessage(newUserMessage);

                list.add(chatBean);
                cursor.moveToNext();
            }
        }
        // The cursor is closed on both the empty and non-empty paths.
        cursor.close();
        return list;
    }

    public void close() {
        if (db != null) {
            // Setting db to null makes a second close do nothing.
            db.close();
            db = null;
        }

    }
}
