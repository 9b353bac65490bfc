/*
 * Robolectric tests that drive the store side of the app, starting from the main screen, against
 * the stub server held in the inherited `server` field. Each test follows the same path: open a
 * screen, wait for its lists to fill, tap views, and check the screen each tap starts. `tap`
 * returns that screen's intent, and `follow` builds it, so the two chain from one screen to the
 * next. The emulator's single started-activity queue and the server's state are shared. `tap`
 * clears the queue first, and `@After` idles the main looper so tasks a test posted run before
 * teardown. Login and collected book lists live on the server, so later calls in one test see what
 * earlier calls changed.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.stubserver.StubServer;
import com.zallevik.tpbook.ui.activity.AdviceActivity;
import com.zallevik.tpbook.ui.activity.BookArraysActivity;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.BooksListDetailActivity;
import com.zallevik.tpbook.ui.activity.ForWebActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.MoreBooksActivity;
import com.zallevik.tpbook.ui.activity.SearchActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.ui.adapter.BooksListDetailAdapter;
import com.zallevik.tpbook.ui.adapter.KeyWordAdapter;
import com.zallevik.tpbook.ui.adapter.MyBookStoreAdapter;
import com.zallevik.tpbook.ui.adapter.SearchBookAdapter;
import com.zallevik.tpbook.ui.fragment.BookStroeFragment;
import com.zallevik.tpbook.ui.fragment.BooksNiceFragment;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.gujun.android.taggroup.TagGroup;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 16–25: store tabs, sections, feed, categories, rankings, book lists and search, from the main screen. */
public class StoreJobsTest extends AppTest {

