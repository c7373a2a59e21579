/*
 * Declares no fields, so an instance carries no values of its own.
 */
package com.selnerix.android.model.jobrecommend;

public class RecStatusInfoRequestModel {

}
