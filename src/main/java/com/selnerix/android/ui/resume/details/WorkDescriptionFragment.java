/*
 * Edits a single work-description text. The field is prefilled from the arguments, and on the
 * title bar's right button the trimmed text is passed to CommonActivity's update callback before
 * the screen closes.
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

/**
 *
 *         工作描述
 */
public class WorkDescriptionFragment extends BaseFragment {

	private CommonTitleView mTitleView;
	private EditText des_et;
	/**
	 * Stays a single space when the fragment has no arguments bundle.
	 */
	private String desc = " ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		if(bd!=null) {
			desc = bd.getString("KEY_KEYWORD");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.work_description_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	
	private void initView() {
		mTitleView = finder.find(R.id.title_view);
		des_et = finder.find(R.id.description_editText);
		des_et.setText(desc);
		
		mTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener(){

			@Override
			public void onRBtnClick(View v) {
				// Trimming means whitespace-only input, including the default single space, counts
				// as empty and is not saved.
				String descStr = des_et.getText().toString().trim();
				if(TextUtils.isEmpty(descStr)) {
					MToastUtil.show("请输入工作描述！");
				} else {
					// The keyboard is hidden before leaving; the callback may be absent, so it is
					// checked before the text is delivered.
					Keyboard.hideSoftInput(des_et);
					if(CommonActivity.getUpdateCallBack()!=null) {
						CommonActivity.getUpdateCallBack().update(descStr);
					}
					back();
				}
			}
			
		});
		
	}

}
