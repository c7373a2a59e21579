/*
 * Works in two phases: builder() inflates the layout, hides every part and creates the Dialog, and
 * each setter then fills in and reveals one part, so setters must come after builder(). Parts
 * never set stay hidden, and show() adds a default confirm button when neither button was set, so
 * the dialog still gets one that closes it.
 */
package com.selnerix.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnerix.android.R;

/**
 * 提示对话框: 标题, 内容, 可选的输入框, 确认和取消按钮.
 * 确认按钮的监听执行后对话框关闭, 除非监听把点击的 View 的 tag 设为 "xx".
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private EditText edit_msg;
    private Button btn_pos;
    private Button btn_neg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = View.inflate(context, R.layout.view_alertdialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        edit_msg = (EditText) view.findViewById(R.id.edit_msg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        edit_msg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setEditHintMsg(String hint) {
        edit_msg.setHint(hint);
        edit_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public String getEditTextString() {
        // Reads the field whether or not it is shown; empty when nothing was typed.
        return edit_msg.getText().toString();
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before each call, so an "xx" left from an earlier click cannot keep the
                // dialog open this time.
                v.setTag(null);
                if (listener != null) {
                    listener.onClick(v);
                }
                // Checked after the listener returns, so the tag must be set during the call; a
                // null listener always leads to dismiss.
                if (!"xx".equals(v.getTag())) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The negative button always dismisses after its listener, with no way to stay
                // open.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        if (btn_pos.getVisibility() == View.GONE && btn_neg.getVisibility() == View.GONE) {
            // A null listener makes the default button close the dialog and nothing else.
            setPositiveButton("确定", null);
        }
        dialog.show();
    }

    public void dismiss() {
        // Closes the dialog from outside, for example once a listener kept it open through the
        // tag.
        dialog.dismiss();
    }
}
