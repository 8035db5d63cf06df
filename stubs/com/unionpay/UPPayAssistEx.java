// Stand-in for UnionPay's UPPayAssistEx (library not served): the UnionPay client is absent, so a payment always comes back cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    /**
     * Answers {@code pay_result=cancel} through the activity's onActivityResult, where the payment screen's
     * result would arrive; that method is protected, hence the reflection.
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent data = new Intent().putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
