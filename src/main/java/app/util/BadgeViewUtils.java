/*
 * Resizes and fills a MsgView badge by editing its RelativeLayout parameters in place and writing
 * them back with setLayoutParams. setBadgeNum picks one of three layouts from the count,
 * converting dp sizes through the view's display density, while setSize sets a square size
 * directly in pixels. Both return without effect on a null view.
 */
package app.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.solsanix.hsinghaipiano.widget.MsgView;

public class BadgeViewUtils {
    /**
     * 更改badge大小
     */
    static public void setSize(MsgView rtv, int i) {
        if (rtv == null)
            return;
        // The cast requires the badge to sit inside a RelativeLayout; width and height both get i
        // pixels, so the badge becomes a square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        params.width = i;
        params.height = i;
        rtv.setLayoutParams(params);
    }

    /**
     * 设置badge数目
     */
    static public void setBadgeNum(MsgView msgView,int i) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        final float scale = msgView.getResources().getDisplayMetrics().density;
        msgView.setVisibility(View.VISIBLE);
        // Zero or negative counts show an empty dot 5 dp wide and high, with no stroke; at density
        // 2.0 that is 10 by 10 pixels.
        if (i <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            params.width = (int) (5 * scale);
            params.height = (int) (5 * scale);
            msgView.setLayoutParams(params);
        } else {
            params.height = (int) (18 * scale);
            // One digit gets an 18 dp square, two digits wrap their text with 6 dp side padding,
            // and 100 or more shows "99+": 7 gives a square, 42 a padded pill, 150 "99+".
            if (i > 0 && i < 10) {
                params.width = (int) (18 * scale);
                msgView.setText(i + "");
            } else if (i > 9 && i < 100) {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * scale), 0, (int) (6 * scale), 0);
                msgView.setText(i + "");
            } else {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * scale), 0, (int) (6 * scale), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(params);
        }
    }
}
