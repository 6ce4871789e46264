/*
 * Immutable holder handed to the printer's byte-printing calls; getDefault gives the common
 * no-check case.
 */
package printer;

import com.newland.mtype.module.common.printer.PrintMacCheckType;

import app.pin.KeyHandle;

/**
 * How a print job is protected: the MAC check type and, for a MAC check, the MAC data and the
 * working key it is computed with.
 */
public class CommandContext {

    private final PrintMacCheckType macCheckType;
    private final byte[] macData;
    private final KeyHandle workingKey;

    public CommandContext(PrintMacCheckType macCheckType, byte[] macData, KeyHandle workingKey) {
        this.macCheckType = macCheckType;
        // The array is kept by reference, so later writes to it change what the context returns.
        this.macData = macData;
        this.workingKey = workingKey;
    }

    /**
     * A context without MAC check.
     */
    public static CommandContext getDefault() {
        // With MAC_NONE both the MAC data and the key are null, so getMacData and getWorkingKey
        // return null for this context.
        return new CommandContext(PrintMacCheckType.MAC_NONE, null, null);
    }

    public PrintMacCheckType getMacCheckType() {
        return macCheckType;
    }

    public byte[] getMacData() {
        return macData;
    }

    public KeyHandle getWorkingKey() {
        return workingKey;
    }
}
