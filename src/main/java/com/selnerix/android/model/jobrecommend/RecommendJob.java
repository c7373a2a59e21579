package com.selnerix.android.model.jobrecommend;

/**
 * Name and phone of one person being recommended; these are the items of
 * SendJobRecommendRequestModel.data.
 */
public class RecommendJob {
	String name;
	String tel;
	
	public void setName(String n) {
		name = n;
	}
	
	public void setTel(String t) {
		tel = t;
	}
	
	public String getName() {
		return name;
	}
	
	public String getTel() {
		return tel;
	}
}
