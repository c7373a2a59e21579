/*
 * Shows a frameless dialog with a message passed in at creation and a single button that closes
 * it. The text travels through the arguments: onCreate copies it into show_values, and
 * onCreateView puts it in the TextView. onResume then sizes the window to 60 percent of the screen
 * width.
 */
package com.selnerix.android.ui.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnerix.android.R;

/**
 * 感谢收藏
 */
public class CollecedCallbackFragment extends DialogFragment{
    TextView show_text,commit_tv;
    /**
     * Stays empty when there are no arguments, so the dialog then shows no message.
     */
    String show_values = "";
    public static CollecedCallbackFragment newInstance(String showText){
        CollecedCallbackFragment fragment = new CollecedCallbackFragment();
        Bundle args = new Bundle();
        args.putString("showText",showText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // A bundle without this key gives null here, replacing the empty default.
            show_values = args.getString("showText");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 应用样式：这里为了简单，我们把 style 应用于所有用户，
        // 无论他们是处于“手机”还是“平板电脑”界面。
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PopDialogTheme);
        // 在基类 implementation 上调用 super 以创建实际的
        // 会话框实现者。
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the window also dismisses it, in addition to the button.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.collect_callback_layout, container, false);
        show_text = (TextView)rootView.findViewById(R.id.show_text);
        show_text.setText(show_values);
        commit_tv = (TextView)rootView.findViewById(R.id.commit_tv);
        commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollecedCallbackFragment.this.dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        //设置窗口宽度为屏幕宽度的60%
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Only the width is changed: a 1080-pixel-wide display gives (int)(1080 × 0.6) = 648.
        // Height and gravity keep their defaults.
        lp.width = (int)(dm.widthPixels * 0.6);
        window.setAttributes(lp);
    }
}
