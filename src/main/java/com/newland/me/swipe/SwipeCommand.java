/*
 * Declares a device command with code {0x1D, 0x08} and no request fields, whose response Response2
 * adds nothing beyond AbstractSuccessStatus; SwipeParams.createParser returns a new instance of
 * it.
 */
package com.newland.me.swipe;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1D,0x08}, response = SwipeCommand.Response2.class)
public class SwipeCommand extends AbstractCommand {

    @ResponseEntity
    public static final class Response2 extends AbstractSuccessStatus {
        private static final long serialVersionUID = -4351088268290398302L;

    }

}
