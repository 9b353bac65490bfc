/*
 * Hosts the app's three main pages in a pager that cannot be swiped and is driven by a bottom
 * navigation bar, and runs the bookshelf edit mode, whose top and bottom menus slide over the
 * pages. A navigation tap sets the pager page, and onPageSelected then syncs the checked menu item
 * and the status bar colour. Edit mode is coordinated over EventBus: incoming EventMsg strings
 * open the menus and update button states, while button clicks post status strings back. Shared
 * flags live on BaseService (isLogin, allChoose, isEditing). The subscription made in initSome is
 * removed in onDestroy.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.Constant;
import com.zallevik.tpbook.book.utils.ScreenUtils;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.ViewPagerAdapter;
import com.zallevik.tpbook.ui.fragment.BookListsFragment;
import com.zallevik.tpbook.ui.fragment.BookStroeFragment;
import com.zallevik.tpbook.ui.fragment.MineFragment;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.widget.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class TPMainActivity extends BaseActivity<MainPresenter> implements IMainView {
    /**
     * Menu item checked for the current page; it stays null until the first page change, and until
     * then item 0 is the one unchecked.
     */
    private MenuItem menuItem;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * is never inside the exit window.
     */
    private long indexSecond;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.book_all_choose)
    TextView book_all_choose;
    @BindView(R.id.book_del)
    TextView bookDel;
    @BindView(R.id.book_top)
    TextView book_top;
    @BindView(R.id.book_download)
    TextView book_download;
    /**
     * Set on the first window focus gain, so the delayed login tip is scheduled at most once per
     * activity instance.
     */
    private boolean isShowLoginTip;
    /**
     * Slide animations for the edit menus, loaded lazily by initMenuAnim on the first toggle.
     */
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isShowLoginTip) {
            // The login state is checked when the 500 ms delay ends, not when the tip is
            // scheduled, so a login that finishes in between suppresses the tip.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!BaseService.getInstance().isLogin) {
                                showLoginTip();
                            }
                        }
                    });
                }
            }, 500);
            isShowLoginTip = true;
        }

    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));//设置状态栏白色材质，字体为黑色
        EventBus.getDefault().register(this);
        bottomNavigation.setItemIconTintList(null);//取消渲染
        // Maps a navigation item to a pager index; returning false leaves the highlight to
        // onPageSelected, which checks the item that matches the page.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.item_find:
                    viewpager.setCurrentItem(2);
                    break;
                case R.id.item_lib:

                    viewpager.setCurrentItem(1);
                    break;
                case R.id.item_news:
                    viewpager.setCurrentItem(0);
                    break;
            }
            return false;
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previously checked item, or item 0 before any change has been
                // recorded, then checks the menu item whose index equals the page position.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                menuItem = bottomNavigation.getMenu().getItem(position);
                menuItem.setChecked(true);
                // Status bar per page: page 0 is white with dark text, page 1 is the dark primary
                // colour with light text, and any other page is light gray with dark text.
                if (position == 0) {
                    StatusBarUtil.setStatusBarMode(TPMainActivity.this, true, getResources().getColor(R.color.white));//设置状态栏白色材质，字体为黑色
                } else if (position == 1) {
                    StatusBarUtil.setStatusBarMode(TPMainActivity.this, false, getResources().getColor(R.color.colorPrimaryDark));//设置状态栏黑色材质，字体为白色
                } else {
                    StatusBarUtil.setStatusBarMode(TPMainActivity.this, true, getResources().getColor(R.color.gray_f7));//设置状态栏白色材质，字体为黑色
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Consuming every touch stops the user from swiping between pages, so only setCurrentItem
        // changes the page.
        viewpager.setOnTouchListener((v, event) -> true
        );
        //禁止ViewPager左右滑动
        viewpager.setOffscreenPageLimit(2);//设置预加载的页面数
        // Page indices come from the order of setupViewPager: 0 is book lists, 1 is the book store
        // and 2 is mine.
        setupViewPager(viewpager);
        // Users who are not logged in start on the store page, index 1.
        if (!BaseService.getInstance().isLogin)
            viewpager.setCurrentItem(1);

        initTopMenu();
        initBottomMenu();

    }

    /**
     * Builds a centred popup that offers the agreement page, the local privacy page, login or
     * cancel; every button dismisses the popup before starting its activity.
     */
    private void showLoginTip() {
        View view = View.inflate(TPMainActivity.this, R.layout.pop_to_login, null);
        TextView tvXieyi = view.findViewById(R.id.tv_xieyi);
        TextView tvYinsi = view.findViewById(R.id.tv_yinsi);
        Button btnLogin = view.findViewById(R.id.btn_login);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        PopupWindow popupWindow = PopUpWin(view, Gravity.CENTER);
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(TPMainActivity.this, ForWebActivity.class).putExtra("url", "https://novel.example/store/copyright.html"));
            }
        });
        tvYinsi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(TPMainActivity.this, LocalWebActivity.class));
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(TPMainActivity.this, LoginActivity.class));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The order of the addFragment calls fixes the indices used by the navigation listener,
     * onPageSelected and the "findbook" event.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BookListsFragment());
        adapter.addFragment(new BookStroeFragment());
        adapter.addFragment(new MineFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_main;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {
        // Rebroadcasts permission results as "per_s" or "per_f" so that EventBus subscribers can
        // react.
        EventBus.getDefault().post(new EventMsg("per_s"));
    }

    @Override
    public void onPermissonFail() {
        EventBus.getDefault().post(new EventMsg("per_f"));
    }

    @Override
    public void getDataFail(String message) {

    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in initSome before teardown, then releases the share
        // API's resources for this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void saveEventStatus(EventMsg msg) {
        if (msg.getMsg().equals("findbook")) {
            viewpager.setCurrentItem(1);
        } else if (msg.getMsg().endsWith("permiss")) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                reqPermission(1, true, Constant.SharePermissionList10);
            } else {
                reqPermission(1, true, Constant.SharePermissionList);
            }

        } else if (msg.getMsg().equals("menu")) {
            // Entering edit mode starts with nothing selected and every action button disabled,
            // hides the bottom navigation, then slides the menus in.
            BaseService.getInstance().allChoose = false;
            book_all_choose.setText("全选");
            bookDel.setText("删除");
            bookDel.setEnabled(false);
            book_download.setEnabled(false);
            book_top.setEnabled(false);
            bottomNavigation.setVisibility(View.GONE);
            toggleMenu();
        } else if (msg.getMsg().equals("menu_chooseMore")) {

            // Status is the selected count. At 0 every button is disabled. At 1, delete, download
            // and pin are all enabled and the label reads "删除 (1)". A larger count, e.g. 3, shows
            // "删除 (3)" and leaves only delete enabled.
            if (msg.getStatus() == 0) {
                bookDel.setText("删除");
                bookDel.setEnabled(false);
                book_download.setEnabled(false);
                book_top.setEnabled(false);
            } else if (msg.getStatus() == 1) {
                bookDel.setEnabled(true);
                bookDel.setText("删除 (" + msg.getStatus() + ")");
                book_download.setEnabled(true);
                book_top.setEnabled(true);

            } else {
                bookDel.setEnabled(true);
                bookDel.setText("删除 (" + msg.getStatus() + ")");
                book_download.setEnabled(false);
                book_top.setEnabled(false);
            }
        } else if (msg.getMsg().equals("menu_delStatus_over")) {//删除后，关闭编辑
            // Same exit sequence as the finish button, the back key and the delayed pin handler:
            // hide the menus, restore the navigation bar, clear isEditing, reset the buttons and
            // post "menu_over".
            hideReadMenu();
            bottomNavigation.setVisibility(View.VISIBLE);
            BaseService.getInstance().isEditing = false;
            bookDel.setText("删除");
            bookDel.setEnabled(false);
            book_download.setEnabled(false);
            book_top.setEnabled(false);
            EventBus.getDefault().post(new EventMsg("menu_over"));

        }
    }

    public void search(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void readLog(View view) {
        startActivity(new Intent(this, CacheBooksActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 1500 ms of the one that showed the toast finishes the
            // activity and ends the process. This check runs first, so it applies even while the
            // edit menu is open.
            if (System.currentTimeMillis() - indexSecond < 1500) {
                finish();
                System.exit(0);
            } else {
                // With the edit menu open, back leaves edit mode instead of arming the exit, so
                // indexSecond is not updated.
                if (mAblTopMenu.getVisibility() == View.VISIBLE) {
                    hideReadMenu();
                    bottomNavigation.setVisibility(View.VISIBLE);
                    BaseService.getInstance().isEditing = false;
                    bookDel.setText("删除");
                    bookDel.setEnabled(false);
                    book_download.setEnabled(false);
                    book_top.setEnabled(false);
                    EventBus.getDefault().post(new EventMsg("menu_over"));
                } else {
                    indexSecond = System.currentTimeMillis();
                    toastShow("再按一次退出程序");
                }
                // Returning without calling super keeps the default back handling from finishing
                // the activity.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so that its callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //初始化顶部菜单
    private void initTopMenu() {
        //使 ToolBar 内容扩展到状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the top menu by the status bar height so its content sits below the status bar.
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    //初始化底部菜单
    private void initBottomMenu() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                mLlBottomMenu.getLayoutParams();
        // A zero bottom margin keeps the bottom menu flush with the screen edge.
        params.bottomMargin = 0;
        mLlBottomMenu.setLayoutParams(params);
    }

    /**
     * 隐藏菜单
     */
    private void hideReadMenu() {
        // The top menu's visibility serves as the edit-menu open flag; toggling only when it is
        // visible makes this call do nothing when the menus are already closed.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu();
        }
    }

    /**
     * 切换菜单的可视状态
     */
    private void toggleMenu() {
        initMenuAnim();

        // Both menus switch visibility together so they stay in step; when opening, the views are
        // made visible before their slide-in animations start.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);

            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);

            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
        }
    }

    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        // All four animations are loaded together, so a non-null mTopInAnim means they all exist.
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        // The closing animations are set to 200 ms, overriding whatever their resources define.
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    @OnClick({R.id.book_over, R.id.book_del, R.id.book_top, R.id.book_download, R.id.book_all_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_over:
                hideReadMenu();
                bottomNavigation.setVisibility(View.VISIBLE);
                BaseService.getInstance().isEditing = false;
                bookDel.setText("删除");
                bookDel.setEnabled(false);
                book_download.setEnabled(false);
                book_top.setEnabled(false);
                EventBus.getDefault().post(new EventMsg("menu_over"));
                break;
            case R.id.book_all_choose:
                // Flips the shared select-all flag and posts "menu_allChooseStatus"; clearing the
                // selection also resets the delete label and disables the action buttons.
                BaseService.getInstance().allChoose = !BaseService.getInstance().allChoose;


                if (BaseService.getInstance().allChoose) {
                    book_all_choose.setText("全不选");
                } else {
                    book_all_choose.setText("全选");
                    bookDel.setText("删除");
                    bookDel.setEnabled(false);
                    book_download.setEnabled(false);
                    book_top.setEnabled(false);
                }
                EventBus.getDefault().post(new EventMsg("menu_allChooseStatus"));
                break;
            case R.id.book_del:
                // Delete, pin and download are only posted as status strings for EventBus
                // subscribers.
                EventBus.getDefault().post(new EventMsg("menu_delStatus"));
                break;
            case R.id.book_top:
                EventBus.getDefault().post(new EventMsg("menu_topStatus"));
                // After the pin request is posted, edit mode closes 100 ms later with the same
                // reset as the finish button.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideReadMenu();
                                bottomNavigation.setVisibility(View.VISIBLE);
                                BaseService.getInstance().isEditing = false;
                                bookDel.setText("删除");
                                bookDel.setEnabled(false);
                                book_download.setEnabled(false);
                                book_top.setEnabled(false);
                                EventBus.getDefault().post(new EventMsg("menu_over"));
                            }
                        });
                    }
                }, 100);
                break;
            case R.id.book_download:
                EventBus.getDefault().post(new EventMsg("menu_downLoadStatus"));

                break;
        }
    }
}
