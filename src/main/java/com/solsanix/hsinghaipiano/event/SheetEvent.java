/*
 * Event object with a type string plus an optional stage number or message; the static strings are
 * the type values defined here.
 */
package com.solsanix.hsinghaipiano.event;

public class SheetEvent {

    public static String CONTINUE_PLAY = "continue_play";
    public static String REFRESH_CATEGORY = "refresh_category";
    public static String STAGE_REFRESH_AND_REENTER = "stage_refresh_and_reenter";

    public static String STAGE_REFRESH = "stage_refresh";
    public static String STAGE_NORMAL = "stage_normal";

    private String type;

    /**
     * The constructor used sets either stage or msg; the other keeps its default of 0 or null.
     */
    private int stage;
    private String msg;

    public SheetEvent(String type) {
        this.type = type;
    }

    public SheetEvent(String type, int stage) {
        this.type = type;
        this.stage = stage;
    }

    public SheetEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getStage() {
        return stage;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
