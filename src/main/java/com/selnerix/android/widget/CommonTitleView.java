/*
 * Inflates common_title_view into itself, so the layout's views become its children, then takes
 * the title and right button text from XML attributes. The back button sends a back key through
 * UIHelper.doSendKeyBackEvent; the right button forwards clicks to whichever listener is set.
 */
package com.selnerix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.common.UIHelper;

/**
 * 通用标题栏: 左边返回, 中间标题, 右边按钮 (布局中以 titleText / rightText 设置, 无右按钮文字则隐藏)
 */
public class CommonTitleView extends RelativeLayout {
    private TextView mTitleTV;
    private TextView mRightBtn;
    private OnRightBtnClickListener mRightBtnClickListener;

    public interface OnRightBtnClickListener {
        void onRBtnClick(View v);
    }

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_title_view, this);
        mTitleTV = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (TextView) findViewById(R.id.title_right_btn);
        // Both strings are read before recycle, after which the TypedArray must not be used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        mTitleTV.setText(a.getString(R.styleable.CommonTitleView_titleText));
        String rightText = a.getString(R.styleable.CommonTitleView_rightText);
        a.recycle();
        mRightBtn.setText(rightText);
        // Only an absent rightText hides the button; an empty string still shows it.
        mRightBtn.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.title_back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.doSendKeyBackEvent(getContext());
            }
        });
        // The handler is installed once and reads the listener field at click time, so the
        // listener may be set or replaced whenever; with none set, clicks do nothing.
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightBtnClickListener != null) {
                    mRightBtnClickListener.onRBtnClick(v);
                }
            }
        });
    }

    public void setTitleText(CharSequence title) {
        mTitleTV.setText(title);
    }

    public void setOnRightBtnClickListener(OnRightBtnClickListener listener) {
        mRightBtnClickListener = listener;
    }

    /**
     * Exposes the right button so callers can change its text or visibility directly.
     */
    public View getRBtnView() {
        return mRightBtn;
    }
}
