/*
 * Declares a signing and verification contract shaped like java.security.Signature. An init call
 * picks the mode: initSign takes a private key and optionally a SecureRandom, and initVerify takes
 * a public key or a certificate. The update overloads then feed data as single bytes, arrays,
 * slices or a ByteBuffer, and sign or verify finishes the operation. isInitialized and
 * getPrivateKey expose the engine's state.
 */
package app.crypto.signing;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;

public interface SignatureEngine {

    String getAlgorithm();
    void initSign(PrivateKey privateKey) throws InvalidKeyException;

    void initSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException;
    void update(ByteBuffer input) throws SignatureException;
    int sign(byte[] outbuf, int offset, int len) throws SignatureException;
    byte[] sign() throws SignatureException;
    PrivateKey getPrivateKey();
    boolean isInitialized();
    void update(byte[] data) throws SignatureException;
    void update(byte[] data, int offset, int length) throws SignatureException;
    void update(byte value) throws SignatureException;

    void initVerify(PublicKey key) throws InvalidKeyException;

    void initVerify(Certificate certificate) throws InvalidKeyException;
    boolean verify(byte[] signature) throws SignatureException;
    boolean verify(byte[] signature, int offset, int length) throws SignatureException;



}
