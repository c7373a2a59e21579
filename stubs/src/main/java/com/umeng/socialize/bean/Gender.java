/* Stand-in for the Umeng social SDK's account gender (not served by any registry), returned by
 * SnsAccount.getGender(). */
package com.umeng.socialize.bean;

public enum Gender {
    MALE,
    FEMALE
}
