/*
 * Wraps each server call the app makes in one static method per endpoint. Each method asks
 * MiJobClient for a service bound to BASE_URL and copies the values it needs, from a request model
 * or plain arguments, into the matching HttpClientInterface method. It also passes the caller's
 * HttpResponseHandler, wrapped in a new HttpResponseCallback. No method returns data; the outcome
 * reaches the caller only through that handler. Nothing mutable is shared, so calls are
 * independent apart from whatever sequence the server expects. Most endpoints take positional
 * arguments, one sends a reflected parameter map, and two send a Gson-built JSON string.
 */
package com.selnerix.android.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnerix.android.model.friend.FriendIncomeRequestModel;
import com.selnerix.android.model.home.HomePageJobListRequestModel;
import com.selnerix.android.model.jobrecommend.CollectionJobRequestModel;
import com.selnerix.android.model.jobrecommend.JobDetailRequestModel;
import com.selnerix.android.model.jobrecommend.MoneyConfirmRequestModel;
import com.selnerix.android.model.jobrecommend.RecStatusRequestModel;
import com.selnerix.android.model.jobrecommend.RecommendOnRequestModel;
import com.selnerix.android.model.jobrecommend.RecommendSuccessRequestModel;
import com.selnerix.android.model.jobrecommend.SendJobRecommendRequestModel;
import com.selnerix.android.model.jobrecommend.UnCollectionJobRequestModel;
import com.selnerix.android.model.login.ForgotPasswordRequestModel;
import com.selnerix.android.model.login.LoginRequestModel;
import com.selnerix.android.model.more.AppCooperationRequestModel;
import com.selnerix.android.model.mysearch.FuncRequestModel;
import com.selnerix.android.model.mysearch.MySearchHistoryRequestModel;
import com.selnerix.android.model.mysearch.MySearchRequestModel;
import com.selnerix.android.model.mysearch.PosRequestModel;
import com.selnerix.android.model.qrcode.ConfirmLoginRequestMode;
import com.selnerix.android.model.register.RegisterRequestModel;
import com.selnerix.android.model.register.RegisterSmsRequestModel;
import com.selnerix.android.model.resume.GetResumeConRequestModel;
import com.selnerix.android.model.resume.GetResumeLisRequestModel;
import com.selnerix.android.model.resume.JobIntensionRequestModel;
import com.selnerix.android.model.resume.PersonalInfoRequestModel;
import com.selnerix.android.model.resume.ProfessionalSkillEntity;
import com.selnerix.android.model.resume.ResumeCertificateEntity;
import com.selnerix.android.model.resume.ResumeEduExpEntity;
import com.selnerix.android.model.resume.ResumeLanguageSkillEntity;
import com.selnerix.android.model.resume.ResumeTrainExpEntity;
import com.selnerix.android.model.resume.SaveProjectExperienceRequestModel;
import com.selnerix.android.model.resume.SaveWorkExperienceRequest;
import com.selnerix.android.model.reward.CityListRequestModel;
import com.selnerix.android.model.reward.CompanyDetailRequestModel;
import com.selnerix.android.model.reward.DistListRequestModel;
import com.selnerix.android.model.reward.ForwardResumeListRequest;
import com.selnerix.android.model.reward.FullJobsRequestModel;
import com.selnerix.android.model.reward.JobForwardRequest;
import com.selnerix.android.model.reward.RewardListRequestModel;
import com.selnerix.android.model.setting.ChangePasswordRequestModel;
import com.selnerix.android.model.setting.changeMobilePhoneNumberRequestModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedFile;

/**
 * Holder of static request helpers with no instance state; besides the URL constants it keeps
 * nothing, so each method works only with what the caller passes in.
 */
public class MiJobApi {

    // 系统属性 selnerix.scheme 可改用另一协议, 如本机的 "http://"
    protected static final String HTTP = System.getProperty("selnerix.scheme", "https://");
    // 系统属性 selnerix.host 可指向另一台服务器, 如 "127.0.0.1:8099/"
    protected static final String HOST = System.getProperty("selnerix.host", "service.example/");
    /**
     * Path segment joined after the host; it has no leading slash because the host value is
     * expected to end with one.
     */
    protected static final String API_VERSION = "api/";
    protected static final String BASE_URL = HTTP + HOST + API_VERSION;

