/*
 * Lists the push messages kept by PushMessageHelper and lets the user remove them. The list field
 * holds the rows last read from that store and is shared by the first load, pull-to-refresh, the
 * toolbar clear action and the long-press delete. Each removal deletes from the store first, then
 * updates list and adapter. Both kinds of deletion ask for confirmation and report the result in a
 * dialog.
 */
package com.zallevik.tpbook.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.MsgListAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.PushMessageHelper;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.util.List;

public class MSGActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.rv_msg)
    ScrollRefreshRecyclerView rvMsg;
    MsgListAdapter adapter;
    /**
     * Rows read from the store; refresh replaces it, and deletes keep it in step with the adapter.
     */
    List<UMengMSGBean> list;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_msg;
    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        final MSGActivity activity = this;
        adapter = new MsgListAdapter();
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.addItemDecoration(new DividerItemDecoration(this));
        rvMsg.setAdapter(adapter);
        // Refresh reads every message from the store again and hands the new list to the adapter.
        rvMsg.setOnRefreshListener(() -> {
            list = PushMessageHelper.getsInstance(activity).findAllMsgs();
            adapter.refreshItems(list);
        });
        initToolBar("系统消息", view -> {
            // Clearing is offered only when rows are shown; otherwise an error dialog says there
            // is nothing to clear.
            if (adapter.getItemCount() > 0) {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(activity, "请确认", "是否清除所有消息记录？", new AlertDialogUtil.DialogListener() {
                    @Override
                    public void onSure(SweetAlertDialog sd) {
                        PushMessageHelper.getsInstance(activity).deleteAllMsg();
                        // Guarded because list may be null; the adapter is cleared and redrawn
                        // either way.
                        if (list != null)
                            list.clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        AlertDialogUtil.successDialog(activity, "提示", "所有消息已清除");
                    }
                });
            } else {
                AlertDialogUtil.errorDialog(activity, "提示", "暂无消息可清除");
            }
        }, R.drawable.ic_clean_white);
        list = PushMessageHelper.getsInstance(this).findAllMsgs();
        adapter.addItems(list);
        // Returning true consumes the long press; position is the row that was pressed and is used
        // again when the user confirms.
        adapter.setOnItemLongClickListener(((view, position) -> {
            AlertDialogUtil.baseDialogWithConfirmAndCancel(activity, "提示", "是否删除这条记录？", new AlertDialogUtil.DialogListener() {
                @Override
                public void onSure(SweetAlertDialog sd) {
                    // The store deletes by the row's id as a string, before the in-memory lists
                    // change.
                    PushMessageHelper.getsInstance(activity).deleteMsg(adapter.getItem(position).getId() + "");
                    // take the item before removing it, so the adapter drops the same entry
                    UMengMSGBean removed = list.get(position);
                    list.remove(position);
                    adapter.removeItem(removed);
                    AlertDialogUtil.successDialog(activity, "提示", "当前消息已清除");
                }
            });
            return true;
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    /**
     * This screen makes no presenter request, so the result callbacks do nothing.
     */
    @Override
    public void getDataSuccess(Object result) {

    }

    @Override
    public void getDataFail(String msg) {

    }
}
