/*
 * Shows the phone's contacts as a checkable, letter-grouped list, lets the user tick up to
 * totalSelectNum of them, filter them by typed text or jump through a side letter index, and
 * passes the ticked contacts with the host intent's job_id to RecommendFriendFragment.go. The
 * layout is inflated in onCreateView, but views are looked up and listeners attached only when
 * setUserVisibleHint reports the fragment visible. Contacts load 100 ms later on the main looper,
 * after which the adapter is set and myHandler hides the loading overlay. The click listener, the
 * text watcher and FragmentContactAdapter all share data, selected_data and mSelected_num.
 */
package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.reward.ContactInfo;
import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.util.MJContacts;
import com.selnerix.android.util.QuickIndexView;
import com.selnerix.android.util.QuickIndexView.OnTouchChangeListener;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;

/**
 * Fragment copy of ContactListActivity. It reads job_id from its host activity's intent.
 */
public class ContactListFragment extends BaseFragment implements
		OnTouchChangeListener {

	/**接受最多联系人数量*/
	public static final int totalSelectNum = 20;// 最多可选择个联系人
	/**侧边栏选择索引*/
	private QuickIndexView qiv_contact;
	/**索引中间调试弹出文字*/
	TextView tv_checked;
	ListView lv;
	/**联系人列表*/
	ListAdapter adapter;
	/**通讯录数据*/
	ArrayList<ContactInfoWithCb> data;
	/**已选取的通讯录*/
	ArrayList<ContactInfoWithCb> selected_data = new ArrayList<ContactInfoWithCb>();
	/**确定按钮*/
	private Button contact_btn;
	/**编辑通讯录时，职位参数信息*/
	int job_id;
	/**加载进度条布局*/
	FrameLayout4Loading contact_framelayout4_loading;
	/** 输入框 */
	EditText connect_input;
	
	/**
	 * Last text the watcher queried; an identical new text is ignored.
	 */
	String mLastInput;
	private Handler handler = new Handler();
	/**已选联系人总数量*/
	int mSelected_num;
	private View view;

	/**
	 * Message 1 is sent once the list is loaded and hides the loading overlay; other codes do
	 * nothing.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 隐藏加载界面
				contact_framelayout4_loading.hideLoadingView();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 短暂显示选中的索引字母
	 * 
	 * @param key
	 */

	private void showWord(String key) {
		handler.removeCallbacksAndMessages(null);
		tv_checked.setText(key);
		tv_checked.setVisibility(View.VISIBLE);
		handler.postDelayed(new Runnable() {
			public void run() {
				tv_checked.setVisibility(View.GONE);
			};
		}, 1000);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field so setUserVisibleHint can find child views later.
		view = View.inflate(getActivity(), R.layout.activity_contact_list, null);
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every call with true, so lookups, the loading view and the contact load repeat
		// each time the tab is shown again.
		if (isVisibleToUser) {
			tv_checked = (TextView) view.findViewById(R.id.tv_checked);
			tv_checked.setVisibility(View.GONE);
			lv = (ListView) view.findViewById(R.id.list);
			contact_framelayout4_loading = (FrameLayout4Loading) view
					.findViewById(R.id.contact_framelayout4_loading);
			contact_framelayout4_loading.showLoadingView();
			contact_btn = (Button) view.findViewById(R.id.contact_btn);
			connect_input = (EditText) view.findViewById(R.id.connect_input);
			if (getActivity().getIntent() != null) {
				// job_id stays 0 when the intent is null and becomes -1 when the extra is absent.
				job_id = getActivity().getIntent().getIntExtra("job_id", -1);
			}
			// Until this delayed task runs, data and adapter are still null.
			new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					data = MJContacts.getInstance().getContactInfos();
					adapter = new FragmentContactAdapter(ContactListFragment.this);
					lv.setAdapter(adapter);
					// Tells myHandler to hide the loading overlay now that the adapter is set.
					myHandler.sendEmptyMessage(1);
				}
			}, 100);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					FragmentViewHolder holder = (FragmentViewHolder) view
							.getTag();
					// The tapped row's check box decides the toggle; unchecking decrements
					// mSelected_num and removes the contact from selected_data.
					if (holder.cb.isChecked()) {
						data.get(position).setChecked(false);
						mSelected_num--;
						selected_data.remove(data.get(position));
					} else {
						// Example: with 20 already selected, 20 - 20 = 0 blocks the 21st tick and
						// shows a centred toast instead.
						if ((totalSelectNum - mSelected_num) <= 0) {
							Toast toast = Toast.makeText(getActivity()
									.getApplication().getBaseContext(),
									"最多只能选择" + totalSelectNum + "个联系人",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER,
									toast.getXOffset() / 2,
									toast.getYOffset() / 2);
							toast.show();
						} else {
							data.get(position).setChecked(true);
							selected_data.add(data.get(position));
							mSelected_num++;
						}
					}
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			});
			qiv_contact = (QuickIndexView) view.findViewById(R.id.qiv_contact);
			qiv_contact.setOnTouchChangeListener(this);
			contact_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty selection only shows a toast; otherwise job_id and the selected
					// contacts go to RecommendFriendFragment.go.
					if (selected_data.size() == 0) {
						Toast.makeText(getActivity(), "至少需要选择一位好友",
								Toast.LENGTH_SHORT).show();
					} else {
						RecommendFriendFragment.go(getActivity(),
								job_id, selected_data);
					}
				}
			});
			connect_input.addTextChangedListener(mTextWatcher);
		}
	}
	private final TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Skips the query when the text has not changed since the last one.
			if (s.toString().equals(mLastInput)) {
				return;
			}
			mLastInput = s.toString();
			// Replaces data with the query result. The adapter reads data on every call, so
			// notifying it, once the loader has made it, shows the new list.
			data = MJContacts.getInstance().queryContacts(mLastInput);
			// adapter is null before the delayed load runs, so typing that early only replaces
			// data.
			if (adapter != null) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	};


	/**
	 * The side index reports the touched letter here.
	 */
	@Override
	public void onTouchChage(String word) {
		locationWord(word);
	}

	/**
	 * 匹配查找
	 * 
	 * @param word
	 */
	public void locationWord(String word) {
		// FIXME，数据太多，查询一下
		for (int i = 0; i < data.size(); i++) {
			// Scans from the top and selects the first row whose whole pinyin equals word, or a
			// row whose next pinyin sorts after word, or the final row. Example: pinyins an, bo,
			// ci with word b select row 0, since bo compares greater than b.
			ContactInfo contactInfo = data.get(i);
			// 获取数据的首字母
			String szm = contactInfo.getPinyin();
			// A one-contact list, or reaching the end, selects the last row; an empty list selects
			// nothing.
			if (i >= data.size() - 1) { // 当前已经是最后一个数据
				lv.setSelection(i);
				break;
			}
			ContactInfo nextContactInfo = data.get(i + 1);
			// 获取下一个联功人的首字母
			String nextSzm = nextContactInfo.getPinyin();
			if (szm.equals(word)) {
				lv.setSelection(i);
				break;
			} else if (nextSzm.compareTo(word) > 0) {
				lv.setSelection(i);
				break;
			}
		}
	}

}
