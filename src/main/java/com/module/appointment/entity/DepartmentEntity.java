/*
 * Models a response whose payload, via BaseEntity, is a list of Param nodes that can nest through
 * childList to form a tree. Param implements Parcelable, so a node and its whole subtree can be
 * passed between Android components. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentEntity extends BaseEntity<List<DepartmentEntity.Param>> {
    public static class Param implements Parcelable {
        private String departName;
        private String departNo;
        private String id;
        private String deptIcon;
        private boolean checked;
        /**
         * Neither spanIndexs nor hisEnabled is written to the Parcel, so both come back null after
         * a round trip; getSpanIndexs then supplies an empty list.
         */
        private List<Integer> spanIndexs;
        private List<Param> childList;
        private String hisEnabled;

        /**
         * Creates and stores an empty list on first read, so the result is never null and callers
         * can add to it directly.
         */
        public List<Integer> getSpanIndexs() {
            if (spanIndexs == null) {
                spanIndexs = new ArrayList<>();
            }
            return spanIndexs;
        }

        public Param() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(departName);
            dest.writeString(departNo);
            dest.writeString(id);
            dest.writeString(deptIcon);
            // checked travels as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte((byte) (checked ? 1 : 0));
            // Writes each child through its own writeToParcel, so the whole subtree is flattened
            // recursively; a null childList is written as a marker and read back as null.
            dest.writeTypedList(childList);
        }

        protected Param(Parcel in) {
            departName = in.readString();
            departNo = in.readString();
            id = in.readString();
            deptIcon = in.readString();
            checked = in.readByte() != 0;
            // Reads the children with the same CREATOR, mirroring the recursive write.
            childList = in.createTypedArrayList(Param.CREATOR);
        }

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

        public static Creator<Param> getCREATOR() {
            return CREATOR;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<Param> getChildList() {
            return childList;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDeptIcon() {
            return deptIcon;
        }

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setChildList(List<Param> childList) {
            this.childList = childList;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDeptIcon(String deptIcon) {
            this.deptIcon = deptIcon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpanIndexs(List<Integer> spanIndexs) {
            this.spanIndexs = spanIndexs;
        }

        public String getHisEnabled() {
            return hisEnabled;
        }

        public void setHisEnabled(String hisEnabled) {
            this.hisEnabled = hisEnabled;
        }
    }
}
