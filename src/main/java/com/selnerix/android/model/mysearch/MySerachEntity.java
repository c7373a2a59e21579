/*
 * Serializable record of one search result; com_share and com_recom are Strings here, while
 * MainMenuEntity holds same-named fields as ints.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class MySerachEntity implements Serializable{
    public int id;
    public int indu_id;
    public String name;
    public String com_name;
    public int func_id;
    public String com_share;
    public String com_recom;
    public String showalias;
    public int pos_id;
    public String sn;
}
