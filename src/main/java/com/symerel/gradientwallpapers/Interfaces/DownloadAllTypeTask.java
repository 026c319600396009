/*
 * Creating an instance both shows a "Downloading.." toast and starts DownloadingTask. The
 * background step copies the HTTP body into a ".part" file beside the target and renames it once
 * the copy completes. onPostExecute then turns the boolean result into the final toast on the main
 * thread.
 */
package com.symerel.gradientwallpapers.Interfaces;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.symerel.gradientwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url in the background as soon as it is constructed, into
 * <external storage>/<app_name>/ under the url's text from its last '/' on, and tells the user
 * when it is done or has failed.
 */
public class DownloadAllTypeTask {
    private Context context;
    private String downloadUrl;

    public DownloadAllTypeTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        Toast.makeText(context, "Downloading..", Toast.LENGTH_SHORT).show();
        // AsyncTask.execute runs doInBackground off the main thread, which reads context and
        // downloadUrl from the outer fields.
        new DownloadingTask().execute();
    }

    private class DownloadingTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            File folder = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
            File outputFile = new File(folder, downloadUrl.substring(downloadUrl.lastIndexOf('/')));
            File partFile = new File(folder, outputFile.getName() + ".part");
            try {
                folder.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                // Any status other than 200 fails before a part file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(partFile);
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.close();
                input.close();
                // The file gets its real name only through this rename, and a failed rename
                // reports failure.
                return partFile.renameTo(outputFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes a half-written part file after any error so none stays in the folder.
                partFile.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            Toast.makeText(context, downloaded ? "Download Completed..!" : "Download Failed..!", Toast.LENGTH_SHORT).show();
        }
    }
}
