/*
 * Runs the book search screen: hot-word tags, saved search history, keyword suggestions while
 * typing, and paged book results, all shown in one RecyclerView that switches between the
 * suggestion adapter and the result adapter. Typing asks the presenter for suggestions, while
 * tapping a suggestion or tag, or pressing Enter, asks for page 1 of books, and scrolling near the
 * end asks for the next page of 20. Results come back through finishHotWords, finishKeyWords,
 * finishBooks and errorBooks, which fill the adapters and set the refresh layout's state. The
 * fields searchName, searchPageNo and isDoLoadMore carry one search from its first page into the
 * pages that follow.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;
import com.zallevik.tpbook.mvp.presenters.SearchPresenter;
import com.zallevik.tpbook.mvp.views.ISearchView;
import com.zallevik.tpbook.ui.adapter.KeyWordAdapter;
import com.zallevik.tpbook.ui.adapter.MyBookStoreAdapter;
import com.zallevik.tpbook.ui.adapter.SearchBookAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.SharedPreUtils;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;
import com.zallevik.tpbook.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * @describe: 搜索界面
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView {

    private static final int TAG_LIMIT = 8;

    @BindView(R.id.search_iv_back)
    TextView mIvBack;
    @BindView(R.id.search_et_input)
    EditText mEtInput;
    @BindView(R.id.search_iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.search_book_tv_refresh_hot)
    TextView mTvRefreshHot;
    @BindView(R.id.search_tg_hot)
    TagGroup mTgHot;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRlRefresh;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvSearch;
    @BindView(R.id.search_tg_log)
    TagGroup searchTgLog;
    @BindView(R.id.rl_search_log)
    RelativeLayout rlSearchLog;

    private List<String> mHotTagList;
    //是否点击的是tag
    private boolean isTag;
    private int mTagStart = 0;
    /**
     * Hot-word page currently shown. refreshTag advances it, and finishHotWords sets it back to 1
     * when a page comes back empty.
     */
    private int pageNo = 1;
    private KeyWordAdapter mKeyWordAdapter;
    private SearchBookAdapter mSearchAdapter;
    /**
     * Page of book results last requested, starting at 1. Each new search resets it to 1, and each
     * scroll load increments it before sending, so finishBooks reads it to choose between
     * replacing and appending.
     */
    private int searchPageNo = 1;
    /**
     * The word of the search shown, which later pages ask for again.
     */
    private String searchName = "";
    /**
     * Blocks further page requests while one is pending. A reply or a failure clears it.
     */
    private boolean isDoLoadMore;            // 是否正在加载更多

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_search;
    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));

        // Both adapters are built once and reused. No adapter is set on the list here;
        // finishKeyWords and finishBooks install the one they fill.
        mKeyWordAdapter = new KeyWordAdapter();
        mSearchAdapter = new SearchBookAdapter(this);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new DividerItemDecoration(this));
        initClick();
        // The results area starts hidden; the text watcher and searchBook make it visible.
        mRlRefresh.setVisibility(View.GONE);
        getHot();

        // The scroll listener is installed once, for the life of the screen.
        getMore();
    }

    private void getMore() {
        mRvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = manager.getItemCount();
                    // If no item is fully visible this is -1, and so is itemCount - 1 on an empty
                    // list, so an empty list lands in this branch and the size check below
                    // returns.
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == manager.getItemCount() - 1) {
                        // A list of fewer than 20 items at its end never asks for more, e.g. 12
                        // results with position 11 fully visible.
                        if (manager.getItemCount() < 20) {
                            return;
                        }
                        // Further pages are requested at the bottom only while the list shows the
                        // search results.
                        if (mRvSearch.getAdapter() instanceof SearchBookAdapter && !isDoLoadMore) {
                            // Set before the request so further scroll events in the same gesture
                            // cannot ask for the same page twice.
                            isDoLoadMore = true;
                            // Incremented before the request, so the page asked for is one past
                            // the last one loaded, e.g. 1 becomes 2 after the first 20 results.
                            searchPageNo++;
                            GetBookStoreParam param = new GetBookStoreParam();
                            param.setName(searchName);
                            param.setPageNum(searchPageNo);
                            param.setPageSize(20);
                            mPresenter.searchBook(SearchActivity.this, param);
                        }
                    } else {
                        // Prefetch when the last fully visible search result is exactly fifth from
                        // the end, e.g. 20 items and position 15. Lists of 15 items or fewer never
                        // trigger this.
                        if (itemCount > 15 && lastVisibleItemPosition == itemCount - 5
                                && mRvSearch.getAdapter() instanceof SearchBookAdapter
                                && !isDoLoadMore) {
                            isDoLoadMore = true;
                            searchPageNo++;
                            GetBookStoreParam param = new GetBookStoreParam();
                            param.setName(searchName);
                            param.setPageNum(searchPageNo);
                            param.setPageSize(20);
                            mPresenter.searchBook(SearchActivity.this, param);
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows the stored history as tags when there is any. An empty history leaves the views as
     * they are, so once hidden by onClick they stay hidden.
     */
    private void getSearchLog() {
        List<String> searchHistory = SharedPreUtils.getSearchHistory(this);
        if (searchHistory.size() > 0) {
            // The view changes are posted to the main thread through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchTgLog.setVisibility(View.VISIBLE);
                    rlSearchLog.setVisibility(View.VISIBLE);
                    searchTgLog.setTags(searchHistory);
                }
            });
        }
    }

    /**
     * Requests the hot-word page numbered pageNo; the words arrive in finishHotWords.
     */
    private void getHot() {
        GetBookStoreParam getBookStoreParam = new GetBookStoreParam();
        getBookStoreParam.setPageNum(pageNo);
        mPresenter.searchHotWord(getBookStoreParam);
    }

    protected void initClick() {
        mIvBack.setOnClickListener((v) -> {
            onBackPressed();
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank or whitespace-only text clears both adapters and hides the results. This
                // happens only on the change from text to none, which is detected by the delete
                // icon still being visible.
                if (charSequence.toString().trim().equals("")) {
                    if (mIvDelete.getVisibility() == View.VISIBLE) {
                        mIvDelete.setVisibility(View.INVISIBLE);
                        mRlRefresh.setVisibility(View.INVISIBLE);
                        mKeyWordAdapter.clear();
                        mSearchAdapter.clear();
                        mRvSearch.removeAllViews();
                    }
                    return;
                }
                // The first non-blank text after an empty box shows the delete icon and the
                // results area in its finished state.
                if (mIvDelete.getVisibility() == View.INVISIBLE) {
                    mIvDelete.setVisibility(View.VISIBLE);
                    mRlRefresh.setVisibility(View.VISIBLE);
                    mRlRefresh.showFinish();
                }
                String name = charSequence.toString().trim();
                // A tag click sets isTag just before calling setText, so the text change it causes
                // runs a full book search for the tag instead of fetching suggestions. isTag is
                // cleared right away so later typing fetches suggestions again.
                if (isTag) {
                    mRlRefresh.showLoading();
                    GetBookStoreParam param = new GetBookStoreParam();
                    searchPageNo = 1;
                    param.setPageNum(searchPageNo);
                    param.setPageSize(20);
                    param.setName(name);
                    searchName = name;
                    mPresenter.searchBook(SearchActivity.this, param);
                    isTag = false;
                } else {
                    // Every change that leaves non-blank text requests suggestions for the trimmed
                    // text.
                    mPresenter.searchKeyWord(name);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter starts a fresh search from page 1 (once, on key up) and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        searchPageNo = 1;
                        searchBook();
                    }
                    return true;
                }
                return false;
            }
        });


        mIvDelete.setOnClickListener((v) -> {
            // Clearing the text runs the watcher's blank branch, which empties and hides the
            // results.
            mEtInput.setText("");
            toggleKeyboard();
        });

        mKeyWordAdapter.setOnItemClickListener((view, position) -> {

            // Picking a suggestion starts a new search for it from page 1. The result adapter
            // replaces the suggestion adapter when finishBooks runs.
            mRlRefresh.showLoading();
            String item = mKeyWordAdapter.getItem(position);
            GetBookStoreParam getBookStoreParam = new GetBookStoreParam();
            searchPageNo = 1;
            getBookStoreParam.setName(item);
            searchName = item;
            getBookStoreParam.setPageNum(searchPageNo);
            getBookStoreParam.setPageSize(20);
            mPresenter.searchBook(SearchActivity.this, getBookStoreParam);
            toggleKeyboard();
        });

        mTgHot.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                isTag = true;
                mEtInput.setText(tag);
            }
        });

        // History tags behave exactly like hot tags: they search for the tag directly.
        searchTgLog.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                isTag = true;
                mEtInput.setText(tag);
            }
        });
        mTvRefreshHot.setOnClickListener((v) -> {
            // Each tap asks for the next hot-word page.
            refreshTag();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded every time the screen returns to the foreground.
        getSearchLog();
    }

    /**
     * Reads the query from the input box, not from searchName. Blank input sends no request. The
     * loading state and keyboard toggle apply only to page 1, and history is reloaded in either
     * case.
     */
    private void searchBook() {

        String name = mEtInput.getText().toString().trim();
        if (!name.equals("")) {
            if (searchPageNo == 1) {
                mRlRefresh.setVisibility(View.VISIBLE);
                mRlRefresh.showLoading();
                toggleKeyboard();
            }
            GetBookStoreParam getBookStoreParam = new GetBookStoreParam();
            getBookStoreParam.setName(name);
            searchName = name;
            getBookStoreParam.setPageNum(searchPageNo);
            getBookStoreParam.setPageSize(20);
            mPresenter.searchBook(SearchActivity.this, getBookStoreParam);

        }

        getSearchLog();

    }

    /**
     * toggleSoftInput flips the keyboard's visibility, so it hides an open keyboard but can also
     * open a closed one.
     */
    private void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finishHotWords(List<HotWordPackage.DataBean> data) {
        // A null or empty page of hot words wraps back to page 1 and requests it again, unless
        // page 1 itself was empty.
        if (data == null || data.size() == 0) {
            if (pageNo != 1) {
                pageNo = 1;
                // Page 1 is requested again, e.g. tapping refresh on page 3 with an empty reply
                // shows page 1. Because page 1 itself is not retried when empty, this cannot loop.
                getHot();
            }
            return;
        }
        List<String> list = new ArrayList<>();
        for (HotWordPackage.DataBean bean : data) {
            list.add(bean.getName());
        }
        // Replaces the tags on screen with the names from this page, in reply order.
        mTgHot.setTags(list);
    }

    /**
     * Past the last hot-word page, finishHotWords wraps back to page 1.
     */
    private void refreshTag() {
        pageNo++;
        getHot();

    }

    @Override
    public void finishKeyWords(List<KeyWordPackage.DataBean> keyWordSet) {
        // keyWordSet must not be null. No suggestions hides the results area, and suggestions for
        // text still in the box show it again.
        if (keyWordSet.size() == 0) {
            mRlRefresh.setVisibility(View.INVISIBLE);
        } else if (mIvDelete.getVisibility() == View.VISIBLE) {
            mRlRefresh.setVisibility(View.VISIBLE);
        }
        List<String> list = new ArrayList<>();
        for (KeyWordPackage.DataBean keyWord : keyWordSet
        ) {
            list.add(keyWord.getName());
        }
        // The suggestion list is replaced wholesale with each reply.
        mKeyWordAdapter.refreshItems(list);
        // The adapter is set only when a different one is installed, so repeated replies refresh
        // the list without rebinding the RecyclerView.
        if (!(mRvSearch.getAdapter() instanceof KeyWordAdapter)) {
            mRvSearch.setAdapter(mKeyWordAdapter);
        }
    }

    @Override
    public void finishBooks(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> books) {
        // Cleared first so the next scroll can request another page, whatever this reply contains.
        isDoLoadMore = false;
        if (searchPageNo == 1) {
            // A first page with exactly one book fills the list and also opens that book's detail
            // screen directly.
            if (books.size() == 1) {
                mSearchAdapter.refreshItems(books);
                BookDetailActivity.startActivity(this, books.get(0));
            } else {
                mSearchAdapter.refreshItems(books);
            }
        } else {
            // Later pages are appended after the existing results.
            mSearchAdapter.addItems(books);
        }

        // An empty first page shows the empty state and offers a dialog. On confirm, a logged-in
        // user goes to AdviceActivity with a prefilled request that includes the query, and this
        // screen finishes. Any other user is sent to LoginActivity and this screen stays open.
        if (searchPageNo == 1 && books.size() == 0) {
            mRlRefresh.showEmpty();
            AlertDialogUtil.baseDialogWithConfirmAndCancel(
                    this,
                    "查询无结果",
                    "反馈给后台，让管理员添加",
                    new AlertDialogUtil.DialogListener() {
                        @Override
                        public void onSure(SweetAlertDialog dialog) {
                            if (BaseService.getInstance().isLogin) {
                                String advice = "这本书搜索不到请添加一下，信息如下（请添加书籍名称作者等信息）：" + mEtInput.getText().toString().trim();
                                startActivity(new Intent(SearchActivity.this, AdviceActivity.class).putExtra("tipStr", advice));
                                finish();
                                return;
                            }
                            startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                        }
                    }
            );
        } else {
            // A non-empty page, or an empty later page, ends in the finished state.
            mRlRefresh.showFinish();
        }
        // Results replace the suggestion list only when it is the one showing, so appended pages
        // keep the same adapter.
        if (!(mRvSearch.getAdapter() instanceof SearchBookAdapter)) {
            mRvSearch.setAdapter(mSearchAdapter);
        }

    }

    @Override
    public void errorBooks() {
        // Clearing the flag lets the next scroll try again; the empty state is shown for the
        // failure.
        isDoLoadMore = false;
        mRlRefresh.showEmpty();
    }

    @Override
    public void onBackPressed() {
        // While results are visible, back clears the input instead of leaving, which lets the text
        // watcher hide them. A second back then leaves the screen.
        if (mRlRefresh.getVisibility() == View.VISIBLE) {
            mEtInput.setText("");
        } else
            super.onBackPressed();
    }

    /**
     * These interface callbacks are not used by this screen; its data arrives through the finish
     * callbacks above.
     */
    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    /**
     * Deletes the stored history and hides its views. getSearchLog only shows them again once
     * history has entries.
     */
    @OnClick(R.id.tv_search_log_del)
    public void onClick() {
        SharedPreUtils.cleanHistory(this);
        rlSearchLog.setVisibility(View.GONE);
        searchTgLog.setVisibility(View.GONE);
    }

}
