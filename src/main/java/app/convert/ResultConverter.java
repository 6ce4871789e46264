/*
 * Contract that turns a recognition result into a value of type T.
 */
package app.convert;

import com.pingan.ai.card.model.RecognitionResult;

public interface ResultConverter <T> {

    public T convert(RecognitionResult result);

}
