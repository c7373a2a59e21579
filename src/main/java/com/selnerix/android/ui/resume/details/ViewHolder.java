/*
 * Caches one language-skill row's child views so recycled rows skip lookups.
 */
package com.selnerix.android.ui.resume.details;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView lang_name;
    TextView lang_speak;
    TextView lang_write;
    TextView lang_score;
    ImageView delete_icon;
}
