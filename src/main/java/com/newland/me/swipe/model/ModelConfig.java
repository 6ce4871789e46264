package com.newland.me.swipe.model;

import com.newland.mtypex.Protocol.CommandEntity;
import com.newland.mtypex.Protocol.ResponseEntity;
import com.newland.mtypex.command.BasicCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * A negative code byte is used here because the code values are Java bytes.
 */
@CommandEntity(code = { -0x2F, 0x02 }, response = ModelConfig.ConfigBody.class)
public class ModelConfig extends BasicCommand {

    // An empty body, so a reply is read only as success or failure.
    @ResponseEntity
    public static class ConfigBody extends AbstractSuccessStatus {

    }

}
