/*
 * Serializable resume entry with an id, a name and a checked flag.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class ForwardResumeEntity implements Serializable {
    public int id;
    public String resume_name;
    public boolean isChecked;
}
