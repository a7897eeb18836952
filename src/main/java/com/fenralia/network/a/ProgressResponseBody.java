package com.fenralia.network.a;

import com.fenralia.network.HttpNetwork;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reports the percent read so far to the request's listener (only when the
 * length is known).
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final HttpNetwork.RequestListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, HttpNetwork.RequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    read += n != -1 ? n : 0;
                    long total = contentLength();
                    if (total > 0) {
                        listener.onProgress((int) (100 * read / total));
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
