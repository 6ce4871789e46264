/*
 * Wraps another request body and routes its bytes through a counting sink, so the listener hears
 * the running total after every chunk written.
 */
package com.kaozhibao.mylibrary.network.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that reports how many bytes have been written.
 */
public class CountingRequestBody extends RequestBody {

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody delegate;
    private final Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            // -1 is the OkHttp marker for an unknown length, and the listener then receives it as
            // the total.
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Taken once before writing, so every progress call gets the same total.
        final long length = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Writes first, so bytes are counted only after the sink took them without
                // throwing.
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, length);
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // Pushes the last buffered bytes through the counting sink; without it the final chunk
        // would be neither counted nor forwarded.
        buffered.flush();
    }
}
