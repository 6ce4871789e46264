/*
 * One bookable time slot, held as string fields plus a selection flag. The strings are stored as
 * given. AppoSourceAdapter shows time cut to five characters and styles the row from isSelected.
 */
package com.taltalio.ehealthcard.appointment.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class AppoSource extends BaseBean{

    private String date;
    private String doctorName;
    private String id;
    private String price;
    private String schedId;
    private String schedPeriod;
    private String sequence;
    private String status;      //状态
    /**
     * When longer than five characters, AppoSourceAdapter shows only the first five, so the
     * seconds of "HH:mm:ss" are hidden.
     */
    private String time;
    private String treatTime;
    /**
     * Client-side state only, false by default. AppoSourceAdapter.selectSource clears it on every
     * item and sets it on the chosen one, and convert reads it to pick the row colours.
     */
    private boolean isSelected;

    public String getDate() {
        return date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSchedId() {
        return schedId;
    }

    public String getSchedPeriod() {
        return schedPeriod;
    }

    public String getSequence() {
        return sequence;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSchedId(String schedId) {
        this.schedId = schedId;
    }

    public void setSchedPeriod(String schedPeriod) {
        this.schedPeriod = schedPeriod;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTreatTime(String treatTime) {
        this.treatTime = treatTime;
    }
}
