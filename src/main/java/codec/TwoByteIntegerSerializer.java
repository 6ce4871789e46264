/*
 * Sets the inherited integer codec to a two-byte width for both directions.
 */
package codec;

/**
 * 2字节的整型编解码器。
 * 
 */
public class TwoByteIntegerSerializer extends IntegerSerializer {

	public TwoByteIntegerSerializer() {
		setByteLength(2);
	}

}
