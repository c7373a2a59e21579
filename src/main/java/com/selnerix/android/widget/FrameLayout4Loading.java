/*
 * Overlays one state view at a time (loading, error kinds, empty) on top of the frame's content.
 * Each state type maps to a layout id in defaultLayout. showView inflates the chosen layout on
 * first use, caches it in cachedLayout, adds it so it fills the frame and brings it to the front,
 * and hides every other registered type. Error codes are turned into state types by
 * getViewTypeByErrorCode, and the empty view's icon and text can be set once that view has been
 * inflated.
 */
package com.selnerix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.android.R;

/**
 * 此控件封装几种状态View（加载中、各类错误、空数据等）
 */
public class FrameLayout4Loading extends FrameLayout {

    public static final int ViewType_EmptyView = -1;//特殊处理
    public static final int ViewType_Loading = 0;
    public static final int ViewType_DefaultException = 1;
    public static final int ViewType_DefaultNetworkException = 2;
    public static final int ViewType_DefaultDataException = 3;
    public static final int ViewType_NoNetwork = 4;
    public static final int ViewType_Timeout = 5;
    public static final int ViewType_NoData = 6;
    public static final int ViewType_Service_Internal_Error = 7;

    /**
     * Codes understood by showExceptionView(int); any other code falls back to the default
     * exception view.
     */
    public static final int EXP_NETWORK_NOTAVAILABLE = 90001; //无网络
    public static final int EXP_NETWORK_NOGOOD = 90002;       //网络错误
    public static final int EXP_SERVICE_FAIL = 500;           //服务器错误
    public static final int EXP_REQUEST_TIMEOUT = 90003;      //超时

    private LayoutInflater mInflater;
    /**
     * Maps type to layout resource id; SparseIntArray returns 0 for a type that was never
     * registered.
     */
    private SparseIntArray defaultLayout = new SparseIntArray(7);

    /**
     * Views inflated lazily and keyed by type; hideView and hideAllMask act only on entries
     * already here.
     */
    public SparseArray<View> cachedLayout = new SparseArray<View>(7);//每种layout只inflate一次，之后直接复用

    private ImageView icon;
    private TextView tip;

