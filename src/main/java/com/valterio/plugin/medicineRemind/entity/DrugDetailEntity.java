/*
 * Models the response for one medication plan as a group, with its per-medicine settings as
 * children; getItemType types both for a two-level list. PlanDetailGroup carries the plan-wide
 * fields and its child list. Each PlanDetailChild carries one medicine's dosage, times and status,
 * a reference back to its group, and TimeTable entries for each dose time. Some getters replace
 * null with an empty value and store it, so later reads see the same object.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrugDetailEntity extends BaseEntity<DrugDetailEntity.PlanDetailGroup> {

    /**
     * Group row of the plan list; getItemType always returns TYPE_GROUP, so adapters can tell it
     * apart from children.
     */
    public static class PlanDetailGroup extends DrugPlanBaseEntity {
        private int cycles;    // 周期策略
        private String endDate;  // 结束日期
        private String id;
        private String name; // 计划名称
        private String ringFlag;
        /**
         * Written through setSettingDTOs but read through getChilds.
         */
        private List<PlanDetailChild> settingDTOs;   // 计划明细
        private String startDate;    // 开始日期
        private String status;   // 计划状态
        private String userId;

        /**
         * Creates and stores an empty list when none is set, so children that callers add to the
         * returned list stay in this group.
         */
        public List<PlanDetailChild> getChilds() {
            if (settingDTOs == null)
                settingDTOs = new ArrayList<>();
            return settingDTOs;
        }

        /**
         * A null or empty id is stored back as "", so this never returns null and callers can
         * compare it without a null check.
         */
        public String getId() {
            if (StringUtils2.isEmptyOrNull(id))
                id = "";
            return id;
        }

        public int getCycles() {
            return cycles;
        }

        public String getEndDate() {
            return endDate;
        }

        @Override
        public int getItemType() {
            return TYPE_GROUP;
        }

        public String getName() {
            return name;
        }

        public String getRingFlag() {
            return ringFlag;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setCycles(int cycles) {
            this.cycles = cycles;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRingFlag(String ringFlag) {
            this.ringFlag = ringFlag;
        }

        public void setSettingDTOs(List<PlanDetailChild> settingDTOs) {
            this.settingDTOs = settingDTOs;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Child row for one medicine's setting; getItemType returns TYPE_CHILD to mark it apart from
     * PlanDetailGroup rows.
     */
    public static class PlanDetailChild extends DrugPlanBaseEntity {
        private int cycles;    // 周期策略
        private String dosage; // 剂量
        private String fileId;
        private String fileUrl;
        private List<String> finishedTimes; // 已完成的用药时间
        /**
         * Back-reference to the owning group. It is set only through setGroup; the group's
         * setSettingDTOs does not fill it.
         */
        private PlanDetailGroup group;
        private String id;
        /**
         * Read through isLastItem and written through setLastItem; nothing in this class computes
         * it.
         */
        private boolean isLastItem;
        private String medicineName;  // 药品名称
        private String planId;   // 计划ID
        private String remark;
        private String ringFlag;
        private String startDate;  // 开始日期
        private String status; // 计划状态
        private String time;  // 服药时间
        /**
         * An int count kept beside the time string and the timetables list; nothing here keeps the
         * three in step.
         */
        private int times;
        private List<TimeTable> timetables; // 服药时间表
        private String userId;

        /**
         * Uses the same null-to-empty rule as PlanDetailGroup.getId and stores "" back into
         * remark.
         */
        public String getRemark() {
            if (StringUtils2.isEmptyOrNull(remark))
                remark = "";
            return remark;
        }

        /**
         * Once a list is held, a different incoming list is copied into the held list rather than
         * replacing it, so references already handed out by getTimetables see the new entries. For
         * example, after setTimetables(a) and then setTimetables(b), timetables is still a but now
         * holds b's items. Passing the held list itself, or setting when none is held, just stores
         * the reference.
         */
        public void setTimetables(List<TimeTable> timetables) {
            if (this.timetables != null && this.timetables != timetables) {
                this.timetables.clear();
                this.timetables.addAll(timetables);
            } else {
                this.timetables = timetables;
            }
        }

        public int getCycles() {
            return cycles;
        }

        public String getDosage() {
            return dosage;
        }

        public String getFileId() {
            return fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public List<String> getFinishedTimes() {
            return finishedTimes;
        }

        public PlanDetailGroup getGroup() {
            return group;
        }

        public String getId() {
            return id;
        }

        @Override
        public int getItemType() {
            return TYPE_CHILD;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public String getPlanId() {
            return planId;
        }

        public String getRingFlag() {
            return ringFlag;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public int getTimes() {
            return times;
        }

        /**
         * Returns the held list itself, so changes made by the caller or by a later setTimetables
         * show up here.
         */
        public List<TimeTable> getTimetables() {
            return timetables;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isLastItem() {
            return isLastItem;
        }

        public void setCycles(int cycles) {
            this.cycles = cycles;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setFinishedTimes(List<String> finishedTimes) {
            this.finishedTimes = finishedTimes;
        }

        public void setGroup(PlanDetailGroup group) {
            this.group = group;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRingFlag(String ringFlag) {
            this.ringFlag = ringFlag;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * 服药时间表
     */
    public static class TimeTable implements Serializable {
        /**
         * A per-dose entry. The only constructor sets time, and status stays null until setStatus
         * is called.
         */
        private String status;
        private String time; // 时间点

        public TimeTable(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