    /**
     * Runs after every test. Idling the main looper here runs whatever the test left posted, such
     * as delayed replies or notice turns, instead of leaving it queued when teardown starts.
     */
    @After
    public void runPendingTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * `setup()` takes the activity through create, start, postCreate, resume and visible, so its
     * views are laid out and its first requests are sent when this returns. Callers pass a null
     * intent when the screen needs no extras.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The store page of the main screen, once banner, three sections and the feed are shown. */
    private RecyclerView store() {
        // The store is ready at 10 rows. That is 1 banner/menu row plus 3 section rows plus the 6
        // feed books that `job17` reads from row 4 onward, so 1 + 3 + 6 = 10.
        TPMainActivity main = open(TPMainActivity.class, null);
        RecyclerView rv = list(main.findViewById(R.id.rc_nice_list));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        return rv;
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity follow(Intent intent) {
        try {
            // The target class comes from the intent's component, so the intent must name an
            // explicit activity. The unchecked cast is why the method carries `@SuppressWarnings`.
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception as an `AssertionError` fails the test without adding
            // a `throws` clause to every caller.
            throw new AssertionError(e);
        }
    }

    /** The next screen started since the last call, or null. */
    private static Intent next() {
        // Idling first lets a click that posts its `startActivity` call actually start.
        // `getNextStartedActivity` removes the intent it returns, so calling this again moves on
        // to the next one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks v and returns the screen it started, or null. */
    private static Intent tap(View v) {
        while (next() != null) ;
        // The empty loop above drains intents left by earlier actions, so the intent returned
        // after this click can only come from this click.
        v.performClick();
        return next();
    }

    private static String screen(Intent i) {
        // A null intent passes through as null, so `screen(tap(v))` reads as null when the tap
        // started nothing.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The book a detail intent opens: its id given alone or inside the book. */
    private static String bookId(Intent i) {
        // This fails at once if the intent is not for the detail screen, so every `bookId` check
        // also checks which screen opened.
        assertEquals(BookDetailActivity.class.getName(), screen(i));
        // A detail intent carries either a whole parcelable `StoryListBean` under `"extra_book"`
        // or a bare id under `"extra_book_id"`. The parcelable wins when both are present.
        BookStoreBean.DataBean.TemplateListBean.StoryListBean b = i.getParcelableExtra("extra_book");
        return b != null ? b.getId() : i.getStringExtra("extra_book_id");
    }

    /** The view of pager page pos (FragmentPagerAdapter tags its fragments by pager id and position). */
    private static View page(Activity a, ViewPager vp, int pos) {
        // `page()` works only for a page the pager has already created. That means the current
        // page or a neighbour kept alive, which is why tests click a tab before reading a page
        // further away. For any other page `findFragmentByTag` finds nothing and `getView()`
        // fails.
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + vp.getId() + ":" + pos).getView();
    }

    /** The texts of one view id down a list from row `from`, in order. */
    private static List<String> column(RecyclerView rv, int id, int from) {
        // Each row from `from` to the end goes through `row`, which must yield a bound row holding
        // a `TextView` with that id. `column(rv, id, 4)` skips the store's banner row and its
        // three section rows.
        List<String> out = new ArrayList<>();
        for (int i = from; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Texts of the shown TextViews under v. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not shown is skipped together with its whole subtree, so text under a
        // GONE or INVISIBLE parent never appears in the result. Texts come out depth-first in
        // child order.
        if (!v.isShown()) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first view of a class under v. */
    private static <V extends View> V find(View v, Class<V> cls) {
        // The search is depth-first and checks `v` itself before any child. It returns the first
        // match in that order, or null when nothing under `v` is of that class.
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void job16_featuredStorePage() {
        // `store()` has already waited for all 10 rows. Asserting the first four view types pins
        // the order of the banner row and the three sections before their contents are checked.
        RecyclerView rv = store();
        assertEquals(Arrays.asList(0, 5, 3, 2), Arrays.asList(rv.getAdapter().getItemViewType(0),
                rv.getAdapter().getItemViewType(1), rv.getAdapter().getItemViewType(2), rv.getAdapter().getItemViewType(3)));
        // `containsAll` checks that each section row shows its title and its books, whatever order
        // the row lays them out in.
        assertTrue(texts(row(rv, 1)).containsAll(Arrays.asList("主编力荐", "山海守夜人", "星河拾荒者", "青瓷记", "雾城旧案", "晴天便利店")));
        assertTrue(texts(row(rv, 2)).containsAll(Arrays.asList("高分佳作", "青瓷记", "雾城旧案", "长安花信")));
        assertTrue(texts(row(rv, 3)).containsAll(Arrays.asList("星河拾荒者", "青瓷记")));

        View top = row(rv, 0);
        // The banner's first child is taken as its `ViewPager`. Its first page opens book 103
        // through a detail intent, while its second page opens the web screen with a page URL
        // instead of a book.
        ViewPager banner = (ViewPager) ((ViewGroup) top.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("103", bookId(tap(banner.getChildAt(0))));
        Intent web = tap(banner.getChildAt(1));
        assertEquals(ForWebActivity.class.getName(), screen(web));
        assertTrue(web.getStringExtra("url").endsWith("/page/activity.html"));

        // These screens are compared by class name string rather than by class literal, so the
        // test names them without importing their classes.
        assertEquals("com.zallevik.tpbook.ui.activity.AllTypeActivity", screen(tap(top.findViewById(R.id.tv_fenlei))));
        assertEquals("com.zallevik.tpbook.ui.activity.TopListActivity", screen(tap(top.findViewById(R.id.tv_paihang))));
        assertEquals("com.zallevik.tpbook.ui.activity.OverBooksActivity", screen(tap(top.findViewById(R.id.tv_over))));
        assertEquals("com.zallevik.tpbook.ui.activity.BooksListActivity", screen(tap(top.findViewById(R.id.tv_shudan))));

        // the notice line turns every 5 s through the server's two notices and the local feedback entry
        TextSwitcher notice = top.findViewById(R.id.tv_notice);
        // The notices arrive after the rows, so this waits for them on item 0. Otherwise the first
        // turn could show only the local entry.
        waitFor(() -> ((MyBookStoreAdapter) rv.getAdapter()).getItem(0).getNotices() != null);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            // Each 5 s advance turns the switcher once, and three turns cover the server's two
            // notices plus the local feedback entry. Keying the map by the text shown keeps the
            // checks below independent of the order in which the entries come up.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // Robolectric's ViewAnimator shadow keeps the switcher's own index at 0, so each text lands in child 1
            opened.put(((TextView) notice.getChildAt(1)).getText().toString(), tap(notice));
        }
        assertEquals("201", bookId(opened.get("《青瓷记》已完结，欢迎阅读")));
        assertTrue(opened.get("五月读书活动开始啦").getStringExtra("url").endsWith("/page/activity.html"));
        assertEquals(AdviceActivity.class.getName(), screen(opened.get("添加客服吐槽一下！")));

        // a five-book row bound again to a template whose first book has no rating shows none
        ((MyBookStoreAdapter) rv.getAdapter()).getItem(1).getStoryList().get(0).setStar("");
        assertEquals("", text(rebind(rv, 1, 1), R.id.tv_first_book_tag));
    }

    /** Closing the main screen stops the store's notice line; it turned on every 5 s and held the screen. */
    @Test
    public void storeNoticeStopsWhenTheScreenCloses() {
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<TPMainActivity> c = Robolectric.buildActivity(TPMainActivity.class).setup();
        RecyclerView rv = list(c.get().findViewById(R.id.rc_nice_list));
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && ((MyBookStoreAdapter) rv.getAdapter()).getItem(0).getNotices() != null);
        // The texts land in child 1, as explained in `job16`, so that is the view whose text must
        // stop changing.
        TextView shown = (TextView) ((TextSwitcher) row(rv, 0).findViewById(R.id.tv_notice)).getChildAt(1);
        c.pause().stop().destroy();
        // The first 5 s advance lets any turn that was already due run. The next 10 s covers two
        // more periods, so equal text before and after shows no turn ran after destroy.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String last = shown.getText().toString();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(last, shown.getText().toString());
    }

    @Test
    public void job17_guessYouLikeFeed() {
        RecyclerView rv = store();
        // the rows after the three sections: every book, best rated first
        assertEquals(Arrays.asList("青瓷记", "雾城旧案", "长安花信", "星河拾荒者", "山海守夜人", "晴天便利店"),
                column(rv, R.id.tv_first_book_name, 4));
        // at the bottom the next page is asked for: the server has no more, and nothing shows twice
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        // a row bound again to a book with no rating shows none (a feed row shows its book from its story list once bound)
        BookStoreBean.DataBean.TemplateListBean unrated = ((MyBookStoreAdapter) rv.getAdapter()).getItem(5);
        unrated.setStar("");
        unrated.getStoryList().get(0).setStar("");
        assertEquals("", text(rebind(rv, 4, 5), R.id.tv_first_book_tag));
        assertEquals("102", bookId(tap(row(rv, 5).findViewById(R.id.ll_first_book))));
    }

    @Test
    public void job17_feedGoesOnAfterNetworkFailures() throws Exception {
        TPMainActivity main = open(TPMainActivity.class, null);
        // The `ScrollRefreshRecyclerView` itself is kept because `pull` needs it, while `rv` is
        // the inner list read for rows.
        ScrollRefreshRecyclerView srv = main.findViewById(R.id.rc_nice_list);
        RecyclerView rv = list(srv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        settle();
        Fragment store = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookStroeFragment).findFirst().get();
        Fragment nice = store.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BooksNiceFragment).findFirst().get();
        // `pageNo` is read by reflection before the failure, so the later check can show that a
        // failed load did not advance the page.
        Object page = field(nice, BooksNiceFragment.class, "pageNo");
        // The port is saved before stopping, so the server restarts where the app's base URL still
        // points.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            // a next page lost on the network is asked for again by the next scroll
            rv.scrollBy(0, 100000);
            settle();
            // After the failed load, `pageNo` is unchanged and `isDoLoadMore` is false. That lets
            // the next scroll to the end ask for the same page again instead of being blocked.
            assertEquals(page, field(nice, BooksNiceFragment.class, "pageNo"));
            assertEquals(false, field(nice, BooksNiceFragment.class, "isDoLoadMore"));
            // a refresh lost on the network keeps the rows
            rv.scrollBy(0, -100000);
            pull(srv);
            settle();
        } finally {
            // The restart sits in `finally` so a failed assertion above still leaves a running
            // server for the rest of the test and for later tests.
            server = StubServer.start(port);
        }
        // and the next page's reply adds to them
        rv.scrollBy(0, 100000);
        settle();
        // The reply after the restart is the empty next page, so the count stays at 10. That shows
        // the earlier failed refresh left all rows in place.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void job18_boyAndGirlTabs() {
        TPMainActivity main = open(TPMainActivity.class, null);
        ViewGroup tabs = main.findViewById(R.id.tab_book_store);
        // Tab 1 shows the boy list and tab 2 the girl list, each in its own `RecyclerView`, and
        // each is awaited at 3 rows.
        tabs.getChildAt(1).performClick();
        RecyclerView boy = list(main.findViewById(R.id.rc_boy_list));
        waitFor(() -> boy.getAdapter().getItemCount() == 3);
        View top = row(boy, 0);
        // On the boy list's top row the menu and `r_1` are hidden, while its banner still opens a
        // book.
        assertEquals(View.GONE, top.findViewById(R.id.ll_menu_top).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.r_1).getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) top.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals("101", bookId(tap(banner.getChildAt(0))));
        assertTrue(texts(row(boy, 1)).containsAll(Arrays.asList("男生热读", "山海守夜人", "星河拾荒者", "雾城旧案")));
        // The view is captured now, before the girl tab is opened, and tapped only at the end as
        // the comment below says.
        View newest = row(boy, 2).findViewById(R.id.ll_first_book);

        tabs.getChildAt(2).performClick();
        RecyclerView girl = list(main.findViewById(R.id.rc_girl_list));
        waitFor(() -> girl.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(girl, 1)).containsAll(Arrays.asList("女生热读", "青瓷记", "晴天便利店", "长安花信")));
        assertTrue(texts(row(girl, 2)).containsAll(Arrays.asList("女生高分", "青瓷记", "长安花信", "晴天便利店")));
        // 男生新书: the newest boy book alone (last: Robolectric keeps the screen's layout paused after a cover transition)
        assertEquals("103", bookId(tap(newest)));
    }

