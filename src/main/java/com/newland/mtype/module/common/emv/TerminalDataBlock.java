/*
 * Splits a byte buffer into fixed-width terminal data fields. There are three ways to do it. The
 * one-argument constructor reads 45 bytes, offsets 0 to 44, including the two-byte checksum. The
 * two-argument form reads only the first 43 bytes and leaves checksum null. The DataLayout form
 * copies consecutive slices in spec order into the field of the same name, using reflection.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;

import java.lang.reflect.Field;

public class TerminalDataBlock {
    private Logger logger = LoggerFactory.getLogger(TerminalDataBlock.class);

    private byte[] versionNumber;
    private byte[] serialNumber;
    private byte[] dateTimeStamp;

    private byte[] terminalIdentifier;

    private byte[] statusFlags;

    private byte[] reserved;

    private byte[] signature;

    private byte[] tail;

    private byte[] checksum;

    private DataLayout layout;

    /**
     * Needs data of at least 45 bytes, because the last copy reads offsets 43 and 44. A shorter
     * array makes System.arraycopy throw ArrayIndexOutOfBoundsException. layout stays null.
     */
    public TerminalDataBlock(byte[] data) {
        versionNumber = new byte[3];
        System.arraycopy(data, 0, versionNumber, 0, 3);

        serialNumber = new byte[3];
        System.arraycopy(data, 3, serialNumber, 0, 3);

        dateTimeStamp = new byte[6];
        System.arraycopy(data, 6, dateTimeStamp, 0, 6);

        terminalIdentifier = new byte[6];
        System.arraycopy(data, 12, terminalIdentifier, 0, 6);

        statusFlags = new byte[2];
        System.arraycopy(data, 18, statusFlags, 0, 2);

        reserved = new byte[2];
        System.arraycopy(data, 20, reserved, 0, 2);

        signature = new byte[20];
        System.arraycopy(data, 22, signature, 0, 20);

        tail = new byte[1];
        System.arraycopy(data, 42, tail, 0, 1);

        checksum = new byte[2];
        System.arraycopy(data, 43, checksum, 0, 2);
    }

    /**
     * Copies offsets 0 to 42, so data needs at least 43 bytes. checksum and layout are left null.
     */
    public TerminalDataBlock(byte[] data, int tail) {
        versionNumber = new byte[3];
        System.arraycopy(data, 0, versionNumber, 0, 3);

        serialNumber = new byte[3];
        System.arraycopy(data, 3, serialNumber, 0, 3);

        dateTimeStamp = new byte[6];
        System.arraycopy(data, 6, dateTimeStamp, 0, 6);

        terminalIdentifier = new byte[6];
        System.arraycopy(data, 12, terminalIdentifier, 0, 6);

        statusFlags = new byte[2];
        System.arraycopy(data, 18, statusFlags, 0, 2);

        reserved = new byte[2];
        System.arraycopy(data, 20, reserved, 0, 2);

        signature = new byte[20];
        System.arraycopy(data, 22, signature, 0, 20);

        // this. is needed here because the int parameter named tail hides the field.
        this.tail = new byte[1];
        System.arraycopy(data, 42, this.tail, 0, 1);

    }

    public TerminalDataBlock(byte[] data, final DataLayout layout) {
        // Must be assigned before parseFields runs, because parseFields reads the field specs from
        // layout.
        this.layout = layout;
        parseFields(data);
    }

    // Fills the fields named by the layout, in order, from consecutive slices of data
    private void parseFields(byte[] data) {
        // Each slice starts where the previous one ended. For example, specs with lengths 3, 3 and
        // 6 take bytes 0-2, 3-5 and 6-11.
        int offset = 0;
        for (final FieldLengthSpec fieldSpec : layout.getFieldSpecs()) {
            final String name = fieldSpec.getName();
            // A spec whose setLength was never called reports 0. It gets an empty array and does
            // not move the offset.
            final int length = fieldSpec.getLength();
            final byte[] tmpData = new byte[length];
            // This copy sits outside the try, so data that is too short for the layout throws out
            // of the constructor.
            System.arraycopy(data, offset, tmpData, 0, length);
            offset += length;
            try {
                // The spec name must match a field declared by the runtime class. getDeclaredField
                // does not search superclasses.
                Field field = this.getClass().getDeclaredField(name);
                field.setAccessible(true);
                field.set(this, tmpData);
            } catch (Exception e) {
                logger.error("failed to get value!", e);
            }
        }
    }

    public byte[] getStatusFlags() {
        return statusFlags;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getTerminalIdentifier() {
        return terminalIdentifier;
    }

    public byte[] getDateTimeStamp() {
        return dateTimeStamp;
    }

    public byte[] getVersionNumber() {
        return versionNumber;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public byte[] getTail() {
        return tail;
    }

    public byte[] getChecksum() {
        return checksum;
    }
}
