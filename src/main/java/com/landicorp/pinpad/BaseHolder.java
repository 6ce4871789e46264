/*
 * Wraps one DummyHolder in a public field and formats it for debugging: dump writes its own label,
 * then either a null marker one tab deeper or the holder's dump at depth+1.
 */
package com.landicorp.pinpad;

public class BaseHolder {
    public DummyHolder base;
    
    public BaseHolder(){
        // A new holder always starts with a non-null base whose dummy is 0.
        base = new DummyHolder();
    }

    public void dump(String tag, int depth) {
        String w = Utils.indent(depth);
        final String STA_D = w;
        final String STA_V = w + "\t";
        
        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mBase : ");
        if (base == null) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            base.dump(tag, depth+1);
        }
    }

}