    @Test
    public void job19_completedBooks() {
        // `tap` returns the intent started from the store's menu, and `follow` opens that screen.
        Activity over = follow(tap(row(store(), 0).findViewById(R.id.tv_over)));
        RecyclerView rv = list(over.findViewById(R.id.rc_over_list));
        // Two rows here: the top row with its menu hidden, and one section holding only finished
        // books, so the unfinished 星河拾荒者 must be absent.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_menu_top).getVisibility());
        List<String> shown = texts(row(rv, 1));
        assertTrue(shown.containsAll(Arrays.asList("完本精选", "青瓷记", "雾城旧案", "长安花信")));
        assertFalse(shown.contains("星河拾荒者"));
    }

    @Test
    public void job20_sectionMoreWithPaging() {
        // The more link of section row 1 passes that section's tag `"1"`, and the screen it opens
        // shows the section's title.
        Intent more = tap(row(store(), 1).findViewById(R.id.tv_has_more));
        assertEquals("1", more.getStringExtra("tag"));
        Activity a = follow(more);
        assertTrue(texts(a.getWindow().getDecorView()).contains("主编力荐"));
        RecyclerView rv = list(a.findViewById(R.id.rv_more_list));
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // The first page's six books are settled before the paging check, so no reply is still
        // pending when the scrolls start.
        settle();
        // paging: after the first page (pageNum 0), each scroll to the end asks for the next page (empty here),
        // several of them before their replies: one page is asked for, and each book still shows once
        scrollsAskForOnePage(a, MoreBooksActivity.class, rv);
        settle();
        assertEquals(Arrays.asList("山海守夜人", "星河拾荒者", "青瓷记", "雾城旧案", "晴天便利店", "长安花信"),
                column(rv, R.id.tv_first_book_name, 0));
        // Tapping the first book of the more list opens book 103, the same first book the section
        // showed.
        assertEquals("103", bookId(tap(row(rv, 0).findViewById(R.id.ll_first_book))));
    }

