/*
 * Callbacks through which a running EMV process reports its stages to the caller, each handed the
 * EmvCardData2 of the transaction.
 */
package com.newland.mtype.module.common.emv;

public interface EmvListener {
    void onStarted(EmvProcess process, EmvCardData2 cardData);

    void onRequest(EmvProcess process, EmvCardData2 cardData) throws Exception;

    void onFinished(boolean success, EmvCardData2 cardData) throws Exception;

    /**
     * onError and onStarted are the only callbacks that declare no checked exception. onFinished
     * and onTimeout are the only ones that receive no process.
     */
    void onError(EmvProcess process, Exception error);

    void onResponse(EmvProcess process,EmvCardData2 cardData) throws  Exception;

    void onConfirm(EmvProcess process, EmvCardData2 cardData) throws Exception;

    void onTimeout(EmvCardData2 cardData) throws Exception;

    void onComplete(EmvProcess process, EmvCardData2 cardData) throws Exception;

}
