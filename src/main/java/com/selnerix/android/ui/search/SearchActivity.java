/*
 * Declares an empty activity that only inherits BaseActivity behaviour.
 */
package com.selnerix.android.ui.search;

import com.selnerix.android.base.BaseActivity;

public class SearchActivity extends BaseActivity {

}
