/*
 * Declares a command with no request fields whose reply is only the success status.
 */
package com.newland.me.a.display;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, (byte) 1}, response = StatusParam.StatusResult.class)
public class StatusParam extends AbstractCommand {

    @ResponseEntity
    public static class StatusResult extends AbstractSuccessStatus {

    }
}
