/*
 * Maps UserOrderRecord objects to and from the USER_ORDER_RECORD SQLite table through greenDAO's
 * AbstractDao hooks, keyed by the Long _id column. Schema setup and teardown go through
 * createTable and dropTable. Writes pass the entity's getters into a prepared statement in
 * bindValues, and reads pass cursor columns into the entity constructor or its setters in
 * readEntity. The 23 columns keep one order everywhere, so Property ordinal n is read at cursor
 * offset + n and bound at index n + 1. Adding or moving a column means changing the entity, the
 * Property list, the CREATE TABLE text, both bindValues overloads and both readEntity methods
 * together.
 */
package com.unicom.common.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ORDER_RECORD".
 */
public class UserOrderRecordDao extends AbstractDao<UserOrderRecord, Long> {

    /**
     * Matches the quoted name in createTable and dropTable, which spell it out rather than using
     * this constant.
     */
    public static final String TABLENAME = "USER_ORDER_RECORD";

    /**
     * Properties of entity UserOrderRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key, mapped to _id. Every other ordinal must keep its
         * place; Vaild, for example, sits at 4, which is cursor offset + 4 and bind index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderTime = new Property(2, String.class, "orderTime", false, "ORDER_TIME");
        public final static Property ActionTime = new Property(3, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property Vaild = new Property(4, int.class, "vaild", false, "VAILD");
        public final static Property OrderStatus = new Property(5, int.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property ProductId = new Property(7, String.class, "productId", false, "PRODUCT_ID");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Nick = new Property(9, String.class, "nick", false, "NICK");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property PriceMark = new Property(11, String.class, "priceMark", false, "PRICE_MARK");
        public final static Property CornerMark = new Property(12, String.class, "cornerMark", false, "CORNER_MARK");
        public final static Property Detail = new Property(13, String.class, "detail", false, "DETAIL");
        public final static Property ContentServiceID = new Property(14, String.class, "contentServiceID", false, "CONTENT_SERVICE_ID");
        public final static Property FreeServiceID = new Property(15, String.class, "freeServiceID", false, "FREE_SERVICE_ID");
        public final static Property ValidTime = new Property(16, String.class, "validTime", false, "VALID_TIME");
        public final static Property ContentLevel = new Property(17, int.class, "contentLevel", false, "CONTENT_LEVEL");
        public final static Property FreeLevel = new Property(18, int.class, "freeLevel", false, "FREE_LEVEL");
        /**
         * A boolean property whose column is INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Status = new Property(19, boolean.class, "status", false, "STATUS");
        public final static Property OrderMethod = new Property(20, int.class, "orderMethod", false, "ORDER_METHOD");
        public final static Property Spid = new Property(21, String.class, "spid", false, "SPID");
        public final static Property PrivilegeList = new Property(22, String.class, "privilegeList", false, "PRIVILEGE_LIST");
    }


    /**
     * Creates the DAO from its configuration alone, without a DaoSession.
     */
    public UserOrderRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to the base class along with the configuration.
     */
    public UserOrderRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, SQLite fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int and boolean fields get INTEGER NOT NULL, while id and the String fields,
        // including the last column PRIVILEGE_LIST, accept NULL. AUTOINCREMENT on _id gives each
        // insert without an id a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ORDER_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"ORDER_TIME\" TEXT," + // 2: orderTime
                "\"ACTION_TIME\" TEXT," + // 3: actionTime
                "\"VAILD\" INTEGER NOT NULL ," + // 4: vaild
                "\"ORDER_STATUS\" INTEGER NOT NULL ," + // 5: orderStatus
                "\"MOBILE\" TEXT," + // 6: mobile
                "\"PRODUCT_ID\" TEXT," + // 7: productId
                "\"NAME\" TEXT," + // 8: name
                "\"NICK\" TEXT," + // 9: nick
                "\"PRICE\" TEXT," + // 10: price
                "\"PRICE_MARK\" TEXT," + // 11: priceMark
                "\"CORNER_MARK\" TEXT," + // 12: cornerMark
                "\"DETAIL\" TEXT," + // 13: detail
                "\"CONTENT_SERVICE_ID\" TEXT," + // 14: contentServiceID
                "\"FREE_SERVICE_ID\" TEXT," + // 15: freeServiceID
                "\"VALID_TIME\" TEXT," + // 16: validTime
                "\"CONTENT_LEVEL\" INTEGER NOT NULL ," + // 17: contentLevel
                "\"FREE_LEVEL\" INTEGER NOT NULL ," + // 18: freeLevel
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"ORDER_METHOD\" INTEGER NOT NULL ," + // 20: orderMethod
                "\"SPID\" TEXT," + // 21: spid
                "\"PRIVILEGE_LIST\" TEXT);"); // 22: privilegeList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ORDER_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a prepared statement at one-based indexes, ordinal plus one: orderId
     * at 2, vaild at 5, privilegeList at 23.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserOrderRecord entity) {
        // Clearing matters because skipped null fields must end up NULL, not keep the value a
        // reused statement held for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id, index 1 stays NULL, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(3, orderTime);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }
        // vaild and orderStatus are bound even when 0, since both columns are NOT NULL, and a
        // negative orderStatus is stored as is.
        stmt.bindLong(5, entity.getVaild());
        stmt.bindLong(6, entity.getOrderStatus());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(8, productId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(10, nick);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        String priceMark = entity.getPriceMark();
        if (priceMark != null) {
            stmt.bindString(12, priceMark);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(13, cornerMark);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(14, detail);
        }

        String contentServiceID = entity.getContentServiceID();
        if (contentServiceID != null) {
            stmt.bindString(15, contentServiceID);
        }

        String freeServiceID = entity.getFreeServiceID();
        if (freeServiceID != null) {
            stmt.bindString(16, freeServiceID);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(17, validTime);
        }
        // contentLevel, freeLevel and orderMethod are NOT NULL and bound directly, at indexes 18,
        // 19 and 21, around the status flag at 20.
        stmt.bindLong(18, entity.getContentLevel());
        stmt.bindLong(19, entity.getFreeLevel());
        // status becomes 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(20, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getOrderMethod());

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(22, spid);
        }

        String privilegeList = entity.getPrivilegeList();
        // A null privilegeList leaves the last index, 23, unbound, so the column gets NULL.
        if (privilegeList != null) {
            stmt.bindString(23, privilegeList);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement. Any change to indexes or order
     * has to be made in both, or the two statement types would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserOrderRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(3, orderTime);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }
        stmt.bindLong(5, entity.getVaild());
        stmt.bindLong(6, entity.getOrderStatus());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(8, productId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(10, nick);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        String priceMark = entity.getPriceMark();
        if (priceMark != null) {
            stmt.bindString(12, priceMark);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(13, cornerMark);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(14, detail);
        }

        String contentServiceID = entity.getContentServiceID();
        if (contentServiceID != null) {
            stmt.bindString(15, contentServiceID);
        }

        String freeServiceID = entity.getFreeServiceID();
        if (freeServiceID != null) {
            stmt.bindString(16, freeServiceID);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(17, validTime);
        }
        stmt.bindLong(18, entity.getContentLevel());
        stmt.bindLong(19, entity.getFreeLevel());
        stmt.bindLong(20, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getOrderMethod());

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(22, spid);
        }

        String privilegeList = entity.getPrivilegeList();
        if (privilegeList != null) {
            stmt.bindString(23, privilegeList);
        }
    }

    /**
     * Reads just the _id column, giving null instead of a number when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row whose _id is at offset, where table column i is at offset +
     * i.
     */
    @Override
    public UserOrderRecord readEntity(Cursor cursor, int offset) {
        // Arguments match the constructor by position. Nullable columns go through isNull so NULL
        // stays null, while NOT NULL ones are read directly. With offset 2, for example, vaild
        // comes from cursor column 6, status from 21 and privilegeList from 24.
        UserOrderRecord entity = new UserOrderRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionTime
            cursor.getInt(offset + 4), // vaild
            cursor.getInt(offset + 5), // orderStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nick
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // price
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // priceMark
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cornerMark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // detail
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contentServiceID
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // freeServiceID
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // validTime
            cursor.getInt(offset + 17), // contentLevel
            cursor.getInt(offset + 18), // freeLevel
            cursor.getShort(offset + 19) != 0, // status
            cursor.getInt(offset + 20), // orderMethod
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // spid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // privilegeList
        );
        return entity;
    }

    /**
     * Refreshes an existing entity from the row through its setters, overwriting every field
     * including id. Offsets match the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserOrderRecord entity, int offset) {
        // setId gets null when _id is NULL, which clears any id the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActionTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // vaild and orderStatus are read straight from their NOT NULL columns, so a stored
        // orderStatus of -1 arrives as -1.
        entity.setVaild(cursor.getInt(offset + 4));
        entity.setOrderStatus(cursor.getInt(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNick(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPriceMark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCornerMark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDetail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContentServiceID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFreeServiceID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setValidTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentLevel(cursor.getInt(offset + 17));
        entity.setFreeLevel(cursor.getInt(offset + 18));
        // Any nonzero stored value reads as true, so a row holding 1 yields status true.
        entity.setStatus(cursor.getShort(offset + 19) != 0);
        entity.setOrderMethod(cursor.getInt(offset + 20));
        entity.setSpid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPrivilegeList(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * Receives the row id SQLite assigned to a new row, stores it in the entity and returns it as
     * the key. An order inserted with a null id and given row 7 then reports id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserOrderRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key, and a stored entity gives its id.
     */
    @Override
    public Long getKey(UserOrderRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since it reads the id directly. It is false until the record has
     * been inserted or given an id.
     */
    @Override
    public boolean hasKey(UserOrderRecord entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class write back into entities, such as the new id set by
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
