/*
 * Splits a raw response frame into named byte slices, either at fixed offsets or by walking a
 * DataLayout's field specs in order. The offset constructors take 3, 3, 2 and 20 bytes from offset
 * 0, and the first also takes a 2-byte trailer at offset 28. The layout constructor fills
 * same-named fields by reflection and, for DF4F, also derives the signature and certificate.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class CardResponse {
    private byte[] headerA;
    private byte[] headerB;
    private byte[] lengthField;
    private byte[] payload;
    private byte[] DF4F;
    private byte[] trailer;
    private byte[] signature;
    private byte[] certificate;
    private Logger logger = LoggerFactory.getLogger(CardResponse.class);
    private DataLayout cardInfo;

    /**
     * Each slice is a fresh array, so later changes to frame do not reach these fields. A frame
     * shorter than 30 bytes makes arraycopy throw.
     */
    public CardResponse(byte[] frame){
        headerA = new byte[3];
        System.arraycopy(frame, 0, headerA, 0, 3);

        headerB = new byte[3];
        System.arraycopy(frame, 3, headerB, 0, 3);

        lengthField = new byte[2];
        System.arraycopy(frame, 6, lengthField, 0, 2);

        payload = new byte[20];
        System.arraycopy(frame, 8, payload, 0, 20);

        trailer = new byte[2];
        System.arraycopy(frame, 28, trailer, 0, 2);
    }

    /**
     * Works like the first constructor without the trailer, which stays null. The frame must hold
     * at least 28 bytes.
     */
    public CardResponse(byte[] frame, int start){
        headerA = new byte[3];
        System.arraycopy(frame, 0, headerA, 0, 3);

        headerB = new byte[3];
        System.arraycopy(frame, 3, headerB, 0, 3);

        lengthField = new byte[2];
        System.arraycopy(frame, 6, lengthField, 0, 2);

        payload = new byte[20];
        System.arraycopy(frame, 8, payload, 0, 20);
    }



    /**
     * Every spec must already have a length set, because parsing uses it.
     */
    public CardResponse(byte[] frame, DataLayout cardInfo){
        this.cardInfo = cardInfo;
        parseFields(frame);
    }

    // 按规则顺序截取各段数据，并按规则名反射写入同名字段
    private void parseFields(byte[] frame)
    {
        List rules = cardInfo.getFieldSpecs();
        int index = 0;
        FieldLengthSpec rule;
        String name;
        int len;
        // index advances by len in the loop header, so a field that fails to be set still consumes
        // its bytes and later fields keep their offsets.
        for(Iterator iter = rules.iterator(); iter.hasNext(); index += len)
        {
            rule = (FieldLengthSpec)iter.next();
            name = rule.getName();
            len = rule.getLength();
            // The copy sits outside the try, so a spec that runs past the end of frame throws out
            // of the constructor instead of being logged.
            byte data[] = new byte[len];
            System.arraycopy(frame, index, data, 0, len);
            try
            {
                // A spec name with no matching declared field raises NoSuchFieldException, which
                // is logged, and the loop moves on.
                Field f = getClass().getDeclaredField(name);
                f.setAccessible(true);
                f.set(this, data);
                if(name.equals("DF4F")){
                    byte[] signature = new byte[6];
                    byte[] certificate = new byte[6];
                    // DF4F data must hold at least 14 bytes: bytes 2–7 become the signature and
                    // bytes 8–13 the certificate. Shorter data throws and is logged, after DF4F
                    // itself has already been set.
                    System.arraycopy(data, 2, signature, 0, 6);
                    System.arraycopy(data, 8, certificate, 0, 6);
                    setSignature(signature);
                    setCertificate(certificate);
                }
            }
            catch(Exception e)
            {
                logger.error("failed to get value!", e);
            }
        }

    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    /**
     * Returns the two bytes taken from offsets 6–7. It is null after the layout constructor unless
     * a spec is named lengthField.
     */
    public byte[] getCdol() {
        return lengthField;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getHeaderA() {
        return headerA;
    }

    public byte[] getHeaderB() {
        return headerB;
    }

    public byte[] getTrailer() {
        return trailer;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }
}
