/*
 * Extends BaseActivity, overriding only next_activity and pre_activity, each of which
 * unconditionally returns true.
 */
package com.selnerix.android.ui.resume.details.edit;

import com.selnerix.android.base.BaseActivity;

public class PersonalMap extends BaseActivity {
    @Override
    public boolean next_activity() {
        return true;
    }

    @Override
    public boolean pre_activity() {
        return true;
    }
}
