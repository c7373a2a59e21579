/*
 * Lists the professional skills of one resume, fetched from the server by the resume id passed in
 * the arguments, and lets the user add, edit or delete them. onViewCreated finds the views, sets
 * the retry action, the add layout's click, the row click and the adapter, and then makes the
 * first loadData call. Add opens ProfessionalSkillDetailFragment in create mode and a row click
 * opens it in edit mode with that entity; both go through CommonActivity with a callback that
 * reloads. Deleting a row asks for confirmation, calls the delete API and reloads on success.
 * Unlike the language list, nothing here caps the number of entries.
 */
package com.selnerix.android.ui.resume.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ProfessionalSkillEntity;
import com.selnerix.android.model.resume.ProfessionalSkillResponseModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.ProfessionalSkillDetailFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalSkillFragment extends BaseFragment implements UIObserverUpdate {
    private FrameLayout4Loading mLoading;
    /**
     * loadData swaps this reference for the response list; the adapter reads the field on each
     * call, so notifyDataSetChanged picks up the new list.
     */
    private List<ProfessionalSkillEntity> mSkillList = new ArrayList<ProfessionalSkillEntity>();
    private ListView skill_lv;
    private LinearLayout skill_layout;
    private ProfessionalSkillAdapter professionalSkillAdapter;
    private int resumeId;
    private MyResumeCurrentStatus currentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // Requires arguments with "KEY_ID"; Bundle.getInt returns 0 if the key is missing.
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout parameters from the XML are not resolved against
        // the container.
        return inflater.inflate(R.layout.professional_skill_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before loadData, whose callbacks show and hide these views.
        mLoading = (FrameLayout4Loading) finder.find(R.id.professional_skill_loading);
        mLoading.setRefreashClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        skill_lv = (ListView) finder.find(R.id.skill_lv);
        skill_layout = (LinearLayout) finder.find(R.id.professional_skill_layout);
        skill_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only starts the detail screen while the host activity exists and is not
                // finishing, since CommonActivity.start needs it.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Create mode carries only the resume id; the callback reloads so a saved
                    // skill appears.
                    CommonActivity.start(getActivity(), MyResumeUIHelper.setBundleForFragment(new ProfessionalSkillDetailFragment(),
                            resumeId, MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE), new UIObserverUpdate() {

                        @Override
                        public void update() {
                            loadData();
                        }
                    });
                }
            }
        });
        // Created before the first loadData so onSuccess has an adapter to notify.
        professionalSkillAdapter = new ProfessionalSkillAdapter();
        skill_lv.setAdapter(professionalSkillAdapter);
        skill_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads through the adapter's getItem, so this is the entity
                // from the current list.
                final ProfessionalSkillEntity entity = (ProfessionalSkillEntity) parent.getItemAtPosition(position);
                // Edit mode passes the entity itself to the detail screen, and the callback
                // refreshes the list after it reports an update.
                CommonActivity.start(getActivity(), MyResumeUIHelper.setBundleForFragment(new ProfessionalSkillDetailFragment(),
                        resumeId, entity, MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT), new UIObserverUpdate() {

                    @Override
                    public void update() {
                        loadData();
                    }
                });
            }
        });
        loadData();
    }

    private void loadData() {
        // The loading view stays up until onSuccess hides it or onFail replaces it.
        mLoading.showLoadingView();
        MiJobApi.getProfessionalList(resumeId, new HttpResponseHandler<ProfessionalSkillResponseModel>() {

            @Override
            protected void onSuccess(ProfessionalSkillResponseModel response) {
                mLoading.hideLoadingView();
                // An empty result clears the list and shows the empty view with its tip whatever
                // the response code is.
                if (response.data.isEmpty()) {
                    mSkillList.clear();
                    professionalSkillAdapter.notifyDataSetChanged();
                    mLoading.showEmptyView();
                    mLoading.setEmptyViewTip("您还未添加专业技能");
                } else if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                    mSkillList = response.data;
                    professionalSkillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFail(int errorCode, String message) {
                // The exception view's refresh listener calls loadData again, so the user can
                // retry.
                mLoading.showExceptionView();
            }
        });
    }

    private class ProfessionalSkillAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSkillList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSkillList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so row clicks look entities up by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProfessionalSkillEntity entity = (ProfessionalSkillEntity) getItem(position);
            ViewHolder viewHolder;
            // Inflates a new row only when none is recycled, caching its child views in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.professional_skill_listview_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.skill_name = (TextView) convertView.findViewById(R.id.skill_name);
                viewHolder.skill_level = (TextView) convertView.findViewById(R.id.skill_level);
                viewHolder.get_time = (TextView) convertView.findViewById(R.id.get_time);
                viewHolder.delete_icon = (ImageView) convertView.findViewById(R.id.delete_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.skill_name.setText(entity.name);
            viewHolder.skill_level.setText("熟练程度：" + entity.level);
            // use_time is shown with a months suffix appended.
            viewHolder.get_time.setText(entity.use_time + "个月");
            // Rebound on each call so a recycled row deletes the entity currently displayed.
            viewHolder.delete_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlertDialog(getActivity())
                            .builder()
                            .setTitle("提示")
                            .setMsg("确认删除这项专业技能吗？")
                            .setPositiveButton("确认", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The captured entity's id picks the skill to delete.
                                    MiJobApi.deleteProfessionalSkill(entity.id,
                                            new HttpResponseHandler<BaseResponseModel>() {

                                                @Override
                                                protected void onSuccess(BaseResponseModel response) {
                                                    // SUCCESS_CODE reloads; COMMON_FAIL_CODE shows a
                                                    // failure toast; other codes show nothing.
                                                    if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                                                        loadData();
                                                    } else if (response.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                                        MToastUtil.show("删除失败！");
                                                    }
                                                }

                                                @Override
                                                protected void onFinish() {

                                                }

                                                @Override
                                                protected void onFail(int errorCode, String message) {
                                                    // A transport or server failure shows the same toast
                                                    // and leaves the list unchanged.
                                                    MToastUtil.show("删除失败！");
                                                }
                                            });
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so rebinding a recycled row avoids findViewById.
     */
    static class ViewHolder {
        TextView skill_name, skill_level, get_time;
        ImageView delete_icon;
    }

    /**
     * Reloads when another screen that holds this fragment as its observer reports a change.
     */
    @Override
    public void update() {
        loadData();
    }
}
