package com.newland.printer;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.FieldDef;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.BasicCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

/**
 * 密度command
 */
@CommandEntity(code = { 27, 0x55 }, responseClass = DensityCommand.DensityResponse.class)
public class DensityCommand extends BasicCommand {

    /**
     * 二值化的阀值
     */
    @FieldDef(name = "二值化的阀值", index = 0, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int threshold;

    public DensityCommand(int density) {
        if (density > 255)
            throw new IllegalArgumentException(
                    "density should below to 0x0F!");
        this.threshold = density;
    }

    /**
     * DensityCommand response
     *
     */
    @ResponseEntity
    public static class DensityResponse extends AbstractSuccessStatus {
    }

}
