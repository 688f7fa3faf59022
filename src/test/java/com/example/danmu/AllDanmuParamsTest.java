/*
 * Checks AllDanmuParams' lane bookkeeping. getNotUsedDd is expected to hand out the lowest free
 * lane and mark it taken, and to return -1 once every lane is taken; reliseDdUsed frees a lane
 * again. The shared static state is saved before each test and restored after it.
 */
package com.example.danmu;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllDanmuParamsTest {
    private ArrayList<Boolean> savedUsed;
    private int savedDdNum;

    @Before
    public void setUp() {
        // AllDanmuParams reads the window's size once, when it is first used.
        if (FloatWindowView.getScreenHeight() == 0) {
            FloatWindowView.setScreenHeight(450);
        }
        savedUsed = new ArrayList<Boolean>(AllDanmuParams.used);
        savedDdNum = AllDanmuParams.danmuDdNum;
        // With danmuRandomDd false the test expects lanes in order; tearDown sets it back to true.
        AllDanmuParams.danmuRandomDd = false;
    }

    @After
    public void tearDown() {
        AllDanmuParams.used = savedUsed;
        AllDanmuParams.danmuDdNum = savedDdNum;
        AllDanmuParams.danmuRandomDd = true;
    }

    @Test
    public void givesTheFirstFreeLaneAndNoneOnceAllAreTaken() {
        AllDanmuParams.used = new ArrayList<Boolean>(Arrays.asList(false, true, false));
        AllDanmuParams.danmuDdNum = 3;

        // Lane 1 starts taken, so the lanes come out as 0 and then 2.
        assertEquals(0, AllDanmuParams.getNotUsedDd());
        assertEquals(2, AllDanmuParams.getNotUsedDd());
        assertEquals(Arrays.asList(true, true, true), AllDanmuParams.used);
        assertEquals(-1, AllDanmuParams.getNotUsedDd());

        AllDanmuParams.reliseDdUsed(1);
        assertEquals(1, AllDanmuParams.getNotUsedDd());
    }
}
