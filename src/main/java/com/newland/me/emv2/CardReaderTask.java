/*
 * Adds nothing to EmvTransfer except a type: its constructor passes the device handle and the
 * listener straight through, so code can recognise a kernel-read transfer by its class.
 */
package com.newland.me.emv2;

import com.newland.mtype.module.common.emv.EmvListener;

import terminal.DeviceHandle;

/**
 * An EMV transfer run by the terminal-side level-2 kernel, which reads the card with the
 * terminal's own readers; for such a transfer {@link EmvTransfer#powerOnRf()} powers the
 * contactless field before the kernel starts. (The kernel module that creates these tasks,
 * EmvInnerLevel2Module, is not part of the build.)
 */
public abstract class CardReaderTask extends EmvTransfer {

    protected CardReaderTask(DeviceHandle terminal, EmvListener listener) {
        super(terminal, listener);
    }
}
