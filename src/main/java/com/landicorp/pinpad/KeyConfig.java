/*
 * Pairs a KeyAttributes with a flag for whether the pinpad created the key, and formats both. dump
 * passes the attributes to their own dump one level deeper and prints a null marker when no
 * attributes are set.
 */
package com.landicorp.pinpad;

public class KeyConfig {

    public KeyAttributes config;
    public boolean createdByPinpad;

    public KeyConfig(KeyAttributes config, boolean createdByPinpad) {
        this.config = config;
        this.createdByPinpad = createdByPinpad;
    }

    /**
     * Like the no-argument form, this gives a fresh all-zero KeyAttributes rather than null, so
     * dump recurses into it.
     */
    public KeyConfig(boolean createdByPinpad){
        this.createdByPinpad = createdByPinpad;
        this.config = new KeyAttributes();
    }
    
    public KeyConfig() {
        this.config = new KeyAttributes();
        this.createdByPinpad = false;
    }

    public void dump(String tag, int depth) {
        String w = Utils.indent(depth);
        final String STA_D = w;
        final String STA_V = w + "\t";
        
        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mCfg : ");
        if (config == null) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            config.dump(tag, depth+1);
        }
        new StringBuilder().append(STA_D).append("mCreatedByPinpad : ").append(createdByPinpad);
    }
    
}
