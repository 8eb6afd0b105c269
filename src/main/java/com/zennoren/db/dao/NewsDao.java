/*
 * Copies NewsBean objects to and from rows of the news table through the shared BusinessDBHelper.
 * Every public method opens the database, does one operation, and closes it in finally, keeping
 * the handle in the db field, so calls on one instance are meant to run one after another.
 * selectAllNews reads each row through parserNewBean.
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

public class NewsDao {
    private static final String TAG = "NoticeDao";
    private BusinessDBHelper businessDBHelper;
    /**
     * Opened anew by each method and closed in that method's finally block.
     */
    private SQLiteDatabase db;


    /** 数据表所有字段名称 */
    private final String[] TABLE_COLUMNS_NEWS = { "id", "name",
            "img","time","url" };

    /**
     * Needed only for the toast that an insert failure shows.
     */
    private Context mContext;

    public NewsDao(Context context) {
        this.mContext = context;
        businessDBHelper = BusinessDBHelper.getInstance(mContext);
    }

    /**
     * 清除表格资料
     */
    public boolean clearTableNews() {
        // Stays true unless opening or deleting throws, so an already empty table still counts as
        // cleared.
        boolean isClearSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // The null where clause deletes every row of news.
            db.delete(BusinessDBHelper.TABLE_NEWS, null, null);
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
    public List<HomeInfoBean.DataBean.NewsBean> selectAllNews() {
        Cursor cursor = null;
        List<HomeInfoBean.DataBean.NewsBean> newsList=new ArrayList<>();
        try {
            db = businessDBHelper.getReadableDatabase();
            cursor = db.query(BusinessDBHelper.TABLE_NEWS, TABLE_COLUMNS_NEWS, null, null, null, null, null);
            // When there are no rows the method returns null, not an empty list; the finally block
            // still runs first and closes both the cursor and the database.
            if (cursor != null&&cursor.getCount()>0) {
                // Sized to the row count, since every row becomes one bean.
                newsList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    HomeInfoBean.DataBean.NewsBean news = parserNewBean(cursor);
                    newsList.add(news);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception while reading turns the whole result into null, even when some rows
            // were already read.
            newsList = null;
            Log.e(TAG, "selectAll: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return newsList;
    }


    /**
     * 插入一条数据
     */
    public boolean insertDataNews(HomeInfoBean.DataBean.NewsBean news) {
        boolean isInsertSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // Commit depends on reaching setTransactionSuccessful; if the insert throws,
            // endTransaction in finally rolls the insert back.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The string id must parse as an int, for example "7" stores as 7, which the text
            // column keeps as "7"; a non-numeric id throws NumberFormatException, which escapes
            // this method after finally.
            values.put("id", Integer.parseInt(news.getId()));
            values.put("name", news.getName());
            values.put("img", news.getImg());
            values.put("time", news.getTime());
            values.put("url", news.getUrl());
            // A constraint failure makes insertOrThrow throw SQLiteConstraintException, which
            // routes control to the toast below.
            db.insertOrThrow(BusinessDBHelper.TABLE_NEWS, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            isInsertSuccess = false;
            Toast.makeText(mContext, "主键重复", Toast.LENGTH_SHORT).show();

        } finally {
            if (db != null) {
                // The transaction has to end before the connection is closed.
                db.endTransaction();
                db.close();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Reads the current row; id comes back as the decimal text of its integer value.
     */
    public HomeInfoBean.DataBean.NewsBean parserNewBean(Cursor cursor) {
        // The cursor must include the id, name, img, time and url columns, as the query in
        // selectAllNews requests.
        HomeInfoBean.DataBean.NewsBean news = new HomeInfoBean.DataBean.NewsBean();
        news.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
        news.setName(cursor.getString(cursor.getColumnIndex("name")));
        news.setImg(cursor.getString(cursor.getColumnIndex("img")));
        news.setTime(cursor.getString(cursor.getColumnIndex("time")));
        news.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        return news;
    }

}
