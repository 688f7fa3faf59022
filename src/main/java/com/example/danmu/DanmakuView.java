/*
 * Moves one comment leftwards across the window and decides when it frees its lane and when it
 * dies. It starts with left equal to the window width, and FloatWindowView calls danmuMove once
 * per tick.
 */
package com.example.danmu;

import android.content.Context;

public class DanmakuView {
    private ADanmakuParams danmakuParams;
    private Context thisContext;
    private int screenWidth;

    public DanmakuView(Context context, ADanmakuParams theDanmakuParams) {
        initPing(context);
        //设置弹幕参数
        danmakuParams = theDanmakuParams;
        danmakuParams.setLeft(screenWidth);
        //设置上下文
        setThisContext(context);
        initRunnable();
    }

    private void initPing(Context context){
        screenWidth = MyWindowManager.getWindowViewWidth(context);
        MyWindowManager.getWindowViewHeight(context);
    }

    private void initRunnable(){
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                danmuDied();
            }
        };
    }

    private void danmuDied() {//Die
        danmakuParams.setIsDanmuDied(true);
        // Removal is only queued here; FloatWindowView drops the item after its current move loop.
        MyWindowManager.deleteDanMu(this);
    }

    public void danmuMove() {
        // Example with window width 1080, item width 200 and speed 8: the lane is freed on tick 26
        // (left 872) and the item dies on tick 161 (left -208).
        danmakuParams.left = danmakuParams.left - danmakuParams.speed;

        // The flag limits the release to the first tick on which the item's right edge is inside
        // the window; width must already be measured.
        if (danmakuParams.getHasReliseUsed() == false) {//Relise轨道测试必须在Died测试之前
            if (danmakuParams.left + danmakuParams.width < screenWidth) {
                danmakuParams.setHasReliseUsed(true);
                reliseDdUsed();//弹幕完全进入窗口时释放轨道
            }
        }

        if (danmakuParams.left < -danmakuParams.width) {//Died
            danmuDied();//弹幕完全出左窗口,视为Died
        }

    }

    public void reliseDdUsed() {
        AllDanmuParams.reliseDdUsed(danmakuParams.getDd());
    }

    public Context getThisContext() {
        return thisContext;
    }

    public void setThisContext(Context thisContext) {
        this.thisContext = thisContext;
    }

    public ADanmakuParams getDanmakuParams() {
        return danmakuParams;
    }

    public void setDanmakuParams(ADanmakuParams danmakuParams) {
        this.danmakuParams = danmakuParams;
    }

}
