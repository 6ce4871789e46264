/*
 * Creates the pad status queries through static methods that return them as plain AbstractCommand.
 * The command classes are package-private, so code outside the package sees them only through that
 * type. Every query names Done as its reply, so each one succeeds or fails only through the status
 * Done inherits. KeyCheck takes a working key type and an index and KeySlot takes an index, while
 * Ready and Busy have no fields at all.
 */
package com.newland.me.command.security.pin;

import codec.IntegerSerializer;
import codec.WorkingKeyTypeEnumSerializer;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 密码键盘状态查询指令: each answers with no fields when what it asks holds, and with an error code
 * when not. Their codes and layouts are this build's (the code does not give them): 1A 1E a working
 * key of the type at the index is loaded, 1A 1F the pad is ready, 1A 21 the key slot at the index
 * holds a key, 1A 22 the pad is busy with an entry.
 */
public final class KeyCommandFactory {

    /**
     * Private constructor, because only the static factory methods are meant to be used.
     */
    private KeyCommandFactory() {
    }

    /**
     * Returns a new KeyCheck for each call; nothing is cached or shared between calls.
     */
    public static AbstractCommand keyCheckCommand(WorkingKeyType keyType, int keyIndex) {
        return new KeyCheck(keyType, keyIndex);
    }

    public static AbstractCommand readyCommand() {
        return new Ready();
    }

    public static AbstractCommand keySlotCommand(int keyIndex) {
        return new KeySlot(keyIndex);
    }

    public static AbstractCommand busyCommand() {
        return new Busy();
    }

    /**
     * Shared empty reply: a query's answer lies only in whether its status reports success.
     */
    @ResponseEntity
    public static class Done extends AbstractSuccessStatus {
    }

    @Command(code = {0x1A, 0x1E}, response = Done.class)
    static class KeyCheck extends AbstractCommand {
        // The key type goes out through WorkingKeyTypeEnumSerializer in one byte, followed by the
        // index in one byte.
        @CommandField(name = "工作密钥类型", index = 0, maxLen = 1, minLen = 1, type = WorkingKeyTypeEnumSerializer.class)
        private WorkingKeyType keyType;

        @CommandField(name = "密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int keyIndex;

        KeyCheck(WorkingKeyType keyType, int keyIndex) {
            this.keyType = keyType;
            this.keyIndex = keyIndex;
        }
    }

    @Command(code = {0x1A, 0x1F}, response = Done.class)
    static class Ready extends AbstractCommand {
    }

    @Command(code = {0x1A, 0x21}, response = Done.class)
    static class KeySlot extends AbstractCommand {
        // The same one-byte index as in KeyCheck, but without the key type in front of it.
        @CommandField(name = "密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int keyIndex;

        KeySlot(int keyIndex) {
            this.keyIndex = keyIndex;
        }
    }

    @Command(code = {0x1A, 0x22}, response = Done.class)
    static class Busy extends AbstractCommand {
    }
}
