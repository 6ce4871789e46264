/*
 * Groups a list of Check records under one date string, with inCome and outCome held as strings.
 * Nothing here computes those totals from the checks, so they hold only what was set, and the list
 * reference is stored and returned as is.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class CheckPro extends BaseBean {

    private List<Check> checks;
    private String date;
    private String inCome;
    private String outCome;


    public List<Check> getChecks() {
        return checks;
    }

    public String getDate() {
        return date;
    }

    public String getInCome() {
        return inCome;
    }

    public String getOutCome() {
        return outCome;
    }

    public void setChecks(List<Check> checks) {
        this.checks = checks;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInCome(String inCome) {
        this.inCome = inCome;
    }

    public void setOutCome(String outCome) {
        this.outCome = outCome;
    }
}
