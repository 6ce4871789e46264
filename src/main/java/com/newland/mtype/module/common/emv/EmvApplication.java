/*
 * Holds two EMV values tagged 9F06 and 9F22; index is a boxed Integer, so it stays null rather
 * than 0 until setIndex runs.
 */
package com.newland.mtype.module.common.emv;

/**
 * CA公钥: a certification authority public key, named by its RID and key index.
 */
public class EmvApplication extends TlvEntity {

    @EmvTag(tag = 0x9F06)
    private byte[] rid;

    @EmvTag(tag = 0x9F22)
    private Integer index;

    public void setRid(byte[] rid) {
        this.rid = rid;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
