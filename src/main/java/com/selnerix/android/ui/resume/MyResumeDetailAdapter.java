/*
 * Renders one resume as a list of sections, one row per MyResumeDetailModel, with the row layout
 * chosen by the model's detailType. getView runs two switches on that type: the first inflates the
 * section layout and a view holder, adding one sub-view per entry of the matching resume list, and
 * the second writes the model's values into those views. Collapsible sections share initCommonView
 * and setVisibility, which keep the expanded state in the model's isPopDown so it survives row
 * rebuilds. The title row also starts delete and copy requests through MiJobApi, and a finished
 * copy opens CreateAndEditMyResumeFragment on the new resume.
 */
package com.selnerix.android.ui.resume;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.MyResumeDetailModel;
import com.selnerix.android.model.resume.ResumeCertificateEntity;
import com.selnerix.android.model.resume.ResumeCopyResponseModel;
import com.selnerix.android.model.resume.ResumeEduExpEntity;
import com.selnerix.android.model.resume.ResumeLanguageSkillEntity;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.model.resume.ResumeResponseModel;
import com.selnerix.android.model.resume.ResumeSkillEntity;
import com.selnerix.android.model.resume.ResumeTrainExpEntity;
import com.selnerix.android.model.resume.ResumeWorkExpEntity;
import com.selnerix.android.model.resume.ResumeWorkProjEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.resume.create.CreateAndEditMyResumeFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CompatArrayAdapter;
import com.selnerix.android.widget.dialog.AlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 简历详情adapter
 */
public class MyResumeDetailAdapter extends CompatArrayAdapter<MyResumeDetailModel> {
    /**
     * Owning fragment; supplies the Activity for inflation, dialogs, animations and broadcasts,
     * and back() after a successful delete.
     */
    private BaseFragment mFragment ;
    /**
     * Taken once from the fragment's Activity in the constructor, so the fragment must already be
     * attached when the adapter is built.
     */
    private LayoutInflater mInflater ;
    /**
     * Set once in the constructor and not changed anywhere in this adapter, so the copy limit
     * check always compares against the count read at construction time.
     */
    private int resumeSize;//简历个数

    /**
     * Needs an attached fragment, because getActivity() is dereferenced twice here. getView
     * inflates every row layout itself.
     */
    public MyResumeDetailAdapter(BaseFragment fragment) {
        super(fragment.getActivity(), 0);
        mFragment = fragment;
        mInflater = mFragment.getActivity().getLayoutInflater();
        // Integer.parseInt throws NumberFormatException when the resume_size property is null or
        // not a whole number, so construction fails without it. Example: a property value of "3"
        // gives resumeSize 3.
        resumeSize = Integer.parseInt(MJApplication.getApplication().getProperty("resume_size"));
    }

