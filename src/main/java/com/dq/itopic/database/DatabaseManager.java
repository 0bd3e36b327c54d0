/*
 * Wraps the per-account DatabaseHelper in a lazily built singleton and offers small insert, count,
 * lookup and delete operations on the fans, remind and article status tables. getInstance builds a
 * new manager whenever none exists or the last one was closed. It reads the app versionCode first,
 * so the helper opens the database at that version. The operations lock the helper and close their
 * database handle before returning. close releases the helper and drops the singleton, so the next
 * getInstance starts fresh for whatever account is current.
 */
package com.dq.itopic.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dq.itopic.bean.FansPushBean;
import com.dq.itopic.bean.RemindPushBean;
import com.dq.itopic.manager.ITopicApplication;

public class DatabaseManager {
    private DatabaseHelper helper;
    private static DatabaseManager instance;
    /**
     * Static because it also serves as the schema version given to DatabaseHelper; it stays at 1
     * if the package lookup fails.
     */
    public static int appVersionCode = 1;
    /**
     * Set at the end of init and cleared by close; getInstance rebuilds the manager while it is
     * false.
     */
    private boolean initialized = false;

    /**
     * The version must be loaded before the helper is built. Calling getWritableDatabase here
     * makes onCreate or onUpgrade run now rather than on the first query.
     */
    private void init(ITopicApplication app, String userAccount) {
        loadVersionCode(app);
        this.helper = new DatabaseHelper(app, appVersionCode, userAccount);
        this.helper.getWritableDatabase();
        this.initialized = true;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Synchronized on the class so two callers cannot build separate managers. The account from
     * the network manager picks the database file.
     */
    public static synchronized DatabaseManager getInstance(ITopicApplication app) {
        if (instance == null || (!instance.isInitialized())) {
            instance = new DatabaseManager();
            instance.init(app, app.getNetworkManager().getAccount());
        }
        return instance;
    }

    /**
     * Writes the static field as a side effect and returns that same number.
     */
    private int loadVersionCode(Context ctx) {
        try {
            appVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**
     * Must not be called after close, because the helper it locks on is null by then; the same
     * holds for every operation here.
     */
    public void insertFan(FansPushBean bean) {
        // Writes, lookups and counts lock on the helper.
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("fansId", bean.getFansId());
            args.put("fansName", bean.getFansName());
            args.put("fansAvatar", bean.getFansAvatar());
            // Booleans are stored as 1 or 0 to match the isUnReaded = 1 filter in countUnreadFans.
            args.put("isUnReaded", Integer.valueOf(bean.isUnReaded() ? 1 : 0));
            db.insert(DatabaseHelper.newFansTable, null, args);
            db.close();
        }
    }

    public int countUnreadFans() {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getReadableDatabase();
            String sql = "select count(1) from " + DatabaseHelper.newFansTable + " where isUnReaded = 1";
            Cursor cursor = db.rawQuery(sql, null);
            int count = 0;
            try {
                // count(1) always yields one row, so count stays 0 only if reading that row fails.
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return count;
        }
    }

    public void clearFans() {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            db.delete(DatabaseHelper.newFansTable, null, null);
            db.close();
        }
    }

    public boolean hasFan(String fansId) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            // Reads every fansId and compares in Java, starting from the last row and stopping at
            // the first match. Rows whose fansId is null are skipped.
            Cursor cursor = db.query(DatabaseHelper.newFansTable, new String[]{"fansId"}, null, null, null, null, null, null);
            boolean isExisted = false;
            if (cursor.moveToLast()) {
                do {
                    if (cursor.getString(0) != null && cursor.getString(0).equals(fansId)) {
                        isExisted = true;
                        break;
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            db.close();

            return isExisted;
        }
    }

    public void insertRemind(RemindPushBean bean) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("remindId", bean.getRemindId());
            args.put("remindType", Integer.valueOf(bean.getRemindType()));
            args.put("pushType", Integer.valueOf(bean.getPushType()));
            db.insert(DatabaseHelper.remindTable, null, args);
            db.close();
        }
    }

    public int countReminds(String remindType) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getReadableDatabase();
            // A null remindType counts every row. Otherwise the type is bound as a parameter, so
            // "3" matches rows whose integer remindType is 3.
            String sql = "select count(1) from " + DatabaseHelper.remindTable + (remindType == null ? "" : " where remindType = ?");
            Cursor cursor = db.rawQuery(sql, remindType == null ? null : new String[]{remindType});
            try {
                if (cursor.moveToFirst()) {
                    // Returning inside try still runs the finally block, so the cursor and
                    // database are closed on this path too.
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return 0;
        }
    }

    public void deleteReminds(String remindType) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            String where = "remindType=?";
            // A null remindType turns into the text "null" here, so unlike in countReminds it does
            // not select every type.
            String[] args = new String[]{String.valueOf(remindType)};
            db.delete(DatabaseHelper.remindTable, where, args);
            db.close();
        }
    }

    /**
     * Synchronized on this manager, not on the helper used as the lock by the operations. Clearing
     * instance makes the next getInstance build a new manager.
     */
    public synchronized void close() {
        if (this.helper != null) {
            this.helper.close();
            this.helper = null;
        }
        this.initialized = false;
        if (instance == this) {
            instance = null;
        }
    }

    public void insertArticle(String articleId) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("articleId", articleId);
            db.insert(DatabaseHelper.articleStatusTable, null, args);
            db.close();
        }
    }

    public boolean hasArticle(String articleId) {
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            // Filters in SQL with a bound parameter, and any matching row gives true.
            Cursor cursor = db.query(DatabaseHelper.articleStatusTable, new String[]{"articleId"}, "articleId=?", new String[]{articleId}, null, null, null, null);
            boolean isExisted = cursor.moveToNext();
            cursor.close();

            db.close();
            return isExisted;
        }
    }
}
