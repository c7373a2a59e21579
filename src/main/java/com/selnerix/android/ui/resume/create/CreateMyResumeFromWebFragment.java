/*
 * Confirms a web login for a scanned QR code and ties it to a resume. onCreate reads the scanned
 * text and a resume id from the fragment arguments, and onCreateView wires a confirm button and a
 * cancel button. On confirm, doLoginRequest parses the scanned text as the code id and sends it to
 * the confirm-login API with the logged-in uid, the resume id and the user's phone number. The
 * screen closes through back() when the server returns the success code, or when the user presses
 * cancel.
 */
package com.selnerix.android.ui.resume.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.qrcode.ConfirmLoginRequestMode;
import com.selnerix.android.model.qrcode.ConfirmLoginResponseMode;
import com.selnerix.android.ui.login.LoginHelper;

public class CreateMyResumeFromWebFragment extends BaseFragment {

	private TextView mBtnLogin;
	private TextView mBtnCancel;

	private String mCodeText;
	private int resume_id;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bd = getArguments();
		if (bd != null) {
			// getInt falls back to 0 when KEY_ID is absent, and CreateMyResumeMainFragment only
			// puts key_return, so on that path rid is sent as 0.
			resume_id = bd.getInt("KEY_ID");
			// Holds the raw scanned string placed under key_return by
			// CreateMyResumeMainFragment.onActivityResult.
			mCodeText = bd.getString("key_return");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.create_my_resume_from_web_fragment_layout, null);
		mBtnLogin = (TextView) contentView.findViewById(R.id.mBtnLogin);
		mBtnCancel = (TextView) contentView.findViewById(R.id.mBtnCancel);

		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLoginRequest();
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


	}

	private void doLoginRequest() {
		ConfirmLoginRequestMode requestMode = new ConfirmLoginRequestMode();

		//id 是二维码 id//rid 是简历id//tel是当前手机号


		try {
			// Scanned text that is null or not a plain integer makes parseInt throw. Then no
			// request is sent.
			requestMode.id = Integer.parseInt(mCodeText);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Both values come from the current login session, so this request is built for a
		// logged-in user.
		requestMode.uid = LoginHelper.getLoginUid();
		requestMode.rid = resume_id;
		requestMode.tel = LoginHelper.getUserPhoneNumber();

		MiJobApi.confirmLogin(requestMode, new HttpResponseHandler<ConfirmLoginResponseMode>(){

			@Override
			protected void onSuccess(ConfirmLoginResponseMode responseMode) {
				// Only the success code closes the screen. Other codes, and failures reported
				// through onFail, leave the user here with no message.
				if(responseMode.code == HttpResponseHandler.SUCCESS_CODE) {
					back();
				}
			}

			@Override
			protected void onFail(int code, String msg) {

			}

			@Override
			protected void onFinish() {

			}
		});
	}

	protected void loadData() {

	}
}
