/*
 * Lists the jobs tied to the logged-in user and opens a job's detail page on tap. loadData moves
 * the loading widget through its loading, empty, error and content states. The widget's refresh
 * action runs loadData again.
 */
package com.selnerix.android.ui.post;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.post.MyJobListEntity;
import com.selnerix.android.model.post.MyJobListResponseModel;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.widget.FrameLayout4Loading;

/**
 * 我的岗位类
 */
public class MyPostActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private FrameLayout4Loading post_loading;
	private ListView myPostListView;
	private MyPostAdapter mMyPostAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_post_layout);
		initView();
	}

	private void initView() {
		post_loading = (FrameLayout4Loading) finder.find(R.id.post_loading);
		post_loading.setRefreashClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		myPostListView = (ListView) finder.find(R.id.my_post_lv);
		myPostListView.setOnItemClickListener(this);
		// Created without data; it is attached to the list only after data arrives, because its
		// getCount reads the injected list directly.
		mMyPostAdapter = new MyPostAdapter(this);
		loadData();
	}

	private void loadData() {
		post_loading.showLoadingView();
		MiJobApi.getMyJobList(LoginHelper.getLoginUid(), new HttpResponseHandler<MyJobListResponseModel>() {
			@Override
			protected void onSuccess(MyJobListResponseModel response) {
				// A null list and an empty list both end on the empty view with a fixed tip.
				if (response.data == null || response.data.isEmpty()) {
					post_loading.showEmptyView();
					post_loading.setEmptyViewTip("当前无合适职位，建议您继续完善简历");
				} else {
					mMyPostAdapter.injectData(response.data);
					myPostListView.setAdapter(mMyPostAdapter);
					// Hiding the loading widget reveals the list that was just filled.
					post_loading.hideLoadingView();
				}
			}

			@Override
			protected void onFinish() {
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
				// Any failure shows the error view, and its refresh action calls loadData again.
				post_loading.showExceptionView();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyJobListEntity model = (MyJobListEntity) parent.getItemAtPosition(position);
		// Reports the tapped entry by rec_id; every callback is empty, so the result never changes
		// the screen.
		MiJobApi.sendMyJobStatus(model.rec_id, new HttpResponseHandler<BaseResponseModel>() {

			@Override
			protected void onSuccess(BaseResponseModel response) {
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
			}

			@Override
			protected void onFinish() {
			}
		});
		// Opens the detail page by the entry's id at once, without waiting for the status call.
		JobDetailActivity.goToJobDetail(this, model.id);
	}
}
