/*
 * Shows the user's bookshelf as a list that ends in a placeholder row with id "no", and connects
 * it to the presenter, the repository, RxBus and EventBus. Data arrives through finishRefresh or
 * finishUpdate: both refill the adapter and append the placeholder. bookList mirrors the last
 * finishRefresh input, and it is the list that pinning reorders and saves. checkIndexs holds the
 * adapter positions ticked in edit mode, and the EventBus messages handled in saveEventStatus act
 * on those positions. EventBus registration in onViewCreated is paired with unregistration in
 * onDestroy, and initClick must run after the adapter exists because it attaches listeners to it.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.DeleteResponseEvent;
import com.zallevik.tpbook.event.DownloadMessage;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.event.RecommendBookEvent;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.presenters.BookSelfPresenter;
import com.zallevik.tpbook.mvp.views.IBookSelfView;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.ReadActivity;
import com.zallevik.tpbook.ui.adapter.BookLikeListAdatper;
import com.zallevik.tpbook.ui.adapter.CollBookHolder;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.internal.StringUtil;

/**
 * description：个人书架
 *
 */
public class BookListsFragment extends BaseFragment<BookSelfPresenter> implements IBookSelfView {
    /**
     * These views are filled by the generated binding when the view is created and set back to
     * null on unbind.
     */
    @BindView(R.id.book_shelf_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout sw_layout;
    @BindView(R.id.et_search_list)
    EditText et_search_list;
    @BindView(R.id.toolbar_img)
    ImageView toolbar_img;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private BookLikeListAdatper adapter;
    /**
     * Adapter positions of the ticked rows, kept free of duplicates. They are positions, not
     * books, so checkedBooks skips any that lie past the current item count.
     */
    private List<Integer> checkIndexs = new ArrayList<>();
    /**
     * Copy of the list last passed to finishRefresh, without the placeholder row. setTop,
     * setNotTop and removeFromBookList edit it, and orderByTop saves it.
     */
    private List<CollBookBean> bookList = new ArrayList<>();
    /**
     * Cleared by the first finishRefresh that yields at least one book, so the push to the
     * presenter happens once per fragment instance.
     */
    private boolean isInit = true;//是否第一次启动

    /**
     * 提供界面的布局
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.frag_book_list;
    }

    @Override
    protected BookSelfPresenter createPresenter() {
        return new BookSelfPresenter(this);
    }

    /**
     * Registers for EventBus messages and builds the adapter, whose check callback keeps
     * checkIndexs current. It then attaches the layout manager, the adapter and all listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        adapter = new BookLikeListAdatper(new CollBookHolder.CheckChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isCheck) {
                // The contains test keeps a position from being added twice when the same check
                // state is reported again.
                if (isCheck && !checkIndexs.contains(position)) {
                    checkIndexs.add(position);
                } else if (!isCheck && checkIndexs.contains(position)) {
                    // Casting to Integer selects remove(Object), which removes the value;
                    // remove(int) would drop whatever entry sits at that index.
                    checkIndexs.remove((Integer) position);
                }
                // Each change reports the new count of ticked rows; for example, ticking rows 0
                // and 2 posts 2.
                EventBus.getDefault().post(new EventMsg(checkIndexs.size(), "menu_chooseMore"));
            }
        });
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(adapter);
        initClick();
    }

    /** 处理一系列的监听 */
    private void initClick() {
        //过滤账号的推荐书籍事件
        addSubscription(RxBus.getInstance()
                .toObservable(RecommendBookEvent.class)
                .subscribe(recommendBookEvent -> {
                    //第一次启动 (read on each event, so the flag the first sync writes takes effect)
                    if (!SharedPreferencesUtil.getInstance().getBoolean("isNotFirst")) {
                        // Recommended books load only for a logged-in user on a first run, and the
                        // flag is set right afterwards so later events take the local path. A
                        // logged-out user leaves the flag unset, so an event after login can still
                        // load them.
                        if (BaseService.getInstance().isLogin) {
                            sw_layout.setRefreshing(true);
                            mvpPresenter.loadRecommendBooks();
                            SharedPreferencesUtil.getInstance().putBoolean("isNotFirst", true);
                        } else {
                            finishRefresh(BookRepository.getInstance().getCollBooks());
                        }
                    } else {
                        finishRefresh(BookRepository.getInstance().getCollBooks());
                    }
                }));

        // observeOn moves the toast onto the main thread, whatever thread posted the message.
        addSubscription(RxBus.getInstance().toObservable(DownloadMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadMessage -> {
            toastShow(downloadMessage.message);
        }));

        //删除书籍指令
        addSubscription(RxBus.getInstance().toObservable(DeleteResponseEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(deleteEvent -> {
            if (deleteEvent.isDelete) {//说明此时可以删除
                SweetAlertDialog dialog = AlertDialogUtil.loadingDialogWithCancel(mActivity, "正在删除中...");

                // Both the adapter and bookList lose the book only once the repository delete
                // completes, and only then is the loading dialog dismissed.
                BookRepository.getInstance()
                        .deleteCollBookInRx(deleteEvent.collBook)
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(o -> {
                            adapter.removeItem(deleteEvent.collBook);
                            removeFromBookList(deleteEvent.collBook);
                            dialog.dismiss();
                        });
            } else {
                // When the event says deletion is not allowed, only a warning is shown and nothing
                // is removed.
                AlertDialogUtil.warningDialog(mActivity, "您的任务正在加载", "先请暂停任务再进行删除");
            }

        }));

        // The last adapter item is the placeholder row, so more than one item means at least one
        // real book; for example, 4 items send 3 books to updateCollBooks. With only the
        // placeholder, the spinner is stopped at once.
        sw_layout.setOnRefreshListener(() -> {
            if (adapter.getItems().size() > 1) {
                // The items are copied so that dropping the placeholder does not change the
                // adapter's own list.
                List<CollBookBean> items = new ArrayList<>(adapter.getItems());
                items.remove(items.size() - 1);
                //覆盖数据
                mvpPresenter.updateCollBooks(items);
            } else {
                sw_layout.setRefreshing(false);
            }
        });

        adapter.setOnItemClickListener((view, pos) -> {
            // Taps do nothing while edit mode is on.
            if (!BaseService.getInstance().isEditing) {
                CollBookBean item = adapter.getItem(pos);

                // The placeholder row asks the host to open book finding through an EventBus
                // message.
                if (item.get_id().equals("no")) {
                    EventBus.getDefault().post(new EventMsg("findbook"));
                } else {
                    // 首选判断是否以及存在了
                    if (item.isLocal()) {
                        // For local books the cover field is read as a file path. A missing or
                        // zero-length file leads to a prompt offering to delete the entry, instead
                        // of opening the reader.
                        String cover = item.getCover();
                        File file = new File(cover);
                        if (file.exists() && file.length() != 0) {
                            ReadActivity.startActivity(getContext(), adapter.getItem(pos), true);
                        } else {
                            AlertDialogUtil.baseDialogWithConfirmAndCancel(mActivity, getResources().getString(R.string.nb_common_tip),
                                    getContext().getString(R.string.nb_bookshelf_book_not_exist), new AlertDialogUtil.DialogListener() {
                                        @Override
                                        public void onSure(SweetAlertDialog alert) {
                                            deleteBook(item);
                                        }
                                    });
                        }
                    } else {
                        ReadActivity.startActivity(mActivity, adapter.getItem(pos), true);
                    }
                }
            }
        });

        // The listener returns true in every case; the placeholder row and edit mode simply get no
        // menu.
        adapter.setOnItemLongClickListener((view, pos) -> {
            if (!BaseService.getInstance().isEditing) {
                if (!adapter.getItem(pos).get_id().equals("no")) {
                    openItemDialog(adapter.getItem(pos));
                }
            }
            return true;
        });

        // 对搜索按钮监听
        et_search_list.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-blank text filters the shelf. Returning false
                // lets the default editor-action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isBlank(et_search_list.getText().toString())) {
                        searchShelf();
                    }
                }
                return false;
            }
        });

        // Enters edit mode. The global isEditing flag blocks the taps and long presses above, the
        // toolbar hides, and notifyDataSetChanged redraws every row. The "menu_over" message in
        // saveEventStatus brings the toolbar back.
        toolbar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg("menu"));
                BaseService.getInstance().isEditing = true;
                toolbar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Filters through the repository by the typed text and shows the result like any refresh,
     * placeholder included, so bookList then holds only the matches.
     */
    private void searchShelf() {
        finishRefresh(BookRepository.getInstance().getCollBooks(et_search_list.getText().toString()));
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, not only the first, so the shelf is reloaded each
        // time it becomes visible.
        super.onResume();

        // 刷新书架
        mvpPresenter.refreshCollBooks();
    }

    /**
     * Builds a bottom popup for one book. The pin label reflects the book's current state, and the
     * cache option is hidden for local books. Each action calls onItemMenuClick with 0 to pin, 1
     * to cache or 2 to delete, then dismisses the popup; details open BookDetailActivity directly.
     */
    private void openItemDialog(CollBookBean collBook) {
        View menuView = View.inflate(mActivity, R.layout.dialog_book_menu, null);
        TextView tv_top = menuView.findViewById(R.id.tv_top);
        TextView tv_detail = menuView.findViewById(R.id.tv_detail);
        TextView tv_cache = menuView.findViewById(R.id.tv_cache);
        TextView tv_delete = menuView.findViewById(R.id.tv_delete);
        TextView tv_title = menuView.findViewById(R.id.tv_title);
        TextView tv_author = menuView.findViewById(R.id.tv_author);
        TextView tv_cancel = menuView.findViewById(R.id.tv_cancel);
        ImageView img_face = menuView.findViewById(R.id.img_face);
        tv_title.setText(collBook.getTitle());
        tv_author.setText(collBook.getAuthor());
        if (collBook.isTop()) {
            tv_top.setText("取消置顶");
        } else {
            tv_top.setText("置顶");
        }
        if (collBook.isLocal()) {
            tv_cache.setVisibility(View.GONE);
        } else {
            tv_cache.setVisibility(View.VISIBLE);
        }
        Glide.with(mActivity).load(collBook.getCover()).into(img_face);
        PopupWindow pop = PopUpWin(menuView, Gravity.BOTTOM);
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶
                onItemMenuClick(0, collBook);
                pop.dismiss();
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(mActivity, collBook, collBook.get_id());
                pop.dismiss();
            }
        });
        tv_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMenuClick(1, collBook);
                pop.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMenuClick(2, collBook);
                pop.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * The indices come from openItemDialog: 0 toggles pinning, 1 downloads, and 2 asks for
     * confirmation before calling deleteBook. Any other value does nothing.
     */
    private void onItemMenuClick(int index, final CollBookBean bean) {
        switch (index) {
            case 0:
                if (!bean.isTop()) {
                    //置顶
                    setTop(bean);
                } else {
                    setNotTop(bean);
                }
                break;

            case 1:
                //缓存
                downloadBook(bean);
                break;

            case 2:
                // 删除选项
                AlertDialogUtil.baseDialogWithConfirmAndCancel(mActivity, "提示", "是否确认删除本书籍", alertDialog -> {
                    deleteBook(bean);
                });
                break;
        }
    }

    //取消置顶
    private void setNotTop(CollBookBean bean) {
        // Every entry with the same id is unpinned. Its topIndex is set to 0, which is the value
        // orderByTop uses to place a book among the unpinned ones.
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).get_id().equals(bean.get_id())) {
                bookList.get(i).setTop(false);
                bookList.get(i).setTopIndex(0);
            }
        }
        // orderByTop returns a new list, so finishRefresh clearing bookList does not empty the
        // list it copies from.
        finishRefresh(orderByTop(bookList));
    }

    //置顶
    private void setTop(CollBookBean bean) {
        // The new index is one above the highest pinned index, and at least 1, so the latest pin
        // sorts first. For example, pinned indices 1 and 3 give 4, and no pins give 1.
        int maxIndex = 1;
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).isTop()) {
                if (bookList.get(i).getTopIndex() >= maxIndex) {
                    maxIndex = bookList.get(i).getTopIndex() + 1;
                }
            }
        }
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).get_id().equals(bean.get_id())) {
                bookList.get(i).setTop(true);
                bookList.get(i).setTopIndex(maxIndex);
            }
        }
        finishRefresh(orderByTop(bookList));
    }

    //进行重排序
    private List<CollBookBean> orderByTop(List<CollBookBean> list) {
        // Unpinned books keep their incoming order and come after the pinned ones, which are
        // ordered by topIndex from high to low; for example, indices 1, 4 and 2 come out as 4, 2,
        // 1.
        List<CollBookBean> lastList = new ArrayList<>();
        List<CollBookBean> notTopList = new ArrayList<>();
        List<CollBookBean> topList = new ArrayList<>();
        for (CollBookBean collBookBean : list) {
            if (collBookBean.getTopIndex() == 0) {
                notTopList.add(collBookBean);
            } else {
                topList.add(collBookBean);
                Collections.sort(topList, (o1, o2) -> o2.getTopIndex() - o1.getTopIndex());
            }
        }
        lastList.addAll(topList);
        lastList.addAll(notTopList);

        //重新放入数据库
        BookRepository.getInstance().saveCollBooksWithAsync(lastList);
        return lastList;
    }

    //下载本书
    private void downloadBook(CollBookBean bean) {
        mvpPresenter.loadCategory(bean, mActivity);
    }

    /**
     * Local books are removed at once from the repository, their reading record, the adapter and
     * bookList. Other books go through the presenter and have their "<id>_from" preference set to
     * an empty string; the list itself is not touched here.
     */
    final void deleteBook(CollBookBean bean) {
        if (bean.isLocal()) {
            //删除书籍
            BookRepository.getInstance().deleteCollBook(bean);
            BookRepository.getInstance().deleteBookRecord(bean.get_id());
            adapter.removeItem(bean);
            removeFromBookList(bean);
        } else {
            // 从云端删除
            mvpPresenter.removeBookFromSelf(mActivity, bean);
            SharedPreferencesUtil.getInstance().putString(bean.get_id() + "_from", "");
        }
    }

    /** The books of the checked rows; positions past the current item count are skipped rather than read. */
    private List<CollBookBean> checkedBooks() {
        List<CollBookBean> checked = new ArrayList<>();
        for (int pos : checkIndexs) {
            if (pos < adapter.getItemCount()) {
                checked.add(adapter.getItem(pos));
            }
        }
        return checked;
    }

    /** A deleted book leaves bookList too, since pinning saves bookList. */
    private void removeFromBookList(CollBookBean bean) {
        // Walking backwards keeps the indices valid while removing, and every entry with the
        // matching id is removed, not just the first.
        for (int i = bookList.size() - 1; i >= 0; i--) {
            if (bookList.get(i).get_id().equals(bean.get_id())) {
                bookList.remove(i);
            }
        }
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {
        // Only the spinner stops; the list keeps what it showed.
        sw_layout.setRefreshing(false);
    }

    public void onClick() {
        EventBus.getDefault().post(new EventMsg("findbook"));
    }

    @Override
    public void showErrorTip(String msg) {
        sw_layout.setRefreshing(false);
        toastShow(msg);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onViewCreated, so the destroyed fragment no longer
        // receives messages.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finishRefresh(List<CollBookBean> collBookBeans) {
        // Stops the spinner whichever path triggered the refresh.
        sw_layout.setRefreshing(false);
        bookList.clear();
        bookList.addAll(collBookBeans);
        adapter.refreshItems(collBookBeans);
        // 只执行一次
        if (isInit && adapter.getItems().size() > 0) {
            isInit = false;
            //直接进行更新
            mRvContent.post(() -> {
                mvpPresenter.updateCollBooks(bookList);
            });
        }
        // Appended after each refresh, so the list ends with the find-book row that clicks, long
        // presses and pull-to-refresh recognise by the id "no".
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id("no");
        adapter.addItem(collBookBean);
    }

    /**
     * 完成更新
     */
    @Override
    public void finishUpdate() {
        // Reloads every book from the repository rather than using bookList, then appends the same
        // placeholder; bookList is left unchanged.
        sw_layout.setRefreshing(false);
        adapter.refreshItems(BookRepository.getInstance().getCollBooks());
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id("no");
        adapter.addItem(collBookBean);
    }

    /**
     * Handles the edit-mode menu messages on the main thread and ignores unknown ones.
     * "menu_topStatus" acts on the first ticked position only, so at least one row must be ticked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void saveEventStatus(EventMsg msg) {
        // Leaving edit mode clears the ticks and the select-all flag, then redraws the rows.
        if (msg.getMsg().equals("menu_over")) {
            toolbar.setVisibility(View.VISIBLE);
            checkIndexs.clear();
            BaseService.getInstance().allChoose = false;
            adapter.notifyDataSetChanged();
        } else if (msg.getMsg().equals("menu_allChooseStatus")) {
            adapter.notifyDataSetChanged();
        } else if (msg.getMsg().equals("menu_delStatus")) {
            // Deletion of the ticked books waits for confirmation, and the finishing message is
            // posted only after the confirmed deletes.
            AlertDialogUtil.baseDialogWithConfirmAndCancel(mActivity, "提示", "是否确认删除?", alertDialog -> {
                // The checked books are taken before deleting, since each delete shrinks the list.
                for (CollBookBean bean : checkedBooks()) {
                    deleteBook(bean);
                }
                EventBus.getDefault().post(new EventMsg("menu_delStatus_over"));
            });
        } else if (msg.getMsg().equals("menu_topStatus")) {
            //置顶
            if (!adapter.getItem(checkIndexs.get(0)).isTop()) {
                //置顶
                setTop(adapter.getItem(checkIndexs.get(0)));
            } else {
                setNotTop(adapter.getItem(checkIndexs.get(0)));
            }
        } else if (msg.getMsg().equals("menu_downLoadStatus")) {
            // Starts a category load for each ticked book in turn.
            for (CollBookBean bean : checkedBooks()) {
                downloadBook(bean);
            }
        }
    }
}
