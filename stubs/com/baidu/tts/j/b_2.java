// Stand-in for a Baidu TTS SDK (not served) internal, under the shrunk name the copied tts/ code
// implements: the engine manager's life-cycle interface (f() releases).
package com.baidu.tts.j;

import com.baidu.tts.aop.tts.f_2;

public interface b_2 {
    f_2 b();

    void c();

    void d();

    void e();

    void f();
}
