/*
 * Persists the product (service package) list through greenDAO's ProductDao: replaceProducts swaps
 * the whole table for a new list, and loadProducts reads every row back.
 */
package com.unicom.common.database;

import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.ProductDao;
import com.unicom.common.utils.DeviceNetworkUtils;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ProductManager {
    private final String tag = ProductManager.class.getSimpleName();

    private DbManager daoSessionHolder;

    /**
     * 替换服务包
     */
    public void replaceProducts(List<Product> pservices) {
        try {
            // A null or empty list skips the block below, so the stored products are kept rather
            // than cleared; errors, including a rolled-back insert, are printed and not thrown.
            ProductDao data = DbManager.getInstance().getDaoSession().getProductDao();
            // 删除所有服务包
            if (DeviceNetworkUtils.isListNotEmpty(pservices)) {
                // One transaction, so an insert that fails leaves the old list in place.
                Database db = data.getDatabase();
                db.beginTransaction();
                try {
                    data.deleteAll();
                    for (int i = 0; i < pservices.size(); i++) {
                        data.insert(pservices.get(i));
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载服务包列表
     */
    public List<Product> loadProducts() {
        try {
            ProductDao data = DbManager.getInstance().getDaoSession().getProductDao();
            // Returns every row with no filter or ordering; a null result means the query failed.
            List<Product> ls = data.queryBuilder().build().list();
            return ls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
