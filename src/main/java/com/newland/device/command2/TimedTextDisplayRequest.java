package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 显示字符串<br>
 * 指令代码：0xa1,0x0e
 */
@Command(code = { (byte)0xa1,0x0e},result = TimedTextDisplayRequest.TimedTextDisplayResult.class)
public class TimedTextDisplayRequest extends BaseRequest {

    public TimedTextDisplayRequest(String text,int displayMillis) {
        this.text = text;
        this.displayMillis = displayMillis;
    }

    @Field(index = 0, maxLength = 2048, serializer = StringSerializer.class,description = "")
    private String text;

    @Field(index = 1, maxLength = 1,minLength = 1, serializer = IntegerSerializer.class,description = "显示字符串时间")
    private Integer displayMillis;

    @Response
    public static class TimedTextDisplayResult extends AbstractSuccessStatus {
    }

}
