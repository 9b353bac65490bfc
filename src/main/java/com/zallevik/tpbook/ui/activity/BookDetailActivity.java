/*
 * Shows one book's detail page and acts on it: adding to and removing from the shelf, reading,
 * caching, the catalogue, reviews, recommendations and sharing. initSome takes the book from the
 * intent, prefers the shelf copy found by checkCollected, paints whatever data it already has, and
 * asks the presenter for the network detail. Replies come back through the IBookDatailView
 * callbacks, which repaint the page and may replace mCollBook. mCollBook and isCollected are the
 * shared state every click handler reads. Reading is a two-step exchange: startRead records a
 * pending action and shows a dialog, and openChapters consumes both when the chapter reply
 * arrives.
 */
package com.zallevik.tpbook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.response.BookChapterUpdateBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.BookDetailPresenter;
import com.zallevik.tpbook.mvp.views.IBookDatailView;
import com.zallevik.tpbook.ui.adapter.BookListAdapter;
import com.zallevik.tpbook.ui.adapter.HotCommentAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.GlideUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.BlurTransformation;
import com.zallevik.tpbook.view.ShareBookDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.internal.StringUtil;

import java.util.List;

/**
 * 书籍详情页: 简介、热评、同类推荐, 加入/移出书架, 开始阅读, 目录, 缓存, 分享
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements IBookDatailView {

    /**
     * Callers pass either EXTRA_BOOK alone or EXTRA_BOOK_ID, optionally with EXTRA_COLL_BOOK.
     * initSome checks EXTRA_BOOK first and ignores the others when it is present.
     */
    private static final String EXTRA_BOOK = "extra_book";
    private static final String EXTRA_COLL_BOOK = "extra_coll_book";
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    /**
     * Set on mIvCover in initSome and passed to makeSceneTransitionAnimation, so the shared cover
     * has a matching target on this page.
     */
    private static final String TRANSITION_COVER = "book_cover";
    /**
     * onActivityResult reads only results for this code, to pick up a shelf change made inside
     * ReadActivity.
     */
    private static final int REQUEST_READ = 1;

    /**
     * Values for mReadAction. With READ_NONE no reader launch is pending, so a chapter reply only
     * clears the loading state.
     */
    private static final int READ_NONE = 0;
    private static final int READ_BOOK = 1;
    private static final int READ_WEB = 2;

    @BindView(R.id.book_detail_iv_cover)
    ImageView mIvCover;
    @BindView(R.id.book_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.book_detail_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.book_detail_tv_word_count)
    TextView mTvWordCount;
    @BindView(R.id.book_list_tv_chase)
    TextView mTvChase;
    @BindView(R.id.book_detail_tv_read)
    TextView mTvRead;
    @BindView(R.id.book_detail_tv_download)
    TextView mTvDownload;
    @BindView(R.id.book_detail_tv_follower_count)
    TextView mTvFollowerCount;
    @BindView(R.id.book_detail_tv_retention)
    TextView mTvRetention;
    @BindView(R.id.book_detail_tv_day_word_count)
    TextView mTvDayWordCount;
    @BindView(R.id.book_detail_tv_brief)
    TextView mTvBrief;
    @BindView(R.id.book_detail_tv_more_comment)
    LinearLayout mTvMoreComment;
    @BindView(R.id.tv_no_shuping)
    TextView mTvNoData;
    @BindView(R.id.tv_last_chapter)
    TextView tv_last_chapter;
    @BindView(R.id.toolbar_share)
    TextView toolbar_share;
    @BindView(R.id.ll_chapter)
    LinearLayout ll_chapter;
    @BindView(R.id.book_detail_rv_hot_comment)
    RecyclerView mRvHotComment;
    @BindView(R.id.book_list_tv_recommend_book_list)
    TextView mTvRecommendBookList;
    @BindView(R.id.book_detail_rv_recommend_book_list)
    RecyclerView mRvRecommendBookList;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.tv_self_tag)
    TextView tv_self_tag;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private HotCommentAdapter mHotCommentAdapter;
    private BookListAdapter mBookListAdapter;
    /**
     * The store entry, set from EXTRA_BOOK or from the detail reply; openChapters uses it for the
     * fallback web URL.
     */
    private BookStoreBean.DataBean.TemplateListBean.StoryListBean mBook;
    /**
     * The book every action works on. Once a shelf copy is found, it is kept in preference to the
     * intent's book or the detail reply's conversion.
     */
    private CollBookBean mCollBook;
    /**
     * Used for the shelf lookup and chapter requests. On the id-only path, a blank value closes
     * the page.
     */
    private String mBookId;
    /**
     * Whether the book is on the shelf. It sets the button labels, decides whether caching is
     * allowed and how reading starts, and is updated by shelf replies, the reader's result and the
     * addToSelf event.
     */
    private boolean isCollected;
    /**
     * Which screen the next BookChapterUpdateBean opens: the reader, the source web page, or none.
     */
    private int mReadAction = READ_NONE;
    /**
     * Non-null only while a read request is pending. openChapters treats a dialog that is no
     * longer showing as a cancelled request.
     */
    private SweetAlertDialog mReadLoading;

    public static void startActivity(Context context, BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        context.startActivity(new Intent(context, BookDetailActivity.class).putExtra(EXTRA_BOOK, book));
    }

    /**
     * The cover view is shared with the detail page's cover in a scene transition.
     */
    public static void startActivity(Activity activity, BookStoreBean.DataBean.TemplateListBean.StoryListBean book, View cover) {
        Intent intent = new Intent(activity, BookDetailActivity.class).putExtra(EXTRA_BOOK, book);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, cover, TRANSITION_COVER);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * For a shelf or history book. bookId may be blank, and then initSome falls back to the book's
     * own id.
     */
    public static void startActivity(Context context, CollBookBean collBook, String bookId) {
        context.startActivity(new Intent(context, BookDetailActivity.class)
                .putExtra(EXTRA_COLL_BOOK, collBook)
                .putExtra(EXTRA_BOOK_ID, bookId));
    }

    /**
     * Id-only launch: the page shows nothing until checkCollected finds a shelf copy or the detail
     * reply arrives.
     */
    public static void startActivity(Context context, String bookId) {
        context.startActivity(new Intent(context, BookDetailActivity.class).putExtra(EXTRA_BOOK_ID, bookId));
    }

    @Override
    protected BookDetailPresenter createPresenter() {
        return new BookDetailPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_book_detail;
    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.trans));
        toolbar.setNavigationOnClickListener(v -> finish());
        ViewCompat.setTransitionName(mIvCover, TRANSITION_COVER);
        // Registered here and unregistered in onDestroy, so onDataSynEvent receives messages only
        // while this page exists.
        EventBus.getDefault().register(this);

        mHotCommentAdapter = new HotCommentAdapter();
        mRvHotComment.setLayoutManager(new LinearLayoutManager(this));
        mRvHotComment.setNestedScrollingEnabled(false);
        mRvHotComment.setAdapter(mHotCommentAdapter);

        mBookListAdapter = new BookListAdapter();
        mRvRecommendBookList.setLayoutManager(new LinearLayoutManager(this));
        mRvRecommendBookList.setNestedScrollingEnabled(false);
        mRvRecommendBookList.setAdapter(mBookListAdapter);
        // The static call with two arguments resolves to the plain store-entry launch, so a
        // recommended book opens another instance of this page without the cover transition.
        mBookListAdapter.setOnItemClickListener((view, pos) -> startActivity(BookDetailActivity.this, mBookListAdapter.getItem(pos)));

        // 数据到达之前不显示底部操作栏
        ll_menu.setVisibility(View.GONE);
        // Listeners are attached before any book data exists, so each handler that needs mCollBook
        // returns early while it is null.
        initClick();

        // Store-entry path: the entry supplies the id, and the shelf check and detail request run
        // without the blank-id check below.
        mBook = getIntent().getParcelableExtra(EXTRA_BOOK);
        if (mBook != null) {
            mBookId = mBook.getId();
            checkCollected();
            mPresenter.refreshBookDetail(mBook);
            return;
        }
        // An explicit id wins; the given book's own id is used only when the extra is blank. For
        // example, with no id extra and a given book whose id is B, mBookId becomes B.
        mBookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        CollBookBean given = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        if (StringUtil.isBlank(mBookId) && given != null) {
            mBookId = given.get_id();
        }
        if (StringUtil.isBlank(mBookId)) {
            toastShow("获取书籍信息错误");
            finish();
            return;
        }
        // Runs before the given book is used, so a shelf copy found here is what the page shows
        // and acts on.
        checkCollected();
        if (given != null) {
            if (mCollBook == null) {
                mCollBook = given;
            }
            // Fills the page from local data at once, so the menu is usable before, or without,
            // the network detail.
            showCollBook(mCollBook);
        }
        // 本地书籍没有网络详情
        if (mCollBook == null || !mCollBook.isLocal()) {
            // Skipped only for local books. When there is neither a shelf copy nor a given book,
            // this reply is the first data the page gets.
            mPresenter.refreshBookDetail(mBookId);
        }
    }

    /**
     * The shelf copy, when there is one, carries the reading state, so it replaces the given book.
     */
    private void checkCollected() {
        // A shelf hit replaces mCollBook; a miss leaves mCollBook as it was.
        CollBookBean shelf = BookRepository.getInstance().getCollBook(mBookId);
        isCollected = shelf != null;
        if (shelf != null) {
            mCollBook = shelf;
        }
        changeChaseStatus();
    }

    private void changeChaseStatus() {
        // Both labels follow isCollected, so every path that changes it calls this afterwards.
        mTvChase.setText(isCollected ? "移出书架" : "加入书架");
        mTvRead.setText(isCollected ? "继续阅读" : "开始阅读");
    }

    /**
     * Shows what a CollBookBean carries (shelf or history entry) before the detail arrives.
     */
    private void showCollBook(CollBookBean book) {
        mTvTitle.setText(book.getTitle());
        mTvAuthor.setText(book.getAuthor());
        // For example, plate A with word count B shows as "A · B"; see joinText for blank parts.
        mTvWordCount.setText(joinText(book.getPlate(), book.getWordsCount()));
        mTvFollowerCount.setText(book.getLatelyFollower() + "");
        mTvRetention.setText(book.getRetentionRatio() + "%");
        // A blank rating shows 暂无; otherwise 分 is appended, so a star of 8.5 shows as 8.5分.
        mTvDayWordCount.setText(StringUtil.isBlank(book.getStar()) ? "暂无" : book.getStar() + "分");
        mTvBrief.setText(StringUtil.isBlank(book.getShortIntro()) ? "暂无简介" : Html.fromHtml(book.getShortIntro()));
        tv_last_chapter.setText(joinText(book.getLastChapter(), book.getUpdated()));
        // Only a cpFlag of exactly 1 shows the tag.
        tv_self_tag.setVisibility(book.getCpFlag() == 1 ? View.VISIBLE : View.GONE);
        // Local books get the bundled placeholder and leave the blurred background untouched;
        // other books load the cover twice, once plain and once blurred into img_bg.
        if (book.isLocal()) {
            Glide.with(this).load(R.drawable.ic_fengmian).into(mIvCover);
        } else {
            GlideUtil.LoadCover(this, book.getCover(), mIvCover);
            Glide.with(this)
                    .load(book.getCover())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 1)))
                    .into(img_bg);
        }
        // The menu becomes visible only once some book data is on screen.
        ll_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Joins two optional texts with " · ", dropping blank sides. (A, B) gives "A · B", (A, blank)
     * gives "A", (blank, B) gives "B", and two blanks give an empty string.
     */
    private String joinText(String a, String b) {
        if (StringUtil.isBlank(a)) {
            return StringUtil.isBlank(b) ? "" : b;
        }
        return StringUtil.isBlank(b) ? a : a + " · " + b;
    }

    private void initClick() {
        mTvChase.setOnClickListener(v -> {
            if (mCollBook == null) {
                return;
            }
            // Any shelf change needs a login. This dialog only offers LoginActivity and leaves
            // isCollected unchanged.
            if (!BaseService.getInstance().isLogin) {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(this, "提示", "抱歉，您还未登录，是否去登录？",
                        dialog -> startActivity(new Intent(BookDetailActivity.this, LoginActivity.class)));
            } else if (!isCollected) {
                // Adding is asynchronous: the waitToBookShelf, succeedToBookShelf and
                // errorToBookShelf callbacks show progress and set isCollected on success.
                mPresenter.addToBookShelf(mCollBook);
            } else {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(this, "提示", "是否将本书移出书架？", dialog -> {
                    // Local books are deleted from the local store along with their reading
                    // record. Other books go through the presenter and have their "_from"
                    // preference overwritten.
                    if (mCollBook.isLocal()) {
                        BookRepository.getInstance().deleteCollBook(mCollBook);
                        BookRepository.getInstance().deleteBookRecord(mCollBook.get_id());
                    } else {
                        mPresenter.removeBookFromSelf(BookDetailActivity.this, mCollBook);
                        SharedPreferencesUtil.getInstance().putString(mCollBook.get_id() + "_from", "");
                    }
                    // The state flips as soon as removal starts, without waiting for any reply.
                    isCollected = false;
                    changeChaseStatus();
                });
            }
        });
        mTvRead.setOnClickListener(v -> startRead());
        mTvDownload.setOnClickListener(v -> {
            if (mCollBook == null) {
                return;
            }
            // Caching is refused for local books and for books not on the shelf, so only a shelved
            // online book is queued.
            if (mCollBook.isLocal()) {
                toastShow("本地书籍无需缓存");
            } else if (!isCollected) {
                toastShow("请先加入书架");
            } else {
                mPresenter.loadCategory(mCollBook, this);
                toastShow("已加入缓存队列");
            }
        });
        // Shared by the chapter row and the last-chapter text. The isLocal extra carries
        // isCollected, not the book's local flag.
        View.OnClickListener toCategory = v -> {
            if (mCollBook != null) {
                startActivity(new Intent(this, BookCategoryActivity.class)
                        .putExtra("data", mCollBook)
                        .putExtra("isLocal", isCollected));
            }
        };
        ll_chapter.setOnClickListener(toCategory);
        tv_last_chapter.setOnClickListener(toCategory);
        mTvMoreComment.setOnClickListener(v -> {
            if (mCollBook != null) {
                startActivity(new Intent(this, ReviewsActivity.class).putExtra("data", mCollBook));
            }
        });
        // Uses mBookId rather than mCollBook, so it works before any book object is loaded.
        mTvRecommendBookList.setOnClickListener(v -> startActivity(new Intent(this, ReadEndActivity.class).putExtra("id", mBookId)));
        toolbar_share.setOnClickListener(v -> {
            if (mCollBook != null) {
                String detail = StringUtil.isBlank(mCollBook.getShortIntro()) ? "暂无简介" : mCollBook.getShortIntro();
                new ShareBookDialog(this, shareListener, mCollBook.getTitle(), detail, mCollBook.getCover()).show();
            }
        });
    }

    /**
     * Shelf books open straight from the database. Other books fetch their catalogue (转码) or
     * their first chapter link (原网页) first; the reply comes back in getDataSuccess.
     */
    private void startRead() {
        if (mCollBook == null) {
            return;
        }
        // The reader path applies when the global isAutoZM setting is on or the book is local;
        // otherwise the first chapter opens as a web page.
        if (BaseService.getInstance().isAutoZM || mCollBook.isLocal()) {
            // A shelved book opens the reader at once, with no pending action and no dialog.
            if (isCollected) {
                startActivityForResult(new Intent(this, ReadActivity.class)
                        .putExtra(ReadActivity.EXTRA_IS_COLLECTED, true)
                        .putExtra(ReadActivity.EXTRA_COLL_BOOK, mCollBook), REQUEST_READ);
                return;
            }
            // Recorded before the request, so openChapters knows which screen the reply is for.
            mReadAction = READ_BOOK;
            mPresenter.loadCategory(mBookId);
        } else {
            mReadAction = READ_WEB;
            mPresenter.loadFirstCategory(mBookId);
        }
        // Created after the request starts. A reply delivered on the main thread cannot run before
        // this method returns, so the dialog is in place when openChapters checks it.
        mReadLoading = AlertDialogUtil.loadingDialogWithCancel(this, "加载中...");
    }

    private void dismissReadLoading() {
        // The reference is cleared too, so a later reply sees no pending request.
        if (mReadLoading != null) {
            mReadLoading.dismiss();
            mReadLoading = null;
        }
    }

    private void openChapters(BookChapterUpdateBean bean) {
        // The pending action is read and reset first, so each read request opens at most one
        // screen.
        int action = mReadAction;
        mReadAction = READ_NONE;
        // 取消了加载框则不再跳转
        if (mReadLoading == null || !mReadLoading.isShowing()) {
            // A reply that arrives after the dialog stopped showing, for example because the user
            // cancelled it, is dropped. A reply with no dialog at all also ends here.
            mReadLoading = null;
            return;
        }
        dismissReadLoading();
        // An empty or missing catalogue keeps the user on this page.
        if (bean.getList() == null || bean.getList().isEmpty()) {
            toastShow("暂无章节");
            return;
        }
        if (action == READ_BOOK) {
            // ReadActivity takes this catalogue from "cacheBook" instead of loading it again
            bean.setId(mCollBook.get_id());
            // For book B, the catalogue is stored with id B under the cacheBook key, then the
            // reader opens with EXTRA_IS_HASUPDATE set. A later read overwrites the same key.
            SharedPreferencesUtil.getInstance().putString("cacheBook", new Gson().toJson(bean));
            startActivityForResult(new Intent(this, ReadActivity.class)
                    .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected)
                    .putExtra(ReadActivity.EXTRA_IS_HASUPDATE, true)
                    .putExtra(ReadActivity.EXTRA_COLL_BOOK, mCollBook), REQUEST_READ);
        } else if (action == READ_WEB) {
            // Opens the first entry's link. When that link is blank, the store entry's default URL
            // is used; with no store entry, the blank link is passed on.
            String url = bean.getList().get(0).getLink();
            if (StringUtil.isBlank(url) && mBook != null) {
                url = mBook.getDefaultUrl();
            }
            startActivity(new Intent(this, ForWebActivity.class)
                    .putExtra("url", url)
                    .putExtra("isAuto", true)
                    .putExtra("extra_coll_book", mCollBook)
                    .putExtra("extra_is_collected", isCollected));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is read. A result without result_is_collected
        // keeps the current value.
        if (requestCode == REQUEST_READ && resultCode == RESULT_OK && data != null) {
            isCollected = data.getBooleanExtra("result_is_collected", isCollected);
            changeChaseStatus();
        }
    }

    /**
     * ReadActivity opened from the web page posts "addToSelf" when the book went onto the shelf.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMsg msg) {
        // Any other EventMsg on the bus is ignored here.
        if ("addToSelf".equals(msg.getMsg())) {
            isCollected = true;
            changeChaseStatus();
        }
    }

    @Override
    public void finishRefresh(BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        // A null reply leaves the page as initSome painted it, possibly with the menu still
        // hidden.
        if (book == null) {
            return;
        }
        mBook = book;
        // A shelf copy keeps its reading state, so only an unshelved book is replaced by the
        // entry's conversion.
        if (!isCollected) {
            mCollBook = book.getCollBookBean();
        }
        // 浏览记录（历史）
        mPresenter.saveReadLog(mCollBook);
        // Overwrites whatever showCollBook painted, using the store entry's field names. The
        // history entry was saved just before, using whichever mCollBook had just been chosen.
        GlideUtil.LoadCover(this, book.getImageUrl(), mIvCover);
        Glide.with(this)
                .load(book.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 1)))
                .into(img_bg);
        mTvTitle.setText(book.getName());
        mTvAuthor.setText(book.getAuthor());
        mTvWordCount.setText(joinText(book.getPlate(), book.getWordsCount()));
        // Blank popularity and retention show as 0 and 0% rather than empty text.
        mTvFollowerCount.setText(StringUtil.isBlank(book.getPopularity()) ? "0" : book.getPopularity());
        mTvRetention.setText((StringUtil.isBlank(book.getReaderRetain()) ? "0" : book.getReaderRetain()) + "%");
        mTvDayWordCount.setText(StringUtil.isBlank(book.getStar()) ? "暂无" : book.getStar() + "分");
        mTvBrief.setText(StringUtil.isBlank(book.getInfo()) ? "暂无简介" : Html.fromHtml(book.getInfo()));
        tv_last_chapter.setText(joinText(book.getLastChapterName(), book.getLastTime()));
        tv_self_tag.setVisibility(book.getCpFlag() == 1 ? View.VISIBLE : View.GONE);
        changeChaseStatus();
        ll_menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishHotComment(List<HotCommentBean> comments) {
        // A null or empty list swaps the list for the no-reviews text.
        if (comments == null || comments.isEmpty()) {
            mTvNoData.setVisibility(View.VISIBLE);
            mRvHotComment.setVisibility(View.GONE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            mRvHotComment.setVisibility(View.VISIBLE);
            mHotCommentAdapter.refreshItems(comments);
        }
    }

    @Override
    public void finishRecommendBookList(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> books) {
        // Without recommendations, the heading is hidden along with the list, so it cannot be
        // tapped.
        if (books == null || books.isEmpty()) {
            mTvRecommendBookList.setVisibility(View.GONE);
            mRvRecommendBookList.setVisibility(View.GONE);
        } else {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            mRvRecommendBookList.setVisibility(View.VISIBLE);
            mBookListAdapter.refreshItems(books);
        }
    }

    @Override
    public void waitToBookShelf() {
        showLoading("正在加入书架...");
    }

    @Override
    public void succeedToBookShelf() {
        hideLoading();
        isCollected = true;
        changeChaseStatus();
        toastShow("加入书架成功");
    }

    @Override
    public void errorToBookShelf() {
        hideLoading();
        toastShow("加入书架失败，请检查网络");
    }

    @Override
    public void getDataSuccess(Object data) {
        // A NormalBean shows its message when its status is nonzero, a chapter reply goes to
        // openChapters, and any other type is ignored.
        if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            if (bean.getStatus() != 0) {
                toastShow(bean.getMessage());
            }
        } else if (data instanceof BookChapterUpdateBean) {
            openChapters((BookChapterUpdateBean) data);
        }
    }

    @Override
    public void getDataFail(String msg) {
        hideLoading();
        // Every failure shows the same generic text, whatever msg holds.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    /**
     * Each share outcome is reported with a short toast, and errors append the throwable's
     * message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BookDetailActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // The read dialog is dismissed and the bus registration from initSome is removed before
        // the base teardown.
        dismissReadLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
