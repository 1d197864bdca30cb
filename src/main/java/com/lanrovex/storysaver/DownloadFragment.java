/*
 * Builds a grid of saved files and keeps two lists that are looked up by grid position: filePaths
 * for multi-select and a freshly sorted adapter file array for taps. Both are sorted newest-first
 * by last-modified time, so a position names the same file in each. A tap shows a bottom-sheet
 * menu whose choice starts a share chooser or a viewer for that file. Long-press starts a modal
 * action mode whose listener collects checked paths in selectedFile. Its delete removes those
 * files and restarts the host activity so the grid is rebuilt from disk.
 */
package com.lanrovex.storysaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Grid of the files in the StorySaver-LanroVex folder on external storage. A tap opens a
 * share/preview sheet, and long-press multi-select deletes files.
 */
public class DownloadFragment extends Fragment {

    protected GridView gridView;
    /**
     * Absolute paths of the checked items; a set, so checking the same position twice keeps one
     * entry.
     */
    HashSet<String> selectedFile = new HashSet<String>();
    /**
     * Copied from the grid's checked count on every check change and read by deleteItem to refuse
     * an empty delete.
     */
    int selectCount;
    /**
     * Scratch holder for the file currently being deleted in deleteItem.
     */
    File gridFilePath;
    /**
     * Indexed by grid position in onItemCheckedStateChanged, so it relies on the same newest-first
     * order as the adapter array used on tap.
     */
    ArrayList<String> filePaths = new ArrayList<String>();

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    public DownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.download_fragment, container, false);
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView.findViewById(R.id.bottomsheet);

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        gridView.setAdapter(new DownloadAdapter(getActivity()));
        // Modal multiple choice means a long-press opens an action mode, with callbacks sent to
        // MultiChoiceModeListener below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new MultiChoiceModeListener());

        // Show a preview/share menu for the tapped file
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The file is not resolved here; the sheet's item listener looks it up by position
            // only when a menu entry is picked.
            public void onItemClick(final AdapterView<?> parent, View v, final int position, long id) {

                final MenuSheetView menuSheetView = new MenuSheetView(getActivity(), MenuSheetView.MenuType.LIST, "", new MenuSheetView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        // Closes the sheet before any activity is started so it is gone on return.
                        if (bottomSheet.isSheetShowing()) {
                            bottomSheet.dismissSheet();
                        }
                        // A fresh adapter's file array is sorted newest-first so that position
                        // picks the same file the grid shows.
                        final DownloadAdapter downloadAdapter = new DownloadAdapter(getActivity());
                        Arrays.sort(downloadAdapter.file, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                        // File.toString returns the path it was built from.
                        final String filePath = String.valueOf(downloadAdapter.file[position]);

                        switch (item.getItemId()) {
                            case R.id.share:
                                // Suffix checks are case-sensitive; share covers images and video
                                // only, so an audio file or an unlisted extension does nothing
                                // here.
                                if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {

                                    File f = new File(filePath);
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("image/*");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + f.getAbsolutePath()));

                                    // Wrapping in a chooser makes the system ask which app to
                                    // share with each time.
                                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                } else if (filePath.endsWith(".mp4") || filePath.endsWith(".flv") || filePath.endsWith(".3gp")) {

                                    File f = new File(filePath);
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("video/*");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + f.getAbsolutePath()));

                                    startActivity(Intent.createChooser(sharingIntent, "Share using"));

                                }
                                break;
                            case R.id.preview:

                                // Preview adds an audio branch that share lacks; a file matching
                                // no branch starts nothing.
                                if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {
                                    File f2 = new File(filePath);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("file://" + f2.getAbsolutePath());
                                    intent.setDataAndType(uri, "image/*");
                                    startActivity(intent);
                                } else if (filePath.endsWith(".mp3") || filePath.endsWith(".wav")) {
                                    File f2 = new File(filePath);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("file://" + f2.getAbsolutePath());
                                    intent.setDataAndType(uri, "audio/*");
                                    startActivity(intent);

                                } else if (filePath.endsWith(".mp4") || filePath.endsWith(".flv") || filePath.endsWith(".3gp")) {
                                    File f2 = new File(filePath);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("file://" + f2.getAbsolutePath());
                                    intent.setDataAndType(uri, "video/*");
                                    startActivity(intent);
                                }
                                break;
                        }

                        // Returns true to mark the menu click as handled.
                        return true;
                    }
                });
                menuSheetView.inflateMenu(R.menu.bottom_sheet);
                bottomSheet.showWithSheetView(menuSheetView);
            }
        });

        // Store gridview data to arraylist
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/StorySaver-LanroVex/";
        File dir = new File(path);
        // listFiles returns null when the folder is missing or cannot be read; Arrays.sort then
        // throws, the catch swallows it, and filePaths stays empty.
        File[] listFile = dir.listFiles();
        try {

            // Same newest-first order as the tap handler, so filePaths.get(position) matches the
            // checked grid cell.
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : listFile) {
                filePaths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public class MultiChoiceModeListener implements GridView.MultiChoiceModeListener {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the delete item does anything, yet true is returned for every item.
            switch (item.getItemId()) {
                case R.id.delete:
                    deleteItem();
                    // Ending the mode fires onDestroyActionMode, which empties selectedFile.
                    mode.finish();
                    break;
            }
            return true;
        }

        /**
         * Deletes every selected path that still exists, then restarts the host activity with its
         * own intent so the grid is rebuilt from disk; with nothing checked it only shows a toast.
         */
        public void deleteItem() {
            if (selectCount == 0) {
                Toast.makeText(getActivity(), "Select at least one image", Toast.LENGTH_SHORT).show();
            } else {
                Iterator iterate = selectedFile.iterator();

                while (iterate.hasNext()) {
                    String filePath = iterate.next().toString();
                    gridFilePath = new File(filePath);
                    // Set file with its path

                    if (gridFilePath.exists()) {
                        gridFilePath.delete();

                        new ImageAdapter(getActivity()).notifyDataSetChanged();
                    }
                }
                // Zero transitions around finish and restart make the reload look like an in-place
                // refresh.
                getActivity().finish();
                getActivity().overridePendingTransition(0,0);
                startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0,0);
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Select Items");
            // Initial subtitle; onItemCheckedStateChanged replaces it on each check change.
            mode.setSubtitle("One item selected");
            // The inflated menu supplies the delete item handled in onActionItemClicked.
            mode.getMenuInflater().inflate(R.menu.multiselect_menu, menu);

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The grid drops its checks when the mode ends, so the paths go with them.
            selectedFile.clear();
        }

        /**
         * Returns true with no menu changes.
         */
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // Read before the path update so the subtitle below shows the grid's new total.
            selectCount = gridView.getCheckedItemCount();
            String selected = filePaths.get(position);
            // Follows the check: the path is added when checked, removed when unchecked. The
            // second add is a no-op on the set.
            if (checked) {
                selectedFile.add(filePaths.get(position));
                selected = filePaths.get(position);
                selectedFile.add(selected);
                Log.e("path ", " = " + selected);
            } else {
                selectedFile.remove(filePaths.get(position));
                selected = filePaths.get(position);
                Log.e("path ", " = " + selected);
            }
            // One gives "1 item selected"; any other count, e.g. 3, gives "3 items selected".
            switch (selectCount) {
                case 1:
                    mode.setSubtitle("1 item selected");
                    break;

                default:
                    mode.setSubtitle("" + selectCount + " items selected");
                    break;
            }
        }
    }
}
