package com.fenralia.http;

/**
 * A failed request of the download client, handed to DownloadCallback.onFailure.
 */
public class PaHttpException extends Exception {

    public PaHttpException(String message) {
        super(message);
    }

    public PaHttpException(Throwable cause) {
        // DownLoadService reads getMessage() without a null check.
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}
