/*
 * Defines three fixed constants, create, edit and copy, each carrying a text label and a distinct
 * numeric code from 1 to 3.
 */
package com.selnerix.android.ui.resume;

import java.io.Serializable;

public enum MyResumeCurrentStatus implements Serializable{

    RESUME_CURRENT_STATUS_CREATE("create",1),
    RESUME_CURRENT_STATUS_EDIT("edit",2),
    RESUME_CURRENT_STATUS_COPY("copy",3);

    public String status;
    public int status_value;

    MyResumeCurrentStatus(String status,int status_value){
        this.status = status;
        this.status_value = status_value;
    }
}
