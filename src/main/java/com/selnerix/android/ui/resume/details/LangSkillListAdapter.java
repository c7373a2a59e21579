/*
 * Shows the language skills held in the fragment's resumeLanguageSkillEntityList as list rows, and
 * lets the user delete an entry. The adapter reads that list from the fragment on every call, so
 * the count and items always match what the fragment holds at that moment. Each row's delete icon
 * opens a confirmation dialog. Confirming sends the entry's id to the delete API: a 200 response
 * makes the fragment reload its data, while a 400 code or a failed request shows a toast. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.selnerix.android.ui.resume.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ResumeLanguageSkillEntity;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.AlertDialog;

class LangSkillListAdapter extends BaseAdapter {


    /**
     * Owning fragment, which supplies the data list, the activity used for inflating and for
     * dialogs, and loadData for refreshing after a delete.
     */
    final LanguageSkillFragment fragment;

    LangSkillListAdapter(LanguageSkillFragment langskillFragment) {
        this.fragment = langskillFragment;
    }

    @Override
    public int getCount() {
        return this.fragment.resumeLanguageSkillEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.resumeLanguageSkillEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when a reload removes or reorders
        // entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ResumeLanguageSkillEntity item = (ResumeLanguageSkillEntity) getItem(position);

        ViewHolder holder = null;

        // Child views are looked up only for a freshly inflated row; a recycled convertView
        // already carries its ViewHolder in its tag.
        if (convertView == null) {
            // Inflated without a parent, so layout attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.skill_list_item_view, null);
            holder = new ViewHolder();
            holder.lang_name = (TextView) convertView.findViewById(R.id.lang_name);
            holder.lang_speak = (TextView) convertView.findViewById(R.id.lang_speak);
            holder.lang_write = (TextView) convertView.findViewById(R.id.lang_write);
            holder.lang_score = (TextView) convertView.findViewById(R.id.lang_score);
            holder.delete_icon = (ImageView) convertView.findViewById(R.id.delete_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lang_name.setText(item.lang_name);
        // Fixed prefixes label the speaking/listening and reading/writing levels, and the score
        // gets a points suffix, so score 85 shows as 85分.
        holder.lang_speak.setText("听说：" + item.abi_speak);
        holder.lang_write.setText("读写：" + item.abi_read);
        holder.lang_score.setText(item.score + "分");

        // Each binding replaces the previous listener, so a recycled row deletes the item it
        // currently shows.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(LangSkillListAdapter.this.fragment.getActivity()).builder()
                        .setTitle("提示")
                        .setMsg("确认删除这项语言能力吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id comes from the final item captured when this row was
                                // bound.
                                MiJobApi.deleteLanguageSkill(item.id, new HttpResponseHandler<BaseResponseModel>() {

                                    @Override
                                    protected void onFinish() {
                                    }

                                    @Override
                                    protected void onSuccess(BaseResponseModel responseModel) {

                                        // Only 200 triggers a reload; response codes other than
                                        // 200 and 400 give no feedback.
                                        if (responseModel.code == 200) {

                                            //重新加载数据
                                            fragment.loadData();

                                        } else if (responseModel.code == 400) {
                                            MToastUtil.show("删除失败！");

                                        }
                                    }

                                    @Override
                                    protected void onFail(int httpStatusCode, String errorMessage) {
                                        // Network or HTTP failures show the same message as a 400
                                        // response.
                                        MToastUtil.show("删除失败！");

                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

            }
        });
        return convertView;
    }
}
