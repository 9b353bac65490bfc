/*
 * Draws a horizontal line under every visible item of a vertical RecyclerView and reserves that
 * height below each item. The theme's listDivider is used when present; otherwise a solid colour
 * drawable 1 pixel high.
 */
package com.zallevik.tpbook.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的分割线：每个条目下方画主题的 listDivider（没有则 1px 灰线）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mHeight;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Height is taken before the fallback is assigned, because a ColorDrawable reports no
        // intrinsic height; a divider without a positive intrinsic height gets 1 pixel.
        mHeight = mDivider != null && mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
        if (mDivider == null) {
            mDivider = new ColorDrawable(Color.parseColor("#E5E5E5"));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so lines are drawn just for items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows translationY so the line moves
            // with items during animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves the divider height under every item, the last included, so the line drawn in
        // onDraw sits in that gap instead of over the next item.
        outRect.set(0, 0, 0, mHeight);
    }
}
