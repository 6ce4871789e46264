/*
 * Sets the inherited integer codec to a four-byte width for both directions.
 */
package codec;

/**
 * 4字节的整型编解码器。
 * 
 */

public class FourByteIntegerSerializer extends IntegerSerializer {

	public FourByteIntegerSerializer() {
		setByteLength(4);
	}

}
