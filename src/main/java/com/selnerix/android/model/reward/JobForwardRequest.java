/*
 * Serializable request with int fields rid, jid and ruid and a description string.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class JobForwardRequest implements Serializable {
    public int rid;
    public String description;
    public int jid;
    public int ruid;
}
