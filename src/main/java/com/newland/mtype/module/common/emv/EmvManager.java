/*
 * Declares the device-side EMV operations: open and ready state, starting a transaction or a
 * process with a callback, and reading, checking and setting tag data, applications, scripts and
 * card responses.
 */
package com.newland.mtype.module.common.emv;

import android.content.Context;

import java.util.List;

import callback.ProcessCallback;
import terminal.BaseDevice;

/**
 * EMV模块接口
 *
 */
public interface EmvManager extends BaseDevice {
    boolean isOpen();

    boolean isReady();

    void attachContext(Context context);

    void setWorkingMode(EmvWorkingMode workingMode);

    boolean validateParams(TransactionData transData);

    /**
     * createProcess takes a command number and a ProcessCallback, while startTransaction takes an
     * EmvListener; both return an EmvProcess.
     */
    EmvProcess createProcess(int commond, ProcessCallback callback);

    EmvProcess startTransaction(EmvListener listener);

    List<EmvCardData> getTlvData();

    CardInfo getCardInfo();

    List<TerminalDataBlock> getScripts();


    List<CardResponse> getResponses();

    boolean verifyTlv(byte[] tlvData);

    EmvCardData parseTlv(byte[] tlvData);

    boolean checkCardData(EmvCardData cardData);

    boolean verifyApplication(byte[] tlvData, EmvApplication application);

    /**
     * 自定义获取tag值
     *
     * @param tag
     * @return
     */
    byte[] getTagBytes(int tag);

    String formatTags(int table[]);

    List<EmvApplication> getApplications();

    EmvApplication findApplication(byte[] aid, int aidLen);

    boolean hasTag(byte[] tags);

    @Deprecated
    EmvTagInfo getLegacyTag(int checkResult);

    /**
     * This returns a boolean, whereas TlvEntity.setTagValue returns nothing.
     */
    boolean setTagValue(int tag, byte[] value);

    boolean checkSignature(byte[] signature);

    boolean matchTag(byte[] tlvStream, int tag);

    boolean verifyTerminalData(byte[] tlvData);

    byte[] getTagData(int tag);

}
