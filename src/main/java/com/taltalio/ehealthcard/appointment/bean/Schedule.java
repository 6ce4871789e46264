/*
 * Holds one schedule entry for a doctor as a serializable bean: hospital, department and doctor
 * identity, fees, source counts and times, all kept as strings, plus a list of AppoSource entries
 * and a selection flag. Every getter and setter reads or writes its field directly, with no checks
 * or conversion. equals treats two schedules as the same when their treatTime values match,
 * whatever their doctor, department or other fields hold. List lookups such as contains or indexOf
 * therefore find the first entry that shares a treatment date.
 */
package com.taltalio.ehealthcard.appointment.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

/**
 * 排班实体
 *
 */
public class Schedule extends BaseBean {
	/**
	 * Counts and fees here are strings, so callers must parse them before doing arithmetic; a null
	 * or non-numeric value is stored exactly as given.
	 */
	private String avaiSrcNums;// 可预约数量
	private String doctorId;// 医生编码
	private String doctorName;// 医生名称
	private String departId;// 科室编码
	private String departName;// 科室名称
	/**
	 * 得到是否号源
	 */
	private boolean includeSource;// 得到是否号源

	private String gradeName;// 医生级别名称
	private String medicalFee;// 诊疗费
	private String otherSchedId;// 其他排班id
	private String otherSchedPeriod;// 其他排班期间
	private String regFee;// 挂号费
	private String remark;// 备注
	private String schedId;// 排班ID
	private String schedPeriod;// 排班期间
	private String schedStatus;// 排班状态
	private String skill;// 擅长
	private String sourceId;// 号源id
	private String sourceType;// 号源类型
	private String srcEndTime;// 号源结束时间
	private String srcStartTime;// 号源开始时间
	private String totalFee;// 总费用
	private String totalSrcNums;// 总号源数
	private String treatTime;// 就诊日期
	private String treatePlace;// 就诊诊区

	/**
	 * Selection state stored on the bean itself, read through isSelected and written through
	 * setSelected, so every holder of the same instance sees the same flag.
	 */
	private boolean isSelected;// 是否被选择
	/**
	 * setAppoSources keeps the caller's list reference and getAppoSources returns that same list,
	 * so changes made through either side are visible to both; null is accepted and returned as
	 * is.
	 */
	private List<AppoSource> appoSources;// 预约信息列表
	private String hospId;// 机构编码
	private String hospName;// 机构名字

	public List<AppoSource> getAppoSources() {
		return appoSources;
	}

	public String getAvaiSrcNums() {
		return avaiSrcNums;
	}

	public String getDepartId() {
		return departId;
	}

	public String getDepartName() {
		return departName;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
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

	public String getMedicalFee() {
		return medicalFee;
	}

	public String getOtherSchedId() {
		return otherSchedId;
	}

	public String getOtherSchedPeriod() {
		return otherSchedPeriod;
	}

	public String getRegFee() {
		return regFee;
	}

	public String getRemark() {
		return remark;
	}

	public String getSchedId() {
		return schedId;
	}

	public String getSchedPeriod() {
		return schedPeriod;
	}

	public String getSchedStatus() {
		return schedStatus;
	}

	public String getSkill() {
		return skill;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceType() {
		return sourceType;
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

	public String getTreatTime() {
		return treatTime;
	}

	public String getTreatePlace() {
		return treatePlace;
	}

	public boolean isIncludeSource() {
		return includeSource;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAppoSources(List<AppoSource> appoSources) {
		this.appoSources = appoSources;
	}

	public void setAvaiSrcNums(String avaiSrcNums) {
		this.avaiSrcNums = avaiSrcNums;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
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

	public void setIncludeSource(boolean includeSource) {
		this.includeSource = includeSource;
	}

	public void setMedicalFee(String medicalFee) {
		this.medicalFee = medicalFee;
	}

	public void setOtherSchedId(String otherSchedId) {
		this.otherSchedId = otherSchedId;
	}

	public void setOtherSchedPeriod(String otherSchedPeriod) {
		this.otherSchedPeriod = otherSchedPeriod;
	}

	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSchedId(String schedId) {
		this.schedId = schedId;
	}

	public void setSchedPeriod(String schedPeriod) {
		this.schedPeriod = schedPeriod;
	}

	public void setSchedStatus(String schedStatus) {
		this.schedStatus = schedStatus;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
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

	public void setTreatTime(String treatTime) {
		this.treatTime = treatTime;
	}

	public void setTreatePlace(String treatePlace) {
		this.treatePlace = treatePlace;
	}

	/*
	 * 以就诊日期判断两个排班是否相同
	 */
	@Override
	public boolean equals(Object o) {
		// Null, and any object that is not a Schedule or a subclass of it, gives false before the
		// cast below.
		if (o == null || (o instanceof Schedule) == false) {
			return false;
		} else {
			// compare these two time whether equals
			Schedule otherSchedule = (Schedule) o;
			// Compares treatTime values with String.equals; for example, two schedules for
			// different doctors with the same treatTime text are equal, while one with treatTime
			// set and one with it null are not.
			if (otherSchedule.getTreatTime() != null) {
				return otherSchedule.getTreatTime().equals(getTreatTime());
			} else {
				// When the other treatTime is null, equality holds only if this one is null too,
				// so two schedules without a treatTime compare equal.
				return getTreatTime() == null;
			}
		}
	}

}
