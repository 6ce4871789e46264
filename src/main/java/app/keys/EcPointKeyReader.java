/*
 * Reads an elliptic-curve public key from a stream. The first byte picks the point encoding and so
 * how many more bytes to read. The complete encoding is then decoded as a point on the curve of
 * the given domain parameters.
 */
package app.keys;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.util.io.Streams;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.KeyParser;

public class EcPointKeyReader implements KeyParser {

    private ECDomainParameters params;

    public EcPointKeyReader(ECDomainParameters params) {
        this.params = params;
    }

    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter readKey(InputStream stream) throws IOException {
        byte[] encoded;
        // read returns -1 at end of stream, which falls to the default case and is reported as
        // encoding 0x-1.
        int encodingType = stream.read();
        switch (encodingType) {
            // infinity point
            case 0x00:
                throw new IOException("Sender's public key invalid.");
            // compressed
            case 0x02:
            case 0x03:
                // Prefix byte plus one coordinate: a 256-bit field gives (256+7)/8 = 32, so 33
                // bytes in total.
                encoded = new byte[1 + ((params.getCurve().getFieldSize() + 7) / 8)];
                break;
            // uncompressed or hybrid
            case 0x04:
            case 0x06:
            case 0x07:
                // Prefix byte plus both coordinates: a 256-bit field needs 1 + 2*32 = 65 bytes,
                // and a 521-bit field needs 1 + 2*66 = 133.
                encoded = new byte[1 + 2 * ((params.getCurve().getFieldSize() + 7) / 8)];
                break;
            default:
                throw new IOException(
                        "Sender's public key has invalid point encoding 0x"
                                + Integer.toString(encodingType, 16));
        }

        // The prefix was already consumed from the stream, so it is put back because decodePoint
        // expects the whole encoding.
        encoded[0] = (byte) encodingType;
        Streams.readFully(stream, encoded, 1, encoded.length - 1);

        return new ECPublicKeyParameters(params.getCurve().decodePoint(encoded), params);
    }
}
