/*
 * Runs the book reader screen: it unpacks a book from the launching intent, builds a PageLoader on
 * the PageView, and wires the catalogue drawer, page seek bar, menus and read-aloud buttons to
 * that loader. Chapter content is fetched by ReadPresenter on a pool thread, and its finishChapter
 * and errorChapter callbacks hop back to the UI thread, where MyHandler routes WHAT_CATEGORY and
 * WHAT_CHAPTER into initInfo. Read-aloud splits the visible page into paragraphs and speaks them
 * one at a time, and each completion advances to the next paragraph, then the next page, then the
 * next chapter. initSome must read the extras before initWidget creates mPageLoader, and that must
 * happen before initClick and processLogic use it. onDestroy tears everything down and nulls
 * mPageLoader so that late presenter callbacks return early.
 */
package com.zallevik.tpbook.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.book.service.DownloadService;
import com.zallevik.tpbook.book.utils.ScreenUtils;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookChapterUpdateBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.mvp.presenters.ReadPresenter;
import com.zallevik.tpbook.mvp.views.IReadView;
import com.zallevik.tpbook.ui.adapter.CategoryAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.BrightnessUtils;
import com.zallevik.tpbook.utils.LogUtils;
import com.zallevik.tpbook.utils.NetworkUtils;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.utils.StringUtils;
import com.zallevik.tpbook.utils.SystemBarUtils;
import com.zallevik.tpbook.view.ReadSettingDialog;
import com.zallevik.tpbook.view.ShareDialog;
import com.zallevik.tpbook.view.page.PageLoader;
import com.zallevik.tpbook.view.page.PageView;
import com.zallevik.tpbook.view.page.TxtChapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.internal.StringUtil;

/**
 * 阅读页面
 */
public class ReadActivity extends BaseActivity<ReadPresenter> implements IReadView {
    /**
     * Request code for the source chooser; a RESULT_OK reply carrying a non-blank "from" value
     * makes onActivityResult rebuild the loader and load the catalogue from that source.
     */
    public static final int CHANGE_FROM_TYPE=7;


    /**
     * Request code whose result makes onActivityResult re-read the full-screen setting and re-lay
     * out the bottom menu and navigation bar.
     */
    public static final int REQUEST_MORE_SETTING = 1;
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    /**
     * When true, processLogic takes the catalogue from the cached "cacheBook" JSON instead of the
     * database or the network.
     */
    public static final String EXTRA_IS_HASUPDATE = "extra_is_hasupdate";

