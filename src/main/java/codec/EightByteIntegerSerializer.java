/*
 * Sets the inherited integer codec to an eight-byte width for both directions.
 */
package codec;

/**
 * 8字节的整型编解码器
 */

public class EightByteIntegerSerializer extends IntegerSerializer {
	public EightByteIntegerSerializer() {
		setByteLength(8);
	}
}
