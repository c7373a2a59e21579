/*
 * Lets the user type a resignation reason, prefilled from the KEY_KEYWORD argument, then hands the
 * trimmed text back through CommonActivity's update callback and closes.
 */
package com.selnerix.android.ui.resume.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.kevinsawicki.wishlist.Keyboard;
import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;

public class ResignReasonFragment extends BaseFragment {

    private CommonTitleView mTitleView;
    private EditText et;
    /**
     * Defaults to a single space, so a screen opened without arguments starts with text that trims
     * to empty and cannot be saved untouched.
     */
    private String resign = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if(bd!=null){
            // When arguments exist, this replaces the default even if the key is absent, in which
            // case Bundle.getString gives null.
            resign = bd.getString("KEY_KEYWORD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resign_reason_fragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTitleView = (CommonTitleView) finder.find(R.id.title_view);
        et= (EditText) finder.find(R.id.resign_editText);
        et.setText(resign);
        mTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                String resignStr = et.getText().toString().trim();
                // The text is trimmed first, so an entry of only spaces counts as empty and shows
                // the prompt.
                if(TextUtils.isEmpty(resignStr)){
                    MToastUtil.show("请输入离职原因！");
                }else{
                    Keyboard.hideSoftInput(et);
                    // The reason is returned only through the shared update callback and is
                    // dropped when none is set; the screen closes in either case.
                    if (CommonActivity.getUpdateCallBack() != null)
                        CommonActivity.getUpdateCallBack().update(resignStr);
                    back();
                }
            }
        });
    }
}
