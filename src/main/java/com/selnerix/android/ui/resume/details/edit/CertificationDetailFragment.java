/*
 * Form for adding or editing one resume certificate: name, level, date obtained and description.
 * In edit mode, loadingView fills the fields from the ResumeCertificateEntity passed in the
 * arguments; otherwise they start empty. The title bar's right button runs checkInfo, builds a new
 * entity from the fields and the argument ids, and sends it with MiJobApi.addCertification,
 * closing the screen on a success code. The date comes from a DatePickerDialogFragment and is kept
 * both in the TextView and in showTime, which presets the picker the next time it opens.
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
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ResumeCertificateEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

public class CertificationDetailFragment  extends BaseFragment  implements View.OnClickListener{
	private CommonTitleView commonTitleView;
	private EditText cer_level,cer_name,certification_description;
	private LinearLayout   cer_get_time_layout;
	private TextView cer_get_time;
	/**
	 * cer_id comes from KEY_BUSINESS_ID and resumeId from KEY_ID, the reverse of how the names
	 * might suggest.
	 */
	private int resumeId,cer_id;
	private MyResumeCurrentStatus currentStatus;
	private DatePickerDialogFragment cerGetTimePicker;
	private ResumeCertificateEntity resumeCertificateEntity;
	/**
	 * Holds the last loaded or confirmed date as yyyy-MM-dd, or an empty string when nothing is
	 * set yet; it is passed to the picker on each open.
	 */
	private String showTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		cer_id = bd.getInt("KEY_BUSINESS_ID");
		// Read only by loadingView in edit mode, so other modes need not supply a model.
		resumeCertificateEntity = (ResumeCertificateEntity) bd.getSerializable("KEY_MODEL");
		resumeId = bd.getInt("KEY_ID");
		currentStatus=(MyResumeCurrentStatus)bd.getSerializable("KEY_TYPE");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.certification_detail_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commonTitleView = (CommonTitleView) finder.find(R.id.mTitleView);
		cer_get_time_layout=(LinearLayout)finder.find(R.id.cer_get_time_layout);
		cer_get_time_layout.setOnClickListener(this);
		cer_get_time=(TextView)finder.find(R.id.cer_get_time);
		cer_name=(EditText)finder.find(R.id.cer_detail_name);
		cer_level=(EditText)finder.find(R.id.cer_detail_level);
		certification_description=(EditText)finder.find(R.id.certification_description);
		commonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
			@Override
			public void onRBtnClick(View v) {
				// When validation fails nothing is sent; checkInfo has already shown the reason.
				if(checkInfo()){
					Keyboard.hideSoftInput(cer_name);
					// The dialog is shown before the request and dismissed in onFinish.
					final ProgressDialog progressDialog =MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
					progressDialog.show();
					ResumeCertificateEntity entity=new ResumeCertificateEntity();
					// Add and edit build the same entity and make the same call; only the id taken
					// from cer_id differs.
					entity.id=cer_id;
					entity.resume_id=resumeId;
					entity.cert_name=cer_name.getText().toString();
					entity.level=cer_level.getText().toString();
					// Turns the yyyy-MM-dd text back into seconds. checkInfo has already rejected
					// an empty date.
					entity.get_time =  DateUtils.getTimeInSeconds(cer_get_time.getText().toString());
					entity.memo=certification_description.getText().toString();
					MiJobApi.addCertification(entity , new HttpResponseHandler<BaseResponseModel>() {
						@Override
						protected void onSuccess(BaseResponseModel responseBody) {
							if(responseBody.code==HttpResponseHandler.SUCCESS_CODE){
								MToastUtil.show("保存成功");
								// The screen closes only on a success code. Any other code or a
								// failure keeps the form open so the user can retry.
								back();
							}else{
								MToastUtil.show("保存失败");
							}
						}
						@Override
						protected void onFinish() {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}
						@Override
						protected void onFail(int errorCode, String errorInfo) {
							MToastUtil.show("保存失败");
						}

					});



				}

			}
		});
		loadingView();
	}
	
	private void loadingView() {
		// Only edit mode pre-fills the form; any other status leaves the fields blank and showTime
		// empty.
		if(currentStatus==MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT){
			commonTitleView.setTitleText("编辑证书");
			cer_name.setText(resumeCertificateEntity.cert_name);
			cer_level.setText(resumeCertificateEntity.level);
			cer_get_time.setText(DateUtils.getFormatTime(resumeCertificateEntity.get_time,"yyyy-MM-dd"));
			certification_description.setText(resumeCertificateEntity.memo);
			// Kept equal to the displayed date so the picker opens on the stored date.
			showTime= DateUtils.getFormatTime(resumeCertificateEntity.get_time, "yyyy-MM-dd");
		}else{
			showTime="";
		}
	}
    private boolean checkInfo() {
		// The rules are checked in order and stop at the first failure, so at most one toast
		// appears: empty name, name over 15 characters, level over 15, description over 200, then
		// empty date. For example, a 16-character name returns false with the name-length message.
		boolean chenkFlag = true;
		if (TextUtils.isEmpty(cer_name.getText().toString())) {
			MToastUtil.show("请输入证书名称");
			chenkFlag = false;
		}else if(cer_name.getText().length()>15){
			MToastUtil.show("证书名称不得超过15个字符");
			chenkFlag = false;
		}else if(!cer_level.getText().equals("") && cer_level.getText().length()>15){
			MToastUtil.show("级别不得超过15个字符");
			chenkFlag = false;
		}else if(!certification_description.equals("") && certification_description.getText().length()>200){
			MToastUtil.show("说明不得超过200个字符");
			chenkFlag = false;
		}else if(TextUtils.isEmpty(cer_get_time.getText().toString())) {
			MToastUtil.show("请输入获得时间");
			chenkFlag = false;
		}
		return chenkFlag;
	}
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cer_get_time_layout:
				// A new picker is created on each tap and preset with showTime.
				cerGetTimePicker = DatePickerDialogFragment.newInstance(showTime);
			cerGetTimePicker.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
				@Override
				public void onConfirm(String time) {
					// Updating both the text and showTime means the save parses this pick and the
					// next open starts from it.
					cer_get_time.setText(time);
					showTime=time;
				}
				@Override
				public void onCancel() {
				}
			});
			// The tag names this picker instance in the fragment manager.
			cerGetTimePicker.show(getFragmentManager(), "cerGetTimePicker");
			break;
		default:
			break;	
			
		}
		
	}

}
