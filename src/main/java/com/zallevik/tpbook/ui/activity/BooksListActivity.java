/*
 * Hosts a toolbar with a tab strip over a ViewPager of BooksListPagerAdapter pages. A popup menu
 * picks one of two sex values and posts it on the default EventBus as an EventMsg tagged "sex".
 * The create button only shows a toast, and the presenter callbacks do nothing.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BooksListPagerAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class BooksListActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.tab_books_list)
    XTabLayout tabBooksList;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private BooksListPagerAdapter adapter;
    /**
     * Starts at 1 and is set to 1 or 2 by the popup menu. Its only reader is the EventMsg posted
     * right after each change.
     */
    private int sex=1;
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("精选书单");
        adapter=new BooksListPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them when they scroll out of view.
        vpContent.setOffscreenPageLimit( 3);
        // Builds the tabs from the pager adapter's pages and keeps the tab selection and the
        // current page in step.
        tabBooksList.setupWithViewPager(vpContent);
        StatusBarUtil.setStatusBarMode(this,true,getResources().getColor(R.color.white));
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    //展示更新男生还是女生
    public void showPopup(View view) {
        //创建弹出式菜单对象
        PopupMenu popup = new PopupMenu(this, view);//第二个参数是绑定的那个view
        //获取菜单填充器
        MenuInflater inflater = popup.getMenuInflater();
        //填充菜单
        inflater.inflate(R.menu.menu_sex, popup.getMenu());
        //绑定菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the two listed ids post an event. Every branch returns false, so the click
                // is never reported as handled.
                switch (item.getItemId()) {
                    case R.id.action_boy:
                        sex=1;
                        EventBus.getDefault().post(new EventMsg(sex,"sex"));
                        break;
                    case R.id.action_girl:
                        sex=2;
                        EventBus.getDefault().post(new EventMsg(sex,"sex"));
                        break;
                }
                return false;
            }
        });
//显示
        popup.show();
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_books_list;
    }

    /**
     * Tapping img_select_by anchors the sex popup to the tapped view, and tapping toolbar_img only
     * shows a toast.
     */
    @OnClick({R.id.img_select_by, R.id.toolbar_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_select_by:
                //展示更新男生还是女生
                showPopup(view);
                break;
            case R.id.toolbar_img:
                toastShow("创建书单模块正在开发中...");
                break;
        }
    }

}
