/*
 * Shows one gender's category plates in a two-column grid and opens the book list of a tapped
 * plate, with index 1 selecting the men's list and any other value the women's. A single
 * getCategory reply carries both lists. getDataSuccess keeps both in fields and shows the one
 * matching index, and initData reuses a kept list instead of requesting again when the view is
 * rebuilt on the same instance.
 */
package com.zallevik.tpbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.CategoryListActivity;
import com.zallevik.tpbook.ui.adapter.CategoryTypeAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 男生or女生分类Fragment
 */
public class CategoryTypeFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;


    /**
     * Both start empty and are replaced by the reply's lists; a non-empty list here makes initData
     * skip the request.
     */
    private List<CategoryBean.DataBean.PlateManListBean> manListBeans = new ArrayList<>();
    private List<CategoryBean.DataBean.PlateManListBean> womenListBeans = new ArrayList<>();

    private CategoryTypeAdapter adapter;
    /**
     * 1 means men's plates; every other value means women's.
     */
    private int index;

    public static CategoryTypeFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        CategoryTypeFragment fragment = new CategoryTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_category_content2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对index赋值
        index = getArguments().getInt("index");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new CategoryTypeAdapter();
        rv_content.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CategoryBean.DataBean.PlateManListBean plateBean = adapter.getItem(position);
                // The plate goes to the category list screen as the "type" extra.
                startActivity(new Intent(mActivity, CategoryListActivity.class).putExtra("type", plateBean.getPlate()));
            }
        });

        // The kept lists live only as long as this instance, so a new instance always requests.
        if (index == 1) {
            if (manListBeans.size() > 0) {
                adapter.refreshItems(manListBeans);
            } else {
                mvpPresenter.getCategory();
            }
        } else {
            if (womenListBeans.size() > 0) {
                adapter.refreshItems(womenListBeans);
            } else {
                mvpPresenter.getCategory();
            }
        }

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) data;
            if (categoryBean.getStatus() == 0) {
                // Both lists are kept, though only the one matching index is shown.
                womenListBeans = categoryBean.getData().getPlateWomenList();
                manListBeans = categoryBean.getData().getPlateManList();
                if (index == 1) {
                    adapter.refreshItems(categoryBean.getData().getPlateManList());
                } else {
                    adapter.refreshItems(categoryBean.getData().getPlateWomenList());
                }

            } else {
                // A nonzero status shows the message and leaves the grid as it was.
                toastShow(categoryBean.getMessage());
            }

        }

    }

    /**
     * Failures are ignored, and the grid stays as it was.
     */
    @Override
    public void getDataFail(String error) {

    }
}
