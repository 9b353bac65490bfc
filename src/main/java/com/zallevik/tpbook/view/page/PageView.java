/*
 * Reading-page view that leaves sizing and drawing to a PageLoader and turns touches into page
 * commands. getPageLoader builds a local or network loader depending on the book and carries over
 * the position of any previous loader. onSizeChanged and onDraw forward to whichever loader is
 * current and do nothing until one exists. Touch handling records the down point and uses the
 * system touch slop to tell a tap from a swipe. On release it either calls the listener's center,
 * or notifies the listener and then asks the loader to turn.
 */
package com.zallevik.tpbook.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;

/**
 * 阅读页面：点击中间呼出菜单，点击左侧或向右滑动上一页，点击右侧或向左滑动下一页
 */
public class PageView extends View {
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    /**
     * Touch slop in pixels from the system configuration; movement up to this distance on both
     * axes still counts as a tap.
     */
    private final int mTouchSlop;
    private int mStartX;
    private int mStartY;
    private boolean isMove;
    private boolean canTouch = true;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 换源时会再次调用：新建加载器，接着旧加载器的阅读位置，并关闭旧的；
     * 旧来源的目录不再请求正文(迟到的失败会打断新来源)，等 refreshChapterList 给新目录
     */
    public PageLoader getPageLoader(CollBookBean collBook) {
        PageLoader old = mPageLoader;
        mPageLoader = collBook.isLocal() ? new LocalPageLoader(this, collBook) : new NetPageLoader(this, collBook);
        if (old != null) {
            mPageLoader.mChapterList.clear();
            // Read before closeBook is called on the old loader, so its chapter and page are taken
            // while it is still open.
            mPageLoader.mChapterPos = old.getChapterPos();
            mPageLoader.mPendingPage = old.getPagePos();
            old.closeBook();
        }
        // Before the first layout the size is zero; onSizeChanged then prepares the loader
        // instead.
        if (getWidth() > 0 && getHeight() > 0) {
            mPageLoader.prepareDisplay(getWidth(), getHeight());
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader != null) {
            mPageLoader.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // Decided once per gesture, and every touch is accepted when there is no listener.
                // After a refused press, MOVE still updates isMove but UP does nothing.
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Sticky: once the finger leaves the slop square, returning to the start point
                    // still counts as a move.
                    isMove = Math.abs(x - mStartX) > mTouchSlop || Math.abs(y - mStartY) > mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!canTouch || mPageLoader == null) {
                    break;
                }
                boolean isNext;
                if (!isMove) {
                    int w = getWidth();
                    int h = getHeight();
                    // On a 900x1500 view the middle box is 300<x<600 and 500<y<1000, with the
                    // edges excluded.
                    if (x > w / 3 && x < w * 2 / 3 && y > h / 3 && y < h * 2 / 3) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        break;
                    }
                    // Outside the middle box, a tap left of w/3 goes back and anything else goes
                    // forward. On a view 900 wide, x=299 goes back; x=300, or a tap near the top
                    // in the middle column, goes forward.
                    isNext = x >= w / 3;
                } else {
                    // 竖直滑动不翻页
                    if (Math.abs(x - mStartX) < Math.abs(y - mStartY)) {
                        break;
                    }
                    // A finger moving left turns forward; equal horizontal and vertical distances
                    // count as horizontal.
                    isNext = x < mStartX;
                }
                // The listener hears about the turn before the loader performs it.
                if (isNext) {
                    if (mTouchListener != null) {
                        mTouchListener.nextPage();
                    }
                    mPageLoader.next();
                } else {
                    if (mTouchListener != null) {
                        mTouchListener.prePage();
                    }
                    mPageLoader.prev();
                }
                break;
        }
        // Always consumed, so this view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public interface TouchListener {
        /**
         * 每次按下时调用，返回 false 时忽略这次触摸
         */
        boolean onTouch();

        /**
         * Called for a tap inside the middle third on both axes; no page is turned.
         */
        void center();

        void prePage();

        void nextPage();

        /**
         * 拖动翻页被取消(本视图没有拖动动画，不会调用)
         */
        void cancel();
    }
}
