/*
 * Shows the training-experience entries of one resume in a list loaded from the server, and lets
 * the user add, edit and delete them. onViewCreated wires the views, attaches the adapter and
 * calls loadData, which fetches the list through MiJobApi.getTrainList and replaces mTrainList;
 * the adapter reads that field on every call. Add and edit open TrainingExperienceDetailFragment
 * through CommonActivity.start with a callback that reloads the list, and delete asks for
 * confirmation before calling deleteTrainExp and reloading. FrameLayout4Loading switches between
 * the loading, empty and error views.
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
import com.selnerix.android.model.resume.ResumeTrainExpEntity;
import com.selnerix.android.model.resume.TrainExpListResponseModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.TrainingExperienceDetailFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *         培训经历列表，可添加、编辑和删除
 */
public class TrainingExperienceFragment extends BaseFragment  implements UIObserverUpdate {

	/**
	 * Resume whose entries are listed; read from the arguments and passed to the list request and
	 * to the detail screen.
	 */
	private int resumeId;

	private MyResumeCurrentStatus currentStatus;

	private FrameLayout4Loading mLoading;

	private ListView train_skill_lv;

	private View train_btn_layout;

	/**
	 * Holds the rows the adapter shows; loadData may swap in a new list, so code must always go
	 * through this field rather than keep its own reference.
	 */
	private List<ResumeTrainExpEntity> mTrainList = new ArrayList<ResumeTrainExpEntity>();

	private TrainExpListAdapter trainExpListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		// getArguments() must be non-null here; the fragment is expected to be created with an id
		// and a status bundle.
		resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.training_experience_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLoading = finder.find(R.id.train_list_loading);
		mLoading.setRefreashClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				loadData();
			}
		});

		train_skill_lv = finder.find(R.id.train_skill_lv);
		
		train_btn_layout = finder.find(R.id.train_btn_layout);

		train_btn_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts the rows currently shown, so at 20 entries the add screen does not open
				// and a toast is shown instead.
				if(trainExpListAdapter.getCount()>=20) {
					MToastUtil.show("培训经历最多添加20条");
				} else {
					// Opens the detail screen in create mode; its callback reloads the list so a
					// newly saved entry appears.
					CommonActivity.start(getActivity(), MyResumeUIHelper.setBundleForFragment(new TrainingExperienceDetailFragment(), resumeId,
							MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE),new UIObserverUpdate() {
								@Override
								public void update() {
									loadData();
								}
							});
				}
			}

		});
		
		train_skill_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				ResumeTrainExpEntity entity = (ResumeTrainExpEntity)parent.getItemAtPosition(position);

				// The same detail screen in edit mode, also given the tapped entity; saving there
				// triggers a reload here.
				CommonActivity.start(getActivity(),
						MyResumeUIHelper.setBundleForFragment(
								new TrainingExperienceDetailFragment(), resumeId,entity,
								MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT), new UIObserverUpdate() {
							@Override
							public void update() {
								loadData();
							}
						});
			}
			
		});
		
		// The adapter must exist before loadData runs, because the response handlers call
		// notifyDataSetChanged on it.
		trainExpListAdapter = new TrainExpListAdapter();
		train_skill_lv.setAdapter(trainExpListAdapter);
			
		loadData();
		

	}

	/**
	 * Shows the loading view, then either refreshes the rows, shows the empty view with a tip, or
	 * shows the error view, whose refresh click calls this method again.
	 */
	private void loadData() {
			mLoading.showLoadingView();

			MiJobApi.getTrainList(resumeId, new HttpResponseHandler<TrainExpListResponseModel>() {
				@Override
				protected void onSuccess(TrainExpListResponseModel response) {
					mLoading.hideLoadingView();
					// An empty result empties mTrainList and shows the empty view.
					if (response.data.isEmpty()) {
						mTrainList.clear();
						trainExpListAdapter.notifyDataSetChanged();
						mLoading.showEmptyView();
						mLoading.setEmptyViewTip("您还未添加培训经历");
					} else {
						// A non-empty result is only applied when the response code is
						// SUCCESS_CODE; with any other code the list keeps its old rows.
						if (response.code == HttpResponseHandler.SUCCESS_CODE) {
							// Replacing the reference is enough, because getCount and getItem read
							// mTrainList on every call.
							mTrainList = response.data;
							trainExpListAdapter.notifyDataSetChanged();
						}
					}
				}
				@Override
				protected void onFinish() {
				}
				@Override
				protected void onFail(int code, String message) {
					mLoading.showExceptionView();
				}
			});
	}

	/**
	 * Row i shows mTrainList element i; the item id is simply its position.
	 */
	private class TrainExpListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mTrainList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTrainList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResumeTrainExpEntity entity = (ResumeTrainExpEntity)getItem(position);
			ViewHolder vh ;
			// Reuses recycled row views: the child views are looked up once and kept in a
			// ViewHolder tag.
			if(convertView==null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.edu_experience_listview_item_layout, null);
				vh = new ViewHolder();
				vh.train_time = (TextView)convertView.findViewById(R.id.edu_time);
				vh.train_organization = (TextView)convertView.findViewById(R.id.edu_department_name);
				vh.train_name = (TextView)convertView.findViewById(R.id.edu_school_name);
				vh.delete_icon = (ImageView)convertView.findViewById(R.id.delete_icon);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder)convertView.getTag();
			}
			// Start and end times are formatted as yyyy-MM-dd and joined with a tilde.
			vh.train_time.setText(DateUtils.getFormatTime(entity.beg_time,"yyyy-MM-dd") + "~"
					+DateUtils.getFormatTime(entity.end_time, "yyyy-MM-dd"));
			vh.train_organization.setText(entity.institution);
			vh.train_name.setText(entity.course);
			// Set on every bind because rows are recycled, so the listener always deletes the
			// entity now shown in this row.
			vh.delete_icon.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
				
					new AlertDialog(getActivity()).builder().setMsg("确认删除这项培训经历吗？")
					.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MiJobApi.deleteTrainExp(entity.id, new HttpResponseHandler<BaseResponseModel>(){

								@Override
								protected void onSuccess(BaseResponseModel response) {
									// On success the list is reloaded from the server rather than
									// edited locally; COMMON_FAIL_CODE and onFail both show a
									// failure toast.
									if (response.code == HttpResponseHandler.SUCCESS_CODE) {
										loadData();
									} else if (response.code == HttpResponseHandler.COMMON_FAIL_CODE) {
										MToastUtil.show("删除失败！");
									}
								}

								@Override
								protected void onFail(int stateCode, String msg) {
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
	 * Caches the four child views of one row so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder{
		
		TextView train_time;
		
		TextView train_organization;
		
		TextView train_name;
		
		ImageView delete_icon;
		
	}

	/**
	 * Lets code holding this fragment as a UIObserverUpdate trigger a reload of the list.
	 */
	@Override
	public void update() {
		loadData();
	}

	}
