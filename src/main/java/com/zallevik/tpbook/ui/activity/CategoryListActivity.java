/*
 * Shows a tabbed pager of category lists for one "type" string taken from the launching intent's
 * extras. initSome reads that type and uses it as the toolbar title. It also hands the type to
 * CategoryListAdapter, which supplies the pages, and then ties the tab bar to the pager so the
 * tabs follow the adapter's pages. The presenter callbacks and the permission callbacks do nothing
 * here.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.CategoryListAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

public class CategoryListActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_book_store)
    XTabLayout tabBookStore;

    private CategoryListAdapter adapter;
    /**
     * Stays null when the intent carries no extras, and is then passed as null to both the toolbar
     * and the adapter.
     */
    private String type;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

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
    protected void initSome() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
        }
        initToolBar(type);
        StatusBarUtil.setStatusBarMode(this, true, this.getResources().getColor(R.color.white));
        adapter = new CategoryListAdapter(getSupportFragmentManager(), type);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        vpContent.setOffscreenPageLimit(4);
        vpContent.setAdapter(adapter);
        // Called after setAdapter so the tab bar can build its tabs from the pages the adapter
        // already supplies.
        tabBookStore.setupWithViewPager(vpContent);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_category_list;
    }
}
