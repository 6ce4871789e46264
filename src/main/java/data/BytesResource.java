/*
 * Wraps a byte array as a Glide resource whose size is the array length.
 */
package data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class BytesResource implements Resource<byte[]> {
  private final byte[] bytes;

  public BytesResource(byte[] bytes) {
    // A null array fails here, at construction, instead of later in get or getSize.
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @Override
  @NonNull
  public byte[] get() {
    return bytes;
  }

  /**
   * Recycling does nothing, so the array stays readable afterwards.
   */
  @Override
  public void recycle() {
    // No op.
  }

  @Override
  @NonNull
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }
}
