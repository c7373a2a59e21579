/*
 * Drives the screen for creating, editing or copying a resume, with the mode and the resume read
 * from the fragment arguments. In create mode it first asks the server for a new empty resume. In
 * the other modes it takes the id of the passed resume and fills the header views from it. The
 * shared resumeId is then handed to every section screen opened from onClick, and to the rename,
 * delete and header-upload requests, so those only target the right resume once it is set. A
 * header photo comes from the camera or gallery, goes through a crop activity, and the returned
 * bitmap is shown, saved to a file and uploaded.
 */
package com.selnerix.android.ui.resume.create;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.CreateResumeResponseModel;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.model.resume.UploadHeaderIconResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.AdditionalInfor;
import com.selnerix.android.ui.resume.details.CertificationFragment;
import com.selnerix.android.ui.resume.details.CompanyBlockFragment;
import com.selnerix.android.ui.resume.details.EduExperienceFragment;
import com.selnerix.android.ui.resume.details.JobIntensionFragment;
import com.selnerix.android.ui.resume.details.LanguageSkillFragment;
import com.selnerix.android.ui.resume.details.PersonalInfoFragment;
import com.selnerix.android.ui.resume.details.ProfessionalSkillFragment;
import com.selnerix.android.ui.resume.details.SelfEvaluationFragment;
import com.selnerix.android.ui.resume.details.TrainingExperienceFragment;
import com.selnerix.android.ui.resume.details.WorkExperienceFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.FileUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverBack;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.ActionSheetDialog;
import com.selnerix.android.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.selnerix.android.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.selnerix.android.widget.dialog.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class CreateAndEditMyResumeFragment extends BaseFragment implements
		OnClickListener,UIObserverBack {
	/**
	 * Resume passed under "KEY_MODEL". Edit and copy modes read its fields, and any mode other
	 * than create takes its id.
	 */
	private ResumePreviewEntity resumeModel;
	private CommonTitleView mTitleView;
	/**
	 * Server id of the resume on screen. It comes from the create response in create mode and from
	 * resumeModel.id otherwise, and stays 0 until one of those sets it.
	 */
	private int resumeId;
	/**
	 * Mode passed under "KEY_TYPE". It decides whether a resume is created, whether the header is
	 * filled, and whether the rename dialog opens at once.
	 */
	private MyResumeCurrentStatus currentStatus;
	private FrameLayout4Loading mLoading;
	/**
	 * Used both as the camera's output file on external storage and as the file the cropped bitmap
	 * is saved under before upload.
	 */
	private final static String IMAGE_FILE_NAME = "header.jpg";
	/**
	 * The three request codes tell onActivityResult which activity returned: camera, crop or
	 * gallery.
	 */
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESIZE_REQUEST_CODE = 2;
	private final static int IMAGE_REQUEST_CODE = 0;
	private CircleImageView headIcon;
	private TextView resume_name;
	private TextView resume_level;
	private TextView resume_update_time;
	private TextView finish_percent;
	private ProgressBar finish_percent_progressbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		if (bd != null) {
			currentStatus = (MyResumeCurrentStatus) bd
					.getSerializable("KEY_TYPE");
			resumeModel = (ResumePreviewEntity) bd
					.getSerializable("KEY_MODEL");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.create_my_resume_from_phone_fragment_layout,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// Only create mode has no resume yet, so only it sends a create request; the other modes
		// reuse the passed resume's id.
		if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
			loadData();
		} else {
			resumeId=resumeModel.id;
		}

	}

	private void initView() {
		mTitleView = (CommonTitleView) finder.find(R.id.resume_title);
		mLoading = (FrameLayout4Loading) finder.find(R.id.resume_loading);
		headIcon = (CircleImageView) finder.find(R.id.my_head);
		if (headIcon != null) {
			headIcon.setOnClickListener(this);
		}
		finder.find(R.id.modify_resume_name_iv).setOnClickListener(this);
		resume_name = (TextView) finder.find(R.id.edit_resume_name);
		resume_level = (TextView) finder.find(R.id.resume_level);
		resume_update_time = (TextView) finder.find(R.id.resume_update_time);
		finish_percent = (TextView) finder.find(R.id.finish_percent);
		finish_percent_progressbar = (ProgressBar) finder.find(R.id.finish_percent_progressbar);

		finder.find(R.id.company_block).setOnClickListener(this);
		finder.find(R.id.info_layout).setOnClickListener(this);
		finder.find(R.id.will_layout).setOnClickListener(this);
		finder.find(R.id.experience_layout).setOnClickListener(this);
		finder.find(R.id.edu_layout).setOnClickListener(this);
		finder.find(R.id.comment_layout).setOnClickListener(this);
		finder.find(R.id.train_layout).setOnClickListener(this);
		finder.find(R.id.language_layout).setOnClickListener(this);
		finder.find(R.id.certificate_layout).setOnClickListener(this);
		finder.find(R.id.skill_layout).setOnClickListener(this);
		finder.find(R.id.addition_layout).setOnClickListener(this);

		// Create mode skips this block, so its title and header keep the layout's defaults.
		if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT
				|| currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_COPY) {
			mTitleView.setTitleText("编辑简历");
			resume_name.setText(resumeModel.resume_name);
			if (!TextUtils.isEmpty(resumeModel.img)) {
				ImageLoader.getInstance().displayImage(resumeModel.img,
						headIcon);
			}
			// An empty level is shown as level 0; a level of "3" gives "级别：3级".
			if (TextUtils.isEmpty(resumeModel.level)) {
				resume_level.setText("级别：0级");
			} else {
				resume_level.setText("级别：" + resumeModel.level + "级");
			}
			resume_update_time.setText("更新于:"
					+ DateUtils.getFormatTime(resumeModel.created_at,
							"yyyy-MM-dd"));
			// The same wcd value feeds both the percentage text and the progress bar.
			finish_percent.setText("完整度：" + resumeModel.wcd);
			UIHelper.setProgress(finish_percent_progressbar, resumeModel.wcd);
			// Copy mode asks for a new name right away; cancelling that dialog deletes the copy.
			if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_COPY) {
				showModifyResumeNameDialog();
			}
			
		}
	}

	/**
	 * Sends the create request for the logged-in user; the id from a successful response is what
	 * every later request on this screen uses.
	 */
	protected void loadData() {
		// 没有简历的时候创建简历

		MiJobApi.createResumeByPhone(LoginHelper.getLoginUid(),new HttpResponseHandler<CreateResumeResponseModel>() {

			@Override
			protected void onSuccess(CreateResumeResponseModel response) {
				// Only code 400 counts as failure; any other code is read as success, so
				// response.data must then be present. A failure leaves the screen, which has no
				// resume to edit.
				if(response.code==HttpResponseHandler.COMMON_FAIL_CODE){
					MToastUtil.show ("简历创建失败！");
					back();
				}else{
					resumeId = response.data.id;
				}
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
				MToastUtil.show ("简历创建失败！");
				back();
			}

			@Override
			protected void onFinish() {

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// If the crop activity can't be launched, the picker's own result is used instead.
				// That path needs the bitmap under the "data" extra; a result without extras is
				// ignored.
				try {
					// The gallery returns the picked image as a content URI, which goes to the
					// crop activity. If data is null the NullPointerException is caught, and the
					// fallback's null check makes the result a no-op.
					resizeImage(data.getData());
				} catch (Exception e) {
					if (data != null && data.getExtras() != null) {
						setHeadIcon(data);
						Bitmap photo = data.getExtras().getParcelable("data");
						String urlpath = FileUtils.saveFile(getActivity(),
								IMAGE_FILE_NAME, photo);
						uploadImage(urlpath);
					}
				}
				break;
			// The camera wrote its photo to the file named by getImageUri through EXTRA_OUTPUT, so
			// cropping reads that file rather than the returned intent.
			case CAMERA_REQUEST_CODE:
				try {
					if (DeviceUtils.isSdcardExisting()) {
						resizeImage(getImageUri());
					} else {
						// Without external storage the file cannot exist, so nothing is cropped or
						// uploaded.
						MToastUtil.show("未找到存储卡，无法存储照片！");
					}
				} catch (Exception e) {
					if (data != null && data.getExtras() != null) {
						setHeadIcon(data);
						Bitmap photo = data.getExtras().getParcelable("data");
						String urlpath = FileUtils.saveFile(getActivity(),
								IMAGE_FILE_NAME, photo);
						uploadImage(urlpath);
					}
				}
				break;
			// The crop activity was asked for return-data, so the cropped bitmap comes back under
			// the "data" extra; it is shown, written to IMAGE_FILE_NAME and uploaded.
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					setHeadIcon(data);
					Bitmap photo = data.getExtras().getParcelable("data");
					String urlpath = FileUtils.saveFile(getActivity(),
							IMAGE_FILE_NAME, photo);
					uploadImage(urlpath);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 将图片上传到服务器
	private void uploadImage(String imgPath) {
		final ProgressDialog pd = ProgressDialog.show(getActivity(), null,
				"头像正在上传，请稍候...");
		UIHelper.uploadImage(resumeId, imgPath, new HttpResponseHandler<UploadHeaderIconResponseModel>() {

			@Override
			protected void onSuccess(UploadHeaderIconResponseModel response) {
				// Here only SUCCESS_CODE counts as success, whereas loadData treats anything but
				// the fail code as success.
				if(response.code==HttpResponseHandler.SUCCESS_CODE){
					MToastUtil.show("头像上传成功");
				}else{
					MToastUtil.show("头像上传失败");
				}
				
			}

			@Override
			protected void onFail(int errorCode, String errorInfo) {
				MToastUtil.show("头像上传失败");
			}

			@Override
			protected void onFinish() {
				if (pd != null) {
					pd.dismiss();
				}
			}
		});
	}

	/**
	 * Starts the system crop action for a square 1:1 crop scaled to 150 by 150 pixels and returned
	 * as a bitmap, answering with RESIZE_REQUEST_CODE. If no activity handles the action,
	 * startActivityForResult throws, and the callers' catch blocks fall back to the uncropped
	 * result.
	 */
	private void resizeImage(android.net.Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	/**
	 * Shows the "data" bitmap from the result in the round header view; a result without extras
	 * leaves the current image.
	 */
	private void setHeadIcon(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			@SuppressWarnings("deprecation")
			Drawable drawable = new BitmapDrawable(photo);
			headIcon.setImageDrawable(drawable);
		}
	}

	/**
	 * Points at IMAGE_FILE_NAME in the external storage root. The camera intent and the later crop
	 * both call this, so they read and write the same file.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME));
	}

	/**
	 * Rename dialog used for copies. It cannot be dismissed by touch or back, so the user either
	 * names the copy or cancels, which deletes it. The hint shows the current name.
	 */
	private void showModifyResumeNameDialog() {
		final AlertDialog dialog = new AlertDialog(getActivity()).builder();
		dialog.setCancelable(false);
		dialog.setEditHintMsg(resume_name.getText().toString().trim())
				.setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(final View v) {
						// All spaces are removed, not just trimmed, so "my cv" becomes "mycv", and
						// the 15-character limit applies to the result.
						final String name = dialog.getEditTextString().replace(
								" ", "");
						if (TextUtils.isEmpty(name)) {
							v.setTag("xx");
							MToastUtil.show("请输入简历名称");
						} else if (name.length() > 15) {
							v.setTag("xx");
							MToastUtil.show("简历名称不得超过15个字符");
						} else {
							MiJobApi.editResumeName(resumeId,
									name, 
									new HttpResponseHandler<BaseResponseModel>() {

								@Override
								protected void onSuccess(BaseResponseModel response) {
									if (response.code == HttpResponseHandler.SUCCESS_CODE) {
										MToastUtil.show("修改成功！");
										resume_name.setText(name);
										
										dialog.dismiss();
									} else {
										MToastUtil.show("失败:"
												+ response.message);
										// A server rejection opens a fresh copy of this dialog, so
										// the user still has to finish naming or cancel.
										showModifyResumeNameDialog();
									}
								}

								@Override
								protected void onFail(int errorCode, String errorInfo) {
		                           // A failed rename request deletes the copy, ignores the result
		                           // of that delete, and shows the error; the screen stays open.
		                           MiJobApi.resumeDelete(resumeId, new HttpResponseHandler<BaseResponseModel>() {
									
									@Override
									protected void onSuccess(BaseResponseModel response) {}
									
									@Override
									protected void onFinish() {}
									
									@Override
									protected void onFail(int errorCode, String errorInfo) {}
								});
									
									MToastUtil.show("失败:" + errorInfo);
								
								}

								@Override
								protected void onFinish() {
									
								}
							});
						}
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Cancelling deletes the copy without waiting for the server's answer and
						// leaves the screen at once.
						MiJobApi.resumeDelete(resumeId, new HttpResponseHandler<BaseResponseModel>() {
							
							@Override
							protected void onSuccess(BaseResponseModel response) {}
							
							@Override
							protected void onFinish() {}
							
							@Override
							protected void onFail(int errorCode, String errorInfo) {}
						});
						
						back();
						
						}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_head:
			new ActionSheetDialog(getActivity()).builder().setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem("拍照", SheetItemColor.Blue,
							new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {

									// The camera path needs external storage because the photo is
									// written to the header file there.
									if (DeviceUtils.isSdcardExisting()) {
										Intent cameraIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										cameraIntent
												.putExtra(
														MediaStore.EXTRA_OUTPUT,
														getImageUri());
										cameraIntent
												.putExtra(
														MediaStore.EXTRA_VIDEO_QUALITY,
														0);
										startActivityForResult(cameraIntent,
												CAMERA_REQUEST_CODE);
									} else {
										MToastUtil.show("请插入sd卡!");
									}

								}
							})
					.addSheetItem("从相册选择", SheetItemColor.Blue,
							new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									// The gallery pick asks for any openable image, and its URI
									// comes back under IMAGE_REQUEST_CODE.
									Intent galleryIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									galleryIntent
											.addCategory(Intent.CATEGORY_OPENABLE);
									galleryIntent.setType("image/*");
									startActivityForResult(galleryIntent,
											IMAGE_REQUEST_CODE);
								}
							}).show();
			break;
		case R.id.company_block:
			// Every section screen gets a bundle carrying resumeId and currentStatus, so its edits
			// apply to this resume in this mode.
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new CompanyBlockFragment(), resumeId,
							currentStatus));
			break;
		case R.id.modify_resume_name_iv:
			// Unlike the copy dialog, this one can be cancelled and cancelling does nothing. A
			// failed or rejected rename shows the same dialog again so the user can retry.
			final AlertDialog dialog = new AlertDialog(getActivity()).builder();
			dialog.setEditHintMsg("请输入新的简历名称")
					.setPositiveButton("确认", new OnClickListener() {
						@Override
						public void onClick(final View v) {
							final String name = dialog
									.getEditTextString().replace(" ", "");
							if (TextUtils.isEmpty(name)) {
								v.setTag("xx");
								MToastUtil.show("请输入新的简历名称");
							} else if (!TextUtils.isEmpty(name)) {
								// An over-long name only shows a toast, and no request is sent.
								if (name.length() > 15) {
									MToastUtil.show("简历名称不得超过15个字符！");
								} else {
									MiJobApi.editResumeName(resumeId,
											name, 
											new HttpResponseHandler<BaseResponseModel>() {
												@Override
												protected void onSuccess(
														BaseResponseModel response) {
													if (response.code == HttpResponseHandler.SUCCESS_CODE) {
														MToastUtil
																.show("修改成功！");
														resume_name.setText(name);
														
														
													} else {
														dialog.show();
														MToastUtil
																.show(response.message);
													}
												}

												@Override
												protected void onFinish() {
													
												}

												@Override
												protected void onFail(
														int errorCode, String errorInfo) {
													dialog.show();
													MToastUtil.show(errorInfo);
												}
											});

								}
							}

						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.info_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new PersonalInfoFragment(), resumeId,
							currentStatus));
			break;
		case R.id.will_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new JobIntensionFragment(),
							resumeId, currentStatus));
			break;
		case R.id.experience_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new WorkExperienceFragment(),
							resumeId, currentStatus));
			break;
		case R.id.edu_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new EduExperienceFragment(),
							resumeId, currentStatus));
			break;
		case R.id.comment_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new SelfEvaluationFragment(),
							resumeId, currentStatus));
			break;
		case R.id.train_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new TrainingExperienceFragment(),
							resumeId, currentStatus));
			break;
		case R.id.language_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new LanguageSkillFragment(),
							resumeId, currentStatus));
			break;
		case R.id.certificate_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new CertificationFragment(),
							resumeId, currentStatus));
			break;
		case R.id.skill_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new ProfessionalSkillFragment(),
							resumeId, currentStatus));
			break;
		case R.id.addition_layout:
			CommonActivity.start(getActivity(), MyResumeUIHelper
					.setBundleForFragment(new AdditionalInfor(), resumeId,
							currentStatus));
			break;
		default:
			break;
		}

	}

	@Override
	public void onBack() {
		// On leaving, broadcasts the resume-refresh action tagged as an edit, so receivers of that
		// action learn the resume may have changed.
		Intent i=new Intent(MyResumeActivity.MyResumeReceiver.ACTION_RESUME_REFRESH);
		i.putExtra(MyResumeActivity.MyResumeReceiver.REFRESH_TYPE, MyResumeActivity.MyResumeReceiver.REFRESH_TYPE_EDIT_RESUME);
		getActivity().sendBroadcast(i);
	}

}
