/*
 * Event object holding a type string and a tab index; the two static strings are the type values
 * the code defines.
 */
package com.solsanix.hsinghaipiano.event;

public class HomeTabEvent {

    public static String SWITCH_TAB = "switch_tab";
    public static String UNLOCK_ALL_FUNCTIONS = "unlock_all_functions";

    private String type;
    private int switchItem;

    public HomeTabEvent(String type, int switchItem) {
        this.type = type;
        this.switchItem = switchItem;
    }

    public int getSwitchItem() {
        return switchItem;
    }

    public String getType() {
        return type;
    }
}
