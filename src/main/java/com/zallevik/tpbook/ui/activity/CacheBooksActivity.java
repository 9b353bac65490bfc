/*
 * Shows a reading log stored as JSON in SharedPreferences. The boolean "flag" extra selects either
 * today's log or the whole history, and logKey turns that choice into a preference key. loadLog
 * parses the log into ReadLogAdapter on start and on pull-to-refresh; a tap opens a book, a long
 * press deletes one entry, and the toolbar button clears the log. Each action reads the stored
 * JSON afresh, and the adapter keeps the stored order, so a position means the same entry in both.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.ReadLogAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

public class CacheBooksActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.rv_more_list)
    ScrollRefreshRecyclerView rvMoreList;

    private ReadLogAdapter adapter;
    /**
     * Chooses the preference key; false when the extras or the "flag" key are absent.
     */
    private boolean isToday;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    protected void initSome() {
        initToolBar("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged from the adapter, so it reflects the last load or deletion.
                if (adapter.getItemCount() > 0) {
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(CacheBooksActivity.this, "请确认", "是否清除历史记录？", new AlertDialogUtil.DialogListener() {
                        @Override
                        public void onSure(SweetAlertDialog sweetAlertDialog) {
                            cleanAllLog();
                        }
                    });
                } else {
                    AlertDialogUtil.errorDialog(CacheBooksActivity.this, "提示", "当前无历史记录");
                }
            }
        }, R.drawable.ic_clean_white);
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        // initData must run first: it sets isToday, which logKey reads, and creates the adapter
        // that loadLog fills.
        initData();
        loadLog();
    }

    /**
     * Only the log this screen shows is blanked here. A blank value is skipped by loadLog, so an
     * empty log never reaches Gson.
     */
    private void cleanAllLog() {
        SharedPreferencesUtil.getInstance().putString(logKey(), "");
        adapter.clear();
        adapter.notifyDataSetChanged();
        AlertDialogUtil.successDialog(CacheBooksActivity.this, "提示", "历史记录已清除");
    }

    /** The log this screen shows: today's or the whole history. */
    private String logKey() {
        return isToday ? "cache_log_today" : "cache_log";
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            isToday = getIntent().getExtras().getBoolean("flag");
        }
        adapter = new ReadLogAdapter();
        rvMoreList.setLayoutManager(new LinearLayoutManager(this));
        rvMoreList.addItemDecoration(new DividerItemDecoration(this));
        rvMoreList.setAdapter(adapter);
        // Pull-to-refresh reloads from storage, and loadLog ends the refresh animation itself.
        rvMoreList.setOnRefreshListener(() -> loadLog());
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Re-reads the log this screen shows on each click and indexes its data by pos.
                String jsonStr = SharedPreferencesUtil.getInstance().getString(logKey(), "");
                Gson gson = new Gson();
                MyCacheBook myCacheBook = gson.fromJson(jsonStr, MyCacheBook.class);
                // pos indexes the parsed data list, which loadLog added to the adapter in the same
                // order.
                BookDetailActivity.startActivity(CacheBooksActivity.this, myCacheBook.getData().get(pos).getBook(), myCacheBook.getData().get(pos).getBook().get_id());
            }
        });

        adapter.setOnItemLongClickListener(new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, int pos) {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(CacheBooksActivity.this, "提示", "是否删除这条记录？", new AlertDialogUtil.DialogListener() {
                    @Override
                    public void onSure(SweetAlertDialog sweetAlertDialog) {
                        // The key is read once, so the read and the write below go to the same
                        // log.
                        String key = logKey();
                        String jsonStr = SharedPreferencesUtil.getInstance().getString(key, "");
                        if (!StringUtil.isBlank(jsonStr)) {
                            Gson gson = new Gson();
                            MyCacheBook myCacheBook = gson.fromJson(jsonStr, MyCacheBook.class);
                            // The entry is removed from a copy that is then written back whole, so
                            // the stored JSON and the adapter lose the same entry.
                            List<MyCacheBook.DataBean> list = new ArrayList<>(myCacheBook.getData());
                            // A position past the end of the stored list removes nothing, but the
                            // log is still written back and success is still shown.
                            if (list.size() > pos) {
                                list.remove(pos);
                                adapter.removeItem(adapter.getItem(pos));
                            }
                            myCacheBook.setData(list);
                            SharedPreferencesUtil.getInstance().putString(key, new Gson().toJson(myCacheBook));
                            AlertDialogUtil.successDialog(CacheBooksActivity.this, "提示", "删除记录成功");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                return true;
            }
        });
    }

    private void loadLog() {
        // Clearing first means each load replaces what a previous load showed.
        adapter.clear();
        String jsonStr = SharedPreferencesUtil.getInstance().getString(logKey(), "");
        Gson gson = new Gson();
        // A blank value, whether never written or cleared by cleanAllLog, leaves the list empty.
        if (!StringUtil.isBlank(jsonStr)) {
            MyCacheBook myCacheBook = gson.fromJson(jsonStr, MyCacheBook.class);
            adapter.addItems(myCacheBook.getData());
        }
        // finishRefresh is needed only when the call came from a pull-to-refresh.
        if (rvMoreList.isRefreshing()) {
            rvMoreList.finishRefresh();
        }
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_more_books;
    }

    /**
     * This activity sends no presenter request, so there is no result to handle.
     */
    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String message) {

    }
}
