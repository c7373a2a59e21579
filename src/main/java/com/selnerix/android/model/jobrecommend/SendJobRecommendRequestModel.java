/*
 * Holds a jid, a ruid, a list of RecommendJob name and tel pairs, and a description string.
 */
package com.selnerix.android.model.jobrecommend;

import java.util.ArrayList;

public class SendJobRecommendRequestModel {
	public int jid;
	/**
	 * data and description start as an empty list and an empty string, so both are non-null before
	 * any value is set.
	 */
	public ArrayList<RecommendJob> data = new ArrayList<RecommendJob>();
	public String description = "";
	public int ruid;
}
