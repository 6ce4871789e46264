package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * Doctor entry tied to a department and a medical institution by departId and medicalId.
 */
public class MedicalDoctorDTO extends BaseDTO {

	 

	/**
	 * Fixed serial version, so serialized forms stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = 2726088066635364658L;
	/**
	 * Age is a boxed Integer and may be null when absent; unboxing it without a check throws.
	 */
	private Integer age;
	private Long departId;
	private String departName;
	private String doctorDesc;
	private String doctorName;
	private String doctorNo;
	private String imgUrl;
	private Long medicalId;
	private String professionalTitle;
	private String schedule;
	private String sex;
	private String specialty;
	
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * @return the age
	 */
	public Integer getAge() {
		return age;
	}
	/**
	 * @return the departId
	 */
	public Long getDepartId() {
		return departId;
	}
	/**
	 * @return the departName
	 */
	public String getDepartName() {
		return departName;
	}
	/**
	 * @return the doctorDesc
	 */
	public String getDoctorDesc() {
		return doctorDesc;
	}
	/**
	 * @return the doctorName
	 */
	public String getDoctorName() {
		return doctorName;
	}
	/**
	 * @return the doctorNo
	 */
	public String getDoctorNo() {
		return doctorNo;
	}
	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 * @return the medicalId
	 */
	public Long getMedicalId() {
		return medicalId;
	}
	/**
	 * @return the professionalTitle
	 */
	public String getProfessionalTitle() {
		return professionalTitle;
	}
	/**
	 * @return the schedule
	 */
	public String getSchedule() {
		return schedule;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @return the specialty
	 */
	public String getSpecialty() {
		return specialty;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(Integer age) {
		this.age = age;
	}
	/**
	 * @param departId the departId to set
	 */
	public void setDepartId(Long departId) {
		this.departId = departId;
	}
	/**
	 * @param departName the departName to set
	 */
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	/**
	 * @param doctorDesc the doctorDesc to set
	 */
	public void setDoctorDesc(String doctorDesc) {
		this.doctorDesc = doctorDesc;
	}
	/**
	 * @param doctorName the doctorName to set
	 */
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	/**
	 * @param doctorNo the doctorNo to set
	 */
	public void setDoctorNo(String doctorNo) {
		this.doctorNo = doctorNo;
	}
	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	/**
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}
	/**
	 * @param professionalTitle the professionalTitle to set
	 */
	public void setProfessionalTitle(String professionalTitle) {
		this.professionalTitle = professionalTitle;
	}
	/**
	 * @param schedule the schedule to set
	 */
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @param specialty the specialty to set
	 */
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	
	
}
