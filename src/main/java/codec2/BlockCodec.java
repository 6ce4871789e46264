/*
 * Declares a block codec API for blocks, padding and output length, but every method and the
 * constructor throw a RuntimeException with the message "Stub!" when called, and the class keeps
 * no state.
 */
package codec2;

public class BlockCodec {

    public BlockCodec() {
        // Because construction always throws, no instance can be created through this constructor,
        // so none of the instance methods below can be reached through it.
        throw new RuntimeException("Stub!");
    }

    public int getBlockSize() {
        throw new RuntimeException("Stub!");
    }

    public int processInput(byte[] input) {
        throw new RuntimeException("Stub!");
    }

    public int finish() {
        throw new RuntimeException("Stub!");
    }

    public int decryptBlock(byte[] in, int inOffset, byte[] out) {
        throw new RuntimeException("Stub!");
    }

    public int decryptBlockAt(int blockIndex, byte[] in, int inOffset, byte[] out) {
        throw new RuntimeException("Stub!");
    }

    public int encryptBlock(byte[] in) {
        throw new RuntimeException("Stub!");
    }

    public int getOutputLength(int dataLen) {
        throw new RuntimeException("Stub!");
    }

    public int getPaddingLength(int input) {
        throw new RuntimeException("Stub!");
    }
}
