/*
 * Maps UMengMSGBean objects to and from rows of the UMENG_MSGBEAN SQLite table for greenDAO. The
 * static createTable and dropTable build the schema, and the overridden hooks are called by
 * AbstractDao during inserts, updates and queries. The column order is a shared contract:
 * Properties ordinals 0 to 4, cursor offsets offset+0 to offset+4 and statement bind indexes 1 to
 * 5 all refer to the same five columns (id, title, info, time, isRead). The key is the nullable
 * Long id, which is filled in from the row id after an insert.
 */
package com.zallevik.tpbook.mvp.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UMENG_MSGBEAN".
*/
public class UMengMSGBeanDao extends AbstractDao<UMengMSGBean, Long> {

    /**
     * The table name must match the quoted name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "UMENG_MSGBEAN";

    /**
     * Properties of entity UMengMSGBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which the read methods use as a
         * cursor offset and the bind methods use plus one; "_id" is the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Info = new Property(2, String.class, "info", false, "INFO");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /**
         * The primitive boolean type goes with the IS_READ column being NOT NULL, so this field
         * has no null state.
         */
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the one that takes a DaoSession
     * links the DAO to that session.
     */
    public UMengMSGBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UMengMSGBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMENG_MSGBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"INFO\" TEXT," + // 2: info
                "\"TIME\" TEXT," + // 3: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UMENG_MSGBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMengMSGBean entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind
        // below, so without this it would keep the previous entity's value instead of binding
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column
        // then receives a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(3, info);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // isRead is stored as 1 or 0, for example true binds 1L, because SQLite has no boolean
        // type.
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * This is the same binding as the DatabaseStatement overload, written against the Android
     * SQLiteStatement type; the indexes and null handling must be kept in step with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UMengMSGBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(3, info);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL _id reads back as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UMengMSGBean readEntity(Cursor cursor, int offset) {
        // Text columns that are NULL become null fields, while IS_READ is read as a short, so any
        // non-zero value gives true.
        UMengMSGBean entity = new UMengMSGBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // info
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UMengMSGBean entity, int offset) {
        // This fills an existing entity in place, using the same offsets and null rules as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UMengMSGBean entity, long rowId) {
        // The row id from the insert is copied into the entity so that hasKey and getKey see the
        // stored key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UMengMSGBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMengMSGBean entity) {
        // An entity whose id is unset counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
    
}
