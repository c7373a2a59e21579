package com.selnerix.android.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * @ClassName: MyOnGestureListener
 * @Description:(监听器)
 * 
 */
class BaseActivity$MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

  final BaseActivity activity;

  BaseActivity$MyOnGestureListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    float begX = e1.getRawX(), begY = e1.getRawY();
    float endX = e2.getRawX(), endY = e2.getRawY();
    // Mostly vertical flings are ignored. A horizontal travel of more than 50 px calls doNext
    // going left (300→200) and doPre going right (200→300).
    if (Math.abs(begX - endX) < Math.abs(begY - endY)) {
      return false;
    }
    if (begX - endX > 50) {
      activity.doNext();
    }
    if (endX - begX > 50) {
      activity.doPre();
    }
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
