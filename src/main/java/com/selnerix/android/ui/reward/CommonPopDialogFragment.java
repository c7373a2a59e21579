/*
 * A list dialog that sits at the bottom of the screen and lets the user pick one BasePopEntity. On
 * creation it registers on the EventBus, shows a loading view and asks the UpdateData hook to
 * fetch data. The result comes back as a posted BasePopModel. A success fills the ListView through
 * DialogListAdapter, and a tap on a row hands that entity to DialogCallback and closes the dialog.
 * A failure shows an exception view whose refresh click runs the fetch again. Both hooks must be
 * set before the view is created.
 */
package com.selnerix.android.ui.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class CommonPopDialogFragment extends DialogFragment {

    public static interface DialogCallback {
        public void onCallback(BasePopEntity entity);
    }

    public static interface UpdateData {
        public void onUpdateData();
    }

    /**
     * Replaced as a whole by the model's list on each successful result. The adapter reads this
     * field on every call, so it always shows whatever list was assigned last.
     */
    List<BasePopEntity> listdata = new ArrayList<BasePopEntity>();
    FrameLayout4Loading frameLayout4Loading;
    String mTitle;
    DialogCallback mCallback;
    UpdateData mUpdateData;
    ListView mListView;

    /**
     * Only the title goes into the arguments bundle. The two callbacks are kept in plain fields
     * and are set only by this factory, so an instance the system recreates without them closes
     * itself in onCreateView.
     */
    public static CommonPopDialogFragment newInstance(String titleText, UpdateData updateData, DialogCallback callback) {
        CommonPopDialogFragment fragment = new CommonPopDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", titleText);
        fragment.setArguments(args);
        fragment.setCallBack(callback);
        fragment.setUpdateData(updateData);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            mTitle = bundle.getString("title");
        }
        // While registered (until onDestroy), this instance receives each BasePopModel that is
        // posted, not only results meant for this dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreateDialog builds the dialog, or the frameless
        // theme would not apply to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PopDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indu_pop_window_layout, container, false);
        // Asks the content to be as wide as it can be. The real window size is fixed later, in
        // onResume.
        view.setMinimumWidth(2000);
        TextView title_tv = (TextView) view.findViewById(R.id.bottom_pop_title);
        if (mTitle != null)
            title_tv.setText(mTitle);
        frameLayout4Loading = (FrameLayout4Loading) view.findViewById(R.id.pop_window_loadingLayout);
        mListView = (ListView) view.findViewById(R.id.pop_window_lv);
        // The loading view is shown before the hook check, so even a dialog that closes at once
        // never shows stale content.
        frameLayout4Loading.showLoadingView();
        // Without the update hook nothing would ever post a result, and the dialog would stay on
        // its loading view.
        if (mUpdateData == null) {
            dismiss();
            return view;
        }
        mUpdateData.onUpdateData();

        // A retry shows the loading view again and calls the same hook. Its result arrives through
        // onEventMainThread like the first one.
        frameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout4Loading.showLoadingView();
                mUpdateData.onUpdateData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window attributes are set here because the dialog's window exists by this point. It
        // is pinned to the bottom edge.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // Screen width is used for both width and height, so the window is square. A screen 1080
        // px wide gives a 1080 x 1080 window.
        dialogWindow.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setUpdateData(UpdateData update) {
        mUpdateData = update;
    }

    public void setCallBack(DialogCallback callBack) {
        mCallback = callBack;
    }

    /**
     * Takes each BasePopModel posted on the bus and switches the loading layout to list, exception
     * or empty state based on callBackStatus.
     */
    public void onEventMainThread(BasePopModel basePopModel) {
        frameLayout4Loading.hideLoadingView();
        if (basePopModel.callBackStatus == BasePopModel.Status.Sucess) {
            DialogListAdapter adapter = new DialogListAdapter();
            // The field is assigned after the adapter is built. That is fine, because the adapter
            // reads listdata lazily.
            listdata = basePopModel.list;
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the adapter's getItem, so this is the element
                    // of listdata at that row.
                    BasePopEntity entity = (BasePopEntity) parent.getItemAtPosition(position);
                    mCallback.onCallback(entity);
                    dismiss();
                }
            });
        } else if (basePopModel.callBackStatus == BasePopModel.Status.Failed) {
            frameLayout4Loading.showExceptionView();
        } else {
            // Any status other than Sucess or Failed ends on the empty view.
            frameLayout4Loading.showEmptyView();
        }
    }

    private class DialogListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id. No stable ids come from the entities.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String content = listdata.get(position).name;
            ViewHolder viewHolder = null;
            // Reuses a recycled row and its tagged ViewHolder, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                // Inflated with the application context and no parent. Layout params from the
                // row's root are therefore not applied.
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.bottom_pop_window_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(content);
            return convertView;
        }
    }

    private class ViewHolder {
        TextView tv;

        ViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
