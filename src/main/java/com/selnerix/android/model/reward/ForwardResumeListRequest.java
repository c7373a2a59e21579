/*
 * Serializable request carrying a single int field, uid.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class ForwardResumeListRequest implements Serializable {
    public int uid;
}
