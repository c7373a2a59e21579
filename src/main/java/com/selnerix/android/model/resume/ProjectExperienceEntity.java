/*
 * Serializable project record; beg_time, end_time and name start as empty strings, while
 * description and response start null.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class ProjectExperienceEntity implements Serializable {

    public int id;

    public String beg_time="";

    public String end_time="";

    public String name="";

    public String description;

    public String response;
}
