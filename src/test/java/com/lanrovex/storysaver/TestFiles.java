/*
 * Writes each file under a folder of external storage, with its own name as content, creating the
 * folders as needed. The caller chooses the modified time in milliseconds, which fixes the
 * newest-first order.
 */
package com.lanrovex.storysaver;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes files on the device's external storage, each with its own modified time.
 */
class TestFiles {
    static final String STATUSES = "WhatsApp/Media/.Statuses";
    static final String SAVED = "StorySaver-LanroVex";

    static File make(String folder, String name, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes());
        out.close();
        // Set after the stream is closed, since writing the file would otherwise move the time to
        // now.
        file.setLastModified(modified);
        return file;
    }
}
