/*
 * Shows the referral income and friend list of one friend identified by id, and lets the user
 * drill further down. goTo packs the id, an optional level text and two money strings into
 * arguments and opens this fragment through CommonActivity. onCreateView reads them back, then
 * onViewCreated wires the views and calls doRequest, which sends them to friendIncome. The
 * response fills the header and replaces the rows shown by a FriendActivity.MAdapter bound to
 * mDataList. Tapping a row opens a new instance for that friend.
 */
package com.selnerix.android.ui.friend;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.friend.FriendIncomeEntity;
import com.selnerix.android.model.friend.FriendIncomeRequestModel;
import com.selnerix.android.model.friend.FriendIncomeResponseModel;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.MListView;

import java.util.ArrayList;

public class FriendListBootomFragment extends BaseFragment {
	private MListView mListView;
	private FrameLayout4Loading mFrameLayout4Loading;
	private FriendActivity.MAdapter mAdapter;
	/**
	 * The friend's id taken from the arguments. It is sent as the request uid and handed on by the
	 * share button.
	 */
	private int id;
	private String lvl;
	private ArrayList<FriendIncomeEntity.FriendV2> mDataList=new ArrayList<>();
	private LinearLayout mShareLayout;
	private TextView mItemMoney0TV,mItemMoney1TV,mNameTV,mToastTV,mFriendTV;
	private String money1,money2;

	/**
	 * Called from FriendActivity, which passes its current level text so the header shows a level
	 * before the response arrives.
	 */
	public static void goTo(Activity from, int id, String friendlvl, String money1, String money2){
		Bundle args=new Bundle();
		args.putInt("id", id);
		args.putString("lvl", friendlvl);
		args.putString("money1", money1);
		args.putString("money2", money2);
		CommonActivity.start(from, FriendListBootomFragment.class, args);
	}
	/**
	 * Used when drilling down from this fragment. No "lvl" is stored, so lvl stays null and the
	 * level label stays blank until a response sets it.
	 */
	public static void goTo(Activity from, int id, String money1, String money2){
		Bundle args=new Bundle();
		args.putInt("id", id);
		args.putString("money1", money1);
		args.putString("money2", money2);
		CommonActivity.start(from, FriendListBootomFragment.class, args);
	}

	public FriendListBootomFragment() {}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.friendlist_fragment, null);
		Bundle args = getArguments();
		if (args != null) {
			// Read here, before onViewCreated calls doRequest, so id and the money strings are
			// already set for the first request. A missing "id" reads as 0.
			id=args.getInt("id");
			lvl=args.getString("lvl");
			money1=args.getString("money1");
			money2=args.getString("money2");
		}
		return contentView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mFrameLayout4Loading=(FrameLayout4Loading)finder.find(R.id.mFrameLayout4Loading);
		mShareLayout=(LinearLayout)finder.find(R.id.mShareLayout);
		mListView=(MListView)finder.find(R.id.mListView);
		mItemMoney0TV=(TextView)finder.find(R.id.mItemMoney0TV);
		mItemMoney1TV=(TextView)finder.find(R.id.mItemMoney1TV);
		mNameTV=(TextView)finder.find(R.id.mNameTV);
		mToastTV=(TextView)finder.find(R.id.mToastTV);
		mFriendTV=(TextView)finder.find(R.id.friendlvlTV);
		mFriendTV.setText(lvl);

		mShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here id is the field, so the top list opens for the friend this screen shows.
				FriendListTopFragment.goTo(getActivity(), id);
			}
		});
		mFrameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doRequest();
			}
		});

		//まずはadapterをセット
		mAdapter=new FriendActivity.MAdapter(getActivity(), mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Inside this callback the name id is the row-id parameter, so the friend's id is
				// taken from item.id instead.
				FriendIncomeEntity.FriendV2 item=(FriendIncomeEntity.FriendV2) parent.getItemAtPosition(position);
				// Opens another instance of this fragment for the tapped friend, with no level
				// text.
				FriendListBootomFragment.goTo(getActivity(), item.id,  item.friendMoney, item.friendMoney01);
			}
		});
		//APIを呼ぶ
		doRequest();
	}
	private void doRequest(){
		mFrameLayout4Loading.showLoadingView();
		FriendIncomeRequestModel requestModel=new FriendIncomeRequestModel();
		requestModel.uid=id;
		// The two money strings go back to the server as they came from the tapped row.
		requestModel.money1=money1;
		requestModel.money2=money2;
		MiJobApi.friendIncome(requestModel, new HttpResponseHandler<FriendIncomeResponseModel>() {
			@Override
			protected void onFail(int statusCode, String errorMsg) {
				mFrameLayout4Loading.showExceptionView();
			}
			@Override
			protected void onSuccess(FriendIncomeResponseModel responseModel) {
				mFrameLayout4Loading.hideLoadingView();
				// As in FriendActivity, a null body or non-success code returns quietly with the
				// loading view hidden.
				if(responseModel==null||responseModel.code!=HttpResponseHandler.SUCCESS_CODE){
					return;
				}
				if(responseModel.data==null){
					mFrameLayout4Loading.showNoDataView();
					return;
				}
				FriendIncomeEntity data=responseModel.data;
				mNameTV.setText(data.name+"分享奖励");
				mToastTV.setText(data.name + "的好友分享奖励");
				mItemMoney0TV.setText("￥"+data.money1);
				mItemMoney1TV.setText("￥"+data.money2);
				// The level from the response replaces any lvl text passed in through the
				// arguments.
				mFriendTV.setText("第"+data.friend_level+"级");

				ArrayList<FriendIncomeEntity.FriendV2> list=responseModel.data.hy;
				// A null list keeps the earlier rows. Unlike FriendActivity, no section is hidden
				// here.
				if(list!=null){
					mDataList.clear();
					mDataList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void onFinish() {

			}
		});
	}
}
