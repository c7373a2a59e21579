package com.selnerix.android.base;

import android.content.Intent;

public interface CommonActivity$FinishedCallBack {
    /**
     * Called from CommonActivity.onEvent with the received intent and RESULT_OK.
     */
    void onActivityResult(Intent intent, int resultCode);
}
