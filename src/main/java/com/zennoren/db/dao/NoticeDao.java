/*
 * Copies NoticeBean objects to and from rows of the notice table, which holds only an id and a
 * name, through the shared BusinessDBHelper. Each public method opens the database, does one
 * operation, and closes it in finally; the db field holds the handle in between, so calls on one
 * instance are meant to run one at a time.
 */
package com.zennoren.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.zennoren.bean.HomeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {
    private static final String TAG = "NoticeDao";

    private BusinessDBHelper businessDBHelper;
    /**
     * Reassigned on every call and closed in the finally block of that call.
     */
    private SQLiteDatabase db;

    /** 数据表所有字段名称 */
    private final String[] TABLE_COLUMNS_NOTICE = { "id",
            "name" };

    /**
     * Used only for the toast that reports a failed insert.
     */
    private Context mContext;

    public NoticeDao(Context context) {
        this.mContext = context;
        businessDBHelper = BusinessDBHelper.getInstance(mContext);
    }

    /**
     * 清除表格资料
     */
    public boolean clearTableNotice() {
        // Becomes false only if opening or deleting throws; an empty table still reports success.
        boolean isClearSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // A null where clause removes every notice row.
            db.delete(BusinessDBHelper.TABLE_NOTICE, null, null);
        } catch (Exception e) {
            isClearSuccess = false;
            Log.e(TAG, "clearTable: ", e);
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return isClearSuccess;
    }

    /**
     * 查询所有数据
     */
    public List<HomeInfoBean.DataBean.NoticeBean> selectAllNotice() {
        Cursor cursor = null;
        List<HomeInfoBean.DataBean.NoticeBean> noticeList=new ArrayList<>();
        try {
            db = businessDBHelper.getReadableDatabase();
            cursor = db.query(BusinessDBHelper.TABLE_NOTICE, TABLE_COLUMNS_NOTICE, null, null, null, null, null);
            // With no rows the method returns null instead of an empty list; the finally block
            // closes the cursor and the database before the caller gets it.
            if (cursor != null&&cursor.getCount()>0) {
                noticeList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    HomeInfoBean.DataBean.NoticeBean notice = parserNoticeBean(cursor);
                    noticeList.add(notice);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // An exception during the read discards the partial list and returns null.
            noticeList = null;
            Log.e(TAG, "selectAll: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return noticeList;
    }


    /**
     * 插入一条数据
     */
    public boolean insertDataNotice(HomeInfoBean.DataBean.NoticeBean notice) {
        boolean isInsertSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // The single insert commits only if setTransactionSuccessful is reached before
            // endTransaction in finally.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The id has to be numeric text; for example "12" is stored as 12, which the text
            // column keeps as "12", while "abc" throws NumberFormatException out of this method.
            values.put("id", Integer.parseInt(notice.getId()));
            values.put("name", notice.getName());
            // insertOrThrow turns a constraint failure into SQLiteConstraintException, which is
            // the only exception the catch handles.
            db.insertOrThrow(BusinessDBHelper.TABLE_NOTICE, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            isInsertSuccess = false;
            Toast.makeText(mContext, "主键重复", Toast.LENGTH_SHORT).show();

        } finally {
            if (db != null) {
                // Ending the transaction before close keeps a failed insert from being committed.
                db.endTransaction();
                db.close();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Reads id and name from the cursor's current row; the id comes back as the decimal text of
     * its integer value.
     */
    public HomeInfoBean.DataBean.NoticeBean parserNoticeBean(Cursor cursor) {
        HomeInfoBean.DataBean.NoticeBean notice = new HomeInfoBean.DataBean.NoticeBean();
        notice.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
        notice.setName(cursor.getString(cursor.getColumnIndex("name")));
        return notice;
    }

}
