/*
 * Loads one resume from the server by id and shows it as a list of section rows. onCreate reads
 * the id, name and code from the arguments. onViewCreated finds the views and calls loadData,
 * which shows the loading view and requests the preview. A successful response reaches
 * handleResponseData 300 ms later through the handler, which builds one row model per present
 * section and hands the rows to a fresh adapter. A failure or a non-success code shows the
 * exception view, and its refresh click runs loadData again.
 */
package com.selnerix.android.ui.resume;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.resume.MyResumeDetailModel;
import com.selnerix.android.model.resume.ResumeEntity;
import com.selnerix.android.model.resume.ResumeResponseModel;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;

/**
 * 预览简历 fragment
 */
public class MyResumeDetailFragment extends BaseFragment {

    /**
     * Resume id sent to resumePreview. It is read from the KEY_ID argument and is 0 if that key is
     * absent.
     */
    private int resume_id;
    /**
     * This name and the code below are copied onto the title row only; absent keys leave them
     * null.
     */
    private String resume_name;

    private FrameLayout4Loading mLoading;
    private ListView resume_detail_lv;
    private MyResumeDetailAdapter mMyResumeDetailAdapter;
    /**
     * Row models rebuilt by each handleResponseData call and then passed to the adapter with
     * addAll.
     */
    private ArrayList<MyResumeDetailModel> mDetailModelList = new ArrayList<>();

