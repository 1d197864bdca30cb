/*
 * Lists the files of one folder under external storage once, at construction, and serves them to a
 * GridView, which shows each one through Glide in a recycled ImageView. The no-argument
 * constructor reads the statuses folder, and subclasses such as DownloadAdapter pass their own
 * folder. The array is never reread, so files added or deleted later show only in a new adapter. A
 * position indexes straight into the sorted array, and MainActivity sends that position to
 * FullImageActivity as "id".
 */
package com.lanrovex.storysaver;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Grid of the statuses stored on the phone, newest first. Hidden files such as .nomedia are left
 * out, and a missing folder gives no items.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    public File[] file;

    public ImageAdapter(Context c) {
        this(c, "/WhatsApp/Media/.Statuses/");
    }

    protected ImageAdapter(Context c, String folder) {
        mContext = c;
        // The folder is appended to the absolute root with no separator, so it must begin with
        // "/".
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder);
        file = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return !f.isHidden();
            }
        });
        // listFiles gives null when the folder does not exist or cannot be read. The empty array
        // keeps getCount and the sort from failing on null.
        if (file == null) {
            file = new File[0];
        }
        // The largest modified time comes first. Times of 1000000, 3000000 and 2000000 are ordered
        // 3000000, 2000000, 1000000.
        Arrays.sort(file, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
    }

    public int getCount() {
        return file.length;
    }

    public Object getItem(int position) {
        return file[position];
    }

    /**
     * The id is the position, so it matches the index used by getItem.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only new views get the fixed 300 px height and the center crop. Recycled views already
        // carry them.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // Glide loads the file asynchronously and, on a recycled view, takes the place of that
        // view's earlier load.
        Glide.with(mContext).load(file[position]).into(imageView);
        return imageView;
    }
}
