package com.lanrovex.storysaver;

import android.content.Context;

/**
 * Grid of the files saved into the StorySaver-LanroVex folder, newest first.
 */
public class DownloadAdapter extends ImageAdapter {

    public DownloadAdapter(Context c) {
        super(c, "/StorySaver-LanroVex/");
    }
}
