/*
 * Each click either opens the create-resume fragment through CommonActivity or, when the resume
 * limit is reached, only shows a toast.
 */
package com.selnerix.android.ui.resume;

import android.view.View;

import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.resume.create.CreateMyResumeMainFragment;
import com.selnerix.android.util.MToastUtil;

class CreateResumeClickListener implements View.OnClickListener {
    final MyResumeActivity activity;

    CreateResumeClickListener(MyResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count is read from the activity at every click, and reaching the cap exactly already
        // blocks creation.
        if (activity.current_resume_number >= MyResumeActivity.RESUME_TOTAL_NUMBER) {
            MToastUtil.show("最多只能创建5份简历！");
        } else {
            CommonActivity.start(activity,CreateMyResumeMainFragment.class,null);
        }
    }
}
