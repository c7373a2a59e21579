/*
 * Builds the job-search home screen. On create it starts a location lookup, wires each filter row
 * (date, distance, industry, function, position, area) to a pop-up picker, and on resume reloads
 * the user's recent search history into a list that shows at most three rows. The pickers all
 * follow one pattern: each UpdateData callback fetches options from MiJobApi, converts them to
 * BasePopEntity items in a BasePopModel, and posts that model on the default EventBus. The chosen
 * item comes back through DialogCallback, which stores its id in one of the entity fields.
 * Industry, function and position form a chain: changing a parent clears its children to 0 and 不限,
 * and a child picker will not open while its parent label still reads 不限. The search button
 * gathers these ids and the typed address fields into one request and opens the result list, while
 * area choices are received only as AreaTotalEntity events between the register in onCreate and
 * the unregister in onDestroy.
 */
package com.selnerix.android.ui.mysearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.mysearch.DateEntity;
import com.selnerix.android.model.mysearch.DateListResponseModel;
import com.selnerix.android.model.mysearch.DistanceEntity;
import com.selnerix.android.model.mysearch.DistanceResponseModel;
import com.selnerix.android.model.mysearch.FuncEntity;
import com.selnerix.android.model.mysearch.FuncRequestModel;
import com.selnerix.android.model.mysearch.FuncResponseModel;
import com.selnerix.android.model.mysearch.InduEntity;
import com.selnerix.android.model.mysearch.InduListResponse;
import com.selnerix.android.model.mysearch.MySearchHistoryEntity;
import com.selnerix.android.model.mysearch.MySearchHistoryRequestModel;
import com.selnerix.android.model.mysearch.MySearchHistoryResponseModel;
import com.selnerix.android.model.mysearch.MySearchRequestModel;
import com.selnerix.android.model.mysearch.MySearchResponseModel;
import com.selnerix.android.model.mysearch.PosEntity;
import com.selnerix.android.model.mysearch.PosRequestModel;
import com.selnerix.android.model.mysearch.PosResponseModel;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.util.handler.MResponseListener;
import com.selnerix.android.util.locate.MBDLocationUtil;
import com.selnerix.android.util.locate.MLocationModel;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class MysearchHomeActivity extends BaseActivity {

	private RelativeLayout pos_rt,indu_rt,date_rt,distance_rt,area_rt,func_rt;
	private Button search_btn;
	private EditText input,road_et,nong_et,build_et,num_et;
	private CommonTitleView titleView;
	private PullToRefreshListView mysearch_lv;
	private FrameLayout4Loading layout4Loading;
	private TextView indu_tv,date_tv,distance_tv,func_tv,pos_tv,prompt_tv,recent_address;
	private ArrayList<String> date_list_data = new ArrayList<String>(); 
	private ArrayList<String> distance_list_data = new ArrayList<String>(); 
	private LinearLayout loglayout;
	private MBDLocationUtil locationUtil;
	/**
	 * Last location fix. Both stay 0.0 until the locating callback delivers a non-null result, and
	 * the search sends whatever values are held when the button is clicked.
	 */
	private double mLat, mLng;
	/**
	 * City from the location fix. It is sent as cityname only when no province id is set and the
	 * area label is not 全国.
	 */
	private String currentCityName;
	/**
	 * Selected id for each filter, where 0 means nothing picked. Picker callbacks change these
	 * objects in place rather than replacing them, and the search request reads their ids.
	 */
	private InduEntity induEntity = new InduEntity();
	private FuncEntity funcEntity = new FuncEntity();
	private PosEntity posEntity = new PosEntity();
	private DistanceEntity distanceEntity = new DistanceEntity();
	private DateEntity dateEntity = new DateEntity();
	/**
	 * Replaced whole by each AreaTotalEntity event. The search reads its province, city and
	 * district entities directly, so all three must be non-null by the time the button is pressed.
	 */
	private AreaTotalEntity areaTotalEntity=new AreaTotalEntity();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.my_search_home);
		// Registering here lets onEventMainThread receive area selections. The matching unregister
		// is in onDestroy.
		EventBus.getDefault().register(this);

		locationUtil=new MBDLocationUtil(this);
		// Location arrives asynchronously. The null check guards a callback that runs before
		// recent_address is assigned further down. A null result leaves the previous coordinates
		// and city unchanged.
		locationUtil.startLocating(new MResponseListener() {
			@Override
			protected void onResponse(Object result) {
				if (result!=null){
					MLocationModel locationModel=(MLocationModel)result;
					mLat=locationModel.mLatitude;
					mLng=locationModel.mLongitude;
					currentCityName =locationModel.mCity;
					if(recent_address!=null){
						recent_address.setText(currentCityName);
					}
				}
			}
		},0,true);
		date_rt = finder.find(R.id.date_rt);
		date_tv = finder.find(R.id.date_tv);
		
	    distance_rt = finder.find(R.id.distance_rt);
	    area_rt = finder.find(R.id.area_rt);

		distance_tv = finder.find(R.id.distance_tv);
	    search_btn = finder.find(R.id.search_btn);
	    titleView = finder.find(R.id.search_title);	 
	    input =  finder.find(R.id.input);
	    road_et = finder.find(R.id.road_et);
	    nong_et = finder.find(R.id.nong_et);
	    build_et = finder.find(R.id.build_et);
	    num_et = finder.find(R.id.num_et);
	    
	    indu_rt = finder.find(R.id.indu_rt);
	    indu_tv = finder.find(R.id.indu_tv);

	    func_rt = finder.find(R.id.func_rt);
	    func_tv = finder.find(R.id.func_lv);
		
		pos_rt=finder.find(R.id.pos_rt);
		pos_tv = finder.find(R.id.pos_lv);
		prompt_tv = finder.find(R.id.prompt_tv);
		recent_address = finder.find(R.id.recent_address);
		
	    mysearch_lv = finder.find(R.id.mysearch_lv);
	    layout4Loading = finder.find(R.id.loading_layout);
	    loglayout = finder.find(R.id.loglayout);
	    area_rt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The area dialog is given no callback here. The chosen area reaches this screen
				// only through onEventMainThread.
				AreaPopDialogFragment diag=AreaPopDialogFragment.newInstanceExt(true);
				diag.show(getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
			}
		});
	    date_rt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Stores the picked key as the date filter id. seaDatTyp in the search request
				// comes from here.
				CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
					@Override
					public void onCallback(BasePopEntity value) {
						date_tv.setText(value.name);
						dateEntity.id = value.id;
					}
				};
				// One model is built per click. The handlers below fill its list, set its status,
				// and post it on the default EventBus for whichever subscriber shows the options.
				final BasePopModel model = new BasePopModel();
				
				 CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
					
					@Override
					public void onUpdateData() {
						MiJobApi.getDateList(new HttpResponseHandler<DateListResponseModel>() {
							@Override
							protected void onSuccess(DateListResponseModel responseBody) {
								// Any code other than SUCCESS_CODE is posted as Empty, with no
								// items and no toast. Only a success walks data, using each value
								// as the label and each key as the id.
								if(responseBody.code!= HttpResponseHandler.SUCCESS_CODE){
									model.callBackStatus = BasePopModel.Status.Empty;
									EventBus.getDefault().post(model);
								}else {
									model.callBackStatus = BasePopModel.Status.Sucess;
									for(DateEntity entity:responseBody.data){
										BasePopEntity poplist = new BasePopEntity();
										poplist.name = entity.value;
										poplist.id = entity.key;
										model.list.add(poplist);
									}
									EventBus.getDefault().post(model);
								}
								
								
							}

							@Override
							protected void onFail(int statusCode, String errorInfo) {
								MToastUtil.show(errorInfo);
								model.callBackStatus = BasePopModel.Status.Failed;
								EventBus.getDefault().post(model);
							}

							@Override
							protected void onFinish() {
							
							}
						});
					
					}
				};
				// updateData and callback are handed over together. The date fetch starts only
				// when the dialog invokes onUpdateData.
				CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("选择日期",updateData,callback);
				dialogFragment.show(getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
			}
		});
	    distance_rt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
					
					@Override
					public void onCallback(BasePopEntity value) {
						distance_tv.setText(value.name);
						distanceEntity.id = value.id;
					}
				};
				final BasePopModel model = new BasePopModel();
				 CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
					
					@Override
					public void onUpdateData() {
						final ArrayList<BasePopEntity>data_list=new ArrayList<BasePopEntity>();
						MiJobApi.getDistanceList(new HttpResponseHandler<DistanceResponseModel>() {

							@Override
							protected void onSuccess(DistanceResponseModel responseBody) {
								
								// Same mapping as the date picker: value becomes the label shown
								// in distance_tv, and key becomes distanceEntity.id.
								if(responseBody.code!= HttpResponseHandler.SUCCESS_CODE){
									model.callBackStatus = BasePopModel.Status.Empty;
									EventBus.getDefault().post(model);
								}else{
									model.callBackStatus = BasePopModel.Status.Sucess;
									for(DistanceEntity entity:responseBody.data){
										BasePopEntity poplist = new BasePopEntity();
										poplist.name = entity.value;
										poplist.id = entity.key;
										model.list.add(poplist);
									}
									EventBus.getDefault().post(model);
								}
							
								
							}

							@Override
							protected void onFail(int statusCode, String errorInfo) {
								MToastUtil.show(errorInfo);
								model.callBackStatus = BasePopModel.Status.Failed;
								EventBus.getDefault().post(model);				

							}

							@Override
							protected void onFinish() {
								
								
							}
						});
						
						
					
					}
				};
				CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("选择距离",updateData,callback);
				dialogFragment.show(getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
			
			}
		});
	    indu_rt.setOnClickListener(new View.OnClickListener() {
	    	
			
			@Override
			public void onClick(View v) {
				
				CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
					@Override
					public void onCallback(BasePopEntity value) {
						indu_tv.setText(value.name);
						// A different industry makes the chosen function and position stale,
						// because their lists are fetched per parent id. Both drop to id 0 and 不限.
						// For example, switching from industry 5 to 7 resets a chosen function 12
						// to 0, while picking 5 again keeps it.
						if(induEntity.id!=value.id){
							funcEntity.id = 0;
							posEntity.id=0;
							func_tv.setText("不限");
							pos_tv.setText("不限");
						}
						induEntity.id = value.id;
					}
				};
				final BasePopModel model = new BasePopModel();
				
				CommonPopDialogFragment.UpdateData updateData=new CommonPopDialogFragment.UpdateData() {
					
					@Override
					public void onUpdateData() {
						final ArrayList<BasePopEntity>induList=new ArrayList<BasePopEntity>();
						MiJobApi.getInduList(new HttpResponseHandler<InduListResponse>() {
							@Override
							protected void onSuccess(InduListResponse responseBody) {
								
								if(responseBody.code!= HttpResponseHandler.SUCCESS_CODE){
									model.callBackStatus = BasePopModel.Status.Empty;
									EventBus.getDefault().post(model);
								}else {
									model.callBackStatus = BasePopModel.Status.Sucess;
									// Industries use indu_name as the label and indu_id as the id.
									for(InduEntity entity:responseBody.data){
										BasePopEntity poplist = new BasePopEntity();
										poplist.name = entity.indu_name;
										poplist.id = entity.indu_id;
										model.list.add(poplist);
									}
									EventBus.getDefault().post(model);
								}
								
							
							}

							@Override
							protected void onFail(int statusCode, String errorInfo) {
								MToastUtil.show(errorInfo);
								model.callBackStatus = BasePopModel.Status.Failed;
								EventBus.getDefault().post(model);				

							}

							@Override
							protected void onFinish() {
								
							}
						});
					
					}
				};
				CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("选择行业",updateData,callback);
				dialogFragment.show(getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
				
				
			}
		});
	    
	    func_rt.setOnClickListener(new View.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {

				// Checks the label text rather than induEntity.id. The function list is requested
				// with induEntity.id, so the picker stays closed while the label reads 不限.
				if("不限".equals(indu_tv.getText().toString().trim())){
					MToastUtil.show("请先选择行业");
				}else{
					CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
					
						@Override
						public void onCallback(BasePopEntity value) {
							func_tv.setText(value.name);
							// A new function clears only the position. The industry stays as
							// chosen.
							if(funcEntity.id!=value.id){
								posEntity.id =0;
								pos_tv.setText("不限");
							}
							funcEntity.id = value.id;
						}
					};
					
					
					CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
						
						@Override
						public void onUpdateData() {

							final ArrayList<BasePopEntity>functionList=new ArrayList<BasePopEntity>();
							FuncRequestModel requestModel = new FuncRequestModel();
							// The industry id is read when the dialog requests data, not when the
							// row was clicked.
							requestModel.indu_id = induEntity.id;
							// Here a fresh model is built on each data request, rather than once
							// per click as in the date, distance and industry pickers.
							final BasePopModel model = new BasePopModel();
							MiJobApi.getFuncList(requestModel, new HttpResponseHandler<FuncResponseModel>() {
								@Override
								protected void onSuccess(FuncResponseModel responseBody) {		
								
									// Only COMMON_FAIL_CODE is treated as empty, with a toast.
									// Every other code is read as a list from data.
									if (responseBody.code==HttpResponseHandler.COMMON_FAIL_CODE) {
										model.callBackStatus = BasePopModel.Status.Empty;
										MToastUtil.show("暂无该行业职能分类");
										EventBus.getDefault().post(model);
										
									}else{
										model.callBackStatus = BasePopModel.Status.Sucess;
										for(FuncEntity entity:responseBody.data){
											BasePopEntity popEntity = new BasePopEntity();
											popEntity.id = entity.func_id;
											popEntity.name = entity.func_name;
											model.list.add(popEntity);
										}
										EventBus.getDefault().post(model);
										
									}
								}

								@Override
								protected void onFail(int statusCode, String errorInfo) {
									MToastUtil.show(errorInfo);
									model.callBackStatus = BasePopModel.Status.Failed;
									EventBus.getDefault().post(model);
									
								}

								@Override
								protected void onFinish() {
									
								}
							});
						}
					};
					CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("选择职能",updateData,callback);
					dialogFragment.show(getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
					
				}
			}
		});
	    
	    pos_rt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Positions are fetched per function id, so this row is blocked while the function
				// label still reads 不限.
				if("不限".equals(func_tv.getText().toString().trim())){
					MToastUtil.show("请先选择职能");
				}else{
					CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
						@Override
						public void onCallback(BasePopEntity value) {
							pos_tv.setText(value.name);
							posEntity.id = value.id;
						}
					};
					
					CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
						
						@Override
						public void onUpdateData() {
							PosRequestModel requestModel = new PosRequestModel();
							requestModel.func_id = funcEntity.id;
							final BasePopModel model = new BasePopModel();
							MiJobApi.getPosList(requestModel, new HttpResponseHandler<PosResponseModel>() {

								@Override
								protected void onSuccess(PosResponseModel responseBody) {	
									
								
									// As with functions, only COMMON_FAIL_CODE yields Empty plus a
									// toast. Items map pos_id and pos_name.
									if(responseBody.code==HttpResponseHandler.COMMON_FAIL_CODE){
										model.callBackStatus = BasePopModel.Status.Empty;
										MToastUtil.show("暂无该职能下的职位分类");
										EventBus.getDefault().post(model);
									}else {
										model.callBackStatus = BasePopModel.Status.Sucess;
										for(PosEntity entity : responseBody.data){
											BasePopEntity popEntity = new BasePopEntity();
											popEntity.id = entity.pos_id;
											popEntity.name = entity.pos_name;
											model.list.add(popEntity);
										}
										EventBus.getDefault().post(model);
									}
									
								}

								@Override
								protected void onFail(int statusCode, String errorInfo) {
									MToastUtil.show(errorInfo);
									model.callBackStatus = BasePopModel.Status.Failed;
									EventBus.getDefault().post(model);
									
								}

								@Override
								protected void onFinish() {
									
								}
							});
							
					}
					};
					CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("选择职位",updateData,callback);
					dialogFragment.show(getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
					
				}
				
			}
		});
	    
	    search_btn.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
				// Read once and used for both validation and parsing. An empty field passes and is
				// sent as 0.
				final  String numStr = num_et.getText().toString().trim();
				if(!checkData(numStr)){
					Toast.makeText(MysearchHomeActivity.this, "号码填写错误", Toast.LENGTH_SHORT).show();
				}else{
					MySearchRequestModel model=new MySearchRequestModel();
					model.user_id = LoginHelper.getLoginUid();
					model.keywords = input.getText().toString().trim();
					model.province = areaTotalEntity.provinceEntity.id;
					model.city = areaTotalEntity.cityEntity.id;
					model.district = areaTotalEntity.distEntity.id;
					model.road = road_et.getText().toString().trim();
					model.nong= nong_et.getText().toString().trim();
					// parseInt runs only after checkData has accepted the text. For example, "12"
					// gives 12 and "" gives 0.
					model.num = StringUtils.isNullOrEmpty(numStr)?0:Integer.parseInt(numStr);
					model.address = build_et.getText().toString().trim();
					
					// Falls back to the located city name when the province id is 0 and the label
					// is not 全国. With 全国, no city name is sent.
					if (model.province==0&&!recent_address.getText().equals("全国")){
						model.cityname=currentCityName;
					}
					
					model.Latitude = mLat;
					model.Longitude= mLng;
					
					// A distance id of 0 (never picked) is sent as distTyp 1, so 1 acts as the
					// default. Any picked id is sent unchanged.
					if(distanceEntity.id==0){
						model.distTyp = 1;
					}else{
						model.distTyp = distanceEntity.id;
					}
					model.indu_id = induEntity.id;
					model.func_id = funcEntity.id;
					model.pos_id = posEntity.id;
					model.seaDatTyp = dateEntity.id;
					
					// A 全国 search needs at least one of keywords, industry, function, position or
					// date; otherwise a toast stops it. Any distance other than the default 1 is
					// rejected earlier with a location prompt. For example, choosing only industry
					// 3 passes, while choosing nothing shows the keyword message.
					if (recent_address.getText().equals("全国")){	
						boolean flg=false;						
						if (!model.keywords.equals("")){
							flg=true;
						}
						if (model.indu_id!=0){
							flg=true;
						}
						if (model.func_id!=0){
							flg=true;
						}
						if (model.pos_id!=0){
							flg=true;
						}
						if (model.distTyp!=1){
							MToastUtil.show("请输入当前位置");
							return;
						}
						
						if (model.seaDatTyp!=0){
							flg=true;
						}
						if (!flg){
							MToastUtil.show("请输入关键字，或者请选择行业和职能");
							return;
						}						
					}
										
					// onSuccess dismisses this dialog before navigating. onFinish dismisses it
					// too, and that is the only dismissal on the failure path.
					final ProgressDialog dialog = MyResumeUIHelper.createProgressDialog(MysearchHomeActivity.this, "正在搜索,请稍等...");
					dialog.show();
					MiJobApi.getMysearchResultList(model, new HttpResponseHandler<MySearchResponseModel>() {

						
						@Override
						protected void onSuccess(MySearchResponseModel responseBody) {
							if (dialog!=null){dialog.dismiss();};							
							ArrayList<RewardJobEntity> modelList=responseBody.data;
							// An empty result keeps the user on this screen with a toast. A
							// non-empty one opens the result list and passes it the jobs
							// themselves.
							if (modelList.size() == 0) {
								MToastUtil.show("没有相关职位");
							}
							else{
							MysearchResultListFragment.go(MysearchHomeActivity.this, modelList);
							}
						}

						@Override
						protected void onFail(int statusCode, String errorInfo) {
							MToastUtil.show(errorInfo);
							// Makes the prompt visible with whatever wording loadData last set.
							prompt_tv.setVisibility(View.VISIBLE);
							
						}
                       @Override
                    protected void onFinish() {
						if (dialog!=null){dialog.dismiss();};						
                     }
					});
						
				}
			}
		});
	    
	    // The title bar's right button opens the full search history screen.
	    titleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
			
			@Override
			public void onRBtnClick(View v) {
				Intent intent = new Intent(MysearchHomeActivity.this, MySearchHistoryActivity.class);
				startActivity(intent);
		
			}
		});
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// History is fetched again each time this screen returns to the foreground, including
		// after the history screen opened from the title bar.
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so the bus drops its reference to this activity.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Runs on the main thread for each AreaTotalEntity posted to the default EventBus. The next
	 * search uses the new province, city and district ids, and the search checks compare the label
	 * set here against 全国.
	 */
	public void onEventMainThread(AreaTotalEntity event) {
		areaTotalEntity=event;
		recent_address.setText(UIHelper.getAreaAddress(areaTotalEntity));
	}
	
	/**
	 * Empty input passes, because the number is optional and becomes 0. Otherwise the text passes
	 * only when StringUtils.isNumString returns non-zero, which is the guard that lets parseInt
	 * run.
	 */
	private boolean checkData(String str){
		if(StringUtils.isNullOrEmpty(str))return true;
		return StringUtils.isNumString(str) != 0;
	}
	
	public void loadData() {
		try {
			// The history block stays hidden until a non-empty result arrives.
			loglayout.setVisibility(View.GONE);
			MySearchHistoryRequestModel model = new MySearchHistoryRequestModel();
			model.uid = LoginHelper.getLoginUid();
			MiJobApi.getMySearchHistoryList(model, new HttpResponseHandler<MySearchHistoryResponseModel>() {
				
				@Override
				protected void onSuccess(MySearchHistoryResponseModel responseBody) {
					layout4Loading.hideLoadingView();
					mysearch_lv.onRefreshComplete();
					List<MySearchHistoryEntity> modelList = responseBody.data;
					// Each load sets a new adapter rather than refreshing the old one.
					SearchHistoryAdapter adapter = new SearchHistoryAdapter(modelList);

					mysearch_lv.setAdapter(adapter);
					if(modelList.size()>0){
						prompt_tv.setText("近期搜索记录");
						loglayout.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams lp = mysearch_lv.getLayoutParams();
						// Height is fixed at 52 dip per row for at most three rows. For example, 5
						// entries give 3 × 52 dip and 2 entries give 2 × 52 dip.
						int num = modelList.size() >3?3:modelList.size();
						lp.height = DeviceUtils.getPixelFromDip(52) * num;
					}else{
						prompt_tv.setText("暂无搜索记录");
						loglayout.setVisibility(View.GONE);
					}
					// Reopens a past search by its id, whereas the search button passes the job
					// list itself.
					mysearch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							MySearchHistoryEntity model = (MySearchHistoryEntity) parent.getItemAtPosition(position);			
							MysearchResultListFragment.go(MysearchHomeActivity.this, model.id);
						}
					});
				}
				
				@Override
				protected void onFail(int statusCode, String errorInfo) {
					MToastUtil.show(errorInfo);
					layout4Loading.hideLoadingView();
				}
				
				@Override
				protected void onFinish() {
					layout4Loading.hideLoadingView();
				}
			});
		} catch (Exception ex) {
			// Exceptions thrown while building or sending the request appear as a toast of their
			// message.
			MToastUtil.show(ex.getMessage());
		}
	}
	
	/**
	 * Adapter over one fetch of search history. Each row joins a saved search's non-empty fields
	 * with +.
	 */
	public class SearchHistoryAdapter extends BaseAdapter {
		
		List<MySearchHistoryEntity> historyList;
		
		public SearchHistoryAdapter(List<MySearchHistoryEntity> list) {
			this.historyList = new ArrayList<MySearchHistoryEntity>();
			this.historyList = list;
		}
		
		@Override
		public int getCount() {
			
			return this.historyList.size();
		}
		
		@Override
		public Object getItem(int position) {
		
			return this.historyList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			
			// The position doubles as the id. The entry's own id is reached through getItem
			// instead.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			
			if (convertView == null) {
				// Rows are inflated from the application context with no parent. When convertView
				// is recycled, the row is reused through its ViewHolder tag.
				convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.search_history_item2, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MySearchHistoryEntity model = this.historyList.get(position);
			// Each non-empty field appends its text plus a +, with 弄 and 号 suffixes on nong and
			// num. For example, keyword "java" and nong "3" build "java+3弄+".
			StringBuffer sb=new StringBuffer("");
			if(!StringUtils.isNullOrEmpty(model.keywords)){
				sb=sb.append(model.keywords+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.province_name)){
				sb=sb.append(model.province_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.city_name)){
				sb=sb.append(model.city_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.district_name)){
				sb=sb.append(model.district_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.road)){
				sb=sb.append(model.road+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.nong)){
				sb=sb.append(model.nong+"弄+");
			}
			// num is checked both as text and against "0". A zero number, which the search sends
			// for an empty field, is therefore left out of the row.
			if(!StringUtils.isNullOrEmpty(model.num+"")&&!model.num.equals("0")){
				sb=sb.append(model.num+"号+");
			}
			if(!StringUtils.isNullOrEmpty(model.address)){
				sb=sb.append(model.address+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.indu_name)){
				sb=sb.append(model.indu_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.func_name)){
				sb=sb.append(model.func_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.pos_name)){
				sb=sb.append(model.pos_name+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.seadattyp)){
				sb=sb.append(model.seadattyp+"+");
			}
			if(!StringUtils.isNullOrEmpty(model.dis)){
				sb=sb.append(model.dis+"+");
			}		
			// drop the trailing "+"
			viewHolder.tv.setText(sb.toString().substring(0, sb.length()-1));
			
			return convertView;
		}
		
		/**
		 * Holds the row's text view. The delete icon is looked up only to be hidden, so rows here
		 * show text alone.
		 */
		class ViewHolder {
			TextView tv;
			ImageView iv;
			
			ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.history_item_tv);
				iv = (ImageView) view.findViewById(R.id.delete_icon);
				iv.setVisibility(View.GONE);
			}
		}
	}
	
}
