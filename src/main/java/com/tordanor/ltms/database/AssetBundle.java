/*
 * Copies a bundled asset file out to a directory on external storage and reports that directory's
 * path. Both methods build the directory as storage root plus PATH plus package name and create it
 * when absent. copyAssetFile then streams the asset into it unless the file already exists and no
 * overwrite is asked for.
 */
package com.tordanor.ltms.database;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetBundle {

    /**
     * Read from preferences once, when the class loads, so a later change to the stored value is
     * not seen until the process restarts.
     */
    private static final String PATH = Prefs.getString("", "");

    public static String getAppPackagePath(Context context){
        String sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String package_name = context.getPackageName();
        // No separator is added on either side of PATH, so any slashes between the storage root,
        // PATH and the package name must come from PATH itself.
        String app_path = PATH + package_name;
        String path = sdcard_path + app_path;
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        return path;
    }


    public static void copyAssetFile(String filename, boolean isOverWrite, Context context) {

        String sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String package_name = context.getPackageName();
        String app_path = PATH + package_name;
        String target_filename = sdcard_path + app_path + "/" + filename;
        File file = new File(sdcard_path + app_path);

        if (!file.exists()){
            file.mkdirs();
        }

        File file_in_sdcard = new File(target_filename);

        // Copy when the file is missing or an overwrite is requested
        if (!file_in_sdcard.exists() || isOverWrite) {
            // Both streams are closed however the copy ends.
            try (InputStream in = context.getAssets().open(filename);
                 OutputStream out = new FileOutputStream(target_filename)) {

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read into the buffer.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

            } catch (Exception e) {
                // A partial copy is removed, so the next start copies the asset again instead of
                // keeping a truncated file.
                Log.e("copyAssetFile", String.valueOf(e.getMessage()));
                file_in_sdcard.delete();
            }
        }
    }
}
