// Stand-in for the QQ SDK's Tencent (library not served): no session is kept; a login opens QQ's sign-in screen for a
// result when QQ is installed (none is, here) and answers onError otherwise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    static final String QQ = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** QQ's answer to a login (11101): the JSON with its access_token in the extra "key_response". */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101 || listener == null) return false;
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) listener.onCancel();
        else try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
        return true;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ未安装")));
            return -1;
        }
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.login").setPackage(QQ).putExtra("scope", scope), 11101);
        return 0;
    }
}
