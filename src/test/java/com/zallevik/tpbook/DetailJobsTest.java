/*
 * Exercises the book detail screen and the screens it leads to against the stub server, with one
 * test per job plus one for the comment editor. Screens are opened as the system would open them:
 * the intent a screen started is taken from the shadow application or activity and built into the
 * next activity. AppTest's waitFor and settle let network replies land before each check. Books
 * 102, 103, 201 and 202 come from the stub server. Each test that needs an account logs in with a
 * phone number of its own.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.google.gson.Gson;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.mvp.presenters.ApiClient;
import com.zallevik.tpbook.mvp.presenters.ApiStores;
import com.zallevik.tpbook.ui.activity.AddReviewActivity;
import com.zallevik.tpbook.ui.activity.BookCategoryActivity;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.CacheBooksActivity;
import com.zallevik.tpbook.ui.activity.ForWebActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.ReadActivity;
import com.zallevik.tpbook.ui.activity.ReviewsActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.ui.adapter.BookListAdapter;
import com.zallevik.tpbook.ui.adapter.HotCommentAdapter;
import com.zallevik.tpbook.ui.adapter.ReviewAdapter;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.view.ShareBookDialog;
import com.zallevik.tpbook.view.page.PageLoader;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26–30: the book detail, shelf add/remove, start reading, the catalogue, comments and share. */
public class DetailJobsTest extends AppTest {


    /**
     * job28 turns isAutoZM off; it is set back to true after every test, so the next test starts
     * with it on.
     */
    @After
    public void restoreTranscodeSetting() {
        BaseService.getInstance().isAutoZM = true;
    }

    /** The screen the last startActivity asked for, opened as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Class<T> type) {
        // Takes the next start logged on the application; the assertion fails if that start was
        // for another screen.
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, with the started intent
        // and its extras.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        return c.get();
    }

    private static Intent started() {
        // Idles first, so a start that was posted to the main looper has been logged.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The detail of a book as the store's banner and notices open it (by id), once its comments are in. */
    private BookDetailActivity detail(String id) {
        // A plain Activity acts as the caller, since the static starter needs an activity to start
        // from.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        BookDetailActivity.startActivity(host.get(), id);
        return shown(follow(BookDetailActivity.class));
    }

    private static BookDetailActivity shown(BookDetailActivity a) {
        // The detail counts as ready once its menu bar shows and either the no-comments label
        // shows or the hot comment list has items.
        waitFor(() -> a.findViewById(R.id.ll_menu).isShown()
                && (a.findViewById(R.id.tv_no_shuping).isShown() || count(a, R.id.book_detail_rv_hot_comment) > 0));
        return a;
    }

    private static int count(Activity a, int id) {
        // Counts the adapter's items, which may be more than the rows laid out.
        return list(a, id).getAdapter().getItemCount();
    }

    private static String rowText(Activity a, int list, int pos, int id) {
        // The list is laid out again first, so the row must be bound by then, or the null holder
        // throws.
        return text(list(a, list).findViewHolderForAdapterPosition(pos).itemView, id);
    }

    private static List<String> serverShelf() {
        GetBookStoreParam p = new GetBookStoreParam();
        // A page size of 1000 is used to fetch the whole shelf in one call.
        p.setPageSize(1000);
        List<String> ids = new ArrayList<>();
        // Calls the API directly, outside any screen, and blocks the test thread until the first
        // reply arrives.
        ApiClient.retrofit().create(ApiStores.class).getMyBookList(p).blockingFirst().getData().getList()
                .forEach(b -> ids.add("" + b.getId()));
        return ids;
    }

