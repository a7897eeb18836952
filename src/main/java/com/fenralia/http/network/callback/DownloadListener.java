package com.fenralia.http.network.callback;

public interface DownloadListener extends DownloadCallback {

    /**
     * download start callback
     */
    void onStart(long id, String url, String filePath);

    /**
     * download progress callback
     */
    void onDownloading(long id, long hasDownloadedBytes, long totalBytes);

    /**
     * download error callback
     */
    void onDownloadError(long id, long hasDownloadedBytes, String url, String filePath);

    /**
     * download complete callback
     */
    void onDownloadFinish(long id, String url, String filePath);

    /**
     * download cancel callback
     */
    void onDownloadCancel(long id, long hasDownloadedBytes, String url, String filePath);
}
