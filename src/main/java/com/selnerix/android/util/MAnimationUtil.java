/*
 * Builds view animations that slide in from or out to the bottom, and sets fade transitions
 * between activities. The returned animations are not started; the caller attaches them to a view.
 * The activity helpers take effect only when called right after startActivity or finish, as
 * overridePendingTransition requires.
 */
package com.selnerix.android.util;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class MAnimationUtil
{

    public static TranslateAnimation getInFromBootom(float fromYValue,  long durationMilli)
    {
        // Starts fromYValue pixels below the view's own position and ends in place, with no
        // horizontal movement; e.g. 200 slides the view up by 200px.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, fromYValue, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(durationMilli);

        return mShowAction;
    }

    public static AnimationSet getInFromBootom2(float fromYValue,  long durationMilli)
    {
        // true makes both children share the set's accelerating interpolator, and the set's
        // duration applies to them, so the move and the fade from transparent to opaque run
        // together.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateInterpolator(2.0f));
        set.setDuration(durationMilli);

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, fromYValue, Animation.RELATIVE_TO_SELF, 0);

        AlphaAnimation mShowAlphaAction=new AlphaAnimation(0.0f, 1.0f);

        set.addAnimation(mShowAction);
        set.addAnimation(mShowAlphaAction);


        return set;
    }

    public static TranslateAnimation getInFromBootom(  long durationMilli)
    {
        // Starts one full view height below and ends in place, so the distance scales with the
        // view's height.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(durationMilli);

        return mShowAction;
    }

    public static TranslateAnimation getOutFromBootom(  long durationMilli)
    {
        // From in place to one view height below; fill-after is not set, so the view is drawn back
        // in place when the animation ends.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(durationMilli);

        return mHiddenAction;
    }

    /**
     * activity通过渐变进入<br>
     *
     * @param activity
     */
    public static void doAlphaByActivityStart(Activity activity)
    {
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out );
    }

    /**
     * activity通过渐变退出<br>
     *
     * @param activity
     */
    public static void doAlphaByActivityFinish(Activity activity)
    {
        // Uses the same fade pair as the start helper.
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out );
    }

}
