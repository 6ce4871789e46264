/*
 * Declares an int-returning codec API. Most methods take an int handle first, then byte arrays for
 * input, keys, IVs and output with explicit offsets and lengths, and int arrays for values passed
 * back to the caller. Only createContext, getVersion, getStatus, getHashLength, compareDigest,
 * verifySignature and generateRandom take no handle. Every member throws RuntimeException, the
 * constructor included, so no instance can be obtained and none of these bodies does any work.
 */
package app.security;

public class NativeCodec {

    public NativeCodec() {
        throw new RuntimeException("Stub!");
    }

    public int encryptBlock(int handle, int[] lengths, byte[] data) {
        throw new RuntimeException("Stub!");
    }

    public int releaseContext(int handle) {
        throw new RuntimeException("Stub!");
    }

    public int decryptBlock(int handle, byte[] data, int[] lengths) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes lengths as an int array placed between input and output, while decryptUpdate below
     * takes two plain int lengths, one after each array.
     */
    public int encryptUpdate(int handle, int mode, byte[] input, int[] lengths, byte[] output) {
        throw new RuntimeException("Stub!");
    }

    public int decryptUpdate(int handle, byte[] input, int inputLength, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int signUpdate(int handle, byte[] input, int inputLength, byte[] key, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int signFinal(int handle, int mode, byte[] input, int inputLength, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int verifyFinal(int handle, int mode, byte[] input, int inputLength, byte[] key, byte[] signature, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int createContext() {
        throw new RuntimeException("Stub!");
    }

    public int initKey(int handle, byte[] key) {
        throw new RuntimeException("Stub!");
    }

    public int hashUpdate(int handle, byte[] input, int inputLength, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int hashFinal(int handle, byte[] input, int inputLength, byte[] key, byte[] output, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Argument order differs from hashUpdate: both lengths come last here, after the output array,
     * instead of each following its own array.
     */
    public int macUpdate(int handle, byte[] input, byte[] key, byte[] output, int inputLength, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int macFinal(int handle, byte[] input, byte[] key, byte[] iv, byte[] output, int inputLength, int outputLength) {
        throw new RuntimeException("Stub!");
    }

    public int getHashLength(byte[] data, int[] lengths) {
        throw new RuntimeException("Stub!");
    }

    public int compareDigest(byte[] first, byte[] second, int[] result) {
        throw new RuntimeException("Stub!");
    }

    public int setIv(int handle, byte[] iv) {
        throw new RuntimeException("Stub!");
    }

    public int getStatus(int[] status) {
        throw new RuntimeException("Stub!");
    }

    public int getBlockSize(int handle) {
        throw new RuntimeException("Stub!");
    }

    public int getVersion() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes ten arguments, the most in this class, and its final name is the only String parameter
     * here.
     */
    public int setParameters(int handle, int mode, int algorithm, int padding, int keyIndex, int keyType, byte[] data, int offset, int length, String name) {
        throw new RuntimeException("Stub!");
    }

    public int packData(int handle, int mode, int algorithm, int keyIndex, int keyType, byte[] input, int offset, int length, byte[] output) {
        throw new RuntimeException("Stub!");
    }

    public int unpackData(int handle, int mode, int keyIndex, byte[] input, byte[] key, int offset, int length, byte[] output) {
        throw new RuntimeException("Stub!");
    }

    public int wrapKey(int handle, byte[] key, int keyLength, byte[] kek, byte[] iv, byte[] check, byte[] output, int offset, int length) {
        throw new RuntimeException("Stub!");
    }

    public int unwrapKey(int handle, byte[] input, byte[] output, int offset, int length) {
        throw new RuntimeException("Stub!");
    }

    public int verifySignature(byte[] data, byte[] signature, byte[] publicKey) {
        throw new RuntimeException("Stub!");
    }

    public int generateRandom(byte[] output) {
        throw new RuntimeException("Stub!");
    }
}
