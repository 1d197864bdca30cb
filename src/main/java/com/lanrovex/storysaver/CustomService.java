/*
 * Runs a once-a-second timer task that clears the stored "LDownload" flag and its "LDownloadDate"
 * once the hour it was saved in has passed. Each start command builds a new SaveData store and a
 * new timer task. The task formats the current time and parses it back with the hour-only pattern,
 * parses the saved date with the same pattern, and removes both keys when the flag reads "true"
 * and the current hour is later. START_STICKY asks the system to restart the service after it is
 * killed.
 */
package com.lanrovex.storysaver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import func.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CustomService extends Service {
    int counter;
    private SaveData objSaveData;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        objSaveData =new SaveData(CustomService.this);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask tTask = new TimerTask() {
            @Override
            public void run() {
                    // Formatting and parsing back with this pattern drops minutes and seconds, so
                    // 14:37:12 becomes 14:00 of the same day.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy HH");
                    String currentDate = sdfDate.format(new Date()); // Find todays date
                    Date currentHour = null;
                    try {
                        currentHour = sdfDate.parse(currentDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Date downloadHour = null;
                    try {
                        downloadHour = sdfDate.parse(objSaveData.get("LDownloadDate"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (objSaveData.get("LDownload").equals("true")) {
                        // Strictly later: a flag saved at 14:05 survives every tick up to 14:59
                        // and is removed on the first tick at 15:00 or later.
                        if (currentHour.compareTo(downloadHour) > 0) {
                            objSaveData.remove("LDownload");
                            objSaveData.remove("LDownloadDate");

                        }
                    }

                    Log.e("abc", "=========counter======" + counter);
            }
        };
        // The first run is immediate, then one every 1000 ms. Each start command replaces the
        // previous timer, and onDestroy cancels the last one.
        timer.scheduleAtFixedRate(tTask, 0, 1000);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
