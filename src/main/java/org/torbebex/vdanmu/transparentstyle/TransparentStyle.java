/*
 * Makes an activity's status bar translucent and paints a tint of the given colour behind it
 * through SystemBarTintManager.
 */
package org.torbebex.vdanmu.transparentstyle;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class TransparentStyle {

    /**
     * The context is cast to Activity, so any other context throws ClassCastException.
     */
    public static void setAppToTransparentStyle(Context context, int tintColor) {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager tintManager = new SystemBarTintManager((Activity) context);
        // The status bar tint must be enabled for the colours set below to show.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(tintColor);
        tintManager.setStatusBarTintColor(tintColor);
    }

}
