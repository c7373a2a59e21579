/*
 * Shows a list of strings in a bottom-anchored dialog with an optional title, and hands the tapped
 * string to a DialogCallback before closing. newInstance stores the list and title in the
 * arguments, and onCreate reads them back into fields. onCreateView builds the list from those
 * fields through the inner adapter, and onResume pins the window to the bottom of the screen.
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
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;

import java.util.ArrayList;

public class MBottomPopDialogFragment extends DialogFragment {

    ListView mListView;
    /**
     * Starts empty so the adapter always has a list, even with no arguments. onCreate replaces it
     * with the list from the arguments.
     */
    ArrayList<String> listdata = new ArrayList<>();
    DialogCallback mCallback;
    String mTitle;

    /**
     * The list and title go into the arguments. The callback is kept only in a field, so it is set
     * only on instances built through this method or setCallBack; an instance that the system
     * recreates without it closes itself in onCreate.
     */
    public static MBottomPopDialogFragment newInstance(String title,ArrayList<String> listdata,MBottomPopDialogFragment.DialogCallback callback){
        MBottomPopDialogFragment fragment = new MBottomPopDialogFragment();
        
        Bundle args = new Bundle();
        
        args.putSerializable("listdata",listdata);
        args.putString("title",title);
        fragment.setArguments(args);
        fragment.setCallBack(callback);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args!=null){
            listdata = (ArrayList<String>) args.getSerializable("listdata");
            mTitle = args.getString("title");
        }
        // A restored instance has no callback in its field, so it closes rather than showing a
        // list whose taps have nowhere to go.
        if (savedInstanceState != null && mCallback == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the dialog, which is what makes the
        // theme apply to this dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.PopDialogTheme);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside closes the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_pop_window_layout, container,false);
        view.setMinimumWidth(2000);
        TextView title_tv = (TextView) view.findViewById(R.id.bottom_pop_title);
        // With no title, the text from the layout stays as it is.
        if(mTitle!=null){
            title_tv.setText(mTitle);
        }
        mListView = (ListView) view.findViewById(R.id.career_lv);

        DialogListAdapter adapter = new DialogListAdapter();

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // getItemAtPosition goes through the adapter's getItem, so content is the string
                // at that index of listdata.
                String content = (String) adapterView.getItemAtPosition(index);

                // The callback runs before dismiss.
                mCallback.onCallback(content);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Width and height are both set to the screen width from DeviceUtils, so the window is
        // square, and the BOTTOM gravity set above anchors it to the lower edge.
        window.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
    }



    private class ViewHolder {
        TextView tv;

        ViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.name_tv);
        }
    }

    /**
     * Reads listdata on every call, so it shows the list that onCreate put in the field.
     */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            String name = listdata.get(position);

            // Inflates only when no row is offered for reuse, and keeps the holder in the tag so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.bottom_pop_window_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv.setText(name);

            return convertView;
        }
    }

    public interface DialogCallback{
        void onCallback(String content);
    }

    /**
     * Replaces any callback given to newInstance. After the system recreates the fragment this is
     * the only way to set it again, because the field is not restored.
     */
    public void setCallBack(DialogCallback callback) {
        mCallback = callback;
    }
}
