/*
 * Opens a SQLite database whose file name is built from the account, so each account gets its own
 * file. onCreate builds the base tables and then replays each later schema step up to the supplied
 * version. onUpgrade adds the article status table to databases stored at version 221 or lower.
 * Table names are static fields set in the constructor, so DatabaseManager can use them only after
 * a helper has been built.
 */
package com.dq.itopic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String commentTable;
    public static String newFansTable;
    public static String remindTable;
    public static String articleStatusTable;
    private int version;

    public DatabaseHelper(Context context, int version, String account) {
        // DatabaseManager passes the app versionCode here, so an existing database goes through
        // onUpgrade whenever a build with a higher versionCode opens it.
        super(context, account + "_itopic.db", null, version);
        Log.d("DBHelper", "DBHelper version = " + version + ", account = " + account);
        commentTable = "table_comment";
        newFansTable = "table_newfans";
        remindTable = "table_remind";
        articleStatusTable = "table_article_status";
        this.version = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelper", "onUpgrade version = " + this.version);
        createBaseTables(db);

        // Step 2 adds the article status table. With version 5, for instance, the loop runs i = 2
        // to 5, and only i = 2 creates anything.
        if (this.version > 1)
            for (int i = 2; i <= this.version; i++) {
                switch (i) {
                    case 2:
                        createArticleStatusTable(db);
                        break;
                    default:
                }
            }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DBHelper", "onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // Uses create if not exists, so running it on a database that already has the table
        // changes nothing.
        if (oldVersion <= 221) {
            createArticleStatusTable(db);
        }

    }

    public final void createBaseTables(SQLiteDatabase db) {
        Log.d("DBHelper", "ver1");
        // Create if not exists keeps each statement repeatable, so the helper can call this on a
        // database that already has these tables.
        db.execSQL("create table if not exists " + commentTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, commentMemberId text," + "commentMemberRealName text," + "commentMemberAvatar text," + "commentContent text," + "updatedAt text," + "content text," + "pushType integer," + "isUnReaded integer" + ")");


        // isUnReaded holds 1 or 0, as written by DatabaseManager.insertFan.
        db.execSQL("create table if not exists " + newFansTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, fansId text," + "fansName text," + "fansAvatar text," + "isUnReaded integer" + ")");

        db.execSQL("create table if not exists " + remindTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, remindId text," + "remindType integer," + "pushType integer " + ")");
    }

    private void createArticleStatusTable(SQLiteDatabase db) {
        Log.d("DBHelper", "ver2");
        db.execSQL("create table if not exists " + articleStatusTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId text " + ")");
    }
}
