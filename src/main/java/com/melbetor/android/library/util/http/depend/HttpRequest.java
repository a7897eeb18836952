package com.melbetor.android.library.util.http.depend;

import java.io.IOException;

/**
 * The library's HTTP request helper; the callers use only its unchecked wrapper of I/O errors.
 */
public class HttpRequest {

    public static class HttpRequestException extends RuntimeException {

        public HttpRequestException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            return (IOException) super.getCause();
        }
    }
}
