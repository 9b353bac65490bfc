/*
 * Robolectric tests drive the shelf tab of the main screen, its long-press menu and edit bar, the
 * local file importer, the offline download queue and the reading-history screens. Each result is
 * checked against the repository, the stub server's shelf or shared preferences. The @Before step
 * resets the shared BaseService flags and saves two books, a local TXT file and online book 102,
 * so every test starts with a two-book shelf plus the trailing add-book row. Activities opened
 * through open keep their controllers in mOpen, a DownloadService started by the app is built by
 * runStartedService and destroyed after the test, and most checks poll with waitFor because list
 * updates arrive asynchronously.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.book.service.DownloadService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.DownloadMessage;
import com.zallevik.tpbook.event.RecommendBookEvent;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.mvp.presenters.ApiClient;
import com.zallevik.tpbook.mvp.presenters.ApiStores;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.CacheBooksActivity;
import com.zallevik.tpbook.ui.activity.DownloadActivity;
import com.zallevik.tpbook.ui.activity.FileSystemActivity;
import com.zallevik.tpbook.ui.activity.ReadActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.ui.fragment.BookListsFragment;
import com.zallevik.tpbook.utils.BookRepository;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38–44: the shelf tab, its menus and edit bar, local books, offline download and reading history. */
public class ShelfJobsTest extends AppTest {

    /**
     * Chapter titles that cached() looks up in BookManager's cache by title once an offline
     * download of book 101 or 102 has run.
     */
    private static final String[] CHAPTERS_101 = {"第一章 漂流信标", "第二章 锈蚀的货舱", "第三章 回航"};
    private static final String[] CHAPTERS_102 = {"第一章 雨天的来客", "第二章 缺页", "第三章 雾散"};

    /**
     * Controllers of every activity opened through open(), in opening order; job40 pauses and
     * resumes mOpen.get(0), which is the main screen.
     */
    private final List<ActivityController<?>> mOpen = new ArrayList<>();
    /**
     * Set only by runStartedService; stays null in tests that never run a DownloadService.
     */
    private ServiceController<DownloadService> mService;
    private CollBookBean mLocal;
    private CollBookBean mOnline;

    /** Row 0: a local TXT book; row 1: book 102, whose last chapter is older than the server's "第三章 雾散". */
    @Before
    public void twoBooksOnShelf() throws Exception {
        // BaseService.getInstance() returns shared state, so its flags are reset here instead of
        // being left as an earlier test set them.
        BaseService.getInstance().isEditing = false;
        BaseService.getInstance().allChoose = false;
        BaseService.getInstance().isStartService = false;
        // The local book's text lives in the app cache dir, and its path is stored as the book's
        // cover; the missing-file test deletes that same path.
        File txt = new File(app().getCacheDir(), "夜航.txt");
        Files.write(txt.toPath(), "第一章 启程\n夜里起风了。\n".getBytes(StandardCharsets.UTF_8));
        // The two last-read values differ, which gives the rows a fixed order; every test expects
        // the local book in row 0 and 102 in row 1.
        mLocal = book("local-1", "夜航", "2024-01-02 08:00:00");
        mLocal.setCover(txt.getPath());
        mLocal.setLocal(true);
        mOnline = book("102", "雾城旧案", "2024-01-01 08:00:00");
        // An older last chapter than the server's, so a refresh finds 102 updated: job40 waits for
        // its red dot and its isUpdate flag.
        mOnline.setLastChapter("第二章 缺页");
        // Both books are saved in one call before any screen opens, so the shelf's first load
        // shows them.
        BookRepository.getInstance().saveCollBooks(Arrays.asList(mLocal, mOnline));
    }

    @After
    public void stopService() {
        if (mService != null) {
            mService.destroy();
        }
    }

    private static Application app() {
        return TPBookApplication.get();
    }

