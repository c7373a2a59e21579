package com.selnerix.android.ui.resume.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ProjectExperienceEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.List;

/**
 * Binds project experiences to list rows and deletes one after the user confirms.
 */
class ProjectExperienceFragment$ProjectExpAdapter extends BaseAdapter {
	final ProjectExperienceFragment fragment;
	public List<ProjectExperienceEntity> projectExpList;

	/**
	 * Keeps the given list by reference, so removals from fragment.projectExList show here after
	 * notifyDataSetChanged.
	 */
	public ProjectExperienceFragment$ProjectExpAdapter(final ProjectExperienceFragment projectFragment, List list) {
		super();
		fragment = projectFragment;

		this.projectExpList = list;
	}

	@Override
	public int getCount() {
		return projectExpList.size();
	}

	@Override
	public Object getItem(int position) {
		return projectExpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id. The click handler reads the entity through
		// getItemAtPosition.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectExperienceFragment$ProjectExpAdapter$ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(MJApplication.getApplication())
					.inflate(R.layout.item_projectexp, null);
			holder = new ProjectExperienceFragment$ProjectExpAdapter$ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProjectExperienceFragment$ProjectExpAdapter$ViewHolder) convertView.getTag();
		}

			final ProjectExperienceEntity entity = projectExpList
					.get(position);
		// Both dates use yyyy-MM-dd and are joined by "~", e.g. 2015-03-01~2015-09-30.
		String beg_time = DateUtils.getFormatTime(entity.beg_time,
				"yyyy-MM-dd");
		String end_time = DateUtils.getFormatTime(entity.end_time,
				"yyyy-MM-dd");
		holder.time_tv.setText(beg_time + "~" + end_time);
		holder.project_name.setText(entity.name);

			// Set again on every bind, so a recycled row deletes the entity it shows now.
			holder.delete_icon.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new AlertDialog(fragment.getActivity())
					.builder()
					.setTitle("提示")
					.setMsg("确认删除这项吗？")
					.setPositiveButton("确认",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MiJobApi.deleteProjectExp(
											entity.id,
											new HttpResponseHandler<BaseResponseModel>() {

										@Override
										protected void onFinish() {
										}

										@Override
										protected void onFail(
												int code,
												String errMsg) {
											MToastUtil.show("删除失败！");
										}

										@Override
										protected void onSuccess(
												BaseResponseModel response) {
											// Only code 200 removes the row and 400 shows a
											// failure toast. Any other code changes nothing.
											if (response.code == 200) {
												// This is remove(Object), matched by equals, not by
												// index.
												fragment.projectExList.remove(entity);
												fragment.mProjectExpAdapter
														.notifyDataSetChanged();
											} else if (response.code == 400) {
												MToastUtil.show("删除失败！");
											}
										}
									});
								}
							})
					.setNegativeButton("取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
		}
	});
		return convertView;
	}

}