    public FrameLayout4Loading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public FrameLayout4Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FrameLayout4Loading(Context context) {
        super(context);
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is registered and no inflater is fetched.
        if (isInEditMode()) {
            return;
        }


        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Defaults are registered only when attributes are given, so the context-only constructor
        // starts with no states and showView does nothing until setDefaultView is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameLayout4Loading);
            if (a != null) {
                setDefaultView(ViewType_Loading, a.getResourceId(R.styleable.FrameLayout4Loading_stateLoadingLayout, R.layout.common_loading_indicator));
                setDefaultView(ViewType_DefaultException, a.getResourceId(R.styleable.FrameLayout4Loading_stateNetErrorLayout, R.layout.loading_error_default_style));
                // Reads the same attribute as the default exception view, so both types share one
                // layout id but get separate inflated views.
                setDefaultView(ViewType_Service_Internal_Error, a.getResourceId(R.styleable.FrameLayout4Loading_stateNetErrorLayout, R.layout.loading_error_default_style));
                setDefaultView(ViewType_EmptyView, R.layout.empty_view);
                a.recycle();
            }
        }


    }

    public void setDefaultView(int viewType, int resLayout) {
        defaultLayout.put(viewType, resLayout);
    }

    public int getDefaultViewResId(int viewType) {
        return defaultLayout.get(viewType);
    }

    public void showView(int viewType) {
        // Walks registered types only, so a type without a layout shows nothing while every
        // registered view is hidden.
        int count = defaultLayout.size();
        for (int i = 0; i < count; i++) {
            int key = defaultLayout.keyAt(i);
            if (key == viewType) {
                doShowView(key);
            } else {
                hideView(key);
            }
        }
    }

    private void hideView(int viewType) {
        View view = cachedLayout.get(viewType);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private void doShowView(int viewType) {
        int resLayoutId = defaultLayout.get(viewType);
        // Reached only if a type was registered with a non-positive id.
        if (resLayoutId <= 0) {
            throw new IllegalStateException("layout is not set for " + viewType);
        }

        View view = cachedLayout.get(viewType);
        if (view == null) {
            // Inflated without a parent and added with explicit params, so it fills the frame
            // regardless of the layout root's own params.
            view = mInflater.inflate(resLayoutId, null);
            cachedLayout.put(viewType, view);


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            addView(view, params);

            // Runs once per type, on first inflation, so the views found and listeners attached
            // here are not redone by later setter calls.
            initView(view, viewType);
            initListener(view);

        }
        view.setVisibility(VISIBLE);
        // Puts the state view above the content children and any earlier state views.
        view.bringToFront();
    }

    private void initView(View view, int viewType) {
        if (ViewType_EmptyView == viewType) {
            icon = (ImageView) view.findViewById(R.id.empty_icon_iv);
            tip = (TextView) view.findViewById(R.id.empty_tip_tv);
        }
    }

    private void initListener(View view) {
        View refreshBtn = view.findViewById(R.id.loading_refreash_btn);
        // The refresh listener must be set before a state is first shown; the wrapper reads the
        // field at click time, so a later replacement still reaches buttons that are already
        // wired.
        if (refreshBtn != null && mRefreshClickListener != null) {
            refreshBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRefreshClickListener.onClick(view);
                }
            });
        }

    }

    public void showLoadingView() {
        showView(ViewType_Loading);
    }

    /**
     * Hides the loading view without showing any other state.
     */
    public void hideLoadingView() {
        hideView(ViewType_Loading);
    }

    /**
     * 显示没有数据界面
     */
    public void showNoDataView() {
        showView(ViewType_EmptyView);
    }

    /**
     * 显示通用错误界面
     */
    public void showExceptionView() {
        showExceptionView(ViewType_DefaultException);
    }
    
    public void showEmptyView(){
    	showView(ViewType_EmptyView);
    }
    public void showEmptyView( String view_word){
    	showView(ViewType_EmptyView);
    	// Order matters: tip is assigned only when showView first inflates the empty view.
    	setEmptyViewTip(view_word);
    }
    
    /**
     * 显示错误界面
     *
     * @param errorCode 错误码
     */
    public void showExceptionView(int errorCode) {
        // For example, 90003 maps to ViewType_Timeout and 500 maps to
        // ViewType_Service_Internal_Error.
        showView(getViewTypeByErrorCode(errorCode));
    }

    public void setExceptionViewIconVisibility(int visibility) {
        // The default exception view must have been shown at least once, since the cached view is
        // used without a null check.
        View view = cachedLayout.get(ViewType_DefaultException);
        View image = view.findViewById(R.id.listview_error_pic);
        image.setVisibility(visibility);
    }

    /**
     * 设置EmptyView的图片
     *
     * @param res 资源代号或者Drawable
     * @return 当前的FrameLayout4Loading，方便可以链式调用
     */
    public <T> FrameLayout4Loading setEmptyViewIcon(T res) {

        // Returns null instead of this while the empty view has not been inflated, so chained
        // calls need the empty view shown first.
        if (res == null || icon == null) {
            return null;
        }

        if (res instanceof Integer) {
            icon.setImageResource((Integer) res);
        } else {
            // Any value that is not an Integer is cast to Drawable.
            icon.setImageDrawable((Drawable) res);
        }

        return this;

    }

    /**
     * 设置EmptyView提示文字
     *
     * @param res 资源代号或者字符串
     * @return 当前的FrameLayout4Loading，方便可以链式调用
     */
    public <T> FrameLayout4Loading setEmptyViewTip(T res) {

        if (res == null || tip == null) {
            return null;
        }

        if (res instanceof Integer) {
            tip.setText(getResources().getString((Integer) res));
        } else if (res instanceof CharSequence) {
            // Values that are neither Integer nor CharSequence change nothing but still return
            // this.
            tip.setText((CharSequence) res);
        }

        return this;
    }

    /**
     * 隐藏所有的弹出层
     */
    public void hideAllMask() {
        // Covers every inflated view, whether or not its type is still registered.
        int count = cachedLayout.size();
        for (int i = 0; i < count; i++) {
            int key = cachedLayout.keyAt(i);
            hideView(key);
        }
    }



    /**
     * 通过报错代码，找到要显示的提示类型
     *
     * @param errorCode 错误码
     * @return 对应的提示类型
     */
    private static int getViewTypeByErrorCode(int errorCode) {
        switch (errorCode) {
            case EXP_NETWORK_NOTAVAILABLE:
                return ViewType_NoNetwork;

            case EXP_SERVICE_FAIL:
                return ViewType_Service_Internal_Error;//服务器请求失败

            case EXP_NETWORK_NOGOOD:
                return ViewType_DefaultNetworkException;

            case EXP_REQUEST_TIMEOUT:
                return ViewType_Timeout;

            default:
                return ViewType_DefaultException;
        }
    }

    private View.OnClickListener mRefreshClickListener;

    public void setRefreashClickListener(View.OnClickListener listener) {
        mRefreshClickListener = listener;
    }
}