    @Test
    public void job26_bookDetailPage() {
        BookDetailActivity a = detail("201");
        assertEquals("青瓷记", text(a, R.id.book_detail_tv_title));
        assertEquals("苏晚晴", text(a, R.id.book_detail_tv_author));
        assertTrue(text(a, R.id.book_detail_tv_word_count).startsWith("古言 · "));
        assertEquals("第三章 归处 · 2024-04-18 18:40", text(a, R.id.tv_last_chapter));
        assertTrue(text(a, R.id.book_detail_tv_brief).startsWith("窑口世家的小女儿"));
        assertTrue(a.findViewById(R.id.tv_self_tag).isShown());
        assertFalse(a.findViewById(R.id.tv_no_shuping).isShown());
        assertEquals("读完想去看看真正的天青色。", rowText(a, R.id.book_detail_rv_hot_comment, 0, R.id.hot_comment_tv_content));
        // Recommendations arrive separately from the detail, so the test waits until exactly one
        // is listed.
        waitFor(() -> count(a, R.id.book_detail_rv_recommend_book_list) == 1);

        // a recommendation opens its own detail (the store's and lists' form: the book itself); it has no comments
        click(list(a, R.id.book_detail_rv_recommend_book_list).findViewHolderForAdapterPosition(0).itemView);
        BookDetailActivity b = shown(follow(BookDetailActivity.class));
        assertEquals("长安花信", text(b, R.id.book_detail_tv_title));
        assertTrue(b.findViewById(R.id.tv_no_shuping).isShown());
        assertFalse(b.findViewById(R.id.tv_self_tag).isShown());
        // a row bound again to a book with no brief shows none (not the earlier book's)
        BookStoreBean.DataBean.TemplateListBean.StoryListBean noBrief = new BookStoreBean.DataBean.TemplateListBean.StoryListBean();
        noBrief.setName("无简介");
        ((BookListAdapter) list(a, R.id.book_detail_rv_recommend_book_list).getAdapter()).addItem(noBrief);
        assertEquals("", text(rebind(list(a, R.id.book_detail_rv_recommend_book_list), 0, 1), R.id.book_brief_tv_brief));
        ((HotCommentAdapter) list(a, R.id.book_detail_rv_hot_comment).getAdapter()).addItem(new Gson().fromJson("{\"content\":\"\"}", HotCommentBean.class));
        assertEquals("", text(rebind(list(a, R.id.book_detail_rv_hot_comment), 0, 1), R.id.hot_comment_tv_content));

        // both went into the read log: the history lists them newest first and opens them again
        ActivityController<CacheBooksActivity> h = Robolectric.buildActivity(CacheBooksActivity.class).setup();
        assertEquals(2, count(h.get(), R.id.rv_more_list));
        click(list(h.get(), R.id.rv_more_list).findViewHolderForAdapterPosition(1).itemView);
        BookDetailActivity c = shown(follow(BookDetailActivity.class));
        assertEquals("青瓷记", text(c, R.id.book_detail_tv_title));
        // The reopened detail loads 201's single hot comment again.
        assertEquals(1, count(c, R.id.book_detail_rv_hot_comment));

        // with an expired login, the requests that have no error callback fail without ending the app
        login("13800000026");
        server.expireTokens();
        // Exceptions that reach the main thread's handler are collected instead of ending the run,
        // so any crash shows in the assertion message.
        List<Throwable> uncaught = new ArrayList<>();
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            BookDetailActivity.startActivity(c, "201");
            follow(BookDetailActivity.class);
            // settle waits until every request has finished, failed ones included, and the main
            // looper has run their callbacks.
            settle();
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            // The old handler is put back even when the assertion fails.
            main.setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void job27_addAndRemoveFromShelf() {
        BookDetailActivity out = detail("102");
        // Logged out, tapping the shelf button asks for confirmation, and confirming leads to the
        // login screen.
        click(out.findViewById(R.id.book_list_tv_chase));
        confirm();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        login("13800000027");
        ActivityController<TPMainActivity> main = Robolectric.buildActivity(TPMainActivity.class).setup();
        BookDetailActivity a = detail("102");
        TextView chase = a.findViewById(R.id.book_list_tv_chase);
        assertEquals("加入书架", chase.getText().toString());
        click(chase);
        // The label changes only once the add request has returned, hence the wait.
        waitFor(() -> "移出书架".equals(chase.getText().toString()));
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("继续阅读", text(a, R.id.book_detail_tv_read));
        // The book is checked both on the server and in the local repository, which fills in
        // later, so the local check waits.
        assertTrue(serverShelf().contains("102"));
        waitFor(() -> BookRepository.getInstance().getCollBook("102") != null);

        // on the shelf the catalogue comes from greenDAO, and reading opens the shelf copy at once
        click(a.findViewById(R.id.ll_chapter));
        BookCategoryActivity c = follow(BookCategoryActivity.class);
        ListView lv = c.findViewById(R.id.read_iv_category);
        // Waits for the three chapters of book 102 to load into the catalogue.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("第二章 缺页", text(lv.getAdapter().getView(1, null, lv), R.id.category_tv_chapter));
        click(a.findViewById(R.id.book_detail_tv_read));
        // Reading from the shelf starts the reader for a result with the collected flag set and no
        // update flag.
        Intent read = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(read.getBooleanExtra(ReadActivity.EXTRA_IS_COLLECTED, false));
        assertFalse(read.hasExtra(ReadActivity.EXTRA_IS_HASUPDATE));

        // removing: server first, then the shelf deletes its copy
        click(chase);
        confirm();
        // The label is back right after the confirmation, while the local copy goes later, so only
        // the repository check waits.
        assertEquals("加入书架", chase.getText().toString());
        waitFor(() -> BookRepository.getInstance().getCollBook("102") == null);
        assertFalse(serverShelf().contains("102"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job28_startReadingFromDetail() {
        BookDetailActivity a = detail("102");
        click(a.findViewById(R.id.book_detail_tv_read));
        // Robolectric logs every start of the test, the detail page's own included: wait for the reader's
        waitFor(() -> ReadActivity.class.getName()
                .equals(shadowOf(a).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(i.getBooleanExtra(ReadActivity.EXTRA_IS_HASUPDATE, false));
        // the reader takes the catalogue the detail fetched and opens the first chapter
        ActivityController<ReadActivity> rc = Robolectric.buildActivity(ReadActivity.class, i).setup().visible();
        // The page loader is a private field of ReadActivity and is read by reflection.
        PageLoader loader = (PageLoader) field(rc.get(), ReadActivity.class, "mPageLoader");
        // Pages can be read only once the loader reports STATUS_FINISH.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(3, loader.getCollBook().getBookChapters().size());
        assertTrue(String.join("", loader.getPageTxt().lines).contains("档案馆的门铃"));

        // 转码 off: the first chapter's page on its source site
        BaseService.getInstance().isAutoZM = false;
        click(a.findViewById(R.id.book_detail_tv_read));
        waitFor(() -> ForWebActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        Intent web = shadowOf(a).getNextStartedActivity();
        // Only the end of the url is compared, leaving out the host part.
        assertTrue(web.getStringExtra("url").endsWith("/site/a/102/a1.html"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job29_chapterCatalogue() {
        BookDetailActivity a = detail("201");
        click(a.findViewById(R.id.ll_chapter));
        BookCategoryActivity c = follow(BookCategoryActivity.class);
        ListView lv = c.findViewById(R.id.read_iv_category);
        // Book 201's catalogue is expected to hold three chapters, the first at index 0.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("第一章 窑火", text(lv.getAdapter().getView(0, null, lv), R.id.category_tv_chapter));
        // the toolbar's order button reverses the list; a tap opens the reader at the original index
        click(c.findViewById(R.id.toolbar_img));
        assertEquals("第三章 归处", text(lv.getAdapter().getView(0, null, lv), R.id.category_tv_chapter));
        // Row 0 of the reversed list of three chapters is chapter index 2 (3 - 1 - 0), the value
        // the reader must get.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent read = started();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // pos is read with -1 as the fallback, so a missing extra fails the check.
        assertEquals(2, read.getIntExtra("pos", -1));
        assertEquals("201", ((CollBookBean) read.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK)).get_id());
        ActivityController<ReadActivity> rc = Robolectric.buildActivity(ReadActivity.class, read).setup().visible();
        PageLoader loader = (PageLoader) field(rc.get(), ReadActivity.class, "mPageLoader");
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        // The reader opened at chapter index 2, whose text the next line checks.
        assertEquals(2, loader.getChapterPos());
        assertTrue(String.join("", loader.getPageTxt().lines).contains("瓶子最后没有进宫"));
    }

    @Test
    public void job30_commentsListWriteAndShare() {
        BookDetailActivity a = detail("202");
        click(a.findViewById(R.id.book_detail_tv_more_comment));
        ReviewsActivity r = follow(ReviewsActivity.class);
        // The count is read only after the refresh has ended, since an earlier read could see zero
        // before the reply.
        waitFor(() -> !((ScrollRefreshRecyclerView) r.findViewById(R.id.rv_reviews)).isRefreshing());
        assertEquals(0, count(r, R.id.rv_reviews));

        // Writing a comment while logged out leads to the login screen; after login, the same
        // button opens the editor for a result.
        click(r.findViewById(R.id.ic_write_fab));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        login("13800000030");
        click(r.findViewById(R.id.ic_write_fab));
        Intent add = shadowOf(r).getNextStartedActivityForResult().intent;
        ActivityController<AddReviewActivity> ac = Robolectric.buildActivity(AddReviewActivity.class, add).setup();
        AddReviewActivity w = ac.get();
        // The toolbar button sends the comment; with the text still empty it is refused with a
        // toast and the editor stays open.
        click(w.findViewById(R.id.toolbar_img));
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((AppCompatRatingBar) w.findViewById(R.id.rs_star)).setRating(4);
        ((EditText) w.findViewById(R.id.tv_content)).setText("便利店的夜晚写得真暖。");
        click(w.findViewById(R.id.toolbar_img));
        waitFor(w::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        // The editor's RESULT_OK is handed to the reviews screen by hand, with the same intent it
        // started, and the list then shows the new comment.
        shadowOf(r).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> count(r, R.id.rv_reviews) == 1);
        assertEquals("便利店的夜晚写得真暖。", rowText(r, R.id.rv_reviews, 0, R.id.tv_content));
        // The rating must match exactly, with a tolerance of 0.
        assertEquals(4f, ((AppCompatRatingBar) list(r, R.id.rv_reviews).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rs_num)).getRating(), 0f);
        // a row bound again to a comment with no text shows none (not the earlier comment's)
        ((ReviewAdapter) list(r, R.id.rv_reviews).getAdapter()).addItem(new Gson().fromJson("{\"content\":\"\"}", HotCommentBean.class));
        assertEquals("", text(rebind(list(r, R.id.rv_reviews), 0, 1), R.id.tv_content));

        click(a.findViewById(R.id.toolbar_share));
        ShareBookDialog share = (ShareBookDialog) ShadowDialog.getLatestDialog();
        assertEquals("晴天便利店", text(share.findViewById(android.R.id.content), R.id.tv_name));
        // Storage permissions are granted before the share tap, because the card is saved under
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(share.findViewById(R.id.img_weixin));
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved card is looked for at this path, and must be a file that is not empty.
        java.io.File card = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/AuthCode.png");
        assertTrue(card.length() > 0);

        // a card that cannot be saved: the loading dialog closes and the failure is told
        assertTrue(card.delete() && card.mkdir());
        click(a.findViewById(R.id.toolbar_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_weixin));
        // The latest dialog is the loading dialog, which must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    /** The editor's 300-character cap, and a comment sent with an expired login goes through once after the token refresh. */
    @Test
    public void comment_cappedAt300AndSentAfterTokenRefresh() {
        login("13800000031");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddReviewActivity.class).putExtra("id", "103");
        ActivityController<AddReviewActivity> ac = Robolectric.buildActivity(AddReviewActivity.class, add).setup();
        AddReviewActivity w = ac.get();
        EditText content = w.findViewById(R.id.tv_content);
        // 301 copies of one character are set; the editor keeps 300, and the counter shows the
        // cap.
        content.setText(new String(new char[301]).replace('\0', '花'));
        assertEquals(300, content.length());
        assertEquals("300/300", text(w, R.id.tv_text_size));
        // Going over the cap also shows a toast, which may arrive later, hence the wait.
        waitFor(() -> "内容最多输入300个字".equals(ShadowToast.getTextOfLatestToast()));

        // Tokens expire just before the send, so the send has to pass through the token refresh.
        server.expireTokens();
        click(w.findViewById(R.id.toolbar_img));
        waitFor(w::isFinishing);
        assertEquals("添加书评成功！", ShadowToast.getTextOfLatestToast());
        GetBookStoreParam p = new GetBookStoreParam();
        p.setStoryId("103");
        // Review contents come back Base64-encoded; after decoding, a length of 300 marks this
        // test's comment, which must appear once, not twice.
        long sent = ApiClient.retrofit().create(ApiStores.class).getHotCommnentPackage(p).blockingFirst().getData().getReviews()
                .stream().filter(c -> new String(android.util.Base64.decode(c.getContent(), android.util.Base64.DEFAULT)).length() == 300)
                .count();
        assertEquals(1, sent);
    }
}
