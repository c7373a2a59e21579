/*
 * Serializable request type that has no fields.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class ProvinceListRequest implements Serializable {

}
