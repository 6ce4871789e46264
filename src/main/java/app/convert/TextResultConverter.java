/*
 * Converts a recognition result into the name from its ID card info, returning null when the
 * result carries no ID card info.
 */
package app.convert;

import com.pingan.ai.card.model.IdCardInfo;
import com.pingan.ai.card.model.RecognitionResult;

public class TextResultConverter implements ResultConverter {

    public String extractName(RecognitionResult result){
        // The result must not be null, or this call throws.
        IdCardInfo idInfo = result.getIdCardInfo();
        if (idInfo == null){
            return null;
        }
        return  idInfo.getName();
    }

    @Override
    public Object convert(RecognitionResult result){
        return extractName(result);
    }
}
