/*
 * Drives the reading flow end to end under Robolectric, against books the repository fetches from
 * the test server. Each test opens the reader directly, from the shelf, from the detail page or
 * from the source's web page, then asserts page text, chapter position, the stored catalogue and
 * preferences. Helpers build intents, bring activities up to visible, read the private page loader
 * and speech fields by reflection, and advance the main looper in fixed steps so queued and timed
 * work can run. The class config fixes a 360×640 dp screen with native graphics, so views measure
 * and draw with real sizes.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.ForWebActivity;
import com.zallevik.tpbook.ui.activity.FromChooseActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.MoreSettingActivity;
import com.zallevik.tpbook.ui.activity.ReadActivity;
import com.zallevik.tpbook.ui.activity.ReadEndActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.ui.adapter.CategoryAdapter;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.view.page.PageLoader;
import com.zallevik.tpbook.view.page.PageStyle;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: reading a book against the stub server (jobs 31–37). */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingJobsTest extends AppTest {

    /** The book as the detail page builds it from storyinfo/detail/main. */
    private static CollBookBean book(String id) {
        // blockingGet holds the test thread until the detail request emits, and a failed request
        // throws here, before any screen is started.
        return RemoteRepository.getInstance().getBookDetail(id).blockingGet().getCollBookBean();
    }

    /** Taps 阅读 on the book's detail page; returns the screen it opens. */
    private Intent readFromDetail(String id) {
        // The detail screen receives both the prebuilt bean and its id, so it has the book before
        // any request of its own.
        BookDetailActivity d = start(BookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookDetailActivity.class).putExtra("extra_coll_book", book(id)).putExtra("extra_book_id", id));
        d.findViewById(R.id.book_detail_tv_read).performClick();
        // The click may start the next screen only after queued work runs, so this polls; peek
        // leaves the intent queued for the get below to take.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        return shadowOf(d).getNextStartedActivity();
    }

    /**
     * Tests pass false for a book not on the shelf; job35 relies on this to get the 加入书架 prompt on
     * leaving.
     */
    private static Intent readIntent(CollBookBean book, boolean collected) {
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, book)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, collected);
    }


    private ReadActivity open(CollBookBean book, boolean collected) {
        return start(ReadActivity.class, readIntent(book, collected));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create through resume, and visible attaches the window so views get laid out
        // with a size, which tap and frames need. The controller is dropped, so the activity is
        // never destroyed within a test.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().visible();
        return c.get();
    }

    private static PageLoader loader(ReadActivity a) {
        // Read afresh on every call rather than cached, so each assertion sees whatever loader the
        // reader holds at that moment.
        return (PageLoader) field(a, ReadActivity.class, "mPageLoader");
    }

    /** The text of the page on screen, once it is open. */
    private static String page(ReadActivity a) {
        // getPageTxt is only meaningful once the chapter has loaded and been split into pages. The
        // lines are wrapped pieces of the text, so joining them with no separator lets a phrase
        // broken across a line end still match.
        waitFor(() -> loader(a).getPageStatus() == PageLoader.STATUS_FINISH);
        return String.join("", loader(a).getPageTxt().lines);
    }

    private static int highlighted(ReadActivity a) {
        // The tests treat this as the paragraph being read aloud: 0 for the chapter title, higher
        // for later paragraphs, -1 once reading stops.
        return (int) field(loader(a), PageLoader.class, "mChooseParaIndex");
    }

    /** Lets the speech stand-in run (about 100 ms a character) until the condition holds. */
    private static void speakUntil(BooleanSupplier condition) {
        // At most 600 steps of 100 ms, so 60 s of looper time; idleFor moves the scheduler clock
        // without sleeping. The loop stops as soon as the condition holds, and the assert below
        // turns a timeout into a failure.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Draws the screen a few times, as frames would, so that the drawer slides in. */
    private static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // Sized from the decor view, so the activity must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing is what lets the drawer compute its next slide position from the clock just
            // advanced; 20 frames of 50 ms give it one second.
            root.draw(new Canvas(bitmap));
        }
    }

    private static void tap(View v, float x, float y) {
        // Both events share the down time t, and the up comes 50 ms later, which keeps the gesture
        // a short tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the page view posted in response, such as showing the menu or turning a
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView rv, int pos) {
        // Waits until the list holds the row, since its data arrives through queued work.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        // Without an explicit measure and layout no holders are bound and
        // findViewHolderForAdapterPosition returns null. At 640 px only rows in the first
        // screenful get holders, so pos must fall there.
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 640);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    @Test
    public void job31_readBook() {
        // from the shelf, with the catalogue marked updated: the reader takes it from the server and stores it
        CollBookBean shelved = book("101");
        // Marked updated so the reader takes the catalogue from the server (see the comment above)
        // rather than from the stored copy.
        shelved.setUpdate(true);
        BookRepository.getInstance().saveCollBooks(Collections.singletonList(shelved));
        TPMainActivity main = Robolectric.buildActivity(TPMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Waits for two shelf rows; row 0 is then clicked and expected to be book 101, since the
        // next steps read its text.
        waitFor(() -> list(main, R.id.book_shelf_rv_content).getAdapter().getItemCount() == 2);
        row(main.getWindow().getDecorView(), R.id.book_shelf_rv_content, 0).performClick();
        // No wait here: the shelf click is expected to queue the reader intent at once.
        Intent read = shadowOf(main).getNextStartedActivity();
        assertTrue(read.getBooleanExtra(ReadActivity.EXTRA_IS_COLLECTED, false));
        ReadActivity a = start(ReadActivity.class, read);
        assertTrue(page(a).contains("空间站的灯已经三年没有全亮过"));
        ListView catalogue = a.findViewById(R.id.read_iv_category);
        assertEquals(3, catalogue.getAdapter().getCount());
        // The fetched catalogue is stored in the background, so the test polls the repository
        // until all three chapters are there.
        waitFor(() -> BookRepository.getInstance().getBookChaptersInRx("101").blockingGet().size() == 3);

        a.findViewById(R.id.read_tv_next_chapter).performClick();
        // page() alone could return while the status is still FINISH from the previous chapter, so
        // the outer wait repeats until the new text shows.
        waitFor(() -> page(a).contains("信标来自一艘侧翻的货船"));
        assertEquals(1, loader(a).getChapterPos());
        a.findViewById(R.id.read_tv_pre_chapter).performClick();
        assertTrue(page(a).contains("空间站的灯"));

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // One book read today gives a daily count of 1; the log is stored as JSON text that must
        // hold the book's id.
        waitFor(() -> sp.getInt("cache_log_today_size", 0) == 1);
        assertTrue(sp.getString("cache_log").contains("\"_id\":\"101\""));
        assertEquals(1, sp.getInt("cache_log_size", 0));
    }

    @Test
    public void job32_changeSource() {
        ReadActivity a = open(book("102"), false);
        // the source web page through Jsoup: its ad and filter words are gone
        String text = page(a);
        assertTrue(text, text.contains("档案馆的门铃在下午四点响起"));
        // The source page's ad and filter words must have been stripped from the chapter text.
        assertFalse(text.contains("本站首发") || text.contains("广告"));
        a.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> page(a).contains("卷宗第十七页"));
        // Reverses the catalogue order; the last step of this test checks that the order is normal
        // again after the source change.
        a.findViewById(R.id.img_order).performClick();

        a.findViewById(R.id.read_tv_community).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(FromChooseActivity.class.getName(), choose.getComponent().getClassName());
        FromChooseActivity f = start(FromChooseActivity.class, choose);
        // Row 1 of the chooser's list picks the second source; choosing sets RESULT_OK on the
        // chooser.
        clickRow(((ScrollRefreshRecyclerView) f.findViewById(R.id.sc_form)).getReyclerView(), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // The chooser was built on its own, so its result is handed to the reader by hand through
        // receiveResult.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(f).getResultIntent());

        // Done once chapter 1's link points at the second source's /site/b/ pages; the reader
        // keeps chapter position 1 across the change.
        waitFor(() -> loader(a).getCollBook().getBookChapters().get(1).getLink().contains("/site/b/"));
        assertEquals(1, loader(a).getChapterPos());
        assertTrue(page(a).contains("卷宗第十七页"));
        // The chosen source name is stored under the key made of the book id and "_from".
        assertEquals("乙站", SharedPreferencesUtil.getInstance().getString("102_from"));
        // the catalogue was reversed before the change; the new one is in normal order, its first row the first chapter
        ((ListView) a.findViewById(R.id.read_iv_category)).performItemClick(null, 0, 0);
        assertEquals(0, loader(a).getChapterPos());
    }

    @Test
    public void job32_chapterTheSourceCannotServeOffersAnotherSource() {
        CollBookBean book = book("103");
        BookChapterBean missing = new BookChapterBean();
        missing.setId("missing");
        missing.setmId("b9");
        missing.setBookId("103");
        missing.setTitle("第一章 灯芯");
        // The link strips the API path from the server's base URL so it points at the site pages
        // on the same server; b9 is the chapter the test name says the source cannot serve.
        missing.setLink(server.baseUrl().replace("story/api/v1/", "") + "site/b/103/b9.html");
        missing.setContentPath("div.txt");
        BookChapterBean next = new BookChapterBean();
        next.setId("next");
        next.setmId("b2");
        next.setBookId("103");
        next.setTitle("第二章 讲理");
        next.setLink(missing.getLink().replace("b9", "b2"));
        next.setContentPath("div.txt");
        book.setBookChapters(Arrays.asList(missing, next));
        // Stored on the shelf first, and opened below as collected.
        BookRepository.getInstance().saveCollBooks(Collections.singletonList(book));

        ReadActivity a = open(book, true);
        // The first chapter cannot be loaded, so the loader ends in the error status rather than
        // FINISH.
        waitFor(() -> loader(a).getPageStatus() == PageLoader.STATUS_ERROR);
        // the next chapter, requested with the failed one, is still fetched and kept
        assertTrue(BookManager.isChapterCached("103", "第二章 讲理"));
        confirm("来源加载异常");
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(FromChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser gets the book id under "id".
        assertEquals("103", choose.getStringExtra("id"));

        // to 甲站: its catalogue replaces the stored one on the shelf
        FromChooseActivity f = start(FromChooseActivity.class, choose);
        clickRow(((ScrollRefreshRecyclerView) f.findViewById(R.id.sc_form)).getReyclerView(), 1);
        // Row 1 here is 甲站, whose name the result carries under "from".
        assertEquals("甲站", shadowOf(f).getResultIntent().getStringExtra("from"));
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        assertTrue(page(a).contains("村口那盏石灯据说点了一千年"));
        // The catalogue from 甲站 has three chapters and replaces the two stored above.
        waitFor(() -> BookRepository.getInstance().getBookChaptersInRx("103").blockingGet().size() == 3);
    }

    /** A local txt book of two chapters, 30 paragraphs each. */
    private static CollBookBean localBook() throws IOException {
        StringBuilder txt = new StringBuilder();
        for (int c = 1; c <= 2; c++) {
            // Each chapter is a heading line and 30 paragraph lines, so the file has 62 lines.
            txt.append("第").append(c).append("章 本地\n");
            for (int p = 0; p < 30; p++) {
                txt.append("这是第").append(c).append("章的第").append(p).append("段，本地书籍的文字。\n");
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "本地.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(txt.toString().getBytes(StandardCharsets.UTF_8));
        }
        CollBookBean book = new CollBookBean();
        book.set_id("local");
        book.setTitle("本地");
        // For a local book the file path goes in the cover field together with setLocal(true); the
        // tests below rely on the reader opening this file.
        book.setCover(file.getAbsolutePath());
        book.setLocal(true);
        return book;
    }

    @Test
    public void job33_readerMenuAndSettings() throws IOException {
        ReadActivity a = open(localBook(), true);
        assertTrue(page(a).contains("这是第1章的第0段"));
        View pv = a.findViewById(R.id.read_pv_page);

        // centre: the menu
        tap(pv, pv.getWidth() / 2f, pv.getHeight() / 2f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.read_abl_top_menu).getVisibility());
        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        // A maximum above 1 means at least three pages, so progress 2 is in range.
        assertTrue(bar.getMax() > 1);
        bar.setProgress(2);
        // setProgress does not call onStopTrackingTouch, and that callback is where the reader
        // jumps, so the test calls it directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(2, loader(a).getPagePos());

        // night mode
        TextView night = a.findViewById(R.id.read_tv_night_mode);
        night.performClick();
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        // In night mode the button offers the way back, so its label changes to the morning text.
        assertEquals(a.getString(R.string.nb_mode_morning), night.getText().toString());

        // catalogue drawer, reversed: its first row is the last chapter
        a.findViewById(R.id.read_tv_category).performClick();
        // isDrawerOpen turns true only after the slide has run, which needs the drawn frames.
        frames(a);
        assertTrue(((DrawerLayout) a.findViewById(R.id.read_dl_slide)).isDrawerOpen(android.view.Gravity.START));
        ListView catalogue = a.findViewById(R.id.read_iv_category);
        assertEquals(2, catalogue.getAdapter().getCount());
        // After reversing, row 0 of two rows is the second chapter, index 1.
        a.findViewById(R.id.img_order).performClick();
        catalogue.performItemClick(null, 0, 0);
        assertTrue(page(a).contains("这是第2章的第0段"));
        // the chapter read is highlighted on its own row of the reversed list
        assertEquals(0, ((CategoryAdapter) catalogue.getAdapter()).getCurrentSelected());
        a.findViewById(R.id.read_tv_pre_chapter).performClick();
        assertTrue(page(a).contains("这是第1章的第0段"));
        // Back on chapter index 0, its row in the reversed two-row list is 1.
        assertEquals(1, ((CategoryAdapter) catalogue.getAdapter()).getCurrentSelected());

        // settings dialog: brightness, text size, page style, then more settings
        a.findViewById(R.id.read_tv_setting).performClick();
        // The settings click is expected to show its dialog at once, so the latest dialog is it.
        Dialog settings = ShadowDialog.getLatestDialog();
        ReadSettingManager rs = ReadSettingManager.getInstance();
        int brightness = rs.getBrightness();
        settings.findViewById(R.id.read_setting_tv_brightness_plus).performClick();
        // Brightness is kept on a 0 to 255 scale and the window takes 0 to 1: from 100, one plus
        // step gives 105, and 105/255 ≈ 0.412.
        assertEquals((brightness + 5) / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(brightness + 5, rs.getBrightness());
        int size = rs.getTextSize();
        settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        assertEquals(size + 2, rs.getTextSize());
        // Row 1 of the background list gives PageStyle.BG_1.
        clickRow(settings.findViewById(R.id.read_setting_rv_bg), 1);
        assertEquals(PageStyle.BG_1, rs.getPageStyle());
        settings.findViewById(R.id.read_setting_tv_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        MoreSettingActivity m = start(MoreSettingActivity.class, more);
        m.findViewById(R.id.more_setting_rl_volume).performClick();
        m.findViewById(R.id.more_setting_rl_full_screen).performClick();
        // These clicks turn on full screen and set convert type 3; the volume row enables page
        // turns from the volume keys used below.
        m.findViewById(R.id.more_setting_sc_convert_type).performClick();
        assertTrue(ReadSettingManager.getInstance().isFullScreen());
        assertEquals(3, ReadSettingManager.getInstance().getConvertType());
        // The reader is told that more settings closed with no data.
        shadowOf(a).receiveResult(more, Activity.RESULT_CANCELED, null);

        // volume keys turn pages
        int pagePos = loader(a).getPagePos();
        // Called directly; true means the key was used, each volume key moving one page.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(pagePos + 1, loader(a).getPagePos());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(pagePos, loader(a).getPagePos());
        // convert type 3: the chapter opened next is in traditional characters
        catalogue.performItemClick(null, 1, 1);
        assertTrue(page(a).contains("這是第1章的第0段"));
    }

    @Test
    public void job34_readAloud() {
        ReadActivity a = open(book("201"), false);
        page(a);
        // Waits until the second chapter is stored before reading aloud, so that the later move
        // into it has its text locally.
        waitFor(() -> BookManager.isChapterCached("201", "第二章 天青"));
        View pv = a.findViewById(R.id.read_pv_page);
        // The centre tap opens the menu, which holds the read-aloud button.
        tap(pv, pv.getWidth() / 2f, pv.getHeight() / 2f);
        a.findViewById(R.id.fab_read).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fab_voice_stop).getVisibility());
        // the title is highlighted first, then each paragraph as it is spoken
        speakUntil(() -> highlighted(a) == 0);
        speakUntil(() -> highlighted(a) == 1);

        a.findViewById(R.id.fab_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second press pauses and a third resumes; each toast appears only after the looper
        // runs.
        assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fab_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("继续播放", ShadowToast.getTextOfLatestToast());

        // the rest of the chapter, then the next one
        speakUntil(() -> loader(a).getChapterPos() == 1 && highlighted(a) == 0);
        a.findViewById(R.id.fab_voice_stop).performClick();
        assertEquals(-1, highlighted(a));
        assertEquals(View.GONE, a.findViewById(R.id.fab_voice_stop).getVisibility());
    }

    /** The paragraph the reader speaks now, once it is not blank. */
    private static String spoken(ReadActivity a) {
        // voiceText is private, so it is read by reflection.
        String text = (String) field(a, ReadActivity.class, "voiceText");
        assertFalse(text == null || text.isEmpty());
        return text;
    }

    @Test
    public void job34_readAloudFollowsSeekBarAndCatalogue() throws IOException {
        ReadActivity a = open(localBook(), true);
        page(a);
        View pv = a.findViewById(R.id.read_pv_page);
        tap(pv, pv.getWidth() / 2f, pv.getHeight() / 2f);
        a.findViewById(R.id.fab_read).performClick();
        speakUntil(() -> highlighted(a) == 0);
        // another page from the seek bar: its own first paragraph is spoken
        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // After the seek, the paragraph being read must come from the new page.
        assertTrue(page(a).contains(spoken(a)));
        // a chapter from the catalogue: its title is spoken first
        ((ListView) a.findViewById(R.id.read_iv_category)).performItemClick(null, 1, 1);
        assertTrue(page(a).contains("这是第2章的第0段"));
        // The spoken text is also the failure message, so a wrong start shows what was read.
        assertTrue(spoken(a), spoken(a).startsWith("第2章"));
    }

    @Test
    public void job35_keepBookOnLeavingReader() {
        ReadActivity a = open(book("103"), false);
        page(a);
        a.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> page(a).contains("狐狸说山里的妖怪不吃人"));
        // Leaving with a book not on the shelf asks to add it; confirming while logged out starts
        // LoginActivity and keeps the reader open.
        a.onBackPressed();
        confirm("加入书架");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        login("13800000035");
        a.onBackPressed();
        confirm("加入书架");
        // After logging in, the same confirmation closes the reader with RESULT_OK and
        // result_is_collected set.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("result_is_collected", false));
        // Book and reading record are stored in the background, so both are polled.
        waitFor(() -> BookRepository.getInstance().getCollBook("103") != null
                && BookRepository.getInstance().getBookRecord("103") != null);
        // The record holds chapter 1, where reading stopped after the next-chapter click.
        assertEquals(1, BookRepository.getInstance().getBookRecord("103").getChapter());
        assertEquals(3, BookRepository.getInstance().getBookChaptersInRx("103").blockingGet().size());
    }

    @Test
    public void job36_endOfBook() {
        ReadActivity a = open(book("201"), false);
        page(a);
        ((ListView) a.findViewById(R.id.read_iv_category)).performItemClick(null, 2, 2);
        page(a);
        assertEquals(2, loader(a).getChapterPos());
        View pv = a.findViewById(R.id.read_pv_page);
        // Taps 10 px from the right edge to turn forward, at most five times; peek stops the loop
        // once the end screen is queued without taking it.
        for (int i = 0; i < 5 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            tap(pv, pv.getWidth() - 10, pv.getHeight() / 2f);
        }
        Intent end = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("201", end.getStringExtra("id"));

        // the reader's menu: feedback with the book named, and the detail page
        shadowOf(a).clickMenuItem(R.id.action_advice);
        // The feedback screen's tip text names the book id.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("tipStr").contains("书籍id：201"));
        shadowOf(a).clickMenuItem(R.id.action_detail);
        assertEquals(BookDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ReadEndActivity e = start(ReadEndActivity.class, end);
        RecyclerView rv = e.findViewById(R.id.rv_other);
        // The end screen lists two other books; row 0 opens its detail page.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        clickRow(rv, 0);
        assertEquals(BookDetailActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        e.findViewById(R.id.tv_back_toself).performClick();
        Intent main = shadowOf(e).getNextStartedActivity();
        assertEquals(TPMainActivity.class.getName(), main.getComponent().getClassName());
        // The back-to-shelf intent must carry FLAG_ACTIVITY_CLEAR_TOP, checked by masking the
        // flags.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(e.isFinishing());
    }

    @Test
    public void job37_originalSiteAndTranscodeSwitch() {
        // transcoding off: the detail page's 阅读 button opens the source's own page
        BaseService.getInstance().isAutoZM = false;
        Intent web = readFromDetail("202");
        // The url must be the source's page for chapter a1 of book 202.
        assertTrue(web.getStringExtra("url").endsWith("/site/a/202/a1.html"));
        ForWebActivity w = start(ForWebActivity.class, web);
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_tip).getVisibility());
        w.findViewById(R.id.img_refresh).performClick();
        // Confirming 转码阅读 stores auto_change as true, starts the reader with isAuto set and closes
        // the web screen.
        confirm("转码阅读");
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("auto_change"));
        Intent read = shadowOf(w).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("isAuto", false));
        assertTrue(w.isFinishing());

        ReadActivity a = start(ReadActivity.class, read);
        // The reader, opened through this path, shows the chapter text.
        assertTrue(page(a).contains("凌晨一点"));
    }
}
