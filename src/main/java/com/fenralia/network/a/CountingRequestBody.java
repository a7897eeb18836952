package com.fenralia.network.a;

import com.fenralia.network.HttpNetwork;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request body that reports the percent written so far to the request's listener (only when the
 * length is known).
 */
public class CountingRequestBody extends RequestBody {

    private final RequestBody body;
    private final HttpNetwork.RequestListener listener;

    public CountingRequestBody(RequestBody body, HttpNetwork.RequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    listener.onProgress((int) (100 * written / total));
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
