/*
 * Models a response whose payload, via BaseEntity, is a list of Param records made of 13 string
 * fields. Param implements Parcelable: writeToParcel writes all 13 fields, and the Parcel
 * constructor reads them back in the same order, so adding, removing or reordering a field means
 * changing both together. getAvaiSrcNumsInt is the only accessor that converts a value, parsing
 * avaiSrcNums to an int.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class DeptByRegisterEntity extends BaseEntity<List<DeptByRegisterEntity.Param>> {
    public static class Param implements Parcelable {
        /**
         * Counts are kept as strings as received; only avaiSrcNums has a numeric accessor.
         */
        private String avaiSrcNums;
        private String usedSrcNums;
        private String unUsedSrcNums;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        private String regFee;
        private String medicalFee;
        private String totalFee;
        private String pbmc;
        private String treatTime;
        private String selectTime;
        private String sourceId;

        /**
         * This is the only declared constructor, so Java supplies no no-argument one. Reads must
         * follow the exact order of writeToParcel, because Parcel values are positional and a
         * mismatch would shift every later value into the wrong field.
         */
        protected Param(Parcel in) {
            avaiSrcNums = in.readString();
            usedSrcNums = in.readString();
            unUsedSrcNums = in.readString();
            schedId = in.readString();
            schedPeriod = in.readString();
            schedPeriodName = in.readString();
            regFee = in.readString();
            medicalFee = in.readString();
            totalFee = in.readString();
            pbmc = in.readString();
            treatTime = in.readString();
            selectTime = in.readString();
            sourceId = in.readString();
        }

        /**
         * Android uses this to rebuild Param instances, and arrays of them, from a Parcel.
         */
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

        /**
         * Never throws: null or empty gives 0, and any value Integer.parseInt rejects also gives
         * 0. E.g. "12" gives 12 and "+3" gives 3, while "12.5", " 3" and "3000000000" (beyond int
         * range) all give 0, so a result of 0 does not tell an empty count from an unparsable one.
         */
        public int getAvaiSrcNumsInt() {
            if (TextUtils.isEmpty(avaiSrcNums)) {
                return 0;
            }
            try {
                return Integer.parseInt(avaiSrcNums);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * The field order here defines the Parcel layout that the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avaiSrcNums);
            dest.writeString(usedSrcNums);
            dest.writeString(unUsedSrcNums);
            dest.writeString(schedId);
            dest.writeString(schedPeriod);
            dest.writeString(schedPeriodName);
            dest.writeString(regFee);
            dest.writeString(medicalFee);
            dest.writeString(totalFee);
            dest.writeString(pbmc);
            dest.writeString(treatTime);
            dest.writeString(selectTime);
            dest.writeString(sourceId);
        }

        /**
         * No file descriptors are written, so this returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Raw string as received; getAvaiSrcNumsInt gives it as a number.
         */
        public String getAvaiSrcNums() {
            return avaiSrcNums;
        }

        public String getMedicalFee() {
            return medicalFee;
        }

        public String getPbmc() {
            return pbmc;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getSchedId() {
            return schedId;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public String getSchedPeriodName() {
            return schedPeriodName;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getUnUsedSrcNums() {
            return unUsedSrcNums;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        /**
         * Setters store values unchecked, so a non-numeric avaiSrcNums is accepted here and shows
         * up only as 0 from getAvaiSrcNumsInt.
         */
        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
        }

        public void setMedicalFee(String medicalFee) {
            this.medicalFee = medicalFee;
        }

        public void setPbmc(String pbmc) {
            this.pbmc = pbmc;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        public void setSchedPeriodName(String schedPeriodName) {
            this.schedPeriodName = schedPeriodName;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setUnUsedSrcNums(String unUsedSrcNums) {
            this.unUsedSrcNums = unUsedSrcNums;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }
    }
}
