/*
 * Lists the device contacts with a letter index bar, lets the user tick up to five of them and
 * hands the ticked ones, with the job id it was started with, to RecommendFriendFragment. onCreate
 * shows a loading view, wires the listeners and posts the contact read. Once the list adapter is
 * set, message 1 to myHandler hides the loading view. The list, the search box and the click
 * handlers all share the data field, while selected_data and mSelected_num keep the current picks
 * across clicks and searches.
 */
package com.selnerix.android.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.reward.ContactInfo;
import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.util.MJContacts;
import com.selnerix.android.util.QuickIndexView;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;

public class ContactListActivity extends BaseActivity implements QuickIndexView.OnTouchChangeListener {

	/**
	 * Upper bound on picks; the item click handler refuses a new tick once mSelected_num reaches
	 * it.
	 */
	public static final int totalSelectNum = 5;
	private ListView lv;
	private ListAdapter adapter;
	private QuickIndexView qiv_contact;
	private TextView tv_checked;//对应的字母
	/**
	 * Rows currently shown; each search replaces this list wholesale, so click positions index
	 * into whatever list was last assigned.
	 */
	ArrayList<ContactInfoWithCb> data;//里面需要存放有cb
	private Button contact_btn;
	private EditText connect_input;
	private int mSelected_num;// 选中的好友个数
	private String mLastInput;
	private ArrayList<ContactInfoWithCb> selected_data = new ArrayList<ContactInfoWithCb>();// 重新建立一个保存选中的好友数据的数组
	//继承listview的viewholder大法
	class ViewHolder{
		TextView tv_name;
		TextView tv_number;
		TextView tv_item_word;
		CheckBox cb;
	}

	private FrameLayout4Loading contact_framelayout4_loading;

