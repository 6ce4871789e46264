/*
 * Defines a command that sends a duration in whole seconds to the device and decodes the reply
 * into a key code and a five-character processing code. The constructor converts any TimeUnit to
 * seconds. The nested result exposes the raw key code, the processing code, and checks against the
 * cancel, no-menu, MAC-error and timeout values.
 */
package com.newland.me.a.display;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.concurrent.TimeUnit;

@Command(code = {-95, (byte) 17}, response = DelayParam.WaitKeyResult.class)
public class DelayParam extends AbstractCommand {
    @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
    private int seconds;

    @ResponseEntity
    public static class WaitKeyResult extends AbstractSuccessStatus {
        private static final int KEY_CANCEL = 27;
        private static final int MAC_ERROR = 254;
        private static final int NO_MENU = 255;
        private static final int TIMEOUT_ERROR = 252;
        @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
        private int keycode;
        @CommandField(type = codec.StringSerializer.class, index = 1, name = "返回的处理码", maxLen = 5, minLen = 5)
        private String eCode;

        /**
         * Compares against 27, the same value held by KEY_CANCEL.
         */
        public boolean isCancel() {
            return this.keycode == 27;
        }

        public boolean isNoMenu() {
            return this.keycode == NO_MENU;
        }

        public boolean isMacError() {
            return this.keycode == MAC_ERROR;
        }

        public boolean isTimeout() {
            return this.keycode == TIMEOUT_ERROR;
        }

        public String getErrorCode() {
            return this.eCode;
        }

        public int getKeycode() {
            return this.keycode;
        }
    }

    // toSeconds truncates, so 1500 milliseconds becomes 1 and anything under a second becomes 0;
    // the long result is cast to int and sent in a one-byte field.
    public DelayParam(long time, TimeUnit unit) {
        this.seconds = (int) unit.toSeconds(time);
    }
}
