/*
 * Keeps a local SQLite table of chat users keyed by user name, each with a nickname and an avatar
 * path, and turns its rows into EaseUser objects. insertUserInfo is the upsert entry point. It
 * reads every row through getUserList, which builds on query, and then calls update for a known
 * name or insert for a new one. The db field is reassigned by each method that opens the database,
 * so it holds whichever handle was opened last.
 */
package com.galrarix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class HuanXinInfoDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "huanxinuser.db";
    private static final String TABLE_NAME = "huanxin";
    private static final int DB_VERSION = 2;
    private SQLiteDatabase db;
    /**
     * user_name is the primary key, so a second insert with the same name fails and insert returns
     * false instead of adding a duplicate row.
     */
    private static final String CREATE_INFO = "create table if not exists huanxin(" +
            "user_name varchar(20) primary key," + "nick varchar(20)," + "img_path varchar(20))";

    public HuanXinInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public HuanXinInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        this.db = sqLiteDatabase;
        db.execSQL(CREATE_INFO);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public boolean insert(String userName, String nick, String imgPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("nick", nick);
        contentValues.put("user_name", userName);
        contentValues.put("img_path", imgPath);
        db = this.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, such as a primary key conflict, rather than
        // throwing.
        long rowId = db.insert(TABLE_NAME, null, contentValues);

        if (rowId == -1) {
            return false;
        } else {
            return true;
        }
    }


    public boolean update(String userName, String nick, String imgPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_name", userName);
        contentValues.put("nick", nick);
        contentValues.put("img_path", imgPath);
        db = this.getWritableDatabase();
        // The row is matched by user_name, and because that column is the primary key at most one
        // row changes; a name with no row gives 0 and so false.
        int rows = db.update(TABLE_NAME, contentValues, "user_name=?", new String[]{userName});
        if (rows >= 1) {
            return true;
        } else {
            return false;
        }
    }

    public Cursor query() {
        db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        // On a fresh cursor moveToNext moves to the first row, so an empty table closes the cursor
        // and yields null rather than an empty cursor.
        if (c.moveToNext()) {
            return c;
        }
        c.close();
        return null;
    }


    public List<EaseUser> getUserList() {
        Cursor c = query();
        List<EaseUser> easeUsers = null;
        // query has already moved the cursor to the first row, and moveToFirst returns it there so
        // the do-while reads that row too; a table of two rows gives a list of two EaseUsers in
        // cursor order.
        if (c != null && c.moveToFirst()) {
            easeUsers = new ArrayList<EaseUser>();
            String userName = null;
            String nick = null;
            String image = null;
            do {
                userName = c.getString(c.getColumnIndex("user_name"));
                nick = c.getString(c.getColumnIndex("nick"));
                image = c.getString(c.getColumnIndex("img_path"));
                EaseUser easeUser = new EaseUser(userName);
                easeUser.setNick(nick);
                easeUser.setAvatar(image);
                easeUsers.add(easeUser);
            } while (c.moveToNext());
            c.close();
            return easeUsers;
        }
        // An empty table yields null rather than an empty list, so callers must check for null.
        return null;
    }

    /**
     * 医患端传过来的人的信息插入数据库
     */
    public boolean insertUserInfo(String userName, String nick, String image) {


        // The whole table is loaded to look for one name; null means the table is empty, so the
        // user is inserted directly.
        List<EaseUser> easeUsers = getUserList();
        boolean result = false;
        if (easeUsers == null) {
            result = insert(userName, nick, image);
        } else {
            boolean userExisted = false;
            boolean updated = false;
            for (EaseUser easeUser : easeUsers) {
                if (easeUser.getUsername().equals(userName)) {
                    userExisted = true;
                    updated = update(userName, nick, image);
                }
            }
            // For an existing name the result is update's, otherwise it is insert's, so false
            // always means the database write failed.
            if (!userExisted) {
                result = insert(userName, nick, image);
            } else {
                result = updated;
            }
        }
        return result;
    }

}
