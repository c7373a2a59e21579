/*
 * Adds nothing: the activity and share-content list go straight to the MSharePopupWindow
 * constructor, and all behavior is inherited.
 */
package com.selnerix.android.widget.dialog;

import android.app.Activity;

import com.sybevel.widget.MSharePopupWindow;
import com.umeng.socialize.media.SimpleShareContent;

import java.util.ArrayList;

/**
 * 分享对话框: 底部弹出的分享平台选择 (即 MSharePopupWindow)
 */
public class ShareDialog extends MSharePopupWindow {

    public ShareDialog(Activity activity, ArrayList<SimpleShareContent> shareContents) {
        super(activity, shareContents);
    }
}
