/*
 * Reads the mobile country code as the first three characters of the current network operator
 * string, and returns "0" when the telephony service is absent or the operator string is null or
 * shorter than three characters.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierUtils {
    /**
     * 获取mcc
     */
    public static String getMcc(Context ctx) {
        final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            final String operator = tm.getNetworkOperator();
            if(operator != null){
                if (operator.length() > 2) {
                    return operator.substring(0, 3);
                }
            }
        }
        return "0";
    }
}
