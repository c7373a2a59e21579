/*
 * A full-width sharing panel that slides up from the bottom of an activity. The constructor
 * inflates the button layout, registers platform credentials through MShareUtil, and hands every
 * supplied content object to the Umeng social service. The six platform buttons each call
 * performShare, which limits the service config to the tapped platform, posts the share, and
 * dismisses the panel once the completion callback logs the result. The copy button uses only the
 * first content object. Callers construct the panel and then call show(), which returns this for
 * chaining.
 */
package com.sybevel.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sybevel.R;
import com.sybevel.share.MShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SimpleShareContent;

import java.util.ArrayList;

/**
 * 分享PopupWindow
 */
public class MSharePopupWindow extends PopupWindow {
    public static final String TAG = "MSharePopupWindow";

    protected Activity mActivity;
    /**
     * Created during field initialization, so it already exists when the constructor body calls
     * initPlatforms and setShareMedia on it.
     */
    protected UMSocialService mUMSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Starts as an empty list, so a null constructor argument makes the setShareMedia loop and the
     * copy button do nothing.
     */
    protected ArrayList<SimpleShareContent> mShareContents = new ArrayList<>();

    public MSharePopupWindow(Activity activity, ArrayList<SimpleShareContent> shareContents) {
        super(activity);
        this.mActivity = activity;
        // initView runs before mShareContents is reassigned below. This still works because the
        // copy listener reads the field at click time, not at inflation.
        setContentView(initView(mActivity));
        if (shareContents != null) {
            mShareContents = shareContents;
        }

        // 初始化平台参数
        MShareUtil.initPlatforms(mActivity, mUMSocialService,
                MShareUtil.getQQId(activity), MShareUtil.getQQKey(activity),
                MShareUtil.getWxId(activity), MShareUtil.getWxKey(activity));

        // Each content object goes to setShareMedia in list order. With an empty list, no content
        // is set on the service.
        for (SimpleShareContent shareContent : mShareContents) {
            mUMSocialService.setShareMedia(shareContent);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // A background drawable is set so that, together with setFocusable(true), the popup can be
        // closed by an outside touch or the back key on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
    }

    /**
     * The view is inflated with a null parent because a popup's content has no parent yet, which
     * is why the lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    protected View initView(final Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.mlibrary_share_layout, null);

        // None of these lookups is null-checked, so the layout must contain all eight ids or
        // setting the listeners throws.
        View mQQView = rootView.findViewById(R.id.mQQView);
        View mQzoneView = rootView.findViewById(R.id.mQZoneView);
        View mWXView = rootView.findViewById(R.id.mWXView);
        View mWXCircleView = rootView.findViewById(R.id.mWXCircleView);
        View mSinaView = rootView.findViewById(R.id.mSinaView);
        View mCopyView = rootView.findViewById(R.id.mCopyView);
        View mSmsView = rootView.findViewById(R.id.mSmsView);
        View mCancelView = rootView.findViewById(R.id.mCancelView);

        mQQView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.QQ);
            }
        });

        mQzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.QZONE);
            }
        });

        mWXView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.WEIXIN);
            }
        });

        mWXCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        mSinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.SINA);
            }
        });

        mSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.SMS);
            }
        });

        mCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only element 0 is copied. If it is a BaseShareContent, its target URL is passed
                // too; otherwise the URL argument is null. Copying leaves the popup open.
                if (mShareContents != null && mShareContents.size() > 0) {
                    SimpleShareContent mShareContent = mShareContents.get(0);
                    if (mShareContent instanceof BaseShareContent) {
                        BaseShareContent bShareContent = (BaseShareContent) mShareContent;
                        MShareUtil.copy(context, bShareContent.getTargetUrl(), mShareContent.getShareContent());
                    } else {
                        MShareUtil.copy(context, null, mShareContent.getShareContent());
                    }
                }
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    protected void performShare(SHARE_MEDIA platform) {
        // The config is narrowed to the single tapped platform before the post is made.
        mUMSocialService.getConfig().setPlatforms(platform);
        mUMSocialService.postShare(mActivity, platform,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        String showText = platform.toString();
                        // Only code 200 counts as success. eCode is then appended with no
                        // separator, so a success message ends in "平台分享成功200".
                        if (eCode == 200) {
                            showText += " 平台分享成功";
                        } else {
                            showText += " 平台分享失败";
                        }
                        showText += eCode;
                        Log.d(TAG, showText);

                        // Runs on both success and failure, so every completed share attempt
                        // closes the panel.
                        dismiss();
                    }
                });
    }

    public MSharePopupWindow show() {
        // Showing a window over a finishing activity can fail with a bad window token, so in that
        // case the panel only logs a warning.
        if (mActivity == null || mActivity.isFinishing()) {
            Log.w(TAG, "activity is finishing!");
        } else {
            // The panel is anchored to the decor view at the bottom with zero offsets, and with
            // MATCH_PARENT width it spans the screen.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        return this;
    }
}
