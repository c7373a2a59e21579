/*
 * Holds a name, telephone and email as three plain public string fields.
 */
package com.selnerix.android.model.more;

public class AboutUsEntity {

    public String name;
    public String tel;
    public String email;
}
