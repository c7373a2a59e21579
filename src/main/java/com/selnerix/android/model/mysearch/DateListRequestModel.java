/*
 * Serializable request type that declares no fields of its own.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class DateListRequestModel implements Serializable {
}
