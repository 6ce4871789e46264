/*
 * Contract for a device that encrypts, verifies and reports its version and support.
 */
package app.crypto2;

public interface CryptoDevice {
    byte[] encrypt(byte[] source);
    boolean verify(byte[] source);
    byte[] getVersion();
    boolean isSupported();
}
