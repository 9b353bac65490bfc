/*
 * Keeps the bookshelf, chapter lists and reading records in the application's greenDAO session,
 * and writes chapter text to files. Every call fetches the session from the application object, so
 * the singleton holds no state of its own. A book and its chapter list are saved in one
 * transaction so they land together. The async variants queue work on RxJava's single scheduler
 * and only log failures. Deleting a book removes its chapters and row in one transaction before
 * deleting its cached files.
 */
package com.zallevik.tpbook.utils;

import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.mvp.model.gen.BookChapterBeanDao;
import com.zallevik.tpbook.mvp.model.gen.CollBookBeanDao;
import com.zallevik.tpbook.mvp.model.gen.DaoSession;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookRecordBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.utils.local.Void;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地书架（greenDAO）：书籍、章节目录、阅读记录；章节正文存为文件，路径见 BookManager。
 * "WithAsync" 方法在单一后台线程上依次执行，保持写入顺序。
 */
public class BookRepository {

    private static BookRepository sInstance;

    /**
     * Creates the shared instance on first use; synchronized so two threads can't each create one.
     */
    public static synchronized BookRepository getInstance() {
        if (sInstance == null) {
            sInstance = new BookRepository();
        }
        return sInstance;
    }

    private DaoSession session() {
        return TPBookApplication.get().getDaoSession();
    }

    /**
     * Fire-and-forget: callers get no result, and any exception goes only to LogUtils.e.
     * Schedulers.single is one thread, so queued saves run in the order they were submitted.
     */
    private void async(Action action) {
        Completable.fromAction(action)
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                }, LogUtils::e);
    }

    /** 书架书籍，置顶的在前（topIndex 大的在前），其余按最近阅读 */
    public List<CollBookBean> getCollBooks() {
        // Two-key sort: higher TopIndex first, and among equal TopIndex values the larger LastRead
        // first, so pinned books lead and the rest follow by recency.
        return session().getCollBookBeanDao().queryBuilder()
                .orderDesc(CollBookBeanDao.Properties.TopIndex, CollBookBeanDao.Properties.LastRead)
                .list();
    }

    /** 按书名搜索书架 */
    public List<CollBookBean> getCollBooks(String keyword) {
        // A null keyword gives the pattern "%%", which matches any non-null title, so null acts
        // like the unfiltered query with the same order.
        return session().getCollBookBeanDao().queryBuilder()
                .where(CollBookBeanDao.Properties.Title.like("%" + (keyword == null ? "" : keyword) + "%"))
                .orderDesc(CollBookBeanDao.Properties.TopIndex, CollBookBeanDao.Properties.LastRead)
                .list();
    }

    /** 不在书架时返回 null */
    public CollBookBean getCollBook(String bookId) {
        return session().getCollBookBeanDao().load(bookId);
    }

    public void saveCollBookWithAsync(CollBookBean bean) {
        // The lambda captures the bean reference and saves it later on the worker thread, so
        // changes made to the bean before the save runs are what get written.
        async(() -> saveCollBook(bean));
    }

    public void saveCollBooksWithAsync(List<CollBookBean> beans) {
        async(() -> saveCollBooks(beans));
    }

    /**
     * Each book gets its own transaction, so an exception midway stops the loop but leaves the
     * books before it saved.
     */
    public void saveCollBooks(List<CollBookBean> beans) {
        for (CollBookBean bean : beans) {
            saveCollBook(bean);
        }
    }

    /** 书籍连同内存中的章节目录一起保存 */
    private void saveCollBook(CollBookBean bean) {
        // Chapters are written first, then the book row, inside one transaction; a null or empty
        // chapter list leaves the stored chapters untouched instead of wiping them.
        session().runInTx(() -> {
            if (bean.getBookChapters() != null && !bean.getBookChapters().isEmpty()) {
                saveBookChapters(bean.getBookChapters());
            }
            session().getCollBookBeanDao().insertOrReplace(bean);
        });
    }

    public void saveBookChaptersWithAsync(List<BookChapterBean> beans) {
        // runInTx makes the delete-then-insert of the chapter list atomic, so readers never see
        // the book with no chapters.
        async(() -> session().runInTx(() -> saveBookChapters(beans)));
    }

    /** 整本替换目录：换源后链接和 id 都变了，旧来源的章节不能留下 */
    private void saveBookChapters(List<BookChapterBean> beans) {
        BookChapterBeanDao chapterDao = session().getBookChapterBeanDao();
        // The book id comes from the first chapter, so the list must hold chapters of a single
        // book; an empty list deletes nothing and inserts nothing.
        if (!beans.isEmpty()) {
            chapterDao.deleteInTx(chapterDao.queryBuilder()
                    .where(BookChapterBeanDao.Properties.BookId.eq(beans.get(0).getBookId()))
                    .list());
        }
        // insertOrReplace lets a chapter whose key is already stored overwrite that row instead of
        // failing the transaction.
        chapterDao.insertOrReplaceInTx(beans);
    }

    public Single<List<BookChapterBean>> getBookChaptersInRx(String bookId) {
        // fromCallable defers the query until subscription, so it runs on whatever scheduler the
        // caller subscribes on, for example io through RxUtils.toSimpleSingle.
        return Single.fromCallable(() -> session().getBookChapterBeanDao().queryBuilder()
                .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                .list());
    }

    /** 同步写入章节正文（UTF-8），写完即可被阅读器读取 */
    public void saveChapterInfo(String bookId, String chapterTitle, String content) {
        File file = BookManager.getBookFile(bookId, chapterTitle);
        // FileOutputStream truncates an existing file, so a rewrite replaces the old text;
        // try-with-resources closes the stream even when writing fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            // Failures are only logged; the caller has no way to learn the chapter wasn't stored.
            LogUtils.e(e);
        }
    }

    /** 删除书籍、章节目录和缓存文件 */
    public Single<Void> deleteCollBookInRx(CollBookBean bean) {
        return Single.fromCallable(() -> {
            deleteCollBook(bean);
            // A Void object is emitted because a Single may not emit null.
            return new Void();
        });
    }

    public void deleteCollBook(CollBookBean bean) {
        String bookId = bean.get_id();
        // Rows are removed in one transaction; the cached files are deleted only after it commits,
        // so an exception here leaves the files in place.
        session().runInTx(() -> {
            BookChapterBeanDao chapterDao = session().getBookChapterBeanDao();
            chapterDao.deleteInTx(chapterDao.queryBuilder()
                    .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                    .list());
            session().getCollBookBeanDao().deleteByKey(bookId);
        });
        BookManager.deleteBook(bookId);
    }

    public BookRecordBean getBookRecord(String bookId) {
        return session().getBookRecordBeanDao().load(bookId);
    }

    public void saveBookRecord(BookRecordBean bean) {
        // insertOrReplace keeps one record per key, overwriting the previous one.
        session().getBookRecordBeanDao().insertOrReplace(bean);
    }

    public void deleteBookRecord(String bookId) {
        session().getBookRecordBeanDao().deleteByKey(bookId);
    }
}
