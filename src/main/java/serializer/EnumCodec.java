/*
 * Fixed-table codec: the i-th byte code stands for the i-th enum constant, so serialize indexes
 * the table by ordinal and deserialize searches it for the bytes read.
 */
package serializer;

import java.util.Arrays;

/**
 * Maps the constants of an enum, in declaration order, to the byte codes given.
 */
public class EnumCodec implements ValueType {
    private final Class<? extends Enum<?>> enumClass;
    private final byte[][] codes;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public EnumCodec(Class enumClass, byte[][] codes) {
        this.enumClass = enumClass;
        this.codes = codes;
    }

    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        byte[] value = Arrays.copyOfRange(data, off, off + len);
        Enum<?>[] constants = enumClass.getEnumConstants();
        // The loop stops at the shorter of the two arrays and the first equal code wins; with
        // codes {01},{02} for constants A,B, the bytes 02 give B.
        for (int i = 0; i < codes.length && i < constants.length; i++) {
            if (Arrays.equals(codes[i], value)) {
                return constants[i];
            }
        }
        throw new IllegalArgumentException("unknown code for " + enumClass.getSimpleName() + ": " + util.HexUtil2.bytesToHex(value));
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        int ordinal = ((Enum<?>) obj).ordinal();
        // A constant with no code, such as the third constant with a two-entry table, throws here.
        if (ordinal >= codes.length) {
            throw new IllegalArgumentException("no code for " + obj);
        }
        return codes[ordinal];
    }
}
