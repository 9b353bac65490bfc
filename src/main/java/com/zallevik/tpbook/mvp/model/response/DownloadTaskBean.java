/*
 * Describes one book's download job: which book it is (name, id, cover), progress as
 * currentChapter out of lastChapter, a status from the STATUS_* constants, and the chapter list to
 * fetch. It is a mutable holder with a full constructor, a no-arg one and setters, so status and
 * progress are updated in place as the job advances. Nothing here checks that status is one of the
 * constants or that currentChapter stays within lastChapter.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 下载任务，以任务名（书名）区分
 */
public class DownloadTaskBean {
    /**
     * Status codes for the status field. They are plain ints, so setStatus accepts any other value
     * too.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;

    /**
     * lastChapter : 章节总数
     * currentChapter : 当前下载到的章节
     * status : 见 STATUS_*
     * type : 同 CollBookBean.cpFlag
     */
    private String taskName;
    private String bookId;
    private String bookFace;
    private int lastChapter;
    private int currentChapter;
    private int status;
    private int type;

    /**
     * The full constructor does not set this; it stays null until setBookChapters is called.
     */
    private List<BookChapterBean> bookChapters;

    public DownloadTaskBean(String taskName, String bookId, String bookFace, int lastChapter,
            int currentChapter, int status, int type) {
        this.taskName = taskName;
        this.bookId = bookId;
        this.bookFace = bookFace;
        this.lastChapter = lastChapter;
        this.currentChapter = currentChapter;
        this.status = status;
        this.type = type;
    }

    /**
     * Leaves every int at 0, which matches none of the STATUS_* codes, and leaves the strings and
     * the chapter list null.
     */
    public DownloadTaskBean() {
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookFace() {
        return bookFace;
    }

    public void setBookFace(String bookFace) {
        this.bookFace = bookFace;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
