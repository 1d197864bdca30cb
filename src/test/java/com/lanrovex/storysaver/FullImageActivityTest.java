/*
 * Opens FullImageActivity on the older of two status files and checks what it shows and the ads
 * flag. It covers saving while "LDownload" is unlocked, the locked path through the dialog and the
 * rewarded video, and the toasts for a failed video load. The stubbed RewardedVideoAd reports a
 * reward without playing anything, so the locked path finishes within one click.
 */
package com.lanrovex.storysaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import func.SaveData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {
    private Application app;
    private File saved;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        TestFiles.make(TestFiles.STATUSES, "old.jpg", 1000000L);
        TestFiles.make(TestFiles.STATUSES, "new.jpg", 2000000L);
        // Only a path: the saved folder is not created here, so list() gives null until the first
        // save.
        saved = new File(Environment.getExternalStorageDirectory(), TestFiles.SAVED);
    }

    // "id" 1 is the older of the two statuses, the files being sorted newest first.
    private FullImageActivity open() {
        Intent intent = new Intent(app, FullImageActivity.class).putExtra("id", 1);
        return Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
    }

    @Test
    public void openShowsTheScreenAndFlipsTheAdsFlag() {
        FullImageActivity activity = open();
        assertTrue(activity.findViewById(R.id.imageView).isShown());
        // The flag's starting value is unknown, so it is read after one open and must differ after
        // the next.
        boolean first = new StoreUserData(app).getBoolean("ads");
        open();
        assertNotEquals(first, new StoreUserData(app).getBoolean("ads"));
    }

    @Test
    public void downloadWhileUnlockedSavesTheChosenFileAndCountsIt() {
        new SaveData(app).save("LDownload", "true");
        open().findViewById(R.id.download).performClick();
        // Only the chosen file is copied, not the newer status.
        assertArrayEquals(new String[] {"old.jpg"}, saved.list());
        assertEquals("File Saved", ShadowToast.getTextOfLatestToast());
        // Mode 0 is MODE_PRIVATE. One save leaves the counter at 1.
        assertEquals(1, app.getSharedPreferences("myCounterValue", 0).getInt("counterValue", 0));
    }

    @Test
    public void downloadWhileLockedPlaysTheVideoThenUnlocksForThisHourAndSaves() {
        // "LDownload" was never set, so the download is locked and nothing is saved yet.
        open().findViewById(R.id.download).performClick();
        assertEquals(null, saved.list());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stub's show() reports the reward before returning, so the unlock and the save can be
        // checked right after the click.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        SaveData saveData = new SaveData(app);
        assertEquals("true", saveData.get("LDownload"));
        // The unlock is stamped with the current hour, in the same format CustomServiceTest
        // compares against.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH").format(new Date()), saveData.get("LDownloadDate"));
        assertArrayEquals(new String[] {"old.jpg"}, saved.list());
    }

    @Test
    public void videoLoadFailureSaysSoWithTheCodeUnlessItIsThree() {
        FullImageActivity activity = open();
        // Code 3 gives the bare message, and any other code is appended to it, so 0 gives
        // "...server.0".
        activity.onRewardedVideoAdFailedToLoad(3);
        assertEquals("No video available from server.", ShadowToast.getTextOfLatestToast());
        activity.onRewardedVideoAdFailedToLoad(0);
        assertEquals("No video available from server.0", ShadowToast.getTextOfLatestToast());
    }
}