    @Test
    public void job21_categoriesAndCategoryBooks() throws Exception {
        Activity types = follow(tap(row(store(), 0).findViewById(R.id.tv_fenlei)));
        ((ViewGroup) types.findViewById(R.id.tab_sex)).getChildAt(1).performClick();
        RecyclerView grid = page(types, types.findViewById(R.id.viewpager_bookstore), 1).findViewById(R.id.rv_content);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("古言", "现言"), column(grid, R.id.tv_name, 0));
        // Each category cell shows its book count, 2 here for the first category.
        assertEquals("2本", text(row(grid, 0), R.id.tv_size));
        Activity books = follow(tap(row(grid, 0)));
        ViewGroup tabs = books.findViewById(R.id.tab_book_store);
        assertEquals(Arrays.asList("最热", "最新", "评分", "完结"), texts(tabs));
        // The tabs are walked from the last back to the first. Each page is created when its tab
        // is clicked, and ending on tab 0 leaves the first page current for the pull below.
        for (int t = 3; t >= 0; t--) {
            tabs.getChildAt(t).performClick();
            RecyclerView rv = list(page(books, books.findViewById(R.id.vp_content), t).findViewById(R.id.rv_content));
            waitFor(() -> rv.getAdapter().getItemCount() == 2);
            assertEquals(Arrays.asList("青瓷记", "长安花信"), column(rv, R.id.tv_first_book_name, 0));
            // Only the first tab checks the tap, since every tab lists the same two books.
            if (t == 0) assertEquals("201", bookId(tap(row(rv, 0))));
        }
        // a pull, then scrolls to the end before its reply: the first page replaces the list, each book once
        View hottest = page(books, books.findViewById(R.id.vp_content), 0);
        // Settling first means the pull starts with no load still pending.
        settle();
        pull(hottest.findViewById(R.id.rv_content));
        // The list is looked up again by id each time, and both scrolls happen before the pull's
        // reply has been handled.
        scrolledToEnd(list(hottest, R.id.rv_content));
        scrolledToEnd(list(hottest, R.id.rv_content));
        settle();
        // After the replies, the list holds exactly the first page's two books. A load-more reply
        // landing after the refresh would have shown them twice.
        assertEquals(Arrays.asList("青瓷记", "长安花信"), column(list(hottest, R.id.rv_content), R.id.tv_first_book_name, 0));
    }

    @Test
    public void job22_rankingsByType() {
        Activity top = follow(tap(row(store(), 0).findViewById(R.id.tv_paihang)));
        ViewPager vp = top.findViewById(R.id.viewpager_bookstore);
        View boy = page(top, vp, 0);
        // `rv_top_category` lists the ranking types and `rv_top_list` lists the books of the
        // selected type. Both come from the boy page, page 0.
        RecyclerView types = boy.findViewById(R.id.rv_top_category);
        RecyclerView rv = list(boy.findViewById(R.id.rv_top_list));
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("人气榜", "评分榜", "新书榜", "完结榜"), column(types, R.id.tv_book_category, 0));
        assertEquals(Arrays.asList("1.山海守夜人", "2.星河拾荒者", "3.雾城旧案"), column(rv, R.id.tv_name, 0));
        // the ranking list of one type: 完结榜 holds the finished boy book
        row(types, 3).findViewById(R.id.tv_book_category).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("1.雾城旧案", text(row(rv, 0), R.id.tv_name));
        assertEquals("102", bookId(tap(row(rv, 0))));

        ((ViewGroup) top.findViewById(R.id.tab_sex)).getChildAt(1).performClick();
        RecyclerView girl = list(page(top, vp, 1).findViewById(R.id.rv_top_list));
        waitFor(() -> girl.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("1.青瓷记", "2.晴天便利店", "3.长安花信"), column(girl, R.id.tv_name, 0));
    }

    /** A book list's screen once its books are shown. */
    private Activity listDetail(Intent intent) {
        Activity d = follow(intent);
        // The wait is for more than zero rows rather than an exact count, because the lists opened
        // here differ in size.
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.rv_books)).getAdapter().getItemCount() > 0);
        return d;
    }

    /** Taps 收藏书单 / 取消收藏, confirms, and waits for the button to turn. */
    private static void toggleCollect(Activity d, String before, String after) {
        // The button text checked before the click shows the collected state the server reported
        // when the screen opened.
        TextView button = d.findViewById(R.id.tv_delete);
        assertEquals(before, button.getText().toString());
        button.performClick();
        confirm();
        // The text flips only once the confirmed request is answered, so this wait covers the
        // server round trip.
        waitFor(() -> after.equals(button.getText().toString()));
    }

    @Test
    public void job23_bookListSquareAndCollect() throws Exception {
        Activity a = follow(tap(row(store(), 0).findViewById(R.id.tv_shudan)));
        ViewPager vp = a.findViewById(R.id.vp_content);
        RecyclerView hot = list(page(a, vp, 0).findViewById(R.id.rc_books_list));
        RecyclerView latest = list(page(a, vp, 1).findViewById(R.id.rc_books_list));
        // Both pages are read at once because page 1 is created alongside the current page 0. They
        // show the same two lists in opposite orders.
        waitFor(() -> hot.getAdapter().getItemCount() == 2 && latest.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("熬夜也要看完的故事", "星空与远方"), column(hot, R.id.tv_title, 0));
        assertEquals(Arrays.asList("星空与远方", "熬夜也要看完的故事"), column(latest, R.id.tv_title, 0));
        // a pull, then scrolls to the end before its reply: the first page replaces the list, each list once
        settle();
        pull(page(a, vp, 0).findViewById(R.id.rc_books_list));
        scrolledToEnd(list(page(a, vp, 0), R.id.rc_books_list));
        scrolledToEnd(list(page(a, vp, 0), R.id.rc_books_list));
        settle();
        assertEquals(Arrays.asList("熬夜也要看完的故事", "星空与远方"), column(hot, R.id.tv_title, 0));
        // 女生 from the popup reloads the tabs
        a.findViewById(R.id.img_select_by).performClick();
        // Idling lets the popup be shown before Robolectric is asked for the latest popup window.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // This picks position 1 of the popup's list, whose selection the wait below reads back as
        // the tabs reloading.
        menu.performItemClick(null, 1, 1);
        // The count alone is already 2 before the reload, so the wait also checks the new first
        // title. Otherwise it could pass on the old list.
        waitFor(() -> hot.getAdapter().getItemCount() == 2 && "古风小集".equals(text(row(hot, 0), R.id.tv_title)));
        assertEquals("治愈系夜读", text(row(hot, 1), R.id.tv_title));

        Intent open = tap(row(hot, 0));
        Activity d = listDetail(open);
        assertEquals("古风小集", text(d.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(Arrays.asList("青瓷记", "长安花信"), column(d.findViewById(R.id.rv_books), R.id.tv_first_book_name, 0));
        assertEquals("201", bookId(tap(row(d.findViewById(R.id.rv_books), 0))));
        // a row bound again to a book with no brief shows none (not the earlier book's)
        RecyclerView books = d.findViewById(R.id.rv_books);
        ((BooksListDetailAdapter) books.getAdapter()).getItem(1).setInfo("");
        // The brief is cleared on the model and the row bound again. It must come out empty, not
        // keep the brief bound earlier.
        assertEquals("", text(rebind(books, 0, 1), R.id.tv_first_book_info));
        // logged out, collecting asks to log in first
        d.findViewById(R.id.tv_delete).performClick();
        // Logged out, the confirm leads to the login screen and not to a collect request.
        confirm();
        assertEquals(LoginActivity.class.getName(), screen(next()));

        login("13880000823");
        // The same intent opens the list again after login, so the screen reads its collected
        // state for the logged-in user.
        Activity mine = listDetail(open);
        toggleCollect(mine, "收藏书单", "取消收藏");
        toggleCollect(mine, "取消收藏", "收藏书单");
        // A fresh screen shows the list as not collected, so both toggles reached the server and
        // not just the button.
        assertEquals("收藏书单", text(listDetail(open).getWindow().getDecorView(), R.id.tv_delete));
    }

    @Test
    public void job24_myCollectedListsWithDelete() {
        login("13880000824");
        // Only id and name are set on this bean, which is enough for the detail screen to load and
        // collect the list.
        BooksListBean.DataBean.ListBean list = new BooksListBean.DataBean.ListBean();
        list.setId("2");
        list.setName("星空与远方");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BooksListDetailActivity.class).putExtra("data", list);
        toggleCollect(listDetail(open), "收藏书单", "取消收藏");
        // three more: more lists than the screen holds
        for (String id : new String[] {"1", "3", "4"}) {
            BooksListBean.DataBean.ListBean more = new BooksListBean.DataBean.ListBean();
            more.setId(id);
            toggleCollect(listDetail(new Intent(RuntimeEnvironment.getApplication(), BooksListDetailActivity.class)
                    .putExtra("data", more)), "收藏书单", "取消收藏");
        }

        TPMainActivity main = open(TPMainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_find);
        Activity lists = follow(tap(main.findViewById(R.id.ll_shudan)));
        RecyclerView rv = list(lists.findViewById(R.id.book_shelf_rv_content));
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        settle();
        // scrolls to the end before the reply: one more page is asked for, not one a scroll
        scrollsAskForOnePage(lists, BookArraysActivity.class, rv);
        settle();
        // Row 0 is the first list collected here, the one with id 2.
        assertEquals("星空与远方", text(row(rv, 0), R.id.tv_title));
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        // The count is checked right after the confirm, before the success dialog is awaited.
        assertEquals(3, rv.getAdapter().getItemCount());
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除成功！"));
        // the server forgot it: the list is not collected any more
        assertEquals("收藏书单", text(listDetail(open).getWindow().getDecorView(), R.id.tv_delete));
    }

    /** The search screen, reached from the search bar above the store tabs. */
    private SearchActivity search() {
        TPMainActivity main = open(TPMainActivity.class, null);
        // The search bar is taken by position: the first child of the first child of the tabs'
        // parent.
        ViewGroup store = (ViewGroup) main.findViewById(R.id.tab_book_store).getParent();
        SearchActivity s = (SearchActivity) follow(tap(((ViewGroup) store.getChildAt(0)).getChildAt(0)));
        // Focus is requested so the Enter key events sent by `search(s, text)` are handled by the
        // box.
        s.findViewById(R.id.search_et_input).requestFocus();
        return s;
    }

    /** Types text and presses the search key, which reaches the box as Enter down and up. */
    private static void search(SearchActivity s, String text) {
        EditText input = s.findViewById(R.id.search_et_input);
        // `setText` fires the box's text listeners, so text already in the box is left alone. That
        // keeps suggestions from being fetched again before the search key is pressed.
        if (!input.getText().toString().equals(text)) input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Idling runs what the key press posted, so the search has been handled when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job25_search() {
        SearchActivity s = search();
        TagGroup hot = s.findViewById(R.id.search_tg_hot);
        // The first batch of hot words has four tags. 换一批 then shows the remaining two, and the
        // next press wraps back to the first four.
        waitFor(() -> hot.getTags().length == 4);
        assertEquals(Arrays.asList("山海守夜人", "星河拾荒者", "青瓷记", "雾城旧案"), Arrays.asList(hot.getTags()));
        // 换一批: the next page, then back to the first when the words run out
        s.findViewById(R.id.search_book_tv_refresh_hot).performClick();
        waitFor(() -> hot.getTags().length == 2);
        assertEquals(Arrays.asList("晴天便利店", "长安花信"), Arrays.asList(hot.getTags()));
        s.findViewById(R.id.search_book_tv_refresh_hot).performClick();
        waitFor(() -> hot.getTags().length == 4);

        // an empty box searches nothing
        search(s, "");
        settle();
        // An empty search leaves the results hidden and opens no dialog, so nothing was asked of
        // the server.
        assertEquals(View.GONE, s.findViewById(R.id.refresh_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // one hit opens its detail at once, from a suggestion, a hot word or the search key
        EditText input = s.findViewById(R.id.search_et_input);
        RecyclerView rv = s.findViewById(R.id.refresh_rv_content);
        View results = s.findViewById(R.id.refresh_layout);
        input.setText("雾");
        // The adapter type is checked too, because the same list shows suggestions through
        // `KeyWordAdapter` and results through `SearchBookAdapter`.
        waitFor(() -> rv.getAdapter() instanceof KeyWordAdapter && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        // Peeking waits for the start without taking the intent off the queue, so `next()` below
        // still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("102", bookId(next()));
        // Tag 2 is the third hot word, 青瓷记, which opens book 201.
        hot.getChildAt(2).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("201", bookId(next()));
        search(s, "山海");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("103", bookId(next()));
        settle();
        // After settling nothing more has started, so each single hit opened its detail once.
        assertNull(next());

        // typing suggests names (none hides the list, later ones show it again); the search key lists both of
        // the author's books
        input.setText("无此书");
        // A text with no suggestions makes the result area INVISIBLE rather than GONE.
        waitFor(() -> results.getVisibility() == View.INVISIBLE);
        input.setText("林舟");
        waitFor(() -> rv.getAdapter() instanceof KeyWordAdapter && rv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("星河拾荒者", "雾城旧案"), column(rv, R.id.keyword_tv_name, 0));
        search(s, "林舟");
        // As at 497, the adapter type tells the search results apart from the two suggestions that
        // were showing before.
        waitFor(() -> rv.getAdapter() instanceof SearchBookAdapter && rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("星河拾荒者", "雾城旧案"), column(rv, R.id.tv_first_book_name, 0));
        assertEquals("102", bookId(tap(row(rv, 1).findViewById(R.id.ll_first_book))));
        // a row bound again to a result with no brief and no score shows neither (not the earlier book's)
        ((SearchBookAdapter) rv.getAdapter()).getItem(1).setInfo("");
        ((SearchBookAdapter) rv.getAdapter()).getItem(1).setStar("");
        // Row 0's holder is bound again to item 1, whose brief and score were both cleared. Both
        // views must come out empty.
        View reused = rebind(rv, 0, 1);
        assertEquals("", text(reused, R.id.tv_first_book_info));
        assertEquals("", text(reused, R.id.tv_first_book_tag));
    }

    @Test
    public void search_noHitOffersFeedbackWithTheText() {
        SearchActivity s = search();
        search(s, "无此书");
        // Confirming the offer to send feedback while logged out leads to the login screen.
        confirm();
        assertEquals(LoginActivity.class.getName(), screen(next()));

        login("13880000825");
        s = search();
        search(s, "无此书");
        confirm();
        Intent advice = next();
        assertEquals(AdviceActivity.class.getName(), screen(advice));
        // The feedback screen gets the searched text at the end of `tipStr`, and the search screen
        // finishes once it starts.
        assertTrue(advice.getStringExtra("tipStr").endsWith("：无此书"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void search_historyKeepsTheLastEightAndClears() {
        SearchActivity s = search();
        // Nine searches are made so that one more than the eight kept is entered.
        for (int i = 1; i <= 9; i++) {
            search(s, "词" + i);
        }
        TagGroup log = s.findViewById(R.id.search_tg_log);
        // Newest first, with 词1, the oldest of the nine, dropped.
        assertEquals(Arrays.asList("词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2"), Arrays.asList(log.getTags()));
        s.findViewById(R.id.tv_search_log_del).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.rl_search_log).getVisibility());
        // A new search screen also hides the history, so the clear removed the stored words and
        // not just the shown tags.
        assertEquals(View.GONE, search().findViewById(R.id.rl_search_log).getVisibility());
    }

    /** Scrolls to the end, back and to the end again before any reply: the screen asks for one more page, not one a scroll. */
    private static void scrollsAskForOnePage(Activity screen, Class<?> type, RecyclerView rv) {
        // `field` returns the `pageNo` value boxed, so it is cast to `int` before one is added to
        // it below.
        int pageNo = (int) field(screen, type, "pageNo");
        // No idle or settle runs between these scrolls, so any page asked for is still unanswered
        // when the next scroll reaches the end.
        rv.scrollBy(0, 10000);
        rv.scrollBy(0, -10000);
        rv.scrollBy(0, 10000);
        // Three scrolls, two of them to the end, moved `pageNo` on by exactly one. For example, 0
        // before means 1 after, not 2.
        assertEquals(pageNo + 1, field(screen, type, "pageNo"));
    }
}
