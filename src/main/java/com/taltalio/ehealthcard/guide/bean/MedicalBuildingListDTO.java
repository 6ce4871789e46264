/*
 * Groups MedicalBuildingDTO rows into one building per medical id. The constructor starts a group
 * from its first row, and applyForFloor appends later rows that belong to the same building.
 * getFloors creates the floors list on first use, so both paths can add to it without a null
 * check.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalBuildingListDTO implements Serializable{

	private String buildingName;

	private String buildingNo;
	
	private Long medicalId;

	private String medicalName;
	
	private Integer sort;
	
	private List<MedicalBuildingDTO> floors;
	
	public MedicalBuildingListDTO(){}
	
	

	
	/**
	 * Appends the row and returns true when its medicalId equals this group's and the building
	 * numbers match, the names match, or all four number and name values are empty. Otherwise it
	 * returns false and changes nothing. The row's medicalId must be non-null, since equals is
	 * called on it. Example: group number "A" and row number "B" with the same name fails the
	 * number test but is added by the name test.
	 */
	public boolean applyForFloor(MedicalBuildingDTO medicalBuildingDTO){
		if(!medicalBuildingDTO.getMedicalId().equals(this.getMedicalId())){
			return false;
		}
		if(!StringUtils2.isEmpty(medicalBuildingDTO.getBuildingNo()) && medicalBuildingDTO.getBuildingNo().equals(this.getBuildingNo())){
			this.getFloors().add(medicalBuildingDTO);
			return true;
		}
		if(!StringUtils2.isEmpty(medicalBuildingDTO.getBuildingName()) && medicalBuildingDTO.getBuildingName().equals(this.getBuildingName())){
			this.getFloors().add(medicalBuildingDTO);
			return true;
		}
		// Rows with neither number nor name join only a group that also has neither.
		if(StringUtils2.isEmpty(medicalBuildingDTO.getBuildingNo())
				&& StringUtils2.isEmpty(medicalBuildingDTO.getBuildingName())
				&& StringUtils2.isEmpty(this.getBuildingNo())
				&& StringUtils2.isEmpty(this.getBuildingName())){
			this.getFloors().add(medicalBuildingDTO);
			return true;
		}
		return false;
	}
	
	
	
	public List<MedicalBuildingDTO> getFloors() {
		if(floors == null){
			floors = new ArrayList<MedicalBuildingDTO>();
		}
		return floors;
	}


	/**
	 * The group's keys and sort come from this first row only; rows added later by applyForFloor
	 * do not change them.
	 */
	public MedicalBuildingListDTO(MedicalBuildingDTO medicalBuildingDTO){
		this.medicalId = medicalBuildingDTO.getMedicalId();
		this.medicalName = medicalBuildingDTO.getMedicalName();
		this.buildingNo = medicalBuildingDTO.getBuildingNo();
		this.buildingName = medicalBuildingDTO.getBuildingName();
		this.sort = medicalBuildingDTO.getSort();
		this.getFloors().add(medicalBuildingDTO);
	}

	/**
	 * @return the buildingName
	 */
	public String getBuildingName() {
		return buildingName;
	}

	/**
	 * @return the buildingNo
	 */
	public String getBuildingNo() {
		return buildingNo;
	}

	/**
	 * @return the medicalId
	 */
	public Long getMedicalId() {
		return medicalId;
	}

	/**
	 * @return the medicalName
	 */
	public String getMedicalName() {
		return medicalName;
	}

	/**
	 * @return the sort
	 */
	public Integer getSort() {
		return sort;
	}

	/**
	 * @param buildingName the buildingName to set
	 */
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	/**
	 * @param buildingNo the buildingNo to set
	 */
	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	/**
	 * @param floors the floors to set
	 */
	public void setFloors(List<MedicalBuildingDTO> floors) {
		this.floors = floors;
	}

	/**
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}

	/**
	 * @param medicalName the medicalName to set
	 */
	public void setMedicalName(String medicalName) {
		this.medicalName = medicalName;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	

}
