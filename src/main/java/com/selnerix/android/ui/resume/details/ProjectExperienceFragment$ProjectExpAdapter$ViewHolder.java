package com.selnerix.android.ui.resume.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.android.R;

/**
 * Holds the three row views so a recycled row skips findViewById. One is made per inflated row and
 * kept as its tag.
 */
class ProjectExperienceFragment$ProjectExpAdapter$ViewHolder
{
  
  TextView project_name;
  TextView time_tv;
  ImageView delete_icon;
  final ProjectExperienceFragment$ProjectExpAdapter adapter;
  
  ProjectExperienceFragment$ProjectExpAdapter$ViewHolder(final ProjectExperienceFragment$ProjectExpAdapter ownerAdapter, View convertView)
  {
    super();

	adapter = ownerAdapter;

    project_name = (TextView) convertView.findViewById(R.id.project_name);
    time_tv = (TextView) convertView.findViewById(R.id.time_tv);
    delete_icon = (ImageView) convertView
        .findViewById(R.id.delete_icon);
  }
}
