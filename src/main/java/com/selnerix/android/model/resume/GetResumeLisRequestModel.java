/*
 * Request holding a single int field named ud.
 */
package com.selnerix.android.model.resume;

public class GetResumeLisRequestModel {

    public int ud;


}
