/*
 * Starts CustomService with an "LDownload" unlock dated an hour back and checks that both keys get
 * cleared. It then stores the current hour and checks that both keys are left alone.
 */
package com.lanrovex.storysaver;

import static org.junit.Assert.assertEquals;

import func.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    @Test
    public void unlockIsClearedOnceItsHourHasPassedAndKeptWithinIt() throws Exception {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        SimpleDateFormat hour = new SimpleDateFormat("dd/MM/yyyy HH");
        saveData.save("LDownload", "true");
        // The date has only hour precision. At 14:xx it stores today's date with hour 13.
        saveData.save("LDownloadDate", hour.format(new Date(System.currentTimeMillis() - 3600000L)));
        Robolectric.buildService(CustomService.class).create().startCommand(0, 1);
        // Polls up to 50 times at 100 ms, about five seconds in all, so the clearing may happen
        // after startCommand has returned.
        for (int i = 0; i < 50 && !saveData.get("LDownload").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("", saveData.get("LDownload"));
        assertEquals("", saveData.get("LDownloadDate"));

        String now = hour.format(new Date());
        saveData.save("LDownload", "true");
        saveData.save("LDownloadDate", now);
        // Waits long enough for a clearing to have run, if one were going to, before checking that
        // the current hour's values are unchanged.
        Thread.sleep(1500);
        assertEquals("true", saveData.get("LDownload"));
        assertEquals(now, saveData.get("LDownloadDate"));
    }
}
