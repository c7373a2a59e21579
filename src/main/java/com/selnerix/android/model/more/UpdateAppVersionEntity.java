/*
 * Wraps a single url string field and has no other state.
 */
package com.selnerix.android.model.more;

public class UpdateAppVersionEntity {

    public String url;

}
