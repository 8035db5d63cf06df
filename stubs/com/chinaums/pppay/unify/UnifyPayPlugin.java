// Stand-in for the UnifyPay plugin's UnifyPayPlugin (library not served): no pay client is installed, so a request opens nothing and pays nothing.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
    private UnifyPayPlugin() {
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin();
    }

    /** The order stays unpaid; the pay client's return link never comes. */
    public void sendPayRequest(UnifyPayRequest request) {
        Log.w("UnifyPayPlugin", "no pay client for channel " + request.payChannel + ": order left unpaid");
    }
}
