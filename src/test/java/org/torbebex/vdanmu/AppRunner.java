/*
 * Runs the app without a device under Robolectric, from the command line. main passes its
 * arguments to the JUnit test through a system property. The test installs the named launcher apps
 * and prints MainActivity's pages with each app's on state. It then starts DanmuService, posts the
 * remaining arguments as notifications of the first app, and prints the overlay's danmaku every 20
 * ticks until none is drawn. The exit status is 0 only if the test passed.
 */
package org.torbebex.vdanmu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.example.danmu.AllDanmuParams;
import com.example.danmu.FloatWindowView;
import com.example.danmu.MyWindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the app under Robolectric: AppRunner com.chat,com.mail "Hello" "See you"
 * installs the launcher apps of the first argument, shows MainActivity's pages, then posts each
 * other argument as a notification of the first app and follows the danmaku across the overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    private static final String ARGS = "vdanmu.args";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnit gives the test no arguments, so they are joined with newlines here and split again
        // in run; an argument must not contain a newline.
        System.setProperty(ARGS, String.join("\n", args));
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's threads would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        String[] args = System.getProperty(ARGS).split("\n");
        // The first argument is a comma list of package names; only apps[0] posts notifications.
        String[] apps = args[0].split(",");
        LauncherApps.install(apps);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println("Page " + (page + 1) + ":");
            GridView grid = MainActivityTest.shownPage(pager, page);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                PacInfo.Info info = (PacInfo.Info) grid.getAdapter().getItem(i);
                System.out.println("  " + info.getAppname() + (info.isOn() ? " on" : " off"));
            }
        }

        ServiceController<DanmuService> service = Robolectric.buildService(DanmuService.class).create();
        FloatWindowView window = MyWindowManager.danmuContainer;
        for (int i = 1; i < args.length; i++) {
            DanmuServiceTest.post(service.get(), apps[0], args[i]);
        }
        // Each step advances the main looper by one danmuZq period. The loop ends only when the
        // window draws nothing, so a danmaku that never leaves keeps it running.
        for (int tick = 0; !DrawnDanmu.of(window).isEmpty(); tick++) {
            if (tick % 20 == 0) {
                // tick * danmuZq is the elapsed looper time; for example, tick 40 with a 25 ms
                // period prints 1000 ms.
                System.out.println(tick * AllDanmuParams.danmuZq + " ms: " + DrawnDanmu.of(window));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AllDanmuParams.danmuZq));
        }
        System.out.println("All danmaku are gone.");
        service.destroy();
    }
}
