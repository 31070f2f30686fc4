package com.snappydb;

import android.content.Context;
import java.io.File;

/**
 * Stand-in for SnappyDB's DBFactory: SnappyDB's native store only loads on a device, so this opens
 * a folder of the app's files that holds one file a key (see DB).
 */
public class DBFactory {
    public static DB open(Context context, String dbName) throws SnappydbException {
        File folder = new File(context.getFilesDir(), dbName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException("Cannot open " + folder);
        }
        return new DB(folder);
    }
}
