/*
 * Holds one medical report as flat string fields for patient, department, order, timing,
 * examination and result data, plus two nested row types: CheckItem for per-item test results and
 * MedicalItem for examination entries. ReportRes keeps each row type in its own list field, and a
 * third list, reportResList, holds rows as untyped maps instead. Every accessor only reads or
 * writes one field, and no method derives, checks or converts a value. Times, ages and counts
 * therefore stay in whatever string form the caller set. List getters hand back the stored list
 * itself, so edits made through it change this object.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseBean and adds only fields and accessors; no constructor is declared, so each
 * instance starts with every field null until its setters run.
 */
public class ReportRes extends BaseBean {

    /**
     * Fixed identifier that Java serialization compares when reading an instance back; changing it
     * makes copies written under the old value fail to load.
     */
    private static final long serialVersionUID = -852087394639565873L;

    /**
     * 报告Id、报告编号
     */
    private String id;
    /**
     * id and reportNo are separate fields with no link enforced between them, so setting one
     * leaves the other unchanged.
     */
    private String reportNo;

    /**
     * 标题
     */
    private String title;

    /**
     * 具体内容
     */
    private String words;

    /**
     * 医技类型码
     */
    private String categoryCode;

    /**
     * 患者、用户信息
     */
    private String patientId;
    private String patientName;
    private String patientNo;
    private String idNo;
    private String sex;
    /**
     * Age is held as a string and never parsed here; callers that need a number must convert it
     * and handle null or non-numeric text themselves.
     */
    private String age;
    private String hosUserNo;
    private String cardNo;
    private String phone;

    /**
     * 部门信息
     */
    private String departName;
    private String deportmenReport;

    /**
     * 医嘱相关
     */
    private String itemNum;
    /**
     * itemNum is a separate string and is not kept equal to this list's size; for example, a list
     * of three CheckItem rows can sit beside an itemNum of "5".
     */
    private List<CheckItem> itemList;// 检验项目
    private String patientType;

    /**
     * 报告时间、检查完成时间、检查开始时间
     */
    private String reportTime;
    /**
     * Start and end times are plain strings; nothing orders them or checks that the start precedes
     * the end.
     */
    private String checkStartTime;
    private String checkEndTime;

    /**
     * 检查方法、样本类型
     */
    private String checkMethod;
    private String sampleType;

    /**
     * 检验部位、检验项目（名称、编号）
     */
    private String checkSite;
    private String checkName;
    private String checkNo;
    /**
     * Unlike the other fields, this name starts with a capital letter. Its accessors are
     * getMedicalItemList and setMedicalItemList, and the setter assigns without this because its
     * lowercase parameter does not shadow the field.
     */
    private List<MedicalItem> MedicalItemList;// 医技项目

    /**
     * 检查类型
     */
    private String checkType;

    /**
     * 检查日期、检查者、审核人
     */
    private String submissionTime;
    private String checker;
    private String auditor;

    /**
     * 类型与名称
     */
    private String type;
    private String typeName;

    /**
     * 报告状态
     */
    private String status;

    /**
     * 门诊流水号，样本号
     */
    private String clinicNo;
    private String sampleNo;

    /**
     * 检验结果与备注
     */
    private String result;
    private String remark;

    /**
     * 医生信息
     */
    private String doctorName;

    /**
     * Held as an unvalidated string; an empty or null value is passed on unchanged, so callers
     * must check it before use.
     */
    private String pdfUrl;

    /**
     * PACS的URL地址
     */
    private String cgiUrl;
    /**
     * 检验报告批量查询
     */
    private List<Map<String, Object>> reportResList;

    /**
     * Static, so it is called on the class rather than on an instance, and it simply exposes the
     * serialization identifier above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * One test-item result row within itemList. As a static nested class, it is created without
     * any ReportRes instance and holds no reference to one, so it can be built and filled on its
     * own.
     */
    public static class CheckItem extends BaseBean {
        /**
         * The row carries its own report id; nothing here sets it from, or compares it with, the
         * enclosing report's id, so the caller must keep them in step.
         */
        private String reportId;
        private String itemNo;
        private String itemName;
        /**
         * Result, unit and reference range are all strings and are never compared here, so
         * isNormal is not derived from resultValue and referValue. For example, a resultValue of
         * "7.2" against a referValue of "3.9-6.1" still leaves isNormal at whatever the caller
         * set.
         */
        private String resultValue;
        private String unit;
        private String referValue;
        private String checkResult;
        private String isNormal;// 是否异常
        /**
         * isNormal and isNormalName are independent strings; changing one does not update the
         * other, so a caller setting the flag must set both.
         */
        private String isNormalName;
        private String checkDoctor;
        private String checkTime;

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getItemNo() {
            return itemNo;
        }

