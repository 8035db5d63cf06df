// Stand-in for the QQ SDK's Tencent (library not served): QQ is not installed here, so there is no session and every login fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ activity was started, so no result belongs to the SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Answers onError (QQ not installed) on the main thread, as the SDK answers after its own screen. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ未安装")));
        }
        return -1;
    }
}
