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

/**
 * Shows two two-column category grids, filled from one getCategory response.
 */
public class CategoryActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.gv_boy)
    RecyclerView gvBoy;
    @BindView(R.id.gv_girl)
    RecyclerView gvGirl;

    private CategoryTypeAdapter adapter;
    private CategoryTypeAdapter adapter2;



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
        adapter = new CategoryTypeAdapter();
        gvBoy.setLayoutManager(new GridLayoutManager(this, 2));
        gvBoy.setAdapter(adapter);
        adapter2 = new CategoryTypeAdapter();
        gvGirl.setLayoutManager(new GridLayoutManager(this, 2));
        gvGirl.setAdapter(adapter2);

        // Each grid gets its own listener, because pos is only valid for the adapter it came from.
        adapter.setOnItemClickListener(listener);
        adapter2.setOnItemClickListener(listener2);
    }

    /**
     * Opens the category list with the plate of the tapped item from the first grid, passed as
     * "type".
     */
    BaseListAdapter.OnItemClickListener listener = new BaseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int pos) {
            startActivity(new Intent(CategoryActivity.this, CategoryListActivity.class)
                    .putExtra("type", adapter.getItem(pos).getPlate()));
        }
    };

    /**
     * Same as above, but reads from adapter2 for the second grid.
     */
    BaseListAdapter.OnItemClickListener listener2 = new BaseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int pos) {
            startActivity(new Intent(CategoryActivity.this, CategoryListActivity.class)
                    .putExtra("type", adapter2.getItem(pos).getPlate()));
        }
    };

    @Override
    public void getDataSuccess(Object bookBean) {
        if (bookBean instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) bookBean;
            if (categoryBean.getStatus() == 0) {
                // addItems appends, so a second successful response would add the same categories
                // again.
                adapter.addItems(categoryBean.getData().getPlateManList());
                adapter2.addItems(categoryBean.getData().getPlateWomenList());
            } else {
                toastShow(categoryBean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String message) {
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_category;
    }
}
