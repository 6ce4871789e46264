package com.landicorp.pinpad;

/**
 * PIN输入监听器，用以处理 PIN 输入事件。
 * 
 */
public interface PinEntryListener {

    /**
     * 处理PIN输入事件。
     * 
     * @param event
     *            被处理的PIN输入事件。
     * @return 处理结果。
     */
    public int handlePinEntryEvent(PinEntryEvent event);

}
