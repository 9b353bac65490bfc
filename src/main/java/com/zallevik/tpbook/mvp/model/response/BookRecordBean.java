/*
 * Stores where reading stopped in one book; bookId is the primary key, so the table can hold at
 * most one position per book.
 */
package com.zallevik.tpbook.mvp.model.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * @desc : 阅读进度（表 BOOK_RECORD_BEAN，见 BookRecordBeanDao），每本书一条
 */
@Entity
public class BookRecordBean {
    /**
     * chapter : 章节序号
     * pagePos : 章内页码
     */
    @Id
    private String bookId;
    private int chapter;
    private int pagePos;

    public BookRecordBean(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    /**
     * An empty record starts at chapter 0, page 0, since both are ints defaulting to 0; bookId
     * stays null until set.
     */
    public BookRecordBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
