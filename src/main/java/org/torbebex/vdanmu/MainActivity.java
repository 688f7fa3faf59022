/*
 * Shows the launcher apps as pages of a ViewPager, each page a four-column GridView, and lets a
 * tap switch an app's on state. PacInfo.load fills the shared static PacInfo.packInfoList before
 * the adapter is set, because getCount reads that list. DanmuService reads the same Info objects
 * when a notification arrives, so a tap here changes which apps' notifications become danmaku.
 */
package org.torbebex.vdanmu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import org.torbebex.vdanmu.transparentstyle.TransparentStyle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransparentStyle.setAppToTransparentStyle(this, getResources().getColor(R.color.tint));
        setContentView(R.layout.activity_main);
        PacInfo.load(this);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds size/16 up: 20 apps give (20+15)/16 = 2 pages, 16 apps give 1 page, and
                // an empty list gives 0 pages.
                return (PacInfo.packInfoList.size() + 15) / 16;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the grid view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                GridView grid = new GridView(MainActivity.this);
                grid.setNumColumns(4);
                // The adapter is final so that the click listener can look up the tapped Info on
                // this page.
                final GridAdapter adapter = new GridAdapter(MainActivity.this, page);
                grid.setAdapter(adapter);
                // Tapping an app turns it off or on again.
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PacInfo.Info info = (PacInfo.Info) adapter.getItem(position);
                        info.setOn(!info.isOn());
                        // Redraws the grid so that the changed on state shows.
                        adapter.notifyDataSetChanged();
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                // Detaches the grid of a page that the pager no longer keeps.
                container.removeView((View) object);
            }
        });
    }
}
