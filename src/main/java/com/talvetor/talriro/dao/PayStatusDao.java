/*
 * Lets greenDAO's AbstractDao store PayStatus objects in PAY_STATUS: bindValues turns an entity
 * into statement parameters, the readEntity and readKey overrides turn a cursor row back into
 * objects, and updateKeyAfterInsert writes the generated key back. The four columns are addressed
 * by position, not name, so the Property ordinal, table order, cursor offset and parameter index
 * (ordinal plus one) must stay aligned.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PAY_STATUS.
*/
public class PayStatusDao extends AbstractDao<PayStatus, Long> {

    public static final String TABLENAME = "PAY_STATUS";

    /**
     * Properties of entity PayStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names keep the entity's underscores, and column names upper-case them with an
         * extra underscore before each inner capital, e.g. _orderType to _ORDER_TYPE.
         */
        public final static Property _orderId = new Property(1, String.class, "_orderId", false, "_ORDER_ID");
        public final static Property _orderType = new Property(2, String.class, "_orderType", false, "_ORDER_TYPE");
        public final static Property _orderStatue = new Property(3, Integer.class, "_orderStatue", false, "_ORDER_STATUE");
    };


    public PayStatusDao(DaoConfig config) {
        super(config);
    }
    
    public PayStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; an INTEGER PRIMARY KEY column is an alias for the SQLite rowid,
        // so an insert without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'PAY_STATUS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_ORDER_ID' TEXT," + // 1: _orderId
                "'_ORDER_TYPE' TEXT," + // 2: _orderType
                "'_ORDER_STATUE' INTEGER );"); // 3: _orderStatue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAY_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PayStatus entity) {
        // Because only non-null fields are bound, this reset is what makes a null field store as
        // NULL instead of the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String _orderId = entity.get_orderId();
        if (_orderId != null) {
            stmt.bindString(2, _orderId);
        }
 
        String _orderType = entity.get_orderType();
        if (_orderType != null) {
            stmt.bindString(3, _orderType);
        }
 
        Integer _orderStatue = entity.get_orderStatue();
        if (_orderStatue != null) {
            // _orderStatue, ordinal 3, binds at parameter 4, unboxed into a long.
            stmt.bindLong(4, _orderStatue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the row's start offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PayStatus readEntity(Cursor cursor, int offset) {
        // Builds the object from offset plus ordinal: with offset 0, _orderType comes from column
        // 2 and _orderStatue from column 3 via getInt.
        PayStatus entity = new PayStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _orderType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // _orderStatue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayStatus entity, int offset) {
        // Overwrites all four fields on an existing instance, setting null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_orderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_orderType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_orderStatue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PayStatus entity, long rowId) {
        // The rowid from the insert becomes the id, so a PayStatus inserted with a null id has it
        // set, e.g. to 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PayStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
}
