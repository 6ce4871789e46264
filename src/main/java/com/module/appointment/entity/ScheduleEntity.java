/*
 * Pairs the raw day strings from the server with params, a list the client builds from them.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Response of portal.app.getDateList: the days (yyyyMMdd strings) on which a hospital has
 * schedules; the presenter parses them into params.
 */
public class ScheduleEntity extends BaseEntity<List<String>> {
    /**
     * Outside the server payload type, which is List<String>. It stays null until the presenter
     * sets it.
     */
    private List<ScheduleParam> params;

    public List<ScheduleParam> getParams() {
        return params;
    }

    public void setParams(List<ScheduleParam> params) {
        this.params = params;
    }

    /**
     * One day in the picker. date stays null until setDate is called, and checked starts false.
     */
    public static class ScheduleParam implements Serializable {
        private Date date;
        /** Set on the client for the day the user picked. */
        private boolean checked;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
