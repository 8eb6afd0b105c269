/*
 * Opens the SQLite database home.db and creates its business, notice and news tables, where every
 * column is text and no key is declared. The DAOs reach it through getInstance, which builds one
 * helper lazily and hands the same object to every later caller.
 */
package com.zennoren.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusinessDBHelper extends  SQLiteOpenHelper {

    public static final String DB_NAME = "home.db";
    /**
     * Raising this makes onUpgrade run on devices that already hold the database.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_BUSINESS = "business";
    public static final String TABLE_NOTICE = "notice";
    public static final String TABLE_NEWS = "news";


    /**
     * Filled by getInstance and never cleared, so it keeps the Context from the first call.
     */
    private static BusinessDBHelper mInstance = null;

    public BusinessDBHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 单例模式实例化
     * @param context context
     * @return BusinessDBHelper instance
     */
    static synchronized BusinessDBHelper getInstance(Context context) {
        // Because the method is synchronized, two threads on the first call cannot each build a
        // helper.
        if (mInstance == null) {
            mInstance = new BusinessDBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeated call harmless, which onUpgrade relies on when it calls
        // this method twice.
        db.execSQL("create table if not exists " + TABLE_BUSINESS + "(id text,name text,img text,state text)");
        db.execSQL("create table if not exists " + TABLE_NOTICE + "(id text,name text)");
        db.execSQL("create table if not exists " + TABLE_NEWS + "(id text,name text,img text,time text,url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the stored business and notice rows; the first onCreate then
        // recreates these two tables while news still exists.
        db.execSQL("drop table if exists " + TABLE_BUSINESS);
        db.execSQL("drop table if exists " + TABLE_NOTICE);
        onCreate(db);
        // The news table is dropped only after the first onCreate, so this second call is what
        // recreates it; the other two tables are skipped.
        db.execSQL("drop table if exists " + TABLE_NEWS);
        onCreate(db);
    }
}
