package com.zallevik.tpbook.mvp.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLL_BOOK_BEAN" (书架书籍).
*/
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ShortIntro = new Property(3, String.class, "shortIntro", false, "SHORT_INTRO");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Updated = new Property(5, String.class, "updated", false, "UPDATED");
        public final static Property LastRead = new Property(6, String.class, "lastRead", false, "LAST_READ");
        public final static Property LastChapter = new Property(7, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property ChaptersCount = new Property(8, int.class, "chaptersCount", false, "CHAPTERS_COUNT");
        public final static Property LatelyFollower = new Property(9, int.class, "latelyFollower", false, "LATELY_FOLLOWER");
        public final static Property RetentionRatio = new Property(10, double.class, "retentionRatio", false, "RETENTION_RATIO");
        public final static Property Plate = new Property(11, String.class, "plate", false, "PLATE");
        public final static Property WordsCount = new Property(12, String.class, "wordsCount", false, "WORDS_COUNT");
        public final static Property Star = new Property(13, String.class, "star", false, "STAR");
        public final static Property UrlJson = new Property(14, String.class, "urlJson", false, "URL_JSON");
        public final static Property CpFlag = new Property(15, int.class, "cpFlag", false, "CP_FLAG");
        public final static Property IsUpdate = new Property(16, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsLocal = new Property(17, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsTop = new Property(18, boolean.class, "isTop", false, "IS_TOP");
        public final static Property TopIndex = new Property(19, int.class, "topIndex", false, "TOP_INDEX");
    }


    public CollBookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"SHORT_INTRO\" TEXT," + // 3: shortIntro
                "\"COVER\" TEXT," + // 4: cover
                "\"UPDATED\" TEXT," + // 5: updated
                "\"LAST_READ\" TEXT," + // 6: lastRead
                "\"LAST_CHAPTER\" TEXT," + // 7: lastChapter
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," + // 8: chaptersCount
                "\"LATELY_FOLLOWER\" INTEGER NOT NULL ," + // 9: latelyFollower
                "\"RETENTION_RATIO\" REAL NOT NULL ," + // 10: retentionRatio
                "\"PLATE\" TEXT," + // 11: plate
                "\"WORDS_COUNT\" TEXT," + // 12: wordsCount
                "\"STAR\" TEXT," + // 13: star
                "\"URL_JSON\" TEXT," + // 14: urlJson
                "\"CP_FLAG\" INTEGER NOT NULL ," + // 15: cpFlag
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 16: isUpdate
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 17: isLocal
                "\"IS_TOP\" INTEGER NOT NULL ," + // 18: isTop
                "\"TOP_INDEX\" INTEGER NOT NULL );"); // 19: topIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(4, shortIntro);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(6, updated);
        }
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
        stmt.bindLong(9, entity.getChaptersCount());
        stmt.bindLong(10, entity.getLatelyFollower());
        stmt.bindDouble(11, entity.getRetentionRatio());
 
        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(12, plate);
        }
 
        String wordsCount = entity.getWordsCount();
        if (wordsCount != null) {
            stmt.bindString(13, wordsCount);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(14, star);
        }
 
        String urlJson = entity.getUrlJson();
        if (urlJson != null) {
            stmt.bindString(15, urlJson);
        }
        stmt.bindLong(16, entity.getCpFlag());
        stmt.bindLong(17, entity.isUpdate() ? 1L: 0L);
        stmt.bindLong(18, entity.isLocal() ? 1L: 0L);
        stmt.bindLong(19, entity.isTop() ? 1L: 0L);
        stmt.bindLong(20, entity.getTopIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(4, shortIntro);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(6, updated);
        }
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
        stmt.bindLong(9, entity.getChaptersCount());
        stmt.bindLong(10, entity.getLatelyFollower());
        stmt.bindDouble(11, entity.getRetentionRatio());
 
        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(12, plate);
        }
 
        String wordsCount = entity.getWordsCount();
        if (wordsCount != null) {
            stmt.bindString(13, wordsCount);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(14, star);
        }
 
        String urlJson = entity.getUrlJson();
        if (urlJson != null) {
            stmt.bindString(15, urlJson);
        }
        stmt.bindLong(16, entity.getCpFlag());
        stmt.bindLong(17, entity.isUpdate() ? 1L: 0L);
        stmt.bindLong(18, entity.isLocal() ? 1L: 0L);
        stmt.bindLong(19, entity.isTop() ? 1L: 0L);
        stmt.bindLong(20, entity.getTopIndex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        CollBookBean entity = new CollBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortIntro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updated
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastRead
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastChapter
            cursor.getInt(offset + 8), // chaptersCount
            cursor.getInt(offset + 9), // latelyFollower
            cursor.getDouble(offset + 10), // retentionRatio
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // plate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wordsCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // star
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // urlJson
            cursor.getInt(offset + 15), // cpFlag
            cursor.getShort(offset + 16) != 0, // isUpdate
            cursor.getShort(offset + 17) != 0, // isLocal
            cursor.getShort(offset + 18) != 0, // isTop
            cursor.getInt(offset + 19) // topIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastRead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastChapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChaptersCount(cursor.getInt(offset + 8));
        entity.setLatelyFollower(cursor.getInt(offset + 9));
        entity.setRetentionRatio(cursor.getDouble(offset + 10));
        entity.setPlate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWordsCount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStar(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrlJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCpFlag(cursor.getInt(offset + 15));
        entity.setUpdate(cursor.getShort(offset + 16) != 0);
        entity.setLocal(cursor.getShort(offset + 17) != 0);
        entity.setTop(cursor.getShort(offset + 18) != 0);
        entity.setTopIndex(cursor.getInt(offset + 19));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        return entity.get_id();
    }
    
    @Override
    public String getKey(CollBookBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
