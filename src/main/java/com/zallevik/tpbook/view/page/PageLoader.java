package com.zallevik.tpbook.view.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.icu.text.Transliterator;
import android.os.Build;

import com.zallevik.tpbook.book.utils.ScreenUtils;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.mvp.model.response.BookRecordBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 页面加载器：取章节正文、按字号与视图大小分页、翻页、绘制和保存阅读记录。
 * 所有方法都在主线程调用。
 */
public abstract class PageLoader {
    public static final int STATUS_LOADING = 1;         // 正在加载
    public static final int STATUS_FINISH = 2;          // 加载完成
    public static final int STATUS_ERROR = 3;           // 加载错误
    public static final int STATUS_EMPTY = 4;           // 内容为空
    public static final int STATUS_PARING = 5;          // 正在解析本地书籍
    public static final int STATUS_PARSE_ERROR = 6;     // 本地书籍解析错误
    public static final int STATUS_CATEGORY_EMPTY = 7;  // 目录为空

    // 朗读中段落的颜色
    private static final int COLOR_CHOOSE = 0xFFD9534F;

    private static Transliterator sConverter;

    protected PageView mPageView;
    protected CollBookBean mCollBook;
    protected OnPageChangeListener mListener;
    protected List<TxtChapter> mChapterList = new ArrayList<>();
    // 已请求的章节名与请求时间
    protected final Map<String, Long> mRequested = new HashMap<>();
    protected int mStatus = STATUS_LOADING;

    // 当前章节；章节打开前也用来记住要跳转的章节
    int mChapterPos;
    // 章节打开后要显示的页，Integer.MAX_VALUE 表示最后一页
    int mPendingPage;
    private boolean isChapterOpen;
    private boolean isPrepare;
    private boolean isClose;

    private String mChapterText;
    private List<TxtPage> mPageList;
    private TxtPage mCurPage;
    private int mChooseParaIndex = -1;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private final Paint mTextPaint;
    private final Paint mTitlePaint;
    private final Paint mTipPaint;
    private final Paint mBatteryPaint;
    private int mTextColor;
    private int mBgColor;

    private final ReadSettingManager mSettingManager;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private int mBatteryLevel = 100;

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mCollBook = collBook;
        mSettingManager = ReadSettingManager.getInstance();
        mPageStyle = mSettingManager.getPageStyle();
        isNightMode = mSettingManager.isNightMode();

        mMarginWidth = ScreenUtils.dpToPx(16);
        mMarginHeight = ScreenUtils.dpToPx(28);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setFakeBoldText(true);
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(ScreenUtils.spToPx(12));
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setStrokeWidth(ScreenUtils.dpToPx(1));
        setUpTextSize(mSettingManager.getTextSize());
        setUpColor();

