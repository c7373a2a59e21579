/*
 * Handles the uid-based recommend-success response for the fragment: a success code passes the
 * data to processSData with mode 0, the common fail code shows the empty view with the stored
 * event's message, and a failed request shows the exception view.
 */
package com.selnerix.android.ui.jobrecommend;

import android.util.Log;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.model.jobrecommend.RecommendSuccessResponseModel;

class RecommendSuccessUidHandler extends HttpResponseHandler<RecommendSuccessResponseModel> {
    final JobRecommendFragment fragment;

    RecommendSuccessUidHandler(JobRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(RecommendSuccessResponseModel response) {
        if(response!=null){
            if(response.code ==HttpResponseHandler.SUCCESS_CODE){
                fragment.processSData(response.data, 0);
            }
            // A null response or any other code leaves the loading frame unchanged.
            if(response.code ==HttpResponseHandler.COMMON_FAIL_CODE){
                fragment.mFrameLayout4Loading.showEmptyView(fragment.mEventResponse.emptyMsg);
            }
        }
    }

    @Override
    protected void onFail(int responseCode, String message) {
        fragment.mFrameLayout4Loading.showExceptionView(responseCode);
        Log.e(getClass().getSimpleName(), message);
    }

    @Override
    protected void onFinish() {
        // Stops the list's pull-to-refresh indicator when the request ends.
        fragment.mListView.onRefreshComplete();
    }
}
