/*
 * Adds nothing to ViewPager; it only passes on the two standard constructors, so any automatic
 * paging comes from outside.
 */
package com.selnerix.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页自动滚动的职位轮播, 翻页由 MainActivityShadow 的 ViewPagerHandler 驱动
 */
public class ScrollViewPager extends ViewPager {
    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
