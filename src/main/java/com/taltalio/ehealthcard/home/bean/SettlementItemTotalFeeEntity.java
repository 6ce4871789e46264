/*
 * Holds the fee-item row of a settlement record as eight String fields behind plain accessors.
 * getItemType is fixed at 3, so code handling SettlementItemBaseEntity rows can tell this row
 * apart from SettlementItemTreatmentEntity, which returns 2.
 */
package com.taltalio.ehealthcard.home.bean;

/**
 * 结算记录费用项
 */
public class SettlementItemTotalFeeEntity extends SettlementItemBaseEntity {

    /**
     * Each value is kept as the exact String that was set, with no parsing, rounding or checks,
     * and stays null until its setter is called.
     */
    private String bcbxze;
    private String gjzhzf;
    private String bjjjzf;
    private String jjzfe0;
    private String sybxzf;
    private String grzfe0;
    private String jkzhzf;
    private String zhzfe0;
    @Override
    public int getItemType() {
        return 3;
    }
    public String getBcbxze() {
        return bcbxze;
    }

    public String getBjjjzf() {
        return bjjjzf;
    }

    public String getGjzhzf() {
        return gjzhzf;
    }

    public String getGrzfe0() {
        return grzfe0;
    }

    public String getJjzfe0() {
        return jjzfe0;
    }

    public String getJkzhzf() {
        return jkzhzf;
    }

    public String getSybxzf() {
        return sybxzf;
    }

    public String getZhzfe0() {
        return zhzfe0;
    }

    public void setBcbxze(String bcbxze) {
        this.bcbxze = bcbxze;
    }

    public void setBjjjzf(String bjjjzf) {
        this.bjjjzf = bjjjzf;
    }

    public void setGjzhzf(String gjzhzf) {
        this.gjzhzf = gjzhzf;
    }

    public void setGrzfe0(String grzfe0) {
        this.grzfe0 = grzfe0;
    }

    public void setJjzfe0(String jjzfe0) {
        this.jjzfe0 = jjzfe0;
    }

    public void setJkzhzf(String jkzhzf) {
        this.jkzhzf = jkzhzf;
    }

    public void setSybxzf(String sybxzf) {
        this.sybxzf = sybxzf;
    }

    public void setZhzfe0(String zhzfe0) {
        this.zhzfe0 = zhzfe0;
    }
}
