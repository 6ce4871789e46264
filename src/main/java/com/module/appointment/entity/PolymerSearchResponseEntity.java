/*
 * Models the result of a combined search. The payload, Param, carries up to five lists: three of
 * departments, one of doctors and one of FAQs. DeptInfo, FaqInfo and DoctorInfo are Parcelable
 * records, so they can travel between Android components. Each record also lazily builds a
 * SpannableStringBuilder from one of its text fields and caches it. These spans are never written
 * to the parcel, so a record rebuilt from a Parcel starts with no span and builds it from the
 * plain text on the first getter call. For each record, the read order in its Parcel constructor
 * must match the write order in writeToParcel.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

public class PolymerSearchResponseEntity extends BaseEntity<PolymerSearchResponseEntity.Param> {
    /**
     * Payload of the search response. A list stays null until its setter is called, so callers
     * must null-check before iterating. Getters hand back the stored list itself, so a caller that
     * edits it changes this payload.
     */
    public static class Param {

        /**
         * The three department lists share the DeptInfo type, so only the list a record sits in
         * tells the levels apart.
         */
        private List<DeptInfo> dept1List;

        private List<DeptInfo> dept2List;

        private List<DeptInfo> dept3List;

        /**
         * Doctor hits use DoctorInfo, which carries its own department name and number, separate
         * from the department lists.
         */
        private List<DoctorInfo> doctList;

        private List<FaqInfo> faqList;


        public void setDept1List(List<DeptInfo> dept1List) {
            this.dept1List = dept1List;
        }

        public void setDept2List(List<DeptInfo> dept2List) {
            this.dept2List = dept2List;
        }

        public void setDept3List(List<DeptInfo> dept3List) {
            this.dept3List = dept3List;
        }

        public void setDoctList(List<DoctorInfo> doctList) {
            this.doctList = doctList;
        }

        public void setFaqList(List<FaqInfo> faqList) {
            this.faqList = faqList;
        }


        public List<DeptInfo> getDept1List() {
            return dept1List;
        }

        public List<DeptInfo> getDept2List() {
            return dept2List;
        }

        public List<DeptInfo> getDept3List() {
            return dept3List;
        }

        public List<DoctorInfo> getDoctList() {
            return doctList;
        }

        public List<FaqInfo> getFaqList() {
            return faqList;
        }


    }

    /**
     * Department hit. The only declared constructor reads from a Parcel, so instances built in
     * this file come through CREATOR.
     */
    public static class DeptInfo implements Parcelable {
        private String departName;

        private String departNo;

        private String deptIcon;

        private int id;

        private String fullName;

        private String merchId;

        /**
         * Display copy of departName for styling. It is cached by the getter below and is neither
         * written to nor read from the parcel.
         */
        private SpannableStringBuilder departName2Span;

        /**
         * Built from departName on the first call, then reused. If departName later changes
         * through setDepartName, this keeps returning the old text. Calling
         * setDepartName2Span(null) clears the cache so the next call rebuilds from the current
         * name.
         */
        public SpannableStringBuilder getDepartName2Span() {
            if (departName2Span == null) {
                departName2Span = new SpannableStringBuilder(departName);
            }
            return departName2Span;
        }

        public void setDepartName2Span(SpannableStringBuilder departName2Span) {
            this.departName2Span = departName2Span;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: departName, departNo,
         * deptIcon, id, fullName, merchId. Reordering one side without the other shifts every
         * later string into the wrong field.
         */
        protected DeptInfo(Parcel in) {
            departName = in.readString();
            departNo = in.readString();
            deptIcon = in.readString();
            id = in.readInt();
            fullName = in.readString();
            merchId = in.readString();
        }

        /**
         * Required by Parcelable. createFromParcel delegates to the protected constructor, and
         * newArray gives a sized array of nulls.
         */
        public static final Creator<DeptInfo> CREATOR = new Creator<DeptInfo>() {
            @Override
            public DeptInfo createFromParcel(Parcel in) {
                return new DeptInfo(in);
            }

            @Override
            public DeptInfo[] newArray(int size) {
                return new DeptInfo[size];
            }
        };

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDeptIcon() {
            return deptIcon;
        }

        public String getFullName() {
            return fullName;
        }

        /**
         * Converts the int id to its decimal string, for example 42 gives "42". An id that was
         * never set gives "0", so this getter never returns null, unlike the String getters here.
         */
        public String getId() {
            return String.valueOf(id);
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

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMerchId() {
            return merchId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        /**
         * Returns 0 because the parcel carries only strings and an int, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six plain fields. The cached span is left out, so it is rebuilt after
         * unparceling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(departName);
            dest.writeString(departNo);
            dest.writeString(deptIcon);
            dest.writeInt(id);
            dest.writeString(fullName);
            dest.writeString(merchId);
        }
    }

    /**
     * FAQ hit. Its id is a String, whereas DeptInfo keeps an int id and DoctorInfo a long id.
     */
    public static class FaqInfo implements Parcelable {

        private String answer;
        private String cateId;
        private String detailStatus;
        private String id;
        private String question;
        private SpannableStringBuilder question2Span;

        /**
         * Same caching rule as the department span. It is built once from question, and passing
         * null to setQuestion2Span forces a rebuild from the current question.
         */
        public SpannableStringBuilder getQuestion2Span() {
            if (question2Span == null) {
                question2Span = new SpannableStringBuilder(question);
            }
            return question2Span;
        }

        /**
         * Read order answer, cateId, detailStatus, id, question must stay identical to
         * writeToParcel below.
         */
        protected FaqInfo(Parcel in) {
            answer = in.readString();
            cateId = in.readString();
            detailStatus = in.readString();
            id = in.readString();
            question = in.readString();
        }

        public static final Creator<FaqInfo> CREATOR = new Creator<FaqInfo>() {
            @Override
            public FaqInfo createFromParcel(Parcel in) {
                return new FaqInfo(in);
            }

            @Override
            public FaqInfo[] newArray(int size) {
                return new FaqInfo[size];
            }
        };

        public String getAnswer() {
            return answer;
        }

        public String getCateId() {
            return cateId;
        }

        public String getDetailStatus() {
            return detailStatus;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setDetailStatus(String detailStatus) {
            this.detailStatus = detailStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestion2Span(SpannableStringBuilder question2Span) {
            this.question2Span = question2Span;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(answer);
            dest.writeString(cateId);
            dest.writeString(detailStatus);
            dest.writeString(id);
            dest.writeString(question);
        }
    }

    /**
     * Doctor hit with identity, department, hospital and profile fields, plus three cached display
     * spans.
     */
    public static class DoctorInfo implements Parcelable {
        private String birthday;

        private long departId;

        private String departName;

        private String departNo;

        private String doctorDesc;

        private String doctorName;

        private String doctorNo;

        private String hospName;

        private long id;

        private long medicalId;

        private String professionalTitle;

        private String sex;

        private String specialty;

        private String treatType;

        private String updateTime;

        private String imgUrl;

        private SpannableStringBuilder departName2Span;

        /**
         * Lazily built from departName and then reused. Like the other span getters, it does not
         * follow later changes to the source text unless the cache is cleared with a null set.
         */
        public SpannableStringBuilder getDepartName2Span() {
            if (departName2Span == null) {
                departName2Span = new SpannableStringBuilder(departName);
            }
            return departName2Span;
        }

        public SpannableStringBuilder getDoctorName2Span() {
            if (doctorName2Span == null) {
                doctorName2Span = new SpannableStringBuilder(doctorName);
            }
            return doctorName2Span;
        }

        public SpannableStringBuilder getSpecialty2Span() {
            if (specialty2Span == null) {
                specialty2Span = new SpannableStringBuilder(specialty);
            }
            return specialty2Span;
        }

        /**
         * These two caches back getDoctorName2Span and getSpecialty2Span. They are declared after
         * their getters but behave the same way and are not parceled.
         */
        private SpannableStringBuilder doctorName2Span;
        private SpannableStringBuilder specialty2Span;

        /**
         * The read order does not follow the field declaration order. Three longs sit at positions
         * 2, 6 and 7, and departName, specialty, treatType, hospName, imgUrl and departNo come
         * last. Any new field must be added at the same position here and in writeToParcel.
         */
        protected DoctorInfo(Parcel in) {
            birthday = in.readString();
            departId = in.readLong();
            doctorDesc = in.readString();
            doctorName = in.readString();
            doctorNo = in.readString();
            id = in.readLong();
            medicalId = in.readLong();
            professionalTitle = in.readString();
            sex = in.readString();
            updateTime = in.readString();
            departName = in.readString();
            specialty = in.readString();
            treatType = in.readString();
            hospName = in.readString();
            imgUrl = in.readString();
            departNo = in.readString();
        }

        public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
            @Override
            public DoctorInfo createFromParcel(Parcel in) {
                return new DoctorInfo(in);
            }

            @Override
            public DoctorInfo[] newArray(int size) {
                return new DoctorInfo[size];
            }
        };

        public String getBirthday() {
            return birthday;
        }

        public long getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDoctorDesc() {
            return doctorDesc;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorNo() {
            return doctorNo;
        }

        public String getHospName() {
            return hospName;
        }

        public long getId() {
            return id;
        }

        public long getMedicalId() {
            return medicalId;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getSex() {
            return sex;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setDepartId(long departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartName2Span(SpannableStringBuilder departName2Span) {
            this.departName2Span = departName2Span;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDoctorDesc(String doctorDesc) {
            this.doctorDesc = doctorDesc;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setDoctorNo(String doctorNo) {
            this.doctorNo = doctorNo;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMedicalId(long medicalId) {
            this.medicalId = medicalId;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setTreatType(String treatType) {
            this.treatType = treatType;
        }

        /**
         * Turns the stored code into a display label. The codes "0" through "8" each map to a
         * fixed label, and null or empty gives the same label as "8". Any other value is returned
         * unchanged, so "9" comes back as "9". The raw code itself cannot be read back through
         * this getter.
         */
        public String getTreatType() {
            if (StringUtils2.isEmptyOrNull(treatType))
                return "普通医生";
            if ("0".equals(treatType))
                return "普通科室";
            if ("1".equals(treatType))
                return "专家";
            if ("2".equals(treatType))
                return "特需";
            if ("3".equals(treatType))
                return "远程门诊";
            if ("4".equals(treatType))
                return "专病专家";
            if ("5".equals(treatType))
                return "专病";
            if ("6".equals(treatType))
                return "整合门诊";
            if ("7".equals(treatType))
                return "膏方";
            if ("8".equals(treatType))
                return "普通医生";
            // Unknown codes pass through as-is instead of failing.
            return treatType;
        }

        public void setDoctorName2Span(SpannableStringBuilder doctorName2Span) {
            this.doctorName2Span = doctorName2Span;
        }

        public void setSpecialty2Span(SpannableStringBuilder specialty2Span) {
            this.specialty2Span = specialty2Span;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the raw treatType field, not the label that getTreatType returns, so an
         * unparceled copy maps codes the same way. None of the three span caches are written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(birthday);
            dest.writeLong(departId);
            dest.writeString(doctorDesc);
            dest.writeString(doctorName);
            dest.writeString(doctorNo);
            dest.writeLong(id);
            dest.writeLong(medicalId);
            dest.writeString(professionalTitle);
            dest.writeString(sex);
            dest.writeString(updateTime);
            dest.writeString(departName);
            dest.writeString(specialty);
            dest.writeString(treatType);
            dest.writeString(hospName);
            dest.writeString(imgUrl);
            dest.writeString(departNo);
        }
    }
}
