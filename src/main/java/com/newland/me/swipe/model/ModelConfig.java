/*
 * Declares a device command with no request fields, whose first code byte is written as the
 * negative literal -0x2F, paired with an empty success-status response.
 */
package com.newland.me.swipe.model;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { -0x2F, 0x02 }, response = ModelConfig.ConfigBody.class)
public class ModelConfig extends AbstractCommand {

    @ResponseEntity
    public static class ConfigBody extends AbstractSuccessStatus {

    }

}