    /**
     * A minimal shelf book with an empty author and cover and a placeholder last chapter; callers
     * override cover, local flag or last chapter where a test needs them.
     */
    private static CollBookBean book(String id, String title, String lastRead) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle(title);
        b.setAuthor("");
        b.setCover("");
        b.setLastChapter("开始阅读");
        b.setUpdated("2024-01-01");
        b.setLastRead(lastRead);
        return b;
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist on return;
     * the controller is kept for later lifecycle calls.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        mOpen.add(c);
        return c.get();
    }

    /** The main screen on its shelf tab. */
    /** The shelf with book 101 saved, in edit mode; the first display's update check rebinds the rows, so it is waited for before any tick. */
    private BookListsFragment editingShelf() {
        // Book 101 becomes the third book, so in edit mode rows 0 to 2 are books and row 3 is the
        // add row.
        BookRepository.getInstance().saveCollBooks(Arrays.asList(book("101", "星河拾荒者", "2023-12-31 08:00:00")));
        BookListsFragment f = shelf();
        View main = f.getActivity().getWindow().getDecorView();
        // Row 1 holds book 102, whose older last chapter makes the update check show its red dot.
        waitFor(() -> shelfRow(f, 1).findViewById(R.id.coll_book_iv_red_rot).getVisibility() == View.VISIBLE);
        // The toolbar image switches to edit mode; the edit menu belongs to the activity window,
        // so it is looked up from the decor view and not from the fragment's view.
        f.getView().findViewById(R.id.toolbar_img).performClick();
        waitFor(() -> main.findViewById(R.id.read_ll_bottom_menu).getVisibility() == View.VISIBLE);
        return f;
    }

    private BookListsFragment shelf() {
        // With a null intent Robolectric builds a default one, so the main screen starts with no
        // extras.
        TPMainActivity a = open(TPMainActivity.class, null);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The shelf is found by type, not by index; the test fails at once if the main screen
        // holds no shelf fragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookListsFragment) {
                return (BookListsFragment) f;
            }
        }
        throw new AssertionError("no shelf");
    }

    /**
     * The adapter count includes the shelf's trailing add-book row, so a two-book shelf gives 3.
     */
    private static int count(View root, int id) {
        return list(root, id).getAdapter().getItemCount();
    }

    private static View shelfRow(Fragment f, int pos) {
        return row(f.getView(), R.id.book_shelf_rv_content, pos);
    }

    private static int shelfCount(Fragment f) {
        return count(f.getView(), R.id.book_shelf_rv_content);
    }

    /** Long press on a shelf row and tap an entry of the menu that pops up. */
    private static void menu(Fragment f, int pos, int entry) {
        // Robolectric records the latest shown PopupWindow on the application shadow, so the entry
        // id must be one in the menu this long press opened.
        shelfRow(f, pos).performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(entry).performClick();
    }

    private static void confirmDialog() {
        // Taps confirm on whichever dialog was shown last, so it must follow the action that
        // opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    private static boolean toasted(String text) {
        // The main looper is idled first so a toast posted from a callback is shown before
        // comparing; only the most recent toast is compared.
        shadowOf(Looper.getMainLooper()).idle();
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static boolean cached(String bookId, String... titles) {
        // Returns true for an empty list of titles and false at the first chapter missing from
        // BookManager's cache.
        for (String t : titles) {
            if (!BookManager.isChapterCached(bookId, t)) {
                return false;
            }
        }
        return true;
    }

    /** Runs the service that DownloadService.addDownload asked for, as the system would. */
    private DownloadService runStartedService() {
        // Robolectric records a started service without running it, so the next start intent is
        // taken, checked to target DownloadService, then built and given onStartCommand with start
        // id 1.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        mService = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        return mService.get();
    }

    private static ApiStores api() {
        // A fresh ApiStores proxy per call, used to read and change the server shelf directly,
        // without going through any screen.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    private static void addToServerShelf(String id) {
        AddBookOrListParam p = new AddBookOrListParam();
        p.setStoryId(id);
        p.setType(0);
        p.setStatus(0);
        // Blocks until the server answers and fails the test unless the response status is 0.
        assertEquals(0, api().addToBooks(p).blockingFirst().getStatus());
    }

    private static List<String> serverShelf() {
        GetBookStoreParam p = new GetBookStoreParam();
        // A page size of 1000 brings the whole server shelf in one page; ids become strings to
        // compare with CollBookBean ids.
        p.setPageSize(1000);
        List<String> ids = new ArrayList<>();
        api().getMyBookList(p).blockingFirst().getData().getList().forEach(b -> ids.add("" + b.getId()));
        return ids;
    }

    @Test
    public void job38_shelfShowsOpensAndSearches() {
        BookListsFragment f = shelf();
        // Three items: the two books from setup plus the add-book row in row 2.
        waitFor(() -> shelfCount(f) == 3);
        assertEquals("夜航", text(shelfRow(f, 0), R.id.tv_title));
        assertEquals("雾城旧案", text(shelfRow(f, 1), R.id.tv_title));
        assertEquals(View.VISIBLE, shelfRow(f, 2).findViewById(R.id.rl_item_add_book).getVisibility());

        // With its file present, tapping the local book opens the reader with that book as the
        // parcelable extra.
        shelfRow(f, 0).performClick();
        Intent read = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("local-1", ((CollBookBean) read.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK)).get_id());

        EditText search = f.getView().findViewById(R.id.et_search_list);
        // Searching filters the shelf by title: one match plus the add row gives 2, so the add row
        // is now row 1.
        search.setText("雾城");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shelfCount(f) == 2);
        assertEquals("雾城旧案", text(shelfRow(f, 0), R.id.tv_title));

        // Tapping the add row switches the pager to page 1.
        shelfRow(f, 1).performClick();
        waitFor(() -> ((ViewPager) f.getActivity().findViewById(R.id.viewpager)).getCurrentItem() == 1);
    }

    @Test
    public void localBookWhoseFileIsGone_offersToRemoveIt() {
        // The book stays saved but its file is gone.
        new File(mLocal.getCover()).delete();
        BookListsFragment f = shelf();
        shelfRow(f, 0).performClick();
        // No reader opens; a dialog with the not-exist message appears instead, and confirming
        // removes the book from the list and the repository.
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        assertEquals(app().getString(R.string.nb_bookshelf_book_not_exist),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.content_text), R.id.content_text));
        confirmDialog();
        waitFor(() -> shelfCount(f) == 2);
        assertNull(BookRepository.getInstance().getCollBook("local-1"));
    }

    @Test
    public void job39_shelfSyncedFromServerAfterFirstLogin() throws Exception {
        String phone = "13911390039";
        // The server shelf gets 101 and 202 under this login; after pointAppAtStubServer the shelf
        // opens and a second login follows, and that login triggers the sync.
        login(phone);
        addToServerShelf("101");
        addToServerShelf("202");
        pointAppAtStubServer();

        BookListsFragment f = shelf();
        login(phone);
        // Three items means the synced shelf replaced the books saved in setup: 101 and 202 plus
        // the add row.
        waitFor(() -> shelfCount(f) == 3 && "星河拾荒者".equals(text(shelfRow(f, 0), R.id.tv_title)));
        assertEquals("晴天便利店", text(shelfRow(f, 1), R.id.tv_title));
        // The sync also stores each book's three-chapter catalogue and saves 202 in the
        // repository, which can finish after the rows show.
        waitFor(() -> BookRepository.getInstance().getBookChaptersInRx("101").blockingGet().size() == 3
                && BookRepository.getInstance().getBookChaptersInRx("202").blockingGet().size() == 3
                && BookRepository.getInstance().getCollBook("202") != null);
        // The isNotFirst preference records that the sync has run.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isNotFirst"));

        // only once: a later shelf event (the detail page's removal posts one) keeps the local pin
        menu(f, 1, R.id.tv_top);
        waitFor(() -> "晴天便利店".equals(text(shelfRow(f, 0), R.id.tv_title)));
        RxBus.getInstance().post(new RecommendBookEvent());
        SwipeRefreshLayout sw = f.getView().findViewById(R.id.sw_layout);
        waitFor(() -> !sw.isRefreshing());
        assertEquals("晴天便利店", text(shelfRow(f, 0), R.id.tv_title));
    }

    @Test
    public void job40_pullToRefreshMarksUpdatedBooks() throws Exception {
        // 102 is removed first so the shelf's initial load holds only the local book.
        BookRepository.getInstance().deleteCollBook(mOnline);
        BookListsFragment f = shelf();
        waitFor(() -> shelfCount(f) == 2);
        // 102 lands on the shelf later (e.g. from its detail page) with an old last chapter
        BookRepository.getInstance().saveCollBooks(Arrays.asList(mOnline));
        // Pausing and resuming the main screen makes the shelf reload from the repository and show
        // 102; before any pull its red dot is hidden.
        mOpen.get(0).pause().resume();
        waitFor(() -> shelfCount(f) == 3);
        assertEquals(View.GONE, shelfRow(f, 1).findViewById(R.id.coll_book_iv_red_rot).getVisibility());

        // The pull compares 102 with the server: its stored last chapter differs from the server's
        // third chapter, so the dot shows, the new chapter title is displayed and isUpdate is
        // saved.
        SwipeRefreshLayout sw = pull(f.getView().findViewById(R.id.sw_layout));
        waitFor(() -> shelfRow(f, 1).findViewById(R.id.coll_book_iv_red_rot).getVisibility() == View.VISIBLE);
        assertEquals("第三章 雾散", text(shelfRow(f, 1), R.id.tv_new_zj));
        assertTrue(BookRepository.getInstance().getCollBook("102").isUpdate());
        assertFalse(sw.isRefreshing());
    }

    @Test
    public void pullOnShelfOfLocalBooksOnly_endsWithoutError() throws Exception {
        // Only the local book is left, so the refresh has no online book to ask the server about.
        BookRepository.getInstance().deleteCollBook(mOnline);
        BookListsFragment f = shelf();
        SwipeRefreshLayout sw = pull(f.getView().findViewById(R.id.sw_layout));
        waitFor(() -> !sw.isRefreshing());
        // Extra idle time gives any delayed error toast a chance to appear; none may, and the
        // shelf keeps its book and add row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, shelfCount(f));
    }

    @Test
    public void job41_itemMenuPinsShowsDetailAndDeletes() {
        String phone = "13911390041";
        login(phone);
        // 102 is also put on the server shelf, so deleting it has a server entry to remove.
        addToServerShelf("102");
        BookListsFragment f = shelf();
        waitFor(() -> shelfCount(f) == 3);

        // Pinning moves 102 from row 1 to row 0 and shows its top tag; the pin is saved as
        // topIndex 1, which can come later than the row change.
        menu(f, 1, R.id.tv_top);
        waitFor(() -> "雾城旧案".equals(text(shelfRow(f, 0), R.id.tv_title)));
        assertEquals(3, shelfCount(f));
        assertEquals(View.VISIBLE, shelfRow(f, 0).findViewById(R.id.ic_top_tag).getVisibility());
        waitFor(() -> BookRepository.getInstance().getCollBook("102").getTopIndex() == 1);

        // The detail entry passes the book id as extra_book_id.
        menu(f, 0, R.id.tv_detail);
        Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("extra_book_id"));

        // Delete asks for confirmation, then removes the book from the list, the repository and
        // the server shelf.
        menu(f, 0, R.id.tv_delete);
        confirmDialog();
        waitFor(() -> shelfCount(f) == 2 && !serverShelf().contains("102"));
        assertNull(BookRepository.getInstance().getCollBook("102"));
        // pinning another saves the shelf without the deleted book
        menu(f, 0, R.id.tv_top);
        waitFor(() -> BookRepository.getInstance().getCollBook("local-1").isTop());
        assertEquals(2, shelfCount(f));
        assertNull(BookRepository.getInstance().getCollBook("102"));

        // Deleting the last book leaves only the add row.
        menu(f, 0, R.id.tv_delete);
        confirmDialog();
        waitFor(() -> shelfCount(f) == 1);
        assertNull(BookRepository.getInstance().getCollBook("local-1"));
    }

    @Test
    public void job41_editBarSelectsDownloadsPinsAndDeletes() {
        List<DownloadTaskBean> tasks = new ArrayList<>();
        // Subscribed before any tap, so every DownloadTaskBean posted on RxBus during the test is
        // collected.
        Disposable d = RxBus.getInstance().toObservable(DownloadTaskBean.class).subscribe(tasks::add);
        BookListsFragment f = editingShelf();
        View main = f.getActivity().getWindow().getDecorView();
        assertEquals(View.VISIBLE, shelfRow(f, 0).findViewById(R.id.coll_book_cb_selected).getVisibility());
        // Select all ticks the three books and the delete label counts them; a second tap clears
        // all, and with none ticked delete is disabled.
        main.findViewById(R.id.book_all_choose).performClick();
        waitFor(() -> "删除 (3)".equals(text(main, R.id.book_del)));
        main.findViewById(R.id.book_all_choose).performClick();
        waitFor(() -> !main.findViewById(R.id.book_del).isEnabled());

        // Ticking only 102 enables the download button.
        shelfRow(f, 1).findViewById(R.id.coll_book_cb_selected).performClick();
        waitFor(() -> main.findViewById(R.id.book_download).isEnabled());
        // the tick outlives the rows being bound again, as scrolling does
        list(f.getView(), R.id.book_shelf_rv_content).getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) shelfRow(f, 1).findViewById(R.id.coll_book_cb_selected)).isChecked());
        assertEquals("删除 (1)", text(main, R.id.book_del));
        // Download posts one task for 102 carrying its three chapters; the subscription is
        // disposed once it arrives.
        main.findViewById(R.id.book_download).performClick();
        waitFor(() -> tasks.size() == 1);
        d.dispose();
        assertEquals("102", tasks.get(0).getBookId());
        assertEquals(3, tasks.get(0).getBookChapters().size());
        // The download also starts DownloadService; running it caches all three of 102's chapters.
        runStartedService();
        waitFor(() -> cached("102", CHAPTERS_102));

        // Pinning from the edit bar pins the ticked book and leaves edit mode: the bottom
        // navigation returns and isEditing is false.
        main.findViewById(R.id.book_top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> "雾城旧案".equals(text(shelfRow(f, 0), R.id.tv_title)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
        assertFalse(BaseService.getInstance().isEditing);

        // Back in edit mode, all three books are selected and deleted, leaving only the add row
        // and an empty repository.
        f.getView().findViewById(R.id.toolbar_img).performClick();
        main.findViewById(R.id.book_all_choose).performClick();
        waitFor(() -> "删除 (3)".equals(text(main, R.id.book_del)));
        main.findViewById(R.id.book_del).performClick();
        confirmDialog();
        waitFor(() -> shelfCount(f) == 1 && BookRepository.getInstance().getCollBooks().isEmpty());
        assertEquals(View.VISIBLE, shelfRow(f, 0).findViewById(R.id.rl_item_add_book).getVisibility());
    }

    /** Two books downloaded at once from the edit bar: each task carries its own book's chapters. */
    @Test
    public void job41_editBarDownloadsTwoBooksEachWithItsChapters() throws Exception {
        List<DownloadTaskBean> tasks = new ArrayList<>();
        Disposable d = RxBus.getInstance().toObservable(DownloadTaskBean.class).subscribe(tasks::add);
        BookListsFragment f = editingShelf();
        View main = f.getActivity().getWindow().getDecorView();
        // Rows 1 and 2 hold books 102 and 101.
        shelfRow(f, 1).findViewById(R.id.coll_book_cb_selected).performClick();
        shelfRow(f, 2).findViewById(R.id.coll_book_cb_selected).performClick();
        waitFor(() -> "删除 (2)".equals(text(main, R.id.book_del)));
        main.findViewById(R.id.book_download).performClick();
        // both catalogues come in before the main thread takes up either
        Thread.sleep(1500);
        waitFor(() -> tasks.size() == 2);
        d.dispose();
        for (DownloadTaskBean t : tasks) {
            assertEquals(3, t.getBookChapters().size());
            // Each task's first chapter belongs to that task's book, so the two catalogues did not
            // get mixed up.
            assertEquals(t.getBookId(), t.getBookChapters().get(0).getBookId());
        }
    }

    @Test
    public void job42_importLocalTxtBook() throws Exception {
        // One TXT file is placed in the external storage Download folder, where the file browser
        // lists it as its single row.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File txt = new File(dir, "山居笔记.txt");
        Files.write(txt.toPath(), "第一章\n山中无事。\n".getBytes(StandardCharsets.UTF_8));
        FileSystemActivity a = open(FileSystemActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> count(root, R.id.file_rv_content) == 1);
        assertEquals("山居笔记.txt", text(row(root, R.id.file_rv_content, 0), R.id.file_tv_name));

        // Tapping the row ticks the file; adding it saves a local book whose cover is the file
        // path, as with the local book from setup.
        row(root, R.id.file_rv_content, 0).performClick();
        a.findViewById(R.id.file_system_btn_add_book).performClick();
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> BookRepository.getInstance().getCollBooks("山居").size() == 1);
        CollBookBean book = BookRepository.getInstance().getCollBooks("山居").get(0);
        assertTrue(book.isLocal());
        assertEquals(txt.getPath(), book.getCover());
    }

    @Test
    public void job43_offlineDownloadPausedResumedAndOpened() throws Exception {
        CollBookBean other = book("101", "星河拾荒者", "2023-12-31 08:00:00");
        other.setCpFlag(1);
        BookRepository.getInstance().saveCollBooks(Arrays.asList(other));
        // hold the download thread once 101 is done, while 102 still waits in the queue
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Disposable hold = RxBus.getInstance().toObservable(DownloadMessage.class)
                .filter(m -> m.message.equals("《星河拾荒者》缓存完成"))
                .subscribe(m -> {
                    held.countDown();
                    release.await(10, TimeUnit.SECONDS);
                });
        BookListsFragment f = shelf();
        // Four items: the local book, 102, 101 and the add row; 101 in row 2 is queued first, then
        // 102 in row 1.
        waitFor(() -> shelfCount(f) == 4);
        menu(f, 2, R.id.tv_cache);
        waitFor(() -> toasted("《星河拾荒者》已加入缓存队列"));
        menu(f, 1, R.id.tv_cache);
        waitFor(() -> toasted("《雾城旧案》已加入缓存队列"));
        // One service start works through the whole queue; held confirms 101 finished with all
        // three chapters cached.
        DownloadService service = runStartedService();
        assertTrue(held.await(10, TimeUnit.SECONDS));
        assertTrue(cached("101", CHAPTERS_101));

        // The download screen binds to DownloadService; Robolectric is told to hand it this
        // running service's binder, so the screen shows the live queue.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DownloadService.class), service.onBind(new Intent()));
        DownloadActivity a = open(DownloadActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> count(root, R.id.refresh_rv_content) == 2);
        assertEquals("已完成  3/3", text(row(root, R.id.refresh_rv_content, 0), R.id.tv_info));
        assertEquals("等待中  0/3", text(row(root, R.id.refresh_rv_content, 1), R.id.tv_info));
        // Tapping a waiting task pauses it; tapping it again after release resumes it and 102
        // downloads fully.
        row(root, R.id.refresh_rv_content, 1).performClick();
        assertEquals("已暂停  0/3", text(row(root, R.id.refresh_rv_content, 1), R.id.tv_info));
        release.countDown();
        hold.dispose();

        row(root, R.id.refresh_rv_content, 1).performClick();
        waitFor(() -> "已完成  3/3".equals(text(row(root, R.id.refresh_rv_content, 1), R.id.tv_info)));
        assertTrue(cached("102", CHAPTERS_102));
        waitFor(() -> toasted("《雾城旧案》缓存完成"));
        // Tapping a finished task opens the reader for that book.
        row(root, R.id.refresh_rv_content, 1).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("102", ((CollBookBean) read.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK)).get_id());
    }

    @Test
    public void job44_readingHistoryAllTodayDeleteAndClear() {
        // The whole reading log holds 102 then 101; both logs are stored in prefs as Gson JSON.
        MyCacheBook all = new MyCacheBook();
        all.setData(new ArrayList<>());
        for (CollBookBean b : Arrays.asList(mOnline, book("101", "星河拾荒者", ""))) {
            MyCacheBook.DataBean e = new MyCacheBook.DataBean();
            e.setBook(b);
            e.setTime("2024-06-01 08:00:00");
            e.setChapter("第二章");
            all.getData().add(e);
        }
        SharedPreferencesUtil.getInstance().putString("cache_log", new Gson().toJson(all));
        // Removing index 0 after the whole log is saved leaves only 101 for today's log.
        all.getData().remove(0);
        SharedPreferencesUtil.getInstance().putString("cache_log_today", new Gson().toJson(all));

        // The flag extra set to true opens the today view.
        CacheBooksActivity t = open(CacheBooksActivity.class, new Intent(app(), CacheBooksActivity.class).putExtra("flag", true));
        View today = t.getWindow().getDecorView();
        assertEquals(1, count(today, R.id.rv_more_list));
        assertEquals("星河拾荒者", text(row(today, R.id.rv_more_list, 0), R.id.tv_name));
        // today's row 0 is the second entry of the whole log
        row(today, R.id.rv_more_list, 0).performClick();
        // Tapping the row opens the detail for book 101.
        assertEquals("101", shadowOf(t).getNextStartedActivity().getStringExtra("extra_book_id"));
        // a long press is consumed: it does not open the detail too
        assertTrue(row(today, R.id.rv_more_list, 0).performLongClick());
        ShadowDialog.getLatestDialog().dismiss();
        // clearing the today list clears today's log alone
        t.findViewById(R.id.toolbar_img).performClick();
        confirmDialog();
        assertEquals(0, count(today, R.id.rv_more_list));
        // The key now holds an empty string and is not absent, as the unused "x" default shows.
        assertEquals("", SharedPreferencesUtil.getInstance().getString("cache_log_today", "x"));

        // Without the extra the whole log shows both entries; row 1 is 101 and opens its detail.
        CacheBooksActivity a = open(CacheBooksActivity.class, null);
        View root = a.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.rv_more_list));
        row(root, R.id.rv_more_list, 1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("extra_book_id"));

        // A long press and confirm deletes row 0, book 102, from the list and from the saved log,
        // leaving 101 alone.
        row(root, R.id.rv_more_list, 0).performLongClick();
        confirmDialog();
        assertEquals(1, count(root, R.id.rv_more_list));
        assertEquals("星河拾荒者", text(row(root, R.id.rv_more_list, 0), R.id.tv_name));
        MyCacheBook left = new Gson().fromJson(SharedPreferencesUtil.getInstance().getString("cache_log", ""), MyCacheBook.class);
        assertEquals("101", left.getData().get(0).getBook().get_id());
        assertEquals(1, left.getData().size());

        // Clearing the whole log empties the list and stores an empty string under cache_log.
        a.findViewById(R.id.toolbar_img).performClick();
        confirmDialog();
        assertEquals(0, count(root, R.id.rv_more_list));
        assertEquals("", SharedPreferencesUtil.getInstance().getString("cache_log", "x"));
    }
}
