package com.zallevik.tpbook.mvp.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallevik.tpbook.mvp.model.response.BookChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "BOOK_CHAPTER_BEAN" (章节目录).
*/
public class BookChapterBeanDao extends AbstractDao<BookChapterBean, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity BookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MId = new Property(1, String.class, "mId", false, "M_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property BookId = new Property(4, String.class, "bookId", false, "BOOK_ID");
        public final static Property ContentPath = new Property(5, String.class, "contentPath", false, "CONTENT_PATH");
        public final static Property RemovePath = new Property(6, String.class, "removePath", false, "REMOVE_PATH");
        public final static Property FilterWords = new Property(7, String.class, "filterWords", false, "FILTER_WORDS");
    }

    private final BookChapterBean.FilterWordsConverter filterWordsConverter = new BookChapterBean.FilterWordsConverter();

    public BookChapterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"M_ID\" TEXT," + // 1: mId
                "\"TITLE\" TEXT," + // 2: title
                "\"LINK\" TEXT," + // 3: link
                "\"BOOK_ID\" TEXT," + // 4: bookId
                "\"CONTENT_PATH\" TEXT," + // 5: contentPath
                "\"REMOVE_PATH\" TEXT," + // 6: removePath
                "\"FILTER_WORDS\" TEXT);"); // 7: filterWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String mId = entity.getmId();
        if (mId != null) {
            stmt.bindString(2, mId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
 
        String contentPath = entity.getContentPath();
        if (contentPath != null) {
            stmt.bindString(6, contentPath);
        }
 
        String removePath = entity.getRemovePath();
        if (removePath != null) {
            stmt.bindString(7, removePath);
        }
 
        List<String> filterWords = entity.filterWords;
        if (filterWords != null) {
            stmt.bindString(8, filterWordsConverter.convertToDatabaseValue(filterWords));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String mId = entity.getmId();
        if (mId != null) {
            stmt.bindString(2, mId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
 
        String contentPath = entity.getContentPath();
        if (contentPath != null) {
            stmt.bindString(6, contentPath);
        }
 
        String removePath = entity.getRemovePath();
        if (removePath != null) {
            stmt.bindString(7, removePath);
        }
 
        List<String> filterWords = entity.filterWords;
        if (filterWords != null) {
            stmt.bindString(8, filterWordsConverter.convertToDatabaseValue(filterWords));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookChapterBean readEntity(Cursor cursor, int offset) {
        BookChapterBean entity = new BookChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // removePath
            cursor.isNull(offset + 7) ? null : filterWordsConverter.convertToEntityProperty(cursor.getString(offset + 7)) // filterWords
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookChapterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setmId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemovePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.filterWords = cursor.isNull(offset + 7) ? null : filterWordsConverter.convertToEntityProperty(cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookChapterBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(BookChapterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapterBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
