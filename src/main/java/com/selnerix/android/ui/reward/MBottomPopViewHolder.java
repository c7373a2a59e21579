/*
 * Holds a bottom-pop row's d_name TextView, found once at inflation so reused rows skip
 * findViewById.
 */
package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.TextView;

import com.selnerix.android.R;

class MBottomPopViewHolder {

    TextView tv;

    final MBottomPopDialogFragment fragment;

    MBottomPopViewHolder(MBottomPopDialogFragment fragment,View convertView){
        this.fragment=fragment;

        tv = (TextView) convertView.findViewById(R.id.d_name);

    }


}
