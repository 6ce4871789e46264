/*
 * Declares a command with no request fields whose reply has nothing beyond the success status, so
 * sending it only shows that the device answered.
 */
package com.newland.me.a.display;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, 10}, response = EmptyParam.EmptyResult.class)
public class EmptyParam extends AbstractCommand {

    @ResponseEntity
    public static class EmptyResult extends AbstractSuccessStatus {
    }
}
