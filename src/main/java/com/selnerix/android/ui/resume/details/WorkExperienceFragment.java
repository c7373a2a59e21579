/*
 * Shows a resume's work-experience entries, fetched from the server, in a ListView. It offers an
 * add button and, on each row, actions to open the project experience, edit the entry or delete
 * it. loadData is the single refresh path: it shows the loading overlay, requests the list for
 * resumeId, and on a non-empty result binds a new WorkExpAdapter over the returned list. Every
 * screen opened from here gets a UIObserverUpdate callback that calls loadData, and update() lets
 * outside code trigger the same reload. After a non-empty load, workExList and the adapter share
 * one list object, so a delete edits that list and notifies the adapter without refetching.
 */
package com.selnerix.android.ui.resume.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.WorkExperienceEntity;
import com.selnerix.android.model.resume.WorkExperienceResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.details.edit.EditworkExpiFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceFragment extends BaseFragment  implements UIObserverUpdate {
	
	/**
	 * After a non-empty load this is the same list object the adapter reads, so changes made here
	 * show up in the rows after notifyDataSetChanged.
	 */
	private List  workExList= new ArrayList();
	private ListView workExListView;
	private LinearLayout work_exp_btn_layout;
	private FrameLayout4Loading layout4Loading;
	private int resumeId;
	private MyResumeCurrentStatus currentStatus;
	private WorkExpAdapter mWorkExpAdapter;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		// Arguments must be set before the fragment is created; with no bundle, bd.getInt would
		// throw.
		resumeId = bd.getInt("KEY_ID");
		currentStatus=(MyResumeCurrentStatus)bd.getSerializable("KEY_TYPE");
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.work_experience_fragment_layout, null);
	}
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		workExListView = (ListView) finder.find(R.id.work_exp_lv);
		layout4Loading = (FrameLayout4Loading) finder.find(R.id.work_experience_framelayout);
		work_exp_btn_layout=(LinearLayout)view.findViewById(R.id.add_work_exp_btn_layout);
		
		work_exp_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The limit counts rows in the current adapter. Before the first non-empty
					// load the adapter is null, so the check passes. With 10 rows shown, tapping
					// only shows the toast and no editor opens.
					if(null!=mWorkExpAdapter&&mWorkExpAdapter.getCount()>=10){
						MToastUtil.show("工作经历最多添加10条");
						return;
					}
					
					EditworkExpiFragment fragment =new EditworkExpiFragment();
					Bundle args = new Bundle();
					args.putInt("KEY_BUSINESS_ID", resumeId);
					// The same editor is opened with type 1 here and type 2 from a row's edit
					// action, which tells the two paths apart.
					args.putInt("KEY_TYPE", 1);
					fragment.setArguments(args);
					CommonActivity.start(getActivity(), fragment,new UIObserverUpdate() {
						@Override
						public void update() {
							loadData();
						}
					});
				}
		});
		
		loadData();
	}
    private boolean isRefreshing;
    
    @Override
	public void update() {
    	loadData();
	}
	/**
	 * Each call shows the loading overlay and issues a new request. A null or empty result leaves
	 * the old adapter attached but reading a cleared list, so it shows zero rows under the empty
	 * view.
	 */
	public void loadData() {
		layout4Loading.showLoadingView();
		MiJobApi.getWorkExperienceList(resumeId,new HttpResponseHandler<WorkExperienceResponseModel>() {

			@Override
			protected void onSuccess(WorkExperienceResponseModel responseBody) {
				layout4Loading.hideLoadingView();
				isRefreshing = false;
				List<WorkExperienceEntity> modelList = responseBody.data;
				// This empties the list instance the current adapter still reads, and tells that
				// adapter, before the field is pointed at the new data.
				workExList.clear();
				if (mWorkExpAdapter != null) mWorkExpAdapter.notifyDataSetChanged();
				if (modelList != null && modelList.size() > 0) {
					// A non-empty result replaces both the list and the adapter, so getCount and
					// the 10-entry check reflect the new size.
					workExList=modelList;
					mWorkExpAdapter=new WorkExpAdapter(workExList);
					workExListView.setAdapter(mWorkExpAdapter);
				
				} else {
					// Reached when data is null or has size 0; the loading view was already hidden
					// above.
					layout4Loading.showEmptyView();
					layout4Loading.setEmptyViewTip("您还未添加工作经历");
				}

			}

			@Override
			protected void onFinish() {
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
				// On failure the server's error text is shown as a toast and the current rows stay
				// as they were.
				if (layout4Loading != null) {
					layout4Loading.hideLoadingView();

				}
				MToastUtil.show(errorInfo);
			}

		});
	}


	/**
	 * 工作经历
	 *
	 */
	private class WorkExpAdapter extends BaseAdapter {
        
		 /**
		  * Holds the list it was given, not a copy, so removals done through workExList in the
		  * delete handler change what getCount and getView return.
		  */
		 public List<WorkExperienceEntity> workExpList;

		public WorkExpAdapter(List workExListTemp) {
			workExpList = workExListTemp;
		}

		@Override
		public int getCount() {
			return workExpList.size();
		}

		@Override
		public Object getItem(int position) {
			return workExpList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; the position is used as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row view is inflated only when there is none to recycle. Its ViewHolder is
			// stored in the tag so recycled views skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.work_experience_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final WorkExperienceEntity model = workExpList.get(position);
			// Start and end timestamps are both formatted as yyyy-MM-dd and joined by a tilde, for
			// example "2015-03-01~2017-06-30".
			viewHolder.time_tv.setText(DateUtils.getFormatTime(model.beg_time, "yyyy-MM-dd")+"~"+DateUtils.getFormatTime(model.end_time,"yyyy-MM-dd"));
			viewHolder.company_name.setText(model.comp_name);
			viewHolder.department.setText(model.department);
			// Listeners are set again on every getView call because a recycled view would
			// otherwise keep the previous row's captured model.
			viewHolder.project_exp_rt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectExperienceFragment fragment =new ProjectExperienceFragment();
					Bundle args = new Bundle();
					// The project screen receives the work-experience id as KEY_ID and the resume
					// id as KEY_BUSINESS_ID.
					args.putInt("KEY_ID", model.id);
					args.putInt("KEY_BUSINESS_ID", model.resume_id);
					fragment.setArguments(args);
					CommonActivity.start(getActivity(), fragment,new UIObserverUpdate() {
						@Override
						public void update() {
							loadData();
						}
					});
				}
			 });
			viewHolder.work_exp_rt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditworkExpiFragment fragment =new EditworkExpiFragment();
					Bundle args = new Bundle();
					args.putInt("KEY_ID", model.id);
					args.putInt("KEY_BUSINESS_ID", model.resume_id);
					args.putInt("KEY_TYPE", 2);
					fragment.setArguments(args);
					// Like the add and project paths, the update callback reloads this list on
					// return.
					CommonActivity.start(getActivity(), fragment,new UIObserverUpdate() {
						@Override
						public void update() {
							loadData();
						}
					});
				}
			});
			viewHolder.delete_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog(getActivity())
					.builder()
					.setTitle("提示")
					.setMsg("确认删除这项吗？")
					.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The server call runs only after the user confirms in the dialog;
							// cancel does nothing.
							MiJobApi.removeWorkExperienc(model.id, new HttpResponseHandler<BaseResponseModel>() {
								@Override
								protected void onSuccess(BaseResponseModel responseBody) {
									// On success, List.remove(Object) drops the first element
									// equal to this row's model and the adapter redraws without a
									// reload. A response code other than the two checked gives no
									// feedback.
									if(responseBody.code==HttpResponseHandler.SUCCESS_CODE){
										workExList.remove(model);
										mWorkExpAdapter.notifyDataSetChanged();
									}else if(responseBody.code==HttpResponseHandler.COMMON_FAIL_CODE){
										MToastUtil.show("删除失败！");
									}
								}

								@Override
								protected void onFinish() {

								}

								@Override
								protected void onFail(int errorCode, String errorInfo) {
									MToastUtil.show("删除失败！");
								}

							});
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					})
					.show();
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so getView can rebind without searching the layout again.
		 */
		private class ViewHolder {
			TextView time_tv;
			TextView company_name;
			ImageView delete_icon;
			TextView department;
			RelativeLayout project_exp_rt,work_exp_rt;

			ViewHolder(View view) {
				time_tv=(TextView)view.findViewById(R.id.time_tv);
				company_name=(TextView)view.findViewById(R.id.comp_name);
				department=(TextView)view.findViewById(R.id.edu_department_name);
				work_exp_rt=(RelativeLayout)view.findViewById(R.id.work_exp_rt);
				project_exp_rt=(RelativeLayout)view.findViewById(R.id.project_exp_rt);
				delete_icon=(ImageView)view.findViewById(R.id.delete_icon);
			}
		}
	}

}
