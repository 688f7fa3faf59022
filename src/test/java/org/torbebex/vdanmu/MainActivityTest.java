/*
 * Builds MainActivity under Robolectric and checks two things: the status bar is translucent with
 * a tinted background, and the apps are shown 16 to a page with a tap that switches an app off and
 * on. shownPage is shared with AppRunner. It scrolls the pager to a page, runs the pending
 * main-looper work so the page is laid out, and finds the grid whose first item is that page's
 * first Info.
 */
package org.torbebex.vdanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void statusBarIsTranslucentAndTinted() {
        // No apps are needed here; installing none still clears packInfoList.
        LauncherApps.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        int tint = activity.getResources().getColor(R.color.tint);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        boolean tinted = false;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // A visible child of the decor view whose ColorDrawable has the tint color counts as
            // the tinted status bar.
            tinted |= child.getVisibility() == View.VISIBLE && child.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) child.getBackground()).getColor() == tint;
        }
        assertTrue(tinted);
    }

    @Test
    public void showsTheAppsPageByPageAndATapTurnsOneOffAndOn() {
        String[] apps = new String[20];
        for (int i = 0; i < apps.length; i++) {
            // Produces the names com.app00 to com.app19.
            apps[i] = String.format("com.app%02d", i);
        }
        LauncherApps.install(apps);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        GridView first = shownPage(pager, 0);
        assertEquals(16, first.getChildCount());
        assertEquals("com.app15", ((TextView) first.getChildAt(15).findViewById(R.id.tv_appname)).getText());
        GridView second = shownPage(pager, 1);
        // The second page holds the 4 apps left and the app's own launcher activity.
        assertEquals(PacInfo.packInfoList.size() - 16, second.getChildCount());
        assertEquals("com.app16", ((TextView) second.getChildAt(0).findViewById(R.id.tv_appname)).getText());

        // Tapping the first app on page two turns it off. Its icon is expected to dim to alpha 100
        // while its neighbour stays at 255, which relies on each app having its own mutated icon.
        second.performItemClick(second.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ((ImageView) second.getChildAt(0).findViewById(R.id.iv_appicon)).getDrawable().getAlpha());
        assertEquals(255, ((ImageView) second.getChildAt(1).findViewById(R.id.iv_appicon)).getDrawable().getAlpha());
        // A second tap turns the app back on and restores full alpha.
        second.performItemClick(second.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255, ((ImageView) second.getChildAt(0).findViewById(R.id.iv_appicon)).getDrawable().getAlpha());
    }

    static GridView shownPage(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages as children too, so the right grid is found by
        // matching its first item against entry page*16 of packInfoList.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getItem(0) == PacInfo.packInfoList.get(page * 16)) {
                return grid;
            }
        }
        // Fails the test if no laid-out grid starts with that page's first app.
        throw new AssertionError("page " + page + " is not shown");
    }
}