    /**
     * Row ids are just positions, so an id names a different item once rows are inserted or
     * removed ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Builds each row in two passes over the same detailType. The first switch replaces the passed
     * convertView with a freshly inflated layout, so the number of sub-views always equals the
     * current list sizes; the second switch fills the views. A type with no case in either switch
     * gets convertView back exactly as it was passed in.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The title holder is created on every call, unlike the other holders, which stay null
        // until their own case runs; each second-switch case uses only the holder built by the
        // matching first-switch case.
        PersonalInfoViewHolder personalInforVH = new PersonalInfoViewHolder();
        InfoViewHolder inforVH = null;
        WorkExpViewHolder workExpViewHolder = null;
        ProjectExpViewHolder projectExpViewHolder = null;
        EduExpViewHolder eduExpViewHolder = null;
        SelfCommentViewHolder selfCommentViewHolder = null;
        JobSeekViewHolder jobSeekViewHolder = null;
        TrainExpViewHolder trainExpViewHolder = null;
        LanguageSkillViewHolder languageSkillViewHolder = null;
        CertificationViewHolder certificationViewHolder = null;
        ProfessionalSkillViewHolder professionalSkillViewHolder = null;
        AdditionalInforViewHolder additionalInforViewHolder = null;

        // Captured by the click listeners further down, so the delete and copy actions use this
        // row's resume_id and resume_name.
        final MyResumeDetailModel model = getItem(position);

        // Read from the same item as model; a null detailType would throw NullPointerException at
        // the switch.
        MyResumeDetailType type = getItem(position).detailType;
        switch (type) {
            case PERSONAL_JOBSEEK:
                // Inflating with a null root drops the root element's layout_width and
                // layout_height attributes; every case in this switch inflates the same way.
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_jobseek_item, null);
                jobSeekViewHolder = new JobSeekViewHolder();

                // Every collapsible section looks up the same four ids, view_div,
                // info_detail_layout, info_layout and icon_arrow, which initCommonView and
                // setVisibility later toggle.
                jobSeekViewHolder.view_div = convertView.findViewById(R.id.view_div);
                // popDownLayout is the body that is shown or hidden; infoLayout is the header that
                // receives the tap.
                jobSeekViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                jobSeekViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                jobSeekViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                jobSeekViewHolder.work_xingZhi = (TextView)convertView.findViewById(R.id.work_xingZhi);
                jobSeekViewHolder.work_place = (TextView)convertView.findViewById(R.id.work_place);
                jobSeekViewHolder.work_place2 = (TextView)convertView.findViewById(R.id.work_place2);
                jobSeekViewHolder.work_place3 = (TextView)convertView.findViewById(R.id.work_place3);
                jobSeekViewHolder.work_hangYe = (TextView)convertView.findViewById(R.id.work_hangYe);
                jobSeekViewHolder.work_zhiNeng = (TextView)convertView.findViewById(R.id.work_zhiNeng);
                jobSeekViewHolder.work_nianXing = (TextView)convertView.findViewById(R.id.work_nianXing);
                jobSeekViewHolder.work_xinChou = (TextView)convertView.findViewById(R.id.work_xinChou);


                convertView.setTag(jobSeekViewHolder);
                break;

            case PERSONAL_TITLE:
                // personalInforVH was already allocated at the top of getView, so this case only
                // binds its views.
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_title_item, null);
                personalInforVH.icon_head = (CircleImageView)convertView.findViewById(R.id.my_head);
                personalInforVH.resume_name = (TextView)convertView.findViewById(R.id.resume_name);
                personalInforVH.copy_resume = (TextView)convertView.findViewById(R.id.copy_resume);
                personalInforVH.delete_resume = (ImageView)convertView.findViewById(R.id.delete_resume);
                personalInforVH.resume_finish_percent = (TextView)convertView.findViewById(R.id.resume_finish_percent);
                personalInforVH.progressbar = (ProgressBar)convertView.findViewById(R.id.resume_finish_percent_progressbar);
                personalInforVH.resume_code = (TextView)convertView.findViewById(R.id.resume_code);
                convertView.setTag(personalInforVH);
                break;
            case PERSONAL_EDU_EXPERIENCE:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_edu_exp_item, null);
                // Same info_detail_layout view as popDownLayout below, so the entries are added
                // inside the collapsible body and hide with it.
                LinearLayout edu_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);
                eduExpViewHolder = new EduExpViewHolder();
                eduExpViewHolder.view_div = convertView.findViewById(R.id.view_div);
                eduExpViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                eduExpViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                eduExpViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // One sub-layout and one inner holder per education entry, both added in list
                // order, so holder i matches resume_edu.get(i) in the second switch. An empty list
                // adds nothing; a null list throws NullPointerException from the for-each.
                for(ResumeEduExpEntity tempEntity : model.resumeEntity.resume_edu){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_edu_exp_sub_item, null);
                    InterEduExpViewHolder interEduExpViewHolder = new InterEduExpViewHolder();
                    interEduExpViewHolder.edu_begin_time = (TextView)view.findViewById(R.id.edu_begin_time);
                    interEduExpViewHolder.edu_end_time = (TextView)view.findViewById(R.id.edu_end_time);
                    interEduExpViewHolder.edu_school_name = (TextView)view.findViewById(R.id.edu_school_name);
                    interEduExpViewHolder.edu_xueLi = (TextView)view.findViewById(R.id.edu_xueLi);
                    interEduExpViewHolder.edu_xueWei = (TextView)view.findViewById(R.id.edu_xueWei);
                    interEduExpViewHolder.edu_zhuanYe = (TextView)view.findViewById(R.id.edu_zhuanYe);
                    interEduExpViewHolder.edu_description = (TextView)view.findViewById(R.id.edu_description);

                    // View and holder are appended together once per entry, which keeps the
                    // on-screen order and the holder order identical.
                    edu_motherView.addView(view);
                    eduExpViewHolder.interEduExpViewHolders.add(interEduExpViewHolder);
                }

                convertView.setTag(eduExpViewHolder);
                break;

            case PERSONAL_WORKING_EXPERIENCE:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_work_exp_item, null);
                LinearLayout workExp_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);

                workExpViewHolder = new WorkExpViewHolder();
                workExpViewHolder.view_div = convertView.findViewById(R.id.view_div);
                workExpViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                workExpViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                workExpViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for work entries; holder i is later filled from resume_work.get(i).
                for(ResumeWorkExpEntity tempEntity : model.resumeEntity.resume_work){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_work_exp_sub_item, null);
                    InterWorkExpViewHolder interWorkExpViewHolder = new InterWorkExpViewHolder();
                    interWorkExpViewHolder.work_begin_time = (TextView)view.findViewById(R.id.work_begin_time);
                    interWorkExpViewHolder.work_end_time = (TextView)view.findViewById(R.id.work_end_time);
                    interWorkExpViewHolder.company_name = (TextView)view.findViewById(R.id.company_name);
                    // The type field is bound to the company_xingZhi id.
                    interWorkExpViewHolder.company_type = (TextView)view.findViewById(R.id.company_xingZhi);
                    interWorkExpViewHolder.company_guiMo = (TextView)view.findViewById(R.id.company_guiMo);
                    interWorkExpViewHolder.work_hangyeLeibie = (TextView)view.findViewById(R.id.work_hangyeLeibie);
                    interWorkExpViewHolder.company_position = (TextView)view.findViewById(R.id.company_position);
                    interWorkExpViewHolder.salary = (TextView)view.findViewById(R.id.salary);
                    interWorkExpViewHolder.company_part = (TextView)view.findViewById(R.id.company_part);
                    interWorkExpViewHolder.work_description = (TextView)view.findViewById(R.id.work_description);
                    interWorkExpViewHolder.reason_for_leave = (TextView)view.findViewById(R.id.reason_for_leave);

                    workExp_motherView.addView(view);
                    workExpViewHolder.interWorkExpViewHolders.add(interWorkExpViewHolder);
                }

                convertView.setTag(workExpViewHolder);
                break;
            case PERSONAL_PROJECT_EXPERIENCE:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_project_exp_item, null);
                LinearLayout project_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);
                projectExpViewHolder = new ProjectExpViewHolder();

                projectExpViewHolder.view_div = convertView.findViewById(R.id.view_div);
                projectExpViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                projectExpViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                projectExpViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for project entries; holder i pairs with
                // resume_work_project.get(i).
                for(ResumeWorkProjEntity tempEntity : model.resumeEntity.resume_work_project){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_project_exp_sub_item, null);
                    InterProjectExpViewHolder interProjectExpViewHolder = new InterProjectExpViewHolder();
                    interProjectExpViewHolder.project_begin_time = (TextView)view.findViewById(R.id.pro_begin_time);
                    interProjectExpViewHolder.project_end_time = (TextView)view.findViewById(R.id.pro_end_time);
                    interProjectExpViewHolder.project_name = (TextView)view.findViewById(R.id.pro_name);
                    interProjectExpViewHolder.project_description = (TextView)view.findViewById(R.id.pro_description);
                    // The duty field is bound to the edu_responsibility id inside the project
                    // sub-item layout.
                    interProjectExpViewHolder.project_duty = (TextView)view.findViewById(R.id.edu_responsibility);

                    project_motherView.addView(view);
                    projectExpViewHolder.interProjectExpViewHolders.add(interProjectExpViewHolder);
                }

                convertView.setTag(projectExpViewHolder);
                break;

            case PERSONAL_LANGUAGE:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_language_skill_item, null);
                LinearLayout lang_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);

                languageSkillViewHolder = new LanguageSkillViewHolder();
                languageSkillViewHolder.view_div = convertView.findViewById(R.id.view_div);
                languageSkillViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                languageSkillViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                languageSkillViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for language entries; holder i pairs with resume_lang.get(i).
                for(ResumeLanguageSkillEntity tempEntity : model.resumeEntity.resume_lang){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_language_skill_sub_item, null);
                    InterLanguageSkillViewHolder interLanguageSkillViewHolder = new InterLanguageSkillViewHolder();
                    interLanguageSkillViewHolder.language_name = (TextView)view.findViewById(R.id.language_name);
                    interLanguageSkillViewHolder.language_level = (TextView)view.findViewById(R.id.language_level);
                    interLanguageSkillViewHolder.listen_speak_skill = (TextView)view.findViewById(R.id.listen_speak_skill);
                    interLanguageSkillViewHolder.read_write_skill = (TextView)view.findViewById(R.id.read_write_skill);
                    interLanguageSkillViewHolder.score = (TextView)view.findViewById(R.id.score);

                    lang_motherView.addView(view);
                    languageSkillViewHolder.interLanguageSkillViewHolders.add(interLanguageSkillViewHolder);
                }

                convertView.setTag(languageSkillViewHolder);
                break;
            case PERSONAL_TRAINING:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_train_exp_item, null);
                LinearLayout train_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);
                trainExpViewHolder = new TrainExpViewHolder();

                trainExpViewHolder.view_div = convertView.findViewById(R.id.view_div);
                trainExpViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                trainExpViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                trainExpViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for training entries; holder i pairs with resume_train.get(i).
                for(ResumeTrainExpEntity tempEntity : model.resumeEntity.resume_train){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_train_exp_sub_item, null);
                    InterTrainExpViewHolder interTrainExpViewHolder = new InterTrainExpViewHolder();
                    interTrainExpViewHolder.train_begin_time = (TextView)view.findViewById(R.id.train_begin_time);
                    interTrainExpViewHolder.train_end_time = (TextView)view.findViewById(R.id.train_end_time);
                    interTrainExpViewHolder.train_organization = (TextView)view.findViewById(R.id.train_organization);
                    interTrainExpViewHolder.train_place = (TextView)view.findViewById(R.id.train_place);
                    interTrainExpViewHolder.train_lesson = (TextView)view.findViewById(R.id.train_lesson);
                    interTrainExpViewHolder.get_certificate = (TextView)view.findViewById(R.id.get_certificate);
                    interTrainExpViewHolder.train_description = (TextView)view.findViewById(R.id.train_description);

                    train_motherView.addView(view);
                    trainExpViewHolder.interTrainExpViewHolders.add(interTrainExpViewHolder);
                }

                convertView.setTag(trainExpViewHolder);
                break;
            case PERSONAL_CERTIFICATION:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_certification_item, null);
                LinearLayout cer_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);

                certificationViewHolder = new CertificationViewHolder();
                certificationViewHolder.view_div = convertView.findViewById(R.id.view_div);
                certificationViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                certificationViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                certificationViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for certificate entries; holder i pairs with resume_cert.get(i).
                for(ResumeCertificateEntity tempEntity : model.resumeEntity.resume_cert){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_certification_sub_item, null);
                    InterCertificationViewHolder interCertificationViewHolder = new InterCertificationViewHolder();
                    interCertificationViewHolder.cer_name = (TextView)view.findViewById(R.id.cer_name);
                    interCertificationViewHolder.cer_level = (TextView)view.findViewById(R.id.cer_level);
                    interCertificationViewHolder.get_time = (TextView)view.findViewById(R.id.get_time);
                    interCertificationViewHolder.declare = (TextView)view.findViewById(R.id.declare);

                    cer_motherView.addView(view);
                    certificationViewHolder.interCertificationViewHolders.add(interCertificationViewHolder);
                }

                convertView.setTag(certificationViewHolder);
                break;
            case PERSONAL_PROFESSIONAL_SKILL:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_professional_skill_item, null);
                LinearLayout pro_motherView = (LinearLayout) convertView.findViewById(R.id.info_detail_layout);


                professionalSkillViewHolder = new ProfessionalSkillViewHolder();
                professionalSkillViewHolder.view_div = convertView.findViewById(R.id.view_div);
                professionalSkillViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                professionalSkillViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                professionalSkillViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Same pattern for skill entries; holder i pairs with resume_skill.get(i).
                for(ResumeSkillEntity tempEntity : model.resumeEntity.resume_skill){
                    View view = mInflater.inflate(R.layout.my_resume_detail_fragment_professional_skill_sub_item, null);
                    InterProfessionalSkillViewHolder interProfessionalSkillViewHolder = new InterProfessionalSkillViewHolder();
                    interProfessionalSkillViewHolder.skill_name = (TextView)view.findViewById(R.id.skill_name);
                    interProfessionalSkillViewHolder.how_long = (TextView)view.findViewById(R.id.how_long);
                    interProfessionalSkillViewHolder.skill_level = (TextView)view.findViewById(R.id.skill_level);

                    pro_motherView.addView(view);
                    professionalSkillViewHolder.interProfessionalSkillViewHolders.add(interProfessionalSkillViewHolder);
                }

                convertView.setTag(professionalSkillViewHolder);
                break;
            case PERSONAL_SELF_EVALUATION:
                // Single-text section with no sub-items; only the four common views and
                // self_comment are bound.
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_self_comment_item, null);

                selfCommentViewHolder = new SelfCommentViewHolder();
                selfCommentViewHolder.view_div = convertView.findViewById(R.id.view_div);
                selfCommentViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                selfCommentViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                selfCommentViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                selfCommentViewHolder.self_comment = (TextView)convertView.findViewById(R.id.self_comment);

                convertView.setTag(selfCommentViewHolder);
                break;
            case PERSONAL_INFORMATION:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_info_item, null);

                inforVH = new InfoViewHolder();
                inforVH.view_div = convertView.findViewById(R.id.view_div);
                inforVH.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                inforVH.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                inforVH.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                // Sixteen labelled text fields; the second switch fills each with a fixed label
                // followed by the value.
                inforVH.mobil_number = (TextView)convertView.findViewById(R.id.mobil_number);
                inforVH.name = (TextView)convertView.findViewById(R.id.name);
                inforVH.sex_male = (TextView)convertView.findViewById(R.id.sex_male);
                inforVH.birthday = (TextView)convertView.findViewById(R.id.birthday);
                inforVH.nationality = (TextView)convertView.findViewById(R.id.nationality);
                inforVH.is_married = (TextView)convertView.findViewById(R.id.is_married);
                inforVH.live_where = (TextView)convertView.findViewById(R.id.live_where);
                inforVH.work_times = (TextView)convertView.findViewById(R.id.work_times);
                inforVH.ID_type = (TextView)convertView.findViewById(R.id.ID_type);
                inforVH.ID_number = (TextView)convertView.findViewById(R.id.ID_number);
                inforVH.book_of_registered = (TextView)convertView.findViewById(R.id.book_of_registered);
                inforVH.country = (TextView)convertView.findViewById(R.id.country);
                inforVH.birthplace = (TextView)convertView.findViewById(R.id.birthplace);
                inforVH.publicist = (TextView)convertView.findViewById(R.id.publicist);
                inforVH.email = (TextView)convertView.findViewById(R.id.email);
                inforVH.address = (TextView)convertView.findViewById(R.id.address);

                convertView.setTag(inforVH);
                break;

            case PERSONAL_ADDITIONAL_INFOR:
                convertView = mInflater.inflate(R.layout.my_resume_detail_fragment_addition_info_item, null);

                additionalInforViewHolder = new AdditionalInforViewHolder();
                additionalInforViewHolder.view_div = convertView.findViewById(R.id.view_div);
                additionalInforViewHolder.popDownLayout = (LinearLayout)convertView.findViewById(R.id.info_detail_layout);
                additionalInforViewHolder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
                additionalInforViewHolder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);

                // The title field is bound to the infor_name id.
                additionalInforViewHolder.infor_title = (TextView)convertView.findViewById(R.id.infor_name);
                additionalInforViewHolder.infor_content = (TextView)convertView.findViewById(R.id.infor_content);

                convertView.setTag(additionalInforViewHolder);
                break;

            // Any other detailType leaves convertView untouched, and the second switch has no case
            // for it either.
            default:
                break;
        }

        //赋值
        switch (getItem(position).detailType) {
            case PERSONAL_JOBSEEK:
                // initCommonView runs first, restoring the expanded or collapsed state and wiring
                // the header tap before the fields are filled.
                initCommonView(convertView, jobSeekViewHolder, getItem(position));//初始化操作
                // Any exception in this block is swallowed. An empty resume_expc list throws at
                // the first get(0). A null place and city count as equal. Fields set before a
                // failure keep their text, and the rest keep the layout defaults.
                try {

                    // Only resume_expc.get(0) is shown; any further entries in that list are
                    // ignored.
                    jobSeekViewHolder.work_xingZhi.setText(model.resumeEntity.resume_expc.get(0).work_nature);
                    // A place shows the province alone when it equals the city, otherwise both
                    // joined with no separator. Example: prov1 "X" with city1 "X" shows "X"; prov1
                    // "X" with city1 "Y" shows "XY".
                    if (TextUtils.equals(model.resumeEntity.resume_expc.get(0).prov1, model.resumeEntity.resume_expc.get(0).city1)) {
                        jobSeekViewHolder.work_place.setText(model.resumeEntity.resume_expc.get(0).prov1);
                    } else {
                        jobSeekViewHolder.work_place.setText(model.resumeEntity.resume_expc.get(0).prov1 + model.resumeEntity.resume_expc.get(0).city1);
                    }
                    // Same province and city rule for the second and third preferred places.
                    if (TextUtils.equals(model.resumeEntity.resume_expc.get(0).prov2, model.resumeEntity.resume_expc.get(0).city2)) {
                        jobSeekViewHolder.work_place2.setText(model.resumeEntity.resume_expc.get(0).prov2);
                    } else {
                        jobSeekViewHolder.work_place2.setText(model.resumeEntity.resume_expc.get(0).prov2 + model.resumeEntity.resume_expc.get(0).city2);
                    }
                    if (TextUtils.equals(model.resumeEntity.resume_expc.get(0).prov3, model.resumeEntity.resume_expc.get(0).city3)) {
                        jobSeekViewHolder.work_place3.setText(model.resumeEntity.resume_expc.get(0).prov3);
                    } else {
                        jobSeekViewHolder.work_place3.setText(model.resumeEntity.resume_expc.get(0).prov3 + model.resumeEntity.resume_expc.get(0).city3);
                    }
                    jobSeekViewHolder.work_hangYe.setText(model.resumeEntity.resume_expc.get(0).indu_name);
                    jobSeekViewHolder.work_zhiNeng.setText(model.resumeEntity.resume_expc.get(0).func_name);
                    jobSeekViewHolder.work_nianXing.setText(model.resumeEntity.resume_expc.get(0).yearSalary);
                    jobSeekViewHolder.work_xinChou.setText(model.resumeEntity.resume_expc.get(0).salary);

                } catch (Exception e) {

                }

                break;

            // The title row never goes through initCommonView, so it is not collapsible and its
            // inherited BaseViewHolder fields stay null.
            case PERSONAL_TITLE:

                // The avatar is requested only for a non-empty img; otherwise icon_head keeps
                // whatever the layout gives it.
                if(!TextUtils.isEmpty(model.resumeEntity.img)){
                    // Disk cache on, memory cache off, and RGB_565 decoding, which stores two
                    // bytes per pixel with no alpha channel instead of the four used by ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(false)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(model.resumeEntity.img,personalInforVH.icon_head,options);
                }

                // The code and name come from the row model itself, while the image and
                // completeness come from its resumeEntity.
                personalInforVH.resume_code.setText("简历编号：" + getItem(position).resume_code);
                personalInforVH.resume_name.setText(getItem(position).resume_name);
                personalInforVH.resume_finish_percent.setText("完整度:" + model.resumeEntity.wcd);
                // The same wcd value drives both the percent label and the progress bar; how it
                // maps to the bar is decided by UIHelper.setProgress.
                UIHelper.setProgress(personalInforVH.progressbar, getItem(position).resumeEntity.wcd);

                // Delete asks for confirmation first; the request is sent only from the positive
                // button.
                personalInforVH.delete_resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog(mFragment.getActivity())
                                .builder()
                                .setMsg("确认删除简历吗？")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The resume is deleted by resume_id. Only response code
                                        // 200 triggers the refresh broadcast and leaves the page;
                                        // other codes change nothing here, and a failure shows its
                                        // message.
                                        MiJobApi.resumeDelete(model.resume_id, new HttpResponseHandler<BaseResponseModel>() {
                                            @Override
                                            protected void onSuccess(BaseResponseModel response) {
                                                //删除后，通知刷新简历列表：act_resume_refresh
                                                if(response.code == HttpResponseHandler.SUCCESS_CODE){
                                                    // The extra marks this refresh as a delete. The
                                                    // broadcast is sent while the fragment still has its
                                                    // Activity, and back() comes last.
                                                    Intent i = new Intent (MyResumeActivity.MyResumeReceiver.ACTION_RESUME_REFRESH);
                                                    i.putExtra(MyResumeActivity.MyResumeReceiver.REFRESH_TYPE, MyResumeActivity.MyResumeReceiver.REFRESH_TYPE_DELETE_RESUME);
                                                    mFragment.getActivity().sendBroadcast(i);
                                                    mFragment.back();
                                                }

                                            }

                                            @Override
                                            protected void onFail(int errorCode, String errorInfo) {
                                                // The failure text is shown as a toast; the page
                                                // stays open and nothing is retried.
                                                MToastUtil.show(errorInfo);
                                            }

                                            @Override
                                            protected void onFinish() {

                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    // Cancel sends no request.
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show();

                    }
                });

                // Copy flow: limit check, name dialog, copy request, then a preview request for
                // the new resume's id, and only then the editor opens.
                personalInforVH.copy_resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the count read in the constructor. Example: if resumeSize is at or
                        // above RESUME_TOTAL_NUMBER, only the toast appears and no dialog or
                        // request follows.
                        if(resumeSize >= MyResumeActivity.RESUME_TOTAL_NUMBER){
                            MToastUtil.show("最多只能创建5份简历！");
                        }else {

                            // Shown before the name dialog and left up while the user types;
                            // Cancel dismisses it, as do the copy request's onFinish and the
                            // preview's onSuccess.
                            final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(mFragment.getActivity(), "正在复制...");
                            progressDialog.show();

                            // Kept in a final local so the copy callbacks can show the same dialog
                            // again after a rejected or failed copy.
                            final AlertDialog dialog = new AlertDialog(mFragment.getActivity()).builder();
                            dialog.setCancelable(false);
                            // The hint is the current resume name trimmed of outer whitespace; the
                            // name actually sent is read back from the edit text below.
                            dialog.setEditHintMsg(model.resume_name.toString().trim())
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // String.replace removes every ASCII space anywhere in
                                            // the text: "My  CV" becomes "MyCV". Tabs and other
                                            // whitespace are kept.
                                            final String input = dialog.getEditTextString().replace(" ", "");
                                            // Both checks run on the space-stripped input and
                                            // count UTF-16 chars, so each CJK character counts as
                                            // one. Example: 16 characters are rejected, 15 pass.
                                            // On either rejection the clicked button is tagged and
                                            // a toast is shown, and no request is sent.
                                            if (TextUtils.isEmpty(input)) {
                                                v.setTag("xx");
                                                MToastUtil.show("请输入简历名称");
                                            } else if (input.length() > 15) {
                                                v.setTag("xx");
                                                MToastUtil.show("简历名称不得超过15个字符");
                                            } else {

                                                // The same progress dialog instance serves the whole
                                                // flow, so it is shown again before the request.
                                                progressDialog.show();
                                                // The copy is made from this row's resume_id under
                                                // the validated new name.
                                                MiJobApi.resumeCopy(model.resume_id, input, new HttpResponseHandler<ResumeCopyResponseModel>() {
                                                    @Override
                                                    protected void onSuccess(ResumeCopyResponseModel response) {
                                                        // Only SUCCESS_CODE moves on to fetching the copy by
                                                        // response.data.id; the editor needs its fields.
                                                        if(response.code == HttpResponseHandler.SUCCESS_CODE){
                                                            MiJobApi.resumePreview(response.data.id, new HttpResponseHandler<ResumeResponseModel>() {
                                                                @Override
                                                                protected void onSuccess(ResumeResponseModel response) {
                                                                    // The progress closes as soon as the preview
                                                                    // answers, whatever its code.
                                                                    progressDialog.dismiss();
                                                                    // A non-success preview code just ends the flow,
                                                                    // with no message and no editor.
                                                                    if (response.code == HttpResponseHandler.SUCCESS_CODE) {

                                                                        // Only these fields are copied into the entity; all
                                                                        // others keep their defaults. The model field
                                                                        // receives the mobile number.
                                                                        ResumePreviewEntity entity = new ResumePreviewEntity();
                                                                        entity.id = response.data.id;
                                                                        entity.name = response.data.name;
                                                                        entity.resume_name = response.data.resume_name;
                                                                        entity.img = response.data.img;
                                                                        entity.wcd = response.data.wcd;
                                                                        entity.level = response.data.level;
                                                                        entity.model = response.data.mobile;
                                                                        // Seconds since the epoch by integer division, which
                                                                        // drops the remainder. Example: 12,345 ms becomes
                                                                        // 12.
                                                                        entity.created_at = System.currentTimeMillis()/1000;
                                                                        CreateAndEditMyResumeFragment ft = new CreateAndEditMyResumeFragment();
                                                                        Bundle bd = new Bundle();
                                                                        // The bundle carries the edit status under KEY_TYPE
                                                                        // and the preview entity under KEY_MODEL.
                                                                        bd.putSerializable("KEY_TYPE", MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT);
                                                                        bd.putSerializable("KEY_MODEL", entity);
                                                                        ft.setArguments(bd);
                                                                        // The editor is started from this fragment's
                                                                        // Activity with the fragment class and the same
                                                                        // bundle.
                                                                        CommonActivity.start(mFragment.getActivity(), CreateAndEditMyResumeFragment.class, bd);
                                                                    }
                                                                }

                                                                @Override
                                                                protected void onFail(int errorCode, String errorInfo) {
                                                                    // The copy exists already, so the name dialog is not
                                                                    // shown again; only the error message is.
                                                                    MToastUtil.show(errorInfo);
                                                                }

                                                                @Override
                                                                protected void onFinish() {
                                                                }
                                                            });
                                                        }else{
                                                            // A non-success copy code reopens the name dialog so
                                                            // another name can be tried, with the server's
                                                            // message as a toast.
                                                            dialog.show();
                                                            MToastUtil.show(response.message);
                                                        }

                                                    }

                                                    @Override
                                                    protected void onFail(int errorCode, String errorInfo) {
                                                        // A failed copy request is handled the same way: the
                                                        // name dialog reopens and the error text is shown.
                                                        dialog.show();
                                                        MToastUtil.show(errorInfo);
                                                    }

                                                    @Override
                                                    protected void onFinish() {
                                                        // Runs after the copy request ends, whatever its
                                                        // result, and closes the progress dialog.
                                                        if(progressDialog != null){
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel closes only the progress dialog that was
                                            // opened before the name dialog; no request is sent.
                                            progressDialog.dismiss();
                                        }
                                    }).show();

                        }
                    }
                });
                break;

            // The second loop indexes holders with the same i as the list; both sizes come from
            // resume_edu in this same call, so get(i) stays in range.
            case PERSONAL_EDU_EXPERIENCE:
                initCommonView(convertView, eduExpViewHolder, getItem(position));//初始化操作
                int size = getItem(position).resumeEntity.resume_edu.size();

                for(int i=0; i<size; i++){
                    ResumeEduExpEntity tempEntity = getItem(position).resumeEntity.resume_edu.get(i);

                    // Begin and end times are turned into text by DateUtils.getFormatTime with the
                    // yyyy-MM-dd pattern.
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_begin_time.setText(DateUtils.getFormatTime(tempEntity.beg_time,"yyyy-MM-dd"));
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_end_time.setText(DateUtils.getFormatTime(tempEntity.end_time,"yyyy-MM-dd"));
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_school_name.setText(tempEntity.college_name);
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_xueLi.setText(tempEntity.diploma);
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_xueWei.setText(tempEntity.degree);
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_zhuanYe.setText(tempEntity.major);
                    eduExpViewHolder.interEduExpViewHolders.get(i).edu_description.setText(tempEntity.description);

                }

                break;

            case PERSONAL_WORKING_EXPERIENCE:
                initCommonView(convertView, workExpViewHolder, getItem(position));//初始化操作
                // Work entries are filled by index, pairing resume_work.get(i) with holder i built
                // in the first switch.
                int work_size = getItem(position).resumeEntity.resume_work.size();

                for(int i=0; i<work_size; i++){
                    ResumeWorkExpEntity tempEntity = getItem(position).resumeEntity.resume_work.get(i);

                    workExpViewHolder.interWorkExpViewHolders.get(i).work_begin_time.setText(DateUtils.getFormatTime(tempEntity.beg_time,"yyyy-MM-dd"));
                    workExpViewHolder.interWorkExpViewHolders.get(i).work_end_time.setText(DateUtils.getFormatTime(tempEntity.end_time,"yyyy-MM-dd"));
                    workExpViewHolder.interWorkExpViewHolders.get(i).company_name.setText(tempEntity.comp_name);
                    workExpViewHolder.interWorkExpViewHolders.get(i).company_type.setText(tempEntity.comp_typ);
                    workExpViewHolder.interWorkExpViewHolders.get(i).company_guiMo.setText(tempEntity.comp_scale);
                    workExpViewHolder.interWorkExpViewHolders.get(i).work_hangyeLeibie.setText(tempEntity.indu_name);
                    workExpViewHolder.interWorkExpViewHolders.get(i).company_position.setText(tempEntity.position_memo);
                    workExpViewHolder.interWorkExpViewHolders.get(i).salary.setText(tempEntity.yearSalary);
                    workExpViewHolder.interWorkExpViewHolders.get(i).company_part.setText(tempEntity.department);
                    workExpViewHolder.interWorkExpViewHolders.get(i).work_description.setText(tempEntity.description);
                    workExpViewHolder.interWorkExpViewHolders.get(i).reason_for_leave.setText(tempEntity.resign);
                }

                break;
            case PERSONAL_PROJECT_EXPERIENCE:
                initCommonView(convertView, projectExpViewHolder, getItem(position));//初始化操作
                // Project entries are filled by index, pairing resume_work_project.get(i) with
                // holder i.
                int project_size = getItem(position).resumeEntity.resume_work_project.size();

                for(int i=0; i<project_size; i++){
                    ResumeWorkProjEntity tempEntity = getItem(position).resumeEntity.resume_work_project.get(i);

                    projectExpViewHolder.interProjectExpViewHolders.get(i).project_begin_time.setText(DateUtils.getFormatTime(tempEntity.beg_time,"yyyy-MM-dd"));
                    projectExpViewHolder.interProjectExpViewHolders.get(i).project_end_time.setText(DateUtils.getFormatTime(tempEntity.end_time,"yyyy-MM-dd"));
                    projectExpViewHolder.interProjectExpViewHolders.get(i).project_name.setText(tempEntity.name);
                    projectExpViewHolder.interProjectExpViewHolders.get(i).project_description.setText(tempEntity.description);
                    projectExpViewHolder.interProjectExpViewHolders.get(i).project_duty.setText(tempEntity.response);

                }
                break;

            case PERSONAL_TRAINING :
                initCommonView(convertView, trainExpViewHolder, getItem(position));//初始化操作
                // Training entries are filled by index, pairing resume_train.get(i) with holder i.
                int train_size = getItem(position).resumeEntity.resume_train.size();

                for(int i=0; i<train_size; i++){
                    ResumeTrainExpEntity tempEntity = getItem(position).resumeEntity.resume_train.get(i);

                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_begin_time.setText(DateUtils.getFormatTime(tempEntity.beg_time,"yyyy-MM-dd"));
                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_end_time.setText(DateUtils.getFormatTime(tempEntity.end_time,"yyyy-MM-dd"));
                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_organization.setText(tempEntity.institution);
                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_place.setText(tempEntity.address);
                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_lesson.setText(tempEntity.course);
                    trainExpViewHolder.interTrainExpViewHolders.get(i).get_certificate.setText(tempEntity.cetificate);
                    trainExpViewHolder.interTrainExpViewHolders.get(i).train_description.setText(tempEntity.description);
                }
                break;

            case PERSONAL_LANGUAGE :
                initCommonView(convertView, languageSkillViewHolder, getItem(position));//初始化操作
                // Language entries are filled by index, pairing resume_lang.get(i) with holder i.
                int lang_size = getItem(position).resumeEntity.resume_lang.size();

                for(int i=0; i<lang_size; i++){
                    ResumeLanguageSkillEntity tempEntity = getItem(position).resumeEntity.resume_lang.get(i);

                    languageSkillViewHolder.interLanguageSkillViewHolders.get(i).language_name.setText(tempEntity.lang_name);
                    languageSkillViewHolder.interLanguageSkillViewHolders.get(i).language_level.setText(tempEntity.level);
                    languageSkillViewHolder.interLanguageSkillViewHolders.get(i).listen_speak_skill.setText(tempEntity.abi_speak);
                    languageSkillViewHolder.interLanguageSkillViewHolders.get(i).read_write_skill.setText(tempEntity.abi_read);
                    // String.valueOf makes this call setText(CharSequence); setText(int) would
                    // take a number as a string resource id.
                    languageSkillViewHolder.interLanguageSkillViewHolders.get(i).score.setText(String.valueOf(tempEntity.score));
                }
                break;

            case PERSONAL_CERTIFICATION :
                initCommonView(convertView, certificationViewHolder, getItem(position));//初始化操作
                // Certificate entries are filled by index, pairing resume_cert.get(i) with holder
                // i.
                int cer_size = getItem(position).resumeEntity.resume_cert.size();

                for(int i=0; i<cer_size; i++){
                    ResumeCertificateEntity tempEntity = getItem(position).resumeEntity.resume_cert.get(i);

                    certificationViewHolder.interCertificationViewHolders.get(i).cer_name.setText(tempEntity.cert_name);
                    certificationViewHolder.interCertificationViewHolders.get(i).cer_level.setText(tempEntity.level);
                    // The date a certificate was obtained is formatted with the same yyyy-MM-dd
                    // pattern as the other sections.
                    certificationViewHolder.interCertificationViewHolders.get(i).get_time.setText(DateUtils.getFormatTime(tempEntity.get_time, "yyyy-MM-dd"));
                    certificationViewHolder.interCertificationViewHolders.get(i).declare.setText(tempEntity.memo);
                }
                break;

            case PERSONAL_PROFESSIONAL_SKILL :
                initCommonView(convertView, professionalSkillViewHolder, getItem(position));//初始化操作
                // Skill entries are filled by index, pairing resume_skill.get(i) with holder i.
                int pro_size = getItem(position).resumeEntity.resume_skill.size();

                for(int i=0; i<pro_size; i++){
                    ResumeSkillEntity tempEntity = getItem(position).resumeEntity.resume_skill.get(i);

                    professionalSkillViewHolder.interProfessionalSkillViewHolders.get(i).skill_name.setText(tempEntity.name);
                    // Converted with String.valueOf so setText gets text rather than a number it
                    // would read as a resource id.
                    professionalSkillViewHolder.interProfessionalSkillViewHolders.get(i).how_long.setText(String.valueOf(tempEntity.use_time));
                    professionalSkillViewHolder.interProfessionalSkillViewHolders.get(i).skill_level.setText(tempEntity.level);
                }
                break;

            case PERSONAL_ADDITIONAL_INFOR:
                initCommonView(convertView, additionalInforViewHolder, getItem(position));//初始化操作
                // Title and body come straight from memo_title and memo.
                additionalInforViewHolder.infor_title.setText(model.resumeEntity.memo_title);
                additionalInforViewHolder.infor_content.setText(model.resumeEntity.memo);
                break;

            case PERSONAL_SELF_EVALUATION:
                initCommonView(convertView, selfCommentViewHolder, getItem(position));//初始化操作
                // The self evaluation is shown as stored in resumeEntity.comment.
                selfCommentViewHolder.self_comment.setText(model.resumeEntity.comment);
                break;


            case PERSONAL_INFORMATION:
                initCommonView(convertView, inforVH, getItem(position));//初始化操作

                // Each field is a fixed label plus the value. TextUtils.isEmpty is true for null
                // or "", and then a single space is used, so the label always shows. The mobile
                // number is appended without that check.
                inforVH.mobil_number.setText("手机号码：" + model.resumeEntity.mobile);
                inforVH.name.setText("姓名：" + (TextUtils.isEmpty(model.resumeEntity.name) ? " " : model.resumeEntity.name));
                inforVH.sex_male.setText("性别：" + (TextUtils.isEmpty(model.resumeEntity.sex) ? " " : model.resumeEntity.sex));
                inforVH.birthday.setText("出生日期：" + (TextUtils.isEmpty(model.resumeEntity.birthday) ? " " : model.resumeEntity.birthday));
                inforVH.nationality.setText("民族：" + (TextUtils.isEmpty(model.resumeEntity.nation) ? " " : model.resumeEntity.nation));
                inforVH.is_married.setText("婚姻状况：" + (TextUtils.isEmpty(model.resumeEntity.marriage) ? " " : model.resumeEntity.marriage));
                inforVH.live_where.setText("居住地：" + (TextUtils.isEmpty(model.resumeEntity.address) ? " " : model.resumeEntity.address));
                inforVH.work_times.setText("工作年限：" + (TextUtils.isEmpty(model.resumeEntity.work_age) ? " " : model.resumeEntity.work_age));
                inforVH.ID_type.setText("证件类型：" + (TextUtils.isEmpty(model.resumeEntity.id_typ) ? " " : model.resumeEntity.id_typ));
                inforVH.ID_number.setText("证件号码：" + (TextUtils.isEmpty(model.resumeEntity.id_no) ? " " : model.resumeEntity.id_no));
                inforVH.book_of_registered.setText("户口所在地：" + (TextUtils.isEmpty(model.resumeEntity.hk) ? " " : model.resumeEntity.hk));
                inforVH.country.setText("国籍：" + (TextUtils.isEmpty(model.resumeEntity.nationality) ? " " : model.resumeEntity.nationality));
                inforVH.birthplace.setText("籍贯：" + (TextUtils.isEmpty(model.resumeEntity.jg) ? " " : model.resumeEntity.jg));
                inforVH.publicist.setText("政治面貌：" + (TextUtils.isEmpty(model.resumeEntity.politics) ? " " : model.resumeEntity.politics));
                inforVH.email.setText("电子邮箱：" + (TextUtils.isEmpty(model.resumeEntity.email) ? " " : model.resumeEntity.email));
                inforVH.address.setText("通信地址：" + (TextUtils.isEmpty(model.resumeEntity.com_addr) ? " " : model.resumeEntity.com_addr));

                break;

        }


        // For a handled type this is the row inflated above, with its holder stored as the tag.
        return convertView;
    }

    /**
     * 初始化通用部分的view
     */
    private void initCommonView(View convertView, final BaseViewHolder commonViewHolder, final MyResumeDetailModel model) {

        //初始化默认pop up的状态
        if (model.isPopDown) {
            // Each rebuild restores the state from model.isPopDown. Expanded: body and divider
            // visible, and the arrow plays anim_arrow_down again on every rebuild.
            commonViewHolder.popDownLayout.setVisibility(View.VISIBLE);
            commonViewHolder.view_div.setVisibility(View.VISIBLE);
            startPopArrowAnimation(commonViewHolder.icon_arrow, R.anim.anim_arrow_down);

        } else {
            // Collapsed: body and divider set to GONE so they take no space, and the arrow image
            // is set directly with no animation.
            commonViewHolder.popDownLayout.setVisibility(View.GONE);
            commonViewHolder.view_div.setVisibility(View.GONE);
            commonViewHolder.icon_arrow.setImageResource(R.drawable.arrow_right_grey);
        }

        // The listener captures this row's holder and model, so a tap toggles both the views and
        // the stored flag.
        commonViewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(commonViewHolder, model);
            }
        });

    }

    /**
     * Flips model.isPopDown together with the views, so the next getView for this position shows
     * the same state. Expanding plays anim_arrow_down, collapsing plays anim_arrow_up, and the
     * body and divider follow.
     */
    private void setVisibility(BaseViewHolder commonViewHolder, MyResumeDetailModel model) {

        if(!model.isPopDown){
            model.isPopDown = true;
            startPopArrowAnimation(commonViewHolder.icon_arrow, R.anim.anim_arrow_down);
            commonViewHolder.popDownLayout.setVisibility(View.VISIBLE);
            commonViewHolder.view_div.setVisibility(View.VISIBLE);
        }else{
            model.isPopDown = false;
            startPopArrowAnimation(commonViewHolder.icon_arrow, R.anim.anim_arrow_up);
            commonViewHolder.popDownLayout.setVisibility(View.GONE);
            commonViewHolder.view_div.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the animation resource on every call and starts it on the arrow; it needs the
     * fragment's Activity, so it must run while the fragment is attached.
     */
    private void startPopArrowAnimation(View icon_arrow, int animation_id) {
        icon_arrow.startAnimation(AnimationUtils.loadAnimation(mFragment.getActivity(), animation_id));
    }

    /**
     * Holder for the title row; only the fields declared here are bound, never the inherited ones.
     */
    static class PersonalInfoViewHolder extends BaseViewHolder{
        public CircleImageView icon_head;

        public TextView  resume_name;
        public TextView  resume_finish_percent;
        public TextView  copy_resume;
        public ImageView   delete_resume;
        public ProgressBar progressbar;
        public TextView resume_code;

    }
    /**
     * Holder for PERSONAL_JOBSEEK rows; its eight fields are filled from the first resume_expc
     * entry.
     */
    static class JobSeekViewHolder extends BaseViewHolder{

        TextView work_xingZhi;
        TextView work_place;
        TextView work_place2;
        TextView work_place3;
        TextView work_hangYe;
        TextView work_zhiNeng;
        TextView work_nianXing;
        TextView work_xinChou;

    }

    /**
     * Holder for the self evaluation row: the common views plus one text field.
     */
    static class SelfCommentViewHolder extends BaseViewHolder{

        TextView self_comment;
    }

    /**
     * Holder for the additional information row: the common views plus a title and a content
     * field.
     */
    static class AdditionalInforViewHolder extends BaseViewHolder{

        TextView infor_title;
        TextView infor_content;
    }

    /**
     * Holder for the personal information row; every field gets a label prefix in getView.
     */
    static class InfoViewHolder extends BaseViewHolder{
        TextView mobil_number;
        /**
         * Hides BaseViewHolder.name; getView binds and writes this field, not the inherited one.
         */
        TextView name;
        TextView sex_male;
        TextView birthday;
        TextView nationality;
        TextView is_married;
        TextView live_where;
        TextView work_times;
        TextView ID_type;
        TextView ID_number;
        TextView book_of_registered;
        TextView country;
        TextView birthplace;
        TextView publicist;
        TextView email;
        TextView address;
    }

    /**
     * Fields needed by initCommonView and setVisibility; every collapsible holder inherits them,
     * and getView binds them per row.
     */
    static class BaseViewHolder {

        public TextView name;
        public LinearLayout popDownLayout;
        public RelativeLayout infoLayout;
        public ImageView icon_arrow;
        public View view_div;
    }

    /**
     * Work section holder; the list keeps one inner holder per work entry, in the order the
     * sub-views were added.
     */
    static class WorkExpViewHolder extends BaseViewHolder {

        ArrayList<InterWorkExpViewHolder> interWorkExpViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public WorkExpViewHolder(){
            interWorkExpViewHolders = new ArrayList<>();
        }


    }

    /**
     * Views of one work sub-item. As a non-static inner class, each instance keeps a reference to
     * the adapter.
     */
    public class InterWorkExpViewHolder {

        TextView work_begin_time;
        TextView work_end_time;
        TextView company_name;
        TextView company_type;
        TextView company_guiMo;
        TextView work_hangyeLeibie;
        TextView company_position;
        TextView salary;
        TextView company_part;
        TextView work_description;
        TextView reason_for_leave;
    }

    /**
     * Project section holder; one inner holder per project entry, in list order.
     */
    static class ProjectExpViewHolder extends BaseViewHolder {


        ArrayList<InterProjectExpViewHolder> interProjectExpViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public ProjectExpViewHolder(){
            interProjectExpViewHolders = new ArrayList<>();
        }


    }

    /**
     * Views of one project sub-item; holds an implicit reference to the adapter.
     */
    public class InterProjectExpViewHolder {

        TextView project_begin_time;
        TextView project_end_time;
        TextView project_name;
        TextView project_description;
        TextView project_duty;

    }

    /**
     * Education section holder; one inner holder per education entry, in list order.
     */
    static class EduExpViewHolder extends BaseViewHolder {

        ArrayList<InterEduExpViewHolder> interEduExpViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public EduExpViewHolder(){
            interEduExpViewHolders = new ArrayList<>();
        }
    }

    /**
     * Views of one education sub-item; holds an implicit reference to the adapter.
     */
    public class InterEduExpViewHolder {

        TextView edu_begin_time;
        TextView edu_end_time;
        TextView edu_school_name;
        TextView edu_xueLi;
        TextView edu_xueWei;
        TextView edu_zhuanYe;
        TextView edu_description;
    }

    /**
     * Training section holder; one inner holder per training entry, in list order.
     */
    static class TrainExpViewHolder extends BaseViewHolder {

        ArrayList<InterTrainExpViewHolder> interTrainExpViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public TrainExpViewHolder(){
            interTrainExpViewHolders = new ArrayList<>();
        }
    }

    /**
     * Views of one training sub-item; holds an implicit reference to the adapter.
     */
    public class InterTrainExpViewHolder {

        TextView train_begin_time;
        TextView train_end_time;
        TextView train_organization;
        TextView train_place;
        TextView train_lesson;
        TextView get_certificate;
        TextView train_description;

    }

    /**
     * Language section holder; one inner holder per language entry, in list order.
     */
    static class LanguageSkillViewHolder extends BaseViewHolder {

        ArrayList<InterLanguageSkillViewHolder> interLanguageSkillViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public LanguageSkillViewHolder(){
            interLanguageSkillViewHolders = new ArrayList<>();
        }
    }

    /**
     * Views of one language sub-item; score is filled through String.valueOf.
     */
    public class InterLanguageSkillViewHolder {

        TextView language_name;
        TextView language_level;
        TextView listen_speak_skill;
        TextView read_write_skill;
        TextView score;
    }

    /**
     * Certificate section holder; one inner holder per certificate entry, in list order.
     */
    static class CertificationViewHolder extends BaseViewHolder {

        ArrayList<InterCertificationViewHolder> interCertificationViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public CertificationViewHolder(){
            interCertificationViewHolders = new ArrayList<>();
        }
    }

    /**
     * Views of one certificate sub-item; get_time shows a formatted date.
     */
    public class InterCertificationViewHolder {

        TextView cer_name;
        TextView cer_level;
        TextView get_time;
        TextView declare;
    }

    /**
     * Skill section holder; one inner holder per skill entry, in list order.
     */
    static class ProfessionalSkillViewHolder extends BaseViewHolder {

        ArrayList<InterProfessionalSkillViewHolder> interProfessionalSkillViewHolders;

        /**
         * The list is created here so the first switch can append to it right after construction.
         */
        public ProfessionalSkillViewHolder(){
            interProfessionalSkillViewHolders = new ArrayList<>();
        }
    }

    /**
     * Views of one skill sub-item; holds an implicit reference to the adapter.
     */
    public class InterProfessionalSkillViewHolder {

        /**
         * Shows use_time, converted with String.valueOf in getView.
         */
        TextView how_long;
        TextView skill_name;
        TextView skill_level;
    }


}
