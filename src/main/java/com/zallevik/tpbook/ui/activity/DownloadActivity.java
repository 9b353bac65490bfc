/*
 * Lists download tasks and lets the user pause, resume, or open a finished book. initSome builds
 * the list adapter first. Then, only when BaseService flags the service as started, it binds
 * DownloadService. Once connected, the service's task list fills the adapter, and this activity
 * registers as the listener that receives status and chapter updates by list position. A tap turns
 * the task's status into a service call, and onDestroy unbinds only if a connection was set up.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.service.DownloadService;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.DownLoadAdapter;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;

public class DownloadActivity extends BaseActivity<MainPresenter> implements IMainView, DownloadService.OnDownloadListener {

    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.rl_empty_view)
    RelativeLayout tv_no_data;

    private DownLoadAdapter mDownloadAdapter;
    /**
     * Null until onServiceConnected runs; the click handler calls it directly.
     */
    private DownloadService.IDownloadManager mService;
    /**
     * Null when the service was never bound; onDestroy relies on that to decide whether to unbind.
     */
    private ServiceConnection mConn;

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {
    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("下载列表");
        StatusBarUtil.setStatusBarMode(this, true, this.getResources().getColor(R.color.white));
        // Must run before bindSome, because the connection callback adds items to this adapter.
        setUpAdapter();
        if(BaseService.getInstance().isStartService){
            bindSome();
        }
    }

    private void bindSome() {
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The binder returned by DownloadService must implement IDownloadManager, or this
                // cast throws ClassCastException.
                mService = (DownloadService.IDownloadManager) binder;
                // Listener positions are used as adapter indexes, so they match only while the
                // adapter holds the service's list in the same order.
                mDownloadAdapter.addItems(mService.getDownloadTaskList());
                //加入到回调中
                mService.setOnDownloadListener(DownloadActivity.this);
                // Shows the empty-state layout only when the service has no tasks, for example a
                // size of 0.
                if (mService.getDownloadTaskList().size() <= 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, DownloadService.class), mConn, BIND_AUTO_CREATE);
    }

    private void setUpAdapter() {
        mDownloadAdapter = new DownLoadAdapter();
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mDownloadAdapter);
        mDownloadAdapter.setOnItemClickListener((view, pos) -> {
            DownloadTaskBean task = mDownloadAdapter.getItem(pos);
            // A loading or waiting task is paused, and a paused or failed one waits again. A
            // finished task opens the book in the reader, but only if it exists in the local
            // repository. Any other status does nothing.
            switch (task.getStatus()) {
                case DownloadTaskBean.STATUS_LOADING:
                case DownloadTaskBean.STATUS_WAIT:
                    mService.setDownloadStatus(task.getTaskName(), DownloadTaskBean.STATUS_PAUSE);
                    break;
                case DownloadTaskBean.STATUS_PAUSE:
                case DownloadTaskBean.STATUS_ERROR:
                    mService.setDownloadStatus(task.getTaskName(), DownloadTaskBean.STATUS_WAIT);
                    break;
                case DownloadTaskBean.STATUS_FINISH:
                    // Appending "" turns the book id into the string key the repository expects;
                    // for example, 42 becomes "42".
                    CollBookBean collBook = BookRepository.getInstance().getCollBook(mDownloadAdapter.getItem(pos).getBookId() + "");
                    if (collBook != null) {
                        ReadActivity.startActivity(DownloadActivity.this, collBook, true);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound would throw, so the call is skipped when no
        // binding was made.
        if (mConn != null) {
            unbindService(mConn);
        }
    }

    @Override
    public void onDownloadChange(int pos, int status, String result) {
        // The listener may be called from a worker thread, and views may only be updated on the
        // main thread, so the update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores positions the adapter does not hold; with 3 items, a pos of 3 is
                // skipped.
                if (mDownloadAdapter.getItemCount() > pos) {
                    DownloadTaskBean item = mDownloadAdapter.getItem(pos);
                    item.setStatus(status);
                    // While loading, result must be a decimal chapter number; anything else throws
                    // NumberFormatException.
                    if (DownloadTaskBean.STATUS_LOADING == status) {
                        item.setCurrentChapter(Integer.valueOf(result));
                    }
                    mDownloadAdapter.notifyItemChanged(pos);
                }
            }
        });
    }

    /**
     * Updates only the status, not the chapter, and redraws that row on the calling thread.
     */
    @Override
    public void onDownloadResponse(int pos, int status) {
        mDownloadAdapter.getItem(pos).setStatus(status);
        mDownloadAdapter.notifyItemChanged(pos);

    }

    @Override
    protected int bindContent() {
        return R.layout.aty_download_list;
    }

}
