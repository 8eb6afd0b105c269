/*
 * Copies BusinessBean objects to and from rows of the business table through the shared
 * BusinessDBHelper. Each public method opens the database, runs one operation, and closes it in
 * finally. Between those steps the open handle is held in the db field, so calls on one instance
 * share that field and are meant to run one at a time. parserBusinessBean turns the cursor's
 * current row into a bean for selectAllBusiness.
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

public class BusinessDao {

    private static final String TAG = "CityDao";

    private BusinessDBHelper businessDBHelper;
    /**
     * Assigned at the start of each method and closed in that method's finally block.
     */
    private SQLiteDatabase db;

    /** 数据表所有字段名称 */
    private final String[] TABLE_COLUMNS_BUSINESS = { "id",
            "name", "img","state" };

    /**
     * Used only to show the toast when an insert hits a constraint.
     */
    private Context mContext;

    public BusinessDao(Context context) {
        this.mContext = context;
        businessDBHelper = BusinessDBHelper.getInstance(mContext);
    }

    /**
     * 清除表格资料
     */
    public boolean clearTableBusiness() {
        // Returns false only when opening or deleting throws; clearing an already empty table
        // still returns true.
        boolean isClearSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // Passing a null where clause removes every row.
            db.delete(BusinessDBHelper.TABLE_BUSINESS, null, null);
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
    public List<HomeInfoBean.DataBean.BusinessBean> selectAllBusiness() {
        Cursor cursor = null;
        List<HomeInfoBean.DataBean.BusinessBean> businessList=new ArrayList<>();
        try {
            db = businessDBHelper.getReadableDatabase();
            cursor = db.query(BusinessDBHelper.TABLE_BUSINESS, TABLE_COLUMNS_BUSINESS, null, null, null, null, null);
            // An empty table returns null rather than an empty list, so callers must check for
            // null; finally still closes the cursor and the database before that return.
            if (cursor != null&&cursor.getCount()>0) {
                businessList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    HomeInfoBean.DataBean.BusinessBean business = parserBusinessBean(cursor);
                    businessList.add(business);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // A failure partway through the read also yields null, discarding any rows already
            // parsed.
            businessList = null;
            Log.e(TAG, "selectAll: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return businessList;
    }

    /**
     * 插入一条数据
     */
    public boolean insertDataBusiness(HomeInfoBean.DataBean.BusinessBean business) {
        boolean isInsertSuccess = true;
        try {
            db = businessDBHelper.getWritableDatabase();
            // The transaction wraps one insert, so whether setTransactionSuccessful was reached
            // decides if endTransaction commits it.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The id is parsed to an int and stored in a text column, so SQLite keeps its decimal
            // text. A non-numeric id throws NumberFormatException, which the catch below does not
            // handle, so it propagates after finally runs.
            values.put("id", Integer.parseInt(business.getId()));
            values.put("name", business.getName());
            values.put("img", business.getImg());
            values.put("state", business.getState());
            // insertOrThrow throws on a constraint failure instead of returning -1; that throw is
            // what leads to the toast branch.
            db.insertOrThrow(BusinessDBHelper.TABLE_BUSINESS, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            isInsertSuccess = false;
            Toast.makeText(mContext, "主键重复", Toast.LENGTH_SHORT).show();

        } finally {
            if (db != null) {
                // endTransaction rolls back unless setTransactionSuccessful ran, and it comes
                // before close so the transaction ends on an open connection.
                db.endTransaction();
                db.close();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Expects the cursor to be on a row whose columns include id, name, img and state. getInt
     * reads the stored id text back as a number, so "42" becomes 42 and then "42" again.
     */
    public HomeInfoBean.DataBean.BusinessBean parserBusinessBean(Cursor cursor) {
        HomeInfoBean.DataBean.BusinessBean business = new HomeInfoBean.DataBean.BusinessBean();
        business.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
        business.setName(cursor.getString(cursor.getColumnIndex("name")));
        business.setImg(cursor.getString(cursor.getColumnIndex("img")));
        business.setState(cursor.getString(cursor.getColumnIndex("state")));
        return business;
    }
}
