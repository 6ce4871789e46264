package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

/**
 * 显示字符串<br>
 * 指令代码：0xa1,0x0e
 */
@Command(code = { (byte)0xa1,0x0e},result = TextDisplayRequest.TextDisplayResult.class)
public class TextDisplayRequest extends BaseRequest {

    public TextDisplayRequest(String text) {
        this.text = text;
    }

    @Field(index = 0, maxLength = 2048, serializer = StringSerializer.class,description = "")
    private String text;

    @Response
    public static class TextDisplayResult extends AbstractSuccessStatus {
    }

}