	/**
	 * 跳转到这个界面
	 * @param activity
	 * @param job_id
	 */
	public static void go(Activity activity, int job_id){
		// Passes job_id as an extra under the key "job_id", which onCreate reads back into the
		// job_id field.
		Intent intent = new Intent(activity,ContactListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("job_id",job_id);
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		tv_checked = (TextView) findViewById(R.id.tv_checked);
		tv_checked.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.list);
		contact_framelayout4_loading = (FrameLayout4Loading) findViewById(R.id.contact_framelayout4_loading);
		contact_framelayout4_loading.showLoadingView();
		contact_btn = (Button) findViewById(R.id.contact_btn);
		connect_input = (EditText) findViewById(R.id.connect_input);

		// getExtras is dereferenced without a null check, so this path needs an intent that
		// carries extras, as go provides.
		if(getIntent()!=null){
			Bundle mBundle = getIntent().getExtras();
			job_id = mBundle.getInt("job_id");
		}
		// Contacts are read 100 ms later on the main thread, after the loading view is shown.
		// Until this runs, adapter is still null, and data too unless a search ran first.
		new Handler(getMainLooper()).postDelayed(new Runnable() {//延迟在主线程中获取联系人
			@Override
			public void run() {
				// A search typed before this runs has already filled data, and that result is kept
				// instead of the full contact list.
				if (data == null) {
					data = MJContacts.getInstance().getContactInfos();
				}
				adapter = new ContactAdapter();
				lv.setAdapter(adapter);
				// Tells myHandler the list is ready, which hides the loading view.
				myHandler.sendEmptyMessage(1);

			}
		}, 100);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tick state is read from the row's checkbox, which getView set from the
				// entry's checked flag; the entry itself is what gets updated and added to or
				// removed from selected_data.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				if(viewHolder.cb.isChecked()){//如果选中了，之后恢复到未选中的情况下
					data.get(position).setChecked(false);
					mSelected_num--;
					selected_data.remove(data.get(position));
				}else {//如果没有选中，那么，
					// With five picked, 5 - 5 = 0, so a sixth tick is refused with a toast and
					// nothing changes; with four picked, 5 - 4 = 1 and the tick goes through.
					if((totalSelectNum - mSelected_num)<=0){//如果总选的个数超过5个，那么这里就不显示勾选中的状态
						Toast toast = Toast.makeText(getApplication().getBaseContext(),"最多只能选择5个联系人",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,toast.getXOffset()/2,toast.getYOffset()/2);
						toast.show();
					}else {
						data.get(position).setChecked(true);
						selected_data.add(data.get(position));
						mSelected_num++;
					}
				}
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		});

		//自定义控件触摸事件，被触摸到时，回调到这里
		qiv_contact = (QuickIndexView) findViewById(R.id.qiv_contact);
		qiv_contact.setOnTouchChangeListener(this);

		contact_btn.setOnClickListener(new View.OnClickListener() {//这个是把挑选出来的联系人传进去，进入每天推荐界面
			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast; at least one pick is needed to move on.
				if(selected_data.size() == 0){
					Toast.makeText(ContactListActivity.this,"至少需要选择一位好友",Toast.LENGTH_SHORT).show();
				}else {
					RecommendFriendFragment.go(ContactListActivity.this,job_id,selected_data);
				}
			}
		});
		connect_input.addTextChangedListener(mTextWatcher);//我在编辑输入内容的时候，会走这个监听事件
	}
	private int job_id ;//之后每天推荐的时候，需要把这个传进去，备用
	/**
	 * 主线程队列，
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 has an effect; any other message just reaches the base handler.
			switch (msg.what){
				case 1://如果接收到了1，那就说明联系人已加载完毕，应该显示列表框了
					contact_framelayout4_loading.hideLoadingView();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 这个是对listview的adapter
	 */
	class ContactAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Counts whatever list data holds at the moment of the call.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler works from position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactInfoWithCb contactInfo = data.get(position);
			ViewHolder viewHolder;
			// Rows are recycled: a row is inflated and its holder stored as the tag only when
			// convertView is null. Otherwise the stored holder is reused and every field is
			// overwritten below.
			if(convertView==null){
				convertView = View.inflate(getApplicationContext(), R.layout.item_contact, null);//这是listview获取新的布局的方法
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				viewHolder.tv_item_word = (TextView) convertView.findViewById(R.id.tv_item_word);
				viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);//这里面有个checkbox
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//设置名称
			viewHolder.tv_name.setText(contactInfo.getName());
			//设置电话号码
			viewHolder.tv_number.setText(contactInfo.getNumber());
			//设置首字母索引
			String currentWord = contactInfo.getPinyin().substring(0, 1);//拿到首字母
			viewHolder.tv_item_word.setText(currentWord);
			// The checkbox is reset from the entry each time, so a recycled row never keeps the
			// tick of the contact it showed before.
			viewHolder.cb.setChecked(contactInfo.getChecked());

			/**
			 * 这个是控制同首字母的人，只显示一个首字母，
			 * 处理过程：只要list View创建了view，就会执行到这里，所以，我需要得到所有的拼音首字母，根据上一个和当前的首字母，确定是否显示当前首字母
			 * 这样就不会有错误
			 * 因为每一个view都会走到这里，因此，直接用首字母等于a来判断是不是需要显示字母，显然是不行的，所以，我选择比较当前首字母和上一个
			 * 首字母进行判断
			 */

			if (position == 0) {
				viewHolder.tv_item_word.setVisibility(View.VISIBLE);
			} else {
				// Example: pinyin "li", "liu", "ma" give letters l, l, m, so the letter shows on
				// rows 0 and 2 and is hidden on row 1. substring(0, 1) needs a non-empty pinyin on
				// both rows.
				ContactInfo preContactInfo = data.get(position - 1);
				String prefirString = preContactInfo.getPinyin().substring(0, 1);
				if (currentWord.equals(prefirString)) {
					viewHolder.tv_item_word.setVisibility(View.GONE);
				} else {
					viewHolder.tv_item_word.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * QuickIndexView的回调操作，在触摸的时候，定位到所选字母
	 * @param word
	 */
	@Override
	public void onTouchChage(String word) {
		locationWord(word);
	}

	private Handler handler = new Handler();
	/**
	 * 显示所选的字母
	 * @param word
	 */
	private void showWord(String word) {
		handler.removeCallbacksAndMessages(null);//当移动太快的时候，就会堆积，隐藏相关的回调信息
		tv_checked.setText(word);
		tv_checked.setVisibility(View.VISIBLE);
		// Because pending callbacks were just removed, each call restarts the timer, and the
		// letter stays up until one second after the last call.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_checked.setVisibility(View.GONE);
			}
		},1000);//这个函数就是会在1000ms过后执行，执行这个run函数
	}

	/**
	 * 定位到某一个字母
	 * 假如选择字母a，直接定位到a的位置，
	 * 在联系人中，因为是用拼音表示的，所以，拼音可以进行直接比较
	 * a < b;因为字符串可以按照ACSII码值进行比较，因此，可以直接使用compareTo函数，返回负数小于，0等于，正数大于。因此，
	 * 就先查到当前item中的拼音，看是否等于需要中的pinyin。
	 * 如果等于，就定位到当前item中；
	 * 如果不等于，就往下偏移一个，用这个偏移指针进行比较；
	 * 类似于排列在FF后面的拼音和排列在3前面的拼音，用这两个拼音进行比较，如果都大于3，就移动指针，到FH，然后再进行比较
	 * 如果比3大了一个以上，3H>3,则移动到当前item的位置上
	 * @param word
	 */
	public void locationWord(String word){
		// Picks the first row whose whole pinyin equals word or whose next row's pinyin sorts
		// after word. Example: pinyin a, b, d and word c. At row 0 the next pinyin b sorts before
		// c; at row 1 the next pinyin d sorts after c, so row 1 is selected. An empty list selects
		// nothing.
		for (int i = 0; i < data.size(); i++) {
			String pingyin = data.get(i).getPinyin();
			// The last row has no successor to compare, so reaching it selects it as the fallback.
			if(i>=data.size()-1){
				lv.setSelection(i);
				break;
			}
			String nextpingyin = data.get(i + 1).getPinyin();

			if (pingyin.equals(word)) {
				lv.setSelection(i);
				break;
			} else if (nextpingyin.compareTo(word) > 0) {
				lv.setSelection(i);
				break;
			}
		}
	}

	private final TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Unchanged text runs no query and leaves the list as it is.
			if(s.toString().equals(mLastInput)){

			}else {
				mLastInput = s.toString();
				// Each edit replaces data with the query result and only refreshes the adapter, once
				// the loader has made it. The adapter reads the data field on every call.
				data = MJContacts.getInstance().queryContacts(mLastInput);
				if (adapter != null) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
		}
	};
}
