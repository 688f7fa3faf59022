/*
 * Holds one danmaku's message text. Its color and size are not stored: each call reads
 * AllDanmuParams' shared static fields.
 */
package com.example.danmu;

/**
 * 一条弹幕的内容，颜色与字号取AllDanmuParams的默认值
 */
public class ADanmakuDemo {
    private String msg;

    public ADanmakuDemo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getColor() {
        return AllDanmuParams.danmuColor;
    }

    public int getSize() {
        return AllDanmuParams.danmuSize;
    }
}