    private String resume_code;
    /**
     * Bound to the looper of the thread that constructs the fragment; it is used only to post the
     * delayed rendering.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate: a null bundle throws NullPointerException here.
        Bundle bd = getArguments();
        resume_id = bd.getInt("KEY_ID");
        resume_name = bd.getString("KEY_NAME");
        resume_code = bd.getString("KEY_VALUE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.my_resume_detail_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resume_detail_lv = finder.find(R.id.resume_detail_lv);

        mLoading = finder.find(R.id.loading);
        // After a failure, the exception view's refresh button retries the whole request.
        mLoading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Runs on each view creation, so a recreated view fetches the resume again.
        loadData();
    }

    private void loadData() {
        mLoading.showLoadingView();
        // Each call starts a new request; nothing here cancels an earlier one still in flight.
        MiJobApi.resumePreview(resume_id, new HttpResponseHandler<ResumeResponseModel>() {
            @Override
            protected void onSuccess(final ResumeResponseModel response) {
                // Only SUCCESS_CODE renders rows; any other code is shown the same way as a
                // network failure.
                if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                    // The response is final so the runnable can still read it when it runs 300 ms
                    // later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleResponseData(response.data);
                        }
                    }, 300);
                } else {
                    mLoading.showExceptionView();

                }
            }

            @Override
            protected void onFail(int errorType, String errorInfo) {
                // Request failures land here; onFinish does nothing for either outcome.
                mLoading.showExceptionView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * 从返回json中获取详细的简历数据
     */
    private void handleResponseData(ResumeEntity mResumeEntity) {
        // Rows are added in display order. The title and basic-info rows are always present. Every
        // row shares the same entity, and only the title row carries the id, name and code. A
        // recreated view loads again, so the list is emptied first.
        mDetailModelList.clear();
        MyResumeDetailModel model = new MyResumeDetailModel();
        model.detailType = MyResumeDetailType.PERSONAL_TITLE;
        model.resumeEntity = mResumeEntity;
        model.resume_id = resume_id;
        model.resume_name = resume_name;
        model.resume_code = resume_code;
        mDetailModelList.add(model);

        MyResumeDetailModel infoModel = new MyResumeDetailModel();
        infoModel.detailType = MyResumeDetailType.PERSONAL_INFORMATION;
        infoModel.resumeEntity = mResumeEntity;
        mDetailModelList.add(infoModel);

        // Each optional section below follows the same rule: its row is added only when its list
        // is non-null and has at least one entry, so an empty section gets no row at all. The
        // order of these checks is the display order: job seeking, work, project, education,
        // self-evaluation, training, language, certification, skill, then additional information.
        if (mResumeEntity.resume_expc != null && !mResumeEntity.resume_expc.isEmpty()) {
            MyResumeDetailModel jobSeekModel = new MyResumeDetailModel();
            jobSeekModel.detailType = MyResumeDetailType.PERSONAL_JOBSEEK;
            jobSeekModel.resumeEntity = mResumeEntity;
            mDetailModelList.add(jobSeekModel);
        }
        if (mResumeEntity.resume_work != null && !mResumeEntity.resume_work.isEmpty()) {
            MyResumeDetailModel workExpModel = new MyResumeDetailModel();
            workExpModel.detailType = MyResumeDetailType.PERSONAL_WORKING_EXPERIENCE;
            workExpModel.resumeEntity = mResumeEntity;
            mDetailModelList.add(workExpModel);
        }
        if (mResumeEntity.resume_work_project != null && !mResumeEntity.resume_work_project.isEmpty()) {
            MyResumeDetailModel workProModel = new MyResumeDetailModel();
            workProModel.detailType = MyResumeDetailType.PERSONAL_PROJECT_EXPERIENCE;
            workProModel.resumeEntity = mResumeEntity;
            mDetailModelList.add(workProModel);
        }
        if (mResumeEntity.resume_edu != null && !mResumeEntity.resume_edu.isEmpty()) {
            MyResumeDetailModel eduExpModel = new MyResumeDetailModel();
            eduExpModel.detailType = MyResumeDetailType.PERSONAL_EDU_EXPERIENCE;
            eduExpModel.resumeEntity = mResumeEntity;
            mDetailModelList.add(eduExpModel);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing comment adds no row.
        if (!TextUtils.isEmpty(mResumeEntity.comment)) {
            MyResumeDetailModel selfComment = new MyResumeDetailModel();
            selfComment.detailType = MyResumeDetailType.PERSONAL_SELF_EVALUATION;
            selfComment.resumeEntity = mResumeEntity;
            mDetailModelList.add(selfComment);
        }


        if (mResumeEntity.resume_train != null && !mResumeEntity.resume_train.isEmpty()) {
            MyResumeDetailModel train = new MyResumeDetailModel();
            train.detailType = MyResumeDetailType.PERSONAL_TRAINING;
            train.resumeEntity = mResumeEntity;
            mDetailModelList.add(train);
        }

        if (mResumeEntity.resume_lang != null && !mResumeEntity.resume_lang.isEmpty()) {
            MyResumeDetailModel language = new MyResumeDetailModel();
            language.detailType = MyResumeDetailType.PERSONAL_LANGUAGE;
            language.resumeEntity = mResumeEntity;
            mDetailModelList.add(language);
        }

        if (mResumeEntity.resume_cert != null && !mResumeEntity.resume_cert.isEmpty()) {
            MyResumeDetailModel certification = new MyResumeDetailModel();
            certification.detailType = MyResumeDetailType.PERSONAL_CERTIFICATION;
            certification.resumeEntity = mResumeEntity;
            mDetailModelList.add(certification);
        }

        if (mResumeEntity.resume_skill != null && !mResumeEntity.resume_skill.isEmpty()) {
            MyResumeDetailModel professional = new MyResumeDetailModel();
            professional.detailType = MyResumeDetailType.PERSONAL_PROFESSIONAL_SKILL;
            professional.resumeEntity = mResumeEntity;
            mDetailModelList.add(professional);
        }


        // Both the memo title and the memo body must be non-empty; a title "X" with an empty memo
        // adds no row.
        if (!(TextUtils.isEmpty(mResumeEntity.memo_title) || TextUtils.isEmpty(mResumeEntity.memo))) {
            MyResumeDetailModel additional = new MyResumeDetailModel();
            additional.detailType = MyResumeDetailType.PERSONAL_ADDITIONAL_INFOR;
            additional.resumeEntity = mResumeEntity;
            mDetailModelList.add(additional);
        }

        // A new adapter replaces any earlier one, so rows from a previous load don't stay in the
        // list.
        mMyResumeDetailAdapter = new MyResumeDetailAdapter(this);
        resume_detail_lv.setAdapter(mMyResumeDetailAdapter);
        mMyResumeDetailAdapter.addAll(mDetailModelList);
        // The loading view is hidden only after all rows have been added.
        mLoading.hideLoadingView();
    }

}