        // 上次的阅读位置
        BookRecordBean record = BookRepository.getInstance().getBookRecord(collBook.get_id());
        if (record != null) {
            mChapterPos = record.getChapter();
            mPendingPage = record.getPagePos();
        }
    }

    /**
     * 按 CollBook 的章节重建目录(本地书籍重新解析文件)，之后回调 onCategoryFinish
     */
    public abstract void refreshChapterList();

    /**
     * 章节内容是否已经可读
     */
    protected abstract boolean hasChapterData(TxtChapter chapter);

    protected abstract String getChapterText(TxtChapter chapter) throws IOException;

    /**
     * 请求缺少的章节，默认不请求
     */
    protected void requestChapters() {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
        if (!mChapterList.isEmpty()) {
            mListener.onCategoryFinish(mChapterList);
        }
        checkOpen();
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public int getPagePos() {
        if (mCurPage != null) {
            return mCurPage.position;
        }
        return mPendingPage == Integer.MAX_VALUE ? 0 : Math.max(0, mPendingPage);
    }

    /**
     * 目录已就绪：第一次打开记录中的章节，之后保持当前章节
     */
    protected void onChaptersReady() {
        if (isClose) {
            return;
        }
        if (mListener != null) {
            mListener.onCategoryFinish(mChapterList);
        }
        if (mChapterList.isEmpty()) {
            isChapterOpen = false;
            setStatusPage(STATUS_CATEGORY_EMPTY);
        } else if (!isChapterOpen) {
            checkOpen();
        } else if (mStatus != STATUS_FINISH || mChapterPos >= mChapterList.size()) {
            switchChapter(mChapterPos, getPagePos());
        }
    }

    private void checkOpen() {
        if (!isChapterOpen && isPrepare && mListener != null && !mChapterList.isEmpty()) {
            switchChapter(mChapterPos, mPendingPage);
        }
    }

    /**
     * 视图大小确定后由 PageView 调用
     */
    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        mVisibleWidth = w - mMarginWidth * 2;
        mVisibleHeight = h - mMarginHeight * 2;
        isPrepare = mVisibleWidth > 0 && mVisibleHeight > 0;
        if (!isPrepare) {
            return;
        }
        if (isChapterOpen) {
            repaginate();
        } else {
            checkOpen();
        }
    }

    private void switchChapter(int pos, int page) {
        mChapterPos = Math.max(0, Math.min(pos, mChapterList.size() - 1));
        mPendingPage = page;
        isChapterOpen = true;
        if (mListener != null) {
            mListener.onChapterChange(mChapterPos);
        }
        loadCurChapter();
    }

    private void loadCurChapter() {
        TxtChapter chapter = mChapterList.get(mChapterPos);
        mChapterText = null;
        mPageList = null;
        mCurPage = null;
        int status = STATUS_LOADING;
        if (hasChapterData(chapter)) {
            try {
                mChapterText = getChapterText(chapter);
                mPageList = paginate(chapter, mChapterText);
                status = mPageList.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
            } catch (IOException e) {
                e.printStackTrace();
                status = STATUS_ERROR;
            }
        }
        if (status == STATUS_FINISH) {
            mStatus = status;
            mCurPage = mPageList.get(Math.max(0, Math.min(mPendingPage, mPageList.size() - 1)));
            if (mListener != null) {
                mListener.onPageCountChange(mPageList.size());
                mListener.onPageChange(mCurPage.position);
            }
            mPageView.invalidate();
        } else {
            setStatusPage(status);
        }
        requestChapters();
    }

    private void setStatusPage(int status) {
        mStatus = status;
        if (mListener != null) {
            mListener.onPageCountChange(0);
        }
        mPageView.invalidate();
    }

    /**
     * 请求的章节已保存，重新读取当前章节；当前章节仍缺时继续等待
     */
    public void openChapter() {
        if (isClose || !isChapterOpen) {
            return;
        }
        if (mStatus == STATUS_LOADING || mStatus == STATUS_ERROR) {
            loadCurChapter();
        }
    }

    public void chapterError() {
        mRequested.clear();
        setStatusPage(STATUS_ERROR);
    }

    public void skipToChapter(int pos) {
        if (isPrepare && mListener != null && !mChapterList.isEmpty()) {
            switchChapter(pos, 0);
        } else {
            // 目录或视图还没准备好，先记住
            mChapterPos = Math.max(0, pos);
            mPendingPage = 0;
        }
    }

    public boolean skipPreChapter() {
        if (!isChapterOpen || mChapterPos <= 0) {
            return false;
        }
        switchChapter(mChapterPos - 1, 0);
        return true;
    }

    public boolean skipNextChapter() {
        if (!isChapterOpen || mChapterPos + 1 >= mChapterList.size()) {
            return false;
        }
        switchChapter(mChapterPos + 1, 0);
        return true;
    }

    public void skipToPage(int pos) {
        if (mStatus == STATUS_FINISH) {
            setCurPage(Math.max(0, Math.min(pos, mPageList.size() - 1)));
        }
    }

    /**
     * 音量键与朗读的翻页：下一章未缓存时不跨章
     */
    public boolean skipToNextPage() {
        if (!isChapterOpen) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage.position < mPageList.size() - 1) {
            setCurPage(mCurPage.position + 1);
            return true;
        }
        if (mChapterPos + 1 >= mChapterList.size()) {
            EventBus.getDefault().post(new EventMsg("end"));
            return false;
        }
        if (hasChapterData(mChapterList.get(mChapterPos + 1))) {
            switchChapter(mChapterPos + 1, 0);
            return true;
        }
        return false;
    }

    public boolean skipToPrePage() {
        if (!isChapterOpen) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage.position > 0) {
            setCurPage(mCurPage.position - 1);
            return true;
        }
        if (mChapterPos > 0 && hasChapterData(mChapterList.get(mChapterPos - 1))) {
            switchChapter(mChapterPos - 1, Integer.MAX_VALUE);
            return true;
        }
        return false;
    }

    /**
     * 点击或滑动翻到下一页，最后一页之后打开下一章；全书读完时发送 "end"
     */
    boolean next() {
        if (!isChapterOpen) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage.position < mPageList.size() - 1) {
            setCurPage(mCurPage.position + 1);
            return true;
        }
        if (mChapterPos + 1 < mChapterList.size()) {
            switchChapter(mChapterPos + 1, 0);
            return true;
        }
        EventBus.getDefault().post(new EventMsg("end"));
        return false;
    }

    boolean prev() {
        if (!isChapterOpen) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage.position > 0) {
            setCurPage(mCurPage.position - 1);
            return true;
        }
        if (mChapterPos > 0) {
            switchChapter(mChapterPos - 1, Integer.MAX_VALUE);
            return true;
        }
        return false;
    }

    private void setCurPage(int pos) {
        mCurPage = mPageList.get(pos);
        if (mListener != null) {
            mListener.onPageChange(pos);
        }
        mPageView.invalidate();
    }

    public TxtPage getPageTxt() {
        if (mStatus == STATUS_FINISH && mCurPage != null) {
            return mCurPage;
        }
        return new TxtPage();
    }

    /**
     * 把一页的行合成段落，供朗读使用
     */
    public List<String> getNextPara(List<String> lines) {
        List<String> paras = new ArrayList<>();
        if (lines == null) {
            return paras;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
            if (line.endsWith("\n")) {
                paras.add(trim(sb.toString()));
                sb.setLength(0);
            }
        }
        if (sb.length() > 0) {
            paras.add(trim(sb.toString()));
        }
        return paras;
    }

    /**
     * 高亮正在朗读的段落，段落划分与 getNextPara 相同
     */
    public void setChooseTextColor(int paraIndex) {
        mChooseParaIndex = paraIndex;
        mPageView.invalidate();
    }

    public void stopVoice() {
        mChooseParaIndex = -1;
        mPageView.invalidate();
    }

    public void setTextSize(int textSize) {
        mSettingManager.setTextSize(textSize);
        setUpTextSize(textSize);
        repaginate();
    }

    public void setPageStyle(PageStyle pageStyle) {
        mSettingManager.setPageStyle(pageStyle);
        mPageStyle = pageStyle;
        setUpColor();
        mPageView.invalidate();
    }

    public void setNightMode(boolean nightMode) {
        mSettingManager.setNightMode(nightMode);
        isNightMode = nightMode;
        setUpColor();
        mPageView.invalidate();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.invalidate();
    }

    public void updateTime() {
        mPageView.invalidate();
    }

    /**
     * 保存阅读位置，并更新书架上的最后阅读时间
     */
    public void saveRecord() {
        if (mChapterList.isEmpty()) {
            return;
        }
        int chapterPos = Math.min(mChapterPos, mChapterList.size() - 1);
        BookRecordBean record = new BookRecordBean();
        record.setBookId(mCollBook.get_id());
        record.setChapter(chapterPos);
        record.setPagePos(getPagePos());
        BookRepository.getInstance().saveBookRecord(record);

        mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (mCollBook.isLocal()) {
            mCollBook.setLastChapter(mChapterList.get(chapterPos).getTitle());
        }
        mCollBook.setUpdate(false);
        BookRepository.getInstance().saveCollBookWithAsync(mCollBook);
    }

    public void closeBook() {
        isClose = true;
        isPrepare = false;
        mChapterText = null;
    }

    protected boolean isClose() {
        return isClose;
    }

    private void setUpTextSize(int textSize) {
        int titleSize = textSize + ScreenUtils.spToPx(4);
        mTextPaint.setTextSize(textSize);
        mTitlePaint.setTextSize(titleSize);
        mTextInterval = textSize / 2;
        mTitleInterval = titleSize / 2;
        mTextPara = textSize;
        mTitlePara = titleSize;
    }

    private void setUpColor() {
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        mTextColor = style.getFontColor();
        mBgColor = style.getBgColor();
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        mBatteryPaint.setColor(mTextColor);
    }

    /**
     * 字号或视图大小变化后重新分页，保持当前页第一个字所在的位置
     */
    private void repaginate() {
        if (mStatus != STATUS_FINISH || mChapterText == null || !isPrepare) {
            mPageView.invalidate();
            return;
        }
        int start = mCurPage.start;
        mPageList = paginate(mChapterList.get(mChapterPos), mChapterText);
        int pos = 0;
        for (TxtPage page : mPageList) {
            if (page.start <= start) {
                pos = page.position;
            }
        }
        mCurPage = mPageList.get(pos);
        if (mListener != null) {
            mListener.onPageCountChange(mPageList.size());
            mListener.onPageChange(pos);
        }
        mPageView.invalidate();
    }

    /**
     * 分页：标题在第一页顶部，每段首行缩进，行宽按画笔测量；行高的算法与 drawContent 相同
     */
    private List<TxtPage> paginate(TxtChapter chapter, String text) {
        Transliterator converter = getConverter();
        String title = trim(convert(converter, String.valueOf(chapter.getTitle())));
        List<String> paras = new ArrayList<>();
        for (String para : convert(converter, clean(text)).split("\n")) {
            para = trim(para);
            if (!para.isEmpty()) {
                paras.add("\u3000\u3000" + para);
            }
        }

        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        float rest = mVisibleHeight;
        int titleLines = 0;
        int offset = 0;
        int pageStart = 0;
        for (int i = -1; i < paras.size(); i++) {
            boolean isTitle = i < 0;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            float size = paint.getTextSize();
            int interval = isTitle ? mTitleInterval : mTextInterval;
            int paraGap = isTitle ? mTitlePara : mTextPara;
            String str = isTitle ? title : paras.get(i);
            while (str.length() > 0) {
                if (rest < size && !lines.isEmpty()) {
                    pages.add(newPage(pages.size(), title, titleLines, lines, pageStart));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    rest = mVisibleHeight;
                    pageStart = offset;
                }
                int count = paint.breakText(str, true, mVisibleWidth, null);
                if (count <= 0) {
                    count = 1;
                } else if (count < str.length() && Character.isHighSurrogate(str.charAt(count - 1))) {
                    count = count > 1 ? count - 1 : count + 1;
                }
                String line = str.substring(0, count);
                str = str.substring(count);
                offset += count;
                rest -= size + interval;
                if (str.isEmpty()) {
                    line += "\n";
                    rest -= paraGap - interval;
                }
                lines.add(line);
                if (isTitle) {
                    titleLines++;
                }
            }
        }
        if (!lines.isEmpty()) {
            pages.add(newPage(pages.size(), title, titleLines, lines, pageStart));
        }
        return pages;
    }

    private static TxtPage newPage(int position, String title, int titleLines, List<String> lines, int start) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.titleLines = titleLines;
        page.lines = lines;
        page.start = start;
        return page;
    }

    // 去掉残留的网页标记
    private static String clean(String text) {
        return text.replaceAll("(?i)<br\\s*/?>|</?p[^>]*>", "\n")
                .replaceAll("(?i)&nbsp;", " ")
                .replace("\r", "");
    }

    private Transliterator getConverter() {
        if (mSettingManager.getConvertType() == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (sConverter == null) {
            sConverter = Transliterator.getInstance("Hans-Hant");
        }
        return sConverter;
    }

    private static String convert(Transliterator converter, String text) {
        return converter == null ? text : converter.transliterate(text);
    }

    private static String trim(String s) {
        int begin = 0;
        int end = s.length();
        while (begin < end && isBlank(s.charAt(begin))) {
            begin++;
        }
        while (end > begin && isBlank(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(begin, end);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u00A0' || c == '\u3000';
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 由 PageView.onDraw 调用
     */
    void draw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (!isPrepare) {
            return;
        }
        float tipSize = mTipPaint.getTextSize();
        // 顶部：章节名
        String header = isChapterOpen && mChapterPos < mChapterList.size()
                ? mChapterList.get(mChapterPos).getTitle() : mCollBook.getTitle();
        if (header != null) {
            int count = mTipPaint.breakText(header, true, mVisibleWidth, null);
            canvas.drawText(header.substring(0, Math.max(0, count)), mMarginWidth, (mMarginHeight + tipSize) / 2, mTipPaint);
        }
        // 底部：页码、时间、电量
        float bottom = mDisplayHeight - (mMarginHeight - tipSize) / 2;
        if (mStatus == STATUS_FINISH) {
            canvas.drawText((mCurPage.position + 1) + "/" + mPageList.size(), mMarginWidth, bottom, mTipPaint);
        }
        drawBattery(canvas, bottom);

        if (mStatus == STATUS_FINISH) {
            drawContent(canvas);
        } else {
            String tip = getStatusText();
            float width = mTextPaint.measureText(tip);
            canvas.drawText(tip, (mDisplayWidth - width) / 2, mDisplayHeight / 2f, mTextPaint);
        }
    }

    private void drawBattery(Canvas canvas, float bottom) {
        int width = ScreenUtils.dpToPx(20);
        int height = ScreenUtils.dpToPx(10);
        int head = ScreenUtils.dpToPx(2);
        float right = mDisplayWidth - mMarginWidth;
        RectF body = new RectF(right - head - width, bottom - height, right - head, bottom);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - head, bottom - height * 3 / 4f, right, bottom - height / 4f, mBatteryPaint);
        float inner = (width - head * 2) * Math.max(0, Math.min(mBatteryLevel, 100)) / 100f;
        canvas.drawRect(body.left + head, body.top + head, body.left + head + inner, body.bottom - head, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(body, mBatteryPaint);

        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        float x = body.left - ScreenUtils.dpToPx(6) - mTipPaint.measureText(time);
        canvas.drawText(time, x, bottom, mTipPaint);
    }

    private void drawContent(Canvas canvas) {
        float top = mMarginHeight;
        int para = 0;
        List<String> lines = mCurPage.lines;
        for (int i = 0; i < lines.size(); i++) {
            boolean isTitle = i < mCurPage.titleLines;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            String line = lines.get(i);
            boolean paraEnd = line.endsWith("\n");
            paint.setColor(para == mChooseParaIndex ? COLOR_CHOOSE : mTextColor);
            canvas.drawText(paraEnd ? line.substring(0, line.length() - 1) : line, mMarginWidth, top + paint.getTextSize(), paint);
            int interval = isTitle ? mTitleInterval : mTextInterval;
            top += paint.getTextSize() + interval;
            if (paraEnd) {
                top += (isTitle ? mTitlePara : mTextPara) - interval;
                para++;
            }
        }
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
    }

    private String getStatusText() {
        switch (mStatus) {
            case STATUS_LOADING:
                return "正在加载…";
            case STATUS_ERROR:
                return "加载失败";
            case STATUS_EMPTY:
                return "文章内容为空";
            case STATUS_PARING:
                return "正在解析书籍…";
            case STATUS_PARSE_ERROR:
                return "书籍解析失败";
            case STATUS_CATEGORY_EMPTY:
                return "目录列表为空";
            default:
                return "";
        }
    }

    public interface OnPageChangeListener {
        /**
         * 当前章节改变(包括第一次打开)
         */
        void onChapterChange(int pos);

        /**
         * 需要下载的章节，在主线程回调
         */
        void requestChapters(List<TxtChapter> requestChapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }
}
