/*
 * Pairs a title with a flag that stays false until setReport(true) is called.
 */
package com.taltalio.ehealthcard.guide.bean;

/**
 * 报告实体类
 */
public class Report {
    private boolean isReport;
    private String title;

    public String getTitle() {
        return title;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
