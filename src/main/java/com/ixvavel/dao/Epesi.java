package com.ixvavel.dao;

/**
 * Holds the callback interface of report downloads.
 */
public class Epesi {

    /**
     * onDownloadError receives the failure as text; onDownloadCompleted takes no result.
     */
    public interface OnDownloadListener {
        void onDownloadError(String error);

        void onDownloadCompleted();
    }
}
