/*
 * Fills packInfoList with 40 apps that have no icons and checks GridAdapter's paging. With 16 apps
 * a page, page 0 holds 16, and page 2 holds the last 8 starting at app 32. Page 3 would start past
 * the end of the list and is expected to throw IllegalArgumentException.
 */
package org.torbebex.vdanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

    @Test
    public void pagesHoldSixteenAppsAndTheLastOneTheRest() {
        final Context context = RuntimeEnvironment.getApplication();
        PacInfo.packInfoList.clear();
        for (int i = 0; i < 40; i++) {
            PacInfo.packInfoList.add(new PacInfo.Info("app" + i, null, "pkg" + i));
        }

        assertEquals(16, new GridAdapter(context, 0).getCount());
        GridAdapter last = new GridAdapter(context, 2);
        assertEquals(8, last.getCount());
        assertSame(PacInfo.packInfoList.get(32), last.getItem(0));
        assertThrows(IllegalArgumentException.class, () -> new GridAdapter(context, 3));
    }
}
