/*
 * Carries a list of Param records as the BaseEntity payload. Each record holds address, areaCode,
 * zoneCode, names, hospLevel, icon, sort, status, a distance text, a lastTreat flag and a list of
 * span indexes. Param implements Parcelable by hand: writeToParcel writes eleven strings and then
 * one byte, and the Parcel constructor reads them back in the same order, so the two must change
 * together. spanIndexs is not in the parcel, and getSpanIndexs creates an empty list when the
 * field is null.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * MedicalGuideEntity2 reuses this Param for a payload that holds a single record.
 */
public class MedicalGuideEntity extends BaseEntity<List<MedicalGuideEntity.Param>>  {
   public static class Param implements Parcelable {
        private String address;
        private String areaCode;
        private String fullName;
        private String hospLevel;
        private String medicalIcon;
        private String merchId;
        private String merchName;
        private String sort;
        private String status;
        private String showDistance;
        private String zoneCode;
        /**
         * This list is not written to the parcel, so a Param rebuilt from a Parcel starts with it
         * null, and getSpanIndexs then returns a new empty list.
         */
        private List<Integer> spanIndexs;
       private boolean lastTreat;
       /**
        * Creates an empty list and stores it in the field on first use. Later calls return the
        * same list, so items added to it by a caller are still there afterwards.
        */
       public List<Integer> getSpanIndexs(){
           if (spanIndexs==null){
               spanIndexs=new ArrayList<>();
           }
           return spanIndexs;
       }
       /**
        * Declared explicitly because adding the Parcel constructor removes Java's implicit
        * no-argument constructor; every field starts null or false.
        */
       public Param() {
        }

        @Override
        public int describeContents() {
            // Returning 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order is the wire format: the Parcel constructor reads the same fields in
            // exactly this order. Adding or reordering a write without the matching read shifts
            // every later value.
            parcel.writeString(address);
            parcel.writeString(areaCode);
            parcel.writeString(fullName);
            parcel.writeString(hospLevel);
            parcel.writeString(medicalIcon);
            parcel.writeString(merchId);
            parcel.writeString(merchName);
            parcel.writeString(sort);
            parcel.writeString(status);
            parcel.writeString(showDistance);
            parcel.writeString(zoneCode);
            // lastTreat is encoded as one byte, 1 for true and 0 for false.
            parcel.writeByte((byte) (lastTreat ? 1 : 0));
        }

        protected Param(Parcel in) {
            address = in.readString();
            areaCode = in.readString();
            fullName = in.readString();
            hospLevel = in.readString();
            medicalIcon = in.readString();
            merchId = in.readString();
            merchName = in.readString();
            sort = in.readString();
            status = in.readString();
            showDistance = in.readString();
            zoneCode = in.readString();
            // Any nonzero byte decodes as true, which matches the 1 written for true.
            lastTreat = in.readByte() != 0;
        }

        /**
         * Android looks up this static field by the name CREATOR when it rebuilds a Param, so it
         * must stay public, static, final and named CREATOR.
         */
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new Param[size];
            }
        };

        /**
         * A plain accessor; the platform reads the CREATOR field directly, not through this
         * method.
         */
        public static Creator<Param> getCREATOR() {
            return CREATOR;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHospLevel() {
            return hospLevel;
        }

        public String getMedicalIcon() {
            return medicalIcon;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        /**
         * The distance is kept as text, and nothing here computes or formats it.
         */
        public String getShowDistance() {
            return showDistance;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getZoneCode() {
            return zoneCode;
        }

       public boolean isLastTreat() {
           return lastTreat;
       }

       public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHospLevel(String hospLevel) {
            this.hospLevel = hospLevel;
        }

       /**
        * lastTreat is written to the parcel, unlike spanIndexs.
        */
       public void setLastTreat(boolean lastTreat) {
           this.lastTreat = lastTreat;
       }

       public void setMedicalIcon(String medicalIcon) {
            this.medicalIcon = medicalIcon;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setShowDistance(String showDistance) {
            this.showDistance = showDistance;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setZoneCode(String zoneCode) {
            this.zoneCode = zoneCode;
        }
    }
}
