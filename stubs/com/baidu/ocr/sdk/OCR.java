// Stand-in for the Baidu OCR cloud SDK (not served). There is no recognition service here: every
// request answers with an OCRError, so the screens fall back to manual entry.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    public static final int SERVICE_UNAVAILABLE = 283504;

    private static final OCR instance = new OCR();

    public static OCR getInstance(Context context) {
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // Here and in recognizeBankCard, the error reaches the listener before the call returns,
        // whereas the real SDK answers after its network request.
        listener.onError(new OCRError(SERVICE_UNAVAILABLE, "OCR service unavailable"));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        listener.onError(new OCRError(SERVICE_UNAVAILABLE, "OCR service unavailable"));
    }
}
