/*
 * Holds the state of one scrolling comment: text, color, size, lane index dd, pixel position,
 * measured width and height, and lifecycle flags. The constructor copies text, color and size from
 * the given source, marks lane dd as taken in AllDanmuParams, then derives the Y coordinate from
 * the lane and the per-tick speed from the text length. DanmakuView later lowers left by speed on
 * each tick, and FloatWindowView.setDanmuWidthHeight fills width and height.
 */
package com.example.danmu;

public class ADanmakuParams {
    protected String msg;//弹幕内容
    protected int color;//弹幕颜色
    protected int speed;//弹幕速度
    protected int size;//弹幕尺寸
    protected int left;//弹幕起点X坐标
    protected int top;//弹幕起点Y坐标
    protected int dd;//弹幕层 决定Y坐标
    protected int width;
    protected int height;
    protected Boolean isDanmuDied;//弹幕是否结束
    protected Boolean isDanmuAdded;//弹幕是否添加
    /**
     * Set once the lane has been handed back, so DanmakuView frees it only once.
     */
    protected Boolean hasReliseUsed;

    public ADanmakuParams(ADanmakuDemo theDanmu, int Dd) {
        initSomethingUnChange();
        // dd is set first because cucalTop reads it.
        setDd(Dd);//先设置弹幕层
        setDdUsed(Dd);
        //设置弹幕内容
        setMsg(theDanmu.getMsg());
        //设置弹幕颜色
        setColor(theDanmu.getColor());
        //设置弹幕尺寸
        setSize(theDanmu.getSize());
        // Runs last because cucalSpeed reads msg.
        initSomethingFunction();
    }

    private void initSomethingUnChange() {
        setIsDanmuAdded(false);
        setIsDanmuDied(false);
        setHasReliseUsed(false);
    }

    private void initSomethingFunction() {
        cucalTop();
        cucalSpeed();
    }

    /**
     * Only recomputes top; the lane flags in AllDanmuParams are left unchanged.
     */
    public void changeDd(int Dd) {
        //设置弹幕层
        this.dd = Dd;
        //根据弹幕层计算出弹幕Y坐标
        cucalTop();
    }

    public void setDdUsed(int indexDd) {
        AllDanmuParams.setDdUsed(indexDd);
    }

    //根据弹幕层计算出弹幕Y坐标
    private void cucalTop() {
        // top is used as the text baseline. Example: with danmuHeight and windowsStartH both 109,
        // lane 0 gives 109 and lane 3 gives 436.
        this.top = AllDanmuParams.windowsStartH + AllDanmuParams.danmuHeight * this.dd;
    }

    //根据配置参数和弹幕内容长短,计算速度
    private void cucalSpeed() {
        // Example with danmuSpeed 8: 3 characters give 0.2, raised to 0.7, speed 5; 15 characters
        // give 1.0, speed 8; 30 characters give 2.0, cut to 1.4, speed 11.
        double s = (double) msg.length() / AllDanmuParams.halfOfDanmuLength;
        if (s < 0.50) {
            s = 0.7;
        }
        if (s > 1.5) {
            s = 1.4;
        }
        this.speed = (int) (AllDanmuParams.danmuSpeed * s);
        // Keeps the step positive, for example when danmuSpeed is 0.
        if (this.speed <= 0) {
            this.speed = 5;
        }

    }

    public Boolean getIsDanmuAdded() {
        return isDanmuAdded;
    }

    public void setIsDanmuAdded(Boolean isDanmuAdded) {
        this.isDanmuAdded = isDanmuAdded;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public Boolean getIsDanmuDied() {
        return isDanmuDied;
    }

    public void setIsDanmuDied(Boolean isDanmuDied) {
        this.isDanmuDied = isDanmuDied;
    }

    public Boolean getHasReliseUsed() {
        return hasReliseUsed;
    }

    public void setHasReliseUsed(Boolean hasReliseUsed) {
        this.hasReliseUsed = hasReliseUsed;
    }

    //自动计算速度
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getDd() {
        return dd;
    }

    public void setDd(int dd) {
        this.dd = dd;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
