/*
 * Shows two two-column grids of categories, both filled from one MainPresenter.getCategory
 * response: the man list goes to gvBoy and the women list to gvGirl. Tapping a cell opens
 * CategoryListActivity with that category's plate value in the "type" extra. Each grid has its own
 * adapter and listener, and each listener reads from its own adapter, so a position always refers
 * to the grid that was tapped.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.CategoryTypeAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

public class CategoryActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.gv_boy)
    RecyclerView gvBoy;
    @BindView(R.id.gv_girl)
    RecyclerView gvGirl;

    private CategoryTypeAdapter boyAdapter;
    private CategoryTypeAdapter girlAdapter;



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
        initToolBar("分类");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        initAdapter();
        mPresenter.getCategory();
    }

    private void initAdapter() {
        boyAdapter = new CategoryTypeAdapter();
        gvBoy.setLayoutManager(new GridLayoutManager(this, 2));
        gvBoy.setAdapter(boyAdapter);
        girlAdapter = new CategoryTypeAdapter();
        gvGirl.setLayoutManager(new GridLayoutManager(this, 2));
        gvGirl.setAdapter(girlAdapter);

        // The listener fields are set when the activity object is constructed, before initSome
        // runs, so they are non-null here.
        boyAdapter.setOnItemClickListener(boyListener);
        girlAdapter.setOnItemClickListener(girlListener);
    }

    /**
     * pos comes from boyAdapter's own items, so it indexes only the first grid's list.
     */
    BaseListAdapter.OnItemClickListener boyListener = new BaseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int pos) {
            startActivity(new Intent(CategoryActivity.this, CategoryListActivity.class)
                    .putExtra("type", boyAdapter.getItem(pos).getPlate()));
        }
    };

    /**
     * Same as above, but reads from girlAdapter for the second grid.
     */
    BaseListAdapter.OnItemClickListener girlListener = new BaseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int pos) {
            startActivity(new Intent(CategoryActivity.this, CategoryListActivity.class)
                    .putExtra("type", girlAdapter.getItem(pos).getPlate()));
        }
    };

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) data;
            // Status 0 means success. Any other status shows the server message and leaves both
            // grids as they were.
            if (categoryBean.getStatus() == 0) {
                boyAdapter.addItems(categoryBean.getData().getPlateManList());
                girlAdapter.addItems(categoryBean.getData().getPlateWomenList());
            } else {
                toastShow(categoryBean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String message) {
        // The message argument is not shown; the user sees a fixed text instead.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_category;
    }
}
