// Stand-in for a Baidu TTS SDK (not served) internal, under the shrunk name the copied tts/ code
// imports: the engine handle that the TTS manager interface hands out.
package com.baidu.tts.aop.tts;

public class f_2 {
}
