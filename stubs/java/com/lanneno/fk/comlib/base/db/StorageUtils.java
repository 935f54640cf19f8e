// Stand-in for the maker's common library: saves a bitmap as a JPEG in the DCIM folder.
package com.lanneno.fk.comlib.base.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {

    /** Saves into the public DCIM folder, or into the app's own files when that cannot be written. */
    public static File saveImageToDCIM(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
