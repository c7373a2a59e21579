/*
 * Shows a resume's project experience as a list loaded from the server, opens the project editor
 * to add or change an entry, and deletes an entry after a confirmation dialog. onCreate reads the
 * two ids, and onViewCreated wires the add button and starts the first load. Each editor launched
 * here gets a callback that calls loadData again, so the list reflects the edit when the editor
 * reports back. loadData rebuilds the adapter on the reply list and keeps projectExList pointing
 * at that same list, which the delete path relies on when it removes an entry and notifies. An
 * empty reply switches the loading frame to its empty view.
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
import com.selnerix.android.model.resume.ProjectExperienceEntity;
import com.selnerix.android.model.resume.ProjectExperienceResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.details.edit.EditProjectExpiFragment;
import com.selnerix.android.ui.resume.details.edit.EditworkExpiFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ProjectExperienceFragment extends BaseFragment implements UIObserverUpdate {

    /**
     * Rebuilt on each non-empty load and null until the first one, which is why the clear step
     * checks it before notifying.
     */
    private ProjectExpAdapter mProjectExpAdapter;
    /**
     * Read from the KEY_ID argument. It is sent as the second id of the list request and as KEY_ID
     * when a new project entry is created.
     */
    private int workPreId;
    /**
     * Read from KEY_BUSINESS_ID. It is the first id of the list request and is passed to every
     * editor opened from this screen.
     */
    private int resumeId;

    /**
     * After a non-empty load this shares its reference with the current adapter's list, so a
     * removal here changes what the adapter shows.
     */
    private List projectExList = new ArrayList();
    private MyResumeCurrentStatus currentStatus;

    private ListView project_exp_lv;
    LinearLayout project_btn_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, because both ints are read without a null check; a missing
        // key yields 0 from Bundle.getInt.
        Bundle bd = getArguments();
        workPreId = bd.getInt("KEY_ID");
        resumeId = bd.getInt("KEY_BUSINESS_ID");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes from XML are not resolved
        // against the container.
        return inflater.inflate(R.layout.project_experience_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        project_exp_lv = (ListView) finder.find(R.id.project_exp_lv);
        project_experience_framelayout = (FrameLayout4Loading) finder.find(R.id.project_experience_framelayout);
        project_btn_layout = (LinearLayout)view.findViewById(R.id.project_btn_layout);

        // 添加工作经历
        finder.find(R.id.project_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditworkExpiFragment editworkExpiFragment = new EditworkExpiFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ID", resumeId);
                editworkExpiFragment.setArguments(bundle);
                CommonActivity.start(getActivity(), editworkExpiFragment, new UIObserverUpdate() {
                    @Override
                    public void update() {
                        loadData();
                    }
                });

            }
        });

        // Opens the project editor in create mode with both ids; its callback reloads the list
        // once the editor reports an update.
        project_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProjectExpiFragment editProjectExpiFragment = new EditProjectExpiFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ID", workPreId);
                bundle.putInt("KEY_BUSINESS_ID", resumeId);
                bundle.putSerializable("KEY_TYPE", MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE);
                editProjectExpiFragment.setArguments(bundle);
                CommonActivity.start(getActivity(), editProjectExpiFragment, new UIObserverUpdate() {
                    @Override
                    public void update() {
                        loadData();
                    }
                });
            }
        });

        // The first load runs only after the loading frame and list view are found, because
        // loadData uses both.
        loadData();
    }

    /**
     * Lets this fragment act as the observer other screens call to refresh it; it simply reloads.
     */
    @Override
    public void update() {
        loadData();
    }

    FrameLayout4Loading project_experience_framelayout;

    boolean isRefreshing;


    // 加载网络数据
    public void loadData() {
        // This loading view is hidden again in both onSuccess and onFail.
        project_experience_framelayout.showLoadingView();

        MiJobApi.getProjectExpeList(resumeId, workPreId,
                new HttpResponseHandler<ProjectExperienceResponseModel>() {
                    @Override
                    protected void onSuccess(ProjectExperienceResponseModel responseBody) {
                        project_experience_framelayout.hideLoadingView();
                        isRefreshing = false;
                        List<ProjectExperienceEntity> modelList = responseBody.data;
                        // Runs before the emptiness check, so an empty or null reply still leaves
                        // no stale entries in the field or the adapter shown.
                        projectExList.clear();
                        if (mProjectExpAdapter != null) mProjectExpAdapter.notifyDataSetChanged();
                        if (modelList != null && modelList.size() > 0) {
                            // The field now points at the reply list instead of the one just
                            // cleared, and the adapter below is built on this same reference.
                            projectExList = modelList;

                            // 使用数据填充适配器
                            mProjectExpAdapter = new ProjectExpAdapter(projectExList);
                            project_exp_lv.setAdapter(mProjectExpAdapter);
                            project_exp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // getItemAtPosition goes through the adapter's getItem, so
                                    // this is the entity shown in the tapped row.
                                    ProjectExperienceEntity entity = (ProjectExperienceEntity) parent.getItemAtPosition(position);
                                    //点击进入编辑项目经验
                                    EditProjectExpiFragment editProjectExpiFragment = new EditProjectExpiFragment();
                                    Bundle bundle = new Bundle();
                                    // Edits send the entity's own id with EDIT, while the add
                                    // button sends workPreId with CREATE.
                                    bundle.putInt("KEY_ID", entity.id);
                                    bundle.putInt("KEY_BUSINESS_ID", resumeId);
                                    bundle.putSerializable("KEY_TYPE", MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT);
                                    editProjectExpiFragment.setArguments(bundle);
                                    CommonActivity.start(getActivity(), editProjectExpiFragment, new UIObserverUpdate() {
                                        @Override
                                        public void update() {
                                            loadData();
                                        }
                                    });
                                }
                            });
                        } else {
                            // Only the empty view and its tip are set here; the list view keeps
                            // whatever adapter it already had.
                            project_experience_framelayout.showEmptyView();
                            project_experience_framelayout.setEmptyViewTip("您还未添加项目经验");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onFail(int errorCode, String errorInfo) {
                        // On failure only the loading view is hidden and the server message is
                        // shown; the list keeps what it held before.
                        if (project_experience_framelayout != null)
                            project_experience_framelayout.hideLoadingView();
                        MToastUtil.show(errorInfo);
                    }
                });
    }

    // 适配器
    private class ProjectExpAdapter extends BaseAdapter {
        /**
         * Holds the given list without copying it, so when built in loadData it is the same object
         * as projectExList.
         */
        public List<ProjectExperienceEntity> projectExpList;

        public ProjectExpAdapter(List projectList) {
            projectExpList = projectList;
        }

        @Override
        public int getCount() {
            return projectExpList.size();
        }

        @Override
        public Object getItem(int position) {
            return projectExpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; the entity's server id is read through getItem
            // instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with the application context and no parent. The holder is stored in the
                // tag, so recycled rows skip the view lookups.
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.project_experience_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ProjectExperienceEntity model = projectExpList.get(position);

            // Both dates are formatted as yyyy-MM-dd and joined by "~" with no spaces between
            // them.
            holder.time_tv.setText(DateUtils.getFormatTime(model.beg_time,"yyyy-MM-dd") + "~" + DateUtils.getFormatTime(model.end_time,"yyyy-MM-dd"));

            holder.project_name.setText(model.name);

            // A new listener is set on every bind, so a recycled row deletes the model at its
            // current position, not the one it first showed.
            holder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("确认删除这项吗？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletion is keyed by the entity's server id. The dialog's
                                    // negative button does nothing, so the list is left untouched.
                                    MiJobApi.deleteProjectExp(model.id, new HttpResponseHandler<BaseResponseModel>() {
                                        @Override
                                        protected void onSuccess(BaseResponseModel deleteProjectExpResponseModel) {

                                            if (deleteProjectExpResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                                                // Because projectExList and the adapter share one
                                                // list after a load, the row disappears without a
                                                // reload. A code other than success or
                                                // COMMON_FAIL_CODE ends with no message.
                                                projectExList.remove(model);
                                                mProjectExpAdapter.notifyDataSetChanged();
                                            } else if (deleteProjectExpResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                                MToastUtil.show("删除失败！");
                                            }
                                        }

                                        @Override
                                        protected void onFail(int errorCode, String errorInfo) {
                                            MToastUtil.show("删除失败！");
                                        }

                                        @Override
                                        protected void onFinish() {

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

        /**
         * Holds the three row views, looked up once for each inflated row.
         */
        private class ViewHolder {
            TextView time_tv;
            TextView project_name;
            ImageView delete_icon;

            ViewHolder(View view) {
                project_name = (TextView) view.findViewById(R.id.project_name);
                time_tv = (TextView) view.findViewById(R.id.time_tv);
                delete_icon = (ImageView) view.findViewById(R.id.delete_icon);
            }
        }
    }
}
