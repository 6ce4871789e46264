/*
 * Holds a fixed-length byte array whose individual bits are tested, set and cleared through
 * BitMask values, each pairing a byte index with a bit mask. Subclasses fix the length and publish
 * the masks.
 */
package com.newland.mtype.module.common.emv;

public abstract class BitField {

    public static class BitMask {
        private int byteIndex;
        private int bitMask;

        /**
         * The byte index is the second-lowest byte of bitNumber and the mask is its low byte, so
         * 0x240 selects byte 2 with mask 0x40.
         */
        public BitMask(int bitNumber) {
            this.byteIndex = (bitNumber >> 8) & 0xFF;
            this.bitMask = bitNumber & 0xFF;
        }

    }


    private int length;

    private byte[] data;

    public BitField(int len) {
        this.length = len;
        this.data = new byte[len];
    }

    /**
     * The array is kept as given, so setBit and clearBit change the caller's array as well.
     */
    public BitField(int len, byte[] data){
        this.length = len;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public boolean isSet(BitMask bitMask) {
        byte b = data[bitMask.byteIndex];
        return (b & bitMask.bitMask) > 0;
    }

    public void setBit(BitMask bitMask) {
        data[bitMask.byteIndex] = (byte)(data[bitMask.byteIndex] | bitMask.bitMask);
    }

    public byte[] getDataCopy() {
        byte[] ret = new byte[length];
        System.arraycopy(data, 0, ret, 0 , data.length);
        return ret;
    }

    public void clearBit(BitMask bitMask) {
        data[bitMask.byteIndex] = (byte)(data[bitMask.byteIndex] & ~bitMask.bitMask);
    }
}
