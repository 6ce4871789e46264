/*
 * Describes one doctor with 33 fields, all held as strings, and a plain getter and setter for
 * each. AppoDoctorAdapter reads only photo, sex, name and expert; every other field is carried
 * unchanged. Nothing converts types, so whoever uses the counts, fees, times or sort value must
 * parse them.
 */
package com.taltalio.ehealthcard.appointment.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class AppoDoctor extends BaseBean {

    /**
     * Counts are strings, so "10" + "9" concatenates to "109" instead of adding. Parse the counts
     * before doing arithmetic.
     */
    private String avaiSrcNums;     //可预约号源数
    private String birthday;        //生日
    private String departId;        //科室ID
    private String departName;      //科室名称
    private String description;     //医生简介
    private String email;           //邮箱
    private String expert;          //擅长
    private String fax;             //传真
    private String glory;           //荣誉
    /**
     * grade and gradeName are independent fields, and setting one does not update the other.
     */
    private String grade;           //职称代码
    private String gradeName;       //	职称名称
    private String hospId;          //医院ID
    private String hospName;        //	医院名称
    private String id;              //	医生ID
    private String idCard;          //	身份证
    /**
     * The three fee fields are separate strings, and nothing here derives totalFee from medicalFee
     * and regFee, so the three values can disagree.
     */
    private String medicalFee;      //	出诊费
    private String name;            //	姓名
    private String phone;           //	电话
    /**
     * AppoDoctorAdapter passes this to RecyclerViewHolder.loadImage, together with a placeholder
     * image chosen by sex.
     */
    private String photo;           //	照片
    private String regFee;          //	挂号费
    private String remark;          //	备注
    private String sectionId;       //	专家类型编号
    private String sectionName;     //	专家类型名称
    /**
     * Free text that AppoDoctorAdapter tests with ActivityNavigator.isFemale to choose between the
     * girl and boy placeholder images.
     */
    private String sex;             //	性别
    /**
     * skill is a separate field from expert, and the doctor list row shows only expert.
     */
    private String skill;
    /**
     * Also text, so in a string comparison "10" sorts before "2".
     */
    private String sort;            //	排序
    private String sourceDateNums;  //	总共几天号源
    private String spell;           //	首拼
    /**
     * Start and end times are unparsed strings, and no check keeps srcStartTime before srcEndTime.
     */
    private String srcEndTime;      //	结束时间
    private String srcStartTime;    //	开始时间
    private String totalFee;        //	总费用
    private String totalSrcNums;    //	总号源数
    private String workdate;

    /**
     * Getters return the stored value, or null for fields that were never set.
     */
    public String getAvaiSrcNums() {
        return avaiSrcNums;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDepartId() {
        return departId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getExpert() {
        return expert;
    }

    public String getFax() {
        return fax;
    }

    public String getGlory() {
        return glory;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMedicalFee() {
        return medicalFee;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRegFee() {
        return regFee;
    }

    public String getRemark() {
        return remark;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSex() {
        return sex;
    }

    public String getSkill() {
        return skill;
    }

    public String getSort() {
        return sort;
    }

    public String getSourceDateNums() {
        return sourceDateNums;
    }

    public String getSpell() {
        return spell;
    }

    public String getSrcEndTime() {
        return srcEndTime;
    }

    public String getSrcStartTime() {
        return srcStartTime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTotalSrcNums() {
        return totalSrcNums;
    }

    public String getWorkdate() {
        return workdate;
    }

    /**
     * Setters overwrite without validation, so null clears a field.
     */
    public void setAvaiSrcNums(String avaiSrcNums) {
        this.avaiSrcNums = avaiSrcNums;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGlory(String glory) {
        this.glory = glory;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMedicalFee(String medicalFee) {
        this.medicalFee = medicalFee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRegFee(String regFee) {
        this.regFee = regFee;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSourceDateNums(String sourceDateNums) {
        this.sourceDateNums = sourceDateNums;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setSrcEndTime(String srcEndTime) {
        this.srcEndTime = srcEndTime;
    }

    public void setSrcStartTime(String srcStartTime) {
        this.srcStartTime = srcStartTime;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalSrcNums(String totalSrcNums) {
        this.totalSrcNums = totalSrcNums;
    }

    public void setWorkdate(String workdate) {
        this.workdate = workdate;
    }
}
