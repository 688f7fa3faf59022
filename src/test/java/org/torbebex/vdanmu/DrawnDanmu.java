package org.torbebex.vdanmu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.danmu.AllDanmuParams;
import com.example.danmu.FloatWindowView;

import java.util.ArrayList;
import java.util.List;

/** One danmaku as the overlay window draws it: its text, its lane and its left edge. */
public class DrawnDanmu {
    public final String text;
    public final int lane;
    public final float left;

    private DrawnDanmu(String text, float left, float top) {
        this.text = text;
        this.left = left;
        this.lane = Math.round((top - AllDanmuParams.windowsStartH) / AllDanmuParams.danmuHeight);
    }

    /** The danmaku that the window draws now. */
    public static List<DrawnDanmu> of(FloatWindowView window) {
        final List<DrawnDanmu> drawn = new ArrayList<DrawnDanmu>();
        window.danmuUpdate(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new DrawnDanmu(text, x, y));
            }
        });
        return drawn;
    }

    @Override
    public String toString() {
        return "\"" + text + "\" lane " + lane + " left " + (int) left;
    }
}
