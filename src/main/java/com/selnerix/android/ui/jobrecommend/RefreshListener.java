/*
 * On pull-to-refresh, reruns the fragment's last request by replaying its stored event through
 * onEvent.
 */
package com.selnerix.android.ui.jobrecommend;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class RefreshListener implements OnRefreshListener<ListView>{
    final JobRecommendFragment fragment;
    RefreshListener(JobRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // While no event is stored, the pull triggers nothing.
        if(fragment.mEventResponse != null){
            fragment.onEvent(fragment.mEventResponse);
        }
    }
}
