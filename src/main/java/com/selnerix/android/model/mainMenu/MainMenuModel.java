/*
 * Holds a menu item's label, two icon resource ids and a number string, which the four-argument
 * constructor sets together.
 */
package com.selnerix.android.model.mainMenu;

public class MainMenuModel{
    public String name;
    public int iconLoginResId;
    public int iconNotLoginResId;
    public String number;
    /**
     * Neither constructor sets uid, so it stays 0 until assigned.
     */
    public int uid;
    
    public MainMenuModel() {
    }
    public MainMenuModel(String name, int iconLoginResId,
            int iconNotLoginResId, String number) {
        super();
        this.name = name;
        this.iconLoginResId = iconLoginResId;
        this.iconNotLoginResId = iconNotLoginResId;
        this.number = number;
    }
    
}
