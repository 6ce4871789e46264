package com.newland.mtype.module.common.emv;

/**
 * Nearly every callback may throw; onStarted and onError declare no checked exceptions.
 */
public interface EmvListener {
    void onStarted(EmvProcess arg0, EmvCardData2 arg1);

    void onRequest(EmvProcess arg0, EmvCardData2 arg1) throws Exception;

    void onFinished(boolean arg0, EmvCardData2 arg1) throws Exception;

    void onError(EmvProcess arg0, Exception arg1);

    void onResponse(EmvProcess p1,EmvCardData2 cardData) throws  Exception;

    void onConfirm(EmvProcess arg0, EmvCardData2 arg1) throws Exception;

    void onTimeout(EmvCardData2 arg0) throws Exception;

    void onComplete(EmvProcess arg0, EmvCardData2 cardData) throws Exception;

}
