/*
 * Caches a row's TextView, looked up once when the row is inflated, so recycled rows reuse it
 * without another search.
 */
package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.TextView;

import com.selnerix.android.R;

class DistPopViewHolder {

    TextView tv;

    final DistPopDialogFragment fragment;

    DistPopViewHolder(DistPopDialogFragment fragment,View convertView){
        this.fragment=fragment;

        tv = (TextView) convertView.findViewById(R.id.textView);

    }


}
