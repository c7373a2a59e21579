/*
 * Declares the app's server API as a Retrofit 1 interface: each method maps to one HTTP request on
 * a path relative to an endpoint set elsewhere, and Retrofit generates the implementation at
 * runtime. Every method returns void and delivers the parsed reply, or a failure, asynchronously
 * through its Callback, so callers must act on results inside the callback and not right after the
 * call. Most endpoints share a few PHP scripts and choose the server action through a fixed "a",
 * "action" or "cat" query in the path, and the annotated arguments are appended to it. Records are
 * linked by ids: a user id leads to resume ids, which in turn scope work, training, project,
 * language, skill, certificate and education entries.
 */
package com.selnerix.android.api;

import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.friend.FriendIncomeResponseModel;
import com.selnerix.android.model.friend.FriendRecommendJobListResponseModel;
import com.selnerix.android.model.friend.ShareByZXResponseModel;
import com.selnerix.android.model.friend.ShareInfoResponseModel;
import com.selnerix.android.model.friend.mnew.MyRecJobRewardResponseModel;
import com.selnerix.android.model.home.BonusListResponseModel;
import com.selnerix.android.model.home.HomePageJobListResponseModel;
import com.selnerix.android.model.jobrecommend.CollectionJobResponseModel;
import com.selnerix.android.model.jobrecommend.InstallCodeResponseModel;
import com.selnerix.android.model.jobrecommend.JobDetailResponseModel;
import com.selnerix.android.model.jobrecommend.MoneyConfirmResponseModel;
import com.selnerix.android.model.jobrecommend.RecStatusDetailResponseModel;
import com.selnerix.android.model.jobrecommend.RecStatusListResponseModel;
import com.selnerix.android.model.jobrecommend.RecStatusResponseModel;
import com.selnerix.android.model.jobrecommend.RecommendOnResponseModel;
import com.selnerix.android.model.jobrecommend.RecommendSuccessResponseModel;
import com.selnerix.android.model.jobrecommend.UnCollectionJobResponseModel;
import com.selnerix.android.model.login.ForgotPasswordResponseModel;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.model.more.AboutUsResponseModel;
import com.selnerix.android.model.more.AppCooperationResponseModel;
import com.selnerix.android.model.more.UpdateAppVersionResponseModel;
import com.selnerix.android.model.mysearch.DateListResponseModel;
import com.selnerix.android.model.mysearch.DistanceResponseModel;
import com.selnerix.android.model.mysearch.FuncResponseModel;
import com.selnerix.android.model.mysearch.InduListResponse;
import com.selnerix.android.model.mysearch.MySearchHistoryResponseModel;
import com.selnerix.android.model.mysearch.MySearchResponseModel;
import com.selnerix.android.model.mysearch.PosResponseModel;
import com.selnerix.android.model.post.JobPushResponseModel;
import com.selnerix.android.model.post.MyJobListResponseModel;
import com.selnerix.android.model.qrcode.CodeRecommendResponseModel;
import com.selnerix.android.model.qrcode.ConfirmLoginResponseMode;
import com.selnerix.android.model.register.RegisterResponseModel;
import com.selnerix.android.model.register.RegisterSmsResponseModel;
import com.selnerix.android.model.resume.AdditionalInfoResponseModel;
import com.selnerix.android.model.resume.BigMajorListResponseModel;
import com.selnerix.android.model.resume.CommonResponseModel;
import com.selnerix.android.model.resume.CreateResumeResponseModel;
import com.selnerix.android.model.resume.CredentialsTypeResponseModel;
import com.selnerix.android.model.resume.CurrentSalaryResponseModel;
import com.selnerix.android.model.resume.DutyTimeResponseModel;
import com.selnerix.android.model.resume.EditSelfCommentResponseModel;
import com.selnerix.android.model.resume.EduExpEditResponseModel;
import com.selnerix.android.model.resume.EduExpListResponseModel;
import com.selnerix.android.model.resume.EnterpriseNatureResponseModel;
import com.selnerix.android.model.resume.EnterpriseScaleResponseModel;
import com.selnerix.android.model.resume.ExpectSalaryResponseModel;
import com.selnerix.android.model.resume.GetResumeConResponseModel;
import com.selnerix.android.model.resume.GetResumeLisResponseModel;
import com.selnerix.android.model.resume.GetResumeNoCompanyListResponseModel;
import com.selnerix.android.model.resume.JobIntensionResponseModel;
import com.selnerix.android.model.resume.LanguageListResponseModel;
import com.selnerix.android.model.resume.LanguageResponseModel;
import com.selnerix.android.model.resume.MarriageStatusResponse;
import com.selnerix.android.model.resume.NationalListResponse;
import com.selnerix.android.model.resume.NationalityResponseModel;
import com.selnerix.android.model.resume.PersonalInfoQueryResponseModel;
import com.selnerix.android.model.resume.PoliticsArrResponseModel;
import com.selnerix.android.model.resume.PositionNameListResponseModel;
import com.selnerix.android.model.resume.PostResumeNoCompanyResponseModel;
import com.selnerix.android.model.resume.ProfessionalSkillResponseModel;
import com.selnerix.android.model.resume.ProjectExperienceDetailResponseModel;
import com.selnerix.android.model.resume.ProjectExperienceResponseModel;
import com.selnerix.android.model.resume.QueryWorkExperienceResPonse;
import com.selnerix.android.model.resume.ResumeCopyResponseModel;
import com.selnerix.android.model.resume.ResumeResponseModel;
import com.selnerix.android.model.resume.ResumeUpdateResponseModel;
import com.selnerix.android.model.resume.SelfCommentResponseModel;
import com.selnerix.android.model.resume.TrainExpListResponseModel;
import com.selnerix.android.model.resume.TrainingResponseModel;
import com.selnerix.android.model.resume.UploadHeaderIconResponseModel;
import com.selnerix.android.model.resume.WorkExperienceResponseModel;
import com.selnerix.android.model.resume.WorkNatureResponseModel;
import com.selnerix.android.model.resume.WorkYearResponseModel;
import com.selnerix.android.model.reward.CityListResponseModel;
import com.selnerix.android.model.reward.CompanyDetailResponseModel;
import com.selnerix.android.model.reward.DistListResponseModel;
import com.selnerix.android.model.reward.ForwardResumeListResponse;
import com.selnerix.android.model.reward.FullJobsListResponseModel;
import com.selnerix.android.model.reward.MyRewardListResponseModel;
import com.selnerix.android.model.reward.ProvinceListResponse;
import com.selnerix.android.model.reward.RewardListResponseModel;
import com.selnerix.android.model.setting.ChangePasswordResponseModel;
import com.selnerix.android.model.setting.changeMobilePhoneNumberResponseModel;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface HttpClientInterface {

	// 注册发送短信
	@POST("/sms.php")
	void sendSmsCode(@Query("mob") String phone, @Query("typ") String typ,
			Callback<RegisterSmsResponseModel> cb);

	// 注册
	@FormUrlEncoded
	@POST("/register.php")
	void register(@Query("mob") String phone,
			@Query("auth_code") String smsCode, @Field("pass") String newPsw,
			@Field("repeatpass") String repeatPsw,
			@Query("tmob") String recommendPhone,
			Callback<RegisterResponseModel> cb);

	// 忘记密码
	@FormUrlEncoded
	@POST("/forgot.php")
	void forgotPassword(@Query("mob") String mob,
			@Query("auth_code") String auth_code, @Field("pass") String pass,
			@Field("passAgain") String passAgain,
			Callback<ForgotPasswordResponseModel> cb);

	// 查询个人信息
	@POST("/resume.php?a=selfInfoEdit")
	void queryPersonalInfo(@Query("id") int id,
			Callback<PersonalInfoQueryResponseModel> cb);

	// 保存个人信息
	@POST("/resume.php?a=selfInfoInsert")
	void savePersonalInfo(@Query("id") int id,
			@Query("mobile") String mobile, @Query("name") String name,
			@Query("sex") String sex, @Query("work_age") String workAge,
			@Query("birthday") String birthday, @Query("nation") String nation,
			@Query("nationality") String nationality,
			@Query("cur_indu_id") String indId,
			@Query("cur_func_id") String funcId, @Query("hk") String hk,
			@Query("jg") String jg, @Query("marriage") String marriage,
			@Query("addr_prov") String addr_prov,
			@Query("addr_city") String addr_city,
			@Query("addr_area") String addr_area,
			@Query("addr_road") String addr_road,
			@Query("addr_nong") String addr_nong,
			@Query("addr_num") String addr_num,
			@Query("address") String address, @Query("id_typ") String id_typ,
			@Query("id_no") String id_no, @Query("politics") String politics,
			@Query("email") String email, @Query("com_addr") String com_addr,
			@Query("addr_lng") String addr_lng,
			@Query("addr_lat") String addr_lat, Callback<BaseResponseModel> cb);

	// 查询求职意向
	@POST("/resume.php?a=IntentEdit")
	void queryJobIntension(@Query("id") int resumId,
			Callback<JobIntensionResponseModel> cb);

	// 保存求职意向
	@POST("/resume.php?a=IntentSave")
	void saveJobIntent(@Query("id") int id,
			@Query("work_nature") String workNature,
			@Query("prov1") String prov1, @Query("city1") String city1,
			@Query("prov2") String prov2, @Query("city2") String city2,
			@Query("prov3") String prov3, @Query("city3") String city3,
			@Query("indu_id") int indu_id, @Query("function_id") int function_id,
			@Query("position_id") int position_id,
			@Query("year_salary") int expYearSalary,
			@Query("salary") int monSalary,
			@Query("come_time") String comeTime, @Query("plid") int posLev,
			Callback<BaseResponseModel> cb);

	// 查询工作经历
	@POST("/resume.php?a=workEdit")
	void queryWorkExperience(@Query("id") int id,
			Callback<QueryWorkExperienceResPonse> cb);

	// 保存或编辑工作经历
	@POST("/resume.php?a=workSave")
	void editAndSaveWorkExperience(@Query("id") int id,
			@Query("beg_time") int begTime, @Query("end_time") int endTime,
			@Query("comp_name") String compName,
			@Query("work_time") String workTime, @Query("comp_typ") int compTyp,
			@Query("comp_scale") int compScale, @Query("indu_id") int inducId,
			@Query("function_id") int funcId,
			@Query("position_id") int posId, @Query("pl_id") int posLev,
			@Query("position_memo") String posName,
			@Query("year_salary") int yearSalary,
			@Query("department") String department,
			@Query("description") String desc, @Query("resign") String resign,
			Callback<BaseResponseModel> cb);

	// 保存工作经历
	@POST("/resume.php?a=workInsert")
	void saveWorkExperience(@Query("id") int id,
			@Query("beg_time") int begTime, @Query("end_time") int endTime,
			@Query("comp_name") String compName,
			@Query("work_time") String workTime, @Query("comp_typ") int compTyp,
			@Query("comp_scale") int compScale, @Query("indu_id") int inducId,
			@Query("function_id") int funcId,
			@Query("position_id") int posId, @Query("pl_id") int posLev,
			@Query("position_memo") String posName,
			@Query("year_salary") int yearSalary,
			@Query("department") String department,
			@Query("description") String desc, @Query("resign") String resign,
			Callback<BaseResponseModel> cb);

	// 工作经历列表
	@POST("/resume.php?a=workList")
	void getWorkExperienceList(@Query("rid") int rid,
			Callback<WorkExperienceResponseModel> cb);

	// 删除工作经历
	@POST("/resume.php?a=workDelete")
	void removeWorkExperience(@Query("wid") int wid,
			Callback<BaseResponseModel> cb);

	/**
	 * Lists the training entries of one resume, which is passed as "rid". The edit, update and
	 * delete calls below address a single entry by its own "id".
	 */
	@POST("/resume.php?a=trainList")
	void getTrainList(@Query("rid") int resumeId,
			Callback<TrainExpListResponseModel> cb);

	/**
	 * Sends only the entry id and parses the reply into a TrainingResponseModel. Changes to the
	 * entry's fields are sent through updateTrainExp.
	 */
	@POST("/resume.php?a=trainEdit")
	void editTrainExp(@Query("id") int id, Callback<TrainingResponseModel> cb);

	/**
	 * Creates a training entry under resume "rid". Here the dates are Strings, while project and
	 * work calls send beg_time and end_time as ints. Renaming the key "cetificate" would change
	 * the parameter name the server receives.
	 */
	@POST("/resume.php?a=trainInsert")
	void addTrainExp(@Query("rid") int resumeId,
			@Query("beg_time") String begTime, @Query("end_time") String endTime,
			@Query("institution") String institution,
			@Query("address") String address, @Query("course") String course,
			@Query("cetificate") String cetificate,
			@Query("description") String desc,
			Callback<BaseResponseModel> cb);

	/**
	 * Takes the same fields as addTrainExp, but is keyed by the entry's own "id" instead of the
	 * resume id.
	 */
	@POST("/resume.php?a=trainUpdate")
	void updateTrainExp(@Query("id") int id,
			@Query("beg_time") String begTime, @Query("end_time") String endTime,
			@Query("institution") String institution,
			@Query("address") String address, @Query("course") String course,
			@Query("cetificate") String cetificate,
			@Query("description") String desc,
			Callback<BaseResponseModel> cb);

	/**
	 * Only the training entry's id is sent. The reply parses into the shared BaseResponseModel.
	 */
	@POST("/resume.php?a=trainDelete")
	void deleteTrainExp(@Query("id") int id, Callback<BaseResponseModel> cb);

	/**
	 * Project entries are scoped by both a resume ("rid") and a work experience ("wid"), so
	 * listing them needs both ids.
	 */
	@POST("/resume.php?a=projectList")
	void getProjectExpeList(@Query("rid") int rid, @Query("wid") int wid,
			Callback<ProjectExperienceResponseModel> cb);

	/**
	 * Fetches one project entry by "pid". Project calls use "pid" where training and language
	 * calls use "id".
	 */
	@POST("/resume.php?a=projectEdit")
	void editProjectExpeItem(@Query("pid") int pid,
			Callback<ProjectExperienceDetailResponseModel> cb);

	/**
	 * Inserts a project entry under rid and wid with int beg_time and end_time. The reply parses
	 * into ProjectExperienceResponseModel, the same type getProjectExpeList returns.
	 */
	@POST("/resume.php?a=projectInsert")
	void saveProjectExpe(@Query("rid") int rid, @Query("wid") int wid,
			@Query("beg_time") int beg_time, @Query("end_time") int end_time,
			@Query("name") String name, @Query("description") String desc,
			@Query("response") String response,
			Callback<ProjectExperienceResponseModel> cb);

	/**
	 * Sends the same fields as saveProjectExpe, keyed by "pid" alone, without rid or wid.
	 */
	@POST("/resume.php?a=projectUpdate")
	void editProjectExpe(@Query("pid") int pid,
			@Query("beg_time") int beg_time, @Query("end_time") int end_time,
			@Query("name") String name, @Query("description") String desc,
			@Query("response") String response,
			Callback<ProjectExperienceResponseModel> cb);

	@POST("/resume.php?a=projectDelete")
	void deleteProjectExp(@Query("pid") int pid, Callback<BaseResponseModel> cb);

	/**
	 * memoEdit loads the additional-info title and body by id, and memoUpdate below writes both
	 * back.
	 */
	@POST("/resume.php?a=memoEdit")
	void loadResumeAdditionalInfo(@Query("id") int id,
			Callback<AdditionalInfoResponseModel> cb);

	/**
	 * The title and content travel as query values. If one of them is null, Retrofit leaves it out
	 * of the URL entirely instead of sending it empty.
	 */
	@POST("/resume.php?a=memoUpdate")
	void updateResumeAdditionalInfo(@Query("id") int id,
			@Query("memo_title") String title, @Query("memo") String content,
			Callback<BaseResponseModel> cb);

	/**
	 * Lists language entries by resume id. Insert takes "rid", while edit, update and delete take
	 * the entry's "id", the same pattern as the training calls.
	 */
	@POST("/resume.php?a=langList")
	void getLanguageList(@Query("rid") int rid,
			Callback<LanguageListResponseModel> cb);

	/**
	 * level, abi_speak, abi_read and score are Strings passed through exactly as given.
	 */
	@POST("/resume.php?a=langInsert")
	void addLanguageSkillExp(@Query("rid") int resumeId,
			@Query("lang_name") String langName, @Query("level") String level,
			@Query("abi_speak") String abi_speak,
			@Query("abi_read") String abi_read, @Query("score") String score,
			Callback<BaseResponseModel> cb);

	/**
	 * Fetches one language entry into LanguageResponseModel. Changes to it are written with
	 * updateLanguageSkillExp.
	 */
	@POST("/resume.php?a=langEdit")
	void editLanguageSkillExp(@Query("id") int id,
			Callback<LanguageResponseModel> cb);

	@POST("/resume.php?a=langUpdate")
	void updateLanguageSkillExp(@Query("id") int id,
			@Query("lang_name") String langName, @Query("level") String level,
			@Query("abi_speak") String abi_speak,
			@Query("abi_read") String abi_read, @Query("score") String score,
			Callback<BaseResponseModel> cb);

	@POST("/resume.php?a=langDelete")
	void deleteLanguageSkill(@Query("id") int id, Callback<BaseResponseModel> cb);

	/**
	 * The three calls to resume_skill.php share one path with no action in it, so these requests
	 * differ only in their parameters. This one sends resume_id together with the getlist flag.
	 */
	@POST("/resume_skill.php")
	void getProfessionalSkillList(@Query("resume_id") int id,
			@Query("getlist") boolean getlist,
			Callback<ProfessionalSkillResponseModel> cb);

	/**
	 * Sends resume_id without an entry id, while editProfessionalSkill also sends "id". The
	 * parameter named levle is mapped to the "level" key.
	 */
	@POST("/resume_skill.php")
	void addProfessionalSkill(@Query("resume_id") int id,
			@Query("name") String name, @Query("level") String levle,
			@Query("use_time") String useTime, Callback<BaseResponseModel> cb);

	/**
	 * Uses the same path and fields as addProfessionalSkill, with the skill's own "id" added as
	 * the first parameter.
	 */
	@POST("/resume_skill.php")
	void editProfessionalSkill(@Query("id") int id,
			@Query("resume_id") int resumeId, @Query("name") String name,
			@Query("level") String levle, @Query("use_time") String useTime,
			Callback<BaseResponseModel> cb);

	/**
	 * Unlike the other skill calls, deletion names its action in the path.
	 */
	@POST("/resume_skill.php?a=skillDelete")
	void deleteProfessionalSkill(@Query("id") int id,
			Callback<BaseResponseModel> cb);

	/**
	 * Certificates are listed from resume_cert.php by resume_id but added and removed through
	 * resume.php actions. The list reply parses into GetResumeConResponseModel, the same type
	 * import_resumeCon_51 uses.
	 */
	@POST("/resume_cert.php")
	void getCertificationList(@Query("resume_id") int id,
			Callback<GetResumeConResponseModel> cb);

	/**
	 * Sends both an "id" and a "resume_id". The get_time value comes from the parameter getaTime.
	 */
	@POST("/resume.php?a=certInsert")
	void addCertification(@Query("id") int id,
			@Query("resume_id") int resumeId,
			@Query("cert_name") String certName, @Query("level") String level,
			@Query("get_time") String getaTime, @Query("memo") String memo,
			Callback<BaseResponseModel> cb);

	@POST("/resume.php?a=certDelete")
	void deleteCertification(@Query("id") int id, Callback<BaseResponseModel> cb);

	/**
	 * Lists education entries by "rid". Each entry is then fetched, updated and deleted by its own
	 * "id".
	 */
	@POST("/resume.php?a=eduList")
	void getEduList(@Query("rid") int rid, Callback<EduExpListResponseModel> cb);

	/**
	 * Pay attention to argument order here: collname comes before diploma and degree, and province
	 * and city come last, just before the callback. Swapping two String arguments still compiles
	 * but sends each value under the other's key.
	 */
	@POST("/resume.php?a=eduInsert")
	void addEduExp(@Query("rid") int rid, @Query("beg_time") String begTime,
			@Query("end_time") String endTime,
			@Query("college_name") String collname,
			@Query("diploma") String diploma, @Query("degree") String degree,
			@Query("major") String major, @Query("s_major") String s_major,
			@Query("description") String desc,
			@Query("province") String province, @Query("city") String city,
			Callback<BaseResponseModel> cb);

	@POST("/resume.php?a=eduEdit")
	void editEduExp(@Query("id") int id, Callback<EduExpEditResponseModel> cb);

	/**
	 * Takes the same eleven fields, in the same order, as addEduExp, keyed by entry id instead of
	 * resume id.
	 */
	@POST("/resume.php?a=eduUpdate")
	void updateEduExp(@Query("id") int id,
			@Query("beg_time") String begTime, @Query("end_time") String endTime,
			@Query("college_name") String collname,
			@Query("diploma") String diploma, @Query("degree") String degree,
			@Query("major") String major, @Query("s_major") String s_major,
			@Query("description") String desc,
			@Query("province") String province, @Query("city") String city,
			Callback<BaseResponseModel> cb);

	@POST("/resume.php?a=eduDelete")
	void deleteEduExpItem(@Query("id") int id, Callback<BaseResponseModel> cb);

	// 字典
	@POST("/Common.php?a=workAge&new=1")
	void getWorkYear(Callback<WorkYearResponseModel> cb);

	/**
	 * These dictionary lookups take no arguments, except where a parent id narrows the list. Each
	 * one is a POST whose selector is fixed in the path.
	 */
	@POST("/Common.php?a=nationArr&new=1")
	void getNationalList(Callback<NationalListResponse> cb);

	@POST("/Common.php?a=nationalityArr&new=1")
	void getNationality(Callback<NationalityResponseModel> cb);

	@POST("/Common.php?a=workNature&new=1")
	void getWorkNature(Callback<WorkNatureResponseModel> cb);

	@POST("/Common.php?a=salary&new=1")
	void getExpectSalary(Callback<ExpectSalaryResponseModel> cb);

	@POST("/Common.php?a=monthly&new=1")
	void getCurrentSalary(Callback<CurrentSalaryResponseModel> cb);

	/**
	 * data.php takes a "cat" selector instead of "a". Both codes are sent as they stand.
	 */
	@POST("/data.php?cat=gsxz")
	void getEnterpriseNature(Callback<EnterpriseNatureResponseModel> cb);

	@POST("/data.php?cat=gsgm")
	void getEnterpriseScale(Callback<EnterpriseScaleResponseModel> cb);

	@POST("/Common.php?a=getEdu&new=1")
	void getEducationList(Callback<CommonResponseModel> cb);

	@POST("/Common.php?a=langStatus&new=1")
	void getLanguageStatus(Callback<CommonResponseModel> cb);

	@POST("/Common.php?a=xwArr&new=1")
	void getDegreeList(Callback<CommonResponseModel> cb);

	@POST("/Common.php?a=getmajor")
	void getBigMajor(Callback<BigMajorListResponseModel> cb);

	/**
	 * Sends an id and parses the reply into the same BigMajorListResponseModel as getBigMajor, so
	 * one model serves both calls.
	 */
	@POST("/Common.php?a=getmajors")
	void getSmallMajos(@Query("id") int id,
			Callback<BigMajorListResponseModel> cb);

	/**
	 * This overload has no flag, so Retrofit sends no "flag" key at all. That is a different
	 * request from sending flag=false through the overload below.
	 */
	@POST("/Common.php?a=IndustryContent")
	void getInduList(Callback<InduListResponse> cb);

	/**
	 * flag is a primitive boolean, so it is always sent, as "true" or "false".
	 */
	@POST("/Common.php?a=IndustryContent")
	void getInduList(@Query("flag") boolean flag, Callback<InduListResponse> cb);

	/**
	 * Positions are requested by function id, and getFuncList gets functions by industry id.
	 * Industry, function and position therefore form a chain of lookups, each one needing the id
	 * chosen in the one before.
	 */
	@POST("/Common.php?a=FunctionChange")
	void getPoscList(@Query("func_id") int func_id,
			@Query("flag") boolean flag, Callback<PosResponseModel> cb);

	/**
	 * getProvList and getProvListEx call the same action and differ only in the fixed "unlimited"
	 * value in the path: 1 here, 0 there.
	 */
	@POST("/Common.php?a=getProvince&unlimited=1")
	void getProvList(@Query("flag") boolean flag,
			Callback<ProvinceListResponse> cb);

	@POST("/Common.php?a=getProvince&unlimited=0")
	void getProvListEx(@Query("flag") boolean flag,
			Callback<ProvinceListResponse> cb);

	@POST("/Common.php?a=marriageStatus&new=1")
	void getMarriageStatus(Callback<MarriageStatusResponse> cb);

	@POST("/Common.php?a=politicsArr&new=1")
	void getPoliticsArr(Callback<PoliticsArrResponseModel> cb);

	@POST("/Common.php?a=poLevid")
	void getPositionLevel(Callback<PositionNameListResponseModel> cb);

	/**
	 * Cities are requested by province id "p_id", and geDistList takes a city id "c_id". Each call
	 * needs the id chosen at the level above.
	 */
	@POST("/Common.php?a=provinceChange")
	void getCityList(@Query("p_id") int p_id, Callback<CityListResponseModel> cb);

	@POST("/Common.php?a=cityChange")
	void geDistList(@Query("c_id") int c_id, Callback<DistListResponseModel> cb);

	@POST("/Common.php?a=documentType&new=1")
	void getCredentialsType(Callback<CredentialsTypeResponseModel> cb);

	@POST("/Common.php?a=dutyTime&new=1")
	void getDutyTime(Callback<DutyTimeResponseModel> cb);

	// 简历
	@POST("/resume.php?a=resumeBase")
	void resumeInfo(@Query("rid") int rid, Callback<ResumeUpdateResponseModel> cb);

	/**
	 * Sends the user id under the key "ud", not "uid". Renaming the key would change what the
	 * server receives.
	 */
	@POST("/resume.php?a=resumeList")
	void getMyResumeList(@Query("ud") int uid, Callback<GetResumeLisResponseModel> cb);

	@Multipart
	@POST("/resume.php?a=getCurlImgFile")
	void updateResumeHeadIcon(@Part("rid") int rid, @Part("img") TypedFile image,
			Callback<UploadHeaderIconResponseModel> cb);

	/**
	 * resumeEditName and editResumeName build identical requests to resumeNameEdit.
	 */
	@POST("/resume.php?a=resumeNameEdit")
	void resumeEditName(@Query("rid") int rid,
			@Query("resume_name") String newName, Callback<BaseResponseModel> cb);

	@POST("/resume.php?a=resumeNameEdit")
	void editResumeName(@Query("rid") int rid,
			@Query("resume_name") String new_name,
			Callback<BaseResponseModel> cb);

	/**
	 * Reads the self comment by id. commentInsert sends the text back, and the two replies parse
	 * into separate models.
	 */
	@POST("/resume.php?a=commentSelf")
	void createSelfComment(@Query("id") int id,
			Callback<SelfCommentResponseModel> cb);

	@POST("/resume.php?a=commentInsert")
	void editSelfComment(@Query("id") int id,
			@Query("comment") String comment,
			Callback<EditSelfCommentResponseModel> cb);

	/**
	 * Sends resume "rid" and the name "rname" to resumeCopy. The reply parses into
	 * ResumeCopyResponseModel.
	 */
	@POST("/resume.php?a=resumeCopy")
	void resumeCopy(@Query("rid") int rid,
			@Query("rname") String rname, Callback<ResumeCopyResponseModel> cb);

	/**
	 * Sends only the user id "uid" to resumeCreate.
	 */
	@POST("/resume.php?a=resumeCreate")
	void createResumeByPhone(@Query("uid") int uid, Callback<CreateResumeResponseModel> cb);

	/**
	 * Adds a company name under resume rid. Deleting it uses the entry's own "id", and the list is
	 * read with the GET call below.
	 */
	@POST("/resume.php?a=resumeNoCompAdd")
	void blockCompany(@Query("rid") int rid, @Query("name") String name,
			Callback<PostResumeNoCompanyResponseModel> cb);

	@POST("/resume.php?a=resumeNoCompDelete")
	void deleteBlockCompany(@Query("id") int id, Callback<BaseResponseModel> cb);

	/**
	 * The only GET in this interface. Its parameter still goes into the query string, just like
	 * those of the POST calls.
	 */
	@GET(value = "/resume.php?a=resumeNoCompList")
	void get_resume_nocompany_list(@Query("rid") int rid,
			Callback<GetResumeNoCompanyListResponseModel> cb);

	/**
	 * The map is serialized by the adapter's converter into the request body, not into query or
	 * form values. Its keys are whatever the caller puts in the map.
	 */
	@POST("/getResumeCon_51.php")
	void import_resumeCon_51(@Body Map<String, Object> map,
			Callback<GetResumeConResponseModel> cb);

	/**
	 * Uses the same body-map style as import_resumeCon_51, and returns the resume-list model
	 * shared with getMyResumeList.
	 */
	@POST("/getResumeLis_51.php")
	void get_resumeLis_51(@Body Map<String, Object> map,
			Callback<GetResumeLisResponseModel> cb);

	/**
	 * resumeShow parses into ResumeResponseModel, while resumeUpdate below returns the same
	 * ResumeUpdateResponseModel as resumeInfo.
	 */
	@POST("/resume.php?a=resumeShow")
	void resumePreview(@Query("rid") int rid, Callback<ResumeResponseModel> cb);

	@POST("/resume.php?a=resumeUpdate")
	void resumeUpdate(@Query("rid") int rid, Callback<ResumeUpdateResponseModel> cb);

	@POST("/resume.php?a=resumeDelete")
	void resumeDelete(@Query("rid") int rid, Callback<BaseResponseModel> cb);
	
	/**
	 * Two overloads post to login.php. This one serializes a map as the request body, and the one
	 * below form-encodes uid and pwd. Java picks the overload from the argument types, and the
	 * server receives differently encoded requests.
	 */
	@POST("/login.php")
	void login(@Body Map<String, Object> map, Callback<LoginResponseModel> cb);
	
	@FormUrlEncoded
	@POST("/login.php")
	void login(@Field("uid") String uid, @Field("pwd") String pwd, Callback<LoginResponseModel> cb);
	
	
	/**
	 * The location filters are ints plus a city-name String. An int filter left at 0 is still sent
	 * as a value, because ints cannot be omitted.
	 */
	@POST("/Job.php?a=jobList")
	void getRewardList(@Query("province") int province,
			@Query("city") int city, @Query("district") int district,
			@Query("indu_id") int indu_id, @Query("cityname") String cityname,
			Callback<RewardListResponseModel> cb);

	/**
	 * Needs the viewing user's id "uid" as well as the job id "jid".
	 */
	@POST("/Job.php?a=jobDetail")
	void jobDetail(@Query("jid") int jid, @Query("uid") int uid,
			Callback<JobDetailResponseModel> cb);

	/**
	 * data is a String passed through as a query value, so any encoding of it is up to the caller.
	 * The uid argument is sent under the key "ruid".
	 */
	@POST("/Job.php?a=jobRecommend")
	void sendJobRecommend(@Query("data") String data,
			@Query("description") String description, @Query("ruid") int uid,
			Callback<BaseResponseModel> cb);

	/**
	 * Sends the user as "user_id", although most Job.php calls use "uid".
	 */
	@POST("/Job.php?a=recStatus")
	void getRecStatus(@Query("data") String data, @Query("jid") int jid,
			@Query("status") int status, @Query("user_id") int uid,
			Callback<RecStatusResponseModel> cb);

	/**
	 * collectionJob and uncollectionJob take the same uid and jid pair and differ only in action
	 * and reply model.
	 */
	@POST("/Job.php?a=collectionJob")
	void collectionJob(@Query("uid") int uid, @Query("jid") int jid,
			Callback<CollectionJobResponseModel> cb);

	@POST("/Job.php?a=uncollectionJob")
	void uncollectionJob(@Query("uid") int uid, @Query("jid") int jid,
			Callback<UnCollectionJobResponseModel> cb);

	@POST("/Job.php?a=moneyConfirm")
	void moneyConfirm(@Query("id") int id,
			Callback<MoneyConfirmResponseModel> cb);

	/**
	 * cd and showalias are passed unchanged as ints.
	 */
	@POST("/Job.php?a=allJob")
	void getFullJobsList(@Query("cd") int cd,
			@Query("showalias") int showalias,
			Callback<FullJobsListResponseModel> cb);

	/**
	 * Sends the company id under "id" together with the job id "jid".
	 */
	@POST("/client.php?action=detail")
	void getCompanyDetail(@Query("id") int cid, @Query("jid") int jid,
			Callback<CompanyDetailResponseModel> cb);

	/**
	 * Uses the same province, city and district filters as getRewardList, but with a user id in
	 * place of the industry and city name.
	 */
	@POST("/more.php?a=indexJobList")
	void getHomePageRewardJobs(@Query("province") int province,
			@Query("city") int city, @Query("district") int district,
			@Query("uid") int uid, Callback<HomePageJobListResponseModel> cb);

	@POST("/Job.php?a=myJobList")
	void getMyJobList(@Query("uid") int uid,
			Callback<MyJobListResponseModel> cb);

	/**
	 * The caller's recid is sent as "rec_id".
	 */
	@POST("/Job.php?a=myJobStatusChange")
	void sendMyJobStatus(@Query("rec_id") int recid,
			Callback<BaseResponseModel> cb);

	@POST("/Common.php?a=shareInfo")
	void shareInfo(Callback<ShareInfoResponseModel> cb);

	/**
	 * money1 and money2 are Strings passed through unchanged, together with the user id.
	 */
	@POST("/more.php?a=friendIncome")
	void friendIncome(@Query("money1") String money1,
			@Query("money2") String money2, @Query("uid") int uid,
			Callback<FriendIncomeResponseModel> cb);

	@POST("/more.php?a=myIncome")
	void myIncome(@Query("uid") int uid,
			Callback<FriendIncomeResponseModel> cb);

	/**
	 * codeRecommend and shareByZX post to the same path with the same fixed query. They differ
	 * only in the model the reply is parsed into.
	 */
	@POST("/more.php?a=codeRecommend&type=1")
	void codeRecommend(Callback<CodeRecommendResponseModel> cb);

	@POST("/more.php?a=codeRecommend&type=1")
	void shareByZX(Callback<ShareByZXResponseModel> cb);

	/**
	 * getForwardResumeList takes a user id. JobForward then sends one rid for job jid.
	 */
	@POST("/Job.php?a=RecommendSelf")
	void getForwardResumeList(@Query("uid") int uid,
			Callback<ForwardResumeListResponse> cb);

	/**
	 * The uid argument goes out as "ruid", as it does in sendJobRecommend.
	 */
	@POST("/Job.php?a=RecommendSelfInsert")
	void JobForward(@Query("rid") int rid, @Query("jid") int jid,
			@Query("ruid") int uid, @Query("description") String description,
			Callback<BaseResponseModel> cb);

	@POST("/Job.php?a=myJobCollectList")
	void getMyJobCollectList(@Query("uid") int uid,
			Callback<MyRewardListResponseModel> cb);

	@POST("/more.php?a=pushNum")
	void getPushMsgNumber(@Query("uid") int uid,
			Callback<JobPushResponseModel> cb);
	
	/**
	 * Fetches one recommendation-status record by "id" into RecStatusDetailResponseModel.
	 */
	@POST("/Job.php?a=recStatusInfo")
	void getRecStatusInfo(@Query("id") int id,
			Callback<RecStatusDetailResponseModel> cb);
	
	/**
	 * The widest call, with seventeen query values. Latitude and Longitude are doubles with
	 * capitalized keys. num, distTyp, seaDatTyp and the id filters are ints and are always sent,
	 * so an unset filter still arrives as 0. Argument order must line up exactly with the
	 * annotated keys.
	 */
	@POST("/search.php?a=doSearch")
	void getMySearchResutlList(@Query("user_id") int user_id, @Query("keywords") String keywords,
			@Query("province") int province, @Query("city") int city, @Query("district") int district,
			@Query("road") String road, @Query("nong") String nong, @Query("num") int num, @Query("address") String address,
			@Query("cityname") String cityname, @Query("Latitude") double Latitude, @Query("Longitude") double Longitude,
			@Query("distTyp") int distTyp, @Query("indu_id") int indu_id, @Query("func_id") int func_id,
			@Query("pos_id") int pos_id, @Query("seaDatTyp") int seaDatTyp, Callback<MySearchResponseModel> cb);
	
	/**
	 * Fetches an option list from search.php, with the same fixed "new=1" value that many
	 * Common.php lookups use.
	 */
	@POST("/search.php?a=searchTime&new=1")
	void getDateList(Callback<DateListResponseModel> cb);
	
	@POST("/search.php?a=searchLength&new=1")
	void getDistanceList(Callback<DistanceResponseModel> cb);
	
	/**
	 * Requests functions by industry id. The next level, positions, comes from getPoscList.
	 */
	@POST("/Common.php?a=IndustryChange")
	void getFuncList(@Query("indu_id") int indu_id,
			@Query("flag") boolean flag, Callback<FuncResponseModel> cb);
	
	@POST("/more.php?a=aboutUs")
	void aboutUs(Callback<AboutUsResponseModel> cb);
	
	/**
	 * Sends the running version as a String.
	 */
	@POST("/more.php?a=versionUpdate")
	void updateAppVersion(@Query("nowVersion") String nowVersion,
			Callback<UpdateAppVersionResponseModel> cb);
	
	@POST("/more.php?a=appConcur")
	void appCooperation(@Query("data") String data, 
			Callback<AppCooperationResponseModel> cb);
	
	/**
	 * Sends the old number and code in the URL, and psq in the form body, to the changeTel action.
	 */
	@FormUrlEncoded
	@POST("/more.php?a=changeTel")
	void changeMobilePhoneNumberP1(@Query("oldTel") String oldPhoneNum, @Field("psq") String psq,
			@Query("code") String code, Callback<changeMobilePhoneNumberResponseModel> cb);
	
	/**
	 * The second step adds newTel. The split is the same: the numbers and code go in the URL, and
	 * psq goes in the body.
	 */
	@FormUrlEncoded
	@POST("/more.php?a=changeTelStep2")
	void changeMobilePhoneNumberP2(@Query("oldTel") String oldPhoneNum, @Field("psq") String psq,
			@Query("newTel") String newPhoneNum,@Query("code") String code,
			Callback<changeMobilePhoneNumberResponseModel> cb);
	
	/**
	 * Also posts to changeTel, like changeMobilePhoneNumberP1, but adds newTel and newsTel. Here
	 * code comes before newTel in the argument list.
	 */
	@FormUrlEncoded
	@POST("/more.php?a=changeTel")
	void changeMobilePhoneNumber(@Query("oldTel") String oldPhoneNum, @Field("psq") String psq,
			@Query("code") String code,@Query("newTel") String newPhoneNum, @Query("newsTel") String newsTel, 
			Callback<changeMobilePhoneNumberResponseModel> cb);
	
	/**
	 * Sends four values to webResumeConfirm. The reply parses into ConfirmLoginResponseMode.
	 */
	@POST("/more.php?a=webResumeConfirm")
	void confirmLogin(@Query("id") int id, @Query("uid") int uid, @Query("rid") int rid,
			@Query("tel") String tel, Callback<ConfirmLoginResponseMode> cb);
	
	/**
	 * op, np and nsp go in the form body, and only uid goes in the URL.
	 */
	@FormUrlEncoded
	@POST("/more.php?a=changePsd")
	void changePassword(@Query("uid") int uid, @Field("op") String op,
			@Field("np") String np, @Field("nsp") String nsp,
			Callback<ChangePasswordResponseModel> cb);
	
	@POST("/more.php?a=recommendInstallCode")
	void recommendInstallCode(Callback<InstallCodeResponseModel> cb);
	
	/**
	 * Lists saved searches by uid. removeHistoryItem and getMySearchResutlListByHistory each take
	 * the id of one saved entry. The latter posts to doSearchAgain and returns the same
	 * MySearchResponseModel as the full search.
	 */
	@POST("/search.php?a=searchListShow")
	void getSearchHistoryList(@Query("uid") int uid,
			Callback<MySearchHistoryResponseModel> cb);
	
	@POST("/search.php?a=searchListDelete")
	void removeHistoryItem(@Query("id") int id, 
			Callback<BaseResponseModel> cb);
	
	@POST("/search.php?a=doSearchAgain")
	void getMySearchResutlListByHistory(@Query("search_list_id") int search_list_id,
			Callback<MySearchResponseModel> cb);
	
	/**
	 * The parameter is named id but is sent under the key "uid".
	 */
	@POST("/more.php?a=feedBack")
	void sendFeedBack(@Query("uid") int id, @Query("con") String con, 
			Callback<BaseResponseModel> cb);
	
	/**
	 * recommendOn and recommendSuccess take the same "tt" and "uid" pair, passed unchanged as
	 * ints.
	 */
	@POST("/Job.php?a=recommendOn")
	void getRecommendOn(@Query("tt") int tt, @Query("uid") int uid,
			Callback<RecommendOnResponseModel> cb);
	
	@POST("/Job.php?a=recommendSuccess")
	void getRecommendSuccess(@Query("tt") int tt, @Query("uid") int uid,
			Callback<RecommendSuccessResponseModel> cb);
		
	/**
	 * Takes no parameters, so no user id is sent with this request.
	 */
	@POST("/Job.php?a=recStatusList")
	void getRecStatusList(Callback<RecStatusListResponseModel> cb);
		
	/**
	 * sif and uid are passed unchanged as ints.
	 */
	@POST("/Job.php?a=ToFriendJobList")
	void getFriendRecommendJobList(@Query("sif") int sif, @Query("uid") int uid,
			Callback<FriendRecommendJobListResponseModel> cb);
	
	/**
	 * Sends only the user id to indexMoneyScroll.
	 */
	@POST("/more.php?a=indexMoneyScroll")
   	void getHomePageBonusList(@Query("uid") int uid, Callback<BonusListResponseModel> cb);
	
	/**
	 * Sends only the user id. The reply parses into MyRecJobRewardResponseModel.
	 */
	@POST("/more.php?a=myRecJobReward")
	void myRecJobReward(@Query("uid") int uid, Callback<MyRecJobRewardResponseModel> cb);
	
}
