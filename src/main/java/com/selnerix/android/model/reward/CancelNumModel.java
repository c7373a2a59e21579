/*
 * Serializable holder for one integer value, used as the payload of CancelNumResponseModel.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class CancelNumModel implements Serializable{
	public int id;	//取消的数量
}
