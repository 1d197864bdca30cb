/*
 * Drives DownloadFragment through the MainActivity that hosts it, using real files that TestFiles
 * writes into the saved folder. The tests cover the newest-first listing, the Share and Preview
 * intents chosen from the bottom sheet, and deletion from the grid's multi-choice action mode.
 * Taps go through the stubbed BottomSheetLayout and MenuSheetView, whose rows are plain TextViews.
 */
package com.lanrovex.storysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    /**
     * setup() takes the activity through create, start and resume, so the fragment committed in
     * onCreate is in place before lookups run.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DownloadFragment fragment(MainActivity activity) {
        // Found by the container id that MainActivity adds it to.
        return (DownloadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Taps the file at position, then the sheet's row with the given word.
    private void choose(MainActivity activity, int position, String word) {
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // The position is passed as the id as well, and no view is given.
        grid.performItemClick(null, position, position);
        BottomSheetLayout sheet = (BottomSheetLayout) activity.findViewById(R.id.bottomsheet);
        // Child 1 is taken to be the sheet, the view the stub adds after the layout's content.
        ViewGroup menu = (ViewGroup) sheet.getChildAt(1);
        // The title row also matches by text, but it has no click listener, so only menu rows act.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(word)) {
                menu.getChildAt(i).performClick();
            }
        }
        // Each choice must dismiss the sheet.
        assertFalse(sheet.isSheetShowing());
    }

    @Test
    public void browseListsSavedFilesNewestFirst() throws Exception {
        File a = TestFiles.make(TestFiles.SAVED, "a.jpg", 1000000L);
        File b = TestFiles.make(TestFiles.SAVED, "b.jpg", 3000000L);
        File c = TestFiles.make(TestFiles.SAVED, "c.jpg", 2000000L);
        MainActivity activity = start();
        // The modified times 3000000, 2000000 and 1000000 give the order b, c, a. filePaths holds
        // absolute paths, and the adapter's item 0 is the File b, so the list and the grid agree.
        assertEquals(Arrays.asList(b.getAbsolutePath(), c.getAbsolutePath(), a.getAbsolutePath()),
                fragment(activity).filePaths);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(b, grid.getAdapter().getItem(0));
    }

    @Test
    public void shareAndPreviewStartIntentsByFileType() throws Exception {
        // The newer jpg sits at position 0 and the mp3 at position 1.
        File jpg = TestFiles.make(TestFiles.SAVED, "photo.jpg", 2000000L);
        File mp3 = TestFiles.make(TestFiles.SAVED, "song.mp3", 1000000L);
        MainActivity activity = start();

        choose(activity, 0, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file://" + jpg.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        choose(activity, 1, "Preview");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        assertEquals(Uri.parse("file://" + mp3.getAbsolutePath()), view.getData());

        // Sharing the mp3 starts no activity.
        choose(activity, 1, "Share");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesOnlyTheFilesCheckedNowAndRestartsTheScreen() throws Exception {
        // The modified times give positions 0 = c.jpg, 1 = b.jpg and 2 = a.jpg.
        TestFiles.make(TestFiles.SAVED, "a.jpg", 1000000L);
        File kept = TestFiles.make(TestFiles.SAVED, "b.jpg", 2000000L);
        TestFiles.make(TestFiles.SAVED, "c.jpg", 3000000L);
        MainActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Checking an item opens the grid's multi-choice action mode, which the test reads back
        // from a private field.
        grid.setItemChecked(1, true);
        ((ActionMode) ReflectionHelpers.getField(grid, "mChoiceActionMode")).finish();
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
        assertEquals("Select Items", mode.getTitle());
        // The subtitle counts only the two checks made after the reset.
        assertEquals("2 items selected", mode.getSubtitle());

        assertTrue(mode.getMenu().performIdentifierAction(R.id.delete, 0));
        // Only b.jpg, the file unchecked by the reset, is left in the folder.
        assertEquals(Arrays.asList(kept.getName()), Arrays.asList(kept.getParentFile().list()));
        assertTrue(activity.isFinishing());
        // The activity finishes and starts its own intent again.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }
}
