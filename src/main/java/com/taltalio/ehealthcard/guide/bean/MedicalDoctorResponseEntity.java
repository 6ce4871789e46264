package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Response whose data part is a list of this same type; each element carries an id, a name and its
 * list of doctors.
 */
public class MedicalDoctorResponseEntity extends BaseEntity<List<MedicalDoctorResponseEntity>>{



	private String id;
	/**
	 * Doctors grouped under this entry's id and name; null when the response has none.
	 */
	private List<MedicalDoctorEntity> list;
	private String name;
	
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * @return the list
	 */
	public List<MedicalDoctorEntity> getList() {
		return list;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @param list the list to set
	 */
	public void setList(List<MedicalDoctorEntity> list) {
		this.list = list;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Doctor record as received in a response. Every field, including ids and times, is a String,
	 * unlike the typed fields of MedicalDoctorDTO.
	 */
	public static class MedicalDoctorEntity implements Serializable{
		private String createTime;
		private String departId;
		private String departName;
		private String doctorDesc;
		private String doctorName;
		private String doctorNo;
		private String hospName;
		private String id;
		private String imgUrl;
		/**
		 * medicalId is a String here but a Long in MedicalDoctorDTO, so matching the two needs a
		 * conversion.
		 */
		private String medicalId;
		private String professionalTitle;
		private String sex;
		private String specialty;
		private String treatType;
		private String updateTime;
		/**
		 * @return the createTime
		 */
		public String getCreateTime() {
			return createTime;
		}
		/**
		 * @return the departId
		 */
		public String getDepartId() {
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
		 * @return the hospName
		 */
		public String getHospName() {
			return hospName;
		}
		/**
		 * @return the id
		 */
		public String getId() {
			return id;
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
		public String getMedicalId() {
			return medicalId;
		}
		/**
		 * @return the professionalTitle
		 */
		public String getProfessionalTitle() {
			return professionalTitle;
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
		 * @return the treatType
		 */
		public String getTreatType() {
			return treatType;
		}
		/**
		 * @return the updateTime
		 */
		public String getUpdateTime() {
			return updateTime;
		}
		/**
		 * @param createTime the createTime to set
		 */
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		/**
		 * @param departId the departId to set
		 */
		public void setDepartId(String departId) {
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
		 * @param hospName the hospName to set
		 */
		public void setHospName(String hospName) {
			this.hospName = hospName;
		}
		/**
		 * @param id the id to set
		 */
		public void setId(String id) {
			this.id = id;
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
		public void setMedicalId(String medicalId) {
			this.medicalId = medicalId;
		}
		/**
		 * @param professionalTitle the professionalTitle to set
		 */
		public void setProfessionalTitle(String professionalTitle) {
			this.professionalTitle = professionalTitle;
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
		/**
		 * @param treatType the treatType to set
		 */
		public void setTreatType(String treatType) {
			this.treatType = treatType;
		}
		/**
		 * @param updateTime the updateTime to set
		 */
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
		
		
	}
	
}
