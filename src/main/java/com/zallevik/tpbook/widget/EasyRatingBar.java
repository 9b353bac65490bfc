/*
 * Rating bar that adds no behaviour; both constructors pass straight to the AppCompat parent, so
 * XML attributes apply unchanged.
 */
package com.zallevik.tpbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * 评论条目里的星级（星数、分数由 XML 的 numStars/rating 设置）
 */
public class EasyRatingBar extends AppCompatRatingBar {

    public EasyRatingBar(Context context) {
        super(context);
    }

    public EasyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
