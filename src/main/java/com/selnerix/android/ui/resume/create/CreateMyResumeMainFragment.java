/*
 * Entry screen that offers three ways to create a resume. The phone option opens
 * CreateAndEditMyResumeFragment in create mode. The import item opens
 * CreateMyResumeFromImportFragment. The web option starts ScanActivity for a result, and
 * onActivityResult passes the scanned text to CreateMyResumeFromWebFragment. The fragment is the
 * click listener for all three rows, and onClick routes by view id.
 */
package com.selnerix.android.ui.resume.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.scanandmap.ScanActivity;

public class CreateMyResumeMainFragment extends BaseFragment implements
		View.OnClickListener {

	private LinearLayout create_resume_by_phone;


	//activityResult requestCode
	public static final int KEY_REQUEST = 777;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.create_my_resume_fragment_layout,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The finder lookups need the inflated view, so they run in onViewCreated rather than in
		// onCreateView.
		create_resume_by_phone = finder
				.find(R.id.create_resume_by_phone);
		create_resume_by_phone.setOnClickListener(this);


		finder.find(R.id.qiangcheng_item).setOnClickListener(this);
		finder.find(R.id.create_resume_by_phone).setOnClickListener(this);
		finder.find(R.id.create_resume_by_web).setOnClickListener(this);

	}

	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The new fragment instance is not what gets shown: CommonActivity.start receives the
		// class and the bundle, so the KEY_TYPE create status reaches the screen through bd.
		case R.id.create_resume_by_phone:


			CreateAndEditMyResumeFragment ft = new CreateAndEditMyResumeFragment();
			Bundle bd = new Bundle();
			bd.putSerializable("KEY_TYPE",
					MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE);
			ft.setArguments(bd);
			CommonActivity.start(getActivity(), CreateAndEditMyResumeFragment.class, bd);

			break;


		case R.id.qiangcheng_item:
			CommonActivity.start(getActivity(), CreateMyResumeFromImportFragment.class, null);
			break;

		// The scan runs as a separate activity, and its result comes back through onActivityResult
		// under KEY_REQUEST.
		case R.id.create_resume_by_web:
			Intent intent = new Intent(getActivity(), ScanActivity.class);
			startActivityForResult(intent, KEY_REQUEST);
			break;


		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled scan, another request code or a null intent is ignored, so the web screen
		// opens only after a successful scan.
		if(requestCode == KEY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			CreateMyResumeFromWebFragment fragment = new CreateMyResumeFromWebFragment();
			Bundle bundle = new Bundle();
			// Only the scanned string is forwarded, under the key_return key that
			// CreateMyResumeFromWebFragment reads. No KEY_ID is put here.
			bundle.putString("key_return", data.getStringExtra("key_return"));
			fragment.setArguments(bundle);
			CommonActivity.start(getActivity(), CreateMyResumeFromWebFragment.class, bundle);
		}
	}
}
