/*
 * Builds the view from hand_fragment and, on each button press, validates the two typed fields and
 * forwards them as a one-entry contact list.
 */
package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.reward.ContactInfoWithCb;

import java.util.ArrayList;

/**
 * "手动输入" tab of ContactActivity: the friend's name and phone are typed by hand and handed on to
 * RecommendFriendFragment, as the contacts tab does with the picked contacts.
 */
public class HandFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hand_fragment, container, false);
        final EditText name_et = (EditText) view.findViewById(R.id.hand_name_et);
        final EditText phone_et = (EditText) view.findViewById(R.id.hand_phone_et);
        Button hand_btn = (Button) view.findViewById(R.id.hand_btn);
        hand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = name_et.getText().toString().trim();
                String phone = phone_et.getText().toString().trim();
                // Both values are trimmed first, so a field holding only spaces counts as empty
                // and the click ends here with a toast.
                if (name.length() == 0 || phone.length() == 0) {
                    Toast.makeText(getActivity(), "请填写好友姓名和手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new one-element list is built on every click, so repeated taps each send their
                // own list.
                ArrayList<ContactInfoWithCb> list = new ArrayList<ContactInfoWithCb>();
                list.add(new ContactInfoWithCb(name, phone, true));
                // job_id is read from the activity's intent at click time; a missing extra passes
                // -1 on.
                RecommendFriendFragment.go(getActivity(), getActivity().getIntent().getIntExtra("job_id", -1), list);
            }
        });
        return view;
    }
}
