/*
 * Serves both as the chapter-list response and as the stored entity for one chapter row. Fields
 * without @Transient map to columns, with filterWords stored through FilterWordsConverter, while
 * chapterList exists only in responses. The full constructor matches the stored columns, and the
 * no-argument one lets an empty instance be created and filled field by field.
 */
package com.zallevik.tpbook.mvp.model.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 章节。作为接口回参（BookCaptersBean.data）时只有 chapterList/link/contentPath/filterWords/removePath；
 * 作为章节行（表 BOOK_CHAPTER_BEAN，见 BookChapterBeanDao）时每章一条，bookId 关联 CollBookBean._id
 */
@Entity
public class BookChapterBean implements Serializable {
    /**
     * id : 解析后链接的 16 位 MD5
     * mId : 章节id（chapterList 中 "_" 前的部分）
     * link : 回参中为含 [chapterId] 的模板，章节行中为实际链接
     * contentPath : 正文的 CSS 选择器
     * removePath : 需从正文去除的正则
     */
    @Id
    private String id;
    private String mId;
    private String title;
    private String link;
    private String bookId;
    private String contentPath;
    private String removePath;
    /**
     * 需从正文去除的正则，直接按字段访问
     */
    @Convert(converter = FilterWordsConverter.class, columnType = String.class)
    public List<String> filterWords;

    /**
     * 仅回参："章节id_章节名"
     */
    @Transient
    private List<String> chapterList;

    /**
     * Takes every stored column and leaves chapterList null, since that field is never written to
     * the table.
     */
    public BookChapterBean(String id, String mId, String title, String link, String bookId,
            String contentPath, String removePath, List<String> filterWords) {
        this.id = id;
        this.mId = mId;
        this.title = title;
        this.link = link;
        this.bookId = bookId;
        this.contentPath = contentPath;
        this.removePath = removePath;
        this.filterWords = filterWords;
    }

    /**
     * Lets an instance be created empty and filled later through setters or by reflection.
     */
    public BookChapterBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getRemovePath() {
        return removePath;
    }

    public void setRemovePath(String removePath) {
        this.removePath = removePath;
    }

    /**
     * Has no setter, so it is filled only when a response is deserialised; instances built through
     * the constructor return null here.
     */
    public List<String> getChapterList() {
        return chapterList;
    }

    /**
     * filterWords 以 JSON 数组存为一列
     */
    public static class FilterWordsConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // A null column stays null instead of becoming an empty list; the stored text
            // ["a","b"] becomes a two-element list. The TypeToken keeps the element type that
            // List.class would lose to erasure.
            return databaseValue == null ? null
                    : new Gson().<List<String>>fromJson(databaseValue, new TypeToken<List<String>>() {}.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Mirror of the read side: null becomes SQL NULL and a list such as ["x"] is stored as
            // its JSON text, so a round trip gives back an equal list.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