        public void setItemNo(String itemNo) {
            this.itemNo = itemNo;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getResultValue() {
            return resultValue;
        }

        public void setResultValue(String resultValue) {
            this.resultValue = resultValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getReferValue() {
            return referValue;
        }

        public void setReferValue(String referValue) {
            this.referValue = referValue;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getIsNormal() {
            return isNormal;
        }

        public void setIsNormal(String isNormal) {
            this.isNormal = isNormal;
        }

        public String getIsNormalName() {
            return isNormalName;
        }

        public void setIsNormalName(String isNormalName) {
            this.isNormalName = isNormalName;
        }

        public String getCheckDoctor() {
            return checkDoctor;
        }

        public void setCheckDoctor(String checkDoctor) {
            this.checkDoctor = checkDoctor;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }
    }

    /**
     * One entry of MedicalItemList, static like CheckItem. Besides its name and result it carries
     * a flag and the mic and rad strings, all stored exactly as set and not interpreted here.
     */
    public static class MedicalItem extends BaseBean {
        private String medicalName;
        /**
         * Follows the same pattern as CheckItem.reportId: the item keeps its own copy, and no code
         * here ties it to the enclosing report.
         */
        private String reportId;
        private String flag;
        private String result;
        private String mic;
        private String rad;

        public String getMedicalName() {
            return medicalName;
        }

        public void setMedicalName(String medicalName) {
            this.medicalName = medicalName;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMic() {
            return mic;
        }

        public void setMic(String mic) {
            this.mic = mic;
        }

        public String getRad() {
            return rad;
        }

        public void setRad(String rad) {
            this.rad = rad;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHosUserNo() {
        return hosUserNo;
    }

    public void setHosUserNo(String hosUserNo) {
        this.hosUserNo = hosUserNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDeportmenReport() {
        return deportmenReport;
    }

    public void setDeportmenReport(String deportmenReport) {
        this.deportmenReport = deportmenReport;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getPatientType() {
        return patientType;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getCheckStartTime() {
        return checkStartTime;
    }

    public void setCheckStartTime(String checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public String getCheckEndTime() {
        return checkEndTime;
    }

    public void setCheckEndTime(String checkEndTime) {
        this.checkEndTime = checkEndTime;
    }

    public String getCheckMethod() {
        return checkMethod;
    }

    public void setCheckMethod(String checkMethod) {
        this.checkMethod = checkMethod;
    }

    public String getSampleType() {
        return sampleType;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public String getCheckSite() {
        return checkSite;
    }

    public void setCheckSite(String checkSite) {
        this.checkSite = checkSite;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    /**
     * Returns the stored list itself, which is null if it was never set; adding to it or clearing
     * it changes this report.
     */
    public List<CheckItem> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setItemList(List<CheckItem> itemList) {
        this.itemList = itemList;
    }

    public List<MedicalItem> getMedicalItemList() {
        return MedicalItemList;
    }

    public void setMedicalItemList(List<MedicalItem> medicalItemList) {
        MedicalItemList = medicalItemList;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClinicNo() {
        return clinicNo;
    }

    public void setClinicNo(String clinicNo) {
        this.clinicNo = clinicNo;
    }

    public String getSampleNo() {
        return sampleNo;
    }

    public void setSampleNo(String sampleNo) {
        this.sampleNo = sampleNo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getCgiUrl() {
        return cgiUrl;
    }

    public void setCgiUrl(String cgiUrl) {
        this.cgiUrl = cgiUrl;
    }

    /**
     * Unlike itemList and MedicalItemList, rows here are untyped maps, so each value comes back as
     * Object and callers must cast it and check for missing keys themselves.
     * ReportResponseEntity.Param has a typed list of the same name.
     */
    public List<Map<String, Object>> getReportResList() {
        return reportResList;
    }

    public void setReportResList(List<Map<String, Object>> reportResList) {
        this.reportResList = reportResList;
    }
}
