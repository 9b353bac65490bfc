/*
 * Mutable bean for one chapter as the reader uses it: identifiers, title, where the text comes
 * from, and filtering data. It has plain getters and setters with no checks and no logic tying the
 * fields together. For local books the two long offsets mark the chapter's byte range in the file.
 */
package com.zallevik.tpbook.view.page;

import java.util.List;

/**
 * 阅读器使用的章节；本地书籍用 start/end 记录章节在文件中的字节位置，link 为 null。
 */
public class TxtChapter {
    private String bookId;
    private String chapterId;
    private String title;
    private String link;
    private String contentPath;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show here;
     * the field is null when never set.
     */
    private List<String> filterWords;
    private String removePath;
    /**
     * Both offsets stay 0 unless set.
     */
    private long start;
    private long end;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public List<String> getFilterWords() {
        return filterWords;
    }

    public void setFilterWords(List<String> filterWords) {
        this.filterWords = filterWords;
    }

    public String getRemovePath() {
        return removePath;
    }

    public void setRemovePath(String removePath) {
        this.removePath = removePath;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
