/*
 * Carries card details read as EMV tag values. Six fields carry an EmvTag annotation, so
 * TlvEntity.getTags reports six tags; track and serviceCode are plain fields outside that set.
 * Every value comes in through the constructor, and nothing reassigns it afterwards.
 */
package com.newland.mtype.module.common.emv;

import util.HexUtil2;

public class CardInfo extends TlvEntity{
    
    @EmvTag(tag = 0x00005A)
    private String accountNumber;

    @EmvTag(tag = 0x00009F1E)
    private String expiration;

    @EmvTag(tag = 0x00005F34)
    private String holderName;

    @EmvTag(tag = 0x00005F24)
    private String startDate;

    @EmvTag(tag = 0x00009f5d)
    private String pan;

    @EmvTag(tag = 0x00009f79)
    private String panFallback;

    private String track;

    private String serviceCode;

    public CardInfo(String accountNumber, String expiration, String holderName, String startDate, String pan, String panFallback, String track, String serviceCode){
         this.accountNumber = accountNumber;
         this.expiration = expiration;
         this.holderName = holderName;
         this.startDate = startDate;
         this.pan = pan;
         this.panFallback = panFallback;
         this.track = track;
         this.serviceCode = serviceCode;
    }


    public String getPan(){
        // A non-null pan wins even when it is empty. panFallback is used only when pan is null.
        String _pan = pan != null? pan : panFallback;
        // Only a non-null value is passed to HexUtil2.normalize, with '0' as its second argument;
        // when both sources are null, null is returned.
        return _pan != null ? HexUtil2.normalize(_pan, '0') : _pan;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getTrack() {
        return track;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
