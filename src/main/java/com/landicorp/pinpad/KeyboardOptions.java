/*
 * Holds two keypad switches, whether Enter clears the display and whether keys sound, and formats
 * them for debugging.
 */
package com.landicorp.pinpad;

public class KeyboardOptions {

    public boolean doesEnterKeyClearDisplay;
    public boolean enableKeyTone;

    public KeyboardOptions() {
        this.doesEnterKeyClearDisplay = false;
        this.enableKeyTone = false;
    }
    
    public KeyboardOptions(boolean doesEnterKeyClearDisplay,
            boolean enableKeyTone) {
        super();
        this.doesEnterKeyClearDisplay = doesEnterKeyClearDisplay;
        this.enableKeyTone = enableKeyTone;
    }

    /**
     * The no-argument constructor sets both switches false, but this preset turns
     * Enter-clears-display on. Its public fields can be changed by any holder, and such a change
     * affects every user of this shared instance.
     */
    public static final KeyboardOptions DEFAULT_OPTIONS = new KeyboardOptions(
            true, false);

    public void dump(String tag, int depth) {
        String w = Utils.indent(depth);
        final String STA_D = w;
        
        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mDoesEnterKeyClearDisplay : ").append(doesEnterKeyClearDisplay);
        new StringBuilder().append(STA_D).append("mEnableKeyTone : ").append(enableKeyTone);
    }
    
}
