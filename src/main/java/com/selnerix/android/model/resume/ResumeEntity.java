/*
 * Full resume: scalar profile fields plus one list per section, such as work, skills, education
 * and certificates. id starts at 0. The section lists have no initializer and stay null until
 * assigned, so check them before iterating.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

import java.util.List;

public class ResumeEntity extends AbstractModel {

    // 简历信息
    public int id=0;

    public String resume_no="";

    public String resume_name="";

    public String mobile="";

    public String wcd="";

    public String name="";

    public String sex="";

    public String work_age="";

    public String level="";

    public String birthday="";

    public String nation="";

    public String marriage="";

    /**
     * Unlike every other String field here, img has no default and starts null.
     */
    public String img;

    public String addr_nong="";

    public String address="";

    public String id_typ="";

    public String id_no="";

    public String hk="";

    public String nationality="";

    public String jg="";

    public String politics="";

    public String email="";

    public String com_addr="";

    public String comment="";

    public String memo_title="";

    public String memo="";

    // 工作经验
    public List<ResumeWorkExpEntity> resume_work;

    // 职业技能
    public List<ResumeSkillEntity> resume_skill;

    // 语言能力
    public List<ResumeLanguageSkillEntity> resume_lang;

    // 期望薪资
    public List<ResumeWillEntity> resume_expc;

    // 教育经历
    public List<ResumeEduExpEntity> resume_edu;

    // 项目经历
    public List<ResumeWorkProjEntity> resume_work_project;
    // 培训经历
    public List<ResumeTrainExpEntity> resume_train;
    // 证书
    public List<ResumeCertificateEntity> resume_cert;
}
