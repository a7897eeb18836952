package com.melbetor.android.library.util.http.depend;

import java.io.IOException;

/**
 * The failure type of the library's HTTP fetches.
 */
public class HttpRequest {

    /** An I/O failure of a request, unchecked. */
    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }
}
