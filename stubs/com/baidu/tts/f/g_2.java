// Stand-in for a Baidu TTS SDK (not served) internal, under the shrunk name the copied tts/ code
// imports: the engine property keys; a() is the key text.
package com.baidu.tts.f;

public enum g_2 {
    CTP("ctp"), VERSION("version");

    private final String key;

    g_2(String key) {
        this.key = key;
    }

    public String a() {
        return key;
    }
}
