/*
 * Drives the device keypad. readKey blocks until one key arrives or the timeout ends. The four
 * input methods each send a KeyInputRequest asynchronously and hand every reply to a converter,
 * which turns it into an InputEvent for the listener. They pass input types 1 (inputNumber), 2
 * (inputAmount), 3 (inputText) and 4 (displayMessageInput). The latest request is kept in
 * pendingRequest so cancelInput can cancel it; each new input replaces it, so only the most recent
 * one can be cancelled that way.
 */
package com.newland.terminal.module.keyboard;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.Status2;
import com.newland.terminal.input.KeyInputRequest;
import com.newland.terminal.input.KeyTimeoutRequest;
import keyboard.InputEvent;
import keyboard.Keyboard;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class KeyboardModule extends AbstractDeviceOperation implements Keyboard {
    /**
     * Key code on a final reply that the converters treat as cancellation, giving an empty
     * InputEvent instead of data.
     */
    private static final int STATUS_CANCELLED = 6;
    private Logger LOG = LoggerFactory.getLogger(KeyboardModule.class);
    protected final int workMode;

    /**
     * Set by each input method after it starts and cleared only by cancelInput; the converters do
     * not clear it when input ends.
     */
    private KeyInputRequest pendingRequest;

    public KeyboardModule(DeviceBase deviceBase) {
        super(deviceBase);
        workMode = 0x03;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public InputStream openInputStream(long timeout) {
        throw new UnsupportedOperationException("me series not support this method yet!");
    }

    @Override
    public void cancelInput() {
        // The request is copied to a local and the field cleared before cancel(). A second call
        // then finds null and does nothing.
        final AbstractCommand inputRequest = pendingRequest;
        if (inputRequest != null) {
            this.pendingRequest = null;
            inputRequest.cancel();
        }
    }

    @Override
    public void displayMessageInput(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<String>> listener) {
        // The timeout is truncated to whole seconds: 2500 ms becomes 2 s, sent to the device as
        // 2000 ms. The host waits 3 s more (5 s), giving the device's own timeout time to be
        // reported before the host's.
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        KeyInputRequest cmdInputData = new KeyInputRequest((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 4, minLength, maxLength, dispType, title, content);
        executeAsync(cmdInputData, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new TextCallback());
        // Stored only after executeAsync returns, so a cancelInput that runs before this line sees
        // the earlier request, or none.
        pendingRequest = cmdInputData;
    }

    @Override
    public void inputAmount(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<BigDecimal>> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        // Input type 2; AmountCallback converts the reply. The timeouts are set the same way as in
        // displayMessageInput.
        KeyInputRequest cmdInputData = new KeyInputRequest((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 2, minLength, maxLength, dispType, title, content);
        executeAsync(cmdInputData, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new AmountCallback());
        pendingRequest = cmdInputData;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_KEYBOARD;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public byte read() {
        throw new UnsupportedOperationException("me series not supported this method yet!");
    }

    @Override
    public byte readKey(long timeout, TimeUnit timeUnit) {
        // The host waits 1000 ms longer than the device. For example, 5 s gives the device 5000 ms
        // and the host 6000 ms. The (int) cast assumes the millisecond value fits in an int.
        long timeoutMillis = timeUnit.toMillis(timeout);
        KeyTimeoutRequest request = new KeyTimeoutRequest((int) timeoutMillis);
        KeyTimeoutRequest.KeyTimeoutResult result =
                (KeyTimeoutRequest.KeyTimeoutResult) executeWithTimeout(request, timeoutMillis + 1000, TimeUnit.MILLISECONDS);
        // Only the low 8 bits of the key code are returned.
        return (byte) (result.getKeyCode() & 0xff);
    }

    @Override
    public void inputText(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<String>> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        // Input type 3; the reply goes through TextCallback, the same converter as
        // displayMessageInput.
        KeyInputRequest cmdInputData = new KeyInputRequest((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 3, minLength, maxLength, dispType, title, content);
        LOG.debug("CmdInputData cmdInputData = new CmdInputData");
        executeAsync(cmdInputData, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new TextCallback());
        pendingRequest = cmdInputData;
    }

    @Override
    public void inputNumber(DispType dispType, String title, String content, int minLength, int maxLength, long timeout, TimeUnit timeUnit, DeviceEventListener<InputEvent<BigDecimal>> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        // Input type 1; NumberCallback reads the value as typed.
        KeyInputRequest cmdInputData = new KeyInputRequest((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 1, minLength, maxLength, dispType, title, content);
        executeAsync(cmdInputData, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new NumberCallback());
        pendingRequest = cmdInputData;
    }

    /**
     * Converter for inputText and displayMessageInput that turns each reply into an
     * InputEvent<String>.
     */
    private class TextCallback implements DeviceOperation.ResultConverter {

        @Override
        public DeviceEvent convert(Status2 response) {
            return convertResponse(response);
        }

        public InputEvent<String> convertResponse(Status2 response) {
            try {
                // The reply is replaced by what executeRequest returns. A null result gives an
                // empty InputEvent.
                response = executeRequest(response);
                if (response == null) {
                    return new InputEvent<>();
                }
                // A continued reply (a key typed) is reported as not complete; the final reply
                // ends the input.
                if (response instanceof KeyInputRequest.KeyInputResult) {
                    KeyInputRequest.KeyInputResult result = (KeyInputRequest.KeyInputResult) response;
                    return new InputEvent<>(false, result.getDataString());
                }
                // Any reply that is not a KeyInputResult is cast to KeyInputEvent. If the cast
                // fails, the catch below reports it.
                KeyInputRequest.KeyInputEvent event = (KeyInputRequest.KeyInputEvent) response;
                if (event.getKeyCode() == STATUS_CANCELLED) {
                    return new InputEvent<>();
                }
                // Final reply, reported as complete with the data typed.
                return new InputEvent<>(true, event.getDataString());
            } catch (Exception exception) {
                // Any exception, a failed cast included, reaches the listener as an InputEvent
                // carrying it instead of being thrown.
                return new InputEvent<>(exception);
            }
        }

    }

    /**
     * Same flow as TextCallback, but reads the value with getAmount (cents to yuan).
     */
    private class AmountCallback implements DeviceOperation.ResultConverter {
        @Override
        public DeviceEvent convert(Status2 response) {
            return convertResponse(response);
        }

        /**
         * A KeyInputResult gives a not-complete event, a KeyInputEvent with STATUS_CANCELLED gives
         * an empty one, and any other KeyInputEvent gives a complete one.
         */
        public InputEvent<BigDecimal> convertResponse(Status2 response) {
            try {
                response = executeRequest(response);
                if (response == null) {
                    return new InputEvent<>();
                }
                if (response instanceof KeyInputRequest.KeyInputResult) {
                    KeyInputRequest.KeyInputResult result = (KeyInputRequest.KeyInputResult) response;
                    return new InputEvent<>(false, result.getAmount());
                }
                KeyInputRequest.KeyInputEvent event = (KeyInputRequest.KeyInputEvent) response;
                if (event.getKeyCode() == STATUS_CANCELLED) {
                    return new InputEvent<>();
                }
                return new InputEvent<>(true, event.getAmount());
            } catch (Exception exception) {
                return new InputEvent<>(exception);
            }
        }
    }

    /**
     * Same flow as AmountCallback, but reads the value with getDataDecimal rather than getAmount.
     */
    private class NumberCallback implements DeviceOperation.ResultConverter {

        @Override
        public DeviceEvent convert(Status2 response) {
            return convertResponse(response);
        }

        /**
         * Converter for inputNumber; the value comes from getDataDecimal on both continued and
         * final replies.
         */
        public InputEvent<BigDecimal> convertResponse(Status2 response) {
            try {
                response = executeRequest(response);
                if (response == null) {
                    return new InputEvent<>();
                }
                if (response instanceof KeyInputRequest.KeyInputResult) {
                    KeyInputRequest.KeyInputResult result = (KeyInputRequest.KeyInputResult) response;
                    return new InputEvent<>(false, result.getDataDecimal());
                }
                KeyInputRequest.KeyInputEvent event = (KeyInputRequest.KeyInputEvent) response;
                if (event.getKeyCode() == STATUS_CANCELLED) {
                    return new InputEvent<>();
                }
                return new InputEvent<>(true, event.getDataDecimal());
            } catch (Exception exception) {
                // Exceptions go to the listener inside the InputEvent, so convert itself does not
                // throw from here.
                return new InputEvent<>(exception);
            }
        }
    }
}
