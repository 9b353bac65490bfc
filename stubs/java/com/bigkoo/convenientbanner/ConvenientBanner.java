// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager of pages made by the holder creator, a row of indicator dots and a turning timer. */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mListener;
    private int[] mIndicatorRes;
    private boolean mTurning;
    private long mTurnDelay;

    /**
     * Turning wraps from the last page back to page 0 by the modulo; with one page or none, it
     * only posts itself again.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (mTurning && count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            if (mTurning) {
                mHandler.postDelayed(this, mTurnDelay);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mPager.setAdapter(new BannerAdapter());
        if (mIndicatorRes != null) {
            setPageIndicator(mIndicatorRes);
        }
        return this;
    }

    /** res[0] for the other pages, res[1] for the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        mIndicatorRes = res;
        mIndicator.removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicator.addView(dot, lp);
        }
        updateIndicator(mPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    /**
     * This stub does not pause turning while the banner is touched; the library stops it on touch
     * down and restarts it on release.
     */
    public ConvenientBanner<T> startTurning(long delay) {
        stopTurning();
        mTurning = true;
        mTurnDelay = delay;
        mHandler.postDelayed(mTurnTask, delay);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    private void updateIndicator(int current) {
        if (mIndicatorRes == null || mIndicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == current ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Just the data size, so swiping does not wrap around; the library by default loops
            // pages endlessly through a larger count.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(page);
            holder.updateUI(mDatas.get(position));
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
