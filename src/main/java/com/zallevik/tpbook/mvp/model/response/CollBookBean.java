/*
 * Describes one book on the shelf and is used three ways: as a stored entity whose non-transient
 * fields are columns, as a Gson object, and as a Parcelable. The chapter list never goes into the
 * table or the JSON but does travel in a Parcel. Parcel reading and writing are hand-written in
 * one shared field order. Adding a field therefore means updating the field list, the full
 * constructor, writeToParcel and the Parcel constructor together.
 */
package com.zallevik.tpbook.mvp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * @desc : 书架书籍（表 COLL_BOOK_BEAN，见 CollBookBeanDao）；也经 Gson（阅读记录）和 Parcel 传递
 */
@Entity
public class CollBookBean implements Parcelable {
    /**
     * _id : 书籍id，主键；"no" 为书架占位行
     * cover : 封面地址；本地书籍为文件路径
     * updated : 最新章节更新时间
     * lastRead : 最后阅读时间 yyyy-MM-dd HH:mm:ss
     * urlJson : 书源 JSON {书源名: {lastChapterName, lastChapterTime, thisSourceFlag}}
     * cpFlag : 1 自有内容（接口取章节），其他为网页抓取
     * isUpdate : 有更新（书架红点）
     * isTop/topIndex : 置顶及置顶顺序
     */
    @Id
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String updated;
    /**
     * Kept as formatted text; the zero-padded, largest-unit-first layout makes text order match
     * time order, so string comparison sorts by time.
     */
    private String lastRead;
    private String lastChapter;
    private int chaptersCount;
    private int latelyFollower;
    private double retentionRatio;
    private String plate;
    private String wordsCount;
    private String star;
    private String urlJson;
    private int cpFlag;
    /**
     * Gson uses field names, so these booleans appear in JSON as isUpdate, isLocal and isTop,
     * whatever the accessors are called.
     */
    private boolean isUpdate;
    private boolean isLocal;
    private boolean isTop;
    private int topIndex;

    /**
     * 章节目录：存于 BookChapterBean 表（bookId 即 _id），由 BookRepository 读出后 set 进来。
     * transient：不写入阅读记录的 JSON，但随 Parcel 传递
     */
    @Transient
    private transient List<BookChapterBean> bookChapters;

    /**
     * Covers every stored column and leaves bookChapters null; the chapter list has to be attached
     * with setBookChapters.
     */
    public CollBookBean(String _id, String title, String author, String shortIntro, String cover, String updated,
            String lastRead, String lastChapter, int chaptersCount, int latelyFollower,
            double retentionRatio, String plate, String wordsCount, String star, String urlJson,
            int cpFlag, boolean isUpdate, boolean isLocal, boolean isTop, int topIndex) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.updated = updated;
        this.lastRead = lastRead;
        this.lastChapter = lastChapter;
        this.chaptersCount = chaptersCount;
        this.latelyFollower = latelyFollower;
        this.retentionRatio = retentionRatio;
        this.plate = plate;
        this.wordsCount = wordsCount;
        this.star = star;
        this.urlJson = urlJson;
        this.cpFlag = cpFlag;
        this.isUpdate = isUpdate;
        this.isLocal = isLocal;
        this.isTop = isTop;
        this.topIndex = topIndex;
    }

    /**
     * Creates an empty book with every field at its Java default: null, 0, 0.0 or false.
     */
    public CollBookBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(String wordsCount) {
        this.wordsCount = wordsCount;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getUrlJson() {
        return urlJson;
    }

    public void setUrlJson(String urlJson) {
        this.urlJson = urlJson;
    }

    public int getCpFlag() {
        return cpFlag;
    }

    public void setCpFlag(int cpFlag) {
        this.cpFlag = cpFlag;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        this.isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        this.isTop = top;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    /**
     * Keeps the given reference as is; changing this list does not touch the chapter table.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /**
     * The warning is suppressed because readArrayList returns a raw ArrayList, which is assigned
     * here to List<BookChapterBean>.
     */
    @SuppressWarnings("unchecked")
    protected CollBookBean(Parcel in) {
        // A Parcel is read by position, with no field names, so reading author before title here
        // would swap those two values.
        this._id = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.shortIntro = in.readString();
        this.cover = in.readString();
        this.updated = in.readString();
        this.lastRead = in.readString();
        this.lastChapter = in.readString();
        this.chaptersCount = in.readInt();
        this.latelyFollower = in.readInt();
        this.retentionRatio = in.readDouble();
        this.plate = in.readString();
        this.wordsCount = in.readString();
        this.star = in.readString();
        this.urlJson = in.readString();
        this.cpFlag = in.readInt();
        // Each boolean travels as one byte; any non-zero byte reads as true, matching the 1 that
        // writeToParcel writes for true.
        this.isUpdate = in.readByte() != 0;
        this.isLocal = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.topIndex = in.readInt();
        // The class loader lets the Parcel rebuild the BookChapterBean elements; a list written as
        // null comes back as null.
        this.bookChapters = in.readArrayList(BookChapterBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序须与 Parcel 构造器一致
        dest.writeString(this._id);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.shortIntro);
        dest.writeString(this.cover);
        dest.writeString(this.updated);
        dest.writeString(this.lastRead);
        dest.writeString(this.lastChapter);
        dest.writeInt(this.chaptersCount);
        dest.writeInt(this.latelyFollower);
        dest.writeDouble(this.retentionRatio);
        dest.writeString(this.plate);
        dest.writeString(this.wordsCount);
        dest.writeString(this.star);
        dest.writeString(this.urlJson);
        dest.writeInt(this.cpFlag);
        dest.writeByte(this.isUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.topIndex);
        // BookChapterBean implements Serializable, not Parcelable, so each element is written as a
        // serialised object; a null list writes a marker that reads back as null.
        dest.writeList(this.bookChapters);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here contains a file descriptor.
        return 0;
    }

    /**
     * Unparceling looks up this static field to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<CollBookBean> CREATOR = new Parcelable.Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel source) {
            // Hands off to the Parcel constructor, which must consume exactly what writeToParcel
            // produced.
            return new CollBookBean(source);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            // Allocates an array of nulls of the requested size, for when a Parcel holds an array
            // of these objects.
            return new CollBookBean[size];
        }
    };
}
