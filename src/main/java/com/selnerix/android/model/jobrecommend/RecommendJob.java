/*
 * Holds a name string and a tel string through plain getters and setters; both start null.
 */
package com.selnerix.android.model.jobrecommend;

public class RecommendJob {
	/**
	 * The fields are package-private, so other classes in this package can read them directly as
	 * well as through the getters.
	 */
	String name;
	String tel;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getName() {
		return name;
	}
	
	public String getTel() {
		return tel;
	}
}
