/*
 * Declares the terminal keypad: raw key reads return single bytes, while the input methods return
 * nothing and report through a listener of InputEvent, typed String for text and message input and
 * BigDecimal for number and amount input.
 */
package keyboard;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.lcd.DispType;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;

/**
 * The terminal's keys: single key reads and text, number, amount or hidden (password) input
 * shown on the device LCD.
 */
public interface Keyboard extends BaseDevice {
    byte read();

    byte readKey(long timeout, TimeUnit timeUnit);

    InputStream openInputStream(long timeout);

    void cancelInput();

    /**
     * The timeout is read in the given TimeUnit, and the listener receives InputEvent objects
     * whose state tells success, cancel or failure.
     */
    void inputText(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<String>> listener);

    void inputNumber(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<BigDecimal>> listener);

    void inputAmount(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<BigDecimal>> listener);

    void displayMessageInput(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<String>> listener);
}
