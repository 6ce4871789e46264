/*
 * Reads a Diffie-Hellman public value as a fixed-length, big-endian number sized to the prime p,
 * and pairs it with the given parameters.
 */
package app.keys;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.bouncycastle.util.io.Streams;

import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.bouncycastle.crypto.KeyParser;

public class PublicKeyReader implements KeyParser {

    private DHParameters params;

    public PublicKeyReader(DHParameters params) {
        this.params = params;
    }

    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter readKey(InputStream stream) throws IOException {
        // This is the byte length of p, rounded up; a 2048-bit p gives 256 bytes.
        int size = (params.getP().bitLength() + 7) / 8;
        byte[] bigInt = new byte[size];
        Streams.readFully(stream, bigInt, 0, bigInt.length);

        // Signum 1 keeps the value positive even when the high bit of the first byte is set.
        return new DHPublicKeyParameters(new BigInteger(1, bigInt), params);
    }
}
