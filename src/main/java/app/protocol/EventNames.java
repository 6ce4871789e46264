/*
 * Defines event-name strings as constants. The three ending in an underscore are prefixes that
 * need a suffix to form a full name. Each of the other six equals its own field name, so the
 * string itself shows which constant produced it.
 */
package app.protocol;

public class EventNames {


    // 设备连接关闭
    public static final String EVENT_DEVICE_CONN_CLOSE_PREFIX = "EVENT_DEVICE_CONN_CLOSE_";

    //操作执行完成
    public static final String EVENT_EXECUTE_FINISH_PREFIX = "EVENT_EXECUTE_FINISH_";

    // 键盘被唤醒
    public static final String EVENT_KEYBOARD_AWARE_PREFIX = "EVENT_KEYBOARD_AWARE_";

    // PBOC处理完毕
    public static final String EVENT_PBOC_PROCESS_FINISH = "EVENT_PBOC_PROCESS_FINISH";

    // IC卡调用完毕
    public static final String EVENT_ICCARD_CALL_FINISH = "EVENT_ICCARD_CALL_FINISH";

    // 扫码完毕
    public static final String EVENT_SCANNER_FINISH = "EVENT_SCANNER_FINISH";

    // 输入密码完成
    public static final String EVENT_PININPUT_FINISH = "EVENT_PININPUT_FINISH";

    // 读卡器打开完毕
    public static final String EVENT_OPEN_CARDREADER_FINISH = "EVENT_OPEN_CARDREADER_FINISH";

    // 键盘读取完成
    public static final String EVENT_KEYBOARD_READING_FINISH = "EVENT_KEYBOARD_READING_FINISH";


}
