/*
 * Downloads a PDF report from a fixed URL into a "PickPay" folder on external storage, then offers
 * to open it in a PDF viewer. The constructor shows a progress dialog and onPreExecute takes a
 * partial wake lock. doInBackground streams the body to disk and publishes percentages.
 * onPostExecute releases the lock, closes the dialog, and either opens the file or toasts the
 * error. doInBackground returns null for success and error text otherwise, and the saved path is
 * shared through the static file field and Global.REPORT_NAME.
 */
package com.ixvavel.tasks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.dao.Epesi;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HistoryTask extends AsyncTask<String, Integer, String> {

    /**
     * Created and shown in the constructor, so the task has to be built on the main thread; its
     * range is 0 to 100.
     */
    private MaterialDialog mProgressDialog;
    private Epesi.OnDownloadListener downloadListener;
    private MainActivity activity;
    /**
     * Static: each run overwrites it, and onPostExecute opens whatever file it names at that
     * moment.
     */
    public static File file;
    private String FETCH_URL;
    private PowerManager.WakeLock mWakeLock;

    public HistoryTask(MainActivity activity,
                       Epesi.OnDownloadListener downloadListener, String url) {

        this.activity = activity;
        SmartRevenueApplication.getSmartRevenueApp(activity);

        this.downloadListener = downloadListener;
        mProgressDialog = new MaterialDialog.Builder(activity).title("REPORT")
                .autoDismiss(false).titleColorRes(R.color.colorPrimaryDark)
                .content("Please wait...").canceledOnTouchOutside(false)
                .progress(false, 100, true).show();
        // The urls passed to execute are ignored; url is the download URL.
        this.FETCH_URL = url;

        Log.d("@@@", FETCH_URL);



    }

    @Override
    protected String doInBackground(String... urls) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {

            // open a URL connection
            URL url = new URL(FETCH_URL);


            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of any report file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Called from the background thread; the same text is also returned, so the
                // listener later gets onDownloadCompleted after the error toast.
                downloadListener.onDownloadError("Server returned HTTP "
                        + connection.getResponseCode() + " "
                        + connection.getResponseMessage());

                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();



            File folder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "PickPay");


            // If the folder is missing and mkdir fails, nothing is logged here; createNewFile
            // below then throws, and the exception text becomes the result.
            if (!folder.exists() && folder.mkdir()) {
                Log.d("@@@", "DIR " + folder + " CREATED");
            }

            // Each run makes a fresh name from the current time in milliseconds, as
            // "report_<millis>_.pdf", so earlier reports are kept.
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "PickPay"+File.separator+"report_"+System.currentTimeMillis()+"_.pdf");
            Global.REPORT_NAME = file.getAbsolutePath();
            file.createNewFile();
            byte[] bytesArray = {0x01, 0x01, 0x00,0x00};
            if (file.exists()) {
                OutputStream os = new FileOutputStream(file);
                os.write(bytesArray);
                os.close();
                Log.d("@@@", "file created: " + file);

            }

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];
            long total = 0;
            int count;

            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    // Returns null as on success; the finally block still closes the output and
                    // the connection.
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                Log.d("@@@", count + "--byte ----- count-----------");

                output.write(data, 0, count);
            }

        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, becomes this toString text,
            // which is shown in the error toast; the finally block still runs.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // take CPU lock to prevent CPU from going off if the user presses the
        // power button during download
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setProgress(progress[0]);

    }

    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        mProgressDialog.dismiss();
        if (result == null) {
            // A null result can also follow a 200 reply with an empty body; the viewer is offered
            // whenever the file exists and is readable.
            if (file.exists() && file.canRead()) {
                Log.d("@@@", "----" + file.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                Intent chooser = Intent.createChooser(intent, "Open File");
                try {
                    activity.startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                }
            }
        } else {
            Global.showToast(activity, "Download Error : " + result, Global.ERROR_TOAST);
        }
        downloadListener.onDownloadCompleted();

    }

}
