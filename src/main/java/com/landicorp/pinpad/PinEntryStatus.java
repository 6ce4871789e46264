/*
 * Snapshot of a PIN entry in progress: work mode, state code, digit count, last key code and a PIN
 * block. The no-argument constructor gives a not-yet-set status. dump formats the mode, state and
 * key code through helper methods of other classes, and dumps the block bytes one level deeper.
 */
package com.landicorp.pinpad;

/**
 * PIN输入状态。
 */
public class PinEntryStatus {

    /**
     * 当前PIN输入工作模式。
     * 
     * @see PinEntryCfg
     */
    public byte workMode;

    /**
     * PIN输入状态。
     */
    public int state;

    /**
     * 当前已输入的PIN的位数。
     */
    public byte pinNumInputed;

    /**
     * 上次键盘按键的按键码。
     */
    public int keyCode;

    /**
     * 内部PIN块。
     */
    public byte[] pinBlock;

    /**
     * STATE_UNSET (-1) marks a status that has not been filled in. STATE_COMPLETE is 0x20, that is
     * 32, outside the 0 to 8 run of the other codes.
     */
    public static final int STATE_UNSET = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_INPUTTING = 2;
    public static final int STATE_CONFIRMED = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_TIMEOUT = 5;
    public static final int STATE_ERROR = 7;
    public static final int STATE_CLEARED = 8;
    public static final int STATE_COMPLETE = 0x20;

    /**
     * Stores pinBlock by reference and accepts null, which dump shows as "null".
     */
    public PinEntryStatus(byte workMode, int state, byte pinNumInputed, int keyCode, byte[] pinBlock) {
        this.workMode = workMode;
        this.state = state;
        this.pinNumInputed = pinNumInputed;
        this.keyCode = keyCode;
        this.pinBlock = pinBlock;
    }

    public PinEntryStatus() {
        // A fresh status has state STATE_UNSET, keyCode 0xffff (65535) and a 32-byte zero PIN
        // block, so pinBlock is not null unless it is set to null later.
        this.workMode = 0;
        this.state = STATE_UNSET;
        this.pinNumInputed = 0;
        this.keyCode = 0xffff;
        this.pinBlock = new byte[32];
        for (int i = 0; i < 32; i++) {
            this.pinBlock[i] = 0;
        }
    }
    
    public void dump(String tag,int depth){
        String w=Utils.indent(depth);
        final String STA_D = w;
        final String STA_V = w + "\t";
        
        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mWorkMode : ").append(PinEntryCfg.workModeToString(workMode));
        new StringBuilder().append(STA_D).append("mState : ").append(PinEntryEvent.stateToString(state));
        new StringBuilder().append(STA_D).append("mPinNumInputed : ").append(pinNumInputed);
        new StringBuilder().append(STA_D).append("mKeyCode : ").append(PinpadDevice.keyCodeToString(keyCode));
        new StringBuilder().append(STA_D).append("mPinBlock : ");
        if (pinBlock == null) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            Utils.dumpBytes(tag, pinBlock, depth+1);
        }
        
    }
}
