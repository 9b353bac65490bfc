/*
 * Drives the reader's PageLoader through a real PageView laid out at 720 × 1280 with native
 * graphics, over a two-chapter book whose chapter texts are cached through BookRepository before
 * the loader is made. The listener records the page count and every chapter change, which the
 * tests use as the loader's report of its state. One test walks all pages of chapter 1, checking
 * that every line fits and that the joined text equals the source, then taps past the end; the
 * other changes the text size and checks that the page shown still covers the old position.
 */
package com.zallevik.tpbook.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.utils.BookRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 5: a cached chapter is split into pages that fit the view, a turn past the last page opens
 * the next chapter, and a new text size repaginates at the same place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaginationTest {
    private static final String BOOK_ID = "pagination";
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    private static final int TEXT_SIZE = 40;

    private PageView mPageView;
    private PageLoader mLoader;
    private int mPageCount;
    /**
     * Chapter positions from onChapterChange, in the order they were reported.
     */
    private final List<Integer> mChapterChanges = new ArrayList<>();

    /**
     * Forty paragraphs, each opening with its own 第N章第P段： prefix and then one sentence three
     * times, so any page's text is found at only one place in the chapter.
     */
    private static String chapterText(int chapter) {
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            sb.append("第").append(chapter).append("章第").append(p).append("段：")
                    .append("这是一段用来测试分页的文字。".repeat(3)).append("\n");
        }
        return sb.toString();
    }

    @Before
    public void setUp() {
        // Size and convert type are stored before the loader is created, since the loader is made
        // afterwards in this method.
        ReadSettingManager.getInstance().setTextSize(TEXT_SIZE);
        ReadSettingManager.getInstance().setConvertType(0);
        CollBookBean book = new CollBookBean();
        book.set_id(BOOK_ID);
        book.setTitle("分页");
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setmId(String.valueOf(i));
            chapter.setTitle("第" + i + "章");
            chapter.setLink("http://127.0.0.1/" + i + ".html");
            chapter.setBookId(BOOK_ID);
            chapters.add(chapter);
            // Both chapters are cached up front, which is why requestChapters can stay empty.
            BookRepository.getInstance().saveChapterInfo(BOOK_ID, chapter.getTitle(), chapterText(i));
        }
        book.setBookChapters(chapters);

        mPageView = new PageView(RuntimeEnvironment.getApplication());
        mLoader = mPageView.getPageLoader(book);
        mLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                mChapterChanges.add(pos);
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
            }

            @Override
            public void onPageCountChange(int count) {
                mPageCount = count;
            }

            @Override
            public void onPageChange(int pos) {
            }
        });
        // Gives the view its size; the tests expect chapter 0 to be open and paginated once setUp
        // returns.
        mPageView.layout(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Joins a page's lines from index from onward with newlines removed, so pages can be compared
     * with and searched in the plain chapter text.
     */
    private static String join(TxtPage page, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < page.lines.size(); i++) {
            sb.append(page.lines.get(i).replace("\n", ""));
        }
        return sb.toString();
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        mPageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mPageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void chapterIsSplitIntoPagesThatFitAndTurnsIntoNextChapter() {
        assertEquals(PageLoader.STATUS_FINISH, mLoader.getPageStatus());
        assertEquals(0, mLoader.getChapterPos());
        assertTrue(mPageCount > 1);

        Paint paint = new Paint();
        paint.setTextSize(TEXT_SIZE);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < mPageCount; i++) {
            mLoader.skipToPage(i);
            TxtPage page = mLoader.getPageTxt();
            assertEquals(i, mLoader.getPagePos());
            // A loose bound that ignores spacing: at size 40, the view's 1280 px can hold at most
            // 32 lines.
            assertTrue(page.lines.size() * TEXT_SIZE <= HEIGHT);
            // Title lines are skipped, so only body lines are measured against the width.
            for (int l = page.titleLines; l < page.lines.size(); l++) {
                assertTrue(paint.measureText(page.lines.get(l).replace("\n", "")) <= WIDTH);
            }
            body.append(join(page, page.titleLines));
        }
        // no text is lost or repeated
        assertEquals(chapterText(1).replace("\n", ""), body.toString().replace("\u3000", ""));

        // a tap on the right edge of the last page opens the next chapter at its first page
        tap(WIDTH - 10, HEIGHT / 2f);
        assertEquals(1, mLoader.getChapterPos());
        assertEquals(0, mLoader.getPagePos());
        assertEquals(Integer.valueOf(1), mChapterChanges.get(mChapterChanges.size() - 1));
        // The first paragraph of the new page is the chapter title 第2章.
        assertEquals("第2章", mLoader.getNextPara(mLoader.getPageTxt().lines).get(0));
    }

    @Test
    public void textSizeChangeRepaginatesAndKeepsPosition() {
        int before = mPageCount;
        StringBuilder chapter = new StringBuilder();
        for (int i = 0; i < before; i++) {
            mLoader.skipToPage(i);
            chapter.append(join(mLoader.getPageTxt(), 0));
        }
        String all = chapter.toString();
        mLoader.skipToPage(before / 2);
        // The middle page's text is located in the full chapter text, so the position can be
        // compared after repagination.
        int oldStart = all.indexOf(join(mLoader.getPageTxt(), 0));

        // 40 × 3 / 2 = 60, so fewer characters fit on a page and the page count rises.
        mLoader.setTextSize(TEXT_SIZE * 3 / 2);

        assertEquals(PageLoader.STATUS_FINISH, mLoader.getPageStatus());
        assertTrue(mPageCount > before);
        String page = join(mLoader.getPageTxt(), 0);
        int newStart = all.indexOf(page);
        // The new page starts at or before the old start and reaches past it, so the text that
        // opened the old page is still on screen.
        assertTrue(newStart >= 0 && newStart <= oldStart && oldStart < newStart + page.length());
    }
}
