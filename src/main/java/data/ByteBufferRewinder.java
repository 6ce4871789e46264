/*
 * Lets Glide reread a ByteBuffer from its start. The factory wraps each buffer in a rewinder, and
 * each rewindAndGet call moves the position back to zero and returns that same buffer.
 */
package data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  private final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  @NonNull
  public ByteBuffer rewindAndGet() {
    ((Buffer) buffer).position(0);
    // The same buffer object is returned, not a copy, so all readers share one position.
    return buffer;
  }

  /**
   * Nothing is released here, so the buffer stays usable after cleanup.
   */
  @Override
  public void cleanup() {}

  /** 工厂类，创建 ByteBufferRewinder。 */
  public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {

    @Override
    @NonNull
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    @NonNull
    public DataRewinder<ByteBuffer> build(ByteBuffer data) {
      return new ByteBufferRewinder(data);
    }
  }
}
