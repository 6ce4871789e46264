/*
 * Holds an LCD colour as at most two raw bytes.
 */
package lcd2;

import util.HexUtil2;

/**
 * [功  能]  Color对象封装
 */
public class Color2 {
    private byte[] bytes;

    public Color2(int i) {
        // Values outside 0 to 65535 are rejected because they do not fit in the two bytes built
        // below.
        if (i < 0 || i > 65535) {
            throw new IllegalArgumentException("not supported color value input!" + i);
        }
        this.bytes = HexUtil2.intToBytes(i, 2,true);
    }

    /**
     * <pre>构造颜色信息,最多接收2字节数组
     */
    public Color2(byte[] vc) {
        if (vc.length > 2) {
            throw new IllegalArgumentException("not supported color value input!" + HexUtil2.bytesToHex(vc));
        }
        // Arrays of 0, 1 or 2 bytes are kept as the same array object with no padding, so later
        // changes to the caller's array show through getBytes; a null array fails on vc.length.
        this.bytes = vc;
    }


    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return "color(" + HexUtil2.bytesToHex(bytes) + ")";
    }
}
