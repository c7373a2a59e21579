/*
 * Plain serializable record of public fields for one main-menu entry, with no logic; every field
 * stays null or zero until assigned.
 */
package com.selnerix.android.model.mainMenu;

import java.io.Serializable;

public class MainMenuEntity implements Serializable{
    
    public String p_id;
    public String sn;
    public String place;
    public String com_name;
    public int com_recom;
    public int com_share;
    public String indu_name;
    public String name;
    public int id;
    public String c_id;
    public String unread;
    public String isread;

}
