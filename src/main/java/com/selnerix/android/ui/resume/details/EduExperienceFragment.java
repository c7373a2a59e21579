/*
 * Lists the education entries of one resume, and opens a detail screen to add or edit them.
 * loadData fetches the entries for the resume id from the arguments into mEduEntityList and drives
 * the loading widget's loading, empty and exception states. The add button enforces a limit of 10
 * entries and opens EduExperienceDetailFragment in create mode. Tapping a row opens the same
 * screen in edit mode with the entry's id. Each of these passes a UIObserverUpdate that reloads
 * the list when the detail screen reports a change. Deleting an entry asks for confirmation, calls
 * the delete API and then reloads from the server.
 */
package com.selnerix.android.ui.resume.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.selnerix.android.model.resume.EduExpListResponseModel;
import com.selnerix.android.model.resume.ResumeEduExpEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.EduExperienceDetailFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class EduExperienceFragment extends BaseFragment implements UIObserverUpdate {
	private ListView edu_exp_lv;
	private int resumeId;
	private MyResumeCurrentStatus currentStatus;
	private View edu_exp_btn_layout;
	/**
	 * Shared by both adapter instances below. Each reads this field on every call, so whichever
	 * adapter is asked gives the same count and items.
	 */
	private List<ResumeEduExpEntity> mEduEntityList = new ArrayList<ResumeEduExpEntity>();
	private EduExpAdapter mEduExpAdapter;
	private FrameLayout4Loading mLoading;
	/**
	 * Second adapter instance. It replaces mEduExpAdapter on the ListView in onViewCreated, and
	 * loadData only notifies this one.
	 */
	private EduExpAdapter eduExpAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read in onCreate, so resumeId is set before onViewCreated builds the click
		// handlers that use it.
		Bundle bd = getArguments();
		resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edu_experience_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		edu_exp_lv = finder.find(R.id.edu_exp_lv);
		mLoading = finder.find(R.id.edu_list_loading);
		mLoading.setRefreashClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});

		mEduExpAdapter = new EduExpAdapter();

		edu_exp_lv.setAdapter(mEduExpAdapter);

		edu_exp_btn_layout = finder.find(R.id.edu_exp_btn_layout);
		edu_exp_btn_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mEduExpAdapter is no longer the attached adapter, but it counts the same
				// mEduEntityList. With 10 entries loaded, the 11th add is refused with a toast and
				// no screen opens.
				if (mEduExpAdapter.getCount() >= 10) {
					MToastUtil.show("教育经历最多添加10条");
				}
				else {
					// Create mode passes no entry id. The callback reloads this list when the
					// detail screen signals an update.
					CommonActivity.start(getActivity(),
							MyResumeUIHelper.setBundleForFragment(new EduExperienceDetailFragment(),
									resumeId, MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE),
							new UIObserverUpdate() {
								@Override
								public void update() {
									loadData();
								}
							});
				}
			}
		});

		eduExpAdapter = new EduExpAdapter();
		edu_exp_lv.setAdapter(eduExpAdapter);
		edu_exp_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the attached adapter. Its id selects the record to edit, and
				// the same reload callback refreshes the list afterwards.
				final ResumeEduExpEntity item = (ResumeEduExpEntity) parent.getItemAtPosition(position);
				CommonActivity.start(getActivity(),
						MyResumeUIHelper.setBundleForFragment(new EduExperienceDetailFragment(), resumeId, item.id,
								MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT), new UIObserverUpdate() {
							@Override
							public void update() {
								loadData();
							}
						});
			}

		});

		loadData();
	}

	/**
	 * The overlay is hidden at the top of onSuccess, before any branch, and a branch may then
	 * switch it to the empty or exception view.
	 */
	private void loadData() {
		mLoading.showLoadingView();
		MiJobApi.getEduList(resumeId, new HttpResponseHandler<EduExpListResponseModel>() {

			@Override
			protected void onSuccess(EduExpListResponseModel result) {
				mLoading.hideLoadingView();
				// Emptiness is tested before the result code. A data value of [] shows the empty
				// view whatever the code, and the list is cleared so stale rows disappear. Null
				// data with a success code leaves the old rows and only hides the overlay.
				if (result.data != null && result.data.isEmpty()) {
					mEduEntityList.clear();
					eduExpAdapter.notifyDataSetChanged();
					mLoading.showEmptyView();
					mLoading.setEmptyViewTip("您还未添加教育经历");
				}
				else if (result.code == HttpResponseHandler.COMMON_FAIL_CODE) {
					mLoading.showExceptionView();
				}
				else if (result.code == HttpResponseHandler.SUCCESS_CODE) {
					if (result.data != null) {
						// The reference is swapped to the server list. A later clear() on the
						// empty branch then empties that same list object.
						mEduEntityList = result.data;
						eduExpAdapter.notifyDataSetChanged();
					}
				}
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

	private class EduExpAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mEduEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return mEduEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder caches the row's child views in the row's tag. A recycled convertView
			// skips the inflate and the findViewById lookups.
			ViewHolder viewHolder;
			final ResumeEduExpEntity entity = (ResumeEduExpEntity) getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.edu_experience_listview_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.edu_time = (TextView) convertView.findViewById(R.id.edu_time);
				viewHolder.department_name = (TextView) convertView
						.findViewById(R.id.edu_department_name);
				viewHolder.school_name = (TextView) convertView.findViewById(R.id.edu_school_name);
				viewHolder.delete_icon = (ImageView) convertView.findViewById(R.id.delete_icon);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Shows "start~end", with both ends formatted as yyyy-MM-dd.
			viewHolder.edu_time.setText(DateUtils.getFormatTime(entity.beg_time, "yyyy-MM-dd") + "~"
					+ DateUtils.getFormatTime(entity.end_time, "yyyy-MM-dd"));
			viewHolder.school_name.setText(entity.college_name);
			viewHolder.department_name.setText(entity.major);

			// The listener is set again on every bind, so a recycled row deletes the entity at its
			// current position, not the one it first showed.
			viewHolder.delete_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog(getActivity()).builder().setTitle("提示")
							.setMsg("确认删除这项教育经历吗？").setPositiveButton("确认", new OnClickListener() {
								@Override
								public void onClick(View v) {
									MiJobApi.deleteEduExpItem(entity.id, new HttpResponseHandler<BaseResponseModel>() {

										@Override
										protected void onSuccess(BaseResponseModel result) {
											// A success reloads the list from the server. A code
											// other than success or COMMON_FAIL_CODE shows no
											// message and changes nothing.
											if (result.code == HttpResponseHandler.SUCCESS_CODE) {
												loadData();
											}
											else if (result.code == HttpResponseHandler.COMMON_FAIL_CODE) {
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

	/**
	 * Static, so it holds no reference to the fragment. It only carries the four child views of
	 * one row.
	 */
	static class ViewHolder {
		TextView edu_time;
		TextView department_name;
		TextView school_name;
		ImageView delete_icon;
	}

	@Override
	public void update() {
		loadData();
	}
}
