/* Stand-in for the Umeng social SDK's SnsAccount (not served by any registry): one linked
 * social-network account. */
package com.umeng.socialize.bean;

public class SnsAccount {

    private final String userName;
    private final Gender gender;
    private final String accountIconUrl;
    private final String usid;
    private final String platform;

    public SnsAccount(String userName, Gender gender, String accountIconUrl, String usid, String platform) {
        this.userName = userName;
        this.gender = gender;
        this.accountIconUrl = accountIconUrl;
        this.usid = usid;
        this.platform = platform;
    }

    public String getUsid() {
        return usid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountIconUrl() {
        return accountIconUrl;
    }

    public Gender getGender() {
        return gender;
    }

    /** Platform name, e.g. "qq", "wxsession", "sina". */
    public String getPlatform() {
        return platform;
    }
}
