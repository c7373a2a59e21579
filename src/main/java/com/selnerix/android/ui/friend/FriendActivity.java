/*
 * Shows the logged-in user's referral income summary and their direct friends, all loaded by one
 * myIncome call. onCreate binds the views and click handlers, attaches MAdapter to mDataList, then
 * calls doRequest. The response fills the summary views and replaces mDataList's contents in
 * place, so the adapter, which holds that same list object, sees the new rows. Tapping a friend
 * opens FriendListBootomFragment for that friend with the level text currently on screen. The
 * loading frame's refresh button reruns doRequest.
 */
package com.selnerix.android.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.friend.FriendIncomeEntity;
import com.selnerix.android.model.friend.FriendIncomeRequestModel;
import com.selnerix.android.model.friend.FriendIncomeResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.reward.RewardHomeActivity;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.MListView;

import java.util.ArrayList;

public class FriendActivity extends BaseActivity {
	private MListView mListView;
	private FrameLayout4Loading mFrameLayout4Loading;
	private MAdapter mAdapter;
	/**
	 * MAdapter holds this same list object, so it is only ever cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<FriendIncomeEntity.FriendV2> mDataList=new ArrayList<>();
	private TextView mMoneyTV,mMoney0TV,mMoney1TV,mMoney2TV,mJLTitleTV,mFriendlelTV,mJLTV,mTipsTV,mJLTimeTV,mItemMoney0TV,mItemMoney1TV;
	private LinearLayout mShareLayout,wsjlLayout;
	private TextView mBtnGotMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_activity);
		
		mListView=(MListView)finder.find(R.id.mListView);
		mFrameLayout4Loading=(FrameLayout4Loading)finder.find(R.id.mFrameLayout4Loading);
		
		mMoneyTV=(TextView)finder.find(R.id.mMoneyTV);
		mMoney0TV=(TextView)finder.find(R.id.mMoney0TV);
		mMoney1TV=(TextView)finder.find(R.id.mMoney1TV);
		mMoney2TV=(TextView)finder.find(R.id.mMoney2TV);
		mShareLayout=(LinearLayout)finder.find(R.id.mShareLayout);
		mBtnGotMoney=(TextView)finder.find(R.id.mBtnGotMoney);
		mJLTitleTV=(TextView)finder.find(R.id.mJLTitleTV);
		mFriendlelTV=(TextView)finder.find(R.id.friendlvlTV);
		mJLTV=(TextView)finder.find(R.id.mJLTV);
		mTipsTV=(TextView)finder.find(R.id.mTips);
		mJLTimeTV=(TextView)finder.find(R.id.mJLTimeTV);
		mItemMoney0TV=(TextView)finder.find(R.id.mItemMoney0TV);
		mItemMoney1TV=(TextView)finder.find(R.id.mItemMoney1TV);
		wsjlLayout=(LinearLayout)finder.find(R.id.wsjlLayout);
		mShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendListTopFragment.goTo(FriendActivity.this, LoginHelper.getLoginUid());
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If this row has been drawn, getView has already replaced its empty money strings
				// with "0", so those values are what gets passed on.
				FriendIncomeEntity.FriendV2 item=(FriendIncomeEntity.FriendV2) parent.getItemAtPosition(position);
				// The level is read from the label at tap time, so before a successful response it
				// is whatever the layout shows.
				FriendListBootomFragment.goTo(FriendActivity.this, item.id,mFriendlelTV.getText().toString(), item.friendMoney, item.friendMoney01);
			}
		});
		
		mBtnGotMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(FriendActivity.this, RewardHomeActivity.class);
				startActivity(it);
			}
		});
		// Lets the user rerun the whole load after a failure has shown the exception view.
		mFrameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doRequest();
			}
		});
		
		//まずはadapterをセット
		mAdapter=new MAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		//APIを呼ぶ
		doRequest();
	}
	private void doRequest(){
		mFrameLayout4Loading.showLoadingView();
		FriendIncomeRequestModel requestMode=new FriendIncomeRequestModel();
		// Always the logged-in uid; FriendListBootomFragment sends a friend's id to a different
		// endpoint instead.
		requestMode.uid=LoginHelper.getLoginUid();
		MiJobApi.myIncome(requestMode, new HttpResponseHandler<FriendIncomeResponseModel>() {
			@Override
			protected void onFail(int statusCode, String errorMsg) {
				mFrameLayout4Loading.showExceptionView();
			}
			@Override
			protected void onSuccess(FriendIncomeResponseModel responseModel) {
				mFrameLayout4Loading.hideLoadingView();
				// A null body or a non-success code returns with the loading view hidden, showing
				// neither the exception view nor the no-data view.
				if(responseModel==null||responseModel.code!=HttpResponseHandler.SUCCESS_CODE){
					return;
				}
				if(responseModel.data==null){
					mFrameLayout4Loading.showNoDataView();
					return;
				}
				FriendIncomeEntity data=responseModel.data;
				mMoneyTV.setText("￥ "+data.money);
				// Empty money1 to money5 are set to "0" in the response object itself, so blanks
				// display as "￥ 0"; money is shown exactly as received.
				if(TextUtils.isEmpty(data.money1))data.money1="0";
				if(TextUtils.isEmpty(data.money2))data.money2="0";
				if(TextUtils.isEmpty(data.money3))data.money3="0";
				if(TextUtils.isEmpty(data.money4))data.money4="0";
				if(TextUtils.isEmpty(data.money5))data.money5="0";
				mMoney0TV.setText("￥ "+data.money1);
				mMoney1TV.setText("￥ "+data.money2);
				mMoney2TV.setText("￥ "+data.money3);
				mFriendlelTV.setText("第"+data.friend_level+"级");

				// When pay_bonus is "0" or empty, the reward block is hidden and the title and
				// amount are folded into the tip, so a title T and an amount 20 give "T20元".
				// Otherwise the tip is hidden and the reward block is shown.
				if(data.pay_bonus.equals("0")||data.pay_bonus.equals("")){
					wsjlLayout.setVisibility(View.GONE);
					mTipsTV.setText(data.zcwstitle+data.zcwsjl+"元");
				}else{
					mTipsTV.setVisibility(View.GONE);
					mTipsTV.setText("推荐好友应聘可获得奖励");
					wsjlLayout.setVisibility(View.VISIBLE);
				}
				mJLTitleTV.setText(data.zcwstitle);
				if(!TextUtils.isEmpty(data.zcwsjl)){
					// Any "￥" already in the amount is stripped before one is prefixed, so both
					// "￥20" and "20" display as "￥20".
					mJLTV.setText("￥" + (data.zcwsjl.replaceAll("￥", "")));
				}else{
					mJLTV.setText("");
				}
				mJLTimeTV.setText(data.zcwsjlTime);
				mItemMoney0TV.setText("￥"+data.money4);
				mItemMoney1TV.setText("￥"+data.money5);

				ArrayList<FriendIncomeEntity.FriendV2> list=responseModel.data.hy;
				if(list!=null){
					mDataList.clear();
					mDataList.addAll(list);
					mAdapter.notifyDataSetChanged();
					// The friends section is visible only when the list has at least one entry. A
					// null list hides the section but leaves the earlier rows in mDataList.
					if(list.size()>0){
						findViewById(R.id.friendlist).setVisibility(View.VISIBLE);
					}else{
						findViewById(R.id.friendlist).setVisibility(View.GONE);
					}
				}else{
					findViewById(R.id.friendlist).setVisibility(View.GONE);
				}
			}

			@Override
			protected void onFinish() {

			}
		});
	}
	/**
	 * Row adapter that FriendListBootomFragment also uses. It reads the caller's list directly, so
	 * a caller changes that list and then calls notifyDataSetChanged.
	 */
	public static class MAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<FriendIncomeEntity.FriendV2> dataList=new ArrayList<>();
		public MAdapter(Context context,ArrayList<FriendIncomeEntity.FriendV2> dataList) {
			this.dataList=dataList;
			this.context=context;
		}
		@Override
		public int getCount() {
			return dataList.size();
		}
		@Override
		public FriendIncomeEntity.FriendV2 getItem(int position) {
			return dataList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row id is the row's position, not the friend's id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Without a context, nothing is inflated and convertView is handed back unchanged.
			if(context==null){
				return convertView;
			}
			// A new row is inflated on every call and convertView is never reused, so no per-row
			// state carries over between positions.
			convertView= LayoutInflater.from(context).inflate(R.layout.friend_item_v2, null);
			TextView mNameTV=(TextView)convertView.findViewById(R.id.mNameTV);
			TextView mZSRTV=(TextView)convertView.findViewById(R.id.mZSRTV);
			TextView mDQRTV=(TextView)convertView.findViewById(R.id.mDQRTV);

			FriendIncomeEntity.FriendV2 item=getItem(position);
			mNameTV.setText(item.realname);
			// Empty totals are written back into the item as "0". A later tap on this row
			// therefore forwards "0" rather than an empty string.
			if(TextUtils.isEmpty(item.friendMoney)){
				item.friendMoney="0";
			}
			if(TextUtils.isEmpty(item.friendMoney01)){
				item.friendMoney01="0";
			}
			mZSRTV.setText("￥" + item.friendMoney);
			mDQRTV.setText("￥" + item.friendMoney01);
			return convertView;
		}
	}
}
