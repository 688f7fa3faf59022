/*
 * Drives DanmuService through Robolectric and inspects the overlay by drawing it into DrawnDanmu's
 * recording Canvas. start installs two launcher apps, com.on and com.off, and creates the service,
 * which shows the window. post builds a StatusBarNotification with the given text as EXTRA_TEXT
 * and hands it straight to onNotificationPosted. The tests cover the window's life cycle, which
 * apps may post, a danmaku's path from the right edge to past the left edge, and the lane count
 * after a configuration change.
 */
package org.torbebex.vdanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;

import com.example.danmu.AllDanmuParams;
import com.example.danmu.FloatWindowView;
import com.example.danmu.MyWindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DanmuServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceController<DanmuService> controller;

    @After
    public void tearDown() {
        // Removes the window so that MyWindowManager's static state does not carry into the next
        // test.
        MyWindowManager.removeWindow(context);
    }

    @Test
    public void createdServiceShowsTheOverlayAndDestroyedRemovesItAndItsTick() {
        DanmuService service = start();
        FloatWindowView window = MyWindowManager.danmuContainer;
        assertTrue(windowViews().contains(window));
        post(service, "com.on", "still flying");

        controller.destroy();
        assertNull(MyWindowManager.danmuContainer);
        assertFalse(windowViews().contains(window));
        // Records the position at destroy; after ten seconds of looper time it must be unchanged,
        // so no further tick reaches the detached window.
        float left = DrawnDanmu.of(window).get(0).left;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left, DrawnDanmu.of(window).get(0).left, 0);
        // A tick that was queued before the window's detach still moves its danmaku out.
        for (int i = 0; i < 1000; i++) {
            window.danmuMove();
        }
        // A fresh start must leave no lane marked taken, whatever the earlier window left behind.
        start();
        assertFalse(AllDanmuParams.used.contains(true));
    }

    @Test
    public void notificationOfAnAppThatIsOnCrossesTheOverlay() {
        DanmuService service = start();
        FloatWindowView window = MyWindowManager.danmuContainer;
        // A null text is ignored, and com.off, the second installed app, is switched off; neither
        // post may draw anything.
        post(service, "com.on", null);
        PacInfo.packInfoList.get(1).setOn(false);
        post(service, "com.off", "muted");
        assertTrue(DrawnDanmu.of(window).isEmpty());

        post(service, "com.on", "hello");
        List<DrawnDanmu> texts = DrawnDanmu.of(window);
        assertEquals(1, texts.size());
        assertEquals("hello", texts.get(0).text);
        // A new danmaku starts at the window's right edge, with x equal to the window width.
        assertEquals(MyWindowManager.getWindowViewWidth(context), texts.get(0).left, 0);
        int lane = texts.get(0).lane;
        // Its lane stays marked taken while it flies.
        assertTrue(AllDanmuParams.used.get(lane));

        float left = texts.get(0).left;
        boolean freedOnScreen = false;
        // Steps one danmuZq period at a time, at most 1000 steps, and checks that each drawn x is
        // smaller than the one before.
        for (int step = 0; step < 1000 && !DrawnDanmu.of(window).isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AllDanmuParams.danmuZq));
            texts = DrawnDanmu.of(window);
            if (!texts.isEmpty()) {
                assertTrue(texts.get(0).left < left);
                left = texts.get(0).left;
                // The lane must be freed while the danmaku is still partly on screen, with left
                // above 0.
                freedOnScreen |= !AllDanmuParams.used.get(lane) && left > 0;
            }
        }
        assertTrue(freedOnScreen);
        assertTrue(DrawnDanmu.of(window).isEmpty());
        // The danmaku is dropped only after its left edge has passed 0.
        assertTrue(left < 0);
    }

    @Test
    public void configurationChangeRefreshesTheWindowSizeAndLanes() {
        DanmuService service = start();
        int ddNum = AllDanmuParams.danmuDdNum;
        // The qualifiers give a 640 by 960 dp screen; the expected window height is 960 * 6 / 7 =
        // 822 in integer math.
        RuntimeEnvironment.setQualifiers("w640dp-h960dp");
        MyWindowManager.danmuContainer.dispatchConfigurationChanged(context.getResources().getConfiguration());

        assertEquals(640, FloatWindowView.getScreenWidth());
        assertEquals(960 * 6 / 7, FloatWindowView.getScreenHeight());
        assertTrue(AllDanmuParams.danmuDdNum > ddNum);
        // Every lane of the taller window takes a danmaku; with all of them taken, none is made.
        for (int i = 0; i <= AllDanmuParams.danmuDdNum; i++) {
            post(service, "com.on", "lane " + i);
        }
        assertEquals(AllDanmuParams.danmuDdNum, DrawnDanmu.of(MyWindowManager.danmuContainer).size());
    }

    private DanmuService start() {
        LauncherApps.install("com.on", "com.off");
        controller = Robolectric.buildService(DanmuService.class).create();
        return controller.get();
    }

    static void post(DanmuService service, String packageName, String text) {
        Notification notification = new Notification();
        // A null text is stored as a null extra, which the service skips.
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Only the package name and the extras matter to the service; the id, times and flags are
        // fillers.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), 0));
    }

    private List<View> windowViews() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow of the window manager lists the views added to it.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
