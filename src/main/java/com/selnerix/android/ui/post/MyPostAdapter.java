/*
 * Binds a list of job entries to list rows, each row built from one layout. The list arrives
 * through injectData, and each getView fills five text fields from the entry at that position.
 */
package com.selnerix.android.ui.post;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.post.MyJobListEntity;

import java.util.List;

public class MyPostAdapter extends BaseAdapter {
	private List<MyJobListEntity> dataList;
	private Context mContext;

	public MyPostAdapter(Context context) {
		this.mContext = context;
	}

	public void injectData(List<MyJobListEntity> dataList) {
		// Keeps the given list itself; getCount and getItem read it without a null check, so data
		// must be injected before the adapter is used.
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyJobListEntity entity = (MyJobListEntity) getItem(position);
        ViewHolder viewHolder;
		// New rows inflate the layout and keep their text views in a ViewHolder tag; recycled rows
		// read that tag instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_post_listview_item_layout, null);
			viewHolder.share_money = (TextView) convertView.findViewById(R.id.share_money);
			viewHolder.job_code = (TextView) convertView.findViewById(R.id.job_code);
			viewHolder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			viewHolder.company_name = (TextView) convertView.findViewById(R.id.company_name);
			viewHolder.hunt_money = (TextView) convertView.findViewById(R.id.hunt_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty com_share shows 0 after the prefix character; "" gives the prefix
		// followed by 0, and "500" gives the prefix followed by 500.
		viewHolder.share_money.setText("\uffe5" + (TextUtils.isEmpty(entity.com_share) ? 0 : entity.com_share));
		viewHolder.job_code.setText(entity.sn);
		viewHolder.job_name.setText(entity.name);
		viewHolder.company_name.setText(entity.com_name);
		// com_recom gets the same fallback to 0.
		viewHolder.hunt_money.setText("\uffe5" + (TextUtils.isEmpty(entity.com_recom) ? 0 : entity.com_recom));
		return convertView;
	}

	static class ViewHolder {
		TextView share_money;
		TextView job_code;
		TextView job_name;
		TextView company_name;
		TextView hunt_money;
	}
}
