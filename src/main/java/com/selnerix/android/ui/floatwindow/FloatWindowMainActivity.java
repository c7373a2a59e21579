/*
 * Shows a full-screen menu of four shortcuts opened from the floating icon, with grid cells built
 * from FloatWindowItem entries by MainMenuGridViewAdapter. Tapping a cell routes by itemId and
 * then closes the menu; users who are not logged in go to the main screen instead. A touch that
 * was pressed outside the centred panel closes the menu when it lifts. The gear icon opens
 * FloatWindowSettingsActivity. FloatWindowReceiver closes the menu when that settings screen
 * broadcasts FINISH_ACTIVITY, and it is registered only from onCreate to onDestroy.
 */
package com.selnerix.android.ui.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.model.AbstractModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Menu entry whose itemId picks the action in onItemClick, while menuIcon and menuText hold
	 * drawable and string resource ids rather than the image or text itself.
	 */
	class FloatWindowItem extends AbstractModel {
		public int menuIcon;
		public int menuText;
		public int itemId;
		final FloatWindowMainActivity activity;

		public FloatWindowItem(FloatWindowMainActivity fwMainActivity, int itemId, int menuIcon, int menuText) {
			super();
			this.activity = fwMainActivity;
			this.itemId = itemId;
			this.menuIcon = menuIcon;
			this.menuText = menuText;
		}
	}

	public class FloatWindowReceiver extends BroadcastReceiver {
		public static final String FINISH_ACTIVITY = "finish_activity";
		final FloatWindowMainActivity activity;

		public FloatWindowReceiver(FloatWindowMainActivity fwMainActivity) {
			super();
			this.activity = fwMainActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any non-null intent finishes the menu, because the filter registered in onCreate
			// already limits delivery to the FINISH_ACTIVITY action.
			if (intent != null) {
				activity.finish();
			}
		}

	}

	class MainMenuGridViewAdapter extends ArrayAdapter<FloatWindowItem> {
		private Context mContext;
		final FloatWindowMainActivity activity;

		public MainMenuGridViewAdapter(FloatWindowMainActivity fwMainActivity, Context context) {
			super(context, 0);
			this.activity = fwMainActivity;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FloatWindowItem item = getItem(position);
			// Inflates a fresh cell for every position, so the recycled convertView passed in is
			// never reused.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fw_main_gridview_item, null);
			TextView mTextView = (TextView) convertView.findViewById(R.id.fw_main_gridiew_item_text);
			ImageView mImageView = (ImageView) convertView.findViewById(R.id.fw_main_gridiew_item_img);
			mTextView.setText(item.menuText);
			mImageView.setImageResource(item.menuIcon);
			return convertView;
		}

	}

	private ImageView menu_setting;
	private GridView main_menu_gridView;
	/**
	 * Screen size is read once when the class loads and is shared by all instances; onTouchEvent
	 * compares raw touch coordinates against it.
	 */
	private static int screenWidth = DeviceUtils.getScreenWidth();
	private static int screenHeight = DeviceUtils.getScreenHeight();
	private float xInScreen;
	private float yInScreen;
	private int[] imageSize;
	private FloatWindowReceiver floatWindowReceiver;

	@Override
	public boolean next_activity() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_main_menu);
		menu_setting = (ImageView) findViewById(R.id.fw_main_menu_setting);
		findViewById(R.id.activity_main_menu);

		// Width and height of the panel background, as imageSize[0] and imageSize[1]; onTouchEvent
		// treats a centred box of this size as the inside of the menu.
		imageSize = ImageUtils.getImageSize(R.drawable.fw_main_icon_bg);
		main_menu_gridView = (GridView) findViewById(R.id.fw_main_menu_gridview);
		MainMenuGridViewAdapter mainMenuGridViewAdapter = new MainMenuGridViewAdapter(this, this);

		main_menu_gridView.setAdapter(mainMenuGridViewAdapter);
		List<FloatWindowItem> list = new ArrayList<FloatWindowItem>();
		// List order is grid order, and each itemId must match a case in onItemClick.
		list.add(new FloatWindowItem(this, 0, R.drawable.fw_main_icon_home, R.string.fw_home));
		list.add(new FloatWindowItem(this, 1, R.drawable.fw_main_icon_order, R.string.fw_recommend));
		list.add(new FloatWindowItem(this, 2, R.drawable.fw_main_icon_search, R.string.fw_search));
		list.add(new FloatWindowItem(this, 3, R.drawable.fw_main_icon_resume, R.string.fw_resume));
		mainMenuGridViewAdapter.addAll(list);
		main_menu_gridView.setOnItemClickListener(this);
		menu_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FloatWindowMainActivity.this, FloatWindowSettingsActivity.class);
				startActivity(intent);
			}
		});
		// Registered here and unregistered in onDestroy, so the settings screen can close this
		// menu for as long as it exists.
		floatWindowReceiver = new FloatWindowReceiver(this);
		registerReceiver(floatWindowReceiver, new IntentFilter(FloatWindowReceiver.FINISH_ACTIVITY));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(floatWindowReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FloatWindowItem item = (FloatWindowItem) parent.getItemAtPosition(position);
		// Login is read once per click. Items 1 to 3 need it and otherwise fall back to the main
		// screen, while item 0 always goes there.
		boolean loginFlag = LoginHelper.isLogin();
		switch (item.itemId) {
		case 0:
			UIHelper.goMainActivityWithNewTask(MJApplication.getApplication());
			break;
		case 1:
			if (loginFlag) {
				UIHelper.goToJobRecommendActivity();
			} else {
				UIHelper.goMainActivityWithNewTask(MJApplication.getApplication());
			}
			break;
		case 2:
			if (loginFlag) {
				UIHelper.goToMySearchHomeActivity();
			} else {
				UIHelper.goMainActivityWithNewTask(MJApplication.getApplication());
			}
			break;
		case 3:
			if (loginFlag) {
				UIHelper.goToMyResumeActivity();
			} else {
				UIHelper.goMainActivityWithNewTask(MJApplication.getApplication());
			}
			break;
		default:
			break;
		}
		// The menu closes after every click, including one with an unknown itemId.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Tests the ACTION_DOWN point, not the lift point, against an open box around the
			// screen centre built from integer halves. With width 1080 and imageSize[0] 600 the
			// inside is 240 < x < 840. With height 1920 and imageSize[1] 800 it is 560 < y < 1360.
			// A press at x 100 therefore closes the menu.
			if (!(xInScreen > screenWidth / 2 - imageSize[0] / 2 && xInScreen < screenWidth / 2 + imageSize[0] / 2 && yInScreen > screenHeight / 2 - imageSize[1] / 2 && yInScreen < screenHeight / 2 + imageSize[1] / 2)) {

				finish();
			}
			break;
		}
		// Returns true for every action so the ACTION_UP that matches the stored ACTION_DOWN is
		// delivered here.
		return true;
	}

	@Override
	public boolean pre_activity() {
		return true;
	}
}
