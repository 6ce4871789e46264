/*
 * A bill detail entry with no data of its own that reports view type 3.
 */
package com.taltalio.ehealthcard.guide.bean;

public class TreatmentBillDetailHeadEntity extends BaseBillDetailEntity {

    @Override
    public int getViewType() {
        return 3;
    }
}
