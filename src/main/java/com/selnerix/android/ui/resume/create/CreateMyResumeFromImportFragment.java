/*
 * Shows the resume-import layout and nothing more. onViewCreated looks up the import_resume view
 * but attaches no listener, and loadData does no work, so no request is sent from this screen.
 */
package com.selnerix.android.ui.resume.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;

public class CreateMyResumeFromImportFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.import_my_resume_fragment_layout,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		finder.find(R.id.import_resume);
	}
	protected void loadData() {
		
	}


}
