/*
 * Holds one bookshelf entry's display values as strings: name, update time, chapter text, cover
 * and id. The only constructor sets the first four, so id stays null until setId is called.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 查询书架的格式
 */
public class BookModel{

    private String bookName;
    private String udateTime;
    private String charpter;
    private String cover;
    private String id;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getUdateTime() {
        return udateTime;
    }

    public void setUdateTime(String udateTime) {
        this.udateTime = udateTime;
    }

    public String getCharpter() {
        return charpter;
    }

    public void setCharpter(String charpter) {
        this.charpter = charpter;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No no-argument constructor is declared, so code that creates a BookModel directly must pass
     * these four values in this order.
     */
    public BookModel(String bookName, String udateTime, String charpter, String cover) {
        this.bookName = bookName;
        this.udateTime = udateTime;
        this.charpter = charpter;
        this.cover = cover;
    }
}
