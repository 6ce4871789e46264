package app.keys;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import app.io.StreamUtils;

import org.bouncycastle.crypto.params.o_2;
import org.bouncycastle.crypto.params.q_2;
import org.bouncycastle.crypto.x_2;

public class PublicKeyReader implements x_2 {

    private o_2 params;

    public PublicKeyReader(o_2 params) {
        this.params = params;
    }

    @Override
    public org.bouncycastle.crypto.params.b_2 a(InputStream stream) throws IOException {
        // Rounds bits up to whole bytes: 2048 bits gives 256 bytes, and 2047 bits also gives 256.
        int size = (params.f().bitLength() + 7) / 8;
        byte[] bigInt = new byte[size];
        // The key is read as exactly size bytes, with no length prefix.
        StreamUtils.readFully(stream, bigInt, 0, bigInt.length);

        // Signum 1 reads the bytes as an unsigned big-endian value, so a set high bit stays
        // positive.
        return new q_2(new BigInteger(1, bigInt), params);
    }
}
