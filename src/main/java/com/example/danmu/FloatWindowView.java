/*
 * A full-screen overlay view that owns the live comments and drives their animation. A Handler
 * loop, started in the constructor, invalidates the view, moves every item and reposts itself
 * every danmuZq milliseconds until the view is detached; onDraw paints each item's text at its
 * current position. creatDanmu adds items: it claims a lane, builds the parameters and measures
 * the text. Items that leave the screen are queued in toRemoveDanmu and removed after the move
 * pass. The screen width and height live in static fields that AllDanmuParams reads.
 */
package com.example.danmu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class FloatWindowView extends TextView {
    /**
     * A static copy of this view's paint, shared with the static setDanmuWidthHeight so that
     * measuring and drawing use the same settings.
     */
    private static TextPaint paint;

    private WindowManager.LayoutParams mParams;

    private List<DanmakuView> Alldanmu = new LinkedList<DanmakuView>();   //创建弹幕集合

    private static int screenWidth;

    private static int screenHeight;

    public static int statusBarHeight;

    private Handler handler = new Handler();
    private Runnable upDate;

    public List<DanmakuView> toRemoveDanmu = new LinkedList<DanmakuView>();

    public FloatWindowView(Context context) {
        super(context);
        // Order matters: the screen sizes are set before initWindowsParams reads the height, and
        // the update loop starts last.
        statusBarHeight = getStatusBarHeight();
        paint = getPaint();
        initPing(context);
        initWindowsParams(context);
        upDate();
    }

    /**
     * Both orientations refresh the cached window size, the static screen size and the lane count
     * in the same way; lane height and speed keep their load-time values.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//窗口大小发生变化时调用
        super.onConfigurationChanged(newConfig);
        Log.i("--Main--", "onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MyWindowManager.upDateWindowViewHeight(getContext());
            MyWindowManager.upDateWindowViewWidth(getContext());
            initPing(getContext());

            AllDanmuParams.upDateDanmuDdNum();
        } else {
            MyWindowManager.upDateWindowViewHeight(getContext());
            MyWindowManager.upDateWindowViewWidth(getContext());
            initPing(getContext());

            AllDanmuParams.upDateDanmuDdNum();
        }
    }

    @Override
    protected void onDetachedFromWindow() {//窗口移除后停止刷新
        // Removing the pending callback stops the loop; otherwise the handler keeps reposting it.
        handler.removeCallbacks(upDate);
        super.onDetachedFromWindow();
    }

    private void initPing(Context context) {
        FloatWindowView.setScreenWidth(MyWindowManager.getWindowViewWidth(context));
        FloatWindowView.setScreenHeight(MyWindowManager.getWindowViewHeight(context));
    }

    private void upDate() {
        initRunnable();
        handler.post(upDate);
    }

    private void initWindowsParams(Context context) {
        // 设置LayoutParams(全局变量）相关参数
        mParams = new WindowManager.LayoutParams();
        // The window takes neither touch nor focus, so input goes to whatever lies beneath it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;   // 系统覆盖层类型,重要
        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;   //调整悬浮窗口至左上角
        // 设置悬浮窗口长宽数据
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;//窗口宽大小
        // Uses the static height set by initPing, which MyWindowManager computes as six sevenths
        // of the display height.
        mParams.height = FloatWindowView.getScreenHeight(); //窗口高大小

    }

    private void initRunnable() {
        upDate = new Runnable() {
            @Override
            public void run() {
                // invalidate only schedules a redraw, so drawing happens later on this thread,
                // after this tick's move.
                invalidate();
                danmuMove();
                handler.postDelayed(upDate, AllDanmuParams.danmuZq);
            }
        };
    }

    public void danmuMove() {
        if (Alldanmu == null) {
            return;
        }

        int danmuNum = Alldanmu.size();
        if (danmuNum == 0) {
            return;
        }

        // Items that die during this loop are only queued, so the list is not changed while it is
        // walked.
        for (int i = 0; i < Alldanmu.size(); i++) {
            Alldanmu.get(i).danmuMove();
        }

        if (toRemoveDanmu.size() != 0) {
            removeAllDanmu();
        }
    }

    public void danmuUpdate(Canvas canvas) {
        if (Alldanmu == null) {
            return;
        }

        int danmuNum = Alldanmu.size();

        if (danmuNum == 0) {
            return;
        }

        for (int i = 0; i < danmuNum; i++) {
            DanmakuView danmu = Alldanmu.get(i);
            ADanmakuParams danmuParams = danmu.getDanmakuParams();
            paint.setColor(danmuParams.color);
            paint.setTextSize(danmuParams.size);
            // left is the start of the text and top its baseline; top comes from the lane, and
            // left from the per-tick moves.
            canvas.drawText(danmuParams.msg, danmuParams.left, danmuParams.top, paint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Comments are drawn before the TextView's own content.
        danmuUpdate(canvas);
        super.onDraw(canvas);
    }

    public void removeDanmu(DanmakuView danmu) {//Handle:收到signal:danmuDied
        toRemoveDanmu.add(danmu);
    }

    public void removeAllDanmu() {
        Alldanmu.removeAll(toRemoveDanmu);
        toRemoveDanmu.clear();
    }


    public int getStatusBarHeight() {
        // A value of 0 means not found yet, so a failed lookup is retried on later calls. The
        // dimension id is read by reflection from the platform's internal resource class and then
        // converted to pixels.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    //弹幕处理区

    public void creatDanmu(String danmuMsg) {
        // getNotUsedDd has already marked the lane as taken; -1 means every lane is busy, and the
        // message is dropped.
        int Dd = AllDanmuParams.getNotUsedDd();
        if (-1 != Dd) {
            //创建弹幕参数
            ADanmakuDemo aDanmakuDemo = new ADanmakuDemo(danmuMsg);
            ADanmakuParams aDanmakuParams = new ADanmakuParams(aDanmakuDemo, Dd);
            //根据获得的参数，创建弹幕实体
            DanmakuView danMu = new DanmakuView(getContext(), aDanmakuParams);
            // Width must be set before the first move, because DanmakuView compares it against the
            // window edges.
            setDanmuWidthHeight(danMu);
            Alldanmu.add(danMu);//添加弹幕到弹幕集合中
        }

    }

    public static void setDanmuWidthHeight(DanmakuView danmu) {

        ADanmakuParams danmuParams = danmu.getDanmakuParams();
        String msg = danmuParams.getMsg();
        Rect bounds = new Rect();
        paint.setTextSize(danmuParams.size);
        paint.getTextBounds(msg, 0, msg.length(), bounds);
        // Example: text bounds 190 wide and 30 high give width 200 and height 60.
        danmuParams.width = bounds.width() + 10;
        danmuParams.height = bounds.height() * 2;
    }

    //getter and setter
    public void setmParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public WindowManager.LayoutParams getmParams() {
        return mParams;
    }


    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        FloatWindowView.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        FloatWindowView.screenHeight = screenHeight;
    }
}
