/*
 * Drives the home screen for the activity that calls redirectToShadow. It binds views, requests
 * home-page data and fills an eight-entry menu grid whose icons and click targets depend on login
 * state, read at draw or click time. A successful response fills the income and bonus texts and
 * the user header. When the response carries carousel items, it also installs a ScrollPagerAdapter
 * and starts auto-scroll. Auto-scroll is a ViewPagerHandler that reposts MSG_UPDATE_IMAGE every
 * 2000 ms, while pager callbacks tell it the selected page and pause or resume it. reloadData,
 * called on each resume, repeats the request and resets the header for logged-out users.
 */
package com.selnerix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.common.Constant;
import com.selnerix.android.model.AbstractModel;
import com.selnerix.android.model.home.HomePageJobListRequestModel;
import com.selnerix.android.model.home.HomePageJobListResponseModel;
import com.selnerix.android.ui.friend.FriendActivity;
import com.selnerix.android.ui.jobrecommend.JobRecommendActivity;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.more.MoreActivity;
import com.selnerix.android.ui.mysearch.MysearchHomeActivity;
import com.selnerix.android.ui.post.MyPostActivity;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.ui.resume.details.WorkDescriptionFragment;
import com.selnerix.android.ui.reward.RewardHomeActivity;
import com.selnerix.android.ui.setting.SettingActivity;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.ScrollPagerAdapter;
import com.selnerix.android.widget.ScrollViewPager;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivityShadow implements View.OnClickListener {
	/**
	 * Set by redirectToShadow; the debug menu entry casts it to Activity, so it must be one there.
	 */
	protected Context mContext;
	private View mainView;

	private GridView mGridView;
	private GridViewAdapter mGridViewAdapter;
	private ScrollViewPager viewPager;
	private TextView center_money;
	private TextView bonus_text;
	/**
	 * Last successful response; the carousel adapter is built from it.
	 */
	private HomePageJobListResponseModel homePageResponse;
	private List<MainMenuModel> modelList = new ArrayList<MainActivityShadow.MainMenuModel>();

	private TextView login_tv;
	private TextView user_name;
	private LinearLayout recommend_job_layout;
	/**
	 * Created in the constructor so it exists before any view or response uses it.
	 */
	private ViewPagerHandler handler;

	private boolean forward = true;
	private TextView user_vip_tv;

	/**
	 * This view is made INVISIBLE when logged in, which keeps its space, and GONE when logged out.
	 */
	private View mView;

	public MainActivityShadow() {
		handler = new ViewPagerHandler(new WeakReference<MainActivityShadow>(this));
	}

	/**
	 * Builds a JSON string with "mac" and "device_id" keys. device_id falls back from the
	 * telephony ID to the Wi-Fi MAC and then to ANDROID_ID, whenever the earlier value is null or
	 * empty. Any exception, such as a missing permission, is printed and null is returned.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			// org.json drops the key when the value is null, so "mac" may be absent from the
			// result.
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			// Reached with an empty value only when both the telephony ID and the MAC were null or
			// empty.
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Must be called before reloadData or any click, since it sets the context and all the view
	 * fields those use.
	 */
	protected void redirectToShadow(Context context, View mainView) {
		this.mContext = context;
		this.mainView = mainView;
		initView();
	}

	private void initView() {
		mainView.findViewById(R.id.share_iv).setOnClickListener(this);
		user_name = (TextView) mainView.findViewById(R.id.user_name);// 用户名
		user_name.setOnClickListener(this);
		login_tv = (TextView) mainView.findViewById(R.id.login_tv);// 登陆/注册
		mView = mainView.findViewById(R.id.layout_view);
		user_vip_tv = (TextView) mainView.findViewById(R.id.user_vip_tv);// 超级用户标志
		recommend_job_layout = (LinearLayout) mainView
				.findViewById(R.id.recommend_job_layout);
		viewPager = (ScrollViewPager) mainView.findViewById(R.id.scroll_vp);
		center_money = (TextView) mainView.findViewById(R.id.center_money);
		bonus_text = (TextView) mainView.findViewById(R.id.bonus_text);

		// The request goes out before the grid adapter is created. Its success path calls
		// setupUserNameAndVip, which notifies mGridViewAdapter, so the response must be handled
		// after initView returns.
		loadData();

		login_tv.setOnClickListener(this);

		mGridView = (GridView) mainView.findViewById(R.id.mainMenu_gridView);
		mGridViewAdapter = new GridViewAdapter(mContext);
		mGridView.setAdapter(mGridViewAdapter);

		// Entries fill grid positions in this order, and clicks are routed by comparing the
		// position with Constant.MAIN_PAGE_ID_* values, so reordering the list changes which
		// screen each tile opens. The third argument is the logged-out icon, and several entries
		// reuse one icon for both states.
		modelList.add(new MainMenuModel("我的简历", R.drawable.main_resume_icon,
				R.drawable.main_resume_not_login_icon));
		modelList.add(new MainMenuModel("悬赏职位", R.drawable.main_job_hunt_icon,
				R.drawable.main_job_hunt_icon));
		modelList.add(new MainMenuModel("我的搜索", R.drawable.main_search_icon,
				R.drawable.main_search_not_login_icon));
		modelList.add(new MainMenuModel("我的职位", R.drawable.main_job_icon,
				R.drawable.main_job_not_login_icon));
		modelList.add(new MainMenuModel("职位推荐",
				R.drawable.main_job_recommend_icon,
				R.drawable.main_job_recommend_not_login_icon));
		modelList.add(new MainMenuModel("收入与好友",
				R.drawable.main_friend_icon,
				R.drawable.main_friend_not_login_icon));
		modelList.add(new MainMenuModel("设置", R.drawable.main_setting_icon,
				R.drawable.main_setting_icon));
		modelList.add(new MainMenuModel("更多", R.drawable.main_more_icon,
				R.drawable.main_more_icon));
		mGridViewAdapter.addAll(modelList);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Read on every click, so a login made elsewhere takes effect without rebuilding
				// the grid.
				boolean isLogin = LoginHelper.isLogin();

				if (isLogin) {
					switch (position) {
					case Constant.MAIN_PAGE_ID_RESUME:
						mContext.startActivity(new Intent(mContext,
								MyResumeActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_HUNT:
						Intent intent = new Intent(mContext,
								RewardHomeActivity.class);
						mContext.startActivity(intent);
						break;
					case Constant.MAIN_PAGE_ID_SEARCH:
						mContext.startActivity(new Intent(mContext,
								MysearchHomeActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_POST:
						mContext.startActivity(new Intent(mContext,
								MyPostActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_RECOMMEND:
						JobRecommendActivity.goToJobRecommendActivity(
								mContext, true);
						break;
					case Constant.MAIN_PAGE_ID_FRIEND:
						if (LoginHelper.isLogin()) {
							mContext.startActivity(new Intent(mContext,
									FriendActivity.class));
						} else {
							mContext.startActivity(new Intent(mContext,
									LoginAndRegisterActivity.class));
						}
						break;
					case Constant.MAIN_PAGE_ID_SETTING:
						mContext.startActivity(new Intent(mContext,
								SettingActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_MORE:
						mContext.startActivity(new Intent(mContext,
								MoreActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_DEBUG: {
						WorkDescriptionFragment f = new WorkDescriptionFragment();
						Bundle bd = new Bundle();
						// getDeviceInfo may return null, which is then stored under this key.
						bd.putString("KEY_KEYWORD",
								getDeviceInfo(mContext));
						f.setArguments(bd);
						CommonActivity.start((Activity) mContext, f);
					}
						break;
					default:
						break;
					}
				} else {
					// When logged out, the five personal entries show a dialog whose confirm
					// button opens login and whose cancel does nothing else. Reward, settings and
					// more open directly, and any other position is ignored.
					switch (position) {
					case Constant.MAIN_PAGE_ID_RESUME: // 我的简历
					case Constant.MAIN_PAGE_ID_SEARCH: // 我的搜索
					case Constant.MAIN_PAGE_ID_POST: // 我的职位
					case Constant.MAIN_PAGE_ID_RECOMMEND: // 职位推荐
					case Constant.MAIN_PAGE_ID_FRIEND: // 收入与好友
						new AlertDialog(mContext)
								.builder()
								.setTitle("提示")
								.setMsg("请先登录/注册！")
								.setPositiveButton("确认",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent i = new Intent();
												i.setClass(mContext,
														LoginAndRegisterActivity.class);
												mContext.startActivity(i);
											}
										})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
						break;
					case Constant.MAIN_PAGE_ID_HUNT: // 悬赏职位
						Intent shuangIntent = new Intent(mContext,
								RewardHomeActivity.class);
						mContext.startActivity(shuangIntent);
						break;
					case Constant.MAIN_PAGE_ID_SETTING: // 设置
						mContext.startActivity(new Intent(mContext,
								SettingActivity.class));
						break;
					case Constant.MAIN_PAGE_ID_MORE: // 更多
						mContext.startActivity(new Intent(mContext,
								MoreActivity.class));
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * 获取首页数据
	 */
	private void loadData() {
		// 首页主数据
		HomePageJobListRequestModel requestModel = new HomePageJobListRequestModel();
		// reloadData treats -1 from this same call as logged out.
		requestModel.uid = LoginHelper.getLoginUid();
		// 获取首页职位列表，以及轮播图信息
		MiJobApi.getHomePageJobList(requestModel,
				new HttpResponseHandler<HomePageJobListResponseModel>() {
					@Override
					protected void onSuccess(
							HomePageJobListResponseModel response) {
						// A non-success code returns silently and leaves every view as it was,
						// while failures reported through onFail only show a toast.
						if (response.code != HttpResponseHandler.SUCCESS_CODE) {
							return;
						}
						homePageResponse = response;

						center_money.setText(response.data.wdsr);
						bonus_text.setText(response.data.wsjl);

						setupUserNameAndVip(response.data.userName,
								response.data.vip);

						// An empty carousel hides the pager and returns before the money click
						// listener and auto-scroll are set up.
						if (homePageResponse.data.list == null
								|| homePageResponse.data.list.isEmpty()) {// 没有轮播数据情况
							viewPager.setVisibility(View.GONE);
							return;
						}
						center_money
								.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (LoginHelper.isLogin()) {
											mContext.startActivity(new Intent(
													mContext,
													FriendActivity.class));
										} else {
											mContext.startActivity(new Intent(
													mContext,
													LoginAndRegisterActivity.class));
										}
									}
								});

						// Each successful load installs a new adapter built from the latest
						// response.
						ScrollPagerAdapter adapter = new ScrollPagerAdapter(
								homePageResponse, mContext);
						viewPager.setAdapter(adapter);
						viewPager
								.setOnPageChangeListener(new ScrollViewPager.OnPageChangeListener() {
									@Override
									public void onPageSelected(int position) {
										// Passes the selected index in arg1 so the handler's
										// counter follows manual swipes.
										handler.sendMessage(Message.obtain(
												handler, ViewPagerHandler.MSG_PAGE_CHANGED,
												position, 0));
									}

									@Override
									public void onPageScrolled(int position,
											float positionOffset, int positionOffsetPixels) {

									}

									@Override
									public void onPageScrollStateChanged(
											int state) {
										// KEEP_SILENT stops auto-scroll because the handler drops
										// any pending UPDATE_IMAGE. Idle restarts it after 2000 ms.
										switch (state) {
										case ScrollViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
											handler.sendEmptyMessage(ViewPagerHandler.MSG_KEEP_SILENT);
											break;
										case ScrollViewPager.SCROLL_STATE_SETTLING:// 界面切换中
											break;
										case ScrollViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
											handler.sendEmptyMessageDelayed(
													ViewPagerHandler.MSG_UPDATE_IMAGE, ViewPagerHandler.MSG_DELAY);
											break;
										}
									}
								});
						// Repeated loads may queue several ticks, but every handled message first
						// clears pending ticks, so after the first fires only one loop survives.
						handler.sendEmptyMessageDelayed(ViewPagerHandler.MSG_UPDATE_IMAGE,
								ViewPagerHandler.MSG_DELAY);

					}
					@Override
					protected void onFail(int code, String errorInfo) {
						MToastUtil.show(errorInfo);
					}
					@Override
					protected void onFinish() {

					}
				});
	}

	public void reloadData() {
		if (LoginHelper.getLoginUid() == -1) { // 未登录时重新启动轮播并清空用户信息
			handler.sendEmptyMessageDelayed(ViewPagerHandler.MSG_UPDATE_IMAGE,
					ViewPagerHandler.MSG_DELAY);
			// setupUserNameAndVip picks its branch from LoginHelper.isLogin(), not from these
			// arguments.
			setupUserNameAndVip("", "");
		}
		// Always requests again, so the header and carousel refresh even when logged in.
		loadData();
	}

	/**
	 * Ends by notifying the grid so each tile redraws with the icon for the current login state.
	 */
	public void setupUserNameAndVip(String userName, String user_vip) {
		if (LoginHelper.isLogin()) {
			login_tv.setVisibility(View.GONE);
			mView.setVisibility(View.INVISIBLE);
			user_name.setText(userName);
			user_name.setVisibility(View.VISIBLE);
			// The label is shown only when the value equals "超级用户" exactly.
			if (!TextUtils.isEmpty(user_vip) && user_vip.equals("超级用户")) {
				user_vip_tv.setText(user_vip);
				user_vip_tv.setVisibility(View.VISIBLE);
			} else {
				user_vip_tv.setVisibility(View.GONE);
			}
		} else {
			login_tv.setVisibility(View.VISIBLE);
			mView.setVisibility(View.GONE);
			user_name.setVisibility(View.GONE);
			user_vip_tv.setVisibility(View.GONE);
		}
		mGridViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_iv: // 分享
			mContext.startActivity(new Intent(mContext, ShareActivity.class));
			break;
		case R.id.login_tv:// 登录/注册
			Intent intent = new Intent();
			intent.setClass(mContext, LoginAndRegisterActivity.class);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * ArrayAdapter is given resource id 0 because getView is overridden and inflates its own
	 * layout.
	 */
	private class GridViewAdapter extends ArrayAdapter<MainMenuModel> {
		private Context mContext;
		public GridViewAdapter(Context context) {
			super(context, 0);
			this.mContext = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MainMenuModel item = getItem(position);

			// convertView is replaced on every call, so after notifyDataSetChanged each tile is
			// rebuilt and reads login state afresh.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.main_activity_gridview_item, null);

			TextView name = (TextView) convertView.findViewById(R.id.item_name);
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.item_icon);

			name.setText(item.name);

			if (LoginHelper.isLogin()) {
				icon.setImageResource(item.iconLoginResId);
			} else {
				icon.setImageResource(item.iconNotLoginResId);
			}
			return convertView;
		}
	}

	/**
	 * Holds a tile label and its drawable ids for the logged-in and logged-out states.
	 */
	private class MainMenuModel extends AbstractModel {
		public MainMenuModel(String name, int iconLoginResId,
				int iconNotLoginResId) {
			this.name = name;
			this.iconLoginResId = iconLoginResId;
			this.iconNotLoginResId = iconNotLoginResId;
		}

		public String name;
		public int iconLoginResId;
		public int iconNotLoginResId;
	}

	/**
	 * It is static and holds the shadow only weakly, so queued messages do not keep the shadow
	 * reachable. It runs on the looper of the thread that built the shadow.
	 */
	private static class ViewPagerHandler extends Handler {
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		protected static final long MSG_DELAY = 2000;
		private WeakReference<MainActivityShadow> weakReference;
		/**
		 * Index of the page auto-scroll moves to next. Here it only grows, except when
		 * MSG_PAGE_CHANGED copies the pager's position.
		 */
		private int currentItem = 0;

		protected ViewPagerHandler(WeakReference<MainActivityShadow> wk) {
			this.weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivityShadow weak = weakReference.get();
			// Once the shadow has been collected, messages are ignored and no tick is reposted,
			// which ends the loop.
			if (weak != null) {
				// Every message, whatever its type, first cancels the pending tick. Only
				// MSG_UPDATE_IMAGE and MSG_BREAK_SILENT post a new one, so any other message
				// leaves auto-scroll stopped until something posts again.
				if (weak.handler.hasMessages(MSG_UPDATE_IMAGE)) {
					weak.handler.removeMessages(MSG_UPDATE_IMAGE);
				}

				switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					// For example, currentItem 3 becomes 4, the pager moves to page 4, and the
					// next tick is due in 2000 ms.
					currentItem++;
					weak.viewPager.setCurrentItem(currentItem);
					weak.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
							MSG_DELAY);
					break;
				case MSG_KEEP_SILENT:
					break;
				case MSG_BREAK_SILENT:
					weak.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
							MSG_DELAY);
					break;
				case MSG_PAGE_CHANGED:
					// arg1 holds the position sent by onPageSelected.
					currentItem = msg.arg1;
					break;
				}
			}
		}
	}
}
