/*
 * Edits one education entry of a resume. The user picks start and end dates, diploma, degree,
 * broad and narrow major and region, and types a school name and a description; the entry is then
 * checked and sent to the server. The fragment arguments decide whether a new entry is created or
 * an existing one is edited, and in edit mode the stored entry is fetched first to fill the views.
 * Each pick list opens CommonPopDialogFragment with a loader that fetches the options and posts a
 * BasePopModel through EventBus, while region choices come back as an AreaTotalEntity event.
 * Saving reads most values back from the text views and the shared totalEntity, and the broad
 * major id chosen earlier drives the narrow major request.
 */
package com.selnerix.android.ui.resume.details.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.Keyboard;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.resume.BigMajorEntity;
import com.selnerix.android.model.resume.BigMajorListResponseModel;
import com.selnerix.android.model.resume.CommonBaseEntity;
import com.selnerix.android.model.resume.CommonResponseModel;
import com.selnerix.android.model.resume.EduExpEditResponseModel;
import com.selnerix.android.model.resume.ResumeEduExpEntity;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

public class EduExperienceDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Server id of the entry. It is sent as entity.id on save and used to fetch the stored entry
	 * in edit mode.
	 */
	private int edu_id;
	private int resumeId;
	private MyResumeCurrentStatus currentStatus;
	private FrameLayout4Loading mLoading;
	private CommonTitleView commonTitleView;
	private LinearLayout mStartTimeLayout;
	private LinearLayout mEndTimeLayout;
	private EditText mSchoolET;
	private EditText mDetailDescET;
	private LinearLayout mEducationLayout;
	private LinearLayout mDegreeLayout;
	private LinearLayout mBigMajorLayout;
	private LinearLayout mSmallMajorLayout;
	private LinearLayout mCityLayout;
	private DatePickerDialogFragment beginTimePickerDialogFragment;
	private DatePickerDialogFragment endTimePickerDialogFragment;
	private TextView begin_time_tv;
	private TextView end_time_tv;
	private TextView education_tv;
	private TextView degree_tv;
	private TextView major_tv;
	private TextView small_major_tv;
	private TextView area_tv;
	/**
	 * Current region choice. loadData fills its names in edit mode and onEventMainThread fills it
	 * when a region is picked; the save sends its province and city names.
	 */
	private AreaTotalEntity totalEntity = new AreaTotalEntity();

	/**
	 * Date text as the pickers return it or as loadData formats it. It seeds the pickers, and the
	 * end picker will not open while the start value is empty.
	 */
	private String beg_time;
	private String end_time;
	/**
	 * Id of the broad major, taken from the loaded entry or from the broad major pick.
	 * getSmallMajor sends it when its loader runs, so the narrow list follows the latest broad
	 * choice.
	 */
	private int bigMajor_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		// Bundle keys: KEY_BUSINESS_ID holds the entry id, KEY_ID the resume id, and KEY_TYPE
		// whether the screen creates or edits.
		this.edu_id = bd.getInt("KEY_BUSINESS_ID");
		this.resumeId = bd.getInt("KEY_ID");
		currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
		// Registration lets onEventMainThread receive region choices. It is paired with the
		// unregister in onDestroy so a destroyed fragment gets no more events.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.edu_experience_detail_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLoading = finder.find(R.id.loading_layout);
		commonTitleView = finder.find(R.id.mTitleView);
		mStartTimeLayout = finder.find(R.id.mStartTimeLayout);
		mEndTimeLayout = finder.find(R.id.mEndTimeLayout);
		mSchoolET = finder.find(R.id.mSchoolET);
		mDetailDescET = finder.find(R.id.mDetailDescET);
		mEducationLayout = finder.find(R.id.mEducationLayout);
		mDegreeLayout = finder.find(R.id.mDegreeLayout);
		mBigMajorLayout = finder.find(R.id.mBigMajorLayout);
		mSmallMajorLayout = finder.find(R.id.mSmallMajorLayout);
		mCityLayout = finder.find(R.id.mCityLayout);

		begin_time_tv = finder.find(R.id.begin_time_tv);
		end_time_tv = finder.find(R.id.end_time_tv);
		education_tv = finder.find(R.id.education_tv);
		degree_tv = finder.find(R.id.degree_tv);
		major_tv = finder.find(R.id.major_tv);
		small_major_tv = finder.find(R.id.small_major_tv);
		area_tv = finder.find(R.id.area_tv);

		mEducationLayout.setOnClickListener(this);
		mDegreeLayout.setOnClickListener(this);
		mStartTimeLayout.setOnClickListener(this);
		mEndTimeLayout.setOnClickListener(this);
		mBigMajorLayout.setOnClickListener(this);
		mSmallMajorLayout.setOnClickListener(this);
		mCityLayout.setOnClickListener(this);
		commonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {

			@Override
			public void onRBtnClick(View view) {
				// Nothing is sent unless checkInfo passes. checkInfo shows its own toast for the
				// first field that fails.
				if (checkInfo()) {
					Keyboard.hideSoftInput(mSchoolET);
					// The dialog is dismissed in onFinish of whichever request runs, whether the
					// request succeeds or fails.
					final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(),
							"正在保存...");
					progressDialog.show();

					ResumeEduExpEntity entity = new ResumeEduExpEntity();
					entity.resume_id = resumeId;
					entity.id = edu_id;
					// Times go out as seconds parsed from the shown text, so the text views,
					// not beg_time or end_time, decide what is saved.
					entity.beg_time = DateUtils.getTimeInSeconds(begin_time_tv.getText().toString());
					entity.end_time = DateUtils.getTimeInSeconds(end_time_tv.getText().toString());
					entity.diploma = education_tv.getText().toString();
					entity.degree = degree_tv.getText().toString();
					entity.major = major_tv.getText().toString();
					entity.s_major = small_major_tv.getText().toString();
					entity.description = mDetailDescET.getText().toString();
					entity.college_name = mSchoolET.getText().toString();

					// 所在地区省和市
					entity.province = totalEntity.provinceEntity.name;
					entity.city = totalEntity.cityEntity.name;

					// Create status posts a new entry; any other status updates the existing entry
					// identified by entity.id.
					if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {

						MiJobApi.addEduExp(entity, new HttpResponseHandler<BaseResponseModel>() {
							@Override
							protected void onSuccess(BaseResponseModel model) {
								MToastUtil.show("保存成功");
								// Only a successful save leaves the screen; on failure the user
								// stays on the form with the entered values kept.
								back();
							}

							@Override
							protected void onFail(int errorCode, String errorInfo) {
								MToastUtil.show("保存失败");
							}

							@Override
							protected void onFinish() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						});
					} else {
						MiJobApi.updateEduExp(entity, new HttpResponseHandler<BaseResponseModel>() {
							@Override
							protected void onSuccess(BaseResponseModel model) {
								// Update success leaves the screen without the success toast that
								// the create path shows.
								back();
							}

							@Override
							protected void onFail(int errorCode, String errorInfo) {
								MToastUtil.show("保存失败");
							}

							@Override
							protected void onFinish() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						});
					}
				}
			}
		});
		initView();
	}

	private void initView() {
		// Only edit mode fetches stored data. Otherwise the loading view is hidden straight away
		// so the empty form shows.
		if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT) {
			loadData();
		} else {
			mLoading.hideLoadingView();
		}
	}

	private void loadData() {
		mLoading.showLoadingView();
		MiJobApi.editEduExp(edu_id, new HttpResponseHandler<EduExpEditResponseModel>() {
			@Override
			protected void onSuccess(EduExpEditResponseModel response) {
				mLoading.hideLoadingView();
				// With a non-success code the loading view is already hidden, so an empty form
				// shows instead of the exception view.
				if (response.code == HttpResponseHandler.SUCCESS_CODE) {
					bigMajor_id = response.data.major_id;
					// Stored as yyyy-MM-dd text, such as "2015-09-01", because the date pickers
					// are seeded from these strings and the save path parses the shown text back
					// with DateUtils.getTimeInSeconds.
					beg_time = DateUtils.getFormatTime(response.data.beg_time, "yyyy-MM-dd");
					end_time = DateUtils.getFormatTime(response.data.end_time, "yyyy-MM-dd");

					begin_time_tv.setText(beg_time);
					end_time_tv.setText(end_time);
					education_tv.setText(response.data.diploma);
					degree_tv.setText(response.data.degree);
					major_tv.setText(response.data.major);
					small_major_tv.setText(response.data.s_major);
					mSchoolET.setText(response.data.college_name);
					mDetailDescET.setText(response.data.description);
					// Province and city are joined with one space, so province "A" and city "B"
					// show as "A B".
					area_tv.setText(response.data.province + " " + response.data.city);
					// Copying the loaded names means a save without reopening the region picker
					// sends the same region back.
					totalEntity.provinceEntity.name = response.data.province;
					totalEntity.cityEntity.name = response.data.city;
				}
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
				// A request failure replaces the form with the exception view.
				mLoading.showExceptionView();
			}

			@Override
			protected void onFinish() {
			}
		});
	}

	/**
	 * Checks the fields in a fixed order and stops at the first problem: start date, end date,
	 * school present and at most 15 characters, diploma, broad major, narrow major, and
	 * description at most 200 characters. Degree and region are not checked, so either can be
	 * saved empty. For example, a complete form with a 16-character school name fails at the
	 * school length check.
	 */
	private boolean checkInfo() {

		if (TextUtils.isEmpty(begin_time_tv.getText().toString())) {
			MToastUtil.show("请输入开始时间");
			return false;
		}

		if (TextUtils.isEmpty(end_time_tv.getText().toString())) {
			MToastUtil.show("请输入结束时间");
			return false;
		}

		if (TextUtils.isEmpty(mSchoolET.getText().toString())) {
			MToastUtil.show("请输入学校名称");
			return false;
		}

		// length counts UTF-16 chars, so 15 Chinese characters pass and 16 fail.
		if (mSchoolET.getText().toString().length() > 15) {
			MToastUtil.show("学校名称不得大于15个字符");
			return false;
		}

		if (TextUtils.isEmpty(education_tv.getText().toString())) {
			MToastUtil.show("请输入学历");
			return false;
		}

		if (TextUtils.isEmpty(major_tv.getText().toString())) {
			MToastUtil.show("请输入专业");
			return false;
		}

		if (TextUtils.isEmpty(small_major_tv.getText().toString())) {
			MToastUtil.show("请输入小专业");
			return false;
		}
		if(!mDetailDescET.getText().equals(""))
		if ( mDetailDescET.getText().length() > 200) {
			MToastUtil.show("专业描述不得大于200个字符");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mStartTimeLayout:
			// The picker is seeded with the current start date, which is null before any load or
			// pick. Confirming sets both the text view and beg_time, so the save path and the end
			// picker see the same value.
			beginTimePickerDialogFragment = DatePickerDialogFragment.newInstance(beg_time);
			beginTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
				@Override
				public void onConfirm(String time) {
					begin_time_tv.setText(time);
					beg_time = time;
				}

				@Override
				public void onCancel() {
				}
			});
			beginTimePickerDialogFragment.show(getFragmentManager(), "beginTimePickerDialogFragment");
			break;
		case R.id.mEndTimeLayout:
			// The end picker is built from the start date, so it only opens once beg_time has been
			// set by a load or a pick.
			if(TextUtils.isEmpty(beg_time)){
				MToastUtil.show("请选择开始时间");
				return;
			}
			// Gets both the start date and the current end date; the end date is null until one is
			// loaded or picked.
			endTimePickerDialogFragment = DatePickerDialogFragment.newInstance(beg_time, end_time);
			endTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
				@Override
				public void onConfirm(String time) {
					end_time_tv.setText(time);
					end_time = time;
				}

				@Override
				public void onCancel() {
				}
			});
			endTimePickerDialogFragment.show(getFragmentManager(), "endTimePickerDialogFragment");
			break;
		case R.id.mEducationLayout: {
			// Only the chosen name is shown and later saved; the entity id is dropped.
			CommonPopDialogFragment.DialogCallback dialogCallback = new CommonPopDialogFragment.DialogCallback() {

				@Override
				public void onCallback(BasePopEntity entity) {
					education_tv.setText(entity.name);
				}

			};
			// A fresh model for each opening of the dialog. The loader fills it and posts it with
			// status Empty on a non-success code, Sucess with one entry per returned item, or
			// Failed when the request fails.
			final BasePopModel model = new BasePopModel();

			CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {

				@Override
				public void onUpdateData() {
					MiJobApi.getEducationList(new HttpResponseHandler<CommonResponseModel>() {

						@Override
						protected void onSuccess(CommonResponseModel responseBody) {
							if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
								model.callBackStatus = BasePopModel.Status.Empty;
								EventBus.getDefault().post(model);
							} else {
								model.callBackStatus = BasePopModel.Status.Sucess;
								// Each server item maps its key to the entry id and its value to
								// the shown name.
								for (CommonBaseEntity entity : responseBody.data) {
									BasePopEntity basePopEntity = new BasePopEntity();
									basePopEntity.name = entity.value;
									basePopEntity.id = entity.key;
									model.list.add(basePopEntity);
								}
								EventBus.getDefault().post(model);

							}
						}

						@Override
						protected void onFail(int errorCode, String errorInfo) {
							MToastUtil.show(errorInfo);
							model.callBackStatus = BasePopModel.Status.Failed;
							EventBus.getDefault().post(model);
						}

						@Override
						protected void onFinish() {
						}
					});
				}
			};
			CommonPopDialogFragment dialogFragment = CommonPopDialogFragment.newInstance("请选择学历", updateData,
					dialogCallback);
			dialogFragment.show(getActivity().getSupportFragmentManager(),
					CommonPopDialogFragment.class.getCanonicalName());
			break;
		}
		case R.id.mDegreeLayout: {
			// Same flow as the education list, but it fetches degrees and writes to degree_tv.
			CommonPopDialogFragment.DialogCallback dialogDegreeCallback = new CommonPopDialogFragment.DialogCallback() {

				@Override
				public void onCallback(BasePopEntity entity) {
					degree_tv.setText(entity.name);
				}

			};
			final BasePopModel Degreemodel = new BasePopModel();

			CommonPopDialogFragment.UpdateData DegreeupdateData = new CommonPopDialogFragment.UpdateData() {

				@Override
				public void onUpdateData() {
					MiJobApi.getDegreeList(new HttpResponseHandler<CommonResponseModel>() {

						@Override
						protected void onSuccess(CommonResponseModel responseBody) {
							if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
								Degreemodel.callBackStatus = BasePopModel.Status.Empty;
								EventBus.getDefault().post(Degreemodel);
							} else {
								Degreemodel.callBackStatus = BasePopModel.Status.Sucess;
								for (CommonBaseEntity entity : responseBody.data) {
									BasePopEntity basePopEntity = new BasePopEntity();
									basePopEntity.name = entity.value;
									basePopEntity.id = entity.key;
									Degreemodel.list.add(basePopEntity);
								}
								EventBus.getDefault().post(Degreemodel);

							}
						}

						@Override
						protected void onFail(int errorCode, String errorInfo) {
							MToastUtil.show(errorInfo);
							Degreemodel.callBackStatus = BasePopModel.Status.Failed;
							EventBus.getDefault().post(Degreemodel);
						}

						@Override
						protected void onFinish() {
						}
					});
				}
			};
			CommonPopDialogFragment DegreedialogFragment = CommonPopDialogFragment.newInstance("请选择学位",
					DegreeupdateData, dialogDegreeCallback);
			DegreedialogFragment.show(getActivity().getSupportFragmentManager(),
					CommonPopDialogFragment.class.getCanonicalName());
			break;
		}
		case R.id.mCityLayout: {
			// The region result does not come through a callback here. It arrives later as an
			// AreaTotalEntity event handled by onEventMainThread.
			AreaPopDialogFragment diag = AreaPopDialogFragment.newInstanceExt(false);
			diag.isOnlyCity = true;
			diag.isEx = true;
			diag.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
			break;
		}
		case R.id.mBigMajorLayout: {
			CommonPopDialogFragment.DialogCallback cb = new CommonPopDialogFragment.DialogCallback() {

				@Override
				public void onCallback(BasePopEntity entity) {
					// The id is stored before getSmallMajor runs, because its loader reads
					// bigMajor_id when it fetches.
					bigMajor_id = entity.id;
					major_tv.setText(entity.name);
					// Picking a broad major opens the narrow major picker right away, so the user
					// does not have to tap the narrow field.
					getSmallMajor();

				}

			};
			// Broad majors map major_name to the shown name and keep the server id, which later
			// becomes bigMajor_id.
			final BasePopModel basePopModel = new BasePopModel();
			CommonPopDialogFragment.UpdateData ud = new CommonPopDialogFragment.UpdateData() {

				@Override
				public void onUpdateData() {
					MiJobApi.getBigMajor(new HttpResponseHandler<BigMajorListResponseModel>() {

						@Override
						protected void onSuccess(BigMajorListResponseModel responseBody) {
							if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
								basePopModel.callBackStatus = BasePopModel.Status.Empty;
								EventBus.getDefault().post(basePopModel);
							} else {
								basePopModel.callBackStatus = BasePopModel.Status.Sucess;
								for (BigMajorEntity entity : responseBody.data) {
									BasePopEntity basePopEntity = new BasePopEntity();
									basePopEntity.name = entity.major_name;
									basePopEntity.id = entity.id;
									basePopModel.list.add(basePopEntity);
								}
								EventBus.getDefault().post(basePopModel);

							}
						}

						@Override
						protected void onFail(int errorCode, String errorInfo) {
							MToastUtil.show(errorInfo);
							basePopModel.callBackStatus = BasePopModel.Status.Failed;
							EventBus.getDefault().post(basePopModel);
						}

						@Override
						protected void onFinish() {
						}
					});
				}
			};
			CommonPopDialogFragment commonPopDialogFragment = CommonPopDialogFragment.newInstance("请选择大专业",
					ud, cb);
			commonPopDialogFragment.show(getActivity().getSupportFragmentManager(),
					CommonPopDialogFragment.class.getCanonicalName());

			break;
		}
		case R.id.mSmallMajorLayout:
			// Opening the narrow picker directly uses whatever bigMajor_id holds: the loaded value
			// in edit mode, or 0 if nothing has set it yet.
			getSmallMajor();
			break;
		}
	}

	/**
	 * Clears the narrow major first so a value from an earlier broad major is not kept. If the
	 * dialog closes without a choice, the field stays empty and checkInfo blocks the save.
	 */
	void getSmallMajor() {
		small_major_tv.setText("");
		CommonPopDialogFragment.DialogCallback dialogCb = new CommonPopDialogFragment.DialogCallback() {

			@Override
			public void onCallback(BasePopEntity entity) {
				small_major_tv.setText(entity.name);
			}

		};
		final BasePopModel popModel = new BasePopModel();
		CommonPopDialogFragment.UpdateData updateData1 = new CommonPopDialogFragment.UpdateData() {

			@Override
			public void onUpdateData() {
				// bigMajor_id is read when the loader runs, not when the dialog is built.
				MiJobApi.getSmallMajos(bigMajor_id, new HttpResponseHandler<BigMajorListResponseModel>() {

					@Override
					protected void onSuccess(BigMajorListResponseModel responseBody) {
						if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
							popModel.callBackStatus = BasePopModel.Status.Empty;
							EventBus.getDefault().post(popModel);
						} else {
							popModel.callBackStatus = BasePopModel.Status.Sucess;
							for (BigMajorEntity entity : responseBody.data) {
								BasePopEntity basePopEntity = new BasePopEntity();
								basePopEntity.name = entity.major_name;
								basePopEntity.id = entity.id;
								popModel.list.add(basePopEntity);
							}
							EventBus.getDefault().post(popModel);

						}
					}

					@Override
					protected void onFail(int errorCode, String errorInfo) {
						MToastUtil.show(errorInfo);
						popModel.callBackStatus = BasePopModel.Status.Failed;
						EventBus.getDefault().post(popModel);
					}

					@Override
					protected void onFinish() {
					}
				});
			}
		};
		CommonPopDialogFragment popDialogFragment = CommonPopDialogFragment.newInstance("请选择小专业", updateData1,
				dialogCb);
		popDialogFragment.show(getActivity().getSupportFragmentManager(),
				CommonPopDialogFragment.class.getCanonicalName());

	}

	/**
	 * 地区回调函数
	 */
	public void onEventMainThread(AreaTotalEntity event) {

		// Every branch shows the address that UIHelper.getAreaAddress builds from the event.
		if (!event.provinceEntity.name.equals(event.cityEntity.name)) {
			if (event.cityEntity.name.equals(event.distEntity.name)) {
				area_tv.setText(UIHelper.getAreaAddress(event));
			} else {
				area_tv.setText(UIHelper.getAreaAddress(event));
			}
		} else {
			area_tv.setText(UIHelper.getAreaAddress(event));
		}
		// The placeholder text is cleared so the field reads as empty instead of showing the
		// prompt.
		if (area_tv.getText().toString().trim().equals("请选择")) {
			area_tv.setText("");
		}
		// Ids and names are copied into the shared totalEntity, so the save reads this choice and
		// the event object is not kept.
		totalEntity.provinceEntity.id = event.provinceEntity.id;
		totalEntity.provinceEntity.name = event.provinceEntity.name;
		totalEntity.cityEntity.id = event.cityEntity.id;
		totalEntity.cityEntity.name = event.cityEntity.name;
		totalEntity.distEntity.id = event.distEntity.id;
		totalEntity.distEntity.name = event.distEntity.name;

		// Repeats the placeholder check after copying. This time it also blanks the province and
		// city names, so a save sends empty strings rather than the names carried by the
		// placeholder event.
		if (area_tv.getText().toString().trim().equals("请选择")) {
			area_tv.setText("");
			totalEntity.provinceEntity.name = "";
			totalEntity.cityEntity.name = "";
		}
	}
}
