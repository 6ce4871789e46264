/*
 * Reply typed with a list of Param, one per household member: name, gender, card type and number,
 * an added mark and a locally set checked mark. Param implements Parcelable by hand, so the list
 * can ride in an Intent. SimplyInfo is a separate, smaller record of a name and one identifier,
 * with a name setter but no getter.
 */
package com.taltalio.ehealthcard.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.family.getFamilyByResident: household members that can be added as family.
 */
public class FamilyInlineEntity extends BaseEntity<List<FamilyInlineEntity.Param>> {

    /** Handed from FamilyGuideActivity to FamilyInlineActivity in the intent, so Parcelable. */
    public static class Param implements Parcelable {

        private String name;
        private String gender;
        private String cardType;
        private String cardNo;
        private boolean added;
        /**
         * checked has a setter so a list screen can mark rows; transient has no effect on Parcel,
         * so writeToParcel carries it like the other fields.
         */
        private transient boolean checked;

        public Param() {
        }

        /**
         * Must read in the same order writeToParcel writes: four strings, then added and checked
         * as one byte each, where any nonzero byte means true. Reordering one side alone shifts
         * every later field.
         */
        protected Param(Parcel in) {
            name = in.readString();
            gender = in.readString();
            cardType = in.readString();
            cardNo = in.readString();
            added = in.readByte() != 0;
            checked = in.readByte() != 0;
        }

        /**
         * Parcel uses this to rebuild single Params and arrays of them, for example when a list
         * extra is read back.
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

        @Override
        public int describeContents() {
            // No file descriptors inside, so no content flags.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(gender);
            dest.writeString(cardType);
            dest.writeString(cardNo);
            // Booleans go out as 1 or 0, matching the byte reads in the Parcel constructor.
            dest.writeByte((byte) (added ? 1 : 0));
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One member sent to portal.family.addFamilyFromResident (idNo, or cszh for card type "08").
     */
    public static class SimplyInfo {

        private String name;
        private String idNo;
        private String cszh;

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getCszh() {
            return cszh;
        }

        public void setCszh(String cszh) {
            this.cszh = cszh;
        }
    }
}
