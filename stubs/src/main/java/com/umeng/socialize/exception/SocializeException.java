/* Stand-in for the Umeng social SDK's SocializeException (not served by any registry): an error
 * from a social operation, with a status code. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

}
