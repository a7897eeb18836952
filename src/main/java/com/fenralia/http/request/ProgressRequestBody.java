/*
 * Wraps another OkHttp request body so that, while it is written, each chunk going to the network
 * sink is counted. Each count is reported to a ProgressListener as a percent, a speed in bytes per
 * second and a done flag. writeTo sends the delegate's output through a buffered ProgressSink, and
 * adds a final 100% report when the length is unknown.
 */
package com.fenralia.http.request;

import com.fenralia.http.network.callback.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Progress Request Callback(request body)
 */
public class ProgressRequestBody extends RequestBody {

  protected RequestBody delegate;
    protected ProgressListener listener;
    protected ProgressSink progressSink;

    private long startTime;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // -1 means the length is unknown; it is also returned when the delegate's contentLength
        // throws.
        long contentLength = -1L;
        try {
            contentLength = delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        startTime = System.currentTimeMillis();
        progressSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through ProgressSink, so its count is complete
        // before the final report.
        bufferedSink.flush();
        if (listener != null && contentLength() < 0) {
            long time = Math.max(1L, (System.currentTimeMillis() - startTime) / 1000);
            listener.onProgress(100, progressSink.bytesWritten / time, true);
        }
    }

    protected final class ProgressSink extends ForwardingSink {

        long totalBytes = 0L;
        private long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            if (totalBytes == 0) {
                // The length is fetched on the first write; a -1 stays as it is, so percent is 0
                // and done is false until writeTo's final report.
                totalBytes = contentLength();
            }

            bytesWritten += byteCount;
            if (listener != null) {
                long currentTime = System.currentTimeMillis();
                // Elapsed whole seconds, never less than 1; e.g. 5000 bytes after 2500 ms gives a
                // time of 2 and a speed of 2500 bytes/s.
                long time = (currentTime - startTime) / 1000;
                if (time == 0) {
                    time++;
                }
                long speed = bytesWritten / time;
                // E.g. 512 of 2048 bytes gives 25; done is set only when the count reaches the
                // known length exactly.
                int percent = totalBytes > 0 ? (int) (100 * bytesWritten / totalBytes) : 0;
                boolean done = totalBytes > 0 && bytesWritten == totalBytes;
                listener.onProgress(percent, speed, done);
            }
        }
    }
}
