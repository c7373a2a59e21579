/*
 * Shows the companies blocked for one resume and lets the user add or remove them. loadData
 * fetches the list for the resume id passed in the arguments into modelList, and
 * CompanyBlockAdapter draws it. A delete icon on each row asks for confirmation and then calls the
 * delete API. A successful delete drops that entry locally. The add button sends the typed name
 * and, on success, reloads the whole list. The FrameLayout4Loading widget shows the loading,
 * exception and refresh states around each fetch.
 */
package com.selnerix.android.ui.resume.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.Keyboard;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.CompanyEntity;
import com.selnerix.android.model.resume.GetResumeNoCompanyListResponseModel;
import com.selnerix.android.model.resume.PostResumeNoCompanyResponseModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CompanyBlockFragment extends BaseFragment implements OnClickListener {
	/**
	 * Resume id read from the arguments under KEY_ID. The list and add requests use it, while a
	 * delete uses the company entity's own id.
	 */
	private int resumeId;
	private ListView lv;
	private MyResumeCurrentStatus currentStatus;
	/**
	 * Backing list for the adapter. loadData replaces the reference rather than copying into it,
	 * and the adapter reads this field on every call, so the new list is seen after
	 * notifyDataSetChanged.
	 */
	private List<CompanyEntity> modelList = new ArrayList<CompanyEntity>();
	private CompanyBlockAdapter adapter;
	private FrameLayout4Loading mLoading;
	private View block_company_layout;
	private EditText input_company_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_block_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments are required here: KEY_ID and KEY_TYPE must be set before the fragment's view
		// is created.
		Bundle bd = getArguments();
		resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
		initView();
	}

	private void initView() {
		lv = finder.find(R.id.company_block_lv);
		block_company_layout = finder.find(R.id.block_company_layout);
		block_company_layout.setOnClickListener(this);
		input_company_name = finder.find(R.id.input_company_name);
		mLoading = finder.find(R.id.loading_view);
		// After a failed fetch has shown the exception view, the refresh action reruns the same
		// fetch.
		mLoading.setRefreashClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		adapter = new CompanyBlockAdapter();
		lv.setAdapter(adapter);
		loadData();
	}

	/**
	 * On success with a success code the server list replaces the rows. Any other code only hides
	 * the overlay and keeps the old rows, and a failed request shows the exception view.
	 */
	private void loadData() {
		mLoading.showLoadingView();
		MiJobApi.getBlockCompanyList(resumeId, new HttpResponseHandler<GetResumeNoCompanyListResponseModel>() {

			@Override
			protected void onSuccess(GetResumeNoCompanyListResponseModel result) {
				if (result.code == HttpResponseHandler.SUCCESS_CODE) {
					modelList = result.data;
					adapter.notifyDataSetChanged();
				}

				mLoading.hideLoadingView();
			}

			@Override
			protected void onFinish() {

			}

			@Override
			protected void onFail(int errorCode, String error) {
				mLoading.showExceptionView();
			}
		});
	}

	/**
	 * Rows map one to one onto modelList, and the position doubles as the item id.
	 */
	private class CompanyBlockAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CompanyEntity companyEntity = (CompanyEntity) getItem(position);
			// Each call inflates a new row and does not reuse convertView. The delete listener
			// below therefore always captures this position's entity.
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.my_resume_block_company_fragment_item, null);
			TextView companyName = (TextView) convertView.findViewById(R.id.company_name);
			ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.resume_delete_icon);
			companyName.setText(companyEntity.company_name);
			deleteIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog(getActivity()).builder().setTitle("提示")
							.setMsg("要移除已屏蔽的公司吗？").setPositiveButton("确认", new OnClickListener() {
								@Override
								public void onClick(View v) {
									MiJobApi.deleteBlockCompany(companyEntity.id,
											new HttpResponseHandler<BaseResponseModel>() {

												@Override
												protected void onSuccess(BaseResponseModel result) {
													// On code 200 the entry is dropped from the local list
													// without reloading from the server; the same entity
													// object is removed from the current list.
													if (result.code == HttpResponseHandler.SUCCESS_CODE) {
														modelList.remove(companyEntity);
														adapter.notifyDataSetChanged();
													} else {
														MToastUtil.show("删除失败！");
													}
												}

												@Override
												protected void onFinish() {

												}

												@Override
												protected void onFail(int errorCode, String error) {
													MToastUtil.show("删除失败！");
												}
											});
								}
							}).setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			});
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.block_company_layout:
				// All spaces are removed, not just the ends: " Acme Co " is sent as "AcmeCo". A
				// name made only of spaces becomes empty and is rejected before any request.
				String companyName = input_company_name.getText().toString().replace(" ", "");
				if (TextUtils.isEmpty(companyName)) {
					MToastUtil.show("公司名称不能为空！");
					return;
				}
				// The soft keyboard is hidden before the modal progress dialog appears over the
				// input.
				Keyboard.hideSoftInput(input_company_name);
				final ProgressDialog progDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在添加...");
				progDialog.show();
				MiJobApi.blockCompany(resumeId, companyName, new HttpResponseHandler<PostResumeNoCompanyResponseModel>() {
					@Override
					protected void onSuccess(PostResumeNoCompanyResponseModel result) {
						if (result.code == HttpResponseHandler.SUCCESS_CODE) {
							// After a successful add the input is cleared and the list is reloaded
							// from the server rather than patched locally. The new row therefore
							// carries the server entity whose id a later delete sends.
							input_company_name.setText("");
							loadData();
							MToastUtil.show("添加成功！");
						}
						else {
							MToastUtil.show("添加失败！");
						}
					}

					@Override
					protected void onFinish() {
						// The dialog is closed from the handler's finish callback rather than in
						// each outcome branch.
						if (progDialog != null) {
							progDialog.dismiss();
						}
					}

					@Override
					protected void onFail(int errorCode, String error) {
						MToastUtil.show("添加失败！");
					}
				});
				break;

			default:
				break;
		}
	}

}
