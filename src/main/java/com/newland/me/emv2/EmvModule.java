/*
 * Serves as the base EMV manager for a device. Tag lookups come from a tag table built once when
 * the class loads. Subclasses implement the createHandler factory to build an EmvProcess for a
 * listener. The kernel configuration it holds is the one EmvTransfer reads while building a
 * transaction. Card info lookups throw UnsupportedOperationException, and attaching a context does
 * nothing.
 */
package com.newland.me.emv2;

import android.content.Context;

import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvManager;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvTagInfo;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.KeyEntry;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.module.common.emv.EmvTagInfoTable;

import util.HexUtil2;

public abstract class EmvModule extends AbstractDeviceOperation implements EmvManager {
    protected static final int TIMEOUT_MS = 48000;
    static final EmvTagInfoTable kernelLib = HexUtil2.getTagInfoTable();
    protected EmvWorkingMode workingMode2 = EmvWorkingMode.GENERAL;
    private volatile KeyEntry kernelConfig;

    public EmvModule(DeviceBase terminal) {
        super(terminal);
    }

    @Override
    public void attachContext(Context ctx) {
    }

    @Override
    public CardInfo getCardInfo() {
        throw new UnsupportedOperationException("not supported this method!");
    }

    @Override
    public EmvTagInfo getLegacyTag(int tag) {
        // Returns the entry in the shared table whose key is the integer tag number.
        return (EmvTagInfo) kernelLib.getTagInfos().get(tag);
    }

    protected abstract EmvProcess createHandler(EmvListener emvListener);

    KeyEntry getKernelConfig() {
        return this.kernelConfig;
    }
}
