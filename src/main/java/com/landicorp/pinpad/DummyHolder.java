/*
 * Holds a single int, 0 unless one is passed in, and formats it under one label at the indentation
 * Utils.indent gives for the depth.
 */
package com.landicorp.pinpad;

public class DummyHolder {
    public int dummy;
    
    public DummyHolder(int dummy) {
        this.dummy = dummy;
    }

    public DummyHolder() {
        this.dummy = 0;
    }

    public void dump(String tag, int depth) {
        String w = Utils.indent(depth);
        final String STA_D = w;
        
        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mdummy : ").append(dummy);
    }
}