    /**
     * Turns the public fields of a request object into a parameter map and keeps only values that
     * count as set. It uses getFields, so private and package-level fields are never included,
     * while inherited public fields are. When anything throws during the walk it returns null,
     * never a partial map.
     */
    private static <T> Map<String, Object> beanToMap(T bean) {
        try {
            Class<?> c = bean.getClass();
            Field[] fs = c.getFields();
            Map<String, Object> paramMap = new HashMap<>();
            for (Field f : fs) {
                // Field.get boxes primitive fields, so an int arrives as Integer and a long as
                // Long; the class checks below depend on that boxing.
                Object value = f.get(bean);
                // Null values are dropped before any type check, so the branches below only ever
                // see real objects.
                if (value != null) {
                    Class<?> fieldType = f.getType();
                    // Matches only fields declared exactly as List; a field declared as ArrayList
                    // or any other collection type skips this branch and is put in the map
                    // whatever its size.
                    if (fieldType == List.class) {
                        // The cast expects an ArrayList; any other List implementation throws
                        // here, and the catch below then turns the whole result into null.
                        ArrayList list = (ArrayList) value;
                        // Empty lists are left out, so an unset list parameter is not sent at all
                        // rather than being sent empty.
                        if (list.size() == 0) {
                            continue;
                        }
                    } else if (value.getClass() == Long.class) {
                        if ((Long) value == 0) {
                            continue;
                        }
                    } else if (value.getClass() == Double.class) {
                        // The same zero rule applies to double and Double fields: 0.0 is skipped
                        // and 3.5 is kept; -0.0 also compares equal to 0 and is skipped.
                        if ((Double) value == 0) {
                            continue;
                        }
                    } else if (value.getClass() == String.class) {
                        // TextUtils.isEmpty is true for null or zero length; null is already
                        // excluded, so only "" is skipped, while a string of spaces is still sent.
                        if (TextUtils.isEmpty((String) value)) {
                            continue;
                        }
                    }
                    // The key is the Java field name exactly as declared, so each model field must
                    // carry the same name as the server parameter it feeds.
                    paramMap.put(f.getName(), value);
                }
            }
            return paramMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 登陆
     */

    public static void login(LoginRequestModel loginRequestModel, HttpResponseHandler responseHandler) {
        // A service is requested from MiJobClient on every call; this class keeps no client of its
        // own between calls.
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // uid and pwd are sent exactly as given; nothing here trims or validates them, so empty
        // values reach the server unchanged.
        service.login(loginRequestModel.uid,
                loginRequestModel.pwd,
                new HttpResponseCallback(responseHandler));
    }


    /**
     * 注册校验手机号和密码
     */
    public static void register(RegisterRequestModel RequestModel, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Arguments are positional: mob, auth_code, pass, repeatpass, tmob must stay in the order
        // the interface declares. Swapping two String fields would still compile but send the
        // wrong values.
        service.register(RequestModel.mob, RequestModel.auth_code,
                RequestModel.pass, RequestModel.repeatpass,
                RequestModel.tmob, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 找回密码
     *
     */
    public static void forgotPassword(ForgotPasswordRequestModel RequestModel, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Both password fields are forwarded as they are; nothing in this method compares pass
        // with passAgain.
        service.forgotPassword(RequestModel.mob, RequestModel.auth_code,
                RequestModel.pass, RequestModel.passAgain, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 注册短信验证码
     *
     */
    public static void getRegisterCode(RegisterSmsRequestModel RequestModel, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // mob and typ are forwarded unchanged to sendSmsCode; whatever the server replies reaches
        // the caller only through the handler.
        service.sendSmsCode(RequestModel.mob, RequestModel.typ, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取简历列表
     */
    public static void getMyResumeList(GetResumeLisRequestModel RequestModel, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Only the ud field of the model is read; any other field it carries is ignored.
        service.getMyResumeList(RequestModel.ud, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 简历预览接口
     */
    public static void resumePreview(int rid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // rid is the resume id; the refresh, delete, avatar, rename and copy calls below take the
        // same kind of id.
        service.resumePreview(rid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 更新简历头像
     */
    public static void updateResumeHeadIcon(int rid, TypedFile file, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // TypedFile pairs the file with its MIME type so it can be sent as a request part; the
        // file must still be readable when the request body is written.
        service.updateResumeHeadIcon(rid, file, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 简历刷新
     */
    public static void resumeUpdate(int rid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends only the resume id; changes to resume content go through the section-specific
        // calls.
        service.resumeUpdate(rid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除我的简历
     */
    public static void resumeDelete(int rid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Removes the whole resume by its id; section records are removed by their own ids in the
        // delete calls further down.
        service.resumeDelete(rid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 设置简历的名称
     */
    public static void editResumeName(int resumeId, String resume_name, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The new name is sent as given; no emptiness filter applies here, unlike the map built by
        // beanToMap.
        service.editResumeName(resumeId, resume_name, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 复制一份简历
     */
    public static void resumeCopy(int resumeId, String newname, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends the source resume id and the name for the copy; the reply reaches the caller only
        // through the handler.
        service.resumeCopy(resumeId, newname, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取简历不让投递企业列表
     */
    public static void getBlockCompanyList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Reads the withheld-company list for one resume; the interface method is named
        // get_resume_nocompany_list.
        service.get_resume_nocompany_list(resume_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 不让投递指定公司
     */
    public static void blockCompany(int resume_id, String company_name, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Adds an entry by company name, while deleteBlockCompany removes by an int id, so removal
        // cannot be done with the name alone.
        service.blockCompany(resume_id, company_name, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除不让投递的公司
     */
    public static void deleteBlockCompany(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Takes the id of a block entry, not a resume id; passing a resume id here addresses a
        // different record.
        service.deleteBlockCompany(id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 从51job导入简历
     */
    public static void importResume51Job(GetResumeConRequestModel RequestModel, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The only endpoint fed through beanToMap, so fields left null, empty, or zero as Long or
        // Double in the model are omitted from the request rather than sent as blanks.
        Map<String, Object> paramMap = beanToMap(RequestModel);
        // The map is handed on unchanged, including the null that beanToMap returns after a
        // reflection failure.
        service.import_resumeCon_51(paramMap, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 手机号创建简历
     */
    public static void createResumeByPhone(int uid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Takes only uid; no resume id is passed in.
        service.createResumeByPhone(uid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新建简历的自我评价
     */
    public static void createSelfComment(int resumeId, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Takes only the resume id; the comment text itself is sent separately by editSelfComment.
        service.createSelfComment(resumeId, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 编辑新建简历的自我评价
     */
    public static void editSelfComment(int resumeId, String comment, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The comment text is passed through as given, including an empty string.
        service.editSelfComment(resumeId, comment, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取简历附加信息
     */
    public static void loadResumeAdditionalInfo(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Read half of a pair; updateResumeAdditionalInfo writes title and content back for the
        // same resume_id.
        service.loadResumeAdditionalInfo(resume_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 更新简历附加信息
     */
    public static void updateResumeAdditionalInfo(int resume_id, String additionalTitle,
                                                  String additionalContent, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Title and content travel as two separate parameters after the resume id.
        service.updateResumeAdditionalInfo(resume_id, additionalTitle, additionalContent, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 新建教育经历，获取教育列表
     */
    public static void getEduList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists the education records that belong to one resume.
        service.getEduList(resume_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新增教育经历
     */
    public static void addEduExp(ResumeEduExpEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // New records are attached by entity.resume_id; the entity's own id is not sent here, only
        // in updateEduExp.
        service.addEduExp(entity.resume_id,
                entity.beg_time,
                entity.end_time,
                entity.college_name,
                entity.diploma,
                entity.degree,
                entity.major,
                entity.s_major,
                entity.description,
                entity.province,
                entity.city,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 编辑教育经历，获取之前的数据
     */
    public static void editEduExp(int edu_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Fetches the stored record for edu_id, the read step that precedes sending changes with
        // updateEduExp.
        service.editEduExp(edu_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 更新编辑教育经历
     */
    public static void updateEduExp(ResumeEduExpEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Same field order as addEduExp, but the first argument is entity.id, the record being
        // changed. An entity that has only resume_id set would therefore send the wrong key.
        service.updateEduExp(entity.id,
                entity.beg_time,
                entity.end_time,
                entity.college_name,
                entity.diploma,
                entity.degree,
                entity.major,
                entity.s_major,
                entity.description,
                entity.province,
                entity.city,
                new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 删除教育经历
     */
    public static void deleteEduExpItem(int edu_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Deletes one education record by its own id, not by the resume id.
        service.deleteEduExpItem(edu_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新建语言能力，获取列表
     */
    public static void getLanguageList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists the language records of one resume.
        service.getLanguageList(resume_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新增一条语言能力
     */
    public static void addLanguageSkillExp(ResumeLanguageSkillEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The new language record is keyed by resume_id; the other five values follow in the exact
        // order lang_name, level, abi_speak, abi_read, score.
        service.addLanguageSkillExp(entity.resume_id,
                entity.lang_name,
                entity.level,
                entity.abi_speak,
                entity.abi_read,
                entity.score,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 编辑一条语言能力
     */
    public static void editLanguageSkillExp(int lang_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads one language record by lang_id before it is edited.
        service.editLanguageSkillExp(lang_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 更新一条语言能力
     */
    public static void updateLanguageSkillExp(ResumeLanguageSkillEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Update counterpart of addLanguageSkillExp: entity.id replaces resume_id in the first
        // position and the rest keep the same order.
        service.updateLanguageSkillExp(entity.id,
                entity.lang_name,
                entity.level,
                entity.abi_speak,
                entity.abi_read,
                entity.score,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 查询个人基本信息
     */
    public static void queryPersionInfo(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads the personal info block by id; savePersonalInfo writes it back under model.id.
        service.queryPersonalInfo(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 保存个人基本信息
     */
    public static void savePersonalInfo(PersonalInfoRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Twenty-seven values follow model.id by position. Any field added or removed must match
        // the interface declaration exactly, since neighbouring fields of the same type would
        // shift without a compile error.
        service.savePersonalInfo(model.id,
                model.mobile,
                model.name,
                model.sex,
                model.work_age,
                model.birthday,
                model.nation,
                model.nationality,
                model.cur_indu_id,
                model.cur_func_id,
                model.hk,
                model.jg,
                model.marriage,
                model.addr_prov,
                model.addr_city,
                model.addr_area,
                model.addr_road,
                model.addr_nong,
                model.addr_num,
                model.address,
                model.id_typ,
                model.id_no,
                model.politics,
                model.email,
                model.com_addr,
                model.addr_lng,
                model.addr_lat,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 保存求职意向信息
     */
    public static void saveJobIntent(JobIntensionRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Up to three preferred locations travel as prov1/city1, prov2/city2 and prov3/city3, each
        // province immediately followed by its city.
        service.saveJobIntent(model.id,
                model.work_nature,
                model.prov1,
                model.city1,
                model.prov2,
                model.city2,
                model.prov3,
                model.city3,
                model.indu_id,
                model.function_id,
                model.position_id,
                model.year_salary,
                model.salary,
                model.come_time,
                model.plid,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取国家列表
     */
    public static void getNationalList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lookup calls like this one carry no parameters, so the response depends only on the
        // server.
        service.getNationalList(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取婚姻状态
     */
    public static void getMarriageStatu(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The interface method is getMarriageStatus; the helper keeps its own spelling.
        service.getMarriageStatus(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * Fetches the work-year options; like the other lookups it sends no parameters.
     */
    public static void getWorkYear(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        service.getWorkYear(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 工作性质
     */
    public static void getWorkNature(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of the work nature options.
        service.getWorkNature(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取企业性质
     */
    public static void getEnterpriseNature(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup; getEnterpriseScale below fetches the companion scale list the same
        // way.
        service.getEnterpriseNature(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取企业规模
     */
    public static void getEnterpriseScale(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        service.getEnterpriseScale(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取证件类型
     */
    public static void getCredentialsType(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of credential types.
        service.getCredentialsType(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取期望薪资
     */
    public static void getExpectSalary(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup; getCurrentSalary further down fetches a separate salary list.
        service.getExpectSalary(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取国籍
     */
    public static void getNationality(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup, separate from getNationalList above, which calls a different
        // interface method.
        service.getNationality(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取政治面貌
     */
    public static void getPoliticsArr(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of the politics options.
        service.getPoliticsArr(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除语言能力
     */
    public static void deleteLanguageSkill(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Deletes one language record by its own id.
        service.deleteLanguageSkill(id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取专业技能列表
     */
    public static void getProfessionalList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The second argument is fixed to true, so callers of this helper cannot request the list
        // without it.
        service.getProfessionalSkillList(resume_id, true, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新增专业技能
     */
    public static void addProfessional(ProfessionalSkillEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Adds a skill under resume_id with name, level and use_time in that order.
        service.addProfessionalSkill(entity.resume_id,
                entity.name,
                entity.level,
                entity.use_time,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 更新专业技能
     */
    public static void editProfessional(ProfessionalSkillEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Unlike the other update calls, this one sends both the record id and resume_id ahead of
        // the skill values.
        service.editProfessionalSkill(entity.id,
                entity.resume_id,
                entity.name,
                entity.level,
                entity.use_time,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除专业技能
     */
    public static void deleteProfessionalSkill(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Deletes one skill record by its id.
        service.deleteProfessionalSkill(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 培训经历，获取培训列表
     */
    public static void getTrainList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists the training records of one resume.
        service.getTrainList(resume_id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 新增培训经历
     */
    public static void addTrainExp(ResumeTrainExpEntity entity, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The training record is keyed by resume_id; the certificate value is read from the field
        // spelled cetificate.
        service.addTrainExp(entity.resume_id,
                entity.beg_time,
                entity.end_time,
                entity.institution,
                entity.address,
                entity.course,
                entity.cetificate,
                entity.description,
                new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取目前薪资列表
     */
    public static void getCurrentSalary(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of the current-salary options.
        service.getCurrentSalary(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取最近到岗时间
     */
    public static void getDutyTime(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of the duty-time options.
        service.getDutyTime(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新建项目经验，获取项目经验列表
     */
    public static void getProjectExpeList(int rid, int wid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Requires both rid and wid, so the list is scoped to one resume and one work experience
        // together.
        service.getProjectExpeList(rid, wid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 编辑项目经验项
     */
    public static void editProjectExpeItem(int pid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads one project record by pid before editing.
        service.editProjectExpeItem(pid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 保存项目经验
     */
    public static void saveProjectExpe(SaveProjectExperienceRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends rid and wid first, then begin time, end time, name, description and response.
        service.saveProjectExpe(model.rid,
                model.wid,
                model.beg_time,
                model.end_time,
                model.name,
                model.description,
                model.response,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 编辑项目经验
     */
    public static void editProjectExpe(SaveProjectExperienceRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends model.rid first and omits wid, so the same model type yields a different argument
        // list than saveProjectExpe; whatever rid holds is what identifies the target here.
        service.editProjectExpe(model.rid,
                model.beg_time,
                model.end_time,
                model.name,
                model.description,
                model.response,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除项目经验
     */
    public static void deleteProjectExp(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Deletes one project record by id.
        service.deleteProjectExp(id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新增工作经验
     */

    public static void saveWorkExperience(SaveWorkExperienceRequest request, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sixteen values follow in the order the interface declares, with request.id leading.
        service.saveWorkExperience(request.id, request.beg_time,
                request.end_time, request.comp_name, request.work_time,
                request.comp_typ, request.comp_scale, request.indu_id,
                request.function_id, request.position_id, request.pl_id, request.position_memo,
                request.year_salary, request.department, request.description,
                request.resign, new HttpResponseCallback<>(responseHandler));

    }

    /**
     * 保存并编辑工作经验
     */

    public static void editAndSaveWorkExperience(SaveWorkExperienceRequest request, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The same sixteen values in the same order as saveWorkExperience; only the interface
        // method differs, so the meaning of request.id depends on which of the two is called.
        service.editAndSaveWorkExperience(request.id, request.beg_time,
                request.end_time, request.comp_name, request.work_time,
                request.comp_typ, request.comp_scale, request.indu_id,
                request.function_id, request.position_id, request.pl_id,
                request.position_memo, request.year_salary, request.department,
                request.description, request.resign, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 删除培训经验
     */

    public static void deleteTrainExp(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Targets a training record id, although it sits among the work-experience calls.
        service.deleteTrainExp(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取工作经验列表
     */

    public static void getWorkExperienceList(int rid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists work experiences for one resume id.
        service.getWorkExperienceList(rid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 查询工作经验
     */
    public static void queryWorkExperience(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads a single work experience by its id.
        service.queryWorkExperience(id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 移除工作经验
     */
    public static void removeWorkExperienc(int wid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Removes a work experience by wid; the interface method is spelled removeWorkExperience.
        service.removeWorkExperience(wid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取求职意向
     */
    public static void queryJobIntension(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads the job intention block that saveJobIntent writes.
        service.queryJobIntension(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 编辑培训经验，获取之前的数据
     */
    public static void editTrainExp(int train_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Loads one training record by train_id, the read step before updateTrainExp.
        service.editTrainExp(train_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 更新编辑过的培训经验
     */
    public static void updateTrainExp(ResumeTrainExpEntity entity,
                                      HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // entity.id replaces resume_id in the first position; all other values keep addTrainExp's
        // order.
        service.updateTrainExp(entity.id,
                entity.beg_time,
                entity.end_time,
                entity.institution,
                entity.address,
                entity.course,
                entity.cetificate,
                entity.description,
                new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 删除搜索历史记录的某一项
     */

    public static void removeHistoryItem(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Removes one search-history entry by its id; getMySearchHistoryList returns those
        // entries.
        service.removeHistoryItem(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取学历列表
     */
    public static void getEducationList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of education levels, separate from the degree list below.
        service.getEducationList(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取学位列表
     */
    public static void getDegreeList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of degrees.
        service.getDegreeList(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取大专业列表
     */
    public static void getBigMajor(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Top-level majors; each id returned here is what getSmallMajos takes.
        service.getBigMajor(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取小专业列表
     */
    public static void getSmallMajos(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Fetches the smaller majors under one big-major id.
        service.getSmallMajos(id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取职务等级
     */
    public static void getPositionLevel(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of position levels.
        service.getPositionLevel(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取语言能力等级
     */
    public static void getLanguageStatus(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of language ability levels.
        service.getLanguageStatus(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取证书列表
     */
    public static void getCertificationList(int resume_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists certificates for one resume.
        service.getCertificationList(resume_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 新增证书
     */
    public static void addCertification(ResumeCertificateEntity entity,
                                        HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends entity.id together with resume_id even when adding, so whatever id the entity
        // holds at that moment is sent along.
        service.addCertification(entity.id,
                entity.resume_id,
                entity.cert_name,
                entity.level,
                entity.get_time,
                entity.memo,
                new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 删除证书
     */
    public static void deleteCertification(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Deletes one certificate by id.
        service.deleteCertification(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 修改密码
     */
    public static void changePassword(ChangePasswordRequestModel Model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // uid, op, np and nsp in that order; nothing here checks that np and nsp agree.
        service.changePassword(Model.uid, Model.op, Model.np, Model.nsp, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 更换手机号
     */
    public static void changeMobilePhoneNumber(changeMobilePhoneNumberRequestModel Model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Single-step variant: old number, psq, code, new number and newsTel are sent together.
        service.changeMobilePhoneNumber(Model.oldTel, Model.psq, Model.code, Model.newTel, Model.newsTel, new HttpResponseCallback<>(responseHandler));
    }

    public static void changeMobilePhoneNumberp1(changeMobilePhoneNumberRequestModel Model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // First step of the two-step variant: only oldTel, psq and code are sent.
        service.changeMobilePhoneNumberP1(Model.oldTel, Model.psq, Model.code, new HttpResponseCallback<>(responseHandler));
    }

    public static void changeMobilePhoneNumberp2(changeMobilePhoneNumberRequestModel Model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Second step sends oldTel, psq, newTel, code; here code comes after the new number,
        // whereas changeMobilePhoneNumber places it before.
        service.changeMobilePhoneNumberP2(Model.oldTel, Model.psq, Model.newTel, Model.code, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 首页小秘书推荐
     */
    public static void codeRecommend(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless call; the recommendation depends only on the server.
        service.codeRecommend(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 扫描二维码，确认登录
     */
    public static void confirmLogin(ConfirmLoginRequestMode mode, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // id, uid, rid and tel are sent in that order from the model filled after scanning.
        service.confirmLogin(mode.id, mode.uid, mode.rid, mode.tel, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我的贡献收入
     */
    public static void myIncome(FriendIncomeRequestModel mode, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Only uid of the shared model is read; friendIncome reads money1 and money2 as well.
        service.myIncome(mode.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 好友赏金收入
     */
    public static void friendIncome(FriendIncomeRequestModel mode, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // money1 and money2 go first, then uid.
        service.friendIncome(mode.money1, mode.money2, mode.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我带来的赏金推荐职位
     */
    public static void myRecJobReward(int uid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Fetches the reward jobs for one user id.
        service.myRecJobReward(uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获得职位详情
     */
    public static void jobDetail(JobDetailRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Job id first, then user id.
        service.jobDetail(model.jid, model.uid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获得审核通过的职位
     */
    public static void getRecommendOn(RecommendOnRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // getRecommendOn and getRecommendSuccess send the same pair, tt then uid; only the
        // endpoint differs.
        service.getRecommendOn(model.tt, model.uid, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获得已录用的推荐的职位
     */
    public static void getRecommendSuccess(RecommendSuccessRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        service.getRecommendSuccess(model.tt, model.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我推荐的职位状态列表
     */
    public static void getRecStatusList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless list of recommendation statuses.
        service.getRecStatusList(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我推荐的职位中的状态和状态信息
     */
    public static void getRecStatus(RecStatusRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // data, jid, type and userid are sent in that order.
        service.getRecStatus(model.data, model.jid, model.type, model.userid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我推荐的职位状态信息
     */
    public static void getRecStatusInfo(int id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Status info by recommendation id.
        service.getRecStatusInfo(id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获得的赏金确认页
     */
    public static void moneyConfirm(MoneyConfirmRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Only model.id is sent.
        service.moneyConfirm(model.id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 职位收藏
     */
    public static void collectionJob(CollectionJobRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Collect and uncollect both send uid then jid; any handling of repeated calls is left to
        // the server.
        service.collectionJob(model.uid, model.jid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 职位取消收藏
     */
    public static void uncollectionJob(UnCollectionJobRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Mirror of collectionJob with the same two values.
        service.uncollectionJob(model.uid, model.jid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 首页赏金职位列表
     */
    public static void getHomePageJobList(HomePageJobListRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Maps to getHomePageRewardJobs: province, city, district, then uid.
        service.getHomePageRewardJobs(model.province, model.city, model.district, model.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 首页赏金列表
     */
    public static void getHomePageBonusList(int uid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Reward list for the home page by user id.
        service.getHomePageBonusList(uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 赏金职位列表
     */
    public static void getRewardJobList(RewardListRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends the province, city, district and indu_id ids plus the cityname text.
        service.getRewardList(model.province, model.city, model.district, model.indu_id, model.cityname, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 全部职位列表
     */
    public static void getFullJobs(FullJobsRequestModel model, int showalias, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Only model.cd is read from the model; showalias comes in as a separate argument.
        service.getFullJobsList(model.cd, showalias, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我收藏的职位列表
     */
    public static void getMycollectedJobList(RewardListRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Reuses RewardListRequestModel but reads only uid; the location fields are ignored.
        service.getMyJobCollectList(model.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我的搜索结果列表
     */
    public static void getMysearchResultList(MySearchRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Seventeen search values in fixed order; Latitude is sent before Longitude, and swapping
        // them would compile without complaint.
        service.getMySearchResutlList(model.user_id, model.keywords, model.province, model.city,
                model.district, model.road, model.nong, model.num, model.address, model.cityname,
                model.Latitude, model.Longitude, model.distTyp, model.indu_id, model.func_id,
                model.pos_id, model.seaDatTyp, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 我搜索结果列表通过历史记录
     */
    public static void getMysearchResultListByHistory(int search_list_id, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Re-runs a stored search by its history id instead of resending the criteria.
        service.getMySearchResutlListByHistory(search_list_id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获得搜索历史记录
     */
    public static void getMySearchHistoryList(MySearchHistoryRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // History list for one user id.
        service.getSearchHistoryList(model.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 选择简历获取简历列表
     */
    public static void getForwardResumeList(ForwardResumeListRequest request, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Lists the resumes available for forwarding, by user id.
        service.getForwardResumeList(request.uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 推荐职位
     */
    public static void JobForward(JobForwardRequest request, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // rid, jid, ruid and description are sent in that order.
        service.JobForward(request.rid,
                request.jid,
                request.ruid,
                request.description,
                new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取企业信息
     */
    public static void getCompanyDetail(CompanyDetailRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Company id plus job id.
        service.getCompanyDetail(model.id, model.jid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取行业列表
     */
    public static void getInduList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Overload without the flag; the interface method it calls takes no flag either.
        service.getInduList(new HttpResponseCallback(responseHandler));
    }

    /**
     * 获取行业列表
     */
    public static void getInduList(boolean showalash, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Flag variant of the industry list; showalash is passed through unchanged.
        service.getInduList(showalash, new HttpResponseCallback(responseHandler));
    }

    /**
     * 获取发布时间列表
     */
    public static void getDateList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of publish-date options.
        service.getDateList(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取距离列表
     */
    public static void getDistanceList(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless lookup of distance options.
        service.getDistanceList(new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取职能列表
     */
    public static void getFuncList(FuncRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Functions for one industry, with flag passed through.
        service.getFuncList(model.indu_id, model.flag, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取岗位列表
     */
    public static void getPosList(PosRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Positions for one function; together with getFuncList this forms an industry, function,
        // position chain.
        service.getPoscList(model.func_id, model.flag, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取省级列表
     */

    public static void getProvList(boolean showalias, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Both province calls send the same showalias flag; they differ only in the interface
        // method.
        service.getProvList(showalias, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取省级列表
     */

    public static void getProvListEx(boolean showalias, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Same argument as getProvList, routed to getProvListEx.
        service.getProvListEx(showalias, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取市列表
     */
    public static void getCityList(CityListRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Cities under the province id p_id.
        service.getCityList(model.p_id, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 获取区列表
     */
    public static void getDistList(DistListRequestModel model, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Districts under the city id c_id; the interface method is spelled geDistList.
        service.geDistList(model.c_id, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 我的职位列表
     */
    public static void getMyJobList(int uid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Job list for one user id.
        service.getMyJobList(uid, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 发送意见反馈
     */
    public static void sendFeedBack(int uid, String con, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Feedback text is sent as given, after the user id.
        service.sendFeedBack(uid, con, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 关于我们
     */
    public static void aboutUs(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless call.
        service.aboutUs(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 检查版本号
     */
    public static void updateAppVersion(String nowVersion, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The current version string is sent unchanged for the server to compare.
        service.updateAppVersion(nowVersion, new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 商务合作
     */
    public static void appCooperation(AppCooperationRequestModel model, HttpResponseHandler responseHandler) {
        // Gson serialises the whole model. By default it leaves out null fields and includes
        // non-transient fields of any visibility, unlike beanToMap, which takes public fields only
        // and drops zeros.
        Gson json = new Gson();
        String info = json.toJson(model);
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // The JSON text travels as a single parameter.
        service.appCooperation(info, new HttpResponseCallback<>(responseHandler));

    }


    /**
     * 推荐职位
     */
    public static void sendJobRecommend(SendJobRecommendRequestModel model, HttpResponseHandler responseHandler) {
        // Serialised the same way as appCooperation, then parsed again with org.json so that two
        // values can also be sent as separate parameters.
        Gson json = new Gson();
        String info = json.toJson(model);
        try {
            JSONObject jObject = new JSONObject(info);
            HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
            // Sends the full JSON plus description and ruid. getString throws when description is
            // absent, which is the case when it was null because Gson omits nulls; getInt throws
            // when ruid is missing or not numeric.
            service.sendJobRecommend(jObject.toString(), jObject.getString("description"), jObject.getInt("ruid"), new HttpResponseCallback<>(responseHandler));
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and no request is made, so the handler
            // is never called.
            e.printStackTrace();
        }

    }

    /**
     * 首页分享获得的内容
     */
    public static void shareInfo(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless fetch of the share content.
        service.shareInfo(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 分享增加职场猩币
     */
    public static void shareByZX(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Parameterless call made after a share.
        service.shareByZX(new HttpResponseCallback<>(responseHandler));
    }


    /**
     * 获取推送消息个数
     */
    public static void getPushMsgNumber(int uid, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Message count for one user id.
        service.getPushMsgNumber(uid, new HttpResponseCallback<>(responseHandler));

    }


    /**
     * 发送我推荐职位的状态
     */
    public static void sendMyJobStatus(int recId, HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Sends only the recommendation id.
        service.sendMyJobStatus(recId, new HttpResponseCallback<>(responseHandler));
    }

    /**
     * 发送安装码
     */
    public static void sendInstallCode(HttpResponseHandler responseHandler) {
        HttpClientInterface service = MiJobClient.getServiceClient(BASE_URL);
        // Calls recommendInstallCode with no parameters.
        service.recommendInstallCode(new HttpResponseCallback<>(responseHandler));
    }
}
