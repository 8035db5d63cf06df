/*
 * Event object whose msg field holds one of the static type strings and whose score stays 0 until
 * setScore is called.
 */
package com.solsanix.hsinghaipiano.event;

public class UserEvent {

    public static String LOGOUT = "logout";
    public static String LOGIN_REFRESH = "login_refresh";
    public static String LOGIN_TIMEOUT = "login_timeout";
    public static String LOGIN_INVALID = "login_invalid";
    public static String REPLACE_HOST = "replaceHost";

    public static String REFRESH_SCORE = "RefreshScore";

    private String msg;

    private int score;

    public UserEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
