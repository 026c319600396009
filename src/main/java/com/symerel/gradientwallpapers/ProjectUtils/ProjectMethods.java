/*
 * Static helpers shared across screens: a raw SQL query, a connectivity check, the "No Data
 * Found..!" toast and the list of saved image files.
 */
package com.symerel.gradientwallpapers.ProjectUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.symerel.gradientwallpapers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ProjectMethods {

    /**
     * Passes no selection arguments, so sql must contain no "?" placeholders.
     */
    public static Cursor Execute_rawQuery(String sql, SQLiteDatabase db) {
        return db.rawQuery(sql, null);
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false, as does a network that is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void DisplayToast(Context context) {
        Toast.makeText(context, "No Data Found..!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The image files of the folder that saved and downloaded wallpapers go to, sorted by name so
     * that every caller gets the same order.
     */
    public static ArrayList<String> getFilePaths(Context context) {
        ArrayList<String> filePaths = new ArrayList<>();
        File directory = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
        File[] files = directory.listFiles();
        // listFiles gives null when the folder is absent or not a directory, and then the list
        // stays empty.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Lower-cased so "A.JPG" matches as well as "a.jpg".
                String name = file.getName().toLowerCase();
                // isFile keeps out a subfolder even if its name ends in ".png".
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
