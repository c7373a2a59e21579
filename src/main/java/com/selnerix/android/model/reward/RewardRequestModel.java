package com.selnerix.android.model.reward;

/**
 * The fields of RewardListRequestModel but uid; area values are text here and the class is not
 * Serializable.
 */
public class RewardRequestModel {
	// 省
	public String province;

	// 市
	public String city;

	// 市区得区分
	public String district;

	// 行业都区分
	public int indu_id;

	// 城市名称
	public String cityname;

}