    //view
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    /****************************/
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_download)
    TextView mTvDownload;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.fab_talk)
    FloatingActionButton fabTalk;
    @BindView(R.id.fab_read)
    FloatingActionButton fabRead;
    @BindView(R.id.img_order)
    ImageView img_order;
    @BindView(R.id.fab_voice_set)
    FloatingActionButton fabVoiceSet;
    @BindView(R.id.fab_voice_stop)
    FloatingActionButton fabVoiceStop;
    @BindView(R.id.read_tv_community)
    TextView mTvCommunity;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    //参数
    private boolean hasUpdateChapter;
    /**
     * Set when a source change starts; showCategory or processLogic then jumps to position, clears
     * it and dismisses the loading dialog, so the jump happens once per change.
     */
    private boolean needTurnZj; //是否需要换源后跳转章节
    /**
     * Chapter index to open, taken from the "pos" extra, or the current chapter just before a
     * source change; both jump paths clamp it to the last chapter when the new catalogue is
     * shorter.
     */
    private int position;//从哪一章开始
    /**
     * Makes initInfo write the read logs only for the first chapter that finishes loading in this
     * activity instance.
     */
    private boolean isSaved;
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Observed by raw key name, because the observer handles adjustment changes under automatic
     * brightness separately from the plain brightness value.
     */
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Index into voiceTexts of the paragraph being spoken; page and chapter jumps reset it to 0,
     * and onCompleted increments it after each paragraph.
     */
    private int voiceIndex = 0;//语音播放的段落
    private int mPercentForBuffering = 0;   // 缓冲进度
    private int mPercentForPlaying = 0;     // 播放进度

    /**
     * Created only when a source change begins, and dismissed after the post-change chapter jump.
     */
    private SweetAlertDialog loading;
    //实体类
    CollBookBean mCollBook;
    String mBookId;
    String curChapterName;
    private ReadSettingDialog mSettingDialog;
    PageLoader mPageLoader;
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    CategoryAdapter mCategoryAdapter;
    private String[] mCloudVoicersEntries;
    private String[] mCloudVoicersValue;
    /**
     * True while the catalogue list is shown reversed, so list rows and chapter indexes are
     * mirrored as size - index - 1.
     */
    private boolean isOrderBy;
    //新的tts
    private SpeechSynthesizer mTts;
    /**
     * Value passed as voice_name by setParam; showChooseMan replaces it with the entry of
     * voicer_cloud_values at the chosen row.
     */
    private String voicer = "xiaoyan";                 //语音播放人
    private String voiceText = "";                    //需要播放的文字
    private List<String> voiceTexts = new ArrayList<>();          //需要播放的段落文本集
    /**
     * Picks the branch in setParam; the shown code only ever holds "cloud" here.
     */
    private String mEngineType = "cloud";     //默认为云引擎
    /**
     * True from a successful fresh start until a stop, finish or error, including while paused; it
     * decides whether fabRead resumes or starts over and whether the voice-setting and stop
     * buttons are shown.
     */
    private boolean isVoiceStart;
    /**
     * True only while speech is playing, not paused; page jumps restart speech only when it is
     * set.
     */
    private boolean isSay;

    /**
     * Built during field initialisation on the main thread, so its messages are handled there.
     */
    MyHandler mHandler = new MyHandler(this);

    private static final String TAG = "ReadActivity";

    /**
     * Message codes sent to mHandler and dispatched by initInfo.
     */
    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;

    /**
     * The source-error dialog, built lazily on the first network-side error and kept for reuse.
     */
    SweetAlertDialog dialog;

    //广播接收者，用于接收电池和时间变化
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing "level" extra is read as 0.
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    /**
     * Its Handler is created on the main thread with the activity, so onChange runs on the UI
     * thread.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Older platforms call this overload; forwarding a null URI matches none of the three
            // checks below, so it ends in the final log branch.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes are ignored unless the reader's setting dialog says brightness follows the
            // system.
            if (selfChange || !mSettingDialog.isBrightFollowSystem()) return;

            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                Log.d(TAG, "亮度模式改变");
            } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                Log.d(TAG, "亮度模式为手动模式 值改变");
                // In manual mode the new system value is copied onto this window.
                BrightnessUtils.setBrightness(ReadActivity.this,
                        BrightnessUtils.getScreenBrightness(ReadActivity.this));
            } else if (BRIGHTNESS_ADJ_URI.equals(uri)
                    && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                Log.d(TAG, "亮度模式为自动模式 值改变");
                // In automatic mode the window is reset to the default, so the system's adjusted
                // level applies.
                BrightnessUtils.setDefaultBrightness(ReadActivity.this);
            } else {
                Log.d(TAG, "亮度调整 其他");
            }
        }
    };

    /**
     * Runs on the main thread through MyHandler; WHAT_CATEGORY scrolls the catalogue to the
     * current chapter and WHAT_CHAPTER opens the chapter whose content has just arrived.
     */
    public void initInfo(int msg){
        switch (msg){
            case WHAT_CATEGORY:
                mLvCategory.setSelection(mPageLoader.getChapterPos());
                break;
            case WHAT_CHAPTER:
                if (!isSaved){
                    // Both logs use curChapterName, which onChapterChange sets from the catalogue
                    // row.
                    mPresenter.saveReadLog(mCollBook,curChapterName);
                    mPresenter.saveTodayReadLog(mCollBook,curChapterName);
                    isSaved=true;
                }
                // finishChapter only sends WHAT_CHAPTER while the loader is in STATUS_LOADING, so
                // this displays the chapter that was waiting for content.
                mPageLoader.openChapter();
                break;
        }
    }

    /**
     * True when the book is on the shelf; it controls saving the reading record, storing fetched
     * catalogues and the add-to-shelf prompt on exit.
     */
    boolean isCollected = false;
    private boolean isNightMode = false;
    /**
     * Local copy of the full-screen setting; onActivityResult refreshes it after the settings
     * screen returns.
     */
    private boolean isFullScreen = false;
    /**
     * Keeps registerBrightObserver from adding the observer twice; only unregisterBrightObserver
     * clears it.
     */
    private boolean isRegistered = false;
    /**
     * From the "isAuto" extra; it changes how exit reports the shelf state to the caller.
     */
    private boolean isAuto;
    /**
     * Opens the reader for a book with only the shelf flag; the book travels as a parcelable
     * extra.
     */
    public static void startActivity(Context context, CollBookBean collBookBean,
                                     boolean isCollected) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBookBean));
    }
    /**
     * Same as above but also sets "isAuto", which makes exit post an EventBus message instead of
     * setting a result.
     */
    public static void startActivity(Context context, CollBookBean collBookBean,
                                     boolean isCollected,boolean isAuto) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected).putExtra("isAuto",isAuto)
                .putExtra(EXTRA_COLL_BOOK, collBookBean));
    }

    /**
     * Same as the first overload plus "pos"; a non-zero value makes initSome jump to that chapter
     * after setup.
     */
    public static void startActivity(Context context, CollBookBean collBookBean,
                                     boolean isCollected, int pos) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBookBean)
                .putExtra("pos", pos));
    }

    /**
     * Builds the loader and the widgets that depend on it; it runs from initSome and again after a
     * source change, always before initClick.
     */
    @SuppressLint("InvalidWakeLockTag")
    protected void initWidget() {
        mPageLoader = mPvPage.getPageLoader(mCollBook);
        // 获取页面加载器
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);

        // The setting dialog gets the same loader, so its changes apply to the open book directly.
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);

        // 初始化目录
        setUpAdapter();

        // 夜间模式按钮的状态
        toggleNightMode();

        //注册意图过滤器，过滤动作为：电池状态改变和时间变化
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery level right away.
        this.registerReceiver(mReceiver, filter);

        // 初始化亮度
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            // Brightness comes from the reader's own setting: follow the system, or a fixed stored
            // level.
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }
        // 隐藏StatusBar
        mPvPage.post(() -> hideSystemBar());

        initTopMenu();
        initBottomMenu();

        initVoiceAbout();
    }

    private void initVoiceAbout() {
        // The synthesizer can come back null; fabRead checks for that before any use.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            // A failed init is only logged; later startSpeaking return codes are what the user
            // sees.
            if (code != ErrorCode.SUCCESS) {
                Log.e("加载语音模块", "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Pads the top menu by the status bar height, because initSome makes the status bar
     * transparent over it.
     */
    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * In full screen the bottom menu is lifted by the navigation bar height and the reviews and
     * read-aloud buttons are shown; otherwise the margin is 0 and all four floating buttons are
     * hidden.
     */
    private void initBottomMenu() {
        //判断是否全屏
        if (ReadSettingManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            params.bottomMargin = ScreenUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(params);
            fabTalk.setVisibility(View.VISIBLE);
            fabRead.setVisibility(View.VISIBLE);
            if (isVoiceStart){
                fabVoiceSet.setVisibility(View.VISIBLE);
                fabVoiceStop.setVisibility(View.VISIBLE);
            }
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            params.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(params);
            fabTalk.setVisibility(View.GONE);
            fabRead.setVisibility(View.GONE);
            fabVoiceSet.setVisibility(View.GONE);
            fabVoiceStop.setVisibility(View.GONE);
        }
    }


    /**
     * Losing focus to a dialog or another screen saves the reading position, but only for shelf
     * books.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: "+mAblTopMenu.getMeasuredHeight());
        if (isCollected && !hasFocus) {
            mPageLoader.saveRecord();
        }
    }

    /**
     * The button offers the mode to switch to: in night mode it shows the morning label with the
     * day icon, and the reverse otherwise.
     */
    private void toggleNightMode() {
        //设置夜间切换按钮
        if (isNightMode) {
            mTvNightMode.setText(StringUtils.getString(R.string.nb_mode_morning));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_day);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mTvNightMode.setText(StringUtils.getString(R.string.book_read_mode_day));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private void setUpAdapter() {
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    /**
     * Called from every onStart; since only onDestroy clears isRegistered, registration happens
     * once per instance, covering the three brightness URIs without descendants.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {
                    ContentResolver cr = getContentResolver();
                    // Removing first keeps a single registration if the observer was somehow left
                    // attached.
                    cr.unregisterContentObserver(mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                    isRegistered = true;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "register mBrightObserver error! "+ throwable);
        }
    }

    /**
     * Runs from onDestroy; any failure is logged and the flag stays set.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (isRegistered) {
                    ContentResolver cr = getContentResolver();
                    cr.unregisterContentObserver(mBrightObserver);
                    isRegistered = false;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "unregister BrightnessObserver error! "+ throwable);
        }
    }

    /** With the catalogue reversed, a chapter sits on the mirrored row. */
    private int categoryRow(int pos) {
        // Example: with 10 chapters shown reversed, chapter 2 sits on row 10 - 2 - 1 = 7.
        return isOrderBy ? mCategoryAdapter.getItemSize() - pos - 1 : pos;
    }

    /**
     * Attaches every listener; it relies on mPageLoader, mCategoryAdapter and mSettingDialog
     * created by initWidget.
     */
    protected void initClick() {
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                // A chapter index beyond the loaded catalogue only shows an error toast and leaves
                // the selection unchanged.
                if (pos<mCategoryAdapter.getItemSize()){
                    int row = categoryRow(pos);
                    mCategoryAdapter.setChapter(row);
                    curChapterName=mCategoryAdapter.getItem(row).getTitle();
                }else {
                    toastShow("章节信息错误");
                }
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {

                // cpFlag 1 selects loadChapter, and any other value selects loadChapterFromWeb. Both
                // run off the main thread.
                if (mCollBook.getCpFlag() == 1){
                    BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadChapter(mBookId, requestChapters);
                        }
                    });
                }else {
                    BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadChapterFromWeb(mBookId, requestChapters);
                        }
                    });
                }

                // 隐藏提示
                mHandler.sendEmptyMessage(WHAT_CATEGORY);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                mCategoryAdapter.refreshItems(chapters);
                // the rebuilt catalogue is in normal order
                isOrderBy = false;
            }

            @Override
            public void onPageCountChange(int count) {
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                // 如果处于错误状态，那么就冻结使用
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                        || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }
            }

            @Override
            public void onPageChange(final int pos) {
                // Posted to the seek bar's queue so the progress update runs on the UI thread.
                mSbChapterProgress.post(() -> mSbChapterProgress.setProgress(pos));
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tip and buttons only react while the bottom menu is open; for example
                // progress 4 with max 9 shows "5/10".
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    // 显示标题
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                    fabTalk.setVisibility(View.VISIBLE);
                    fabRead.setVisibility(View.VISIBLE);
                    if (isVoiceStart){
                        fabVoiceSet.setVisibility(View.VISIBLE);
                        fabVoiceStop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a real change of page triggers a skip. While reading aloud, speech restarts
                // from the first paragraph of the new page.
                if (mSbChapterProgress.getProgress() != mPageLoader.getPagePos()) {
                    mPageLoader.skipToPage(mSbChapterProgress.getProgress());
                    if (isSay){
                        voiceIndex =0;
                        // Speech starts over on the new page's first paragraph; an empty paragraph
                        // list leaves voiceText null.
                        voiceTexts =  mPageLoader.getNextPara( mPageLoader.getPageTxt().lines);
                        voiceText =(voiceTexts!=null&&voiceTexts.size()> voiceIndex) ?  voiceTexts.get( voiceIndex) : null;
                        if( mTts.startSpeaking(voiceText, mTtsListener)!=ErrorCode.SUCCESS) {
                            toastShow("语音合成失败");
                        }

                    }
                }
                // After each drag the tip and floating buttons are hidden, even though the menus
                // stay open.
                mTvPageTip.setVisibility(View.GONE);
                fabTalk.setVisibility(View.GONE);
                fabRead.setVisibility(View.GONE);
                fabVoiceSet.setVisibility(View.GONE);
                fabVoiceStop.setVisibility(View.GONE);
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {
            }

            // Returns false exactly when this touch closed the top menu or the settings dialog,
            // and true otherwise.
            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }
        });
        // 目录界面的点击事件
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            mDlSlide.closeDrawer(Gravity.START);
            int pos = isOrderBy?mCategoryAdapter.getCount()-position-1:position;
            mPageLoader.skipToChapter(pos);
            // A chapter picked while speaking restarts speech at the first paragraph of the new
            // page.
            if (isSay){
                voiceIndex =0;
                voiceTexts =  mPageLoader.getNextPara( mPageLoader.getPageTxt().lines);
                voiceText =(voiceTexts!=null&&voiceTexts.size()> voiceIndex) ?  voiceTexts.get( voiceIndex) : null;
                if( mTts.startSpeaking(voiceText, mTtsListener)!=ErrorCode.SUCCESS) {
                    toastShow("语音合成失败");
                }
            }
        });
        //目录的点击逆转
        img_order.setOnClickListener(v -> {
            if (mCategoryAdapter != null && mCategoryAdapter.getItems().size() > 0) {
                List<TxtChapter> list = new ArrayList<>();
                list.addAll(mCategoryAdapter.getItems());
                int currentSelected=mCategoryAdapter.getCurrentSelected();
                Collections.reverse(list);
                mCategoryAdapter.refreshItems(list);
                mCategoryAdapter.setChapter(list.size()-currentSelected-1);
                isOrderBy=!isOrderBy;
            }
        });
        // 夹子的点击事件
        mTvCategory.setOnClickListener(v -> {
            if (mCategoryAdapter.getCount() > 0) {
                mLvCategory.setSelection(mPageLoader.getChapterPos());
            }
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });
        // 设置的点击事件
        mTvSetting.setOnClickListener(v -> {
            toggleMenu(false);
            mSettingDialog.show();
        });

        // 上一章的点击事件
        mTvPreChapter.setOnClickListener(v -> {
            // skipPreChapter returns false on the first chapter, which only shows a toast.
            if (mPageLoader.skipPreChapter()) {
                mCategoryAdapter.setChapter(categoryRow(mPageLoader.getChapterPos()));
            } else {
                toastShow("没有上一章了");
            }
        });

        // 下一章的点击事件
        mTvNextChapter.setOnClickListener(v -> {
            // On the last chapter, next-chapter opens the end screen with the book id instead.
            if (mPageLoader.skipNextChapter()) {
                mCategoryAdapter.setChapter(categoryRow(mPageLoader.getChapterPos()));
            }else {
                startActivity(new Intent(this, ReadEndActivity.class).putExtra("id",mCollBook.get_id()));
            }
        });

        // 日夜间模式的点击事件
        mTvNightMode.setOnClickListener(v -> {
            if (isNightMode) {
                isNightMode = false;
            } else {
                isNightMode = true;
            }
            // 夜间按钮文字及图片改变
            mPageLoader.setNightMode(isNightMode);
            toggleNightMode();
        });

        // 下载的点击事件
        mTvDownload.setOnClickListener(v -> {
            // A book without a chapter list cannot be queued for download.
            if(mCollBook.getBookChapters()==null||mCollBook.getBookChapters().size()<=0){
                toastShow("抱歉，获取章节目录出错");
                return;
            }
                // Starts the download service and then posts the task on RxBus for a subscriber to
                // pick up.
                DownloadService.addDownload(this);
                createDownloadTask(mCollBook);
        });

        // Opens the source chooser with the book's source JSON and id; the result arrives as
        // CHANGE_FROM_TYPE.
        mTvCommunity.setOnClickListener(view ->{
            startActivityForResult(new Intent(this,FromChooseActivity.class).
                    putExtra("data",mCollBook.getUrlJson()).putExtra("id",mCollBook.get_id()),CHANGE_FROM_TYPE);
        });
        // 弹出菜单关闭事件
        mSettingDialog.setOnDismissListener(dialog -> {
           hideSystemBar();
        });
        fabTalk.setOnClickListener(view -> startActivity(new Intent(this, ReviewsActivity.class).putExtra("data", mCollBook)));

        //语音合成点击事件
        fabRead.setOnClickListener(view -> {
            if (null == mTts) {
                Log.e("语音模块","创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
                toastShow("朗读程序出了点问题，请稍后再试");
                return;
            }
            try {
                //计算出当前页的文本

                if ( mPageLoader.getPageTxt().lines==null ) {
                    toastShow("朗读资源有误，请稍后再试");
                    return;
                }

                // Starts from paragraph voiceIndex of the current page; a blank paragraph aborts
                // with a toast before any state changes.
                voiceTexts =  mPageLoader.getNextPara( mPageLoader.getPageTxt().lines);
                voiceText =(voiceTexts!=null&&voiceTexts.size()> voiceIndex)
                        ? voiceTexts.get( voiceIndex) : null;
                Log.e("voiceTxt",String.valueOf(voiceText));
                if (StringUtil.isBlank( voiceText)){
                    toastShow("朗读资源有误，请稍后再试");
                    return;
                }
                if ( isSay){
                    // 暂停播放
                     mTts.pauseSpeaking();
                     fabRead.setImageResource(R.drawable.ic_voice_start);
                }else{
                    // 如果继续播放
                    if (isVoiceStart){
                        // 继续播放
                         mTts.resumeSpeaking();
                         fabRead.setImageResource(R.drawable.ic_pause_white);

                    }else {
                        // setParam runs only on a fresh start, so a voice picked while idle takes
                        // effect here.
                        isVoiceStart=true;
                        // 从头开始朗读
                        setParam();
                        //合成监听器
                        if( mTts.startSpeaking( voiceText,  mTtsListener)!=ErrorCode.SUCCESS) {
                            toastShow("语音合成失败");
                            return;
                        }
                         fabRead.setImageResource(R.drawable.ic_pause_white);
                         fabVoiceSet.setVisibility(View.VISIBLE);
                         fabVoiceStop.setVisibility(View.VISIBLE);
                    }

                }
                 isSay =!isSay;
            }catch (Exception e){
                    e.printStackTrace();
            }
        });

        fabVoiceStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping returns everything to idle: both flags cleared, highlighting removed
                // and the extra buttons hidden.
                isSay =false;
                mPageLoader.stopVoice();
                mTts.stopSpeaking();
                isVoiceStart=false;
                fabVoiceSet.setVisibility(View.GONE);
                fabVoiceStop.setVisibility(View.GONE);
                fabRead.setImageResource(R.drawable.ic_read_load);
            }
        });

        fabVoiceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseMan();
            }
        });
    }

    /**
     * Row of the last chosen voice, so the chooser reopens with that row checked.
     */
    private int selectedNum=0;
    /**
     * Entries and values are parallel arrays indexed by the clicked row; while speaking, the
     * current paragraph is stopped and spoken again with the new voice.
     */
    private void showChooseMan() {

        new AlertDialog.Builder(this).setTitle("选择朗读选手")
                .setSingleChoiceItems(mCloudVoicersEntries, // 单选框有几项,各是什么名字
                        selectedNum, // 默认的选项
                        (dialog, which) -> { // 点击的哪一个之后的处理语句
                            voicer = mCloudVoicersValue[which];
                            selectedNum=which;
                            setParam();
                            if (isSay){
                                mTts.stopSpeaking();
                                if( mTts.startSpeaking(voiceText, mTtsListener)!=ErrorCode.SUCCESS) {
                                    toastShow("语音合成失败");
                                }
                            }
                            dialog.dismiss();
                        }).show();
    }

    /**
     * Drives the paragraph chain: each successful completion either speaks the next paragraph or
     * turns the page, and every failure returns the controls to idle.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Highlights paragraph voiceIndex on the page as it starts to be spoken.
            mPageLoader.setChooseTextColor(voiceIndex);
        }

        @Override
        public void onSpeakPaused() {
            toastShow("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            toastShow("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            mPercentForBuffering = percent;

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Example: on a page with 3 paragraphs, finishing the third raises voiceIndex to 3,
            // which equals the size and turns the page.
            if (error == null) {
                voiceIndex++;
                //如果未在该段最后一句
                if (voiceIndex< voiceTexts.size()){
                    voiceText =  voiceTexts.get(voiceIndex);
                    if( mTts.startSpeaking( voiceText,  mTtsListener)!=ErrorCode.SUCCESS) {
                        toastShow("播放出现故障");
                        isSay = false;
                        fabRead.setImageResource(R.drawable.ic_read_load);
                        mPageLoader.stopVoice();
                        isVoiceStart=false;
                        fabVoiceSet.setVisibility(View.GONE);
                        fabVoiceStop.setVisibility(View.GONE);
                    }
                }else{
                    // 下一页，如果在该章最后一页则进入下一章
                    if ( mPageLoader.skipToNextPage() ) {
                        voiceIndex = 0;
                        voiceTexts =  mPageLoader.getNextPara( mPageLoader.getPageTxt().lines);
                        voiceText =(voiceTexts!=null&&voiceTexts.size()> voiceIndex) ?  voiceTexts.get( voiceIndex) : null;
                        if( mTts.startSpeaking( voiceText,  mTtsListener)!=ErrorCode.SUCCESS) {
                            toastShow("播放出现故障");
                            isSay = false;
                            fabRead.setImageResource(R.drawable.ic_read_load);
                            mPageLoader.stopVoice();
                            mTts.stopSpeaking();
                            isVoiceStart=false;
                            fabVoiceSet.setVisibility(View.GONE);
                            fabVoiceStop.setVisibility(View.GONE);
                        }
                    } else if (mPageLoader.skipNextChapter()) {
                        // 进行下一章
                        voiceIndex = 0;
                        voiceTexts =  mPageLoader.getNextPara( mPageLoader.getPageTxt().lines);
                        voiceText =(voiceTexts!=null&&voiceTexts.size()> voiceIndex) ?  voiceTexts.get( voiceIndex) : null;
                        if( mTts.startSpeaking( voiceText,  mTtsListener)!=ErrorCode.SUCCESS) {
                            toastShow("播放出现故障");
                            isSay = false;
                            fabRead.setImageResource(R.drawable.ic_read_load);
                            mPageLoader.stopVoice();
                            mTts.stopSpeaking();
                            isVoiceStart=false;
                            fabVoiceSet.setVisibility(View.GONE);
                            fabVoiceStop.setVisibility(View.GONE);
                        }
                    } else {
                        //什么都不处理，直接结束
                        toastShow("播放完成");
                        isSay = false;
                        fabRead.setImageResource(R.drawable.ic_read_load);
                        mPageLoader.stopVoice();
                        mTts.stopSpeaking();
                        isVoiceStart=false;
                        fabVoiceSet.setVisibility(View.GONE);
                        fabVoiceStop.setVisibility(View.GONE);
                    }
                }
            } else {
                // A synthesis error shows its plain description and resets to idle the same way.
                toastShow(error.getPlainDescription(true));
                isSay = false;
                fabRead.setImageResource(R.drawable.ic_read_load);
                mPageLoader.stopVoice();
                mTts.stopSpeaking();
                isVoiceStart=false;
                fabVoiceSet.setVisibility(View.GONE);
                fabVoiceStop.setVisibility(View.GONE);
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     *
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", "50");
            //设置合成音调
            mTts.setParameter("pitch", "50");
            //设置合成音量
            mTts.setParameter("volume", "50");
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人
            mTts.setParameter("voice_name","");

        }

        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频时请求音频焦点
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.pcm");
    }

    /**
     * Builds a download task for all chapters: lastChapter is the chapter count, e.g. 120 chapters
     * give 120, and type copies cpFlag.
     */
    private void createDownloadTask(CollBookBean bean) {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(bean.getTitle());
        task.setBookFace(bean.getCover());
        task.setBookId(bean.get_id());
        task.setBookChapters(bean.getBookChapters());
        task.setLastChapter(bean.getBookChapters().size());
        task.setType(bean.getCpFlag());
        RxBus.getInstance().post(task);
    }


    /**
     * 隐藏阅读界面的菜单显示
     *
     * @return 是否隐藏成功
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The status bar is always shown; the navigation bar is only shown in full screen, where it is
     * otherwise hidden.
     */
    private void showSystemBar() {
        //显示
        SystemBarUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }


    /**
     * Mirrors showSystemBar: the navigation bar is only touched in full-screen mode.
     */
    private void hideSystemBar() {
        //隐藏
        SystemBarUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    /**
     * 切换菜单栏的可视状态
     * 默认是隐藏的
     */
    private void toggleMenu(boolean hideStatus) {
        initMenuAnim();

        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            fabTalk.setVisibility(View.GONE);
            fabRead.setVisibility(View.GONE);
            fabVoiceSet.setVisibility(View.GONE);
            fabVoiceStop.setVisibility(View.GONE);

            if (hideStatus) {
                hideSystemBar();
            }
        } else {
            // 打开
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            fabTalk.setVisibility(View.VISIBLE);
            fabRead.setVisibility(View.VISIBLE);
            // The voice-setting and stop buttons appear only during a speech session.
            if (isVoiceStart){
                fabVoiceSet.setVisibility(View.VISIBLE);
                fabVoiceStop.setVisibility(View.VISIBLE);
            }

            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);

            //显示
            showSystemBar();
        }
    }


    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        //退出的速度要快
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * Picks one catalogue source: the cached update JSON when hasUpdateChapter is set, the
     * database for shelf books (then the network if the book is flagged updated and not local), or
     * the network otherwise.
     */
    protected void processLogic() {
        if (hasUpdateChapter) {
            //如果缓存的更新目录属于本书，则刷新目录
            String cacheJson = SharedPreferencesUtil.getInstance().getString("cacheBook");
            // Parses the cached catalogue, which is applied only when its id matches this book.
            BookChapterUpdateBean cacheBook = new Gson().fromJson(cacheJson, BookChapterUpdateBean.class);
            if (cacheBook.getId().equals(mCollBook.get_id())) {
                mPageLoader.getCollBook().setBookChapters(cacheBook.getList());
                mPageLoader.refreshChapterList();
                //加载完成之前就不能跳转
                if (needTurnZj){
                    // Clamp example: a 50-chapter list with position 60 jumps to chapter 49.
                    if (cacheBook.getList().size() <= position) {
                        position = cacheBook.getList().size() - 1;
                    }
                    mPageLoader.skipToChapter(position);
                    needTurnZj=false;
                    loading.dismissWithAnimation();
                }
            }

        } else if (isCollected) {
            //获取目录
            addSubscription(BookRepository.getInstance()
                    .getBookChaptersInRx(mBookId)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe((bookChapterBeen, throwable) -> {
                        mPageLoader.getCollBook().setBookChapters(bookChapterBeen);
                        mCollBook.setBookChapters(bookChapterBeen);
                        mPageLoader.refreshChapterList();
                        if (mCollBook.isUpdate() && !mCollBook.isLocal()) {
                            //如果目录有更新则从网络上拉取
                            mPresenter.loadCategory(mBookId);
                        }
                    })
            );

        } else {
            mPresenter.loadCategory(mBookId);
        }
    }

    @Override
    public void showCategory(List<BookChapterBean> bookChapterList) {
        mPageLoader.getCollBook().setBookChapters(bookChapterList);
        mPageLoader.refreshChapterList();

        if (isCollected) {
            // 存储目录到数据库中
            BookRepository.getInstance().saveBookChaptersWithAsync(bookChapterList);
        }
        if (needTurnZj){
            if (bookChapterList.size() <= position) {
                position = bookChapterList.size() - 1;
            }
            mPageLoader.skipToChapter(position);
            needTurnZj=false;
            loading.dismissWithAnimation();
        }

    }

    @Override
    public void finishChapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPageLoader == null) {
                    return;
                }
                // Only a loader still waiting in STATUS_LOADING needs WHAT_CHAPTER to open the
                // chapter.
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                    // 隐藏提示
                    mHandler.sendEmptyMessage(WHAT_CHAPTER);
                }
                // 刷新
                mCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void errorChapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as finishChapter: a failure that arrives after onDestroy is dropped.
                if (mPageLoader == null) {
                    return;
                }
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                    mPageLoader.chapterError();
                }
                // Offline, only a network warning is shown; online, the user is offered a change
                // of source, and declining closes the reader.
                if (!NetworkUtils.isAvailable()) {
                    AlertDialogUtil.warningDialog(ReadActivity.this, "网络不可用", "请尝试切换网络!");
                } else {
                    if (dialog == null)
                        dialog = AlertDialogUtil.baseDialogWithConfirmAndCancel2(ReadActivity.this, "来源加载异常", "是否切换来源?",
                                new AlertDialogUtil.WithCancelDialogListener() {
                                    @Override
                                    public void onSure(SweetAlertDialog sweetAlertDialog) {
                                        dialog.dismissWithAnimation();
                                        startActivityForResult(new Intent(ReadActivity.this, FromChooseActivity.class).
                                                putExtra("data", mCollBook.getUrlJson()).putExtra("id", mCollBook.get_id()), CHANGE_FROM_TYPE);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //如果菜单或 Dialog 显示则先关闭
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (ReadSettingManager.getInstance().isFullScreen()) {
            } else {
                toggleMenu(true);
                return;
            }
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // No prompt for local books, shelf books, or books without chapters.
        if (mCollBook.isLocal() || isCollected || mCollBook.getBookChapters() == null || mCollBook.getBookChapters().isEmpty()) {
            exit();
        } else {
            AlertDialogUtil.baseDialogWithIcon(this,
                    "加入书架", "喜欢本书就加入书架吧", R.drawable.ic_add_toself, new AlertDialogUtil.WithCancelDialogListener() {
                        @Override
                        public void onSure(SweetAlertDialog sweetAlertDialog) {
                            // A logged-out user is sent to login and the reader stays open.
                            if (BaseService.getInstance().isLogin) {
                                //将本书加入书架
                                isCollected = true;
                                mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                BookRepository.getInstance()
                                        .saveCollBookWithAsync(mCollBook);
                                // The record is saved after isCollected is set, so the position is
                                // stored with the newly shelved book.
                                mPageLoader.saveRecord();

                                exit();
                            }else {
                                startActivity(new Intent(ReadActivity.this,LoginActivity.class));
                            }
                        }
                        @Override
                        public void onCancel() {
                            exit();
                        }
                    });
        }
    }

    /**
     * With isAuto, a shelved book posts "addToSelf" and no result is set; without isAuto, the
     * caller gets "result_is_collected"; isAuto with an unshelved book does neither.
     */
    final void exit() {
        if (isAuto&&isCollected){
            EventBus.getDefault().post(new EventMsg("addToSelf"));
        }else if (!isAuto){
            Intent result = new Intent();
            result.putExtra("result_is_collected", isCollected);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBrightObserver();
    }

    @Override
    protected ReadPresenter createPresenter() {
        return new ReadPresenter(this);
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    protected void initSome() {
       try{
           mCollBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
           isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
           hasUpdateChapter = getIntent().getBooleanExtra(EXTRA_IS_HASUPDATE, false);
           isAuto = getIntent().getBooleanExtra("isAuto", false);
           isNightMode = ReadSettingManager.getInstance().isNightMode();
           isFullScreen = ReadSettingManager.getInstance().isFullScreen();
           position = getIntent().getIntExtra("pos", 0);

           // Needed for saveEventStatus; onDestroy unregisters it.
           EventBus.getDefault().register(this);

           setSupportActionBar(toolbar);
           // Enable the Up button
           ActionBar ab = getSupportActionBar();
           if (ab != null) {
               ab.setDisplayHomeAsUpEnabled(true);
               ab.setDisplayShowTitleEnabled(false);
               if (mCollBook != null) {
                   toolbar.setTitle(mCollBook.getTitle());
               }
           }

           // Parallel arrays of voice labels and voice values used by showChooseMan.
           mCloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
           mCloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);
           // Set up the action bar.
           toolbar.setNavigationOnClickListener(v -> {
               // The toolbar's up button applies the same shelf prompt as back.
               if (mCollBook.isLocal() || isCollected || mCollBook.getBookChapters() == null || mCollBook.getBookChapters().isEmpty()) {
                   exit();
               } else {
                   AlertDialogUtil.baseDialogWithIcon(this,
                           "加入书架", "喜欢本书就加入书架吧", R.drawable.ic_add_toself, new AlertDialogUtil.WithCancelDialogListener() {
                               @Override
                               public void onSure(SweetAlertDialog sweetAlertDialog) {
                                   if (BaseService.getInstance().isLogin) {

                                               isCollected = true;

                                               mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                               BookRepository.getInstance()
                                                       .saveCollBookWithAsync(mCollBook);

                                               exit();
                                   }else {
                                       startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                                   }
                               }

                               @Override
                               public void onCancel() {
                                   exit();
                               }
                           });
               }
           });
           // The status bar becomes transparent here, which is why initTopMenu pads the top menu.
           SystemBarUtils.transparentStatusBar(this);

           // mBookId has to be set before processLogic and the presenter loads use it.
           mBookId = mCollBook.get_id();
           initWidget();
           initClick();
           processLogic();

           // A position of 0 leaves the loader where it opened the book.
           if (position != 0){
               mPageLoader.skipToChapter(position);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 退出之后再存储一次
        if (isCollected){
            mPageLoader.saveRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出播放
        if (mTts != null) {
            mTts.stopSpeaking();
        }

        unregisterBrightObserver();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        //避免内存泄漏
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);

        //关闭对应的 book
        mPageLoader.closeBook();
        // Cleared so that late finishChapter and errorChapter callbacks return early instead of
        // using a closed loader.
        mPageLoader = null;
        super.onDestroy();
    }

    @Override
    protected int bindContent() {
        return R.layout.activity_read;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    if (isSay){
                        voiceIndex=0;
                    }
                    return mPageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    if (isSay){
                        voiceIndex=0;
                    }
                    return mPageLoader.skipToPrePage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemBarUtils.hideStableStatusBar(this);
        if (requestCode == REQUEST_MORE_SETTING) {
            //更新全屏
            boolean fullScreen = ReadSettingManager.getInstance().isFullScreen();
            // The bottom menu is re-laid out only when the full-screen setting actually changed.
            if (isFullScreen != fullScreen) {
                isFullScreen = fullScreen;
                initBottomMenu();
            }
            if (isFullScreen) {
                SystemBarUtils.hideStableNavBar(ReadActivity.this);
            } else {
                SystemBarUtils.showStableNavBar(ReadActivity.this);
            }
        }else if (requestCode==CHANGE_FROM_TYPE &&resultCode==RESULT_OK&& data.getExtras()!=null){
            // Remembers the current chapter so showCategory can jump back to it in the new
            // source's catalogue.
            position=mPageLoader.getChapterPos();
            String from= data.getExtras().getString("from");

            if (!StringUtil.isBlank(from)){
                // Rebuilds the loader and listeners, requests the new catalogue, marks the jump as
                // pending, and stores the source under the book id plus "_from".
                initWidget();
                initClick();
                mPresenter.loadNewCategory(mBookId,from);
                needTurnZj=true;
                loading=AlertDialogUtil.loadingDialogWithCancel(this,"换源中...");
                SharedPreferencesUtil.getInstance().putString( mCollBook.get_id()+"_from",from);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_read, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_advice:
                // Pre-fills the feedback screen with the book's title and id.
                String tipStr = "书籍名称：" + mCollBook.getTitle() + "\n" +
                        "书籍id：" + mCollBook.get_id() + "\n" +
                        "反馈问题：";
                startActivity(new Intent(this, AdviceActivity.class)
                        .putExtra("tipStr", tipStr));
                break;
            case R.id.action_show:
                showShareDialog();
                break;
            case R.id.action_detail:
                BookDetailActivity.startActivity(this, mCollBook, mBookId);
                break;
        }
        return true;
    }
    private void showShareDialog() {

        UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb("https://share.example/newH5/story.html");
        //定义title变量
        String title="";
        //是否使用默认名字
        if (BaseService.getInstance().custInfo!=null&&! StringUtil.isBlank(BaseService.getInstance().custInfo.getWechatNick())){
            title=BaseService.getInstance().custInfo.getWechatNick();
        }else {
            title="您的好友";
        }
        web.setTitle(title+"赠送您一年VIP");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("每天10万+书迷，都在用刷书神器App免费看小说哦，据说只免费101年，手慢无！");
        //  创建分享Dialog
        ShareDialog shareDialog = new ShareDialog(this, shareListener, web);

        //  调用分享Dialog
        shareDialog.show();
    }

    /**
     * Each share outcome is reported with a toast, and a failure includes the exception message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReadActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        //分享失败时的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReadActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        //分享取消时的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReadActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void saveEventStatus(EventMsg msg) {
        switch (msg.getMsg()) {
            //阅读结束
            case "end":
                if (!mPageLoader.skipNextChapter()) {
                    startActivity(new Intent(this, ReadEndActivity.class).putExtra("id",mCollBook.get_id()));
                }
                break;
        }
    }


    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed reader alive;
     * onDestroy also removes both message codes.
     */
    static class MyHandler extends Handler {
        WeakReference<ReadActivity> activity;

        public MyHandler(ReadActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A message arriving after the activity has been collected is dropped.
            if (activity.get()!=null){
                activity.get().initInfo(msg.what);
            }
        }
    }
}
