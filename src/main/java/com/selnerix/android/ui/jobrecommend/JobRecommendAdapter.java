/*
 * Binds job recommendation entities to recycled row views, caching view lookups in a holder kept
 * as each row's tag. Each getView call fills text from the entity, sets the visibility of avatar,
 * name and level views from image presence and menuType, and attaches fresh click listeners
 * holding this adapter and the row's entity. Those listeners read mContext and type back from the
 * adapter.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.jobrecommend.JobRecommendEntity;
import com.selnerix.android.ui.jobrecommend.JobRecommendFragment.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

class JobRecommendAdapter extends ArrayAdapter<JobRecommendEntity> {

	/**
	 * Only read by StatusClickListener, which forwards it to the status list screen.
	 */
	int type = 0;

	public JobRecommendAdapter(Context context, int type, int menuType) {
		// Resource id 0 is harmless because getView inflates its own row layout.
		super(context, 0);
		mContext = context;
		this.type = type;
		this.menuType = menuType;
	}

	Context mContext;
	/**
	 * Values 0 and 1 hide the avatar, user name and level views; any other value shows the level
	 * views.
	 */
	private int menuType = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflating only when no recycled view arrives keeps findViewById to once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.job_recommend_item_ter, null);
			viewHolder.mJobIdTV = (TextView) convertView.findViewById(R.id.mJobIdTV);
			viewHolder.mJobNameTV = (TextView) convertView.findViewById(R.id.mJobNameTV);
			viewHolder.mMoneyTV = (TextView) convertView.findViewById(R.id.mMoneyTV);
			viewHolder.mMoneyFriendTV = (TextView) convertView.findViewById(R.id.mMoneyFriendTV);
			viewHolder.mRecommendCountTV = (TextView) convertView.findViewById(R.id.mRecommendCountTV);
			viewHolder.mLevel = (TextView) convertView.findViewById(R.id.mLevel);
			viewHolder.mLevelTV = (TextView) convertView.findViewById(R.id.mLevelTV);
			viewHolder.mUserNameTV = (TextView) convertView.findViewById(R.id.mUserNameTV);
			viewHolder.mRecommendUserAvatar = (ImageView) convertView.findViewById(R.id.mRecommendUserAvatar);
			viewHolder.mJobDetailLayout = (LinearLayout) convertView.findViewById(R.id.mJobDetailLayout);
			viewHolder.mStatusLayout = (LinearLayout) convertView.findViewById(R.id.mStatusLayout);
			viewHolder.mAvatarLayout = (LinearLayout) convertView.findViewById(R.id.mAvatarLayout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final JobRecommendEntity model = getItem(position);
		viewHolder.mJobIdTV.setText(model.sn);
		viewHolder.mJobNameTV.setText(model.name);
		// An empty or null value is replaced by "0" on the entity itself, so the label reads "￥0"
		// and the item keeps "0" afterwards.
		if(TextUtils.isEmpty(model.com_recom)){
			model.com_recom = "0";
		}
		viewHolder.mMoneyTV.setText("￥"+model.com_recom);
		viewHolder.mMoneyFriendTV.setText("￥"+model.com_share);
		viewHolder.mRecommendCountTV.setText(String.valueOf(model.num));
		viewHolder.mLevelTV.setText(String.valueOf(model.level));
		viewHolder.mUserNameTV.setText(model.uname);
		// Avatar and name show only when an image URL is present; ImageLoader fills the view
		// asynchronously.
		if(!TextUtils.isEmpty(model.img)){
			viewHolder.mRecommendUserAvatar.setVisibility(View.VISIBLE);
			viewHolder.mUserNameTV.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(model.img, viewHolder.mRecommendUserAvatar);
		}else{
			viewHolder.mRecommendUserAvatar.setVisibility(View.GONE);
			viewHolder.mUserNameTV.setVisibility(View.GONE);
		}
		if(menuType != 0 && menuType != 1){
			viewHolder.mLevel.setVisibility(View.VISIBLE);
			viewHolder.mLevelTV.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mLevel.setVisibility(View.GONE);
			viewHolder.mLevelTV.setVisibility(View.GONE);
		}

		// Runs after the image check, so menuType 0 or 1 hides avatar and name even when img is
		// set.
		if(menuType == 0 || menuType == 1){
			viewHolder.mRecommendUserAvatar.setVisibility(View.GONE);
			viewHolder.mUserNameTV.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so a recycled view never keeps callbacks for its
		// previous entity.
		viewHolder.mRecommendUserAvatar.setOnClickListener(new AvatarClickListener(this,
				model));

		viewHolder.mJobDetailLayout.setOnClickListener(new JobDetailClickListener(this, model));
		viewHolder.mStatusLayout.setOnClickListener(new StatusClickListener(this, model));
		viewHolder.mAvatarLayout.setOnClickListener(new AvatarLayoutClickListener(this));

		return convertView;
	}


}
