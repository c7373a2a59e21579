/*
 * Builds argument bundles for resume fragments and a preset progress dialog. Each
 * setBundleForFragment overload puts the resume id under KEY_ID and the status under KEY_TYPE into
 * a new Bundle. Some overloads also add a job id under KEY_BUSINESS_ID or a model under KEY_MODEL.
 * Each then sets the bundle as the fragment's arguments and returns the same fragment, so the call
 * can be chained.
 */
package com.selnerix.android.ui.resume;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.AbstractModel;

/**
 * 简历模块封装的UI帮助类
 */
public class MyResumeUIHelper {

    /**
     * These key strings are the contract with the fragments that read them;
     * MyResumeDetailFragment, for instance, reads KEY_ID.
     */
    public static BaseFragment setBundleForFragment(BaseFragment baseFragment, int resume_id, MyResumeCurrentStatus mCurrentType) {
        Bundle bd = new Bundle();
        bd.putInt("KEY_ID", resume_id);
        bd.putSerializable("KEY_TYPE", mCurrentType);
        baseFragment.setArguments(bd);
        return baseFragment;
    }

    /**
     * 传递job_id
     */
    public static BaseFragment setBundleForFragment(BaseFragment baseFragment, int resume_id, int job_id, MyResumeCurrentStatus mCurrentType) {
        Bundle bd = new Bundle();
        bd.putInt("KEY_BUSINESS_ID", job_id);
        bd.putInt("KEY_ID", resume_id);
        bd.putSerializable("KEY_TYPE", mCurrentType);
        baseFragment.setArguments(bd);
        return baseFragment;
    }

    public static BaseFragment setBundleForFragment(BaseFragment baseFragment, int resume_id, AbstractModel model, MyResumeCurrentStatus mCurrentType) {
        Bundle bd = new Bundle();
        // putSerializable accepts the model because AbstractModel is Serializable; it is stored
        // under KEY_MODEL.
        bd.putSerializable("KEY_MODEL", model);
        bd.putInt("KEY_ID", resume_id);
        bd.putSerializable("KEY_TYPE", mCurrentType);
        baseFragment.setArguments(bd);
        return baseFragment;
    }

    public static BaseFragment setBundleForFragment(BaseFragment baseFragment, int resume_id, int job_id, AbstractModel model, MyResumeCurrentStatus mCurrentType) {
        Bundle bd = new Bundle();
        bd.putSerializable("KEY_MODEL", model);
        bd.putInt("KEY_BUSINESS_ID", job_id);
        bd.putInt("KEY_ID", resume_id);
        bd.putSerializable("KEY_TYPE", mCurrentType);
        baseFragment.setArguments(bd);
        return baseFragment;
    }


    /**
     * 简单封装ProgressDialog
     */
    public static ProgressDialog createProgressDialog(Context context, String info) {
        // The dialog can't be dismissed by the back key or by an outside touch, and it is not
        // shown here, so the caller must both show and dismiss it.
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(info);
        return mProgressDialog;
    }

}
