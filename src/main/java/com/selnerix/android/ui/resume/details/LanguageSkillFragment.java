/*
 * Lists the language skills of one resume, loads them from the server by resume id, and lets the
 * user add, edit or delete entries. onCreate reads the resume id from the arguments, and
 * onViewCreated wires the retry action, the add button, row clicks and the adapter before making
 * the first loadData call. Add and edit both open LanguageSkillDetailFragment through
 * CommonActivity with a callback that reloads the list, and a confirmed delete reloads it on
 * success. The adapter reads the shared list field on every call, so loadData only has to replace
 * or clear that field and notify the adapter.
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
import com.selnerix.android.model.resume.LanguageListResponseModel;
import com.selnerix.android.model.resume.ResumeLanguageSkillEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.LanguageSkillDetailFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class LanguageSkillFragment extends BaseFragment implements
		UIObserverUpdate {
	private View language_btn_layout;
	private FrameLayout4Loading mLoading;
	/**
	 * loadData replaces this reference wholesale; it starts empty so the adapter shows no rows
	 * before the first response arrives.
	 */
	private List<ResumeLanguageSkillEntity> resumeLanguageSkillEntityList = new ArrayList<ResumeLanguageSkillEntity>();
	private LangSkillListAdapter langSkillListAdapter;
	private ListView language_skill_lv;
	private int resumeId;
	private MyResumeCurrentStatus currentStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		// Requires arguments carrying "KEY_ID"; Bundle.getInt yields 0 when the key is absent.
		resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd
				.getSerializable("KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null parent the root's layout parameters from the XML are not resolved against
		// the container.
		return inflater.inflate(R.layout.language_skill_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mLoading must be set here, before the loadData call at the end of this method, because
		// every request callback uses it.
		mLoading = (FrameLayout4Loading) finder.find(R.id.lang_list_loading);
		mLoading.setRefreashClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		language_skill_lv = (ListView) finder.find(R.id.language_skill_lv);
		language_btn_layout = finder.find(R.id.language_btn_layout);
		language_btn_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 限制语言能力添加条数
				if (langSkillListAdapter.getCount() >= 10) {
					MToastUtil.show("语言能力最多添加10条");
				} else {
					// Create mode passes no entity; the callback reloads so a newly saved entry
					// shows up in the list.
					CommonActivity.start(
							getActivity(),
							MyResumeUIHelper.setBundleForFragment(
									new LanguageSkillDetailFragment(),
									resumeId,
									MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE),
							new UIObserverUpdate() {

								@Override
								public void update() {
									loadData();
								}
							});
				}

			}
		});
		// The adapter must exist before loadData runs, since onSuccess calls notifyDataSetChanged
		// on it.
		langSkillListAdapter = new LangSkillListAdapter();
		language_skill_lv.setAdapter(langSkillListAdapter);
		language_skill_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// getItemAtPosition goes through the adapter's getItem, so the entity
						// comes from the list currently bound.
						final ResumeLanguageSkillEntity entity = (ResumeLanguageSkillEntity) parent
								.getItemAtPosition(position);
						CommonActivity.start(
								getActivity(),
								MyResumeUIHelper.setBundleForFragment(
										new LanguageSkillDetailFragment(),
										resumeId,
										entity,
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

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shows the loading view, then fetches the list; the outcome is applied only in onSuccess or
	 * onFail.
	 */
	protected void loadData() {
		mLoading.showLoadingView();
		MiJobApi.getLanguageList(resumeId,
				new HttpResponseHandler<LanguageListResponseModel>() {

					@Override
					protected void onSuccess(LanguageListResponseModel response) {
						mLoading.hideLoadingView();
						// This branch runs whatever response.code is: an empty result clears the
						// list, refreshes the rows and shows the empty view with its tip.
						if (response.data.isEmpty()) {
							resumeLanguageSkillEntityList.clear();
							langSkillListAdapter.notifyDataSetChanged();
							mLoading.showEmptyView();
							mLoading.setEmptyViewTip("您还未添加语言能力");
						} else {
							// A non-empty result whose code is not SUCCESS_CODE leaves the
							// previous list in place, with the loading view already hidden.
							if (response.code == HttpResponseHandler.SUCCESS_CODE) {
								resumeLanguageSkillEntityList = response.data;
								langSkillListAdapter.notifyDataSetChanged();
							}
						}

					}

					@Override
					protected void onFinish() {

					}

					@Override
					protected void onFail(int errorCode, String message) {
						// The exception view's refresh listener, set in onViewCreated, calls
						// loadData again.
						mLoading.showExceptionView();

					}
				});

	}

	private class LangSkillListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resumeLanguageSkillEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return resumeLanguageSkillEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so row lookups use getItemAtPosition rather than the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ResumeLanguageSkillEntity entity = (ResumeLanguageSkillEntity) getItem(position);
			ViewHolder viewHolder;
			// A null convertView means no recycled row, so one is inflated and its child views are
			// cached in a ViewHolder tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.language_skill_listview_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.lang_name = (TextView) convertView
						.findViewById(R.id.lang_name);
				viewHolder.lang_speak = (TextView) convertView
						.findViewById(R.id.lang_speak);
				viewHolder.lang_write = (TextView) convertView
						.findViewById(R.id.lang_write);
				viewHolder.lang_score = (TextView) convertView
						.findViewById(R.id.lang_score);
				viewHolder.delete_icon = (ImageView) convertView
						.findViewById(R.id.delete_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.lang_name.setText(entity.lang_name);
			viewHolder.lang_speak.setText("听说：" + entity.abi_speak);
			viewHolder.lang_write.setText("读写：" + entity.abi_read);
			viewHolder.lang_score.setText(String.valueOf(entity.score) + "分");
			// The listener is set again on every bind so a recycled row deletes the entity it now
			// shows, not the one it first showed.
			viewHolder.delete_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog(getActivity())
							.builder()
							.setTitle("提示")
							.setMsg("确认删除这项语言能力吗？")
							.setPositiveButton("确认",
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											MiJobApi.deleteLanguageSkill(
													entity.id,
													new HttpResponseHandler<BaseResponseModel>() {

														@Override
														protected void onSuccess(
																BaseResponseModel response) {
															// Success reloads the list; COMMON_FAIL_CODE shows a
															// toast; any other code gives no feedback.
															if (response.code == HttpResponseHandler.SUCCESS_CODE) {
																loadData();
															} else if (response.code == HttpResponseHandler.COMMON_FAIL_CODE) {
																MToastUtil
																		.show("删除失败！");
															}
														}

														@Override
														protected void onFinish() {

														}

														@Override
														protected void onFail(
																int errorCode,
																String message) {
															MToastUtil
																	.show("删除失败！");
														}
													});
										}
									})
							.setNegativeButton("取消", new View.OnClickListener() {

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
	 * Holds the row's child views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView lang_name, lang_speak, lang_write, lang_score;
		ImageView delete_icon;
	}

	/**
	 * Lets any holder of this fragment as a UIObserverUpdate trigger a reload.
	 */
	@Override
	public void update() {

		loadData();
	}
}
