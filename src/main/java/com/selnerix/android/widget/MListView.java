/*
 * Makes a ListView measure the height of every row, so it shows all its rows inside a scrolling
 * parent.
 */
package com.selnerix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 这个ListView 主要用于ScroView
 * 为了解决ListView 显示不全的问题
 */
public class MListView extends ListView {

  public MListView(Context context) {
    this(context, null);
  }

  public MListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 重写该方法，达到使ListView适应ScrollView的效果
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits.
    // Width passes through unchanged.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
