/*
 * Nests the app's event types; SmsEvent carries one message string, fixed at construction.
 */
package com.selnerix.android.eventbus;

/**
 * 应用内事件
 */
public class Event {

    /**
     * 短信验证码到达
     */
    public static class SmsEvent {
        private final String msg;

        public SmsEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
