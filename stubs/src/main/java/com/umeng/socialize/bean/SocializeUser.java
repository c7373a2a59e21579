/* Stand-in for the Umeng social SDK's SocializeUser (not served by any registry): the accounts
 * linked for the current user. */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeUser {

    public List<SnsAccount> mAccounts = new ArrayList<SnsAccount>();
}
