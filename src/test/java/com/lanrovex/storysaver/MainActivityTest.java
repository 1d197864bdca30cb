/*
 * Starts MainActivity from the app's launch intent with three status files and one saved file. It
 * checks both grids' counts and that CustomService was started. It then checks that tapping the
 * first status opens FullImageActivity with position 0 as "id".
 */
package com.lanrovex.storysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsStatusesAndSavedFilesStartsServiceAndOpensTappedStatus() throws Exception {
        TestFiles.make(TestFiles.STATUSES, "old.jpg", 1000000L);
        TestFiles.make(TestFiles.STATUSES, "new.jpg", 2000000L);
        // The newest file is hidden because its name starts with a dot, so the statuses grid
        // counts 2 of the 3 files.
        TestFiles.make(TestFiles.STATUSES, ".nomedia", 3000000L);
        TestFiles.make(TestFiles.SAVED, "saved.jpg", 1000000L);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrovex.storysaver");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        GridView statuses = (GridView) activity.findViewById(R.id.status_grid);
        assertEquals(2, statuses.getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        // The shadow records the started service rather than running it.
        assertEquals(CustomService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Position 0 is new.jpg, the newest file that is not hidden.
        statuses.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), opened.getComponent().getClassName());
        // The default -1 would show that the extra was missing.
        assertEquals(0, opened.getIntExtra("id", -1));
    }
}
