/*
 * Converts a response to its text, for listeners whose result is a String.
 */
package app.listener;

import app.convert.TextResultConverter;
import com.pingan.ai.b.c.d_2;

/**
 * 字符串类型.
 */
public abstract class StringResultListener extends AbstractListener {
    private TextResultConverter parser = new TextResultConverter();

    public String parse(d_2 response) {
        String text = parser.extractName(response);
        // The response is closed here once its text has been read, so callers must not use it
        // afterwards.
        response.close();
        return text;
    }

    @Override
    public Object convert(d_2 response) {
        return parse(response);
    }
}
