/*
 * Shows the user's submitted feedback as a paged list with pull-to-refresh and loading triggered
 * by scrolling. initSome builds the adapter and the listeners first, then requests page 1 through
 * MainPresenter.getAdviceList; the answer arrives in getDataSuccess or getDataFail. The refresh
 * listener, the scroll listener and these callbacks share pageNo and isDoLoadMore. pageNo decides
 * whether a reply replaces the list or extends it. The flag stops scrolling from sending a second
 * request while one is outstanding.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.AdviceBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.AdviceListAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * 功能说明：反馈列表
 */
public class AdviceListActivity extends BaseActivity<MainPresenter> implements IMainView {
    private AdviceListAdapter adapter;
    //这个参数是每次从服务器获取数据时候需要传的参数
    private int pageNo = 1;
    private boolean isDoLoadMore;            // 是否正在加载

    @BindView(R.id.refresh_rv_content)
    ScrollRefreshRecyclerView rvMoreList;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_advice_list;
    }

    @Override
    protected void initSome() {
        initToolBar("反馈记录");
        //设置状态栏颜色及模式
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        // initData must run before the first request so the adapter exists when the reply arrives
        // and calls refreshItems or addItems.
        initData();
        rvMoreList.startRefresh();
        initAdvice(pageNo);
    }
    /**
     * 功能描述:加载指定页的反馈数据
     */

    private void initAdvice(int pageNo) {
        // Set before sending, so scroll callbacks skip loading until the reply or failure clears it.
        isDoLoadMore = true;
        mPresenter.getAdviceList(pageNo);
    }
    private void initData() {
        //添加adapter
        adapter = new AdviceListAdapter();
        rvMoreList.setLayoutManager(new LinearLayoutManager(this));
        rvMoreList.setAdapter(adapter);
        rvMoreList.setOnRefreshListener(() -> {
            rvMoreList.startRefresh();
            // Refresh asks for page 0, which getDataSuccess takes as the signal to replace the
            // list rather than append to it.
            pageNo = 0;
            initAdvice(pageNo);
        });
        rvMoreList.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // There are two triggers: the last item becoming fully visible, or, in a list
                    // of more than five items, the item five from the end becoming fully visible,
                    // so the next page is fetched before the user reaches the bottom. With 20
                    // items, a fully visible position of 15 or 19 requests the next page.
                    if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                        if (!isDoLoadMore) {
                            // pageNo is incremented before sending, so getDataSuccess sees a
                            // non-zero page and appends the reply.
                            pageNo++;
                            initAdvice(pageNo);
                        }
                    }else if(itemCount > 5){
                        if (lastVisibleItem == itemCount - 5 && !isDoLoadMore) {
                            pageNo++;
                            initAdvice(pageNo);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void getDataSuccess(Object data) {
        rvMoreList.finishRefresh();
        isDoLoadMore = false;
        if(data instanceof AdviceBean){
            AdviceBean bean = ((AdviceBean)data);
            // A reply with a non-zero status leaves the list unchanged, although the loading flag
            // and the refresh indicator have already been reset above.
            if(bean.getStatus() ==0){
                if(pageNo == 0){
                    adapter.refreshItems(bean.getData().getList());
                    // page 0 answers with the first page, so the next load is page 2
                    pageNo = 1;
                }else{
                    adapter.addItems(bean.getData().getList());
                }
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        rvMoreList.finishRefresh();
        isDoLoadMore = false;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }
}
