/*
 * Global settings and lane bookkeeping for the overlay, all static. The sizes are derived from
 * FloatWindowView's screen dimensions when this class is first loaded, so those dimensions must be
 * set first, which FloatWindowView's constructor does. danmuHeight, danmuSpeed and the font sizes
 * are not recomputed later. The used list holds one busy flag per lane: getNotUsedDd claims a
 * lane, ADanmakuParams marks it, and DanmakuView frees it once the item has fully entered the
 * screen.
 */
package com.example.danmu;

import android.graphics.Color;

import java.util.ArrayList;

public class AllDanmuParams {

    //全局参数


    public static ArrayList<Boolean> used = new ArrayList<Boolean>();//存储每个轨道是否使用

    //全局 只读  不可调 变量
    public static String msgFontStyle = "微软雅黑";//只读;字体设置
    public static int msgFontSize = 30;//弹幕文字原尺寸

    //可变变量
    public static Boolean isRandomPlace = true;//是否使用随机轨道

    public static int dmOpacity = 100;//只能填100(不透明) 不可调

    public static int danmuZq = 30;//弹幕刷新周期 单位:毫秒
    /**
     * Integer division: 1000 / 30 gives 33 ticks per second.
     */
    public static int danmuCs = 1000 / danmuZq;   //  一秒刷新次数//不可直接改 要改的话改danmuZq
    public static int danmuRunSec = 4;  //跑完一次屏幕距离(width)需要的时间，为固定时间(从右方完全显示到左方看不到 即是弹幕由生成到死亡的时间) 单位：秒

    public static int halfOfDanmuLength = 15;//只用于计算弹幕速度的长短定义
    //原理 弹幕内容长度与这个值之比作为速度倍数，限制在0.7~1.4之间

    public static int danmuDdNum = 15;//弹幕层数   相当于最多同时显示多少条弹幕     范围：随意
    /**
     * Example: a window height of 1645 gives 1645 / 15 = 109 pixels per lane.
     */
    public static int danmuHeight = FloatWindowView.getScreenHeight() / danmuDdNum;//弹幕层高度   不可调
    public static int windowsStartH =  danmuHeight;//定义弹幕窗口的起始位置(距离顶部高度) 范围一般：不大于 高度(Height) 0~,建议1*danmuHeight    不可调

    public static int danmuSize =  (int) (danmuHeight * 0.9);//正常弹幕字号大小    范围：4~danmuHeight
    public static int danmuSmallSize =  (int) (danmuHeight * 0.5);//小弹幕字号大小   范围：4~danmuSize

    public static int danmuDelySec = 50;//弹幕出现时间间隔(上限)，单位：毫秒   范围：0~无穷

    public static int danmuColor = Color.rgb(255, 0, 0);//弹幕颜色

    /**
     * Pixels moved per tick, so that crossing the full width takes danmuRunSec seconds. Example:
     * 1080 / (33 * 4) gives 8.
     */
    public static int danmuSpeed = FloatWindowView.getScreenWidth() / (danmuCs * danmuRunSec);  //每次刷新弹幕移动的距离 单位：像素

    public static Boolean danmuRandomDd = true;  // 弹幕是否开启随机轨道策略


    public AllDanmuParams() {//构造函数

        initDanmuParams();

    }

    private void initDanmuParams() {
        for (int i = 0; i < danmuDdNum; i++) {
            used.add(false);
        }

        upDateDanmuDdNum();

    }
    public static void upDateDanmuDdNum(){
        // Counts the lanes below the top margin. Example: (1645 - 109) / 109 = 14. The list only
        // grows, so entries past a smaller count stay and are not picked.
        danmuDdNum = (FloatWindowView.getScreenHeight()-windowsStartH) / danmuHeight;
        while (used.size() < danmuDdNum) {//窗口变高时补上新增的轨道
            used.add(false);
        }
    }

    public static void setDdUsed(int indexDd) {
        used.set(indexDd, true);
    }

    public static void reliseDdUsed(int indexDd) {
        used.set(indexDd, false);
    }

    /**
     * Precondition: used holds at least danmuDdNum entries, filled by the constructor or by
     * upDateDanmuDdNum.
     */
    public static int getNotUsedDd() {
        int indexDd;
        if (danmuRandomDd==true) {        //选择性地使用随机轨道策略
            int try_num = 0;
            // Makes up to six random picks. If every pick hits a busy lane, control falls through
            // to the linear scan, which takes the lowest free lane or returns -1 when all lanes
            // are busy.
            indexDd = (int) (Math.random() * danmuDdNum);
            while (used.get(indexDd) == true && try_num < 5) {
                indexDd = (int) (Math.random() * danmuDdNum);
                try_num++;
            }
            if (used.get(indexDd) == false) {
                setDdUsed(indexDd);//给轨道设置被使用
                return indexDd;
            }
        }
        indexDd = -1;//没找到可用轨道
        for (int i = 0; i < danmuDdNum; i++) {
            if (used.get(i) == false) {
                indexDd = i;
                setDdUsed(indexDd);//给轨道设置被使用
                break;
            }
        }
        return indexDd;
    }

}
