/*
 * Stores order records in a local greenDAO table and derives per-product views from them.
 * saveOrder upserts one order keyed by its order id, replaceAll swaps the whole table for a new
 * list inside one transaction, and clearAll empties it. queryLatestPerProduct picks the newest
 * order for each product id, and queryValidOrders keeps those whose VAILD flag is 1. Exceptions
 * are caught in each method: writes are abandoned, and queries return null.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.UserOrderRecordDao;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class UserOrderManager {
    private final String tag = UserOrderManager.class.getSimpleName();
    private DbManager db;

    public void saveOrder(UserOrderRecord record) {
        if (record != null) {
            try {
                UserOrderRecordDao userOrderRecordDao = DbManager.getInstance().getDaoSession().getUserOrderRecordDao();
                // The row is matched by order id. Copying its primary key makes update overwrite
                // that row instead of adding a duplicate. greenDAO's unique() throws if more than
                // one row matches; the catch below logs that, and nothing is written.
                UserOrderRecord recordDb = userOrderRecordDao.queryBuilder().where(UserOrderRecordDao.Properties.OrderId.eq(record.getOrderId())).build().unique();
                if (recordDb != null) {
                    record.setId(recordDb.getId());
                    userOrderRecordDao.update(record);
                } else {
                    userOrderRecordDao.insert(record);
                }
                LogUtils.log(tag, "insert data = " + record.toString());
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    public void replaceAll(List<UserOrderRecord> list) {
        // A null or empty list returns without touching the table, so this never clears it;
        // clearAll does that.
        if (DeviceNetworkUtils.isListNotEmpty(list)) {
            try {
                UserOrderRecordDao userOrderRecordDao = DbManager.getInstance().getDaoSession().getUserOrderRecordDao();
                // The delete and the inserts run in one transaction, so an exception part-way
                // leaves the table as it was.
                Database database = userOrderRecordDao.getDatabase();
                database.beginTransaction();
                try {
                    userOrderRecordDao.deleteAll();
                    for (int i = 0; i < list.size(); i++) {
                        userOrderRecordDao.insert(list.get(i));
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // Any exception, including one raised after the transaction has rolled back, is
                // only printed, and the caller gets no signal.
                e.printStackTrace();
            }
        }
    }

    public void clearAll() {
        try {
            DbManager.getInstance().getDaoSession().getUserOrderRecordDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<UserOrderRecord> queryLatestPerProduct() {
        List<UserOrderRecord> allProducts;
        try {
            UserOrderRecordDao userOrderRecordDao = DbManager.getInstance().getDaoSession().getUserOrderRecordDao();
            // The raw fragment follows WHERE, so SQLite returns one row per non-null product id.
            // Which row of each group comes back is not fixed, and only its product id is used
            // below.
            Query<UserOrderRecord> query = userOrderRecordDao.queryBuilder().where(new WhereCondition.StringCondition("PRODUCT_ID is not null group by PRODUCT_ID order by ORDER_TIME desc")).build();
            allProducts = new ArrayList<>();
            List<UserOrderRecord> products = null;
            if (query != null) {
                products = query.list();
            }
            if (DeviceNetworkUtils.isListNotEmpty(products)) {
                for (int i = 0; i < products.size(); i++) {
                    // For each product, orders are sorted newest first, with the higher VAILD
                    // value winning a tie on ORDER_TIME, and the first row is kept. For example,
                    // product A with a 10:00 order (VAILD 0) and a 09:00 order (VAILD 1) yields
                    // the 10:00 order.
                    Query<UserOrderRecord> querySingle = userOrderRecordDao.queryBuilder().where(new WhereCondition.StringCondition("PRODUCT_ID = ? order by ORDER_TIME desc, VAILD desc", products.get(i).getProductId())).build();
                    List<UserOrderRecord> results = querySingle.list();
                    if (DeviceNetworkUtils.isListNotEmpty(results)) {
                        allProducts.add(results.get(0));
                    }
                }

            }
        } catch (Exception e) {
            // Any exception discards partial results and returns null; an empty table gives an
            // empty list.
            allProducts = null;
            e.printStackTrace();
        }
        return allProducts;
    }

    public List<UserOrderRecord> queryAll() {
        List<UserOrderRecord> historyOrder = null;
        try {
            historyOrder = DbManager.getInstance().getDaoSession().getUserOrderRecordDao().queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyOrder;
    }

    public List<UserOrderRecord> queryValidOrders() {
        List<UserOrderRecord> validRecords = null;
        try {
            // If queryLatestPerProduct returns null, validRecords stays an empty list, so a null
            // result here comes only from an exception in this method.
            List<UserOrderRecord> userAvaliableRecords = queryLatestPerProduct();
            validRecords = new ArrayList<>();
            if (DeviceNetworkUtils.isListNotEmpty(userAvaliableRecords)) {
                for (int i = 0; i < userAvaliableRecords.size(); i++) {
                    // A product passes only if its latest record has VAILD equal to 1. In the
                    // example above, product A is dropped because its newest order has VAILD 0.
                    if (userAvaliableRecords.get(i) != null && userAvaliableRecords.get(i).getVaild() == 1) {
                        validRecords.add(userAvaliableRecords.get(i));
                    }
                }
            }
        } catch (Exception e) {
            validRecords = null;
            e.printStackTrace();
        }

        return validRecords;
    }

    private boolean isWithinLastDay(String time) {
        boolean isWithin = false;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date now = new Date(System.currentTimeMillis());
                Date orderTime = sdf.parse(time);
                long diff = now.getTime() - orderTime.getTime();
                isWithin = (diff > 0 && diff < 24 * 60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isWithin;
    }

}
