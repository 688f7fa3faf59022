package org.torbebex.vdanmu;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.example.danmu.AllDanmuParams;
import com.example.danmu.MyWindowManager;

/**
 * Shows the overlay while it runs, and each notification of an app that is on as a danmaku.
 */
public class DanmuService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        MyWindowManager.createWindow(getApplicationContext());
        // Fresh lanes: a danmaku of an earlier window that was removed in flight never frees its own.
        AllDanmuParams.used.clear();
        new AllDanmuParams();
    }

    @Override
    public void onDestroy() {
        MyWindowManager.removeWindow(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        PacInfo.load(this);
        CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        for (PacInfo.Info info : PacInfo.packInfoList) {
            if (info.getPackname().equals(sbn.getPackageName())) {
                if (info.isOn() && text != null) {
                    MyWindowManager.creatDanmu(text.toString());
                }
                return;
            }
        }
    }
}
