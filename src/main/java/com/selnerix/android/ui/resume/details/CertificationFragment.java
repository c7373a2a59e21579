/*
 * Shows and manages the certificates of one resume. loadData fetches the whole list into
 * mCerEntityList, and CertificateAdapter reads that list directly. Adding, editing and deleting
 * each end in a fresh loadData rather than a local change to the list. Add and edit open
 * CertificationDetailFragment through CommonActivity with an observer that reloads the list, and
 * update() reloads it as well.
 */
package com.selnerix.android.ui.resume.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.GetResumeConResponseModel;
import com.selnerix.android.model.resume.ResumeCertificateEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.CertificationDetailFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 证书
 */
public class CertificationFragment extends BaseFragment implements
		UIObserverUpdate {

	private int resumeId;
	private FrameLayout4Loading mLoading;
	private ListView certificate_lv;
	private CertificateAdapter mCertificateAdapter;
	/**
	 * The adapter reads this field on every call. loadData swaps in the server's list object, so
	 * each swap must be followed by notifyDataSetChanged.
	 */
	private List<ResumeCertificateEntity> mCerEntityList = new ArrayList<ResumeCertificateEntity>();
	private MyResumeCurrentStatus currentStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd
				.getSerializable("KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.certification_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mLoading = finder.find(R.id.cer_list_loading);
		// The retry action on the error view repeats the same fetch.
		mLoading.setRefreashClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		certificate_lv = finder.find(R.id.certificate_lv);
		mCertificateAdapter = new CertificateAdapter();
		certificate_lv.setAdapter(mCertificateAdapter);
		finder.find(R.id.certificate_btn_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The count is the size of the loaded list. With 19 certificates the add
						// screen opens, and at 20 only the toast appears.
						if (mCertificateAdapter.getCount() >= 20) {
							MToastUtil.show("证书最多添加20条");
						} else {
							// The detail screen opens in create mode with only the resume id, and
							// its observer reloads the list once it reports a change.
							CommonActivity.start(
									getActivity(),
									MyResumeUIHelper.setBundleForFragment(
											new CertificationDetailFragment(),
											resumeId,
											MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE),
									new UIObserverUpdate() {
										@Override
										public void update() {
											loadData(); // 添加后刷新
										}
									});
						}
					}
				});

		certificate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) { // 进入详情
				// Editing passes both the certificate id and the entity itself, in edit mode, so
				// the detail screen can show the existing values.
				ResumeCertificateEntity entity = (ResumeCertificateEntity) parent
						.getItemAtPosition(position);
				CommonActivity.start(getActivity(),
						MyResumeUIHelper.setBundleForFragment(
								new CertificationDetailFragment(), resumeId,
								entity.id, entity,
								MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT),
						new UIObserverUpdate() {
							@Override
							public void update() {
								loadData();
							}
						});
			}
		});

		loadData();
	}

	private void loadData() {
		// The loading view is hidden at the start of onSuccess, and onFail replaces it with the
		// error view.
		mLoading.showLoadingView();
		MiJobApi.getCertificationList(resumeId,
				new HttpResponseHandler<GetResumeConResponseModel>() {

					@Override
					protected void onSuccess(GetResumeConResponseModel model) {
						mLoading.hideLoadingView();
						// Emptiness is checked before the code, so an empty data list shows the
						// empty view whatever the code is. A non-empty list with a non-success
						// code keeps the old rows.
						if (model.data.isEmpty()) {
							mCerEntityList.clear();
							mCertificateAdapter.notifyDataSetChanged();
							mLoading.showEmptyView();
							mLoading.setEmptyViewTip("您还未添加证书");
						} else if (model.code == HttpResponseHandler.SUCCESS_CODE) {
							// The response list itself becomes the adapter's source. It is not
							// copied.
							mCerEntityList = model.data;
							mCertificateAdapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void onFail(int code, String msg) {
						mLoading.showExceptionView();
					}

					@Override
					protected void onFinish() {

					}
				});
	}

	@Override
	public void update() { // 添加后更新
		loadData();
	}

	private class CertificateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCerEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCerEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id. Certificate ids are read from the entity
			// instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The entity is final so the delete listener below can use it later.
			final ResumeCertificateEntity entity = (ResumeCertificateEntity) getItem(position);
			// A recycled row reuses the holder stored in its tag, which saves the findViewById
			// calls.
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.certification_listview_item_layout, null);
				holder = new ViewHolder();
				holder.cer_name = (TextView) convertView
						.findViewById(R.id.cer_name);
				holder.cer_level = (TextView) convertView
						.findViewById(R.id.cer_level);
				holder.get_time = (TextView) convertView
						.findViewById(R.id.get_time);
				holder.delete_icon = (ImageView) convertView
						.findViewById(R.id.delete_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.cer_name.setText(entity.cert_name);
			holder.cer_level.setText(entity.level);
			// get_time is shown as a date only, in yyyy-MM-dd form, through DateUtils.
			holder.get_time.setText(DateUtils.getFormatTime(entity.get_time,
					"yyyy-MM-dd"));
			// The listener is set again on every bind, so a recycled row deletes its current
			// certificate and not the one it showed before.
			holder.delete_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog(getActivity())
							.builder()
							.setTitle("提示")
							.setMsg("确认删除这项证书吗？")
							.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MiJobApi.deleteCertification(entity.id,
											new HttpResponseHandler<BaseResponseModel>() {

												@Override
												protected void onSuccess(
														BaseResponseModel responseModel) {
													// A successful delete reloads the whole list.
													// COMMON_FAIL_CODE shows a toast, and any other code
													// does nothing.
													if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
														loadData();
													}else if(responseModel.code == HttpResponseHandler.COMMON_FAIL_CODE){
														MToastUtil.show("删除失败！");
													}
												}

												@Override
												protected void onFail(int code,
														String msg) {
													MToastUtil.show("删除失败！");
												}

												@Override
												protected void onFinish() {
												}
											});
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			});
			return convertView;
		}

	}

	/**
	 * Stores the four child views of a row so a recycled row can be rebound without looking them
	 * up again.
	 */
	static class ViewHolder {
		TextView cer_name;
		TextView cer_level;
		TextView get_time;
		ImageView delete_icon;
	}
}
