/*
 * Tests BookRepository against the app's greenDAO database: saving shelf books with their
 * chapters, reading them back in shelf order and by title search, and deleting a book along with
 * its chapters and cached chapter file. The repository's async writes are made to run in place
 * through an RxJava scheduler hook installed before each test and removed after it. The DAO
 * session's entity cache is cleared before reads, so the values checked come from the database
 * rather than from objects still in memory.
 */
package com.zallevik.tpbook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {

    private final BookRepository repo = BookRepository.getInstance();

    @Before
    public void setUp() {
        // the "WithAsync" writes run on Schedulers.single(); run them in place
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts back the default schedulers so the hook does not leak into other tests.
        RxJavaPlugins.reset();
    }

    private static CollBookBean book(String id, String title, int chapters) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        List<BookChapterBean> list = new ArrayList<>();
        for (int i = 1; i <= chapters; i++) {
            String link = "http://127.0.0.1/book/" + id + "/" + i + ".html";
            BookChapterBean chapter = new BookChapterBean();
            // The chapter id is MD5Utils.strToMd5By16 of the link, and the link holds the book id
            // and chapter number, so ids differ across books and chapters; the first test checks
            // that this survives storage.
            chapter.setId(MD5Utils.strToMd5By16(link));
            chapter.setmId(String.valueOf(i));
            chapter.setTitle("第" + i + "章");
            chapter.setLink(link);
            chapter.setBookId(id);
            list.add(chapter);
        }
        book.setBookChapters(list);
        return book;
    }

    /** 读回时不走 greenDAO 的对象缓存 */
    private static void forgetCachedEntities() {
        TPBookApplication.get().getDaoSession().clear();
    }

    @Test
    public void shelfBookIsKeptWithItsChapters() {
        repo.saveCollBookWithAsync(book("101", "山海", 3));
        CollBookBean pinned = book("102", "长河", 1);
        // Top index 1 pins the book: saved second, it is still expected first on the shelf.
        pinned.setTopIndex(1);
        repo.saveCollBookWithAsync(pinned);
        forgetCachedEntities();

        assertEquals("山海", repo.getCollBook("101").getTitle());
        List<CollBookBean> shelf = repo.getCollBooks();
        assertEquals(2, shelf.size());
        assertEquals("102", shelf.get(0).get_id());
        // The title search for 山 matches only 山海, not 长河.
        assertEquals(1, repo.getCollBooks("山").size());

        List<BookChapterBean> chapters = repo.getBookChaptersInRx("101").blockingGet();
        assertEquals(3, chapters.size());
        for (BookChapterBean chapter : chapters) {
            assertEquals("101", chapter.getBookId());
            assertEquals(MD5Utils.strToMd5By16(chapter.getLink()), chapter.getId());
        }
    }

    @Test
    public void deletingABookDeletesItsChaptersAndCache() throws Exception {
        repo.saveCollBookWithAsync(book("101", "山海", 2));
        repo.saveCollBookWithAsync(book("102", "长河", 2));
        repo.saveChapterInfo("101", "第1章", "正文");
        File file = BookManager.getBookFile("101", "第1章");
        // The chapter text is written to a file that reads back as UTF-8.
        assertEquals("正文", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // blockingGet waits until the deletion has finished before the checks run.
        repo.deleteCollBookInRx(repo.getCollBook("101")).blockingGet();
        forgetCachedEntities();

        assertNull(repo.getCollBook("101"));
        assertTrue(repo.getBookChaptersInRx("101").blockingGet().isEmpty());
        assertFalse(BookManager.isChapterCached("101", "第1章"));
        // The other book's two chapters are untouched by the deletion.
        assertEquals(2, repo.getBookChaptersInRx("102").blockingGet().size());
    }
}
