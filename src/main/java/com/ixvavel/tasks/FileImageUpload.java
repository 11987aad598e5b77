/*
 * Uploads one local file to a given URL as a multipart POST and deletes the local copy once the
 * server answers 200. onPreExecute builds the form on the main thread, and doInBackground then
 * sends it; that order matters because formData stays null until onPreExecute runs. Any exception
 * yields a null result, which onPostExecute only logs.
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.revenue.MainActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class FileImageUpload extends AsyncTask<Void, Void, ResponseEntity<String>> {

    private String URL ="";
    private WeakReference<Context> weakReference;
    private MultiValueMap<String, Object> formData;
    private File file;
    private String TAG = FileImageUpload.class.getName();

    private MaterialDialog dialog;

    /**
     * The activity is held only through a WeakReference, so a pending upload does not keep it
     * alive.
     */
    public FileImageUpload(File file,MainActivity mainActivity, String URL) {
        weakReference = new WeakReference<Context>(mainActivity);
        this.file=file;
        this.URL=URL;
    }

    @Override
    protected void onPreExecute() {

        formData = new LinkedMultiValueMap<String, Object>();

        // Two parts are sent: "description" with the file's name and "file" with the file's
        // contents.
        formData.add("description", file.getName());
        formData.add("file", new FileSystemResource(file));




    }

    @Override
    protected ResponseEntity<String> doInBackground(Void... voids) {

        try {

            Log.d("@@@",URL);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(formData, headers);
            RestTemplate restTemplate = new RestTemplate(true);
            ResponseEntity<String> entity = restTemplate.exchange(URL, HttpMethod.POST, requestEntity, String.class);
            Log.d("@@@", "RES ----------------" + entity.toString());
            return  entity;


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
            String response = e.getMessage();
            return null;
        }
    }


    @Override
    protected void onPostExecute(ResponseEntity<String> response) {


        // RestTemplate's default error handler throws on 4xx and 5xx replies, so those arrive here
        // as null; the else branch sees only other non-200 codes.
        if (response != null) {
            if (response.getStatusCode() == HttpStatus.OK) {
                HttpHeaders headers = response.getHeaders();
                String status = headers.getFirst("success");
                    // The file is removed only after a 200 reply; on every other outcome it stays
                    // on disk.
                    if (file.exists()) {
                        if (file.delete()) {
                            Log.d("@@@", "File deleted...");
                        }
                    }

            } else {
                String error = response.getHeaders().getFirst("messages");
                Log.d("@@@", ""+ error);
            }

        } else {
            Log.d("@@@", "object is null");

        }
    }


}
