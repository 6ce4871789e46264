package app.demo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import text.TextGenerator;

public class ResponseDemo {
    public static void main(String[] args) {
        String respMsg;
        String respCode;

        // The sample input is an empty JSON object, so the parse does not yield the two fields
        // read below.
        String source = "{}";
        JSONObject json = JSON.parseObject(source);
        respCode = json.getString("respCode");
        respMsg = json.getString("respMsg");

        // The argument sets the length of each generated string; each result is printed raw and
        // then after convert.
        String text = TextGenerator.generate(100);
        String email = TextGenerator.generate(13);
        String mobile = TextGenerator.generate(256);

        System.out.println(text);
        System.out.println(email);
        System.out.println(mobile);
        System.out.println(TextGenerator.convert(text));
        System.out.println(TextGenerator.convert(email));
        System.out.println(TextGenerator.convert(mobile));
    }
}
