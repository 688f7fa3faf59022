/*
 * A static holder for the single overlay view and the system WindowManager, and a cache of the
 * overlay's width and height. createWindow builds and adds the view once. creatDanmu and
 * deleteDanMu forward to the view and do nothing while it is absent. removeWindow detaches the
 * view, which stops its update loop. Width and height are read lazily from the default display and
 * refreshed on configuration changes.
 */
package com.example.danmu;

import android.content.Context;
import android.view.WindowManager;

/**
 * 用于控制在屏幕上添加或移除悬浮窗
 *
 */

public class MyWindowManager {
    /**
     * 悬浮窗View的实例
     */
    public static FloatWindowView danmuContainer;
    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;
    /*
     * 悬浮窗View的高度
     */
    private static int windowViewHeight;
    /*
     * 悬浮窗View的宽度
     */
    private static int windowViewWidth;

    /**
     * 创建弹幕悬浮窗，已存在时不重复创建。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void createWindow(Context context) {
        // The first context passed in decides which WindowManager is cached for every later call.
        WindowManager windowManager = getWindowManager(context);
        if (danmuContainer == null) {
            danmuContainer = new FloatWindowView(context);
            // The view is added with the LayoutParams built in its constructor.
            windowManager.addView(danmuContainer, danmuContainer.getmParams());
        }
    }


    /**
     * 将弹幕窗从屏幕上删除。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void removeWindow(Context context) {
        if (danmuContainer != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(danmuContainer);
            // Clearing the reference lets a later createWindow build a fresh view.
            danmuContainer = null;
        }
    }


    /**
     * 创建弹幕
     */
    public static void creatDanmu(String danmuMsg) {
        if (danmuContainer != null) {
            danmuContainer.creatDanmu(danmuMsg);
        }
    }

    /**
     * 删除弹幕
     */
    public static void deleteDanMu(DanmakuView danmu) {
        if (danmuContainer != null) {
            danmuContainer.removeDanmu(danmu);
        }
    }


    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     *
     * @param context 必须为应用程序的Context.
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }


    public static int getStatusBarHeight() {
        return danmuContainer != null ? danmuContainer.getStatusBarHeight()
                : FloatWindowView.statusBarHeight;
    }

    public static int getWindowViewWidth(Context context) {
        // 0 means not computed yet; once set, the value is kept until upDateWindowViewWidth or
        // setWindowViewWidth changes it.
        if (windowViewWidth == 0) {
            setWindowViewWidth(getWindowManager(context).getDefaultDisplay()
                    .getWidth());
        }
        return windowViewWidth;
    }

    public static void setWindowViewWidth(int windowViewWidth) {
        MyWindowManager.windowViewWidth = windowViewWidth;
    }

    public static int getWindowViewHeight(Context context) {
        if (windowViewHeight == 0) {
            // Multiplying before dividing keeps integer precision: a 1920-pixel display gives
            // 11520 / 7 = 1645.
            setWindowViewHeight(getWindowManager(context).getDefaultDisplay()
                    .getHeight()*6/7);
        }
        return windowViewHeight;
    }

    public static void setWindowViewHeight(int windowViewHeight) {
        MyWindowManager.windowViewHeight = windowViewHeight;
    }

    public static void upDateWindowViewHeight(Context context) {
            // Unlike getWindowViewHeight, this always recomputes, so orientation changes take
            // effect.
            setWindowViewHeight(getWindowManager(context).getDefaultDisplay().getHeight()*6/7);
    }

    public static void upDateWindowViewWidth(Context context) {
            setWindowViewWidth(getWindowManager(context).getDefaultDisplay().getWidth());
    }
}
