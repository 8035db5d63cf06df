// Stand-in for the UnifyPay plugin's UnifyPayPlugin (library not served): no pay client is installed, so a request pays nothing.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import org.json.JSONObject;

public class UnifyPayPlugin {
    /** What the pay client answers: 1003, no pay client installed. */
    public static String answer = "1003";
    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context;
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin(context);
    }

    /** The order stays unpaid; the answer comes back through the app's return link (the order's appScheme). */
    public void sendPayRequest(UnifyPayRequest request) {
        String back;
        try {
            back = new JSONObject(request.payData).optString("appScheme");
        } catch (Exception e) {
            back = "";
        }
        Log.w("UnifyPayPlugin", "channel " + request.payChannel + " answers " + answer);
        if (back.isEmpty()) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(back + "?errCode=" + answer))
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
