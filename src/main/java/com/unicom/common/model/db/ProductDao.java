/*
 * Maps Product objects to and from rows of the PRODUCT table using greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads copy an entity's fields into a
 * prepared statement, and readKey and the two readEntity overloads read them back from a cursor.
 * Every method depends on one column order: the ordinals in Properties, which follow the column
 * order of createTable. A statement index is the ordinal plus one, and a cursor index is the
 * caller's offset plus the ordinal. After an insert, updateKeyAfterInsert writes the new row id
 * into the entity, and getKey and hasKey read that id.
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
 * DAO for table "PRODUCT".
 */
public class ProductDao extends AbstractDao<Product, Long> {

    /**
     * createTable and dropTable write the table name out literally rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor reads. Id is the only property
         * with the primary-key flag set, and it maps the Long id field to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "productId", false, "PRODUCT_ID");
        public final static Property OrderTime = new Property(2, String.class, "orderTime", false, "ORDER_TIME");
        public final static Property BroadcastH5 = new Property(3, String.class, "broadcastH5", false, "BROADCAST_H5");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        public final static Property PriceMark = new Property(7, String.class, "priceMark", false, "PRICE_MARK");
        public final static Property CornerMark = new Property(8, String.class, "cornerMark", false, "CORNER_MARK");
        public final static Property Detail = new Property(9, String.class, "detail", false, "DETAIL");
        public final static Property ContentServiceID = new Property(10, String.class, "contentServiceID", false, "CONTENT_SERVICE_ID");
        public final static Property FreeServiceID = new Property(11, String.class, "freeServiceID", false, "FREE_SERVICE_ID");
        public final static Property ValidTime = new Property(12, String.class, "validTime", false, "VALID_TIME");
        /**
         * ContentLevel, FreeLevel, Status and OrderMethod have primitive types, so their columns
         * are NOT NULL in createTable and bindValues always binds them. Status is a boolean kept
         * in an INTEGER column.
         */
        public final static Property ContentLevel = new Property(13, int.class, "contentLevel", false, "CONTENT_LEVEL");
        public final static Property FreeLevel = new Property(14, int.class, "freeLevel", false, "FREE_LEVEL");
        public final static Property Status = new Property(15, boolean.class, "status", false, "STATUS");
        public final static Property OrderMethod = new Property(16, int.class, "orderMethod", false, "ORDER_METHOD");
        public final static Property Spid = new Property(17, String.class, "spid", false, "SPID");
        /**
         * PrivilegeList is ordinal 18, the last column. A new property would take ordinal 19 and
         * would need matching edits in createTable, in both bindValues overloads and in both
         * readEntity overloads.
         */
        public final static Property PrivilegeList = new Property(18, String.class, "privilegeList", false, "PRIVILEGE_LIST");
    }


    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "PRODUCT", so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The order of columns here sets the ordinals that Properties and the cursor reads rely
        // on. _id is an INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets
        // one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" TEXT," + // 1: productId
                "\"ORDER_TIME\" TEXT," + // 2: orderTime
                "\"BROADCAST_H5\" TEXT," + // 3: broadcastH5
                "\"NAME\" TEXT," + // 4: name
                "\"NICK\" TEXT," + // 5: nick
                "\"PRICE\" TEXT," + // 6: price
                "\"PRICE_MARK\" TEXT," + // 7: priceMark
                "\"CORNER_MARK\" TEXT," + // 8: cornerMark
                "\"DETAIL\" TEXT," + // 9: detail
                "\"CONTENT_SERVICE_ID\" TEXT," + // 10: contentServiceID
                "\"FREE_SERVICE_ID\" TEXT," + // 11: freeServiceID
                "\"VALID_TIME\" TEXT," + // 12: validTime
                "\"CONTENT_LEVEL\" INTEGER NOT NULL ," + // 13: contentLevel
                "\"FREE_LEVEL\" INTEGER NOT NULL ," + // 14: freeLevel
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"ORDER_METHOD\" INTEGER NOT NULL ," + // 16: orderMethod
                "\"SPID\" TEXT," + // 17: spid
                "\"PRIVILEGE_LIST\" TEXT);"); // 18: privilegeList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. With
        // ifExists true, the same call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Clearing first matters because one compiled statement can be bound for several entities
        // in turn. Each nullable field skipped below must end up NULL, not keep the value bound
        // for the previous entity.
        stmt.clearBindings();

        // Statement positions are 1-based, so the id at ordinal 0 binds at index 1 and Price at
        // ordinal 6 binds at index 7. A null id is left unbound, which lets SQLite assign the key
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(2, productId);
        }

        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(3, orderTime);
        }

        String broadcastH5 = entity.getBroadcastH5();
        if (broadcastH5 != null) {
            stmt.bindString(4, broadcastH5);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(6, nick);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        String priceMark = entity.getPriceMark();
        if (priceMark != null) {
            stmt.bindString(8, priceMark);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(9, cornerMark);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(10, detail);
        }

        String contentServiceID = entity.getContentServiceID();
        if (contentServiceID != null) {
            stmt.bindString(11, contentServiceID);
        }

        String freeServiceID = entity.getFreeServiceID();
        if (freeServiceID != null) {
            stmt.bindString(12, freeServiceID);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(13, validTime);
        }
        // These four primitive columns are bound on every call and never skipped. status is
        // written as 1 for true and 0 for false, which meets the NOT NULL constraint.
        stmt.bindLong(14, entity.getContentLevel());
        stmt.bindLong(15, entity.getFreeLevel());
        stmt.bindLong(16, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(17, entity.getOrderMethod());

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(18, spid);
        }

        String privilegeList = entity.getPrivilegeList();
        if (privilegeList != null) {
            stmt.bindString(19, privilegeList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // This overload takes Android's SQLiteStatement instead of greenDAO's DatabaseStatement
        // but binds the same way. Both overloads must list the same fields at the same indexes, or
        // rows written through one path would read back shifted into the wrong fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(2, productId);
        }

        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(3, orderTime);
        }

        String broadcastH5 = entity.getBroadcastH5();
        if (broadcastH5 != null) {
            stmt.bindString(4, broadcastH5);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(6, nick);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        String priceMark = entity.getPriceMark();
        if (priceMark != null) {
            stmt.bindString(8, priceMark);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(9, cornerMark);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(10, detail);
        }

        String contentServiceID = entity.getContentServiceID();
        if (contentServiceID != null) {
            stmt.bindString(11, contentServiceID);
        }

        String freeServiceID = entity.getFreeServiceID();
        if (freeServiceID != null) {
            stmt.bindString(12, freeServiceID);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(13, validTime);
        }
        stmt.bindLong(14, entity.getContentLevel());
        stmt.bindLong(15, entity.getFreeLevel());
        // This uses the same 1/0 encoding as the other overload, so readEntity's getShort(offset +
        // 15) != 0 turns the stored value back into the boolean.
        stmt.bindLong(16, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(17, entity.getOrderMethod());

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(18, spid);
        }

        String privilegeList = entity.getPrivilegeList();
        if (privilegeList != null) {
            stmt.bindString(19, privilegeList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the primary key is read, at the first column of this entity's block. isNull is
        // checked first, so a NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Builds a new Product from columns offset+0 to offset+18, passed in ordinal order. The
        // offset lets the same reader work when the PRODUCT columns start partway through a wider
        // cursor row. Each nullable column becomes null when it holds NULL. The four primitive
        // columns are read without a null check because createTable declares them NOT NULL. For
        // status, any nonzero stored value reads as true: 1 gives true and 0 gives false.
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // broadcastH5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // priceMark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cornerMark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // detail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contentServiceID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // freeServiceID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // validTime
            cursor.getInt(offset + 13), // contentLevel
            cursor.getInt(offset + 14), // freeLevel
            cursor.getShort(offset + 15) != 0, // status
            cursor.getInt(offset + 16), // orderMethod
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // spid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // privilegeList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Refills an existing Product in place from the same columns, overwriting every field
        // including id. A NULL in a nullable column therefore clears whatever the entity held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBroadcastH5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriceMark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCornerMark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDetail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContentServiceID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFreeServiceID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValidTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContentLevel(cursor.getInt(offset + 13));
        entity.setFreeLevel(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getShort(offset + 15) != 0);
        entity.setOrderMethod(cursor.getInt(offset + 16));
        entity.setSpid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPrivilegeList(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(Product entity, long rowId) {
        // greenDAO calls this after an insert with the SQLite row id. In this table the row id is
        // the INTEGER PRIMARY KEY _id, so storing it lets a later update or delete of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Product entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Product entity) {
        // Unlike getKey, this reads entity directly, so the caller must not pass null. It returns
        // false only while id is still null, as for a Product built without an id and not yet
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity accepts update calls.
        return true;
    }

}
