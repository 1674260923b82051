/*
 * Helpers for the protocol dialogs: they size a dialog from the screen dimensions and the SDK's
 * horizontal setting, fetch named string and colour resources, and build text with coloured,
 * clickable ranges. The size methods read the screen metrics on every call and switch on the
 * horizontal flag. The span builders wrap a View.OnClickListener in Clickable for the dialogs'
 * link text.
 */
package com.melsalia.mixsdk.protocol;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.ResourceUtil;

public class ProtocolUtil {
    // 获取画面的宽
    public static int getScreenWidth(Context activity) {
        // Any failure while reading the metrics yields 0, which makes the derived dialog sizes 0
        // as well.
        try {
            WindowManager wm = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    // 获取画面的高
    public static int getScreenHeight(Context activity) {
        try {
            WindowManager wm = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static int getProtocolHeight(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // When the SDK is horizontal, the height is 85% of the shorter screen edge; e.g. on
        // 2400x1080 that is (int)(1080*0.85)=918. Otherwise it is 90% of the longer edge, which
        // gives 2160.
        if (JoySDK.getInstance().getSDKParams().isHorizontal()) {
            return (int) (Math.min(width, height) * 0.85);

        } else {
            return (int) (Math.max(width, height) * 0.9);
        }
    }

    public static int getProtocolWidth(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Width mirrors the height rule. Horizontal takes 80% of the longer edge (2400 gives
        // 1920); otherwise it takes 90% of the shorter edge (1080 gives 972).
        if (JoySDK.getInstance().getSDKParams().isHorizontal()) {
            return (int) (Math.max(width, height) * 0.8);

        } else {
            return (int) (Math.min(width, height) * 0.9);
        }
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(ResourceUtil.getStringId(context, name));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(ResourceUtil.getColorId(context, name));
    }

    /**
     * A null listener still colours the range but leaves it unclickable. Start and end are
     * character indices, with end exclusive, and they must lie inside the string.
     */
    public static SpannableString getClickableSpan(String string,
                                                   View.OnClickListener listener1, int start1, int end1,
                                                   int color) {
        SpannableString spanString = new SpannableString(string);
        if (listener1 != null) {
            spanString.setSpan(new Clickable(listener1), start1, end1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanString.setSpan(new ForegroundColorSpan(color), start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Builds the first range through the single-range overload, then adds the second range with
     * the same colour and the same null-listener rule.
     */
    public static SpannableString getClickableSpan(String string,
                                                   View.OnClickListener listener1, int start1, int end1,
                                                   View.OnClickListener listener2, int start2, int end2,
                                                   int color) {
        SpannableString spanString = getClickableSpan(string, listener1, start1, end1, color);
        if (listener2 != null) {
            spanString.setSpan(new Clickable(listener2), start2, end2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanString.setSpan(new ForegroundColorSpan(color), start2, end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

}
